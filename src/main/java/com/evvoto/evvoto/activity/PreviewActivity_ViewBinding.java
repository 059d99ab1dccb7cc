/*
 * Binds PreviewActivity's views from its layout and routes clicks on the finish, edit and delete
 * icons to the activity's onViewClicked. The constructor looks up each required view by id, casts
 * it, and stores it in the activity's fields. The three clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears every field the constructor set, and it may run
 * only once per binding.
 */
package com.evvoto.evvoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoto.evvoto.R;
import com.slh.library.ui.RoundImageView;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PreviewActivity target;

  private View viewIvFinishPreview;

  private View viewIvPreviewEdit;

  private View viewIvPreviewDel;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout; the activity's content view must already be set.
   */
  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is not in the layout; the quoted
    // text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_finish_preview, "field 'ivFinishPreview' and method 'onViewClicked'");
    target.ivFinishPreview = Utils.castView(view, R.id.iv_finish_preview, "field 'ivFinishPreview'", ImageView.class);
    viewIvFinishPreview = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview_edit, "field 'ivPreviewEdit' and method 'onViewClicked'");
    target.ivPreviewEdit = Utils.castView(view, R.id.iv_preview_edit, "field 'ivPreviewEdit'", ImageView.class);
    viewIvPreviewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview_del, "field 'ivPreviewDel' and method 'onViewClicked'");
    target.ivPreviewDel = Utils.castView(view, R.id.iv_preview_del, "field 'ivPreviewDel'", ImageView.class);
    viewIvPreviewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only stored and get no listener, so unbind has nothing to do for them except
    // null their fields.
    target.rivPreviewHead = Utils.findRequiredViewAsType(source, R.id.riv_preview_head, "field 'rivPreviewHead'", RoundImageView.class);
    target.tvPreviewName = Utils.findRequiredViewAsType(source, R.id.tv_preview_name, "field 'tvPreviewName'", TextView.class);
    target.tvPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_preview_time, "field 'tvPreviewTime'", TextView.class);
    target.tvPreviewContent = Utils.findRequiredViewAsType(source, R.id.tv_preview_content, "field 'tvPreviewContent'", TextView.class);
    target.recyclerPreviewImgs = Utils.findRequiredViewAsType(source, R.id.recycler_preview_imgs, "field 'recyclerPreviewImgs'", RecyclerView.class);
    target.llPreviewUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_preview_user_info, "field 'llPreviewUserInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second call fails here instead of going on to dereference listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinishPreview = null;
    target.ivPreviewEdit = null;
    target.ivPreviewDel = null;
    target.rivPreviewHead = null;
    target.tvPreviewName = null;
    target.tvPreviewTime = null;
    target.tvPreviewContent = null;
    target.recyclerPreviewImgs = null;
    target.llPreviewUserInfo = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    viewIvFinishPreview.setOnClickListener(null);
    viewIvFinishPreview = null;
    viewIvPreviewEdit.setOnClickListener(null);
    viewIvPreviewEdit = null;
    viewIvPreviewDel.setOnClickListener(null);
    viewIvPreviewDel = null;
  }
}
