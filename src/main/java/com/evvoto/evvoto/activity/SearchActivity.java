/*
 * Searches posts by keyword, shows the results as a paged list, and opens a preview when a row is
 * tapped. A search can start from a tap on the search text view, the keyboard's search action, a
 * pull-to-refresh, or a resume after an earlier search; each of these resets paging and calls
 * search. Load-more instead advances page and appends. search posts the keyword, page and pageSize
 * with the saved token, and on a 2000 code either replaces or extends listBeans, the list the
 * adapter shows. The triggers and the response callback share page and isRefresh, so both must be
 * set before search is called.
 */
package com.evvoto.evvoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoto.evvoto.APP;
import com.evvoto.evvoto.R;
import com.evvoto.evvoto.bean.IndexBean;
import com.evvoto.evvoto.http.ApiConfigs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.slh.library.LibraryApplication;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseActivity;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.KeyUtils;
import com.slh.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_finish_search)
    ImageView ivFinishSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.tv_search_no_data)
    TextView tvSearchNoData;
    @BindView(R.id.srl_search)
    SmartRefreshLayout srlSearch;
    /**
     * Trimmed text of the last accepted search. It stays null until a search is made, which keeps
     * onResume from searching.
     */
    private String searchContent;
    /**
     * The page number sent with each request. It resets to 1 on refresh, a new keyword and resume,
     * and is incremented on load-more and taken back when that load-more fails.
     */
    private int page = 1;
    /**
     * Number of items asked for per page, sent as pageSize.
     */
    private int pageSize = 10;

    /**
     * Tells the response handler whether to clear listBeans first (true) or append to it (false).
     * Each trigger sets it just before calling search.
     */
    private boolean isRefresh = true;

    private SingleAdapter<IndexBean.DataBean.ListBean> indexAdapter;

    /**
     * The backing list handed to the adapter. It is changed in place and the adapter is then
     * notified, so this same instance must be kept.
     */
    private List<IndexBean.DataBean.ListBean> listBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The editor listener and the delayed focus request both use etSearch, so they must come
        // after ButterKnife.bind.
        addEditTextLinsenter();
        initRecycler();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @OnClick({R.id.iv_finish_search, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish_search:
                finish();
                break;
            case R.id.tv_search:
                // Trimming makes input of only spaces count as empty, which shows a prompt toast
                // instead of searching.
                searchContent = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchContent)) {
                    // A new keyword starts from its first page and replaces the results.
                    page = 1;
                    isRefresh = true;
                    search();
                } else {
                    ToastUtil.showToast("请输入您要搜索的内容!");
                }
                break;
        }
    }

    private void search() {
        // The loading indicator is dismissed in both the success and the error callback.
        showLoading(this);
        // Tagging the request with the activity groups it under this activity for OkGo's tag-based
        // cancel.
        OkGo.<IndexBean>post(ApiConfigs.SEARCH)
                .tag(this)
                .headers("token", Constant.TOKEN)
                .params("keyword", searchContent)
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(new JsonCallback<IndexBean>() {
            @Override
            public void onSuccess(Response<IndexBean> response) {
                dissLoading();
                // Only code 2000 updates the list; any other code shows the server's message
                // instead.
                if (response.body().getCode() == 2000) {
                    if (isRefresh) {
                        listBeans.clear();
                        // A search from the button or from resume may have no animation running,
                        // so each finish call is guarded by a check of the matching state.
                        if (srlSearch.isRefreshing()) {
                            srlSearch.finishRefresh();
                        }
                    } else {
                        if (srlSearch.isLoading()) {
                            srlSearch.finishLoadmore();
                        }
                    }
                    // For example, a load-more for page 2 with 10 items already shown leaves
                    // listBeans with 20 entries after a full page.
                    listBeans.addAll(response.body().getData().getList());
                    indexAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(response.body().getMsg());
                    if (srlSearch.isRefreshing()) {
                        srlSearch.finishRefresh();
                    }
                    if (srlSearch.isLoading()) {
                        srlSearch.finishLoadmore();
                        // The page that failed is asked for again by the next load-more.
                        page--;
                    }
                }
            }

            @Override
            public void onError(Response<IndexBean> response) {
                // Request or parsing failures end up here and undo paging the same way a non-2000
                // code does.
                super.onError(response);
                dissLoading();
                ToastUtil.showToast(response.message());
                if (srlSearch.isRefreshing()) {
                    srlSearch.finishRefresh();
                }
                if (srlSearch.isLoading()) {
                    srlSearch.finishLoadmore();
                    page--;
                }
            }
        });
    }

    private void initRecycler() {
        srlSearch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reuses the stored searchContent rather than reading the text
                // field again.
                page = 1;
                isRefresh = true;
                search();
            }
        });
        srlSearch.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: after the first page, page becomes 2 and the new items are appended; if
                // that request fails, page goes back to 1.
                page++;
                isRefresh = false;
                search();
            }
        });
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the item's content and its ctime string.
        indexAdapter = new SingleAdapter<IndexBean.DataBean.ListBean>(this, listBeans, R.layout.item_search) {
            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, IndexBean.DataBean.ListBean listBean) {
                TextView tvContent = holder.getView(R.id.tv_item_search_title);
                TextView tvTime = holder.getView(R.id.tv_item_search_time);
                tvContent.setText(listBean.getContent());
                tvTime.setText(listBean.getCtime());
            }
        };
        recyclerSearch.setAdapter(indexAdapter);
        indexAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, PreviewActivity.class);
                // ListBean is passed as a Serializable extra.
                intent.putExtra("listBean", listBeans.get(position));
                // Passes type 1 when the item's uid equals the logged-in user's uid and 2
                // otherwise. This depends on APP.userBean having been set at login.
                if (APP.userBean.getData().getUserInfo().getUid() == listBeans.get(position).getUid()) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }
                startActivity(intent);
            }
        });
    }

    private void addEditTextLinsenter() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        KeyUtils.closeInoutDecorView(SearchActivity.this);
                        searchContent = etSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(searchContent)) {
                            page = 1;
                            isRefresh = true;
                            search();
                        } else {
                            ToastUtil.showToast("请输入您要搜索的内容!");
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        // Posting with zero delay runs the focus and keyboard request on a later turn of the
        // message queue, after onCreate has returned.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) LibraryApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(etSearch, 0);
                }
            }
        }, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the last keyword search every time the activity resumes, from page 1 as a refresh,
        // so the results are replaced and not appended again. It does nothing before the first
        // search.
        if (!TextUtils.isEmpty(searchContent)) {
            page = 1;
            isRefresh = true;
            search();
        }
    }
}
