package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of user/welfare-user/bindPhone; no caller reads more than code and message.
 */
public class BindPhoneBean extends BaseEntity {
}
