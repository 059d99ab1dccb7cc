/*
 * Connects the back button and the WeChat login image in WxLoginActivity's layout to its
 * onViewClicked method through debouncing click listeners, and disconnects them again in unbind.
 */
package com.evvoto.evvoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoto.evvoto.R;

public class WxLoginActivity_ViewBinding implements Unbinder {
  private WxLoginActivity target;

  private View wcBackView;

  private View ivWxloginView;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    // Without an explicit root view, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginActivity_ViewBinding(final WxLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wc_back, "method 'onViewClicked'");
    wcBackView = view;
    // Both listeners forward to the same target method, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wxlogin, "method 'onViewClicked'");
    ivWxloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the views' references to the activity.
    wcBackView.setOnClickListener(null);
    wcBackView = null;
    ivWxloginView.setOnClickListener(null);
    ivWxloginView = null;
  }
}
