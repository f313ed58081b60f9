/*
 * ViewGroup that lays out its children stacked one screen high each and shows page 0 or page 1 by
 * setting its scroll offset. A drag is taken over when page 0 is at its bottom and moved up, or
 * when page 1 is at its top and moved down. The container follows the finger within one page. On
 * release, a drag of more than an eighth of the height flips mPage and notifies the listener, then
 * snaps to the page. canVerticallyScroll lets an enclosing pull-refresh layout see whether this
 * container is at its top.
 */
package com.jalbedor.wyb2bclient.view.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的容器(两个子View各占满一页)。
 * 第0页滚到底后继续上拉显示第1页;第1页在顶部时下拉回到第0页。拖动超过高度的1/8松手才翻页。
 */
public class ScrollViewContainer extends ViewGroup {

    /** 翻页监听,0:上面一页 1:下面一页 */
    public interface PageIndexListener {
        void onPageIndex(int pageIndex);
    }

    /**
     * Current page, 0 or 1; flipped with 1 - mPage.
     */
    private int mPage;
    private int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private PageIndexListener mPageIndexListener;

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageIndexListener(PageIndexListener listener) {
        mPageIndexListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is measured to exactly the container's size.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i × height to (i + 1) × height; with height 1000, child 1 spans 1000
            // to 2000.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Skipped while dragging, so a layout pass during a drag does not snap the offset back.
        if (!mDragging) {
            scrollTo(0, mPage * height);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // On page 1 or mid-drag, this reports scrollable up, so a surrounding
            // TPullRefreshScrollView does not start a refresh.
            return mPage == 1 || getScrollY() != 0 || page(0).canScrollVertically(-1);
        }
        return (mPage == 0 && page(1) != null) || (page(1) != null && page(1).canScrollVertically(1));
    }

    private View page(int index) {
        return index < getChildCount() ? getChildAt(index) : null;
    }

    /** 往这个方向拖是否该翻页:第0页到底往上拉,第1页到顶往下拉 */
    private boolean shouldDrag(float dy) {
        if (getChildCount() < 2) {
            return false;
        }
        if (mPage == 0) {
            // A negative dy is an upward finger move; it must pass the slop while page 0 cannot
            // scroll further down.
            return dy < -mTouchSlop && !page(0).canScrollVertically(1);
        }
        return dy > mTouchSlop && !page(1).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldDrag(ev.getY() - mDownY)) {
                    mDragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldDrag(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Example with height 1000 on page 0: dy -300 clamps to -300, giving scrollY
                    // 300, so page 1 rises by 300px.
                    scrollTo(0, mPage * height - clampOffset(ev.getY() - mDownY, height));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int offset = clampOffset(ev.getY() - mDownY, height);
                    // With height 1000 the drag must exceed 125px; a CANCEL never flips the page.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) > height / 8) {
                        mPage = 1 - mPage;
                        if (mPageIndexListener != null) {
                            mPageIndexListener.onPageIndex(mPage);
                        }
                    }
                    // Snaps to the current page whether or not it flipped.
                    scrollTo(0, mPage * height);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 第0页只能往上拖,第1页只能往下拖,最多一页 */
    private int clampOffset(float dy, int height) {
        if (mPage == 0) {
            // Page 0 keeps dy between -height and 0 (dy -1500 becomes -1000), and page 1 keeps it
            // between 0 and height.
            return (int) Math.max(-height, Math.min(0, dy));
        }
        return (int) Math.min(height, Math.max(0, dy));
    }
}
