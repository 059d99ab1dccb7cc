/*
 * Binds FeedBackActivity's feedback field and send view, and routes clicks on the send view to
 * onViewClicked. unbind detaches that listener and clears the activity's fields.
 */
package com.evvoto.evvoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoto.evvoto.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * The send view is kept here so unbind can remove the click listener from the same view it was
   * set on.
   */
  private View sendView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    sendView = Utils.findRequiredView(source, R.id.tv_feedback_send, "field 'tvFeedbackSend' and method 'onViewClicked'");
    target.tvFeedbackSend = Utils.castView(sendView, R.id.tv_feedback_send, "field 'tvFeedbackSend'", TextView.class);
    // The debouncing listener ignores a click that follows another too closely, which keeps a
    // double tap from sending the same feedback twice.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.tvFeedbackSend = null;

    // The listener is an anonymous class that refers to the activity, so removing it stops the
    // view from holding on to the unbound activity.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
