/*
 * Draws a vertical wheel of adapter views centred on mCurrentItem and turns vertical drags into
 * item changes. onDraw asks the adapter for the rows around the current index on each frame and
 * shifts them by mOffset, so the only scroll state kept is that index and an offset of less than
 * one row. onTouchEvent starts a drag once the finger passes the touch slop and passes each move
 * to scroll. scroll folds the accumulated offset into whole-row steps through setCurrentItem, and
 * the offset is zeroed on release. Changing listeners hear each index change; scrolling listeners
 * hear the start and end of a drag.
 */
package com.jalbedor.wyb2bclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalbedor.wyb2bclient.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

/**
 * 滚轮选择控件
 * 显示 visibleItems 项,中间一项为当前项(加底色和上下两条线,其余项半透明)。
 * 手指拖动时项目跟着移动,经过中线就换当前项(通知changing监听);松手后停在当前项并通知scrolling监听。
 */
public class WheelView extends View {

    private WheelViewAdapter mViewAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private int mItemHeight;
    private int mOffset;//拖动造成的偏移,向下为正,不超过半项
    private int mTouchSlop;
    /**
     * mDownY is where the finger went down and is used for the slop test; mLastY is the last
     * position applied, so each move scrolls only by its own delta.
     */
    private float mDownY, mLastY;
    private boolean mScrolling;
    private View[] mCachedViews = new View[0];//每个显示位置的项目View,给适配器复用
    private final Paint mPaint = new Paint();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = ScreenUtil.dip2px(context, 40);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        // Keeps the slot count but drops the views built by the previous adapter, so the new
        // adapter starts with nothing to reuse.
        mCachedViews = new View[mCachedViews.length];
        mOffset = 0;
        //项目变少时当前项移到最后一项,并通知changing监听(页面靠它记下选中位置)
        setCurrentItem(Math.min(mCurrentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** 设置当前项,改变时通知changing监听 */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        // Any set snaps the wheel back onto a whole row, even when the index is unchanged; scroll
        // saves and restores the offset around its call for this reason.
        mOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Loops over a copy so a listener can add listeners during the callback without
            // breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // The item scan runs only when the width is not fixed; the last view is passed back as
        // cachedView for the next item, so one view can be refilled instead of one being built per
        // item.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            //宽度取最宽的一项
            View view = null;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getItemsCount(); i++) {
                view = mViewAdapter.getItem(i, view, null);
                if (view != null) {
                    view.measure(unspecified, unspecified);
                    width = Math.max(width, view.getMeasuredWidth());
                }
            }
        }
        // The height asks for exactly the visible rows, e.g. 5 rows of 40dp give 200dp, and
        // resolveSize lets the parent's spec cap or override both values.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int top = getHeight() / 2 - mItemHeight / 2;
        //当前项的底色和上下两条线
        mPaint.setColor(0x11000000);
        canvas.drawRect(0, top, width, top + mItemHeight, mPaint);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawRect(0, top, width, top + 2, mPaint);
        canvas.drawRect(0, top + mItemHeight - 2, width, top + mItemHeight, mPaint);

        // One row more than the visible half on each side, so rows sliding in at the edges during
        // a drag are drawn too: 5 visible gives half = 3 and seven slots, -3 to 3.
        int half = mVisibleItems / 2 + 1;
        if (mCachedViews.length != 2 * half + 1) {
            mCachedViews = new View[2 * half + 1];
        }
        int itemWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int itemHeightSpec = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY);
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            View view = mViewAdapter.getItem(index, mCachedViews[i + half], null);
            if (view == null) {
                continue;
            }
            mCachedViews[i + half] = view;
            // The wheel gives these views no parent, so it measures and lays out each one itself,
            // at full width and one row high, before drawing.
            view.measure(itemWidthSpec, itemHeightSpec);
            view.layout(0, 0, width, mItemHeight);
            int count = canvas.save();
            // Row i sits i rows from the centre row, plus the drag offset; e.g. i = -1 with offset
            // 10 is drawn at top - mItemHeight + 10.
            canvas.translate(0, top + i * mItemHeight + mOffset);
            if (i != 0) {
                // Rows other than the centre are drawn into a layer at alpha 100 of 255;
                // restoreToCount then pops both the layer and the translation.
                canvas.saveLayerAlpha(0, 0, width, mItemHeight, 100);
            }
            view.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or without items, the default View handling applies; otherwise each event
        // is consumed so the later moves of the gesture keep arriving.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mScrolling = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (mScrolling) {
                    // On the first scrolling move mLastY is still the down point, so the distance
                    // covered inside the slop is applied as well.
                    scroll((int) (event.getY() - mLastY));
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    //停在当前项
                    mScrolling = false;
                    mOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /** 拖动dy像素,经过半项就换当前项 */
    private void scroll(int dy) {
        int item = mCurrentItem;
        mOffset += dy;
        // Example with 80px rows (half = 40): offset 30 plus dy 20 gives 50, which is past 40, so
        // the previous item becomes current and the offset becomes -30. Dragging down therefore
        // moves toward lower indexes, and the bounds stop the loops at either end, where the clamp
        // holds the offset to half a row.
        while (mOffset > mItemHeight / 2 && item > 0) {
            item--;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2 && item < getItemsCount() - 1) {
            item++;
            mOffset += mItemHeight;
        }
        mOffset = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mOffset));
        // setCurrentItem zeroes mOffset, so the value is saved and restored to keep the row under
        // the finger.
        int offset = mOffset;
        setCurrentItem(item);
        mOffset = offset;
        invalidate();
    }
}
