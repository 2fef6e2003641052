package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of the legacy /gateway/customer/upload; no caller reads more than code and message.
 */
public class UploadFileBean extends BaseEntity {
}
