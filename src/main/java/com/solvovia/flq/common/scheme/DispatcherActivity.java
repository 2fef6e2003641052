/*
 * A layout-less trampoline activity that marks itself finished, opens MainActivity when it is not
 * already in the stack, then routes the launching intent through UrlRouter. Any result it receives
 * is handed back to its own caller before it closes.
 */
package com.solvovia.flq.common.scheme;

import android.content.Intent;

import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.common.scheme.handler.ActivityStackChecker;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.utils.AndroidUtil;

public class DispatcherActivity extends BaseActivity {

    @Override
    protected void initView() {
        // finish only schedules closing, so the launch and dispatch below still run in this call.
        finish();
        // If this check runs again within 800 ms it skips the launch, so rapid repeated dispatches
        // start MainActivity only once.
        if (!ActivityStackChecker.isInStack(MainActivity.class) && !AndroidUtil.isFastDoubleClick(800L)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        UrlRouter.handleIntent(this, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result code and data unchanged to whoever started this activity.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void inject(ActivityComponent activityComponent) {

    }

    @Override
    public void netError() {

    }

}
