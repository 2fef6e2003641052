package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of user/welfare-user/isPhoneBinded; no caller reads more than code and message.
 */
public class IsPhoneBindBean extends BaseEntity {
}
