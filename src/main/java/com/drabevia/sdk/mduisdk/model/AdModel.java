/*
 * Holds AdInfo, a mutable bean for one download task. The setters follow the task link's field
 * names and the getters the names the dialogs expect, so several getters are aliases for one
 * field, and changing that field changes every alias. Display amounts arrive as ready-made text in
 * the Exdw strings.
 */
package com.drabevia.sdk.mduisdk.model;

/** The task server's ad models. */
public class AdModel {

    /**
     * One download task, filled from a task page's link (CpaWebModel) under the link's names and read by the
     * dialogs and the download handler under theirs: name is the app name, logo the logo url, description the
     * describe text, download_link the download and open url, downloadType the open type and mode,
     * is_update_install the install state, sign_duration the once duration, time the task date, activities
     * the sub packages.
     */
    public static class AdInfo {
        /**
         * Every field stays null or zero until the link's parser sets it.
         */
        private String id;
        private String from;
        private String packageName;
        private String type;
        private String name;
        private String title;
        private String description;
        private String describeBackup;
        private String logo;
        private String downloadLink;
        private String downloadType;
        private String activities;
        private String extraParam;
        private String size;
        private String price;
        private String priceDeep;
        private String exdw;
        private String priceAllExdw;
        private String signPriceTotalExdw;
        private String signDescBackup;
        private String time;
        /**
         * These doubles are set from the link and are separate from the ready-made reward texts
         * below.
         */
        private double uprice;
        private double upriceAll;
        private double usignPriceTotal;
        private double exchange;
        private int isUpdateInstall;
        private int duration;
        private int signDuration;
        private int downloaded;
        private int downloadStatus;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getFrom() { return from; }
        public void setFrom(String from) { this.from = from; }
        public String getPackageName() { return packageName; }
        public void setPackageName(String packageName) { this.packageName = packageName; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        /**
         * getAppName returns name, which is set through setName.
         */
        public String getAppName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTitle() { return title; }
        public String getDesc() { return description; }
        /**
         * getDesc and getDescribe both return description.
         */
        public String getDescribe() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getDescribeBackup() { return describeBackup; }
        public String getLogoUrl() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getDownloadUrl() { return downloadLink; }
        /**
         * getDownloadUrl, getOpenUrl and getDownloadLink all return downloadLink, so one
         * setDownloadLink call changes all three.
         */
        public String getOpenUrl() { return downloadLink; }
        public String getDownloadLink() { return downloadLink; }
        public void setDownloadLink(String downloadLink) { this.downloadLink = downloadLink; }
        public String getOpenType() { return downloadType; }
        /**
         * getOpenType, getMode and getDownloadType all return downloadType, which is kept as text.
         */
        public String getMode() { return downloadType; }
        public String getDownloadType() { return downloadType; }
        public void setDownloadType(String downloadType) { this.downloadType = downloadType; }
        /**
         * The sub packages stay the single string taken from the link; any splitting is left to
         * the reader.
         */
        public String getSubPackages() { return activities; }
        public void setActivities(String activities) { this.activities = activities; }
        public String getExtraParam() { return extraParam; }
        public void setSize(String size) { this.size = size; }
        public void setPrice(String price) { this.price = price; }
        public void setPriceDeep(String priceDeep) { this.priceDeep = priceDeep; }
        public void setExdw(String exdw) { this.exdw = exdw; }
        /** The reward text after "安装+". */
        public String getCountText() { return priceAllExdw; }
        public void setPriceAllExdw(String priceAllExdw) { this.priceAllExdw = priceAllExdw; }
        /** The reward text after "签到+". */
        public String getSignDesc() { return signPriceTotalExdw; }
        public void setSignPriceTotalExdw(String signPriceTotalExdw) { this.signPriceTotalExdw = signPriceTotalExdw; }
        public String getSignDescBackup() { return signDescBackup; }
        /** A sign task's date, yyyy-MM-dd. */
        public String getTaskDate() { return time; }
        public void setTime(String time) { this.time = time; }
        public void setUprice(double uprice) { this.uprice = uprice; }
        public void setUpriceAll(double upriceAll) { this.upriceAll = upriceAll; }
        public void setUsignPriceTotal(double usignPriceTotal) { this.usignPriceTotal = usignPriceTotal; }
        public void setExchange(double exchange) { this.exchange = exchange; }
        /**
         * getInstallState and getInstallStatus both return isUpdateInstall.
         */
        public int getInstallState() { return isUpdateInstall; }
        public int getInstallStatus() { return isUpdateInstall; }
        public void setIsUpdateInstall(int isUpdateInstall) { this.isUpdateInstall = isUpdateInstall; }
        /** Seconds the app must be used for the install task. */
        public long getDuration() { return duration; }
        public void setDuration(int duration) { this.duration = duration; }
        /** Seconds the app must be used for a sign task. */
        public long getDurationOnce() { return signDuration; }
        public void setSignDuration(int signDuration) { this.signDuration = signDuration; }
        /**
         * downloaded and downloadStatus are set from the link.
         */
        public void setDownloaded(int downloaded) { this.downloaded = downloaded; }
        public void setDownloadStatus(int downloadStatus) { this.downloadStatus = downloadStatus; }
    }
}
