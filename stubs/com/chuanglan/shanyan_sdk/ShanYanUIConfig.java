/* Stand-in for the ShanYan one-key login SDK's login-page look, which no registry serves: no login page is shown, so it holds nothing. */
package com.chuanglan.shanyan_sdk;

public class ShanYanUIConfig {
}
