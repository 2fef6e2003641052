/*
 * Shows a screen titled with an area name that callers pass in the "key_area" extra, either
 * through launch or through the route path declared on the class. The title bar's back action
 * finishes the screen.
 */
package com.solvovia.flq.ui.main.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvovia.flq.R;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.widget.TitleBar;

@Route(path = "/main/CityLordActivity")
public class CityLordActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Puts the area into a plain intent aimed at this class and starts it from the given context;
     * a null area reaches initView as a null title.
     */
    public static void launch(Context context,String area){
        Intent intent = new Intent();
        intent.setClass(context,CityLordActivity.class);
        intent.putExtra("key_area",area);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_lord;
    }

    @Override
    protected void initView() {

        // Reads the extra written by launch; a route opened without it yields null here.
        String area = getIntent().getStringExtra("key_area");

        mTitleBar.setTitle(area);
        mTitleBar.setClickBackFinish();

    }

    @Override
    public void netError() {

    }

    @Override
    public void inject(ActivityComponent component) {

    }
}
