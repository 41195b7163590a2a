/*
 * Shows a consent dialog whose message puts the user agreement and privacy policy titles in blue
 * as links that open PrivacyActivity. showIfFirstLaunch opens it only while the "first" flag in
 * the "LuckyPrivacy" preferences is missing or true. Agreeing stores false so it does not appear
 * again, while declining closes the dialog and finishes the owning activity, leaving the flag
 * unchanged so it asks on the next launch. onCreate finds the views that refreshContent and the
 * listeners use, and show rebuilds the text on each display.
 */
package com.renvonor.compress.decompression.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.activity.PrivacyActivity;

public class PrivacyDialog extends Dialog {

    private String message;
    /**
     * When true, refreshContent hides the decline button and the divider line next to it.
     */
    private boolean buttonsHidden = false;

    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private View columnLine;

    /**
     * 隐私政策显示（适用于第一次启动app）
     *
     */
    public PrivacyDialog(Context context) {
        // Only an Activity context is recorded as the owner; with any other context, declining
        // just dismisses the dialog.
        super(context, R.style.CustomDialog);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    private void bindListeners() {
        positiveButton.setOnClickListener(PrivacyDialog.this::onPositiveClick);
        negativeButton.setOnClickListener(PrivacyDialog.this::onNegativeClick);
    }

    private void initViews() {
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        messageView = findViewById(R.id.message);
        columnLine = findViewById(R.id.column_line);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Span indices count characters of this exact string: 9 to 13 covers 用户协议 and 16 to 20
        // covers 隐私政策, end exclusive, so editing the text before them shifts the links.
        ssb.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        // The user agreement link passes 1 to PrivacyActivity.launch and the privacy policy link
        // passes 0.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // 跳转页面
                PrivacyActivity.launch(getContext(), 1);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // 跳转页面
                PrivacyActivity.launch(getContext(), 0);
            }
        };
        ssb.setSpan(clickableSpan,9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2,16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(ssb);



        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ssb.setSpan(colorSpan,9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2,16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again so the displayed text carries the color spans added after the first setText.
        messageView.setText(ssb);

    }

    private void onPositiveClick(View v) {
        // apply writes asynchronously; with "first" now false, showIfFirstLaunch skips the dialog
        // from then on.
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
        dismiss();
    }

    // 不同意则不能继续使用，退出页面，下次启动再询问
    private void onNegativeClick(View v) {
        // Finishing the owner keeps the app from being used without consent.
        dismiss();
        if (getOwnerActivity() != null) {
            getOwnerActivity().finish();
        }
    }


    private void refreshContent() {
        messageView.setText(message);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // 跳转页面
                PrivacyActivity.launch(getContext(), 1);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // 跳转页面
                PrivacyActivity.launch(getContext(), 0);
            }
        };
        ssb.setSpan(clickableSpan,9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2,16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(ssb);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ssb.setSpan(colorSpan,9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2,16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(ssb);


        // Visibility is set both ways each refresh, so toggling buttonsHidden and calling show
        // again takes effect.
        if (buttonsHidden) {
            columnLine.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            columnLine.setVisibility(View.VISIBLE);
        }
    }


    public static void showIfFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // The default of true means a missing key, as on a fresh install, counts as not yet
        // agreed.
        if (sp.getBoolean("first", true)) {
            new PrivacyDialog(context).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // A tap outside the dialog does not close it, so the user has to use a button.
        setCanceledOnTouchOutside(false);

        // initViews must run first because refreshContent and bindListeners use the view fields it
        // fills.
        initViews();
        refreshContent();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which calls onCreate on the first show, so the view fields are
        // set before the text is rebuilt.
        refreshContent();
    }
}
