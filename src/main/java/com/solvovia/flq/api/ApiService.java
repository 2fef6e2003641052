/*
 * Declares the Retrofit HTTP endpoints the app calls for phone binding and login, user profiles,
 * step and gold-coin rewards, tasks, red packets, start-up and ad configuration, app versions and
 * patches, and video lists and actions. Retrofit builds the implementation from these annotations,
 * and each method returns an RxJava Observable that performs its request when subscribed and emits
 * the response parsed into the named bean. Paths without a leading slash resolve against the base
 * URL's path, while paths that start with "/" resolve from the host root. Request bodies arrive as
 * prebuilt OkHttp RequestBody objects, so each caller chooses the content type and fields.
 */
package com.solvovia.flq.api;

import com.solvovia.flq.base.BaseEntity;
import com.solvovia.flq.ui.main.bean.AdsConfigBean;
import com.solvovia.flq.ui.main.bean.AsListBean;
import com.solvovia.flq.ui.main.bean.BallRewardBean;
import com.solvovia.flq.ui.main.bean.BindAliBean;
import com.solvovia.flq.ui.main.bean.BindPhoneBean;
import com.solvovia.flq.ui.main.bean.BingWechatBean;
import com.solvovia.flq.ui.main.bean.BottomIconBean;
import com.solvovia.flq.ui.main.bean.CoefficientBean;
import com.solvovia.flq.ui.main.bean.CompleteTaskBean;
import com.solvovia.flq.ui.main.bean.DetainmentRedPackageBean;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.ui.main.bean.HomeTaskCenterBean;
import com.solvovia.flq.ui.main.bean.IsPhoneBindBean;
import com.solvovia.flq.ui.main.bean.LoginBean;
import com.solvovia.flq.ui.main.bean.Patch;
import com.solvovia.flq.ui.main.bean.ReceiveSupriseGoldBean;
import com.solvovia.flq.ui.main.bean.RedPacageID;
import com.solvovia.flq.ui.main.bean.RedPacketConfig;
import com.solvovia.flq.ui.main.bean.RedPacketReceiveBean;
import com.solvovia.flq.ui.main.bean.RepairGoldBean;
import com.solvovia.flq.ui.main.bean.RequestPhoneBean;
import com.solvovia.flq.ui.main.bean.RewardGoldBean;
import com.solvovia.flq.ui.main.bean.ShareDailyBean;
import com.solvovia.flq.ui.main.bean.SysStartBean;
import com.solvovia.flq.ui.main.bean.TaskDtBean;
import com.solvovia.flq.ui.main.bean.TaskInfoBean;
import com.solvovia.flq.ui.main.bean.UpdateInfoEntity;
import com.solvovia.flq.ui.main.bean.UploadFileBean;
import com.solvovia.flq.ui.main.bean.UserBean;
import com.solvovia.flq.ui.main.bean.UserCtrInfoBean;
import com.solvovia.flq.ui.main.bean.VideoDetailBean;
import com.solvovia.flq.ui.main.bean.VideoLimitBean;
import com.solvovia.flq.ui.main.bean.VideoListBean;
import com.solvovia.flq.ui.main.bean.WalkRewardBean;
import com.solvovia.flq.ui.usercenter.bean.InterestBean;
import com.solvovia.flq.ui.usercenter.bean.UpdateBodyDataBean;
import com.solvovia.flq.ui.usercenter.bean.UserDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Methods that return only BaseEntity parse just the common response envelope and carry no typed
 * payload.
 */
public interface ApiService
{
    /**
     * The token goes in the "token" query parameter, and Retrofit drops a query parameter whose
     * value is null.
     */
    @GET("user/welfare-user/quickBinding")
    Observable<RequestPhoneBean> getGetPhoneNum(@Query("token") String token);

    /**
     * The body is forwarded unchanged, so the JSON field names it needs are set by the caller.
     */
    @POST("user/welfare-user/bindPhone")
    Observable<BindPhoneBean> getBindPhone(@Body RequestBody requestBody);

    /**
     * The type string is sent as the "type" query parameter, and getDictList below uses the same
     * parameter name on a different config path.
     */
    @GET("web/config/get-share-daily")
    Observable<ShareDailyBean> getShareDaily(@Query("type") String type);

    //获取首页banner
    @GET("web/config/os-banner-list")
    Observable<HomeBannerBean> getHomeBanner(@Query("bannerPosition") String bannerPosition);

    //新手任务列表
    @GET("activity/novice/task/list")
    Observable<TaskInfoBean> getTaskList();

    /**
     * This is a plain GET with no parameters, so the server decides the reward from the request's
     * headers or session alone.
     */
    @GET("user/gold-coin/getDrumGold")
    Observable<BallRewardBean> getBallReward();

    /**
     * The code request returns only the envelope, so success or failure is read from BaseEntity.
     */
    @POST("user/welfare-user/sendMsg")
    Observable<BaseEntity> getCode(@Body RequestBody requestBody);

