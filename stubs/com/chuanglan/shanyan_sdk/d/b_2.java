/* Stand-in for the ShanYan one-key login SDK's phone-info listener (obfuscated name kept), which no registry serves. */
package com.chuanglan.shanyan_sdk.d;

public interface b_2 {

    void a(int code, String result);
}
