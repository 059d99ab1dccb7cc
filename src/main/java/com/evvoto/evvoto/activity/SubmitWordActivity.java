/*
 * Lets the user write a note, attach up to six images, pick one of five colors and a visibility,
 * then create the note (type 1) or update the note passed in the intent (any other type). imgDatas
 * drives the image grid and holds local file paths, already-uploaded URLs containing "bq", and a
 * trailing "1" entry that draws the add tile. On submit, uploaded URLs are copied straight into
 * stringBuffer, and each local path is then uploaded to Qiniu in turn, each upload started from
 * the previous one's completion callback. Once every upload is done, addBq or editBq posts the
 * comma-joined addresses. If any step fails, imgDatas is rebuilt from the submitImgDatas snapshot
 * so the user can submit again.
 */
package com.evvoto.evvoto.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoto.evvoto.R;
import com.evvoto.evvoto.bean.ColorSelectBean;
import com.evvoto.evvoto.bean.CurrencyBean;
import com.evvoto.evvoto.bean.IndexBean;
import com.evvoto.evvoto.bean.QnTokenBean;
import com.evvoto.evvoto.http.ApiConfigs;
import com.evvoto.evvoto.img.GifSizeFilter;
import com.evvoto.evvoto.img.Glide4Engine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseActivity;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SubmitWordActivity extends BaseActivity {
    private static final String TAG = "SubmitWorksActivity";

    @BindView(R.id.et_submit_works_content)
    EditText etSubmitWorksContent;
    @BindView(R.id.recycler_submit_works)
    RecyclerView recyclerSubmitWorks;
    @BindView(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @BindView(R.id.tv_title_bar_content)
    TextView tvTitleBarContent;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.view_bar_line)
    View viewBarLine;
    @BindView(R.id.recycler_submit_works_color)
    RecyclerView recyclerSubmitWorksColor;
    @BindView(R.id.tv_submit_work_look)
    TextView tvSubmitWorkLook;
    @BindView(R.id.ll_submit_works_look)
    LinearLayout llSubmitWorksLook;
    /**
     * 1 selects the create path; any other value edits the ListBean extra. It is read once in
     * onCreate, before initViewData branches on it.
     */
    private int type;

    /**
     * Caps the real images at six: addNullItem appends the add tile only while the list is shorter
     * than this, so a full grid has no tile.
     */
    private int maxImgCount = 6;
    private int colorPosition = 0;
    /**
     * Sent as is_open; 0 or 1, taken from the edited note and then from the visibility popup.
     */
    private int isOpen = 0;

    private List<ColorSelectBean> colorSelectBeans = new ArrayList<>();

    private SingleAdapter imgAdapter;
    /**
     * At most one "1" add tile, kept last by stripping it with removeImgDatasAdd and re-adding it
     * with addNullItem. The adapter reads this same list, so every change is followed by a notify.
     */
    private List<String> imgDatas = new ArrayList<>();

    private IndexBean.DataBean.ListBean listBean;

    /**
     * Index in imgDatas of the image being uploaded; uploadImg reads and advances it from each
     * completion callback.
     */
    private int imgPosition = 0;

    /**
     * Builds the comma-separated pic value during a submit: kept remote URLs first, then the Qiniu
     * URL of each new upload in order.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * imgDatas as a submit found it, put back by restoreImgDatas when that submit fails.
     */
    private List<String> submitImgDatas = new ArrayList<>();

    /**
     * Hex string sent as hex_color. initColorRecycler overwrites it with the selected palette
     * entry, so an edited note whose color matches no entry falls back to the first one.
     */
    private String color;
    /**
     * Filled asynchronously by getQnToken and passed to every Qiniu upload.
     */
    private String qnToken;
    /**
     * Kept in a field because the upload callback, running later, reads it when it finally calls
     * addBq or editBq.
     */
    private String content;
    /**
     * Each showPopupWindow builds a new popup and stores it here, so the option listeners dismiss
     * the one that is showing.
     */
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_word);
        ButterKnife.bind(this);
        // type must be set before initViewData, which branches on it.
        type = getIntent().getIntExtra("type", 0);
        // Asynchronous; the token arrives while the user is still editing, and nothing here waits
        // for it.
        getQnToken();
        initViewData();

    }


    //初始化界面数据
    private void initViewData() {
        tvTitleBarRight.setVisibility(View.VISIBLE);
        if (type == 1) {
            tvTitleBarContent.setText("新建便签");
            tvTitleBarRight.setText("发布");
            imgDatas.add("1");
        } else {
            tvTitleBarContent.setText("编辑便签");
            tvTitleBarRight.setText("提交");
            // The edit path requires this extra; every later field read on this path comes from
            // it.
            listBean = (IndexBean.DataBean.ListBean) getIntent().getSerializableExtra("listBean");
            etSubmitWorksContent.setText(listBean.getContent());
            if (!TextUtils.isEmpty(listBean.getPic())) {
                // A stored pic such as "u1,u2" becomes two remote entries, shown through Glide
                // because they contain "bq".
                String[] split = listBean.getPic().split(",");
                imgDatas.addAll(Arrays.asList(split));
            }
            // imgAdapter is still null here, so addNullItem only appends the tile; initRecycler
            // below hands the filled list to the adapter.
            addNullItem();
            color = listBean.getHex_color();
            if (listBean.getIs_open() == 0) {
                tvSubmitWorkLook.setText("仅自己可见");
                isOpen = 0;
            } else {
                tvSubmitWorkLook.setText("所有人可见");
                isOpen = 1;
            }
        }
        // Both lists are built last: the grid needs imgDatas filled, and the color list needs
        // color already taken from the note so it can preselect it.
        initRecycler();
        initColorRecycler();
    }

    //初始化图片列表
    private void initRecycler() {
        // Three columns, so six images plus the add tile fill three rows.
        recyclerSubmitWorks.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new SingleAdapter<String>(mContext, imgDatas, R.layout.item_image) {

            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, String SingleData) {
                ImageView ivImgAdd = holder.getView(R.id.iv_item_image);
                ImageView ivImgDel = holder.getView(R.id.iv_item_image_del);
                // The "1" marker shows the add icon and hides the delete button, so the tile
                // itself cannot be removed.
                if (SingleData.equals("1")) {
                    ivImgAdd.setImageResource(R.drawable.icon_add_img);
                    ivImgDel.setVisibility(View.GONE);
                } else {
                    ivImgDel.setVisibility(View.VISIBLE);
                    // Entries without "bq" are treated as local file paths, and entries with it as
                    // remote URLs that Glide loads directly.
                    if (!SingleData.contains("bq")) {
                        Glide.with(mContext).load(Uri.fromFile(new File(SingleData)))//加载图片
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImgAdd);
                    } else {
                        Glide.with(mContext).load(SingleData).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImgAdd);
                    }
                }
                ivImgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the bound entry, then strips and re-appends the tile so it stays
                        // last. With six images and no tile, deleting one leaves five plus the
                        // tile.
                        imgDatas.remove(position);
                        removeImgDatasAdd();
                        addNullItem();
                    }
                });

            }
        };
        recyclerSubmitWorks.setAdapter(imgAdapter);
        imgAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Only the add tile opens the picker; taps on images do nothing.
                if (imgDatas.get(position).equals("1")) {
                    getImage();
                }
            }
        });
    }

    /**
     * 删除列表中的1   添加时用
     */
    private List<String> removeImgDatasAdd() {
        // Removes only the first "1" and returns the same list, not a copy; getImage uses the
        // returned size to count the images already held.
        for (int i = 0; i < imgDatas.size(); i++) {
            if (imgDatas.get(i).equals("1")) {
                imgDatas.remove(i);
                break;
            }
        }
        return imgDatas;
    }

    /**
     * 打开图片选择
     */
    private void getImage() {

        // Computing maxSelectable strips the add tile as a side effect. onActivityResult puts it
        // back, whether or not images were picked.
        Matisse.from(this)
                .choose(MimeType.ofAll(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.evvoto.evvoto.fileprovider", ""))
                .maxSelectable(maxImgCount - (removeImgDatasAdd().size()))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(999);
    }


    /**
     * 图片选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code getImage passes to forResult. Picked paths land after the
        // existing images; for example, three images leave three slots, and the tile is re-added
        // only if the total stays under six.
        if (requestCode == 999) {
            // getImage already stripped the tile; this repeats it so the tile cannot end up in the
            // middle of the list before the new paths are appended.
            removeImgDatasAdd();
            if (resultCode == RESULT_OK) {
                imgDatas.addAll(Matisse.obtainPathResult(data));
            }
            addNullItem();
        }
    }

    /**
     * 如果图片未到最大数的时候  添加一个空的进去
     */
    private void addNullItem() {
        // There is no check for an existing tile, so callers remove it first, or two tiles appear.
        if (imgDatas.size() < maxImgCount) {
            imgDatas.add("1");
        }
        // Null only while initViewData runs in edit mode, before the adapter exists.
        if (imgAdapter != null) {
            imgAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 上传图片到七牛
     */
    private void uploadImg(String imgPath) {
        // UploadManager.put is called off the main thread; each completion calls uploadImg again
        // for the next index, so uploads run one at a time in list order.
        new Thread() {
            private SimpleDateFormat sdf;
            private UploadManager uploadManager;

            public void run() {
                uploadManager = new UploadManager();//实例化上传管理
                sdf = new SimpleDateFormat("yyyyMMddHHmmss");//实例化日期
                // The date and the image's position make each key of one submission its own. The
                // "bq" prefix is what later marks the URL as remote.
                final String imageKey = "bq" + sdf.format(new Date()) + imgPosition;//用日期作为图片的key
                uploadManager.put(imgPath, imageKey, qnToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A failed upload sends nothing and gives the images back for another try.
                        if (!info.isOK()) {
                            dissLoading();
                            ToastUtil.showToast(info.error);
                            restoreImgDatas();
                            return;
                        }
                        // By now the submit has removed the remote URLs, so imgDatas holds only
                        // local paths. The last one gets no trailing comma: for [r, a], r is kept
                        // as "r," and a adds "URL+key".
                        if (imgPosition == imgDatas.size() - 1) {
                            stringBuffer.append(Constant.QN_IMG_URL + key);
                        } else {
                            stringBuffer.append(Constant.QN_IMG_URL + key + ",");
                        }
                        imgPosition++;
                        // More paths left means the next upload starts; otherwise the joined
                        // string is complete and goes to the create or edit request.
                        if (imgPosition < imgDatas.size()) {
                            uploadImg(imgDatas.get(imgPosition));
                        } else {
                            if (type == 1) {
                                addBq(content, stringBuffer.toString(), color, isOpen);
                            } else {
                                editBq(listBean.getId() + "", content, stringBuffer.toString(), color, isOpen);
                            }
                        }
                        Log.e(TAG, "complete: " + stringBuffer.toString());
                    }
                }, null);
            }
        }.start();
    }

    @OnClick({R.id.iv_title_bar_left, R.id.tv_title_bar_right, R.id.ll_submit_works_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.tv_title_bar_right:
                // An empty note is refused before anything is uploaded or the loading view is
                // shown.
                content = etSubmitWorksContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入便签内容!");
                    return;
                }
                // The add tile must not be uploaded or sent as an address.
                removeImgDatasAdd();
                // Each submit starts its uploads and addresses over, from the images as they are.
                imgPosition = 0;
                stringBuffer.setLength(0);
                // The copy is taken after the tile is removed but before the remote URLs are taken
                // out below, so restoreImgDatas gets back the full image list.
                submitImgDatas = new ArrayList<>(imgDatas);
                // Every path that follows ends in dissLoading: inside addBq, editBq or a failed
                // upload.
                showLoading(this);
                // With no images, pic is sent as an empty string.
                if (imgDatas.size() < 1) {
                    if (type == 1) {
                        addBq(content, "", color, isOpen);
                    } else {
                        editBq(listBean.getId() + "", content, "", color, isOpen);
                    }
                } else {
                    for (int i = 0; i < imgDatas.size(); i++) {
                        // Remote entries are appended as they are and removed from imgDatas; i--
                        // revisits the index that the next element shifted into, so none is
                        // skipped.
                        if (imgDatas.get(i).contains("bq")) {
                            if (i < imgDatas.size() - 1) {
                                stringBuffer.append(imgDatas.get(i) + ",");
                            } else {
                                stringBuffer.append(imgDatas.get(i));
                            }
                            imgDatas.remove(i);
                            i--;
                        }
                    }
                    // If local paths remain, the upload chain starts at index 0; otherwise only
                    // the kept remote URLs are sent.
                    if (imgDatas.size() >= 1) {
                        uploadImg(imgDatas.get(imgPosition));
                    } else {
                        if (type == 1) {
                            addBq(content, stringBuffer.toString(), color, isOpen);
                        } else {
                            editBq(listBean.getId() + "", content, stringBuffer.toString(), color, isOpen);
                        }
                    }

                }
                break;
            case R.id.ll_submit_works_look:
                showPopupWindow();
                break;
        }
    }


    /**
     * 初始化颜色列表
     */
    private void initColorRecycler() {
        // Each entry holds the unselected and selected icons, the hex color sent to the server,
        // and a selected flag; all start unselected.
        colorSelectBeans.add(new ColorSelectBean(R.drawable.icon_red_two, R.drawable.icon_red_one, "#FF5B58", false));
        colorSelectBeans.add(new ColorSelectBean(R.drawable.icon_blue_two, R.drawable.icon_blue_one, "#4C8CFF", false));
        colorSelectBeans.add(new ColorSelectBean(R.drawable.icon_yellow_two, R.drawable.icon_yellow_one, "#F7D297", false));
        colorSelectBeans.add(new ColorSelectBean(R.drawable.icon_zise_two, R.drawable.icon_zise_one, "#7782FF", false));
        colorSelectBeans.add(new ColorSelectBean(R.drawable.icon_fense_two, R.drawable.icon_fense_one, "#F7B2DE", false));
        // Matching uses exact string equality, so a stored color in another letter case leaves
        // colorPosition at 0.
        if (type == 2) {
            for (int i = 0; i < colorSelectBeans.size(); i++) {
                if (colorSelectBeans.get(i).getColor().equals(color)) {
                    colorPosition = i;
                    break;
                }
            }
        }

        // Writes the chosen entry back, so color is always one of the five palette values from
        // here on.
        color = colorSelectBeans.get(colorPosition).getColor();
        colorSelectBeans.get(colorPosition).setSelect(true);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerSubmitWorksColor.setLayoutManager(linearLayoutManagers);
        SingleAdapter singleAdapter = new SingleAdapter<ColorSelectBean>(this, colorSelectBeans, R.layout.item_submit_works_color) {
            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, ColorSelectBean SingleData) {
                ImageView ivColor = holder.getView(R.id.iv_item_submit_works_color);
                if (SingleData.isSelect()) {
                    ivColor.setImageResource(SingleData.getSelect());
                } else {
                    ivColor.setImageResource(SingleData.getUnSelect());
                }
            }
        };
        recyclerSubmitWorksColor.setAdapter(singleAdapter);
        singleAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Keeps exactly one entry selected: clears the old flag, sets the new one, then
                // redraws. Tapping the current color does nothing.
                if (colorPosition != position) {
                    colorSelectBeans.get(colorPosition).setSelect(false);
                    colorSelectBeans.get(position).setSelect(true);
                    colorPosition = position;
                    color = colorSelectBeans.get(position).getColor();
                    singleAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window; 0.5 while the popup shows, and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * 初始化popupwindow
     */
    public void showPopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_look, null);
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的View
        popupWindow.setContentView(contentView);
        // 设置外部不可点击
        popupWindow.setOutsideTouchable(false);
        //设置出入动画
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // 从底部弹出
        popupWindow.showAtLocation((View) findViewById(R.id.ll_submit_works_root), Gravity.BOTTOM, 0, 0);
        // The window is dimmed when the popup opens and restored in onDismiss, so every way of
        // closing it, including the three option buttons, brings the alpha back.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        contentView.findViewById(R.id.tv_dialog_look_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option updates both the label and isOpen, so the next submit sends what the
                // label shows.
                tvSubmitWorkLook.setText("所有人可见");
                isOpen = 1;
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_dialog_look_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubmitWorkLook.setText("仅自己可见");
                isOpen = 0;
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.ll_dialog_look_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 添加便签
     *
     * @param content 便签内容
     * @param pic     便签图片
     * @param color   便签颜色
     * @param isOpen  便签是否公开
     */
    private void addBq(String content, String pic, String color, int isOpen) {
        // The user token goes in a header and isOpen as the is_open parameter. Code 2000 means
        // success and closes the screen; any other code or a request error shows the message and
        // restores the image list for another try.
        OkGo.<CurrencyBean>post(ApiConfigs.ADDBQ).tag(this)//
                .headers("token", Constant.TOKEN)//
                .params("content", content)
                .params("pic", pic)
                .params("hex_color", color)
                .params("is_open", isOpen)//
                .execute(new JsonCallback<CurrencyBean>() {
                    @Override
                    public void onSuccess(Response<CurrencyBean> response) {
                        dissLoading();
                        if (response.body().getCode() == 2000) {
                            ToastUtil.showToast("添加成功!");
                            finish();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                            restoreImgDatas();
                        }
                    }

                    @Override
                    public void onError(Response<CurrencyBean> response) {
                        super.onError(response);
                        dissLoading();
                        ToastUtil.showToast(response.message());
                        restoreImgDatas();
                    }
                });
    }

    /**
     * 编辑便签
     *
     * @param id      便签id
     * @param content 便签内容
     * @param pic     便签图片
     * @param color   便签颜色
     * @param isOpen  便签是否公开
     */
    private void editBq(String id, String content, String pic, String color, int isOpen) {
        // Same request as addBq plus the note id. On success it also posts a ListBean event with
        // the new values before closing.
        OkGo.<CurrencyBean>post(ApiConfigs.EDITBQ).tag(this)//
                .headers("token", Constant.TOKEN)//
                .params("id", id)
                .params("content", content)
                .params("pic", pic)
                .params("hex_color", color)
                .params("is_open", isOpen)//
                .execute(new JsonCallback<CurrencyBean>() {
                    @Override
                    public void onSuccess(Response<CurrencyBean> response) {
                        dissLoading();
                        if (response.body().getCode() == 2000) {
                            ToastUtil.showToast("编辑成功!");
                            // stringBuffer is the same string that was sent as pic: it is reset at
                            // submit, so the no-image case also gives an empty string.
                            EventBus.getDefault().post(new IndexBean.DataBean.ListBean(content, stringBuffer.toString(), color, isOpen));
                            finish();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                            restoreImgDatas();
                        }
                    }

                    @Override
                    public void onError(Response<CurrencyBean> response) {
                        super.onError(response);
                        dissLoading();
                        ToastUtil.showToast(response.message());
                        restoreImgDatas();
                    }
                });
    }

    /**
     * 提交失败时恢复图片列表
     */
    private void restoreImgDatas() {
        // The submit took the add tile and the remote URLs out of imgDatas. They all go back, so
        // the screen shows them again and the next submit sends them.
        imgDatas.clear();
        imgDatas.addAll(submitImgDatas);
        // Re-appends the tile and refreshes the grid, since imgAdapter exists by the time a submit
        // fails.
        addNullItem();
    }


    /**
     * 获取七牛token
     */
    private void getQnToken() {
        // No parameters are sent; a 2000 response stores the token that every later uploadImg call
        // passes to Qiniu.
        OkGo.<QnTokenBean>post(ApiConfigs.GET_QN_TOKEN).tag(this)//
                .execute(new JsonCallback<QnTokenBean>() {
                    @Override
                    public void onSuccess(Response<QnTokenBean> response) {
                        // Any other code leaves qnToken unchanged and shows the server's message.
                        if (response.body().getCode() == 2000) {
                            qnToken = response.body().getData();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }
                });
    }
}
