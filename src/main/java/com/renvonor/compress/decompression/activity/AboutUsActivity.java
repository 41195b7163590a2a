/*
 * Shows an about screen with the app name, the installed version name and a company string, under
 * a top bar whose back button closes the activity.
 */
package com.renvonor.compress.decompression.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Stays empty if the package lookup throws, so the version label then ends right after its
        // prefix.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本号：" + version);
        ((TextView) findViewById(R.id.tv_about_company)).setText(R.string.companyname);
    }
}
