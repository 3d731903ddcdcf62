/* Stand-in for UIWidget (com.aries.ui) RadiusViewDelegate, which no registry serves: keeps colours/radii and applies them as the view's background. */
package com.aries.ui.view.radius.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a view's background colours (normal, pressed, selected), stroke and corner radii; {@link #init()}
 * (also run by every setter) sets a StateListDrawable of GradientDrawables as the background. Unset
 * pressed/selected colours default to a darkened normal colour, so those states always look different.
 * The starting background colour is the view's own colour background (e.g. android:background="@color/x").
 * If the app declares attrs named rv_backgroundColor, rv_backgroundPressedColor, rv_backgroundSelectedColor,
 * rv_strokeColor, rv_strokeWidth, rv_radius, rv_radiusHalfHeightEnable (and rv_textColor,
 * rv_textPressedColor, rv_textSelectedColor for text views), they are read from the layout too.
 */
public class RadiusViewDelegate {

    private static final Map<String, Integer> ATTR_IDS = new HashMap<>();

    protected final View view;
    protected final Context context;

    private boolean configured;
    private int backgroundColor = Color.TRANSPARENT;
    private Integer backgroundPressedColor;
    private Integer backgroundSelectedColor;
    private Integer strokeColor;
    private int strokeWidth = -1;
    private float radius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private boolean radiusHalfHeight;

    public RadiusViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
            configured = true;
        }
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        Integer color = attrColor(attrs, "rv_backgroundColor");
        if (color != null) {
            backgroundColor = color;
            configured = true;
        }
        backgroundPressedColor = orElse(attrColor(attrs, "rv_backgroundPressedColor"), backgroundPressedColor);
        backgroundSelectedColor = orElse(attrColor(attrs, "rv_backgroundSelectedColor"), backgroundSelectedColor);
        strokeColor = orElse(attrColor(attrs, "rv_strokeColor"), strokeColor);
        Float width = attrDimension(attrs, "rv_strokeWidth");
        if (width != null) {
            strokeWidth = Math.round(width);
        }
        Float r = attrDimension(attrs, "rv_radius");
        if (r != null) {
            radius = r;
        }
        int id = attrId("rv_radiusHalfHeightEnable");
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            radiusHalfHeight = a.getBoolean(0, false);
            a.recycle();
        }
        configured |= backgroundPressedColor != null || backgroundSelectedColor != null || strokeColor != null
                || radius > 0 || radiusHalfHeight;
    }

    protected static <T> T orElse(T value, T fallback) {
        return value != null ? value : fallback;
    }

    /**
     * Each rv_ attribute is looked up by name in the app's own package, and the id (0 when the app
     * declares no such attribute) is cached in the static map. So in this stub, layout attributes
     * are ignored unless the app declares them. The UIWidget library instead ships these
     * attributes itself.
     */
    protected int attrId(String name) {
        Integer id = ATTR_IDS.get(name);
        if (id == null) {
            id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            ATTR_IDS.put(name, id);
        }
        return id;
    }

    protected Integer attrColor(AttributeSet attrs, String name) {
        int id = attrId(name);
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.hasValue(0) ? a.getColor(0, 0) : null;
        } finally {
            a.recycle();
        }
    }

    private Float attrDimension(AttributeSet attrs, String name) {
        int id = attrId(name);
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.hasValue(0) ? a.getDimension(0, 0) : null;
        } finally {
            a.recycle();
        }
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        backgroundColor = color;
        return changed();
    }

    public RadiusViewDelegate setBackgroundPressedColor(int color) {
        backgroundPressedColor = color;
        return changed();
    }

    public RadiusViewDelegate setStrokeColor(int color) {
        strokeColor = color;
        return changed();
    }

    public RadiusViewDelegate setRadius(float radius) {
        this.radius = radius;
        return changed();
    }

    public RadiusViewDelegate setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        return changed();
    }

    public RadiusViewDelegate setTopRightRadius(float radius) {
        topRightRadius = radius;
        return changed();
    }

    public RadiusViewDelegate setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        return changed();
    }

    public RadiusViewDelegate setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        return changed();
    }

    private RadiusViewDelegate changed() {
        configured = true;
        init();
        return this;
    }

    /** Applies the kept values to the view. Leaves the view's own background alone if nothing was set. */
    public void init() {
        if (!configured) {
            return;
        }
        int pressed = backgroundPressedColor != null ? backgroundPressedColor : darken(backgroundColor);
        int selected = backgroundSelectedColor != null ? backgroundSelectedColor : pressed;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        states.addState(new int[]{android.R.attr.state_selected}, shape(selected));
        states.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        if (strokeColor != null) {
            int width = strokeWidth >= 0 ? strokeWidth
                    : Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
            drawable.setStroke(width, strokeColor);
        }
        if (radiusHalfHeight) {
            drawable.setCornerRadius(10000f); // clamped to half of the shorter side
        } else if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            float tl = topLeftRadius > 0 ? topLeftRadius : radius;
            float tr = topRightRadius > 0 ? topRightRadius : radius;
            float br = bottomRightRadius > 0 ? bottomRightRadius : radius;
            float bl = bottomLeftRadius > 0 ? bottomLeftRadius : radius;
            drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    /** The colour 15% darker, or a light grey veil for a transparent colour. */
    protected static int darken(int color) {
        if (Color.alpha(color) == 0) {
            return 0x1A000000;
        }
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * 0.85f),
                Math.round(Color.green(color) * 0.85f), Math.round(Color.blue(color) * 0.85f));
    }
}