    /**
     * The body is passed through as built, and the result parses into LoginBean.
     */
    @POST("user/welfare-user/login")
    Observable<LoginBean> getLogin(@Body RequestBody requestBody);
    //查询是否绑手机号
    @GET("user/welfare-user/isPhoneBinded")
    Observable<IsPhoneBindBean> getIsPhoneBinded(@Query("phoneNum") String phoneNum);

    /**
     * This is the same path as requestUserInfo below, parsed into UserDetailBean instead of
     * UpdateBodyDataBean.
     */
    @GET("user/welfare-user/detail")
    Observable<UserDetailBean> getUserDetail();

    /**
     * This logout is a GET on the welfare-user path, and queryLogout below is a separate DELETE
     * under /gateway.
     */
    @GET("user/welfare-user/logout")
    Observable<BaseEntity> logout();

    /**
     * The dictionary type is chosen by the "type" query value, and results parse into
     * InterestBean.
     */
    @GET("web/config/dict-list")
    Observable<InterestBean> getDictList(@Query("type") String type);

    //更新
    @PUT("/gateway/customer/update")
    Observable<BaseEntity> updateUserInfo(@Body RequestBody requestBody);

    //    稳稳用户信息
    @GET("user/welfare-user/detail")
    Observable<UpdateBodyDataBean> requestUserInfo();

    /**
     * The unversioned step-reward path parses into WalkRewardBean.
     */
    @GET("user/user-steps/getWalk")
    Observable<WalkRewardBean> getUserWalk();

    /**
     * The v2 path parses into the same WalkRewardBean as getUserWalk, so callers can switch paths
     * without changing how they handle results.
     */
    @GET("user/user-steps/v2/getWalk")
    Observable<WalkRewardBean> getUserWalkV2();

    //获取步数修复
    @GET("user/user-steps/getStepRepair")
    Observable<RepairGoldBean> getStepRepair(@Query("position") String position);

    //    保存用户身体数据
    @POST("user/body-data/save")
    Observable<UpdateBodyDataBean> requestUpdateBodyData(@Body RequestBody requestBody);

    //保存稳稳用户个人信息
    @POST("user/welfare-user/updateWkUserInfo")
    Observable<BaseEntity> saveUserInfo(@Body RequestBody requestBody);

    //    绑定微信信息
    @POST("user/welfare-user/bindWechat")
    Observable<BingWechatBean> bindWechat(@Body RequestBody requestBody);

    //绑定支付宝账号接口
    @POST("account/save-alipay-amount")
    Observable<BindAliBean> bindAccount(@Body RequestBody requestBody);

    //领取任务金币接口
    @POST("activity/task/gold/receive")
    Observable<BaseEntity> receiveGold(@Body RequestBody requestBody);

    //任务详情
    @GET("activity/task/detail")
    Observable<TaskDtBean> taskDetail(@Query("taskId") String taskId);

    //新手任务完成情况
    @GET("activity/novice/task/completion")
    Observable<CompleteTaskBean> taskCompletion(@Query("id") String id);

    //获取金币数
    @POST("user/gold-coin/receiveGold")
    Observable<RewardGoldBean> getRewardGold(@Body RequestBody requestBody);

    //获取金币数
    @POST("user/gold-coin/v2/receiveGold")
    Observable<RewardGoldBean> getRewardGoldV2(@Body RequestBody requestBody);

    /**
     * There are no parameters, and the ad configuration parses into AdsConfigBean, the type
     * AppApplication stores under "ad_config".
     */
    @GET("user/config/shield-ad-management")
    Observable<AdsConfigBean> getAdManagement();


    //红包配置
    @POST("user/redPacket/config")
    Observable<RedPacketConfig> getRedPacketConfig();

    //红包ID
    @POST("user/redPacket/id")
    Observable<RedPacageID> getRedPacketId(@Body RequestBody requestBody);

    //领取红包
    @POST("user/redPacket/receive")
    Observable<RedPacketReceiveBean> getRedPacketReceive(@Body RequestBody requestBody);

    //账户信息
    @POST("account/info")
    Observable<UserCtrInfoBean> getInfo();

    /**
     * This overload sends app name, app type and channel as query parameters to a relative config
     * path, while the no-argument queryAppVersion goes to /gateway/config/version.
     */
    @GET("web/config/get-app-version")
    Observable<UpdateInfoEntity> queryAppVersion(@Query("appName") String appName, @Query("appType") String appType, @Query("channel") String channel);

    /**
     * The leading slash makes this and the other /gateway paths resolve from the host root, not
     * under the base URL's path.
     */
    @POST("/gateway/customer/login")
    Observable<UserBean> queryLogin(@Body RequestBody body);


    /**
     * The upload payload is whatever RequestBody the caller builds, and the result parses into
     * UploadFileBean.
     */
    @POST("/gateway/customer/upload")
    Observable<UploadFileBean> queryuploadFile(@Body RequestBody body);

    /**
     * This reads the profile from the gateway path and parses it into the same UserBean that
     * queryLogin returns.
     */
    @GET("/gateway/customer/info")
    Observable<UserBean> queryUserInfo();

    // 退出登录
    @DELETE("/gateway/customer/logout")
    Observable<UserBean> queryLogout();

