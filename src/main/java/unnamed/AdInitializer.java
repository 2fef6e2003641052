/*
 * Starts the ad SDK named by a strategy's adUnion and passes the strategy's adsAppId to the
 * matching proxy. Any adUnion other than the two strings checked here is ignored.
 */
package unnamed;

import com.lorvivia.sdk.ad.entity.ParallelStrategy;
import com.lorvivia.sdk.ad.mgt.utils.MGTProxy;
import com.lorvivia.sdk.ad.scj.utils.CSJProxy;

/**
 * 按策略初始化联盟SDK（appId 变化时才重新初始化）；优量汇每次请求自带 appId
 */
public class AdInitializer {

    public static void initByStrategy(ParallelStrategy parallelStrategy) {
        if ("chuanshanjia".equals(parallelStrategy.adUnion)) {
            CSJProxy.init(parallelStrategy.adsAppId, false);
        } else if ("MGT".equals(parallelStrategy.adUnion)) {
            MGTProxy.init(parallelStrategy.adsAppId, false);
        }
    }
}
