package com.lorvivia.sdk.ad.entity;

/**
 * 一层中的一家广告联盟（并行请求）
 */
public class ParallelStrategy implements Comparable<ParallelStrategy> {
    public String adUnion;//联盟名称
    public String adId;//广告位id
    public String adsAppId;//联盟appId
    public int weight;//权重
    public int showNum;//每日展示上限 0表示不限

    /**
     * 权重高的排在前面
     */
    @Override
    public int compareTo(ParallelStrategy o) {
        return o.weight - this.weight;
    }
}
