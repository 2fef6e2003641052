/*
 * Holds one ad entry: its configuration, its list of same-level strategies and the one chosen, its
 * display size in dp, its creative text and URLs, its statistics, its timing and its cached ad and
 * listener objects. Other code reads and writes the public fields directly. compareTo ranks
 * entries by the chosen strategy's weight.
 */
package com.lorvivia.sdk.ad.entity;

import com.lorvivia.sdk.config.AdParameter;

import java.util.List;

/**
 * 对应广告接口返回中的某个广告信息（即其中的某条广告）
 * 保存了广告的一些属性
 */
public class AdInfo implements Comparable<AdInfo> {

    /*广告基本信息*/
    public AdParameter mAdParameter;//广告配置信息，广告的基本信息

    public List<ParallelStrategy> mParallelList;//同级别广告信息

    public ParallelStrategy mParallelStrategy;//当前ad的信息

    public float mViewWidth;//广告在容器中的宽度 如果是插屏广告宽度即插屏的宽度,单位dp

    public float mViewHeight;//广告在容器中的高度 如果是插屏广告高度即插屏的高度,单位dp

    /**
     * <p>
     * 广告标题
     */
    public String mTitle;

    /**
     * <p>
     * 广告描述文本
     */
    public String mDescription;

    /**
     * <p>
     * 广告图标URL
     */
    public String mIconUrl;

    /**
     * <p>
     * 广告图片URL
     */
    public String mImageUrl;

    /*统计属性*/
    public StatisticBaseProperties statisticBaseProperties;//统计基本属性

    /*时间信息*/
    public long mOperateTempTime;//记录上一次操作的时间点（加载成功或展示时更新）

    public long mCacheBeginTime;//广告缓存时间

    /*广告的缓存对象*/
    public Object mCacheObject;//广告对象的缓存

    public Object mCacheListener;//广告监听器的缓存

    public AdParameter getAdParameter() {
        return mAdParameter;
    }

    public StatisticBaseProperties getStatisticBaseProperties() {
        return statisticBaseProperties;
    }

    public void setStatisticBaseProperties(StatisticBaseProperties statisticBaseProperties) {
        this.statisticBaseProperties = statisticBaseProperties;
    }

    @Override
    public int compareTo(AdInfo o) {
        // Subtracts this weight from the other's, so a sort puts higher weights first. For
        // example, weights 5 and 3 give 3 - 5 = -2 for the weight-5 entry, placing it ahead. Both
        // entries need mParallelStrategy set, or this throws NullPointerException.
        return o.mParallelStrategy.weight - this.mParallelStrategy.weight;
    }

}
