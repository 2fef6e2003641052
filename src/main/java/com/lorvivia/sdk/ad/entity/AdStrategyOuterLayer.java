package com.lorvivia.sdk.ad.entity;

import java.util.List;

/**
 * 服务端返回的一个广告位的策略
 */
public class AdStrategyOuterLayer {
    public String adStrategyId;
    public List<SerialStrategy> adsStrategy;
}
