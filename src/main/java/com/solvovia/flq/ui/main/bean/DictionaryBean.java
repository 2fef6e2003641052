/*
 * Holds a DataBean of display strings keyed by screen, such as RECOMMEND and VIDEO, plus an ad
 * request rate and a share-and-like switch. The nested DataBean is Serializable, so it can be
 * passed wherever Java serialization is needed, while the outer class adds only the public data
 * field. Values are read through getters and stored through setters, with no defaulting or
 * validation.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.io.Serializable;

public class DictionaryBean extends BaseEntity {

    /**
     * data : {"RECOMMEND":"榜一大哥","VIDEO":"看完返钱","EXPLORE":"海量赚钱","INDEX_OTHER":"微信提现","VERTICAL_VIDEO":"看完返钱","VIDEO_DETAIL_BACK":"返回继续看视频"}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * RECOMMEND : 榜一大哥
         * VIDEO : 看完返钱
         * EXPLORE : 海量赚钱
         * INDEX_OTHER : 微信提现
         * VERTICAL_VIDEO : 看完返钱
         * VIDEO_DETAIL_BACK : 返回继续看视频
         * adShow: 0.20  广告请求率
         * shareAndLike：分享点赞开关，true开启此业务，默认false
         */

        private String RECOMMEND;
        /**
         * Each label is a plain String with no fallback, so an unset key leaves it null.
         */
        private String VIDEO;
        private String EXPLORE;
        private String INDEX_OTHER;
        private String VERTICAL_VIDEO;
        private String VIDEO_DETAIL_BACK;
        /**
         * adShow is kept as a String, such as 0.20 in the sample, so any caller needing a rate
         * must parse it and handle a null or malformed value itself.
         */
        private String adShow;
        /**
         * As a primitive boolean, shareAndLike stays false when never set, which matches the
         * documented default.
         */
        private boolean shareAndLike;

        public String getAdShow() {
            return adShow;
        }

        public void setAdShow(String adShow) {
            this.adShow = adShow;
        }

        public String getRECOMMEND() {
            return RECOMMEND;
        }

        public void setRECOMMEND(String RECOMMEND) {
            this.RECOMMEND = RECOMMEND;
        }

        public String getVIDEO() {
            return VIDEO;
        }

        public void setVIDEO(String VIDEO) {
            this.VIDEO = VIDEO;
        }

        public String getEXPLORE() {
            return EXPLORE;
        }

        public void setEXPLORE(String EXPLORE) {
            this.EXPLORE = EXPLORE;
        }

        public String getINDEX_OTHER() {
            return INDEX_OTHER;
        }

        public void setINDEX_OTHER(String INDEX_OTHER) {
            this.INDEX_OTHER = INDEX_OTHER;
        }

        public String getVERTICAL_VIDEO() {
            return VERTICAL_VIDEO;
        }

        public void setVERTICAL_VIDEO(String VERTICAL_VIDEO) {
            this.VERTICAL_VIDEO = VERTICAL_VIDEO;
        }

        public String getVIDEO_DETAIL_BACK() {
            return VIDEO_DETAIL_BACK;
        }

        public void setVIDEO_DETAIL_BACK(String VIDEO_DETAIL_BACK) {
            this.VIDEO_DETAIL_BACK = VIDEO_DETAIL_BACK;
        }

        public boolean isShareAndLike() {
            return shareAndLike;
        }

        public void setShareAndLike(boolean shareAndLike) {
            this.shareAndLike = shareAndLike;
        }
    }
}
