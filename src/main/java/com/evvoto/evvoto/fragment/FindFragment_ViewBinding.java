/*
 * Finds recycler_find and srl_find in the fragment's root view, assigns them to its fields, and
 * clears those fields again in unbind.
 */
package com.evvoto.evvoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoto.evvoto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // The type argument makes the found view come back as RecyclerView and SmartRefreshLayout
    // rather than a plain View.
    target.recyclerFind = Utils.findRequiredViewAsType(source, R.id.recycler_find, "field 'recyclerFind'", RecyclerView.class);
    target.srlFind = Utils.findRequiredViewAsType(source, R.id.srl_find, "field 'srlFind'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled, and a second unbind
    // throws.
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerFind = null;
    target.srlFind = null;
  }
}
