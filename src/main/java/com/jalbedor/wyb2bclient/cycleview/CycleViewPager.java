/*
 * Shows a list of ImageViews in a ViewPager as a banner with indicator dots, optional wrap-around
 * and optional timed paging. Callers set cycle mode, then call setData; show builds the adapter
 * and dots whenever both data and a view exist, so data may arrive before or after onCreateView.
 * In cycle mode the views hold one extra copy at each end; toInfoIndex maps a page to its info,
 * and toRealPage jumps off a copy without animation. mWheelRunnable reposts itself until wheeling
 * is off, the view is gone, or onDestroy removes it.
 */
package com.jalbedor.wyb2bclient.cycleview;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbedor.wyb2bclient.R;

import java.util.ArrayList;
import java.util.List;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

/**
 * 无限循环轮播图Fragment
 * 循环时 views = [最后一张, 全部..., 第一张],第p页显示 infos 的第p-1项;
 * 停在两端的复制页时跳回真实的那一页。
 */
public class CycleViewPager extends Fragment {

    /**
     * 轮播图点击监听
     */
    public interface ImageCycleViewListener {
        /**
         * position is the index into infos, not the pager page, so in cycle mode a click on page 1
         * reports 0.
         */
        void onImageClick(AdvImgInfo info, int position, View imageView);
    }

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private List<ImageView> mViews = new ArrayList<>();
    private List<AdvImgInfo> mInfos = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private boolean mIsCycle;//是否循环
    private boolean mIsWheel;//是否自动轮播
    private boolean mIndicatorCenter;//圆点是否居中
    private boolean mDragging;//手指正在拖动
    private int mTime = 3000;//轮播间隔,毫秒
    /**
     * Index into infos of the first item to show; show adds one in cycle mode to skip the leading
     * copy.
     */
    private int mShowPosition;
    /**
     * Created on first use by getHandler and kept, so setWheel and onDestroy remove callbacks from
     * the same handler that posted them.
     */
    private CycleViewPagerHandler mHandler;

