/*
 * The version answer: the newest version's code, name and download link.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of web/config/get-app-version (and the legacy /gateway/config/version): the newest version.
 */
public class UpdateInfoEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {
        /**
         * A primitive, so it is 0 unless the answer sets it; any installed version compares higher
         * than 0.
         */
        private int versionCode;
        private String versionName;
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
