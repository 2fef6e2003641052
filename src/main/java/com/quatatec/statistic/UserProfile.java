/*
 * Mutable holder for a user's age and gender as strings; both start as null.
 */
package com.quatatec.statistic;

/**
 * 用户画像：年龄和性别
 */
class UserProfile {

    private String age;
    private String gender;

    String getAge() {
        return age;
    }

    void setAge(String age) {
        this.age = age;
    }

    String getGender() {
        return gender;
    }

    void setGender(String gender) {
        this.gender = gender;
    }
}
