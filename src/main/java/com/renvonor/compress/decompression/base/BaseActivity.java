/*
 * Base for screens. onCreate registers with EventBus, sets the layout, binds views and then calls
 * initData and initView; onDestroy unregisters and cancels the dialogs. showVideoAd and showAd
 * mark which screen is waiting for an ad, and the EventBus handlers call onAdClosed or
 * onAdDialogClosed only on that screen. Tip dialogs dismiss themselves after one second.
 */
package com.renvonor.compress.decompression.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.ads.DialogAdEvent;
import com.renvonor.compress.decompression.ads.AdManager;
import com.renvonor.compress.decompression.ads.RewardVideoEvent;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {

    /**
     * Static, so it is shared by every activity. It holds the class name of the last activity to
     * request a reward video, or null once that close has been handled.
     */
    private static String adSourceActivity;//请求广告的activity
    protected Context context;
    protected Activity activity;
    private QMUITipDialog dialog;
    private QMUITipDialog secondaryDialog;
    /**
     * Per instance: every open activity with this flag set reacts to the next DialogAdEvent.
     */
    protected boolean waitingForAdDialog = false;//插屏广告是否请求了还未关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = this;
        activity = this;

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        setContentView(getLayoutId());
        // Layout-fullscreen flags let content draw behind the status bar from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Binding must follow setContentView so the views exist.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (secondaryDialog != null) {
            secondaryDialog.cancel();
            secondaryDialog = null;
        }
    }


    //用ClassName来防止其他页面关闭广告时也触发onAdClosed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(RewardVideoEvent event) {
        // Matching by class name keeps another activity's video close from triggering this one.
        // Clearing the field before the callback stops later events from matching until
        // showVideoAd runs again.
        if (getClass().getName().equals(BaseActivity.adSourceActivity)) {
            BaseActivity.adSourceActivity = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(DialogAdEvent event) {
        if (waitingForAdDialog) {
            waitingForAdDialog = false;
            onAdDialogClosed();
        }
    }

    protected void onAdClosed() {
    }

    protected void onAdDialogClosed() {
    }

    protected void showAd() {
        waitingForAdDialog = true;
        AdManager manager = AdManager.getInstance();
        manager.withActivity(activity);
        manager.showDialogAd();
    }

    protected void showVideoAd() {
        BaseActivity.adSourceActivity = this.getClass().getName();
        AdManager manager = AdManager.getInstance();
        manager.withActivity(activity);
        manager.showRewardVideo();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected abstract void initView();

    public void showWarningDialog(View view, String tips) {
        QMUITipDialog.Builder notice = new QMUITipDialog.Builder(this);
        notice.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        notice.setTipWord(tips);
        dialog = notice.create();
        dialog.show();
        // The final local keeps the dialog shown here, because a later tip may replace the field
        // before the second passes; each runnable then dismisses its own dialog.
        final QMUITipDialog shown = dialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog(shown);
            }
        }, 1000);
    }

    /**
     * Same flow as showWarningDialog but with the fail icon, and it also overwrites the dialog
     * field.
     */
    public void showErrorDialog(View view, String error) {
        QMUITipDialog.Builder notice = new QMUITipDialog.Builder(this);
        notice.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        notice.setTipWord(error);
        dialog = notice.create();
        dialog.show();
        final QMUITipDialog shown = dialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog(shown);
            }
        }, 1000);
    }

    /**
     * Skips a null or already-hidden dialog, since the delayed runnable may run after onDestroy
     * has cancelled it.
     */
    private void dismissDialog(QMUITipDialog dialog){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
