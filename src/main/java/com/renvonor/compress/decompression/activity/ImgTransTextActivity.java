/*
 * Shows an image from a file path passed in the launching intent, with the text recognized from it
 * underneath. start puts the path into the extras; initView reads it back, loads the image with
 * Glide and shows a placeholder until the recognizer's callback replaces it.
 */
package com.renvonor.compress.decompression.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.base.BaseActivity;

import ocr.TextRecognizer;

/**
 * 显示图片及从图片中识别出的文字
 */
public class ImgTransTextActivity extends BaseActivity {

    public static void start(Activity activity, String path, int position) {
        Intent intent = new Intent(activity, ImgTransTextActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_trans_text;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("识别结果");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Read under the same "path" key that start writes.
        String path = getIntent().getStringExtra("path");
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.iv_trans_image));
        TextView textView = findViewById(R.id.tv_trans_text);
        textView.setText("正在识别...");
        // A null or empty result, as TextUtils.isEmpty treats both, shows a no-text message in
        // place of the placeholder set above.
        TextRecognizer.recognize(path, text -> textView.setText(TextUtils.isEmpty(text) ? "未识别到文字" : text));
    }
}
