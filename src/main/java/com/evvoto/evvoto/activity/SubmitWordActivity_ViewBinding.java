/*
 * Connects SubmitWordActivity's annotated fields to views in its layout and routes clicks on the
 * back icon, the submit text and the visibility row to onViewClicked. The constructor looks up
 * each view, casts it and wires the listeners; unbind clears all of them and can run only once.
 */
package com.evvoto.evvoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoto.evvoto.R;

public class SubmitWordActivity_ViewBinding implements Unbinder {
  private SubmitWordActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View viewIvTitleBarLeft;

  private View viewTvTitleBarRight;

  private View viewLlSubmitWorksLook;

  @UiThread
  public SubmitWordActivity_ViewBinding(SubmitWordActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitWordActivity_ViewBinding(final SubmitWordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type; the description
    // string names the field in that error.
    target.etSubmitWorksContent = Utils.findRequiredViewAsType(source, R.id.et_submit_works_content, "field 'etSubmitWorksContent'", EditText.class);
    target.recyclerSubmitWorks = Utils.findRequiredViewAsType(source, R.id.recycler_submit_works, "field 'recyclerSubmitWorks'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft' and method 'onViewClicked'");
    target.ivTitleBarLeft = Utils.castView(view, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
    viewIvTitleBarLeft = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap on submit does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitleBarContent = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_content, "field 'tvTitleBarContent'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight' and method 'onViewClicked'");
    target.tvTitleBarRight = Utils.castView(view, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    viewTvTitleBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewBarLine = Utils.findRequiredView(source, R.id.view_bar_line, "field 'viewBarLine'");
    target.recyclerSubmitWorksColor = Utils.findRequiredViewAsType(source, R.id.recycler_submit_works_color, "field 'recyclerSubmitWorksColor'", RecyclerView.class);
    target.tvSubmitWorkLook = Utils.findRequiredViewAsType(source, R.id.tv_submit_work_look, "field 'tvSubmitWorkLook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_submit_works_look, "field 'llSubmitWorksLook' and method 'onViewClicked'");
    target.llSubmitWorksLook = Utils.castView(view, R.id.ll_submit_works_look, "field 'llSubmitWorksLook'", LinearLayout.class);
    viewLlSubmitWorksLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitWordActivity target = this.target;
    // A second unbind fails here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSubmitWorksContent = null;
    target.recyclerSubmitWorks = null;
    target.ivTitleBarLeft = null;
    target.tvTitleBarContent = null;
    target.ivTitleBarRight = null;
    target.tvTitleBarRight = null;
    target.viewBarLine = null;
    target.recyclerSubmitWorksColor = null;
    target.tvSubmitWorkLook = null;
    target.llSubmitWorksLook = null;

    // Listeners are removed so the retained views stop holding references to the activity.
    viewIvTitleBarLeft.setOnClickListener(null);
    viewIvTitleBarLeft = null;
    viewTvTitleBarRight.setOnClickListener(null);
    viewTvTitleBarRight = null;
    viewLlSubmitWorksLook.setOnClickListener(null);
    viewLlSubmitWorksLook = null;
  }
}
