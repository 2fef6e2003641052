/* Stand-in for the ShanYan one-key login SDK's login-page listener (obfuscated name kept), which no registry serves. */
package com.chuanglan.shanyan_sdk.d;

public interface f {

    void a(int code, String result);
}