    /** 自动翻到下一页 */
    private final Runnable mWheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsWheel || mViewPager == null || getActivity() == null) {
                // Returning here does not repost, so once the view is destroyed the loop ends and
                // setWheel must be called again to restart it.
                return;
            }
            if (!mDragging && mInfos.size() > 1) {
                // Snapping off a copy first means that with 3 infos and 5 views, page 4 becomes 1
                // and the next step goes to 2; without cycle, (current + 1) % 3 wraps from 2 back
                // to 0.
                int current = toRealPage(mViewPager.getCurrentItem());
                mViewPager.setCurrentItem((current + 1) % mViews.size(), true);
            }
            // Reposts even while dragging, so paging resumes after the finger lifts.
            getHandler().postDelayed(this, mTime);
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public CycleViewPager() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.cycle_view_pager);
        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.cycle_indicator_ll);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // When scrolling settles on a copy page, jump to the real page; that jump
                    // reports a new selection with the same dot.
                    toRealPage(mViewPager.getCurrentItem());
                }
            }
        });
        show();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewPager = null;
        mIndicatorLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mWheelRunnable);
        }
    }

    /** 设置是否循环 */
    public void setCycle(boolean isCycle) {
        mIsCycle = isCycle;
    }

    /** 设置数据(循环时views比infos多两张) */
    public void setData(List<ImageView> views, List<AdvImgInfo> infos, ImageCycleViewListener listener, ImageView.ScaleType scaleType) {
        setData(views, infos, listener, 0, scaleType, false);
    }

    /**
     * 设置数据
     * @param showPosition 最先显示的是 infos 的第几项
     */
    public void setData(List<ImageView> views, List<AdvImgInfo> infos, ImageCycleViewListener listener, int showPosition,
                        ImageView.ScaleType scaleType, boolean isWelIntro) {
        // Copies, so later changes to the caller's lists do not reach the pager until setData is
        // called again.
        mViews = new ArrayList<>(views);
        mInfos = new ArrayList<>(infos);
        mListener = listener;
        mShowPosition = showPosition;
        for (int i = 0; i < mViews.size(); i++) {
            // The index is fixed here from mIsCycle, so setCycle must come before setData; with 3
            // infos in cycle mode, view 0 maps to info 2 and view 4 to info 0.
            final int position = toInfoIndex(i);
            ImageView imageView = mViews.get(i);
            imageView.setScaleType(scaleType);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && position < mInfos.size()) {
                        mListener.onImageClick(mInfos.get(position), position, v);
                    }
                }
            });
        }
        show();
    }

    /** 设置是否自动轮播 */
    public void setWheel(boolean isWheel) {
        mIsWheel = isWheel;
        // Removing first keeps repeated calls from stacking several timers.
        getHandler().removeCallbacks(mWheelRunnable);
        if (isWheel) {
            getHandler().postDelayed(mWheelRunnable, mTime);
        }
    }

    /** 设置轮播间隔(毫秒) */
    public void setTime(int time) {
        // Takes effect from the next repost; a step already scheduled keeps the old delay.
        mTime = time;
    }

    /** 指示器圆点居中 */
    public void setIndicatorCenter() {
        mIndicatorCenter = true;
        // If the view is not built yet, only the flag is kept and show applies it later.
        if (mIndicatorLayout != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIndicatorLayout.getLayoutParams();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mIndicatorLayout.setLayoutParams(lp);
        }
    }

    private CycleViewPagerHandler getHandler() {
        if (mHandler == null) {
            mHandler = new CycleViewPagerHandler(getActivity());
        }
        return mHandler;
    }

    /** 把数据放进ViewPager,生成圆点 */
    private void show() {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                // The same ImageView objects are reused when the adapter is replaced, and a view
                // can have only one parent, so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicatorLayout.removeAllViews();
        // Dots are 6dp squares with half that as margin on each side; there is one dot per info,
        // not per view, so the copies add no dots.
        int size = ScreenUtil.dip2px(getActivity(), 6);
        for (int i = 0; i < mInfos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicatorLayout.addView(dot, lp);
        }
        if (mIndicatorCenter) {
            setIndicatorCenter();
        }
        // Page 0 is the copy of the last item in cycle mode, so showPosition 0 opens page 1.
        int page = mIsCycle && !mViews.isEmpty() ? mShowPosition + 1 : mShowPosition;
        if (page < mViews.size()) {
            mViewPager.setCurrentItem(page, false);
        }
        // Set directly because no selection event may be reported when the page does not change.
        setIndicator(mViewPager.getCurrentItem());
    }

    /** 第page页对应infos的第几项 */
    private int toInfoIndex(int page) {
        int n = mInfos.size();
        if (!mIsCycle || n == 0) {
            return page;
        }
        // With n = 3: page 0 gives 2 (the copy of the last), page 1 gives 0, and page 4 gives 0
        // (the copy of the first).
        return (page - 1 + n) % n;
    }

    /** 停在两端的复制页时跳到真实的那一页,返回当前页 */
    private int toRealPage(int page) {
        int n = mInfos.size();
        if (mIsCycle && n > 0 && mViewPager != null && (page == 0 || page == n + 1)) {
            // With n = 3: page 0 jumps to 3 and page 4 jumps to 1, each showing the same image as
            // the copy it leaves.
            page = page == 0 ? n : 1;
            mViewPager.setCurrentItem(page, false);
        }
        return page;
    }

    /** 当前项的圆点为白色,其余为半透明灰色 */
    private void setIndicator(int page) {
        if (mIndicatorLayout == null) {
            return;
        }
        int selected = toInfoIndex(page);
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others grey with partial alpha; a fresh
            // drawable per dot keeps the dots from sharing one state.
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x99888888);
            mIndicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
