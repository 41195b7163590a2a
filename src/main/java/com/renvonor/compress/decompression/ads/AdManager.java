/*
 * Wraps the ad SDK as one shared object that loads and shows three kinds of ad: a native
 * interstitial shown in a dialog, a banner rendered into a caller's container, and a rewarded
 * video. Callers set the host activity with withActivity first, because dialogs, image loads,
 * dislike dialogs and video display all use that stored activity. The interstitial and reward
 * paths share a counter scheme in AdConfig that shows a real ad on one call and skips the
 * following ones. When they skip, or when ads are off, they post an EventBus event (DialogAdEvent
 * or RewardVideoEvent) so the caller can carry on. Rewarded videos are loaded ahead by
 * loadRewardVideo and played later by showRewardVideo, and release drops the held references.
 */
package com.renvonor.compress.decompression.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvonor.compress.decompression.App;
import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.entity.AdConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载展示类
 */
public class AdManager {
    /**
     * Shared instance, created on first use by getInstance and kept for the life of the process.
     */
    private static AdManager instance;

    /**
     * Most recently loaded rewarded video. It is set in loadRewardVideo's onRewardVideoAdLoad and
     * read by showRewardVideo, and it stays null until a load succeeds or after release.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Ad loader from the SDK. release sets it to null and getInstance re-creates it; showDialogAd,
     * loadRewardVideo and showRewardVideo treat null as ads being off.
     */
    private TTAdNative adNative;
    /**
     * Views of the current non-express interstitial dialog, looked up again in showNativeDialog
     * each time a dialog is built.
     */
    private ImageView adImageView, closeButton;
    private ViewGroup rootView;
    private Dialog dialog;
    private TextView dislikeTextView;
    /**
     * Host activity from withActivity; every show path and both dislike dialogs use it, so it must
     * be set before any ad is requested.
     */
    private Activity activity;
    /**
     * Count of back-to-back reward-video load retries; a successful load resets it to 0 and no
     * retry is scheduled once it reaches 3.
     */
    private int rewardRetryCount = 0;

    /**
     * Builds the loader with the application context rather than an activity, so the loader does
     * not hold on to any screen.
     */
    private AdManager() {
        adNative = AdSdkInitializer.getAdManager().createAdNative(App.getContext());
    }

