/*
 * Runs a feedback screen. The submit button trims the typed text and shows a toast if it is empty;
 * otherwise it posts the text as a form field to the feedback endpoint. The reply is parsed into a
 * model whose code decides the outcome: a thanks toast that closes the screen, or a retry toast.
 * Transport errors show the same retry toast.
 */
package com.renvonor.compress.decompression.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.base.BaseActivity;
import com.renvonor.compress.decompression.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText editText = findViewById(R.id.et_feedback);
        // Trimming first means text made only of spaces counts as empty and sends no request.
        findViewById(R.id.btn_feedback_submit).setOnClickListener(v -> {
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            submit(content);
        });
    }

    private void submit(String content) {
        // RxLife.toMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so the toasts and finish run on the UI thread.
        RxHttp.postForm("api/feedback").add("content", content).asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onError(Throwable e) {
                Toast.makeText(context, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(AdConfigModel model) {
                // Only the success code closes the screen; any other code leaves the typed text in
                // place for another try.
                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                    Toast.makeText(context, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
