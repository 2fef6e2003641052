/*
 * Describes one TuiABean entry: an int sckId, an image URL, exposure and click report URLs, and an
 * activity URL, each with a getter and setter. Unlike most beans in this package, it neither
 * extends BaseEntity nor implements Serializable.
 */
package com.solvovia.flq.ui.main.bean;

public class TuiABean {
    private int sckId;
    private String imageUrl;
    /**
     * The two report URLs are stored as given, and nothing here requests them or records whether
     * they were used.
     */
    private String reportExposureUrl;
    private String reportClickUrl;
    private String activityUrl;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReportClickUrl() {
        return reportClickUrl;
    }

    public void setReportClickUrl(String reportClickUrl) {
        this.reportClickUrl = reportClickUrl;
    }

    public String getReportExposureUrl() {
        return reportExposureUrl;
    }

    public void setReportExposureUrl(String reportExposureUrl) {
        this.reportExposureUrl = reportExposureUrl;
    }

    public int getSckId() {
        return sckId;
    }

    public void setSckId(int sckId) {
        this.sckId = sckId;
    }
}
