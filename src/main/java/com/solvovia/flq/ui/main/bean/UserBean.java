package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of the legacy /gateway/customer/{login,info,logout}; no caller reads more than code
 * and message.
 */
public class UserBean extends BaseEntity {
}
