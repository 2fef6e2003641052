/* Stand-in for the TuiA (Fox) ad SDK, which no registry serves: ad services are not rebuilt, it contacts nobody. */
package com.lechuan.midunovel.view;

import android.content.Context;

public class FoxSDK {

    public static void init(Context context) {
    }
}
