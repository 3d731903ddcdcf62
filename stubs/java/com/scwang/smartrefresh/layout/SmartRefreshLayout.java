/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: a small pull-to-refresh / load-more ViewGroup written for this app. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hosts one content child (declared in XML) plus its own header (above) and footer (below).
 * Dragging the content down while it cannot scroll up pulls the header in; releasing past the
 * header height starts a refresh. Dragging up at the bottom pulls the footer in; releasing past
 * the footer height starts a load-more. State changes are synchronous; only the offset animates.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIM_DURATION = 250;

    private final HeaderView mHeader;
    private final TextView mFooter;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableOverScrollDrag = false;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableScrollContentWhenRefreshed = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableFooterFollowWhenLoadFinished = false;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private float mDragRate = 0.5f;
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.0f;

    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadMoreListener mLoadMoreListener;

    private int mOffset;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private boolean mDraggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
        mHeader = new HeaderView(context);
        mFooter = new TextView(context);
        styleIndicator(mHeader);
        styleIndicator(mFooter);
        updateHeaderText(null);
        updateFooterText(null);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static void styleIndicator(TextView view) {
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF666666);
    }

    // ------------------------------------------------------------------ children and layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOwnViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOwnViews();
    }

    /** Header and footer go after the content so they draw on top of it. */
    private void addOwnViews() {
        if (mHeader.getParent() == null) {
            addView(mHeader, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        }
        if (mFooter.getParent() == null) {
            addView(mFooter, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        }
    }

    private boolean isOwn(View child) {
        return child == mHeader || child == mFooter;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isOwn(child)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isOwn(child) || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxW = Math.max(maxW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxW += getPaddingLeft() + getPaddingRight();
        maxH += getPaddingTop() + getPaddingBottom();
        maxW = Math.max(maxW, getSuggestedMinimumWidth());
        maxH = Math.max(maxH, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxW, widthMeasureSpec), resolveSize(maxH, heightMeasureSpec));
        int innerW = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int wSpec = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
        mHeader.measure(wSpec, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooter.measure(wSpec, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isOwn(child) || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
        mHeader.layout(left, top - mHeaderHeight, left + mHeader.getMeasuredWidth(), top);
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooterHeight);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ------------------------------------------------------------------ touch handling

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Drags here come only from raw touch events seen in dispatchTouchEvent, and no
        // nested-scrolling parent is implemented. The library's layout also follows nested scrolls
        // from its content.
        View content = getContent();
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == RefreshState.None) {
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        boolean down = dy > 0;
                        if (down ? canPullDown(content) : canPullUp(content)) {
                            mDragging = true;
                            mDraggingDown = down;
                            mDragStartY = e.getY();
                            if (mAnimator != null) {
                                mAnimator.cancel();
                            }
                            MotionEvent cancel = MotionEvent.obtain(e);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
                if (mDragging) {
                    onDrag(e.getY() - mDragStartY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean isLoadMoreAllowed() {
        return mEnableLoadMore && !mNoMoreData;
    }

    /** Checked against the view touched at ACTION_DOWN (the finger may leave it while moving). */
    private boolean canPullDown(View content) {
        return (mEnableRefresh || mEnableOverScrollDrag)
                && !canScroll(content, -1, mDownX - content.getLeft() - content.getTranslationX(),
                mDownY - content.getTop() - content.getTranslationY());
    }

    private boolean canPullUp(View content) {
        float x = mDownX - content.getLeft() - content.getTranslationX();
        float y = mDownY - content.getTop() - content.getTranslationY();
        if (canScroll(content, 1, x, y)) {
            return false;
        }
        if (mEnableOverScrollDrag) {
            return true;
        }
        return mEnableLoadMore && (mEnableLoadMoreWhenContentNotFull || canScroll(content, -1, x, y));
    }

    /** Whether the view, or a descendant under (x, y) (view coordinates), can scroll vertically. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; direction < 0 && i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getTop() < 0) {
                    return true; // a header scrolled out (AppBarLayout in a CoordinatorLayout) comes back first
                }
            }
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onDrag(float distance) {
        if (mDraggingDown) {
            int max = (int) (mHeaderHeight * mHeaderMaxDragRate);
            int offset = (int) Math.max(0, Math.min(max, distance * mDragRate));
            if (mEnableRefresh) {
                setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
            moveSpinner(offset);
        } else {
            int max = (int) (mFooterHeight * mFooterMaxDragRate);
            int offset = (int) Math.min(0, Math.max(-max, distance * mDragRate));
            if (isLoadMoreAllowed()) {
                setState(-offset >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
            moveSpinner(offset);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh(ANIM_DURATION);
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0, ANIM_DURATION);
        }
    }

    // ------------------------------------------------------------------ offset and state

    private void moveSpinner(int offset) {
        mOffset = offset;
        mHeader.setTranslationY(Math.max(offset, 0));
        mFooter.setTranslationY(Math.min(offset, 0));
        int contentOffset = offset > 0 && !mEnableHeaderTranslationContent ? 0 : offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isOwn(child)) {
                child.setTranslationY(contentOffset);
            }
        }
    }

    private void animateSpinner(int target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mOffset == target) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mAnimator = animator;
        animator.start();
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        updateHeaderText(null);
        updateFooterText(null);
    }

    private void updateHeaderText(Boolean finishedOk) {
        String text;
        if (finishedOk != null) {
            text = finishedOk ? "刷新完成" : "刷新失败";
        } else if (mState == RefreshState.ReleaseToRefresh) {
            text = "释放立即刷新";
        } else if (mState == RefreshState.Refreshing) {
            text = "正在刷新...";
        } else {
            text = "下拉可以刷新";
        }
        mHeader.setText(text);
    }

    private void updateFooterText(Boolean finishedOk) {
        String text;
        if (mNoMoreData) {
            text = "没有更多数据了";
        } else if (finishedOk != null) {
            text = finishedOk ? "加载完成" : "加载失败";
        } else if (mState == RefreshState.ReleaseToLoad) {
            text = "释放立即加载";
        } else if (mState == RefreshState.Loading) {
            text = "正在加载...";
        } else {
            text = "上拉加载更多";
        }
        mFooter.setText(text);
    }

    private void startRefresh(int duration) {
        mNoMoreData = false;
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, duration);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, ANIM_DURATION);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    // ------------------------------------------------------------------ public API

    @Override
    public RefreshState getState() {
        return mState;
    }

    public RefreshHeader getRefreshHeader() {
        return mHeader;
    }

    /** Starts a refresh programmatically (posted on this view). */
    public boolean autoRefresh() {
        return autoRefresh(0, ANIM_DURATION, 1f);
    }

    /**
     * Starts a refresh after {@code delayed} ms (posted on this view); the header drops in over
     * {@code duration} ms. {@code dragRate} only affects the original's animation and is ignored.
     */
    public boolean autoRefresh(int delayed, final int duration, float dragRate) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        postDelayed(() -> {
            if (mState == RefreshState.None && mEnableRefresh) {
                startRefresh(duration);
            }
        }, Math.max(0, delayed));
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
            updateHeaderText(success);
            animateSpinner(0, ANIM_DURATION);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
            updateFooterText(success);
            if (success && mEnableScrollContentWhenLoaded && mOffset < 0) {
                // Scroll and drop the offset together so the list does not jump back.
                if (mAnimator != null) {
                    mAnimator.cancel();
                    mAnimator = null;
                }
                scrollContentBy(-mOffset);
                moveSpinner(0);
            } else {
                animateSpinner(0, ANIM_DURATION);
            }
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        finishLoadMore(true);
        updateFooterText(null);
        return this;
    }

    /** Scrolls the scrollable content so the newly appended items come into view. */
    private void scrollContentBy(int dy) {
        View content = scrolling(getContent());
        if (content instanceof AbsListView) {
            ((AbsListView) content).scrollListBy(dy);
        } else if (content != null) {
            content.scrollBy(0, dy);
        }
    }

    /** The content's scrolling view, nearest first (the list beside an AppBarLayout in a CoordinatorLayout). */
    private static View scrolling(View content) {
        List<View> queue = new ArrayList<>(Collections.singletonList(content));
        for (int i = 0; i < queue.size(); i++) {
            View view = queue.get(i);
            if (view instanceof AbsListView || view instanceof ScrollingView || view instanceof ScrollView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                    queue.add(((ViewGroup) view).getChildAt(k));
                }
            }
        }
        return content;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        // Like the original: a load-more listener turns load-more on unless it was set explicitly.
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Lets the content be dragged past its edges (elastic bounce) even without refresh/load-more. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /** With false, load-more only starts once the content is scrollable (fills the screen). */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Stored only. */
    public SmartRefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }

    /** After a successful load-more, scroll the content by the footer offset to reveal new items. */
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    /** Stored only. */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    /** With false, the content stays in place while the header is pulled down over it. */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    /** Swallows touches on the content while refreshing. */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    /** Swallows touches on the content while loading more. */
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /** Ratio of finger travel to header/footer travel. */
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    /** Maximum header drag as a multiple of the header height. */
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    /** The default header: a centred text line showing the refresh state. */
    private static final class HeaderView extends TextView implements RefreshHeader {

        HeaderView(Context context) {
            super(context);
            setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void setPrimaryColors(@ColorInt int... colors) {
            if (colors == null) {
                return;
            }
            if (colors.length > 0) {
                setBackgroundColor(colors[0]);
            }
            if (colors.length > 1) {
                setTextColor(colors[1]);
            }
        }
    }
}
