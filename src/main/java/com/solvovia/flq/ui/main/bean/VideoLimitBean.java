/*
 * Wraps a Serializable LimitBean holding one int isLimit, read through getIsLimit; an absent value
 * reads as 0, the same as the 0 in the sample.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.io.Serializable;

public class VideoLimitBean extends BaseEntity {

    /**
     * data : {"isLimit":0}
     */

    public LimitBean data;

    public static class LimitBean implements Serializable {
        /**
         * isLimit : 0
         */

        private int isLimit;

        public int getIsLimit() {
            return isLimit;
        }

        public void setIsLimit(int isLimit) {
            this.isLimit = isLimit;
        }
    }
}
