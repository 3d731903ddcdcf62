package com.brileto.jc.widget.tiktok;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager that pages like a ViewPager: a PagerSnapHelper snaps every fling or drag to
 * one full item. The listener hears when the first page has been laid out (onInitComplete), when
 * scrolling settles on a page (onPageSelected, with isBottom for the last item) and when a page
 * leaves the screen (onPageRelease, with isNext true when the list was moving forward).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private RecyclerView recyclerView;
    /**
     * Last scroll delta; its sign tells whether a detached page was left forwards or backwards.
     */
    private int drift;
    private boolean initNotified;

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (onViewPagerListener == null) return;
                    int position = getPosition(view);
                    onViewPagerListener.onPageRelease(drift >= 0, position);
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        pagerSnapHelper.attachToRecyclerView(view);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        pagerSnapHelper.attachToRecyclerView(null);
        recyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Reported once, after the first layout that produced a page. It is posted so the
        // listener may start playback or change views outside the layout pass.
        if (!initNotified && getChildCount() > 0 && recyclerView != null) {
            initNotified = true;
            recyclerView.post(() -> {
                if (onViewPagerListener != null) {
                    onViewPagerListener.onInitComplete();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) return;
        View snapView = pagerSnapHelper.findSnapView(this);
        if (snapView == null) return;
        int position = getPosition(snapView);
        onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
