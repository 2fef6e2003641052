/*
 * The mediation layer's own ad error codes, each a fixed number from 10001 to 10009 paired with a
 * Chinese message.
 */
package unnamed;

/**
 * 中间层自己的错误码
 */
public enum AdErrorCode {
    AD_SHOW_FAILED(10001, "广告展示失败"),
    AD_REQUEST_TIME_OUT(10002, "广告请求超时"),
    AD_RENDER_FAILED(10003, "广告渲染失败"),
    AD_MGT_LOAD_ERROR(10004, "MGT广告加载失败"),
    NO_UNION_ERROR(10005, "不支持的广告联盟"),
    VIDEO_PLAYER_ERROR(10006, "视频播放失败"),
    CSJ_AD_DATA_EMPTY(10007, "穿山甲广告数据为空"),
    CSJ_AD_LOAD_EMPTY(10008, "穿山甲广告加载为空"),
    YLH_AD_DATA_EMPTY(10009, "优量汇广告数据为空");

    /**
     * Public final fields, read directly without getters.
     */
    public final int code;
    public final String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
