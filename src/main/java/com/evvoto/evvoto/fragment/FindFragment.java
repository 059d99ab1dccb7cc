/*
 * Shows a paged list from the FIND endpoint in a RecyclerView inside a pull-to-refresh layout.
 * initData fetches page 1 and builds the list. Pull-to-refresh resets page to 1 and replaces the
 * data, while load-more advances page and appends. A failed load-more steps page back so the same
 * page is retried. Tapping an item opens PreviewActivity with that item.
 */
package com.evvoto.evvoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoto.evvoto.R;
import com.evvoto.evvoto.activity.PreviewActivity;
import com.evvoto.evvoto.bean.IndexBean;
import com.evvoto.evvoto.http.ApiConfigs;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseLazyFragment;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.event.EventCenter;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.ui.RoundImageView;
import com.slh.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseLazyFragment {
    @BindView(R.id.recycler_find)
    RecyclerView recyclerFind;
    @BindView(R.id.srl_find)
    SmartRefreshLayout srlFind;
    Unbinder unbinder;
    /**
     * One-based page number sent with each request; pageSize stays 10.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Decides whether the next successful response replaces the list (true) or appends to it
     * (false); it starts true so the first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<IndexBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private SingleAdapter adapter;

    @Override
    protected void initData() {
        // getData only enqueues the request; its callback runs later, after initRecycler has
        // created the adapter it notifies.
        getData();
        initRecycler();
    }

    private void getData() {
        // The loading indicator is shown for pull-to-refresh and load-more as well as the first
        // load.
        showLoading(context);
        OkGo.<IndexBean>post(ApiConfigs.FIND).tag(this)
                .headers("token", Constant.TOKEN)
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(new JsonCallback<IndexBean>() {
                    @Override
                    public void onSuccess(Response<IndexBean> response) {
                        dissLoading();
                        if (response.body().getCode() == 2000) {
                            // Example: with 20 items from pages 1 and 2, a pull-to-refresh sets
                            // page 1, and this branch clears the list so it ends with the 10 new
                            // items.
                            if (isRefresh) {
                                listBeans.clear();
                                // Checked first because the initial load from initData is not a
                                // pull gesture, so the layout is not refreshing then.
                                if (srlFind.isRefreshing()) {
                                    srlFind.finishRefresh();
                                }
                            } else {
                                if (srlFind.isLoading()) {
                                    srlFind.finishLoadmore();
                                }
                            }
                            // On a load-more of page 3 returning 10 items, the list grows from 20
                            // to 30.
                            listBeans.addAll(response.body().getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                            // A refresh failure keeps the old list and only stops the spinner.
                            if (srlFind.isRefreshing()) {
                                srlFind.finishRefresh();
                            }
                            if (srlFind.isLoading()) {
                                srlFind.finishLoadmore();
                                // The page that failed is asked for again by the next load-more.
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<IndexBean> response) {
                        super.onError(response);
                        dissLoading();
                        ToastUtil.showToast(response.message());
                        if (srlFind.isRefreshing()) {
                            srlFind.finishRefresh();
                        }
                        if (srlFind.isLoading()) {
                            srlFind.finishLoadmore();
                            // Example: if page 3 fails, page drops back to 2, so the next
                            // load-more asks for 3 again.
                            page--;
                        }
                    }
                });
    }

    private void initRecycler() {
        srlFind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Together with isRefresh true, this makes the next successful response replace
                // the list from page 1.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        srlFind.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, so the failure paths in getData must undo it.
                page = page + 1;
                isRefresh = false;
                getData();
            }
        });
        recyclerFind.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SingleAdapter<IndexBean.DataBean.ListBean>(context, listBeans, R.layout.item_find) {
            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, IndexBean.DataBean.ListBean model) {
                ImageView ivItemFind = holder.getView(R.id.iv_item_find);
                RoundImageView ivItemFindHead = holder.getView(R.id.iv_item_find_head);
                TextView tvItemFindTitle = holder.getView(R.id.tv_item_find_title);
                TextView tvItemFindTime = holder.getView(R.id.tv_item_find_time);
                TextView tvItemFindName = holder.getView(R.id.tv_item_find_name);
                if (!TextUtils.isEmpty(model.getPic())) {
                    // recycled holders may have been hidden by an earlier item without a picture
                    ivItemFind.setVisibility(View.VISIBLE);
                    // Pic holds comma-separated URLs, and only the first is shown; for "a,b",
                    // imgs[0] is "a".
                    String[] imgs = model.getPic().split(",");
                    Glide.with(context).load(imgs[0]).into(ivItemFind);
                } else {
                    ivItemFind.setVisibility(View.GONE);
                }
                Glide.with(context).load(model.getHeadImgUrl()).into(ivItemFindHead);
                tvItemFindTitle.setText(model.getContent());
                tvItemFindName.setText(model.getNickName());
                tvItemFindTime.setText(model.getCtime());
            }
        };
        recyclerFind.setAdapter(adapter);
        adapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(context, PreviewActivity.class);
                // The position indexes listBeans, the same list the adapter displays.
                intent.putExtra("listBean", listBeans.get(position));
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view, and the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerFind and srlFind, as FindFragment_ViewBinding shows.
        unbinder.unbind();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }
}
