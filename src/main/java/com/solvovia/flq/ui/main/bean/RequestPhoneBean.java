package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of user/welfare-user/quickBinding; no caller reads more than code and message.
 */
public class RequestPhoneBean extends BaseEntity {
}
