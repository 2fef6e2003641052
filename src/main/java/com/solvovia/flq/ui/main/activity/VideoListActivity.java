/*
 * Screen registered under the ARouter path /main/VideoListActivity that sets its title and hosts a
 * VideoListFragment in frame_layout; its only click handler closes it from img_back.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvovia.flq.R;
import com.solvovia.flq.base.SimpleActivity;
import com.solvovia.flq.ui.main.fragment.VideoListFragment;
import com.solvovia.flq.widget.statusbarcompat.StatusBarCompat;

/**
 * 看看列表界面
 */
@Route(path = "/main/VideoListActivity")
public class VideoListActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_list_activity;
    }

    @Override
    protected void initView() {
        tvTitle.setText("看看");
        StatusBarCompat.translucentStatusBarForImage(this, true, true);
        // A fragment from VideoListFragment.getInstance() is added on each initView call;
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, where commit() would throw.
        VideoListFragment videoListFragment = VideoListFragment.getInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, videoListFragment);
        transaction.commitAllowingStateLoss();
    }

}
