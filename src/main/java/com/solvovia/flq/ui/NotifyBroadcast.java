/*
 * Turns an incoming broadcast into a launch of MainActivity, copying the "ballbean" extra across
 * and adding a "broadcas" marker of "1".
 */
package com.solvovia.flq.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.bean.BallRewardBean;

public class NotifyBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BallRewardBean.DataBean.BallBean ballBean = (BallRewardBean.DataBean.BallBean) intent.getSerializableExtra("ballbean");
        Intent mainIntent = new Intent(context, MainActivity.class);
        // A receiver's context is not an Activity, and starting an activity from such a context
        // without FLAG_ACTIVITY_NEW_TASK throws.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("broadcas", "1");
        mainIntent.putExtra("ballbean", ballBean);
        context.startActivity(mainIntent);
    }
}
