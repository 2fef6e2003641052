/*
 * Carries a reward result in a Serializable DataBean holding an int gold amount, a double cash
 * amount, a received count, a doubling flag and an ad position. Fields are private and are reached
 * only through plain getters and setters.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.io.Serializable;

public class RewardGoldBean extends BaseEntity {

    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * goldAmount : 2000
         * amount : 4
         * receiveAmount: 5,
         * doubleReword ： 1,
         */

        private int goldAmount;
        /**
         * amount is a double, so fractional values survive, unlike goldAmount; the sample value 4
         * reads back as 4.0.
         */
        private double amount;
        private int receiveAmount;
        /**
         * doubleReword is a String, 1 in the sample, so it must be compared as text rather than as
         * a number.
         */
        private String doubleReword;
        /**
         * advPosition is likewise text and stays null when never set.
         */
        private String advPosition;
        public int getGoldAmount() {
            return goldAmount;
        }

        public void setGoldAmount(int goldAmount) {
            this.goldAmount = goldAmount;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getReceiveAmount() {
            return receiveAmount;
        }

        public void setReceiveAmount(int receiveAmount) {
            this.receiveAmount = receiveAmount;
        }

        public String getDoubleReword() {
            return doubleReword;
        }

        public void setDoubleReword(String doubleReword) {
            this.doubleReword = doubleReword;
        }

        public String getAdvPosition() {
            return advPosition;
        }

        public void setAdvPosition(String advPosition) {
            this.advPosition = advPosition;
        }
    }
}
