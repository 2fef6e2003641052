/*
 * The server's answer about the next red packet: its id, its amount as text and whether the day's
 * limit is reached.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * The next red packet of the video screen.
 */
public class RedPacageID extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {
        private String id;
        /**
         * Kept as text exactly as sent; no parsing happens here.
         */
        private String amount;
        /**
         * "true" once the day's red packets are used up, "false" otherwise; compared as text.
         */
        private String exceeds;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * "true".equals(getExceeds()) gives false for null, so a missing flag reads as not used
         * up.
         */
        public String getExceeds() {
            return exceeds;
        }
    }
}
