/*
 * One eagerly built instance offers an ad-slot request and a reward-wallet entry. Both only write
 * a debug line, so initTuiAAD never calls its listener.
 */
package com.solvovia.flq.utils;

import com.solvovia.flq.utils.animutils.TuiALoadListener;

/**
 * The app's entry to the TuiA (Fox) ad SDK: the ad slots the screens show and the reward wallet.
 * The SDK is a stand-in in this build (stubs/com/lechuan): it serves no ad and opens no wallet, so
 * no slot reports an ad and the listeners are not called.
 */
public class TuiASdkManager {
    private static final TuiASdkManager INSTANCE = new TuiASdkManager();

    public static TuiASdkManager getInstance() {
        return INSTANCE;
    }

    /** Asks the SDK for the slot's ad; the listener hears of it once one loads. */
    public void initTuiAAD(int slotId, TuiALoadListener listener) {
        // slotId appears only in this log line, and the listener is stored nowhere.
        UtilsLog.d("TuiA slot " + slotId + ": the ad SDK serves no ad");
    }

    /** Opens TuiA's reward wallet. */
    public void initTuiARewardWallet() {
        UtilsLog.d("TuiA reward wallet: the ad SDK has none");
    }
}
