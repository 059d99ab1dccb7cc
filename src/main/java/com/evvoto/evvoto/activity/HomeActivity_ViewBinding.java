/*
 * Binds HomeActivity's two tab views and its add button, and sends clicks on all three to
 * onViewClicked, which tells them apart by view id. One shared debouncing listener serves all
 * three views. Each view is also kept in its own field, so unbind can detach the listener and
 * clear the activity's fields; unbind may run only once.
 */
package com.evvoto.evvoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoto.evvoto.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View tabNoteView;

  private View tabFindView;

  private View addView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // One listener instance is enough, because the activity's handler dispatches on the clicked
    // view's id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the method that needed it.
    tabNoteView = Utils.findRequiredView(source, R.id.tv_home_tab_note, "field 'tvHomeTabNote' and method 'onViewClicked'");
    target.tvHomeTabNote = Utils.castView(tabNoteView, R.id.tv_home_tab_note, "field 'tvHomeTabNote'", TextView.class);
    tabNoteView.setOnClickListener(click);
    tabFindView = Utils.findRequiredView(source, R.id.tv_home_tab_find, "field 'tvHomeTabFind' and method 'onViewClicked'");
    target.tvHomeTabFind = Utils.castView(tabFindView, R.id.tv_home_tab_find, "field 'tvHomeTabFind'", TextView.class);
    tabFindView.setOnClickListener(click);
    addView = Utils.findRequiredView(source, R.id.iv_home_add, "field 'ivHomeAdd' and method 'onViewClicked'");
    target.ivHomeAdd = Utils.castView(addView, R.id.iv_home_add, "field 'ivHomeAdd'", ImageView.class);
    addView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeTabNote = null;
    target.tvHomeTabFind = null;
    target.ivHomeAdd = null;

    // Each view's listener is removed before the reference is dropped, so no bound view keeps a
    // path through the listener to the activity.
    tabNoteView.setOnClickListener(null);
    tabNoteView = null;
    tabFindView.setOnClickListener(null);
    tabFindView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
