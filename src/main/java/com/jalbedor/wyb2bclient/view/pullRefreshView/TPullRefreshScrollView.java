/*
 * Vertical LinearLayout that turns a downward drag into pull-to-refresh once its content can no
 * longer scroll up. onFinishInflate puts a 0-height header at child index 0, so the inflated
 * content sits at index 1. onInterceptTouchEvent takes over the gesture as soon as canPull allows
 * it. From then on, onTouchEvent sizes the header to half the drag and starts the refresh on
 * release past the threshold. mRefreshing is shared with subclasses and stays true until
 * onRefreshComplete.
 */
package com.jalbedor.wyb2bclient.view.pullRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.view.scrollView.ScrollViewContainer;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

/**
 * 包着可滚动内容(ScrollView、ScrollViewContainer等)的下拉刷新布局。
 * 内容滚到顶部后继续下拉,超过刷新头高度松手即刷新。刷新头是本布局最上面的子View。
 */
public class TPullRefreshScrollView extends LinearLayout {

    /** 下拉刷新监听 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private TextView mHeadTips;
    private int mHeadHeight;
    private int mTouchSlop;
    /**
     * Y where the current gesture began, set on DOWN in both intercept and touch handling.
     */
    private float mDownY;
    private boolean mPulling;
    /** 正在刷新 */
    protected boolean mRefreshing;
    private OnRefreshListener mRefreshListener;

    public TPullRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeadHeight = ScreenUtil.dip2px(context, 60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeadTips = PullRefreshListView.newTips(getContext(), 0, PullRefreshListView.TIPS_PULL);
        // Inserted at index 0, which pushes the inflated content to index 1, the child canPull
        // inspects.
        addView(mHeadTips, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        PullRefreshListView.setHeight(mHeadTips, 0);
        mHeadTips.setText(PullRefreshListView.TIPS_PULL);
    }

    /** 手指下拉时能否开始下拉刷新 */
    protected boolean canPull(MotionEvent ev) {
        // Example with slop 16: moving 20px down with the content at its top starts a pull. Fewer
        // than two children never allow one.
        return !mRefreshing && mRefreshListener != null && ev.getY() - mDownY > mTouchSlop
                && getChildCount() > 1 && !canScrollUp(getChildAt(1));
    }

    /** 内容能否再往上滚(没到顶) */
    private static boolean canScrollUp(View view) {
        // Invisible content counts as not scrollable, so it never blocks a pull.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        // For these types, canScrollVertically already decides the answer. Any other ViewGroup is
        // searched recursively, so for example a ListView scrolled down inside a plain layout
        // still blocks the pull.
        if (view instanceof ScrollView || view instanceof AbsListView || view instanceof ScrollViewContainer
                || !(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (canScrollUp(group.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true hands the rest of the gesture to onTouchEvent, and the child
                // under the finger receives a CANCEL.
                if (canPull(ev)) {
                    mPulling = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Claiming DOWN keeps move events coming when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && canPull(ev)) {
                    mPulling = true;
                }
                if (mPulling) {
                    // Clamped at 0, so dragging back above the start collapses the header instead
                    // of giving it a negative height.
                    float dy = Math.max(0, ev.getY() - mDownY);
                    PullRefreshListView.setHeight(mHeadTips, (int) (dy / 2));
                    mHeadTips.setText(dy / 2 >= mHeadHeight ? PullRefreshListView.TIPS_RELEASE : PullRefreshListView.TIPS_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Only an UP with the header at or past 60dp refreshes; anything else
                    // collapses it.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeadTips.getLayoutParams().height >= mHeadHeight) {
                        mRefreshing = true;
                        PullRefreshListView.setHeight(mHeadTips, mHeadHeight);
                        mHeadTips.setText(PullRefreshListView.TIPS_REFRESHING);
                        mRefreshListener.onRefresh();
                    } else {
                        PullRefreshListView.setHeight(mHeadTips, 0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
