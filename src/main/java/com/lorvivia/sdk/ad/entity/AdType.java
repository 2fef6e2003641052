/*
 * Lists the seven ad formats, each with a numeric string code from "0" to "6".
 */
package com.lorvivia.sdk.ad.entity;

public enum  AdType {

    SPLASH("0"),
    BANNER("1"),
    INTERACTION("2"),
    FULL_SCREEN_VIDEO("3"),
    REWARD_VIDEO("4"),
    NATIVE_TEMPLATE("5"),
    SELF_RENDER("6");

    public String adCode;

    AdType(String code) {
        this.adCode = code;
    }
}
