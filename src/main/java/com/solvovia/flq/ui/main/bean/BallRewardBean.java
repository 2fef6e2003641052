/*
 * Holds the server's list of reward balls for the home map. Each ball has a kind, given by the
 * code from BaseEntity, and an amount in num.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.util.List;

/**
 * Reward balls shown on the home map.
 */
public class BallRewardBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {
        /**
         * A public, mutable field read directly; it is null when the answer carried no list.
         */
        public List<BallBean> drumCoinList;

        /**
         * One ball; code (from BaseEntity) names its kind, such as "randomInvitationNum" or a code
         * containing "randomHideNum". Serializable (BaseEntity is): NotifyBroadcast passes it as
         * an extra.
         */
        public static class BallBean extends BaseEntity {
            private int num;

            /**
             * A primitive, so it is 0 unless the answer sets it.
             */
            public int getNum() {
                return num;
            }
        }
    }
}
