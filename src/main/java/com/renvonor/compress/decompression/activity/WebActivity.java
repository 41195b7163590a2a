/*
 * Shows the page named by the "url" intent extra in a web view under a top bar, whose back button
 * finishes the screen; the "title" extra sets the bar's title.
 */
package com.renvonor.compress.decompression.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.base.BaseActivity;
import com.renvonor.compress.decompression.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity extends BaseActivity{
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Without a url there is nothing to load, so the screen closes and returns before any view
        // is touched.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if(TextUtils.isEmpty(title)){title="详情";}
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        webView.loadUrl(url);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
