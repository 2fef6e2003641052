package com.solvovia.flq.ui.usercenter.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of web/config/dict-list (hobbies and business choices); no caller reads more than code
 * and message.
 */
public class InterestBean extends BaseEntity {
}
