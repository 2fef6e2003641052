/*
 * Plain holder with public fields and no validation: isAllComplete is its only logic.
 */
package com.solvovia.flq.ui.usercenter.model;

import android.text.TextUtils;

/**
 * Profile fields: the ones changed in one edit, or the ones known to be filled. A null string or a
 * sex of 0 is a field left out.
 */
public class UserInfoParams {
    public String signature;
    public String nickname;
    public int sex;
    public String birthday;
    public String district;
    public String business;
    public String hobbies;

    /**
     * True only when sex is positive and every string is non-empty; an empty string counts as
     * missing here, even though updateUserInfo would still send it.
     */
    public boolean isAllComplete() {
        return sex > 0 && !TextUtils.isEmpty(signature) && !TextUtils.isEmpty(nickname)
                && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(district)
                && !TextUtils.isEmpty(business) && !TextUtils.isEmpty(hobbies);
    }
}
