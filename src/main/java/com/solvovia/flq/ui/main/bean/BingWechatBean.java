package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of user/welfare-user/bindWechat; LoginActivity reads code ("200", "2028") and message.
 */
public class BingWechatBean extends BaseEntity {
}
