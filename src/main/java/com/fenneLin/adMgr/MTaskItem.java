/*
 * Data holder for one task, filled through setters or by Gson when AppSettings reads its stored
 * JSON list. Several accessors are aliases of one field: getTaskId and getTaskCode read id,
 * getCoinCount and getCoin read coinRewardCount, and setComplete and setStatus write complete. The
 * remaining count is worked out from the two counters rather than stored.
 */
package com.fenneLin.adMgr;

/** A coin task of the task centre (or, with id -1, the reward-video pseudo task). */
public class MTaskItem {
    /**
     * Gson uses the field names as JSON keys, so renaming a field breaks task lists already
     * stored.
     */
    private long id;
    private int skipType;
    private int adClickDeep;
    private int adDuration;
    private int coinRewardCount;
    private int taskCount;
    private int totalTaskCount;
    private String name;
    private String description;
    private String linkUrl;
    /**
     * 0 means not done, and AppSettings.getTaskItem picks only tasks with 0 here.
     */
    private int complete;
    private String channelCode;
    private int packType;
    private int deductCount;

    public void setId(long id) { this.id = id; }
    public long getTaskId() { return id; }
    /** Below zero for the reward-video pseudo task. */
    public long getTaskCode() { return id; }
    public void setSkipType(int skipType) { this.skipType = skipType; }
    public int getSkipType() { return skipType; }
    public void setAdClickDeep(int adClickDeep) { this.adClickDeep = adClickDeep; }
    public void setAdDuration(int adDuration) { this.adDuration = adDuration; }
    /** Seconds the ad page is to be read. */
    public int getDuration() { return adDuration; }
    public void setCoinRewardCount(int coinRewardCount) { this.coinRewardCount = coinRewardCount; }
    public int getCoinCount() { return coinRewardCount; }
    public int getCoin() { return coinRewardCount; }
    public void setTaskCount(int taskCount) { this.taskCount = taskCount; }
    public void setTotalTaskCount(int totalTaskCount) { this.totalTaskCount = totalTaskCount; }
    /** Times still to do: the total less those done. */
    public int getRemainCount() { return totalTaskCount - taskCount; }
    /**
     * Stores the done count: with total 5, setRemainCount(1) sets taskCount to 4, so the total
     * must be set before this call.
     */
    public void setRemainCount(int remainCount) { this.taskCount = totalTaskCount - remainCount; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return name; }
    public void setDescription(String description) { this.description = description; }
    public String getDesc() { return description; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    public void setComplete(int complete) { this.complete = complete; }
    public int getComplete() { return complete; }
    /** 1 marks the task done, as complete does. */
    public void setStatus(int status) { this.complete = status; }
    public void setChannelCode(String channelCode) { this.channelCode = channelCode; }
    public void setPackType(int packType) { this.packType = packType; }
    public void setDeductCount(int deductCount) { this.deductCount = deductCount; }
}
