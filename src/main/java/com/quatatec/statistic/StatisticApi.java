package com.quatatec.statistic;

/**
 * 埋点统计SDK接口
 */
interface StatisticApi {
}
