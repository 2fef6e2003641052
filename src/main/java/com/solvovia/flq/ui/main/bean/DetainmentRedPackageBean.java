/*
 * Carries a bottom red-packet offer in one nested DataBean of four integer fields: show, amount,
 * totalAmount and receiveTimes.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

public class DetainmentRedPackageBean extends BaseEntity {

    /**
     * data : {"show":1,"amount":100,"totalAmount":1000,"receiveTimes":0}
     */

    public DataBean data;

    /**
     * No getters exist, so callers read these public fields directly.
     */
    public static class DataBean {
        /**
         * show : 1
         * amount : 100
         * totalAmount : 1000
         * receiveTimes : 0
         */

        //        1代表显示底部红包，0代表不显示
        public int show;
        //当前此红包的金额
        public int amount;
        // 最大可累计到的金额
        public int totalAmount;
        // 当日领取次数，0为未领取，1为已经领取过
        public int receiveTimes;
    }
}
