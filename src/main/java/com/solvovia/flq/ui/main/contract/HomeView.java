/*
 * Callbacks the home screen receives: user info or its failure, the main and floating banners,
 * daily share data tagged with a task string, and floating ball data. The last one is a gold
 * reward delivered together with the ball bean it belongs to.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.BallRewardBean;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.ui.main.bean.RewardGoldBean;
import com.solvovia.flq.ui.main.bean.ShareDailyBean;
import com.solvovia.flq.ui.main.bean.UserCtrInfoBean;

public interface HomeView extends BaseView {
    void getUserInfo(UserCtrInfoBean userInfoBean);

    void getUserInfoFail();

    void getBannerSuccess(HomeBannerBean bean);

    void getBannerFloatSuccess(HomeBannerBean bean);

    void getShareDaily(String task, ShareDailyBean bean);

    void getBallSuccess(BallRewardBean.DataBean bean);

    void getRewardGoldSuccess(RewardGoldBean rewardGoldBean, BallRewardBean.DataBean.BallBean ballBean);
}
