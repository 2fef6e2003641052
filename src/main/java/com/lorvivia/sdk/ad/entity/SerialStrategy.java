/*
 * One strategy tier, holding its request order and its parallel strategies.
 */
package com.lorvivia.sdk.ad.entity;

import java.util.ArrayList;

/**
 * 一层策略（层与层之间串行）
 */
public class SerialStrategy {
    public String requestOrder;
    public ArrayList<ParallelStrategy> adList;
}
