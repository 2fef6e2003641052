/*
 * Holds startup configuration returned alongside a requestId, in a nested DataBean of icon and
 * link fields, interaction settings, QQ and ZhuanZhuan icon switches, open-screen state and
 * channel, pop rate, and mistaken-tap and dark-wake switches. Almost every switch and threshold is
 * stored as a String, so callers must compare or parse text such as 0, 1 or open; only hotStart
 * and videoAdCount are ints. The nested DataBean itself extends BaseEntity, and all access goes
 * through plain getters and setters with no defaults applied here.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

public class SysStartBean extends BaseEntity {

    private DataBean data;
    /**
     * requestId sits beside data at the top level rather than inside the nested bean.
     */
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The defaults stated in the field comments, such as 500 for goldSection or 10 for popRate,
     * are not assigned here. An unset String field is null, so callers must supply those fallbacks
     * themselves.
     */
    public static class DataBean extends BaseEntity {
        private String icon;
        private String linkUrl;
        private String state;
        private String interactionUrl;
        /**
         * hotStart is an int, so it reads 0 when never set, unlike the String switches below,
         * which read null.
         */
        private int hotStart;
        //        默认是0-8，秒:1-7-10
        private String clickNum;
        //        喵币大于等于此数字才显示，默认500
        private String goldSection;
        //        是否开启首页的QQ业务 0没开启，1开启，默认是0
        private String qqNum;
        //        是否开启交互视交互功能，默认是0 0没开启，1开启，默认是0
        private String interactionState;
        //        启动页图文icon
        private String interactionIcon;
        // 启动视频多少分钟后 触发请求广告
        private int videoAdCount;
        /**
         * noviceGuide has no documented values, and like the other flags it is held as an unparsed
         * String.
         */
        private String noviceGuide;
        //        0为关闭，1是开启
        private String zhuanZhuanIconState;
        //        图标
        private String zhuanZhuanIcon;
        //        跳转链接
        private String zhuanZhuanIconLink;
        //        开屏图状态，默认关闭 open是开启
        private String openScreenState;
        //       开屏广告渠道 gdt是开启，默认ksAd
        private String openScreenChannel;
        //        弹出率 单位是100%，默认是10
        private String popRate;
        //        误点开关 开启是1，默认关闭0
        private String downloadByMistake;
        //          暗黑唤醒开关，默认关闭 1为开启，0为关闭
        private String darkWakeSwitch;

        public String getDarkWakeSwitch() {
            return darkWakeSwitch;
        }

        public void setDarkWakeSwitch(String darkWakeSwitch) {
            this.darkWakeSwitch = darkWakeSwitch;
        }

        public String getDownloadByMistake() {
            return downloadByMistake;
        }

        public void setDownloadByMistake(String downloadByMistake) {
            this.downloadByMistake = downloadByMistake;
        }

        /**
         * popRate is a String such as 10 on a percent scale. Turning it into a probability means
         * parsing it and dividing by 100, for example 10 becomes 0.10, and the caller must handle
         * a null or non-numeric value.
         */
        public String getPopRate() {
            return popRate;
        }

        public void setPopRate(String popRate) {
            this.popRate = popRate;
        }

        /**
         * openScreenState is text that means on only when it equals open, so null or any other
         * value has to be treated as closed.
         */
        public String getOpenScreenState() {
            return openScreenState;
        }

        public void setOpenScreenState(String openScreenState) {
            this.openScreenState = openScreenState;
        }

        public String getOpenScreenChannel() {
            return openScreenChannel;
        }

        public void setOpenScreenChannel(String openScreenChannel) {
            this.openScreenChannel = openScreenChannel;
        }

        public String getZhuanZhuanIconState() {
            return zhuanZhuanIconState;
        }

        public void setZhuanZhuanIconState(String zhuanZhuanIconState) {
            this.zhuanZhuanIconState = zhuanZhuanIconState;
        }

        public String getZhuanZhuanIcon() {
            return zhuanZhuanIcon;
        }

        public void setZhuanZhuanIcon(String zhuanZhuanIcon) {
            this.zhuanZhuanIcon = zhuanZhuanIcon;
        }

        public String getZhuanZhuanIconLink() {
            return zhuanZhuanIconLink;
        }

        public void setZhuanZhuanIconLink(String zhuanZhuanIconLink) {
            this.zhuanZhuanIconLink = zhuanZhuanIconLink;
        }

        public String getNoviceGuide() {

            return noviceGuide;
        }

        public void setNoviceGuide(String noviceGuide) {
            this.noviceGuide = noviceGuide;
        }

        public String getInteractionIcon() {
            return interactionIcon;
        }

        public void setInteractionIcon(String interactionIcon) {
            this.interactionIcon = interactionIcon;
        }

        public String getInteractionState() {
            return interactionState;
        }

        public void setInteractionState(String interactionState) {
            this.interactionState = interactionState;
        }

        public String getQqNum() {
            return qqNum;
        }

        public void setQqNum(String qqNum) {
            this.qqNum = qqNum;
        }

        /**
         * goldSection is a numeric threshold kept as text, so it must be parsed before any
         * comparison with a coin balance.
         */
        public String getGoldSection() {
            return goldSection;
        }

        public void setGoldSection(String goldSection) {
            this.goldSection = goldSection;
        }

        /**
         * clickNum holds range-like text such as 0-8 and is returned as stored, without splitting.
         */
        public String getClickNum() {
            return clickNum;
        }

        public void setClickNum(String clickNum) {
            this.clickNum = clickNum;
        }

        /**
         * videoAdCount is an int counted in minutes, so 0 is both the unset value and a possible
         * real setting.
         */
        public int getVideoAdCount() {
            return videoAdCount;
        }

        public void setVideoAdCount(int videoAdCount) {
            this.videoAdCount = videoAdCount;
        }

        public int getHotStart() {
            return hotStart;
        }

        public void setHotStart(int hotStart) {
            this.hotStart = hotStart;
        }

        public String getInteractionUrl() {
            return interactionUrl;
        }

        public void setInteractionUrl(String interactionUrl) {
            this.interactionUrl = interactionUrl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
