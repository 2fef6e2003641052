package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of activity/surplus/task/info; no caller reads more than code and message.
 */
public class HomeTaskCenterBean extends BaseEntity {
}
