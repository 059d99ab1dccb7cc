/*
 * Shows a paged list of index entries in a pull-to-refresh list, with a side drawer of account
 * actions. Each resume and each pull-down asks the INDEXDATA endpoint for page 1 and replaces the
 * rows. Each pull-up asks for the next page and appends it. The caller sets page and isRefresh
 * before getIndexData runs, and a failed load-more lowers page again. The adapter, the row
 * handlers and the request callbacks all share listBeans, and the total comes from the response's
 * count. The drawer offers search, about, feedback, a share popup sized from the screen metrics
 * read in onCreateView, and logout, which clears the token and opens WxLoginActivity.
 */
package com.evvoto.evvoto.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvoto.evvoto.APP;
import com.evvoto.evvoto.R;
import com.evvoto.evvoto.activity.AboutActivity;
import com.evvoto.evvoto.activity.FeedBackActivity;
import com.evvoto.evvoto.activity.PreviewActivity;
import com.evvoto.evvoto.activity.SearchActivity;
import com.evvoto.evvoto.activity.WxLoginActivity;
import com.evvoto.evvoto.bean.GoTopBean;
import com.evvoto.evvoto.bean.IndexBean;
import com.evvoto.evvoto.http.ApiConfigs;
import com.evvoto.evvoto.utils.WechatShareUtil;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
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
import com.slh.library.utils.ActivityCollector;
import com.slh.library.utils.SharedUtils;
import com.slh.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The views are set by ButterKnife in onCreateView and released in onDestroyView, so the bound
 * fields can only be used between those two calls.
 */
public class HomeFragment extends BaseLazyFragment {

