package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of account/save-alipay-amount; no caller reads more than code and message.
 */
public class BindAliBean extends BaseEntity {
}
