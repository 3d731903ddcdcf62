/* Stand-in for FlycoTabLayout (support version, com.flyco.tablayout), which no registry serves: scrollable tab strip bound to a support ViewPager. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * One TextView tab per ViewPager page (title from {@link PagerAdapter#getPageTitle(int)}).
 * Tapping a tab switches the page and reports it to the {@link OnTabSelectListener}; page changes
 * move the selection (selected text colour + an underline indicator that follows the scroll).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = 0xFF1FB58F;
    private static final int TEXT_UNSELECT_COLOR = 0xFF666666;
    private static final int INDICATOR_COLOR = 0xFF1FB58F;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTabPadding;
    private final int mIndicatorHeight;

    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private boolean mSnapOnTabClick;
    private int mCurrentTab;
    private int mIndicatorPosition;
    private float mIndicatorOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyleAttr only reach HorizontalScrollView here, while the library's view reads
     * tl_ attributes from them for indicator style and colour, tab padding, text colours and
     * sizes, and dividers. This stub fixes all of these to the constants and dp sizes set in this
     * constructor.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabPadding = dp(20);
        mIndicatorHeight = dp(2);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Binds to {@code vp} (which must already have an adapter) and builds the tabs. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's current titles. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // The library can also take titles as an explicit array passed along with the pager. This
        // stub has no such overload, so titles always come from the adapter's getPageTitle, and a
        // null title becomes an empty tab.
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            mTabsContainer.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (mCurrentTab >= count) {
            mCurrentTab = Math.max(0, count - 1);
        }
        updateTabSelection(mCurrentTab);
    }

    private TextView createTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setOnClickListener(v -> onTabClick(position));
        return tab;
    }

    private void onTabClick(int position) {
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mCurrentTab = position;
            mViewPager.setCurrentItem(position, !mSnapOnTabClick);
            updateTabSelection(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mViewPager == null && mCurrentTab != position) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
        mIndicatorPosition = position;
        mIndicatorOffset = 0f;
        scrollToIndicator();
        invalidate();
    }

    private void scrollToIndicator() {
        View tab = mTabsContainer.getChildAt(mIndicatorPosition);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int center = tab.getLeft() + (int) (mIndicatorOffset * tab.getWidth()) + tab.getWidth() / 2;
        scrollTo(Math.max(0, center - getWidth() / 2), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToIndicator();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabsContainer.getChildAt(mIndicatorPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft() + mTabPadding;
        float right = tab.getRight() - mTabPadding;
        View next = mTabsContainer.getChildAt(mIndicatorPosition + 1);
        if (next != null && mIndicatorOffset > 0f) {
            left += mIndicatorOffset * (next.getLeft() + mTabPadding - left);
            right += mIndicatorOffset * (next.getRight() - mTabPadding - right);
        }
        float x0 = mTabsContainer.getLeft();
        canvas.drawRect(x0 + left, getHeight() - mIndicatorHeight, x0 + right, getHeight(), mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicatorPosition = position;
        mIndicatorOffset = positionOffset;
        scrollToIndicator();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Selects {@code currentTab} (and moves the pager there); does not call the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** true: a tab tap switches pages without the scroll animation. */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        mSnapOnTabClick = snapOnTabClick;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
