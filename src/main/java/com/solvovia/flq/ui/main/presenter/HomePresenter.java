/*
 * Feeds the home tab with banners, the share picture, account info and the reward balls, and opens
 * the dialogs and pages the tab needs for them. Network calls run on the IO scheduler and answer
 * on the main thread through HomeView. Banner answers are also written to files via FileUtil,
 * under one key per banner kind. Dialogs and activity starts need an Activity, which activity()
 * only gets when the view is a Fragment. Claiming a ball goes showWalletDialog, then receiveGold,
 * then the view's getRewardGoldSuccess, which can call openRewardPage.
 */
package com.solvovia.flq.ui.main.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.WebUrls;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.common.scheme.UrlRouter;
import com.solvovia.flq.ui.main.activity.WalletAdActivity;
import com.solvovia.flq.ui.main.bean.BallRewardBean;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.ui.main.bean.RewardGoldBean;
import com.solvovia.flq.ui.main.bean.UserCtrInfoBean;
import com.solvovia.flq.ui.main.contract.HomeView;
import com.solvovia.flq.utils.FileUtil;
import com.solvovia.flq.utils.ImageUtil;
import com.solvovia.flq.utils.MyToaste;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * The home tab: banners (kept in files under the keys the tab reads), the share picture, the
 * account, the reward balls and their claim.
 */
public class HomePresenter extends BasePresenter<HomeView> {
    private final ApiService mApiService;

    @Inject
    public HomePresenter(ApiService apiService) {
        mApiService = apiService;
    }

    /** The activity list's banners, kept under "banner". */
    public void loadBanner(String position) {
        // The true flag routes the answer to getBannerSuccess; false routes it to
        // getBannerFloatSuccess.
        loadBanner(position, "banner", true);
    }

    /** The float icon's banner, kept under "home_float". */
    public void loadFloatBanner(String position) {
        loadBanner(position, "home_float", false);
    }

