/* Stand-in for UIWidget (com.aries.ui) RadiusTextViewDelegate, which no registry serves: background plus pressed/selected text colours. */
package com.aries.ui.view.radius.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/** {@link RadiusViewDelegate} for text views that also applies a text colour state list. */
public class RadiusTextViewDelegate extends RadiusViewDelegate {

    private final TextView textView;
    private Integer textColor;
    private Integer textPressedColor;
    private Integer textSelectedColor;

    public RadiusTextViewDelegate(TextView view, Context context, AttributeSet attrs) {
        super(view, context, attrs);
        this.textView = view;
        if (attrs != null) {
            textColor = attrColor(attrs, "rv_textColor");
            textPressedColor = attrColor(attrs, "rv_textPressedColor");
            textSelectedColor = attrColor(attrs, "rv_textSelectedColor");
        }
    }

    public RadiusTextViewDelegate setTextColor(int color) {
        textColor = color;
        init();
        return this;
    }

    public RadiusTextViewDelegate setTextPressedColor(int color) {
        textPressedColor = color;
        init();
        return this;
    }

    @Override
    public RadiusTextViewDelegate setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    @Override
    public RadiusTextViewDelegate setBackgroundPressedColor(int color) {
        super.setBackgroundPressedColor(color);
        return this;
    }

    @Override
    public RadiusTextViewDelegate setStrokeColor(int color) {
        super.setStrokeColor(color);
        return this;
    }

    @Override
    public void init() {
        super.init();
        if (textColor == null && textPressedColor == null && textSelectedColor == null) {
            return;
        }
        int normal = textColor != null ? textColor : textView.getTextColors().getDefaultColor();
        int pressed = orElse(textPressedColor, normal);
        int selected = orElse(textSelectedColor, pressed);
        textView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{pressed, selected, normal}));
    }
}
