package com.brileto.jc.widget.htmltextview;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import java.util.regex.Pattern;

/**
 * TextView that shows an HTML fragment. Images in the HTML are fetched through the image getter
 * passed to setHtml (for example HtmlHttpImageGetter); links are clickable.
 */
public class HtmlTextView extends AppCompatTextView {

    /**
     * Parts of a full HTML page that a TextView cannot render and would otherwise show as text.
     */
    private static final Pattern NON_TEXT_BLOCKS = Pattern.compile(
            "<(head|style|script|title)[^>]*>.*?</\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows html without images.
     */
    public void setHtml(String html) {
        setHtml(html, null);
    }

    /**
     * Parses html and shows it; imageGetter supplies a drawable for every img tag and may be
     * null. A null html clears the text.
     */
    @SuppressWarnings("deprecation")
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        if (html == null) {
            setText("");
            return;
        }
        String body = NON_TEXT_BLOCKS.matcher(html).replaceAll("");
        CharSequence text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            text = Html.fromHtml(body, imageGetter, null);
        }
        // Html.fromHtml ends paragraphs with line breaks; trailing ones only add empty space.
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        setText(text.subSequence(0, end));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