    @BindView(R.id.iv_home_show_mine)
    ImageView ivHomeShowMine;
    @BindView(R.id.iv_home_search)
    ImageView ivHomeSearch;
    @BindView(R.id.tv_home_sum)
    TextView tvHomeSum;
    @BindView(R.id.recycler_home)
    RecyclerView recyclerHome;
    @BindView(R.id.iv_mine_head)
    RoundImageView ivMineHead;
    @BindView(R.id.ll_mine_feedback)
    LinearLayout llMineFeedback;
    @BindView(R.id.ll_mine_about)
    LinearLayout llMineAbout;
    @BindView(R.id.ll_mine_recommend)
    LinearLayout llMineRecommend;
    @BindView(R.id.drawer_home)
    DrawerLayout drawerHome;
    @BindView(R.id.srl_home)
    SmartRefreshLayout srlHome;
    Unbinder unbinder;
    @BindView(R.id.ll_home_root)
    LinearLayout llHomeRoot;
    @BindView(R.id.iv_home_drawer_name)
    TextView ivHomeDrawerName;
    @BindView(R.id.btn_exit_login)
    Button btnExitLogin;
    /**
     * The view returned by the base onCreateView; showPopupWindow anchors the popup to
     * ll_home_root inside it.
     */
    private View rootView;
    /**
     * Screen size in pixels, read in onCreateView; the popup takes the full width and a quarter of
     * the height.
     */
    private int height = 0;
    private int width = 0;
    /**
     * A new window is stored here on each showPopupWindow call, and its button handlers read this
     * field, so they act on the latest popup.
     */
    private PopupWindow popupWindow;
    private SingleAdapter indexAdapter;
    /**
     * Next page to request, starting at 1; load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Tells onSuccess whether to clear listBeans before adding the returned rows (refresh) or to
     * append them (load-more).
     */
    private boolean isRefresh = true;
    /**
     * This same list instance is handed to the adapter, so it is changed in place and then
     * followed by a notify call; assigning a new list would leave the adapter showing the old one.
     */
    private List<IndexBean.DataBean.ListBean> listBeans = new ArrayList<>();


    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void initData() {
        srlHome.setEnableAutoLoadmore(false);//关闭自动加载更多的功能
        // initRecycler creates indexAdapter, which every successful index response notifies.
        initRecycler();
        // Reads the head image URL and the nickname from APP.userBean, which must already hold
        // user info when initData runs.
        Glide.with(context).load(APP.userBean.getData().getUserInfo().getHeadImgUrl()).into(ivMineHead);
        ivHomeDrawerName.setText(APP.userBean.getData().getUserInfo().getNickName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The index is requested on every resume, from page 1 as a refresh, so the rows are
        // replaced and not appended again.
        page = 1;
        isRefresh = true;
        getIndexData();
    }

    private void getIndexData() {
        // The loading dialog is closed in onSuccess and in onError.
        showLoading(context);
        // The token header is read from Constant.TOKEN when the request is built, so it is empty
        // after exitLogin has cleared it.
        OkGo.<IndexBean>post(ApiConfigs.INDEXDATA)
                .tag(this)
                .headers("token", Constant.TOKEN)
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(new JsonCallback<IndexBean>() {
            @Override
            public void onSuccess(Response<IndexBean> response) {
                dissLoading();
                // Success is judged by the business code 2000 in the response body, not the HTTP
                // status. Any other code shows the server's message and only stops the spinners,
                // leaving the list untouched and a failed load-more's page to be asked again.
                if (response.body().getCode() == 2000) {
                    // Example: after two load-mores listBeans holds 30 rows; a pull-down sets page
                    // 1 and isRefresh, so on success those 30 are cleared and only the returned
                    // first page is added.
                    if (isRefresh) {
                        listBeans.clear();
                        // A refresh started from onResume has no spinner running, so each finish
                        // call is guarded by the matching state check.
                        if (srlHome.isRefreshing()) {
                            srlHome.finishRefresh();
                        }
                    } else {
                        if (srlHome.isLoading()) {
                            srlHome.finishLoadmore();
                        }
                    }
                    // The rows are added after the clear step, so one path serves both refresh and
                    // load-more.
                    listBeans.addAll(response.body().getData().getList());
                    indexAdapter.notifyDataSetChanged();
                    // The header shows the count field from the response, not the number of rows
                    // loaded so far.
                    tvHomeSum.setText(response.body().getData().getCount() + "");
                } else {
                    ToastUtil.showToast(response.body().getMsg());
                    if (srlHome.isRefreshing()) {
                        srlHome.finishRefresh();
                    }
                    if (srlHome.isLoading()) {
                        srlHome.finishLoadmore();
                        // The page that failed is asked for again by the next load-more.
                        page--;
                    }
                }
            }

            @Override
            public void onError(Response<IndexBean> response) {
                // Does the same roll-back as a failed business code: the next pull-up asks for the
                // failed page again, and a failed refresh leaves the list as it was.
                super.onError(response);
                dissLoading();
                ToastUtil.showToast(response.message());
                if (srlHome.isRefreshing()) {
                    srlHome.finishRefresh();
                }
                if (srlHome.isLoading()) {
                    srlHome.finishLoadmore();
                    page--;
                }
            }
        });
    }

    private void initRecycler() {
        // A pull-down always starts over at page 1 and marks the request as a refresh.
        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getIndexData();
            }
        });
        // Raises page before the request: with page 2 loaded, a pull-up asks for page 3, and a
        // failure brings page back to 2.
        srlHome.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getIndexData();
            }
        });
        recyclerHome.setLayoutManager(new LinearLayoutManager(context));
        // BindAdapterData runs for each row shown, with the bean at that position in listBeans.
        indexAdapter = new SingleAdapter<IndexBean.DataBean.ListBean>(
                context, listBeans, R.layout.item_home) {
            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, IndexBean.DataBean.ListBean bean) {
                View viewItemHome = holder.getView(R.id.view_item_home);
                TextView tvItemHomeTitle = holder.getView(R.id.tv_item_home_title);
                TextView tvItemHomeTime = holder.getView(R.id.tv_item_home_time);
                ImageView ivItemHomeTop = holder.getView(R.id.iv_item_home_top);

                // The row's color view takes the hex color string from the bean, parsed by
                // Color.parseColor.
                viewItemHome.setBackgroundColor(Color.parseColor(bean.getHex_color()));
                tvItemHomeTitle.setText(bean.getContent());
                tvItemHomeTime.setText(bean.getCtime());
                // A sort of 0 shows icon_top_u; any other value shows icon_top_s.
                if (bean.getSort() == 0) {
                    ivItemHomeTop.setImageResource(R.drawable.icon_top_u);
                } else {
                    ivItemHomeTop.setImageResource(R.drawable.icon_top_s);
                }
                // A new listener is set on every bind, so a recycled view's icon acts on the row
                // it now shows.
                ivItemHomeTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTop(listBeans.get(position).getId() + "", position);
                    }
                });
            }
        };
        recyclerHome.setAdapter(indexAdapter);
        // Passes the row's bean under "listBean" together with type 1 to PreviewActivity.
        indexAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("listBean", listBeans.get(position));
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the row's id to GOTOP and, on code 2000, stores the returned sort in the row at
     * position. It then rebinds only that row, which picks the icon again; any other result only
     * shows a message.
     */
    private void goTop(String id, final int position) {
        OkGo.<GoTopBean>post(ApiConfigs.GOTOP)
                .tag(this)
                .headers("token", Constant.TOKEN)
                .params("id", id)
                .execute(new JsonCallback<GoTopBean>() {

            @Override
            public void onSuccess(Response<GoTopBean> response) {
                if (response.body().getCode() == 2000) {
                    ToastUtil.showToast(response.body().getMsg());
                    listBeans.get(position).setSort(response.body().getData().getSort());
                    indexAdapter.notifyItemChanged(position);
                } else {
                    ToastUtil.showToast(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<GoTopBean> response) {
                super.onError(response);
                ToastUtil.showToast(response.message());
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes after super.onCreateView because it needs the inflated rootView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // The screen's pixel size is stored once here and used later to size the share popup.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        height = dm.heightPixels;
        width = dm.widthPixels;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Receives clicks from the six ids listed, through the listeners that the binding sets. The
     * three drawer items also close the drawer; search and logout leave it as it is.
     */
    @OnClick({R.id.iv_home_show_mine, R.id.iv_home_search, R.id.ll_mine_feedback, R.id.ll_mine_about, R.id.ll_mine_recommend, R.id.btn_exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_show_mine:
                // The first button toggles the left drawer: it closes the drawer if it is open,
                // otherwise it opens it.
                if (drawerHome.isDrawerOpen(Gravity.LEFT)) {
                    drawerHome.closeDrawer(Gravity.LEFT);
                } else {
                    drawerHome.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.iv_home_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.ll_mine_about:
                startActivity(new Intent(context, AboutActivity.class));
                drawerHome.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_mine_feedback:
                startActivity(new Intent(context, FeedBackActivity.class));
                drawerHome.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_mine_recommend:
                showPopupWindow();
                drawerHome.closeDrawer(Gravity.LEFT);
                break;
            case R.id.btn_exit_login:
                exitLogin();
                break;
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims the screen behind the popup and 1
     * restores it. It needs getActivity(), so the fragment must be attached.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    public void showPopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.per_poply, null);
        // Example: on a 1080 by 1920 screen the popup is 1080 by 480 pixels. The last argument
        // makes it focusable.
        popupWindow = new PopupWindow(contentView,
                width, height / 4, true);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // Shown at the bottom of ll_home_root with no offset.
        popupWindow.showAtLocation((View) rootView.findViewById(R.id.ll_home_root), Gravity.BOTTOM, 0, 0);
        // The screen dims right after the popup shows; the dismiss listener restores it whenever
        // the popup closes, including from both share buttons and pop_back.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        contentView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信朋友圈
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The two share handlers differ only in the last argument: 1 here and 0 in
                // ll_share_wechat's handler.
                WechatShareUtil.getInstance().shareUrlToWx("http://static.example/5d65cbc50f72c_admin_sm_html.html",
                        "南瓜标签", "轻便快速记录", "http://static.example/%E5%8D%97%E7%93%9C%E4%BE%BF%E7%AD%BElogo.png", 1);
            }
        });
        contentView.findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                WechatShareUtil.getInstance().shareUrlToWx("http://static.example/5d65cbc50f72c_admin_sm_html.html",
                        "南瓜标签", "轻便快速记录", "http://static.example/%E5%8D%97%E7%93%9C%E4%BE%BF%E7%AD%BElogo.png", 0);
            }
        });
        contentView.findViewById(R.id.pop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing() && popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Posts the logout request with the current token; the token is cleared locally only after the
     * server replies.
     */
    private void exitLogin() {
        showLoading(context);
        OkGo.<String>post(ApiConfigs.EXIT_LOGIN)
                .tag(this)
                .headers("token", Constant.TOKEN)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dissLoading();
                        // Success here is HTTP status 200, not a business code as in the other
                        // calls, because the body is read as a plain string.
                        if (response.code() == 200) {
                            // Clears the token and the uid held in memory, then the token stored
                            // under "userInfo", so neither gets sent again.
                            Constant.TOKEN = "";
                            Constant.UID = 0;
                            Toast.makeText(context, "退出成功", Toast.LENGTH_SHORT).show();
                            SharedUtils.init(context, "userInfo");
                            SharedUtils.put("token", "");
                            // ActivityCollector.finishAll runs before WxLoginActivity is started,
                            // so the new screen is not among the activities it finishes.
                            ActivityCollector.finishAll();
                            startActivity(new Intent(context, WxLoginActivity.class));
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        dissLoading();
                    }
                });
    }
}
