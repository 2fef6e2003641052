package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of web/config/get-app-version (and the legacy /gateway/config/version); no caller
 * reads more than code and message.
 */
public class UpdateInfoEntity extends BaseEntity {
}
