package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of activity/novice/task/list; no caller reads more than code and message.
 */
public class TaskInfoBean extends BaseEntity {
}
