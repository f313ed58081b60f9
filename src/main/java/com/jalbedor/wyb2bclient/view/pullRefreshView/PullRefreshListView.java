/*
 * ListView with its own pull-down refresh header and a load-more footer, each a gray text row
 * inside a wrapper. onTouchEvent tracks a downward drag that starts while the list is at its top.
 * It grows the header to half the drag distance and starts a refresh on release past mHeadHeight.
 * Load-more fires from onScrollStateChanged when scrolling stops with the footer visible. The page
 * then reports the end of each operation through onRefreshComplete and onLoadMoreComplete. The
 * static helpers newTips, setHeight and wrap are shared with the other pull-refresh layouts in
 * this package.
 */
package com.jalbedor.wyb2bclient.view.pullRefreshView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

/**
 * 下拉刷新、滑到底部自动加载更多的ListView。
 * 只有一个头布局(下拉刷新)和一个尾布局(加载更多),都不可点选,所以数据行的 position 要减1。
 * 刷新和加载更多默认都关闭,由页面用 setCanRefresh / setCanLoadMore 打开。
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉刷新监听 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 加载更多监听 */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static final String TIPS_PULL = "下拉刷新";
    static final String TIPS_RELEASE = "松开立即刷新";
    static final String TIPS_REFRESHING = "正在刷新...";
    static final String TIPS_MORE = "加载更多";
    static final String TIPS_LOADING = "正在加载...";
    static final String TIPS_NO_MORE = "没有更多了";

    private TextView mHeadTips;//头布局,高度随下拉变化
    private TextView mEndTips;//尾布局的内容,隐藏时外层收起
    /**
     * Release threshold in pixels; 60dp from the constructor.
     */
    private int mHeadHeight;//松开即刷新的下拉高度
    private int mTouchSlop;
    private float mDownY = -1;//在顶部按下(或滑到顶部)时的Y,-1表示不在顶部
    private boolean mPulling;
    /**
     * Only mAutoLoadMore starts true; refresh and load-more both need explicit enabling.
     */
    private boolean mCanRefresh, mCanLoadMore, mAutoLoadMore = true;
    private boolean mRefreshing, mLoadingMore;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With density 2 this is 120px, and since the header grows at half the finger distance,
        // the finger must travel 240px.
        mHeadHeight = ScreenUtil.dip2px(context, 60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadTips = newTips(context, 0, TIPS_PULL);
        // Added in the constructor, ahead of any setAdapter call. It is non-selectable and starts
        // at height 0, so it is invisible until pulled.
        addHeaderView(wrap(mHeadTips), null, false);
        setHeaderDividersEnabled(false);
        mEndTips = newTips(context, ScreenUtil.dip2px(context, 45), TIPS_MORE);
        //尾布局在有下一页时由页面显示
        mEndTips.setVisibility(GONE);
        addFooterView(wrap(mEndTips), null, false);
        // super.setOnScrollListener registers this view for scroll states; a later
        // setOnScrollListener call from a page replaces it and turns off auto load-more.
        super.setOnScrollListener(this);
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

    /** false:到底部不再加载(之后一般调用 setLoadTips) */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        if (autoLoadMore) {
            mEndTips.setText(TIPS_MORE);
        }
    }

    /** 尾布局显示“没有更多了” */
    public void setLoadTips() {
        mEndTips.setText(TIPS_NO_MORE);
    }

    /** 尾布局 */
    public View getEndView() {
        return mEndTips;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        // Collapses the header that was held open during the refresh.
        setHeight(mHeadTips, 0);
        mHeadTips.setText(TIPS_PULL);
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        if (mAutoLoadMore) {
            mEndTips.setText(TIPS_MORE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a refresh is running, or when refresh is off or has no listener, touches get plain
        // ListView handling, so the header cannot be pulled again.
        if (!mCanRefresh || mRefreshing || mRefreshListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture that begins away from the top gets -1, which keeps dy at 0 until the
                // list reaches the top.
                mDownY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The list has scrolled up to the top during the gesture, so the pull is measured
                // from this point.
                if (mDownY < 0 && atTop()) {
                    mDownY = ev.getY();
                }
                float dy = mDownY < 0 ? 0 : ev.getY() - mDownY;
                // Pulling starts only after the finger moves down more than the system touch slop.
                if (!mPulling && dy > mTouchSlop) {
                    mPulling = true;
                    sendToList(ev, MotionEvent.ACTION_CANCEL);//列表不再处理这次手势(点击、长按)
                }
                if (mPulling) {
                    if (dy > 0) {
                        // The header grows at half the finger distance: dy 300 gives 150px, and
                        // the text switches to the release text once that reaches mHeadHeight.
                        setHeight(mHeadTips, (int) (dy / 2));
                        mHeadTips.setText(dy / 2 >= mHeadHeight ? TIPS_RELEASE : TIPS_PULL);
                        // Consuming the move keeps the list from scrolling while the header is
                        // being pulled.
                        return true;
                    }
                    //推回去了:收起头布局,列表重新接手
                    mPulling = false;
                    setHeight(mHeadTips, 0);
                    // The list was sent CANCEL when the pull began, so a synthetic DOWN lets it
                    // resume scrolling from here.
                    sendToList(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                if (mPulling) {
                    mPulling = false;
                    // Only an UP with the header at or past the threshold refreshes; a CANCEL
                    // always collapses.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeadTips.getLayoutParams().height >= mHeadHeight) {
                        mRefreshing = true;
                        // The header is held at exactly the threshold height until
                        // onRefreshComplete.
                        setHeight(mHeadTips, mHeadHeight);
                        mHeadTips.setText(TIPS_REFRESHING);
                        mRefreshListener.onRefresh();
                    } else {
                        setHeight(mHeadTips, 0);
                    }
                    // The release is consumed, so the list does not treat it as a click.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //只在用户滑动停下时判断,布局时的onScroll不触发加载
        if (scrollState == SCROLL_STATE_IDLE && mCanLoadMore && mAutoLoadMore && !mLoadingMore && !mRefreshing
                && mLoadMoreListener != null
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            mLoadingMore = true;
            mEndTips.setText(TIPS_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private boolean atTop() {
        // The header at position 0 must be first, with its top not above the list's top padding;
        // an empty child list counts as the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void sendToList(MotionEvent ev, int action) {
        // The copy is changed and fed to the ListView's own handler, leaving the caller's event
        // untouched; the copy is then recycled.
        MotionEvent e = MotionEvent.obtain(ev);
        e.setAction(action);
        super.onTouchEvent(e);
        e.recycle();
    }

    /** 提示文字(头布局、尾布局) */
    static TextView newTips(Context context, int height, String text) {
        TextView tips = new TextView(context);
        // LinearLayout params match the wrapper, or TPullRefreshScrollView, that holds each tip,
        // and setHeight later edits their height.
        tips.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tips.setGravity(Gravity.CENTER);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tips.setTextColor(Color.GRAY);
        tips.setText(text);
        return tips;
    }

    static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, avoiding a layout request on every
        // move event.
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    /** 外包一层,里面的内容GONE时整行高度为0 */
    static View wrap(View content) {
        // ListView owns the wrapper's layout params, while the content keeps its own. The
        // wrapper's height follows the content, so a GONE footer or a 0-height header takes no
        // space.
        LinearLayout layout = new LinearLayout(content.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(content);
        return layout;
    }
}
