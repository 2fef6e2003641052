/*
 * Maps route paths to activity classes in a static HashMap that is filled once when the class
 * loads, and builds explicit intents from it for the base screens. A path must match its key
 * exactly, including case and the leading slash. For example, "/usercenter/BodyDataActivity"
 * yields an intent for BodyDataActivity, while "usercenter/BodyDataActivity" throws.
 */
package com.solvovia.flq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvovia.flq.ui.main.activity.CityLordActivity;
import com.solvovia.flq.ui.main.activity.VideoListActivity;
import com.solvovia.flq.ui.usercenter.activity.BMILevelActivity;
import com.solvovia.flq.ui.usercenter.activity.BodyDataActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalAutographActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInfoActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInterestActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens opened by their @Route path. ARouter's compiler does not run here, so the paths are
 * listed by hand, each as its screen's @Route names it.
 */
public final class RouteTable {
    /**
     * Written only in the static block and only read after that. A new screen needs its own put
     * here.
     */
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/main/VideoListActivity", VideoListActivity.class);
        ROUTES.put("/main/CityLordActivity", CityLordActivity.class);
        ROUTES.put("/usercenter/PersonalInfoActivity", PersonalInfoActivity.class);
        ROUTES.put("/usercenter/PersonalAutographActivity", PersonalAutographActivity.class);
        ROUTES.put("/usercenter/PersonalInterestActivity", PersonalInterestActivity.class);
        ROUTES.put("/usercenter/BodyDataActivity", BodyDataActivity.class);
        ROUTES.put("/usercenter/BMILevelActivity", BMILevelActivity.class);
    }

    private RouteTable() {
    }

    /** An intent for the screen at the path, with the extras; an unknown path throws. */
    public static Intent intent(Context context, String path, Bundle extras) {
        // A null path finds no entry either and also reaches the throw.
        Class<?> cls = ROUTES.get(path);
        if (cls == null) {
            throw new IllegalArgumentException("No screen has the route " + path);
        }
        Intent intent = new Intent(context, cls);
        // Null extras give a bare intent; otherwise all the bundle's entries are added.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