    /**
     * Besides creating the instance lazily, it rebuilds adNative if release cleared it, so a call
     * after release gives a working loader again; the activity still has to be set again with
     * withActivity.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        if (instance.adNative == null) {
            instance.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    /**
     * Returns this so calls chain, e.g. getInstance().withActivity(a).showDialogAd().
     */
    public AdManager withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Puts the first ad image into adImageView, then starts a second Glide request with a custom
     * target that sets the same drawable and only then opens the dialog, so the dialog appears
     * once its image is ready. If the ad has no images, or the first is null, it returns before
     * the dialog is shown.
     */
    private void loadAdImage(TTNativeAd ad) {
        if (null != ad.getImageList() && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(adImageView);
            }
        }
        if (null == ad.getImageList() || ad.getImageList().isEmpty() || ad.getImageList().get(0) == null) {
            return;
        }
        String imageUrl = ad.getImageList().get(0).getImageUrl();
        //load image
        Glide.with(activity)
                .load(imageUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                        // release may have cleared the view while the image was loading; in that
                        // case the dialog is not shown.
                        if (adImageView != null) {
                            adImageView.setImageDrawable(resource);
                            showDialog();
                        }
                    }
                });
    }

    /**
     * 注册广告交互回调
     */
    private void registerAdInteraction(final TTNativeAd ad) {
        // adImageView serves as the clickable, click and creative view, and dislikeTextView as the
        // dislike view; the interaction callbacks do nothing and download progress is only logged
        // under the "DML" tag.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adImageView);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adImageView);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adImageView);

        //使用TTNativeAd.registerViewForInteraction完成点击注册
        ad.registerViewForInteraction(rootView, clickableViews, clickViews, creativeViews, dislikeTextView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });
        //app下载状态回调
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onIdle() {
            }
        });
    }

    /**
     * 展示广告弹窗
     */
    private void showDialog() {
        // Skips the show when the activity was never set, was cleared by release, or is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog may only be shown from the main thread; any other thread gets an
        // IllegalStateException instead of a show.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dialog.show();
        } else {
            throw new IllegalStateException("不能在子线程调用 TTInteractionAd.showInteractionAd");
        }
    }

    /**
     * 展示广告弹窗
     */
    private void showNativeDialog(Activity activity, TTNativeAd ad, boolean isExpress) {
        // Express (template) ads are displayed by the SDK itself through showInteractionExpressAd,
        // so no dialog is built on this path.
        if (isExpress) {
            bindDislike(ad);
            registerAdInteraction(ad);
            ad.showInteractionExpressAd(activity);
        } else {
            // Not cancelable, so the back key and outside touches do not close it; in this class
            // only the close button's listener dismisses it.
            dialog = new Dialog(activity, R.style.NativeDialog);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_ad);

            rootView = dialog.findViewById(R.id.native_insert_ad_root);
            adImageView = dialog.findViewById(R.id.native_insert_ad_img);
            //按屏幕宽度限制图片尺寸
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int width = 0;
            if (dm != null) {
                width = dm.widthPixels;
            }
            // The minimum image size is a third of the screen width; e.g. a 1080 px wide screen
            // gives a 360×360 minimum and a 1080 px maximum width. If the metrics are null, width
            // stays 0 and no minimum is set.
            int imgSize = width / 3;
            adImageView.setMaxWidth(width);
            adImageView.setMinimumWidth(imgSize);
            adImageView.setMinimumHeight(imgSize);
            closeButton = dialog.findViewById(R.id.native_insert_close_icon_img);
            dislikeTextView = dialog.findViewById(R.id.native_insert_dislike_text);
            ImageView logoView = dialog.findViewById(R.id.native_insert_ad_logo);
            // The SDK's logo Bitmap is encoded to PNG bytes so that Glide can load it into
            // logoView; any failure here leaves the logo empty and the dialog still builds.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ad.getAdLogo().compress(Bitmap.CompressFormat.PNG, 100, out);
                Glide.with(activity).asBitmap().load(out.toByteArray()).into(logoView);
            } catch (Exception e) {
            } finally {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //init native component
            bindCloseButton();
            bindDislike(ad);
            registerAdInteraction(ad);
            // loadAdImage comes after all listeners are wired because it opens the dialog
            // asynchronously once the image has loaded.
            loadAdImage(ad);
        }
    }

    /**
     * 绑定关闭按钮
     */
    private void bindCloseButton() {
        // Needs showNativeDialog to have set closeButton and dialog first; a click dismisses
        // whatever dialog is current at that moment.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 绑定不喜欢视图
     */
    private void bindDislike(final TTNativeAd ad) {
        // Gets the SDK's own dislike dialog for this ad; its callbacks are empty, so a choice made
        // there has no further effect here.
        final TTAdDislike dislike = ad.getDislikeDialog(activity);
        if (dislike != null) {
            dislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                }
            });
        }
        // Without a dislike text view there is nothing to attach the click to, so only the SDK
        // callback above is set.
        if (dislikeTextView == null) {
            return;
        }
        // Clicking the text opens the SDK dislike dialog, if the ad supplied one.
        dislikeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (dislike != null) {
                    dislike.showDislikeDialog();
                }
            }
        });


    }

    /**
     * 释放资源
     */
    public void release() {
        // Drops every held reference so the activity and its views can be garbage collected. The
        // instance itself stays, the AdConfig counters and rewardRetryCount keep their values, and
        // getInstance rebuilds adNative.
        rewardVideoAd = null;
        adNative = null;
        activity = null;
        dialog = null;
        rootView = null;
        adImageView = null;
        closeButton = null;
        dislikeTextView = null;
    }

    /**
     * 展示插屏广告
     */
    public void showDialogAd() {
        // With ads off or no loader, DialogAdEvent is posted at once so the caller carries on as
        // if the ad had ended.
        if (adNative == null || !AdConfig.isShowAd || AdConfig.adDisable) {
            postDialogEvent();
            return;
        }
        // A real ad is only requested when the shared counter is 0; other calls advance it and
        // post the event. With dialogAdAmount 2: call 1 sees 0, shows and sets 1; call 2 makes 2
        // and skips; call 3 makes 3, which equals 2 + 1, resets to 0 and skips; call 4 shows
        // again. That is one ad every dialogAdAmount + 1 calls.
        if (AdConfig.showDialogAdCount == 0) {
            AdConfig.showDialogAdCount += 1;
            // Asks for native ad type 2 with a 1080×1920 image size and a 350×300 express size;
            // render() later reports through isExpress which way the ad is shown.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getDialogCodeId())
                    .setImageAcceptedSize(1080, 1920)
                    .supportRenderControl()
                    //期望模板广告的大小
                    .setExpressViewAcceptedSize(350, 300)
                    .setNativeAdType(2)
                    .build();
            adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

                // Load errors are only logged.
                @Override
                public void onError(int i, String s) {
                    Log.i("Adactivity", i + " : " + s);
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    // Only the first ad is used. render() leads to onRenderSuccess, which shows it
                    // with the activity stored at that time, not at request time.
                    if (list.get(0) == null) {
                        return;
                    }
                    final TTNativeAd nativeAd = list.get(0);
                    nativeAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                            showNativeDialog(activity, nativeAd, isExpress);
                        }
                    });
                    nativeAd.render();
                }
            });
        } else {
            AdConfig.showDialogAdCount += 1;
            if (AdConfig.showDialogAdCount == AdConfig.dialogAdAmount + 1) {
                AdConfig.showDialogAdCount = 0;
            }
            postDialogEvent();
        }
    }

    /**
     * 展示banner广告
     */
    public void showBannerAd(final ViewGroup container) {
        // Banners do not use the counters; when ads are off the container is left unchanged and no
        // event is posted.
        if (!AdConfig.isShowAd || AdConfig.adDisable) {
            return;
        }
        // Requests up to 3 ads at 1080×60, but only the first one returned is rendered.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(1080, 60);//期望模板广告view的size
        AdSlot adSlot = builder.build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("DML", "showBannerBottom code==" + i + ", message = " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list.get(0) == null) {
                    return;
                }
                final TTNativeExpressAd ad = list.get(0);
                // The banner carousel switches every 15 seconds (15 * 1000 ms).
                ad.setSlideIntervalTime(15 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                    }

                    // The container's old views are removed before adding the banner, so repeated
                    // calls leave one banner in it.
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });

                // A custom DislikeDialog is attached only when the ad offers filter words; picking
                // any word empties the container, removing the banner.
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setItemClickListener(new DislikeDialog.FilterWordListener() {
                        @Override
                        public void onWordSelected(FilterWord filterWord) {
                            container.removeAllViews();
                        }
                    });
                    dislikeDialog.setDismissListener(new DislikeDialog.DislikeListener() {
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }
                // Called last so that both listeners are in place before rendering starts.
                ad.render();
            }
        });
    }

    /**
     * 加载激励视频
     */
    public void loadRewardVideo() {
        // Preloads a rewarded video into rewardVideoAd for showRewardVideo. On error it retries
        // after 500 ms while fewer than 3 retries have run, and after a shown video closes it
        // loads the next one.
        if (adNative == null || !AdConfig.isShowAd || AdConfig.adDisable) return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId())
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // Starts a new load and then counts it; onError compares the count against 3 before
            // scheduling the next retry.
            private void retryLoad() {
                loadRewardVideo();
                rewardRetryCount++;
            }

            @Override
            public void onError(int code, String message) {
                Log.e("Adactivity", "Callback --> onError: " + code + ", " + message);
                if (rewardRetryCount < 3) {
                    // new Handler() uses the looper of the thread running onError, so the retry is
                    // posted to that thread after 500 ms.
                    new Handler().postDelayed(()->retryLoad(), 500);
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("Adactivity", "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("Adactivity", "Callback --> onRewardVideoAdLoad");
                // A successful load resets the retry budget, so a later run of failures again gets
                // up to 3 retries.
                rewardRetryCount = 0;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("Adactivity", "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("Adactivity", "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("Adactivity", "Callback --> rewardVideoAd close");
                        // Closing posts RewardVideoEvent so the caller continues, then starts
                        // loading a new video for the next show.
                        postRewardEvent();
                        // 关闭后重新加载下一个激励视频
                        loadRewardVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("Adactivity", "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("Adactivity", "Callback --> rewardVideoAd error");
                    }


                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        String hint = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + code + " errorMsg:" + msg;
                        Log.e("Adactivity", "Callback --> " + hint);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("Adactivity", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onIdle() {

                    }
                });
            }
        });
    }

    /**
     * 展示视频广告
     */
    public void showRewardVideo() {
        // With no loaded video, no loader or ads off, RewardVideoEvent is posted at once so the
        // caller's flow continues without an ad.
        if (adNative == null || rewardVideoAd == null || !AdConfig.isShowAd || AdConfig.adDisable) {
            postRewardEvent();
            return;
        }
        // Same rotation as showDialogAd, using showVideoCount and rewardAmount. With rewardAmount
        // 1, calls 1, 3, 5 play a video and calls 2, 4 post the event at once. For a played video
        // the event comes later, from onAdClose.
        if (AdConfig.showVideoCount == 0) {
            AdConfig.showVideoCount += 1;
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            AdConfig.showVideoCount += 1;
            if (AdConfig.showVideoCount == AdConfig.rewardAmount + 1) {
                AdConfig.showVideoCount = 0;
            }
            postRewardEvent();
        }
    }

    private void postRewardEvent() {
        // Posts to the default EventBus, so every subscriber registered for RewardVideoEvent
        // receives it.
        EventBus.getDefault().post(new RewardVideoEvent());
    }

    private void postDialogEvent() {
        // Posts DialogAdEvent on the default EventBus to signal the interstitial step is over.
        EventBus.getDefault().post(new DialogAdEvent());
    }
}
