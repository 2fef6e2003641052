/*
 * Response wrapper whose Data holds the profile as strings, read only through getters and filled
 * by Gson.
 */
package com.solvovia.flq.ui.usercenter.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * The user's profile; an empty field shows a placeholder on the profile screen.
 */
public class UserDetailBean extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every field is a string that stays null when the response leaves it out, so callers need to
     * check for null as well as empty.
     */
    public static class Data extends BaseEntity {
        private String userAvatar;
        private String nickname;
        private String signature;
        private String phone;
        /**
         * Sex comes as display text here, while UserInfoParams sends sex as an int.
         */
        private String sexStr;
        private String birthday;
        private String district;
        private String business;
        private String hobbies;

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSignature() {
            return signature;
        }

        public String getPhone() {
            return phone;
        }

        public String getSexStr() {
            return sexStr;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getDistrict() {
            return district;
        }

        public String getBusiness() {
            return business;
        }

        public String getHobbies() {
            return hobbies;
        }
    }
}
