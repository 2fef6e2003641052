/*
 * Formats ad lifecycle events as single text lines for AdLogger. Each public method picks an event
 * name and extra fields, then passes them with the AdInfo to report. report adds the position and
 * the ad id. Events that carry a cost compute it in milliseconds from the given start time to now.
 */
package unnamed;

import com.lorvivia.sdk.ad.entity.AdInfo;

/**
 * 广告事件上报（写入中间层日志）
 */
public class AdEventReporter {

    private static void report(String event, AdInfo adInfo, String extra) {
        // A null AdInfo, parameter or strategy gives an empty position or adId instead of failing,
        // so events can be reported before these are known.
        String position = adInfo == null || adInfo.mAdParameter == null ? "" : adInfo.mAdParameter.getPosition();
        String adId = adInfo == null || adInfo.mParallelStrategy == null ? "" : adInfo.mParallelStrategy.adId;
        // Example: position home and adId 123 for reportAdShown give "ad_show position=home
        // adId=123 " with a trailing space.
        AdLogger.log(event + " position=" + position + " adId=" + adId + " " + extra);
    }

    public static void reportAdLoad(AdInfo adInfo, String code, long startTime) {
        // Wall-clock milliseconds since startTime: a startTime 350 ms ago gives cost=350.
        report("ad_load", adInfo, "code=" + code + " cost=" + (System.currentTimeMillis() - startTime));
    }

    public static void reportUnitRequest(AdInfo adInfo, int num, int type, long startTime) {
        report("unit_request", adInfo, "num=" + num + " type=" + type + " cost=" + (System.currentTimeMillis() - startTime));
    }

    public static void reportStrategyRequest(AdInfo adInfo, long requestTime) {
        report("strategy_request", adInfo, "");
    }

    public static void reportStrategyResult(AdInfo adInfo, String position, String strategyId, String thirdCode, String code, long requestTime) {
        report("strategy_result", adInfo, "strategy=" + strategyId + " third=" + thirdCode + " code=" + code
                + " cost=" + (System.currentTimeMillis() - requestTime));
    }

    public static void reportAdShown(AdInfo adInfo, long lastTime) {
        report("ad_show", adInfo, "");
    }

    public static void reportAdClicked(AdInfo adInfo, long lastTime) {
        report("ad_click", adInfo, "");
    }

    public static void reportAdClosed(AdInfo adInfo, long lastTime) {
        report("ad_close", adInfo, "");
    }

    public static void reportRewardVideoClosed(AdInfo adInfo, long lastTime) {
        report("reward_video_close", adInfo, "");
    }

    public static void reportVideoReward(AdInfo adInfo, long lastTime) {
        report("video_reward", adInfo, "");
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, "");
    }

    public static void reportDownloadFinished(AdInfo adInfo, String appName, long beginTime) {
        report("download_finish", adInfo, "app=" + appName);
    }

    public static void reportInstalled(AdInfo adInfo, String appName) {
        report("installed", adInfo, "app=" + appName);
    }
}