    /**
     * No query parameters are sent, unlike the three-argument overload above.
     */
    @GET("/gateway/config/version")
    Observable<UpdateInfoEntity> queryAppVersion();

    //查询补丁
    @GET("/gateway/config/patch")
    Observable<Patch> queryPatch(@Query("baseVersionName") String baseVersionName, @Query("clientType") String clientType, @Query("patchVersion") String patchVersion);

    //完成任务接口
    @POST("activity/task/finish")
    Observable<BaseEntity> finishTask(@Body RequestBody requestBody);

    //开机配置接口
    @GET("user/get-sys-start-config")
    Observable<SysStartBean> getSysStartConfig(@Query("systemType") String systemType);

    /**
     * The favorites request posts a body and reuses VideoListBean, the same type as the tag,
     * category and small-video lists.
     */
    @POST("/gateway/video/favorite")
    Observable<VideoListBean> getMyFavorite(@Body RequestBody body);

    //首页底部图标列表
    @GET("web/config/bottom-icon-list")
    Observable<BottomIconBean> getBottomIconList();

//    获取系数
    @GET("risk/getCoefficient")
    Observable<CoefficientBean> getCoefficient();


    /**
     * This is a parameterless GET whose result is only the BaseEntity envelope.
     */
    @GET("risk/welfare-risk/activation")
    Observable<BaseEntity> getSMActivation();

    //首页任务模块
    @GET("activity/surplus/task/info")
    Observable<HomeTaskCenterBean> getHomeTaskCenterInfo();

    @PUT
    Observable<BaseEntity> setVideoPlay(@Url String url);

    /** 获取挽留红包的接口 */
    @GET("user/detainmentRedPackage/query")
    Observable<DetainmentRedPackageBean> detainmentRedPackage();

    /** 领取挽留弹窗的金币 */
    @POST("user/detainmentRedPackage/receive")
    Observable<DetainmentRedPackageBean> receiveWlGold(@Body RequestBody requestBody);

    /**
     * The body is posted and the result parses into AsListBean.
     */
    @POST("/gateway/customer/dic/asm")
    Observable<AsListBean>  asm(@Body RequestBody body);


    /**
     * This posts to the report sub-path and parses into the same AsListBean as asm.
     */
    @POST("/gateway/customer/dic/asm/report")
    Observable<AsListBean>  asmReport(@Body RequestBody body);

    /** 领取惊喜金币接口 */
    @POST("user/surpriseGold/v2/getAmount")
    Observable<ReceiveSupriseGoldBean> receiveSurpriseGold(@Body RequestBody body);

    /** 金币翻倍接口 */
    @POST("user/surpriseGold/v2/receive")
    Observable<ReceiveSupriseGoldBean> receiveSurpriseGoldDouble(@Body RequestBody body);


    /**
     * 获取视频标签列表
     */
    @GET("/gateway/video/{tagNumber}/tag/{pageIndex}/{pageSize}/{webp}")
    Observable<VideoListBean>  getVideoTagList(@Path("tagNumber") String tagNumber,@Path("pageIndex")int pageIndex, @Path("pageSize") int pageSize,@Path("webp")boolean webp);



    /**
     * 获取视频分类列表
     */
    @FormUrlEncoded
    @POST("/gateway/video/{categoryNumber}/latest")
    Observable<VideoListBean>  getVideoCategoryList(
            @Path("categoryNumber") String categoryNumber,
            @Field("pageIndex")int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("webp")boolean webp);



    /**
     * 视频播放
     */
    @PUT("/gateway/video/{audioNumber}/play")
    Observable<BaseEntity>  audioPlay(@Path("audioNumber") String audioNumber,@Body RequestBody body);

    /**
     * 获取视频详情
     */
    @GET("/gateway/video/{videoNumber}/detail")
    Observable<VideoDetailBean> getVideoDetail(@Path("videoNumber") String videoNumber);


    /**
     * 点赞视频设置
     */
    @PUT("/gateway/video/{videoNumber}/like")
    Observable<BaseEntity>  setVideoLike(@Path("videoNumber") String videoNumber);


    /**
     * 取消点赞
     */
    @DELETE("/gateway/video/{videoNumber}/cancel-like")
    Observable<BaseEntity>  setVideoCancelLike(@Path("videoNumber") String videoNumber);


    /**
     * 发现视频播放次数
     */
    @PUT("/gateway/video/{videoNumber}/explore-play")
    Observable<BaseEntity>  setVideoPlayOfDis(@Path("videoNumber") String videoNumber);

    /**
     * 分享视频
     */
    @PUT("/gateway/video/{videoNumber}/share")
    Observable<BaseEntity>  shareVideo(@Path("videoNumber") String videoNumber);


    /**
     * 小视频列表
     */
    @POST("user/get-video")
    Observable<VideoListBean>  getVideoSmallList(@Body RequestBody body);

    /**
     * This is a parameterless GET that reads the exchange limit into VideoLimitBean.
     */
    @GET("user/user-steps/exchangeIsLimit")
    Observable<VideoLimitBean> getVideoLimit();
	
}
