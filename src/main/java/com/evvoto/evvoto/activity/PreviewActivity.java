/*
 * Displays one note passed in the intent: its text, its time and its comma-separated images in a
 * three-column grid. For type 2 it also shows the author's head image and name and hides the edit
 * and delete buttons. The screen registers with the default EventBus in onCreate and unregisters
 * in onDestroy. While registered, any posted ListBean is copied into the shown note and redrawn
 * through showNote. Editing opens SubmitWordActivity with the same note, and deleting posts the
 * note's id and closes the screen when the server answers 2000.
 */
package com.evvoto.evvoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvoto.evvoto.R;
import com.evvoto.evvoto.bean.CurrencyBean;
import com.evvoto.evvoto.bean.IndexBean;
import com.evvoto.evvoto.http.ApiConfigs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseActivity;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.ui.RoundImageView;
import com.slh.library.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one note. type 1 is the user's own note, which can be edited and deleted; type 2 is
 * another user's, shown with its author.
 */
public class PreviewActivity extends BaseActivity {

    @BindView(R.id.iv_finish_preview)
    ImageView ivFinishPreview;
    @BindView(R.id.iv_preview_edit)
    ImageView ivPreviewEdit;
    @BindView(R.id.iv_preview_del)
    ImageView ivPreviewDel;
    @BindView(R.id.riv_preview_head)
    RoundImageView rivPreviewHead;
    @BindView(R.id.tv_preview_name)
    TextView tvPreviewName;
    @BindView(R.id.tv_preview_time)
    TextView tvPreviewTime;
    @BindView(R.id.tv_preview_content)
    TextView tvPreviewContent;
    @BindView(R.id.recycler_preview_imgs)
    RecyclerView recyclerPreviewImgs;
    @BindView(R.id.ll_preview_user_info)
    LinearLayout llPreviewUserInfo;

    /**
     * Read from the intent's serializable extra. Within this screen it changes only through
     * onNoteEdited.
     */
    private IndexBean.DataBean.ListBean listBean;
    /**
     * Defaults to 1 when the extra is absent, so a caller that omits it gets the owner's view with
     * edit and delete.
     */
    private int type;
    /**
     * Backing list of imgAdapter. showNote refills it in place, so the adapter always works on
     * this same list.
     */
    private List<String> imgs = new ArrayList<>();
    private SingleAdapter<String> imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        // Registration lasts until onDestroy, so an edit saved while SubmitWordActivity covers
        // this screen still reaches onNoteEdited.
        EventBus.getDefault().register(this);
        listBean = (IndexBean.DataBean.ListBean) getIntent().getSerializableExtra("listBean");
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            llPreviewUserInfo.setVisibility(View.VISIBLE);
            ivPreviewEdit.setVisibility(View.GONE);
            ivPreviewDel.setVisibility(View.GONE);
            // Author data is set only here; onNoteEdited does not touch it.
            Glide.with(this).load(listBean.getHeadImgUrl()).into(rivPreviewHead);
            tvPreviewName.setText(listBean.getNickName());
        } else {
            llPreviewUserInfo.setVisibility(View.GONE);
        }
        recyclerPreviewImgs.setLayoutManager(new GridLayoutManager(this, 3));
        imgAdapter = new SingleAdapter<String>(this, imgs, R.layout.item_image) {
            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, String img) {
                ImageView ivImg = holder.getView(R.id.iv_item_image);
                // The item layout's delete control is hidden because images on this screen can
                // only be viewed.
                holder.getView(R.id.iv_item_image_del).setVisibility(View.GONE);
                Glide.with(mContext).load(img).into(ivImg);
            }
        };
        recyclerPreviewImgs.setAdapter(imgAdapter);
        showNote();
    }

    private void showNote() {
        tvPreviewContent.setText(listBean.getContent());
        tvPreviewTime.setText(listBean.getCtime());
        imgs.clear();
        // A null or empty pic gives no images. Otherwise "a.jpg,b.jpg" gives two grid cells, and a
        // trailing comma adds no cell because String.split drops trailing empty strings.
        if (!TextUtils.isEmpty(listBean.getPic())) {
            imgs.addAll(Arrays.asList(listBean.getPic().split(",")));
        }
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * The note as SubmitWordActivity edited it.
     */
    @Subscribe
    public void onNoteEdited(IndexBean.DataBean.ListBean edited) {
        // Only the four editable fields are copied. The id, time, author and pin state stay as
        // they were, so a later delete still sends the original id.
        listBean.setContent(edited.getContent());
        listBean.setPic(edited.getPic());
        listBean.setHex_color(edited.getHex_color());
        listBean.setIs_open(edited.getIs_open());
        showNote();
    }

    @OnClick({R.id.iv_finish_preview, R.id.iv_preview_edit, R.id.iv_preview_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish_preview:
                finish();
                break;
            case R.id.iv_preview_edit:
                Intent intent = new Intent(this, SubmitWordActivity.class);
                intent.putExtra("type", 2);
                // The edited note comes back as an EventBus post handled by onNoteEdited, not as
                // an activity result.
                intent.putExtra("listBean", listBean);
                startActivity(intent);
                break;
            case R.id.iv_preview_del:
                delBq();
                break;
        }
    }

    private void delBq() {
        showLoading(this);
        // The note is identified by its id alone, sent with the session token in a header.
        OkGo.<CurrencyBean>post(ApiConfigs.DELBQ).tag(this)
                .headers("token", Constant.TOKEN)
                .params("id", listBean.getId())
                .execute(new JsonCallback<CurrencyBean>() {
                    @Override
                    public void onSuccess(Response<CurrencyBean> response) {
                        dissLoading();
                        ToastUtil.showToast(response.body().getMsg());
                        // On 2000 the screen closes; any other code leaves it open, with the
                        // server's message shown.
                        if (response.body().getCode() == 2000) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<CurrencyBean> response) {
                        super.onError(response);
                        dissLoading();
                        ToastUtil.showToast(response.message());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate; without it the bus would keep a reference
        // to a destroyed activity and keep posting to it.
        EventBus.getDefault().unregister(this);
    }
}
