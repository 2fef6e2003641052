/* Stand-in for the GDT ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
