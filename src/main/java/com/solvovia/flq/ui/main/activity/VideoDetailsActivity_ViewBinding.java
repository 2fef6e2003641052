/*
 * Binds VideoDetailsActivity's list (id discoveryList) and its no-network layout into fields, and
 * forwards taps on the close-voice, back and no-network views to onViewClicked through debouncing
 * listeners. Those three views are kept only here so unbind() can detach their listeners; unbind()
 * clears everything once and throws IllegalStateException on a second call.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  private VideoDetailsActivity target;

  private View viewRlCloseVoice;
  private View viewRlBack;
  private View viewNoNetworkTv;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    // Uses the decor view as the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discoveryList, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.no_network_ll, "field 'll_no_network'", LinearLayout.class);
    // These views have no activity field; findRequiredView still throws when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.rl_close_voice, "method 'onViewClicked'");
    viewRlCloseVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_network_tv, "method 'onViewClicked'");
    viewNoNetworkTv = view;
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
    VideoDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_no_network = null;

    // Listeners are removed after target is cleared; until then the anonymous listeners keep a
    // reference to the activity.
    viewRlCloseVoice.setOnClickListener(null);
    viewRlCloseVoice = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewNoNetworkTv.setOnClickListener(null);
    viewNoNetworkTv = null;
  }
}
