/*
 * Base statistic properties that carry the tier of the current request as a string.
 */
package com.lorvivia.sdk.ad.entity;

/**
 * 统计基本属性
 */
public class StatisticBaseProperties {
    public String priorityS;//当前请求的层级

    public String getPriorityS() {
        return priorityS;
    }

    public void setPriorityS(String priorityS) {
        this.priorityS = priorityS;
    }
}
