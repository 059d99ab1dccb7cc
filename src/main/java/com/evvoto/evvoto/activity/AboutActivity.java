/*
 * Shows the application's label and the installed version name in two text views that are filled
 * once, when the screen is created.
 */
package com.evvoto.evvoto.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoto.evvoto.R;
import com.slh.library.base.BaseActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_about_name)
    TextView tvAboutName;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        tvAboutName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            tvAboutVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version view is set to an empty string instead.
            tvAboutVersion.setText("");
        }
    }
}
