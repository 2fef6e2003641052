/*
 * Debug screen with three handlers that each take a View. Two switch the app environment through
 * EnvironmentConfig with the values 1 and 2. The third opens a bundled asset page through
 * UrlRouter. It injects nothing and ignores network errors.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;

import com.solvovia.flq.R;
import com.solvovia.flq.app.EnvironmentConfig;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.common.scheme.UrlRouter;

public class DebugActivity extends BaseActivity{

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void changeTest(View view) {
        EnvironmentConfig.switchEnvironment(view.getContext(), 1);
    }

    public void changePro(View view) {
        EnvironmentConfig.switchEnvironment(view.getContext(), 2);
    }

    public void schemeTestH5(View view){
        // The URL points into the APK's assets folder, so the page loads from the app package
        // rather than the network.
        UrlRouter.open(this,"file:////android_asset/scheme.html");
    }

    @Override
    public void netError() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    public void inject(ActivityComponent component) {

    }
}
