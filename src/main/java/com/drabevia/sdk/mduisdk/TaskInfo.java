/*
 * A plain holder for the task now being done, as kept by CurrentTask. It holds the package and sub
 * packages to check, the id, source, install state and mode, the reward duration and the display
 * texts. Every field starts empty until its setter runs.
 */
package com.drabevia.sdk.mduisdk;

import java.util.ArrayList;

/** The task being done now: what must be installed and how long it must be used. */
public class TaskInfo {
    private String packageName;
    private String id;
    private int installState;
    private boolean enabled;
    /**
     * Seconds the app must be used before the reward.
     */
    private long rewardSeconds;
    /**
     * Further packages that belong to the task; this stays null unless setSubPackages is called.
     */
    private ArrayList<String> subPackages;
    private int mode;
    private String from;
    private String description;
    private String title;
    private String downloadUrl;
    private String logoUrl;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setId(String id) { this.id = id; }
    public void setInstallState(int installState) { this.installState = installState; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setRewardSeconds(long rewardSeconds) { this.rewardSeconds = rewardSeconds; }
    public ArrayList<String> getSubPackages() { return subPackages; }
    public void setSubPackages(ArrayList<String> subPackages) { this.subPackages = subPackages; }
    public void setMode(int mode) { this.mode = mode; }
    public void setFrom(String from) { this.from = from; }
    public void setDescription(String description) { this.description = description; }
    public void setTitle(String title) { this.title = title; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
}
