/*
 * An account answer whose only field read here is the gold coin balance.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * The user's account; gold is the coin balance.
 */
public class UserCtrInfoBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {
        /**
         * A primitive int: it is 0 unless the answer sets it, and it cannot hold a balance beyond
         * the int range.
         */
        private int gold;

        public int getGold() {
            return gold;
        }
    }
}
