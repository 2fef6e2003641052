/*
 * Starts the MSA SDK with this object as its listener. The SDK answers in OnSupport, which records
 * on the application whether OAID is supported and passes any non-null OAID to the listener given
 * at construction.
 */
package com.solvovia.flq.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.solvovia.flq.app.AppApplication;

/**
 * Asks the MSA SDK for the device's OAID and hands it to the listener when it is there.
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }

    private final AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // The result code is only logged, not acted on.
        UtilsLog.d("MiitHelper", "InitSdk: " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // The flag is stored before the null checks, so support is recorded even when no ID can be
        // passed on.
        AppApplication.setIsSupportOaid(isSupport);
        if (supplier == null || mListener == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (oaid != null) {
            mListener.OnIdsAvalid(oaid);
        }
    }
}
