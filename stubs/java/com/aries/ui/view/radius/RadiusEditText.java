/* Stand-in for UIWidget (com.aries.ui) RadiusEditText, which no registry serves: an EditText whose background comes from its delegate. */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate;

public class RadiusEditText extends EditText {

    private final RadiusTextViewDelegate delegate;

    public RadiusEditText(Context context) {
        this(context, null);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusTextViewDelegate(this, context, attrs);
        delegate.init();
    }

    public RadiusTextViewDelegate getDelegate() {
        return delegate;
    }
}
