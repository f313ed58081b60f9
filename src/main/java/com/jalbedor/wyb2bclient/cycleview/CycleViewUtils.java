/*
 * Sets up a CycleViewPager banner from a list of AdvImgInfo. The URL overload builds padded,
 * cycling, auto-rotating pages that use the caller's listener. The resource overload builds plain,
 * non-rotating intro pages that use the static onCLickCycleViewListener. Both overloads store the
 * pager, views and infos in static fields, so each call replaces the previous banner's state.
 * configImageLoader must run first, because URL pages load through the shared ImageLoader
 * singleton.
 */
package com.jalbedor.wyb2bclient.cycleview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.jalbedor.wyb2bclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城购物轮播图加载工具类
 */
public class CycleViewUtils {

    private static CycleViewPager cycleViewPager;
    private static List<ImageView> views;
    private static ArrayList<AdvImgInfo> infos;
    public static CycleViewPager.ImageCycleViewListener onCLickCycleViewListener;


    /**
     * The given listener serves this banner only: this method never sets the static
     * onCLickCycleViewListener. advInfo must be non-empty: get(size - 1) throws on an empty list.
     */
    public static void initialize(ArrayList<AdvImgInfo>  advInfo, Context context, CycleViewPager cycleViewPager, ImageView.ScaleType imageScaleType, CycleViewPager.ImageCycleViewListener listener) {
        // These statics are overwritten on every call, so only the most recently initialized pager
        // and its lists are held.
        CycleViewUtils.cycleViewPager = cycleViewPager;
        views = new ArrayList<>();

        infos = advInfo;
        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(context, infos.get(infos.size() - 1).getAdvImgUrl(), infos.get(infos.size() - 1), listener));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i).getAdvImgUrl(), infos.get(i), listener));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(context, infos.get(0).getAdvImgUrl(), infos.get(0), listener));
        // 设置循环
        cycleViewPager.setCycle(true);
        // Receives the padded views (n+2) with the unpadded infos (n). The same listener is also
        // wired into each view, whose click handler reports position 0.
        cycleViewPager.setData(views, infos, listener, imageScaleType);
        // 设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间，3000ms
         cycleViewPager.setTime(3000);

        // 设置指示器圆点居中显示
        cycleViewPager.setIndicatorCenter();
    }

    public static void initialize(ArrayList<AdvImgInfo>  advInfo, Context context, CycleViewPager cycleViewPager, ImageView.ScaleType imageScaleType, boolean isWelIntro) {
        CycleViewUtils.cycleViewPager = cycleViewPager;
        views = new ArrayList<>();
        infos = advInfo;
        // One view per entry with no padding, built from drawable resource ids. Image URLs are not
        // read on this path.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i).getAdvImgResId(), isWelIntro));
        }
        // 不循环
        cycleViewPager.setCycle(false);

        // The static listener is null until assigned, for example by setOnCLickCycleViewListener,
        // so that must happen before this call for the listener to be passed.
        cycleViewPager.setData(views, infos, onCLickCycleViewListener, 0, imageScaleType, isWelIntro);
        // 不轮播
        cycleViewPager.setWheel(false);

        // 设置轮播时间，3000ms
        cycleViewPager.setTime(3000);

        // 设置指示器圆点居中显示
        cycleViewPager.setIndicatorCenter();
    }


    /**
     * 广告轮播图点击监听器
     */
    public static CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AdvImgInfo info, int pos, View imageView) {
            // The static field is read at click time, so a listener set after this object exists
            // still gets clicks. While it is null, clicks are dropped.
            if (onCLickCycleViewListener != null) {
                onCLickCycleViewListener.onImageClick(info, pos, imageView);
            }
        }
    };

    /**
     * 设置点击监听器
     */
    public static void setOnCLickCycleViewListener(CycleViewPager.ImageCycleViewListener listener) {
        // Replaces any earlier listener. The second initialize reads the field only while it runs,
        // but mAdCycleViewListener reads it on every click.
        onCLickCycleViewListener = listener;
    }

    /**
     * 设置广告图片加载器
     *
     * @param context
     */
    public static void configImageLoader(Context context) {
        // Defaults apply only to displayImage calls made without options. ViewFactory passes its
        // own options, which take precedence for banner images.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_empty)
                .showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // The application context keeps the singleton from holding an Activity. Thread priority is
        // NORM_PRIORITY - 2 = 5 - 2 = 3, LIFO loads the newest request first, and disk cache files
        // are named by the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Configures the process-wide singleton. The library ignores a second init, so later calls
        // keep the first configuration.
        ImageLoader.getInstance().init(config);
    }

}
