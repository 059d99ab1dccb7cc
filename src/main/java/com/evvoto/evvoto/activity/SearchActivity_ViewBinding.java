/*
 * Binds SearchActivity's views by id and sends clicks on the back icon and the search text to its
 * onViewClicked. Each required view is looked up from the given root and cast. The two clickable
 * views are kept so that unbind can remove their listeners after clearing the activity's fields.
 */
package com.evvoto.evvoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoto.evvoto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws.
   */
  private SearchActivity target;

  private View viewIvFinishSearch;

  private View viewTvSearch;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish_search, "field 'ivFinishSearch' and method 'onViewClicked'");
    target.ivFinishSearch = Utils.castView(view, R.id.iv_finish_search, "field 'ivFinishSearch'", ImageView.class);
    viewIvFinishSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etSearch gets no click listener here; the activity attaches its own editor action listener
    // to it.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.tvSearchNoData = Utils.findRequiredViewAsType(source, R.id.tv_search_no_data, "field 'tvSearchNoData'", TextView.class);
    target.srlSearch = Utils.findRequiredViewAsType(source, R.id.srl_search, "field 'srlSearch'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against unbinding twice, since the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinishSearch = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.recyclerSearch = null;
    target.tvSearchNoData = null;
    target.srlSearch = null;

    // Detaching the listeners frees the anonymous classes that capture the activity.
    viewIvFinishSearch.setOnClickListener(null);
    viewIvFinishSearch = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
