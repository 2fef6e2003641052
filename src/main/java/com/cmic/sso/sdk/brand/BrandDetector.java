/*
 * Turns the device's Build.BRAND into an integer code by first matching it case-insensitively to a
 * Brand, then mapping that Brand to 1 for Samsung, 0 for Huawei and -1 otherwise.
 */
package com.cmic.sso.sdk.brand;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("NewApi")
public class BrandDetector {

    static int detectBrandCode() {
        return codeOf(detectBrand());
    }

    private static int codeOf(Brand brand) {
        switch (brand) {
            case SAMSUNG:
                return 1;
            case HUAWEI:
                return 0;
            // UNKNOWN lands here, so an unmatched brand yields -1.
            default:
                return -1;
        }
    }

    private static Brand detectBrand() {
        String brandName = Build.BRAND;
        if (brandName.equalsIgnoreCase("samsung")) {
            return Brand.SAMSUNG;
        } else if (brandName.equalsIgnoreCase("Huawei")) {
            return Brand.HUAWEI;
        } else {
            return Brand.UNKNOWN;
        }
    }

    public enum Brand {UNKNOWN, SAMSUNG, HUAWEI}
}
