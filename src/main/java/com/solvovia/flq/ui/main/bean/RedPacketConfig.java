/*
 * Holds red-packet configuration in a nested DataBean reached through getData, and that nested
 * class itself extends BaseEntity. Its fields are private, with plain accessors and no parsing.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * requestId : acd90037b309452997c5c45f8271d2d6
 * data : {"redPacketSwitch":"v1|v2","expire":600}
 */
public class RedPacketConfig extends BaseEntity {
    /**
     * redPacketSwitch : v1|v2
     * expire : 600
     * slideCount : 0-3
     * secret : YOUR_SECRET
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity {
        /**
         * Kept as a raw String such as v1|v2 in the sample, so splitting on the pipe is left to
         * callers.
         */
        private String redPacketSwitch;
        /**
         * expire is an int, 600 in the sample, and reads 0 when it is never set.
         */
        private int expire;
        /**
         * slideCount arrives as range-like text such as 0-3 and is stored unparsed.
         */
        private String slideCount;
        private String secret;

        public String getRedPacketSwitch() {
            return redPacketSwitch;
        }

        public void setRedPacketSwitch(String redPacketSwitch) {
            this.redPacketSwitch = redPacketSwitch;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public String getSlideCount() {
            return slideCount;
        }

        public void setSlideCount(String slideCount) {
            this.slideCount = slideCount;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
