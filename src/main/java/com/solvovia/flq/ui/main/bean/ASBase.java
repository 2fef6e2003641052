package com.solvovia.flq.ui.main.bean;

import java.io.Serializable;

/**
 * One entry of AsListBean; type_id picks which guide or feature it drives.
 */
public class ASBase implements Serializable {
    public int type_id;// 1:开通钱包红包
    // 5：新手引导；6:自动曝光 7.隐藏通知栏 8.微信引导派发
    public int delay_time;// 单位秒
    public int alterWindowGuide;// 0：未开启 1：开启
}
