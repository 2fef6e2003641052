package com.solvovia.flq.ui.main.bean;

import java.io.Serializable;

/**
 * Gathers the fields for one analytics event: event name, popup type, entry source, page id,
 * reward video code, a set of ad details and a total coin count. Every setter returns this, so an
 * event can be built in one chained expression, for example new
 * StatisticalBean().setEventName(name).setPopType(type). It is Serializable and has only the
 * default constructor, so unset Strings stay null and unset ints stay 0.
 */
public class StatisticalBean implements Serializable {
    //事件名称
    private String eventName;
    //弹窗类型
    private String popType;
    //进入首页来源，1:各通知引导弹框，2:tab引导弹框
    private int source;
    //用于判断点击松手金币图层时，是哪一个页面触发
    private int pageid;
    //激励视频编号
    private String codeId;
    /**
     * The current_page_id and ad_* fields keep underscore names and are all Strings, and nothing
     * ties them together, so a caller may set any subset.
     */
    private String current_page_id;
    private String ad_position_id;
    private String ad_type;
    private String ad_id;
    private String ad_title;
    private String ad_source;
    //广告请求结果，如：200
    private String ad_request;
    //总金币数（动态参数）
    private int totalCoin;

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns this instead of void so that calls can be chained, and every setter in this class
     * does the same.
     */
    public StatisticalBean setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public StatisticalBean setPopType(String popType) {
        this.popType = popType;
        return this;
    }

    public StatisticalBean setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
        return this;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public String getPopType() {
        return popType;
    }

    public String getCodeId() {
        return codeId;
    }

    public StatisticalBean setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getCurrent_page_id() {
        return current_page_id;
    }

    public StatisticalBean setCurrent_page_id(String current_page_id) {
        this.current_page_id = current_page_id;
        return this;
    }

    public String getAd_position_id() {
        return ad_position_id;
    }

    public StatisticalBean setAd_position_id(String ad_position_id) {
        this.ad_position_id = ad_position_id;
        return this;
    }

    public String getAd_type() {
        return ad_type;
    }

    public StatisticalBean setAd_type(String ad_type) {
        this.ad_type = ad_type;
        return this;
    }

    public String getAd_id() {
        return ad_id;
    }

    public StatisticalBean setAd_id(String ad_id) {
        this.ad_id = ad_id;
        return this;
    }

    public String getAd_title() {
        return ad_title;
    }

    public StatisticalBean setAd_title(String ad_title) {
        this.ad_title = ad_title;
        return this;
    }

    public String getAd_source() {
        return ad_source;
    }

    public StatisticalBean setAd_source(String ad_source) {
        this.ad_source = ad_source;
        return this;
    }

    public String getAd_request() {
        return ad_request;
    }

    public StatisticalBean setAd_request(String ad_request) {
        this.ad_request = ad_request;
        return this;
    }

    /**
     * source and pageid are ints, so a value of 0 cannot be told apart from one that was never
     * set.
     */
    public int getSource() {
        return source;
    }

    public StatisticalBean setSource(int source) {
        this.source = source;
        return this;
    }

    public int getPageid() {
        return pageid;
    }

    public StatisticalBean setPageid(int pageid) {
        this.pageid = pageid;
        return this;
    }
}
