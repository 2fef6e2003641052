/*
 * Logs connect and disconnect messages when a connectivity change broadcast arrives. It does
 * nothing for other actions or when the broadcast carries no network info.
 */
package com.solvovia.flq.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(networkInfo!=null){
                // 已连接且可用时，判断是否是wifi或移动网络
                if(NetworkInfo.State.CONNECTED==networkInfo.getState()&&networkInfo.isAvailable()){
                    if(networkInfo.getType()== ConnectivityManager.TYPE_WIFI||networkInfo.getType()== ConnectivityManager.TYPE_MOBILE){
                        Log.e("123qwe","连上");
                    }
                }else{
                    Log.e("123qwe","断开");
                }
            }
        }
    }

}
