/*
 * Holds the share picture's image URL inside a public data field.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * The daily share picture ("1" daily, "2" invitation); data may be null.
 */
public class ShareDailyBean extends BaseEntity {

    /**
     * A public field with no getter; test it for null before calling getImageUrl.
     */
    public DataBean data;

    public static class DataBean extends BaseEntity {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
