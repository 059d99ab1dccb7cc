/*
 * Collects a feedback text and posts it, with the session token, to the feedback endpoint while a
 * loading indicator is shown. The send view's click, wired by the generated binding, is the only
 * entry point. The server's message is toasted in every case, and the screen closes only when the
 * answer's code is 2000.
 */
package com.evvoto.evvoto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoto.evvoto.R;
import com.evvoto.evvoto.bean.CurrencyBean;
import com.evvoto.evvoto.http.ApiConfigs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.base.BaseActivity;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.ToastUtil;

/**
 * Sends the user's feedback to the server.
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_feedback_send)
    TextView tvFeedbackSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_feedback_send)
    public void onViewClicked(View view) {
        // The text is trimmed, so input made only of whitespace counts as empty and is refused
        // with a toast before any request is made.
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入反馈内容!");
            return;
        }
        showLoading(this);
        // The request is tagged with this activity, which lets OkGo find it by that tag, for
        // example to cancel it.
        OkGo.<CurrencyBean>post(ApiConfigs.FEEDBACK).tag(this)
                .headers("token", Constant.TOKEN)
                .params("content", content)
                .execute(new JsonCallback<CurrencyBean>() {
                    @Override
                    public void onSuccess(Response<CurrencyBean> response) {
                        // Loading is dismissed first in both callbacks, so the indicator comes
                        // down whatever the answer is.
                        dissLoading();
                        ToastUtil.showToast(response.body().getMsg());
                        // 2000 is taken as the server's success code; any other code keeps the
                        // text on screen so the user can send it again.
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
}
