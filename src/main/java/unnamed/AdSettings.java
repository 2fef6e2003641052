/*
 * Holds process-wide ad settings in static fields that other classes read directly.
 */
package unnamed;

import com.lorvivia.sdk.config.AdConfig;

/**
 * 广告SDK的全局设置，由 MidasAdSdk.init 填充
 */
public class AdSettings {
    /**
     * Must be set before AdStrategyLoader.loadStrategy runs, because that method reads it without
     * a null check.
     */
    public static AdConfig adConfig;
    public static String appId;
    public static int maxFailCount = 3;//一层的等待次数（每次1秒），超过即超时
    public static int timeoutMs = 3000;//开屏广告的请求超时
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static long cacheDurationMs = 30 * 60 * 1000L;//缓存广告的有效期
}
