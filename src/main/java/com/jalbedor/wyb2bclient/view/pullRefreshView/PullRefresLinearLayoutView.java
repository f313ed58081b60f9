package com.jalbedor.wyb2bclient.view.pullRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 包着一个ListView(@android:id/list)的下拉刷新、加载更多布局。
 * 刷新头是本布局最上面的子View,不加到列表里(列表的头布局由页面自己添加);
 * 加载更多的尾布局加在列表底部。刷新和加载更多默认都关闭。
 */
public class PullRefresLinearLayoutView extends LinearLayout implements AbsListView.OnScrollListener {

    /** 下拉刷新监听 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 加载更多监听 */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private ListView mListView;
    private TextView mHeadTips;
    private TextView mEndTips;
    private int mHeadHeight;
    private int mTouchSlop;
    private float mDownY;
    private boolean mPulling;
    private boolean mCanRefresh, mCanLoadMore, mAutoLoadMore = true;
    private boolean mRefreshing, mLoadingMore;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public PullRefresLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeadHeight = PullRefreshListView.dp(context, 60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeadTips = PullRefreshListView.newTips(getContext(), 0, PullRefreshListView.TIPS_PULL);
        addView(mHeadTips, 0);
        mEndTips = PullRefreshListView.newTips(getContext(), PullRefreshListView.dp(getContext(), 45), PullRefreshListView.TIPS_MORE);
        mListView = (ListView) findViewById(android.R.id.list);
        mListView.addFooterView(PullRefreshListView.wrap(mEndTips), null, false);
        mListView.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        if (autoLoadMore) {
            mEndTips.setText(PullRefreshListView.TIPS_MORE);
        }
    }

    /** 尾布局显示“没有更多了” */
    public void setLoadTips() {
        mEndTips.setText(PullRefreshListView.TIPS_NO_MORE);
    }

    /** 尾布局 */
    public View getEnView() {
        return mEndTips;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        PullRefreshListView.setHeight(mHeadTips, 0);
        mHeadTips.setText(PullRefreshListView.TIPS_PULL);
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        if (mAutoLoadMore) {
            mEndTips.setText(PullRefreshListView.TIPS_MORE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCanRefresh && !mRefreshing && mRefreshListener != null
                        && ev.getY() - mDownY > mTouchSlop && !mListView.canScrollVertically(-1)) {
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
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && mCanRefresh && !mRefreshing && mRefreshListener != null
                        && ev.getY() - mDownY > mTouchSlop && !mListView.canScrollVertically(-1)) {
                    mPulling = true;
                }
                if (mPulling) {
                    float dy = Math.max(0, ev.getY() - mDownY);
                    PullRefreshListView.setHeight(mHeadTips, (int) (dy / 2));
                    mHeadTips.setText(dy / 2 >= mHeadHeight ? PullRefreshListView.TIPS_RELEASE : PullRefreshListView.TIPS_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //只在用户滑动停下时判断,布局时的onScroll不触发加载
        if (scrollState == SCROLL_STATE_IDLE && mCanLoadMore && mAutoLoadMore && !mLoadingMore && !mRefreshing
                && mLoadMoreListener != null
                && mListView.getCount() > mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mListView.getLastVisiblePosition() >= mListView.getCount() - 1) {
            mLoadingMore = true;
            mEndTips.setText(PullRefreshListView.TIPS_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