    /** The tab shows what is kept under the key, so it is told after a failure too. */
    private void loadBanner(String position, String key, boolean list) {
        // Both public loaders share this request and differ only in storage key and callback.
        addSubscribe(mApiService.getHomeBanner(position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if ("200".equals(bean.getCode())) {
                        // Only a "200" answer overwrites the stored file, so a failed answer keeps
                        // the last good banners on disk.
                        FileUtil.setObjectData(AppApplication.getInstance(), bean, key);
                    }
                    // Runs for every answer, including non-"200" ones, so the view gets the bean
                    // either way. On a thrown error it gets null.
                    bannerLoaded(list, bean);
                }, e -> bannerLoaded(list, null)));
    }

    private void bannerLoaded(boolean list, HomeBannerBean bean) {
        if (mView == null) {
            return;
        }
        if (list) {
            mView.getBannerSuccess(bean);
        } else {
            mView.getBannerFloatSuccess(bean);
        }
    }

    public void loadShareDaily(String type) {
        addSubscribe(mApiService.getShareDaily(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView != null) {
                        // The view gets every answer whatever its code. Errors are ignored, so the
                        // view never hears of them.
                        mView.getShareDaily(type, bean);
                    }
                }, e -> {
                }));
    }

    public void loadUserInfo() {
        addSubscribe(mApiService.getInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView == null) {
                        return;
                    }
                    // Success needs both a "200" code and data. Anything else, and a thrown error
                    // too, ends in getUserInfoFail.
                    if ("200".equals(bean.getCode()) && bean.getData() != null) {
                        mView.getUserInfo(bean);
                    } else {
                        mView.getUserInfoFail();
                    }
                }, e -> {
                    if (mView != null) {
                        mView.getUserInfoFail();
                    }
                }));
    }

    public void loadBallReward() {
        addSubscribe(mApiService.getBallReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A bad code or missing data is dropped silently, while a thrown error reaches
                    // netError.
                    if (mView != null && "200".equals(bean.getCode()) && bean.getData() != null) {
                        mView.getBallSuccess(bean.getData());
                    }
                }, e -> {
                    if (mView != null) {
                        mView.netError();
                    }
                }));
    }

    /** The ball's gold, with the user's balance when known; claiming it moves the gold to the balance. */
    public void showWalletDialog(BallRewardBean.DataBean.BallBean ball, UserCtrInfoBean.DataBean info) {
        Activity activity = activity();
        // Without an activity there is nothing to host the dialog, and without a ball there is
        // nothing to claim.
        if (activity == null || ball == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("+" + ball.getNum() + "金币")
                .setMessage(info == null ? null : "当前金币：" + info.getGold())
                .setPositiveButton("领取", (d, which) -> receiveGold(ball))
                .setNegativeButton("取消", null)
                .show();
    }

    private void receiveGold(BallRewardBean.DataBean.BallBean ball) {
        Map<String, Object> body = new HashMap<>();
        // Only the ball's code is sent. The amount credited comes back in the answer.
        body.put("code", ball.getCode());
        addSubscribe(mApiService.getRewardGold(JsonRequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView == null) {
                        return;
                    }
                    // Reads the public data field directly. A bad answer toasts the backend's
                    // message only while an activity is still reachable.
                    if ("200".equals(bean.getCode()) && bean.data != null) {
                        mView.getRewardGoldSuccess(bean, ball);
                    } else if (activity() != null) {
                        MyToaste.getInstance(activity()).toastShort(bean.getMessage());
                    }
                }, e -> {
                    if (mView != null) {
                        mView.netError();
                    }
                }));
    }

    /** The invitation ball with nothing in it: the share picture and the way to invite. */
    public void showInviteDialog(String imageUrl) {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        // The image view is built in code as the dialog's body. With an empty URL it stays blank.
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtil.display(imageUrl, image);
        }
        new AlertDialog.Builder(activity)
                .setTitle("邀请好友领金币")
                .setView(image)
                .setPositiveButton("邀请好友", (d, which) -> UrlRouter.open(activity, WebUrls.INVITATION_URL))
                .setNegativeButton("取消", null)
                .show();
    }

    /** The reward popup for the claimed gold, styled by the ball's kind (3 invite, 2 video, 1 other). */
    public void openRewardPage(RewardGoldBean gold, BallRewardBean.DataBean.BallBean ball) {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        // The type starts as "1", and only the ball codes below change it. For example,
        // "randomInvitationNum" gives "3", "randomHideNum2" gives "2" because it contains
        // "randomHideNum", and any other code keeps "1".
        String type = "1";
        // TextUtils.equals tolerates a null code, and the next branch checks for null before
        // calling contains.
        if (TextUtils.equals(ball.getCode(), "randomInvitationNum")) {
            type = "3";
        } else if (ball.getCode() != null && ball.getCode().contains("randomHideNum")) {
            type = "2";
        }
        Intent intent = new Intent(activity, WalletAdActivity.class);
        // The shown amount is the backend's receiveAmount, passed as a string, not the ball's own
        // number.
        intent.putExtra("money", String.valueOf(gold.data.getReceiveAmount()));
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /** Shows the place's city in the label, once the reverse lookup answers. */
    public void getLocationAddress(Location location, TextView textView) {
        // Locale.CHINA asks the geocoder for names in that locale.
        Geocoder geocoder = new Geocoder(textView.getContext(), Locale.CHINA);
        // getFromLocation blocks, so fromCallable runs it on the IO scheduler. Only the first
        // match is requested.
        addSubscribe(Observable.fromCallable(() -> geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                    String city = city(addresses);
                    // An empty result or a failed lookup leaves the label's current text in place.
                    if (!TextUtils.isEmpty(city)) {
                        textView.setText(city);
                    }
                }, e -> {
                }));
    }

    private static String city(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        Address address = addresses.get(0);
        // Falls back to the admin area when the locality is empty. An address with an admin area
        // but no locality shows the admin area.
        return TextUtils.isEmpty(address.getLocality()) ? address.getAdminArea() : address.getLocality();
    }

    private Activity activity() {
        // Only a Fragment view yields an activity, and getActivity() is null once the fragment
        // detaches, so callers check for null every time.
        return mView instanceof Fragment ? ((Fragment) mView).getActivity() : null;
    }
}
