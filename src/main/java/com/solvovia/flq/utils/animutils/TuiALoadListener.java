/*
 * Implemented by screens that wait on an ad slot. loadSuccess receives both the bean to display
 * and the object that reports the ad's events.
 */
package com.solvovia.flq.utils.animutils;

import com.lechuan.midunovel.view.FoxCustomerTm;
import com.solvovia.flq.ui.main.bean.TuiABean;

/**
 * A TuiA ad slot's ad has loaded: its content, and the SDK's holder that reports exposure and click.
 */
public interface TuiALoadListener {
    void loadSuccess(TuiABean bean, FoxCustomerTm foxCustomerTm);
}
