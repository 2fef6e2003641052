/*
 * Stand-in for the module's sign-in screen (a sign-in service, not rebuilt here).
 * It signs nobody in: it closes at once with RESULT_CANCELED, so the page goes on to its fail url.
 */
package com.fenneLin.activityComm;

import android.app.Activity;
import android.os.Bundle;

public class CommonLogin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
