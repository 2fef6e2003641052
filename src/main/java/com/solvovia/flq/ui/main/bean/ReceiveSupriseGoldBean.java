/*
 * Carries the result of a gold claim in a nested DataBean of four public int fields, which are
 * read directly without getters.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

public class ReceiveSupriseGoldBean extends BaseEntity{

    public DataBean data;

    public static class DataBean {
        //amount：领取的金币数量
        public int amount;
        //position:预警位置
        public int position;
        //receiveTimes：领取次数
        public int receiveTimes;
        //totalAmount：当前已经累计领取金币数量
        public int totalAmount;
    }
}
