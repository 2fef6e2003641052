package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.util.List;

/**
 * Bottom tab icons in tab order; data may be null before the list has loaded.
 */
public class BottomIconBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {
        /**
         * Which tab the entry is, "1" to "4", compared as text.
         */
        private String preIconName;
        private String linkUrl;

        public String getPreIconName() {
            return preIconName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
