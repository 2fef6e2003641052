package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of user/redPacket/receive; no caller reads more than code and message.
 */
public class RedPacketReceiveBean extends BaseEntity {
}
