/* Stand-in for the MSA device-id SDK (OAID), which no registry serves: it has no native library to load. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
