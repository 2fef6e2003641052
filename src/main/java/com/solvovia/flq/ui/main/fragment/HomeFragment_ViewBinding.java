/*
 * Connects HomeFragment to its layout: its constructor finds the four required views by id and
 * assigns them to the fragment's fields, and sends clicks on the refresh button and the city-lord
 * area to onViewClicked through a debouncing listener. The two clickable views are kept so that
 * unbind can detach their listeners. unbind nulls the fragment's view fields and its own
 * references and throws if it is called a second time, so it must be called at most once per
 * binding.
 */
package com.solvovia.flq.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.solvovia.flq.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewRefresh;

  private View viewCityLord;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.recyclerAc = Utils.findRequiredViewAsType(source, R.id.recycler_ac, "field 'recyclerAc'", RecyclerView.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_city_lord, "method 'onViewClicked'");
    viewCityLord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.recyclerAc = null;
    target.ivActivity = null;
    target.tvCity = null;

    // Detaching the listeners stops the views from keeping references to the fragment.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewCityLord.setOnClickListener(null);
    viewCityLord = null;
  }
}
