/*
 * Sets mContext and adds the activity to ActivityCollector in onCreate, and in onDestroy closes
 * the loading dialog before taking the activity back out.
 */
package com.slh.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.slh.library.utils.ActivityCollector;

/**
 * Base of every activity: registers it with ActivityCollector while it lives and shows a loading
 * dialog on request.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
    }

    public void showLoading(Context context) {
        // The dialog is made once, with the context of the first call; later calls reuse it
        // whatever context they pass.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("加载中...");
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never made or is already closed, so it may be called any
     * number of times.
     */
    public void dissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dissLoading();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
