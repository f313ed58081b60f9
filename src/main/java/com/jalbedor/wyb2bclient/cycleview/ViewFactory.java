/*
 * Creates banner ImageViews from the view_banner layout. The URL variant tags the view with its
 * AdvImgInfo, wires clicks to the given listener and starts an asynchronous load through the
 * ImageLoader singleton. The resource variant only sets a drawable background.
 */
package com.jalbedor.wyb2bclient.cycleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;

/**
 * ImageView创建工厂
 */
public class ViewFactory {
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options;

    /**
     * 获取ImageView视图的同时加载显示url
     */
    public static ImageView getImageView(Context context, String url, AdvImgInfo advImgInfo, final CycleViewPager.ImageCycleViewListener onCLickCycleViewListener) {
        // The cast requires view_banner's root to be an ImageView. Inflating with a null parent
        // means the root's layout_ attributes are not applied.
        final ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.view_banner, null);
        imageView.setTag(advImgInfo);
        // 设置监听器
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (onCLickCycleViewListener != null) {
                    // The tag set above carries the AdvImgInfo to this handler. The reported
                    // position is always 0, whatever page the view sits on.
                    AdvImgInfo advImgInfo = (AdvImgInfo) clickedView.getTag();
                    onCLickCycleViewListener.onImageClick(advImgInfo, 0, imageView);
                }
            }
        });
        imageLoader = ImageLoader.getInstance();
        // Rebuilt and stored in the static field on every call. These options skip the memory
        // cache, decode with an integer sample size and use RGB_565, which takes 2 bytes per pixel
        // instead of 4.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                        bitmapConfig(Bitmap.Config.RGB_565).build();
        // Returns at once. The placeholder stays until the load finishes, and it is kept if the
        // URL is empty or the load fails.
        imageLoader.displayImage(url, imageView, options);
        return imageView;
    }

    /**
     * 获取 引导图 视图
     */
    public static ImageView getImageView(Context context, int id, boolean isWelIntro) {
        final ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.view_banner, null);
        // As a background the drawable stretches to the view's bounds, and the ImageView scale
        // type does not apply to it.
        imageView.setBackgroundResource(id);
        return imageView;
    }
}
