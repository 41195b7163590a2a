/*
 * Runs the app's startup screen: it fetches a remote ad setting, then after a short delay either
 * shows a full-screen splash ad or opens MainActivity. The config request retries on failure and,
 * whether or not it succeeds, ends in scheduleSplash, which posts showSplashOrMain on a handler
 * one second later. showSplashOrMain reads the static AdConfig.isShowAd flag. The splash path
 * loads an ad with a three-second timeout and moves on to MainActivity on load error, timeout,
 * skip or countdown end. The remote setting is written to the static AdConfig.adDisable, which the
 * splash path reads to make the ad unclickable.
 */
package com.renvonor.compress.decompression.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.ads.AdSdkInitializer;
import com.renvonor.compress.decompression.base.BaseActivity;
import com.renvonor.compress.decompression.entity.AdConfig;
import com.renvonor.compress.decompression.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import org.litepal.LitePal;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative adNative;
    /**
     * Created along with the activity on the main thread, so delayed posts run there; onDestroy
     * clears it so a pending showSplashOrMain cannot fire after the activity is gone.
     */
    private final Handler handler = new Handler();

    /**
     * Counts config requests made so far, starting at one for the first request.
     */
    private int retryCount = 1;

    /**
     * Finishing here keeps the splash screen off the back stack once MainActivity is open.
     */
    private void navigateToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    private void requestAdConfig() {
        RxHttpFormParam param = RxHttp.postForm(AdConfig.queryConfigByKey);
        param.add("key", AdConfig.getAdAppId());
        // RxLife.toMain delivers the callbacks on the main thread and ends the subscription with
        // this activity's lifecycle.
        param.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onError(Throwable e) {
                // Failures with the count at 1 and 2 raise it to 2 and 3 and request again; the
                // third failure sees 3 > 2 and stops retrying, but startup still moves on to the
                // splash step.
                if (retryCount > 2) {
                    scheduleSplash();
                } else {
                    retryCount++;
                    requestAdConfig();
                }
            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                if (adConfigModel.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> obj = adConfigModel.getObj();
                    // adDisable is only written when the response succeeded and carries a map; it
                    // becomes true only if "status" is "1" and the entry keyed by this build's
                    // channel string is "1.0" ignoring case, so status "1" with a channel value of
                    // "2.0" gives false.
                    if (obj != null) {
                        AdConfig.adDisable = "1".equals(obj.get("status")) && "1.0".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                    }
                }
                // Runs even when the response code or map was unusable, so startup always
                // continues.
                scheduleSplash();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initAnalytics() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void showSplashOrMain() {
        if (AdConfig.isShowAd) {
            loadSplashAd();
        } else {
            navigateToMain();
        }
    }

    private void loadSplashAd() {
        // The ad loader is created for this activity.
        adNative = AdSdkInitializer.getAdManager().createAdNative(this);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The final argument, 3000, is the load timeout in milliseconds; onTimeout fires if no ad
        // arrives within it.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("LauncherActivity", String.valueOf(message));
                navigateToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("LauncherActivity", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }

                View view = ad.getSplashView();
                // The ad is attached only if there is a view, the container is still bound and the
                // activity is not finishing; otherwise the user goes straight to MainActivity.
                if (view != null && null != mSplashContainer && !isFinishing()) {
                    // With the remote switch on, both the container and the ad view stop taking
                    // taps, so the ad is shown but cannot be opened.
                    if (AdConfig.adDisable) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                    // Clears any earlier content so only this ad view is shown.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                } else {
                    navigateToMain();
                }

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    // Skipping and the end of the countdown both leave for MainActivity; clicks
                    // and shows are only logged.
                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        navigateToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        navigateToMain();
                    }
                });
                // Only download-type ads get a download listener.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean downloadStarted = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadStarted) {
                                downloadStarted = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                navigateToMain();
            }
        }, 3000);
    }

    private void scheduleSplash() {
        handler.postDelayed(this::showSplashOrMain, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        AdSdkInitializer.init(this);
        // When the launcher intent merely brings an existing task forward, this activity closes at
        // once so the running app resumes instead of repeating startup; AdSdkInitializer.init has
        // already run by then.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The config request is asynchronous, so LitePal and analytics are set up before its reply
        // arrives.
        requestAdConfig();
        LitePal.initialize(this);
        initAnalytics();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 right after finish removes the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flags are set before super.onCreate because a window
        // feature must be requested before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        if (null != mSplashContainer) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
