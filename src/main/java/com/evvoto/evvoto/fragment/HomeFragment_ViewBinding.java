/*
 * Links HomeFragment's bound fields and its click handler to the views of an inflated layout, then
 * undoes that link. The constructor looks up each id in source and casts the view to the field's
 * type. For the six clickable views it also sets a debouncing listener that forwards to
 * target.onViewClicked and keeps the view, so that unbind can detach it later. HomeFragment gets
 * this object from ButterKnife.bind in onCreateView and calls unbind in onDestroyView. unbind sets
 * every target field to null, removes each listener, and fails if called a second time.
 */
package com.evvoto.evvoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoto.evvoto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.slh.library.ui.RoundImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a null target means the bindings are already gone.
   */
  private HomeFragment target;

  /**
   * Each view with a click handler is kept, so unbind can remove its listener; views without
   * handlers need no field.
   */
  private View viewIvHomeShowMine;

  private View viewIvHomeSearch;

  private View viewLlMineFeedback;

  private View viewLlMineAbout;

  private View viewLlMineRecommend;

  private View viewBtnExitLogin;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_home_show_mine, "field 'ivHomeShowMine' and method 'onViewClicked'");
    target.ivHomeShowMine = Utils.castView(view, R.id.iv_home_show_mine, "field 'ivHomeShowMine'", ImageView.class);
    viewIvHomeShowMine = view;
    // Debounces repeated taps before passing the view to onViewClicked, which chooses its action
    // by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_search, "field 'ivHomeSearch' and method 'onViewClicked'");
    target.ivHomeSearch = Utils.castView(view, R.id.iv_home_search, "field 'ivHomeSearch'", ImageView.class);
    viewIvHomeSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step by findRequiredViewAsType.
    target.tvHomeSum = Utils.findRequiredViewAsType(source, R.id.tv_home_sum, "field 'tvHomeSum'", TextView.class);
    target.recyclerHome = Utils.findRequiredViewAsType(source, R.id.recycler_home, "field 'recyclerHome'", RecyclerView.class);
    target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_feedback, "field 'llMineFeedback' and method 'onViewClicked'");
    target.llMineFeedback = Utils.castView(view, R.id.ll_mine_feedback, "field 'llMineFeedback'", LinearLayout.class);
    viewLlMineFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_about, "field 'llMineAbout' and method 'onViewClicked'");
    target.llMineAbout = Utils.castView(view, R.id.ll_mine_about, "field 'llMineAbout'", LinearLayout.class);
    viewLlMineAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_recommend, "field 'llMineRecommend' and method 'onViewClicked'");
    target.llMineRecommend = Utils.castView(view, R.id.ll_mine_recommend, "field 'llMineRecommend'", LinearLayout.class);
    viewLlMineRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawerHome = Utils.findRequiredViewAsType(source, R.id.drawer_home, "field 'drawerHome'", DrawerLayout.class);
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SmartRefreshLayout.class);
    target.llHomeRoot = Utils.findRequiredViewAsType(source, R.id.ll_home_root, "field 'llHomeRoot'", LinearLayout.class);
    target.ivHomeDrawerName = Utils.findRequiredViewAsType(source, R.id.iv_home_drawer_name, "field 'ivHomeDrawerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onViewClicked'");
    target.btnExitLogin = Utils.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'", Button.class);
    viewBtnExitLogin = view;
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
    HomeFragment target = this.target;
    // Calling unbind a second time throws an IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the fragment keeps no views after its view is destroyed.
    target.ivHomeShowMine = null;
    target.ivHomeSearch = null;
    target.tvHomeSum = null;
    target.recyclerHome = null;
    target.ivMineHead = null;
    target.llMineFeedback = null;
    target.llMineAbout = null;
    target.llMineRecommend = null;
    target.drawerHome = null;
    target.srlHome = null;
    target.llHomeRoot = null;
    target.ivHomeDrawerName = null;
    target.btnExitLogin = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, which refer to
    // the fragment.
    viewIvHomeShowMine.setOnClickListener(null);
    viewIvHomeShowMine = null;
    viewIvHomeSearch.setOnClickListener(null);
    viewIvHomeSearch = null;
    viewLlMineFeedback.setOnClickListener(null);
    viewLlMineFeedback = null;
    viewLlMineAbout.setOnClickListener(null);
    viewLlMineAbout = null;
    viewLlMineRecommend.setOnClickListener(null);
    viewLlMineRecommend = null;
    viewBtnExitLogin.setOnClickListener(null);
    viewBtnExitLogin = null;
  }
}
