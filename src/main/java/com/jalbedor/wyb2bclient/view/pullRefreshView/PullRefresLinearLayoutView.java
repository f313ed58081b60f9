/*
 * Adds load-more to the pull-to-refresh layout for a ListView child with id android:id/list. After
 * the base class has inserted the refresh header, onFinishInflate appends a footer to that list
 * and listens to its scrolling. When the list comes to rest at its bottom, onLoadMoreListener is
 * called and the footer shows loading text until onLoadMoreComplete. Refresh is gated by
 * mCanRefresh through canPull. The footer exists only after inflation finishes, so the setters
 * that touch its text must not be called before then.
 */
package com.jalbedor.wyb2bclient.view.pullRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

/**
 * 包着一个ListView(@android:id/list)的下拉刷新、加载更多布局。
 * 刷新头是本布局最上面的子View,不加到列表里(列表的头布局由页面自己添加);
 * 加载更多的尾布局加在列表底部。刷新和加载更多默认都关闭。
 */
public class PullRefresLinearLayoutView extends TPullRefreshScrollView implements AbsListView.OnScrollListener {

    /** 下拉刷新监听 */
    public interface OnRefreshListener extends TPullRefreshScrollView.OnRefreshListener {
    }

    /** 加载更多监听 */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private ListView mListView;
    private TextView mEndTips;
    /**
     * Only mAutoLoadMore starts true; mCanRefresh and mCanLoadMore start false.
     */
    private boolean mCanRefresh, mCanLoadMore, mAutoLoadMore = true;
    /**
     * Set when a load starts and cleared by onLoadMoreComplete, so scrolling again mid-load does
     * not fire a second request.
     */
    private boolean mLoadingMore;
    private OnLoadMoreListener mLoadMoreListener;

    public PullRefresLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Uses the list view's factory and texts, so both widgets show the same footer.
        mEndTips = PullRefreshListView.newTips(getContext(), ScreenUtil.dip2px(getContext(), 45), PullRefreshListView.TIPS_MORE);
        //尾布局在有下一页时由页面显示
        mEndTips.setVisibility(GONE);
        // The layout must contain a ListView with android:id/list; otherwise findViewById returns
        // null and the next line throws.
        mListView = (ListView) findViewById(android.R.id.list);
        mListView.addFooterView(PullRefreshListView.wrap(mEndTips), null, false);
        // This replaces any scroll listener already set on the list, and a later one set from
        // outside replaces this one.
        mListView.setOnScrollListener(this);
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
        // Turning auto-load off leaves the text alone, so setLoadTips can show the no-more text
        // afterwards.
        if (autoLoadMore) {
            mEndTips.setText(PullRefreshListView.TIPS_MORE);
        }
    }

    /** 尾布局显示“没有更多了” */
    public void setLoadTips() {
        mEndTips.setText(PullRefreshListView.TIPS_NO_MORE);
    }

    /** 尾布局 */
    public View getEndView() {
        return mEndTips;
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        // When auto-load was switched off during the load (the last page), the no-more text is
        // kept.
        if (mAutoLoadMore) {
            mEndTips.setText(PullRefreshListView.TIPS_MORE);
        }
    }

    @Override
    protected boolean canPull(MotionEvent ev) {
        // Both this flag and the base class's top, slop and refreshing checks must hold.
        return mCanRefresh && super.canPull(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //只在用户滑动停下时判断,布局时的onScroll不触发加载
        if (scrollState == SCROLL_STATE_IDLE && mCanLoadMore && mAutoLoadMore && !mLoadingMore && !mRefreshing
                && mLoadMoreListener != null
                && mListView.getCount() > mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mListView.getLastVisiblePosition() >= mListView.getCount() - 1) {
            // Set before the callback, so a listener that completes synchronously still ends with
            // the flag cleared.
            mLoadingMore = true;
            mEndTips.setText(PullRefreshListView.TIPS_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
