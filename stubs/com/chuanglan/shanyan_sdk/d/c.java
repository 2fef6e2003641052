/* Stand-in for the ShanYan one-key login SDK's init listener (obfuscated name kept), which no registry serves. */
package com.chuanglan.shanyan_sdk.d;

public interface c {

    void a(int code, String result);
}
