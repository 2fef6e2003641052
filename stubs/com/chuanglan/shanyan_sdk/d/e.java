/* Stand-in for the ShanYan one-key login SDK's one-key login listener (obfuscated name kept), which no registry serves. */
package com.chuanglan.shanyan_sdk.d;

public interface e {

    void a(int code, String result);
}
