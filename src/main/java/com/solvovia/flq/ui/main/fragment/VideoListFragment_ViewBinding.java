/*
 * ButterKnife binding for VideoListFragment: the constructor finds the recycler, refresh layout,
 * root and no-network views in the source view and writes them into the fragment's fields. It also
 * routes clicks on no_network_tv to onViewClicked through a debouncing listener. unbind clears
 * those fields and that listener and works once per binding; a second call throws
 * IllegalStateException.
 */
package com.solvovia.flq.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.flq.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  private View noNetworkView;

  @UiThread
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if its id is missing from the layout or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.view_root = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'view_root'", RelativeLayout.class);
    target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.no_network_ll, "field 'll_no_network'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.no_network_tv, "method 'onViewClicked'");
    noNetworkView = view;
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
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.view_root = null;
    target.ll_no_network = null;

    // Clearing the listener drops the anonymous listener, which holds a reference to the fragment.
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
