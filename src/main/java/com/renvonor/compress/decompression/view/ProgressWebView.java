/*
 * A WebView with a 3 dp, full-width ProgressView child, driven by its own WebChromeClient, which
 * hides the view once loading reaches 100.
 */
package com.renvonor.compress.decompression.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvonor.compress.decompression.util.MiscUtils;

/**
 * 顶部带加载进度条的WebView
 */
public class ProgressWebView extends WebView {

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressView progressView = new ProgressView(context);
        addView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MiscUtils.dpToPx(context, 3)));
        // A later setWebChromeClient call replaces this client and stops the bar updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                // Any value below 100 shows the bar again, so a new load brings it back.
                progressView.setVisibility(newProgress == 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
