package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of the legacy /gateway/config/patch; no caller reads more than code and message.
 */
public class Patch extends BaseEntity {
}
