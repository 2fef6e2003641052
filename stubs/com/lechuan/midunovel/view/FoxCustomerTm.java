/* Stand-in for the TuiA (Fox) ad SDK's ad holder, which no registry serves: no ad loads, so nothing is reported. */
package com.lechuan.midunovel.view;

public class FoxCustomerTm {

    public void adExposed() {
    }

    public void adClicked() {
    }

    public void destroy() {
    }
}
