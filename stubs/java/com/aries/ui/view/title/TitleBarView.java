/* Stand-in for UIWidget (com.aries.ui) TitleBarView, which no registry serves: status area, left text, centred title/actions, right text, divider. */
package com.aries.ui.view.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar laid out as: a status-bar area (its height is the status bar's only when the window draws
 * behind the status bar), then a bar with the left text (back arrow by default) at the start, the right
 * text at the end and the main title plus any center actions centred between them, then an optional
 * divider line. The background defaults to the theme's colorPrimary, texts are white.
 */
public class TitleBarView extends ViewGroup {

    /** Something shown in the title bar. */
    public interface Action {
        View getView();
    }

    /** Wraps an existing view; created as {@code titleBar.new ViewAction(view)}. */
    public class ViewAction implements Action {
        private final View view;

        public ViewAction(View view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }
    }

    private final View statusView;
    private final TextView leftView;
    private final LinearLayout centerLayout;
    private final TextView titleMainView;
    private final TextView rightView;
    private final View dividerView;
    private final int barHeight;
    private final int dividerHeight;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp(48);
        dividerHeight = Math.max(1, dp(0.5f));

        statusView = new View(context);
        leftView = createSideText(context);
        leftView.setPadding(dp(12), 0, dp(12), 0);
        leftView.setCompoundDrawablesWithIntrinsicBounds(new BackArrowDrawable(dp(24), dp(2)), null, null, null);

        centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        centerLayout.setGravity(Gravity.CENTER);
        titleMainView = new TextView(context);
        titleMainView.setTextColor(Color.WHITE);
        titleMainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleMainView.setTypeface(Typeface.DEFAULT_BOLD);
        titleMainView.setGravity(Gravity.CENTER);
        titleMainView.setSingleLine(true);
        titleMainView.setEllipsize(TextUtils.TruncateAt.END);
        titleMainView.setVisibility(GONE);
        centerLayout.addView(titleMainView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        rightView = createSideText(context);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        rightView.setVisibility(GONE);

        dividerView = new View(context);
        dividerView.setBackgroundColor(0xFFE5E5E5);
        dividerView.setVisibility(GONE);

        addView(statusView);
        addView(leftView);
        addView(centerLayout);
        addView(rightView);
        addView(dividerView);

        if (getBackground() == null) {
            setBackgroundColor(themeColorPrimary(context));
        }
    }

    private TextView createSideText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setCompoundDrawablePadding(dp(4));
        return view;
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        titleMainView.setText(text);
        titleMainView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TitleBarView setTitleMainTextMarquee(boolean enable) {
        if (enable) {
            titleMainView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleMainView.setMarqueeRepeatLimit(-1);
            titleMainView.setHorizontallyScrolling(true);
            titleMainView.setSelected(true);
        } else {
            titleMainView.setEllipsize(TextUtils.TruncateAt.END);
            titleMainView.setSelected(false);
        }
        return this;
    }

    /** 0 removes the drawable. */
    public TitleBarView setLeftTextDrawable(int resId) {
        return setLeftTextDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    /** null removes the drawable. */
    public TitleBarView setLeftTextDrawable(Drawable drawable) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        updateSideVisibility(leftView);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
        return this;
    }

    /** 0 removes the drawable. */
    public TitleBarView setRightTextDrawable(int resId) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        updateSideVisibility(rightView);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
        return this;
    }

    /** Dark status-bar icons when true (API 23+), light icons when false. */
    public TitleBarView setStatusBarLightMode(boolean light) {
        Activity activity = findActivity();
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        return this;
    }

    public TitleBarView setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleBarView setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setStatusBackground(Drawable drawable) {
        statusView.setBackground(drawable);
        return this;
    }

    /** Adds the action's view to the centre, after the main title. */
    public TitleBarView addCenterAction(Action action) {
        View view = action.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams source = view.getLayoutParams();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                source != null ? source.width : LinearLayout.LayoutParams.WRAP_CONTENT,
                source != null ? source.height : LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        centerLayout.addView(view, params);
        return this;
    }

    private void updateSideVisibility(TextView view) {
        boolean hasDrawable = false;
        for (Drawable d : view.getCompoundDrawables()) {
            hasDrawable |= d != null;
        }
        view.setVisibility(hasDrawable || !TextUtils.isEmpty(view.getText()) ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int statusHeight = statusBarHeight();
        int divider = dividerView.getVisibility() == GONE ? 0 : dividerHeight;
        int bar = barHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            bar = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()
                    - statusHeight - divider);
        }
        int barSpec = MeasureSpec.makeMeasureSpec(bar, MeasureSpec.EXACTLY);
        statusView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(statusHeight, MeasureSpec.EXACTLY));
        int sideSpec = MeasureSpec.makeMeasureSpec(contentWidth / 2, MeasureSpec.AT_MOST);
        leftView.measure(sideSpec, barSpec);
        rightView.measure(sideSpec, barSpec);
        int side = Math.max(sideWidth(leftView), sideWidth(rightView));
        centerLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth - 2 * side), MeasureSpec.AT_MOST),
                barSpec);
        dividerView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(divider, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, getPaddingTop() + statusHeight + bar + divider + getPaddingBottom());
    }

    private static int sideWidth(View view) {
        return view.getVisibility() == GONE ? 0 : view.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        statusView.layout(left, top, right, top + statusView.getMeasuredHeight());
        int barTop = top + statusView.getMeasuredHeight();
        int barBottom = barTop + centerLayout.getMeasuredHeight();
        if (leftView.getVisibility() != GONE) {
            leftView.layout(left, barTop, left + leftView.getMeasuredWidth(), barBottom);
        }
        if (rightView.getVisibility() != GONE) {
            rightView.layout(right - rightView.getMeasuredWidth(), barTop, right, barBottom);
        }
        int centerLeft = left + (right - left - centerLayout.getMeasuredWidth()) / 2;
        centerLayout.layout(centerLeft, barTop, centerLeft + centerLayout.getMeasuredWidth(), barBottom);
        if (dividerView.getVisibility() != GONE) {
            dividerView.layout(left, barBottom, right, barBottom + dividerView.getMeasuredHeight());
        }
    }

    /** The status bar's height when the window lays out behind it, else 0. */
    private int statusBarHeight() {
        Activity activity = findActivity();
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        Window window = activity.getWindow();
        boolean behind = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        if (!behind) {
            return 0;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static int themeColorPrimary(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        try {
            return a.getColor(0, 0xFF333333);
        } finally {
            a.recycle();
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A white "<" chevron used as the default left drawable. */
    private static final class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int size;

        BackArrowDrawable(int size, int strokeWidth) {
            this.size = size;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            path.reset();
            path.moveTo(getBounds().left + w * 0.62f, getBounds().top + h * 0.2f);
            path.lineTo(getBounds().left + w * 0.32f, getBounds().top + h * 0.5f);
            path.lineTo(getBounds().left + w * 0.62f, getBounds().top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
