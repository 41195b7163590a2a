/*
 * Adapts Glide to the picture selector's image engine interface through one shared instance. Plain
 * loads fit the URL into the given view, and folder covers reuse the centre-cropped grid load. The
 * preview overload hands a long image to the subsampling view when that view is showing.
 */
package com.renvonor.compress.decompression.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎
 */
public class GlideImageLoader implements ImageEngine {
    /**
     * Created eagerly when the class loads; the class holds no other state, so one instance serves
     * every caller.
     */
    private static final GlideImageLoader instance = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // 预览页已按是否长图设好两个视图的显示，长图交给长图视图分块加载
        if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
            longImageView.setImage(ImageSource.uri(url));
        } else {
            // Also taken when no long-image view is passed in.
            loadImage(context, url, imageView);
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers share the grid's centre crop, so both fill their cells the same way.
        loadGridImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
