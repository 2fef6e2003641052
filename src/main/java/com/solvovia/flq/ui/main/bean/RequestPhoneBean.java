/*
 * The quick-binding answer; its DataBean carries the phone that was bound.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of user/welfare-user/quickBinding: the phone the one-key login token stood for, now bound.
 */
public class RequestPhoneBean extends BaseEntity {

    /**
     * Null when the answer has no data, so check it before reading the phone.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
