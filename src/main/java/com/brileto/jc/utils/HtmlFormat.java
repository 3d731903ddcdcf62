package com.brileto.jc.utils;

import java.util.regex.Pattern;

/**
 * 富文本 html 处理：图片宽度不超过屏幕（max-width 100%，高度自适应）
 * The result is also safe to put inside a JavaScript single-quoted string
 * (javascript:setContentHtml('...')): it has no raw line breaks, no backslashes, no single quotes
 * and no '%' (a javascript: url may be percent-decoded). Those characters become HTML character
 * references (&amp;#39; &amp;#92; &amp;#37;), which the page decodes back; quotes around attribute
 * values become double quotes. Script elements are dropped.
 */
public class HtmlFormat {

    // 图片自适应
    private static final String IMG_STYLE = "<style>img{max-width:100% !important;height:auto !important;}</style>";

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*>.*?</script\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public static String getNewContent(String htmlText) {
        if (htmlText == null) {
            htmlText = "";
        }
        String html = SCRIPT.matcher(htmlText).replaceAll("");
        return IMG_STYLE + escape(html);
    }

    /**
     * 逐字符转义：标签外的 ' \ % 换成字符引用，标签内属性的引号统一成双引号，换行换成空格
     */
    private static String escape(String html) {
        StringBuilder sb = new StringBuilder(html.length() + 32);
        boolean inTag = false;
        boolean inStyle = false;
        char quote = 0;
        int length = html.length();
        for (int i = 0; i < length; i++) {
            char c = html.charAt(i);
            // 换行、制表符在 html 里都是空白
            if (c == '\n' || c == '\r' || c == '\t' || c == '\u2028' || c == '\u2029') {
                sb.append(' ');
                continue;
            }
            if (inTag) {
                if (quote == 0) {
                    if (c == '"' || c == '\'') {
                        quote = c;
                        sb.append('"');
                    } else if (c == '>') {
                        inTag = false;
                        sb.append(c);
                    } else {
                        appendEscaped(sb, c);
                    }
                } else if (c == quote) {
                    quote = 0;
                    sb.append('"');
                } else if (c == '"') {
                    sb.append("&quot;");
                } else {
                    appendEscaped(sb, c);
                }
            } else if (inStyle) {
                // <style> 内容不解析字符引用：单引号换成双引号，去掉反斜杠，百分号后加空格（不会被当成 url 编码，100% 仍有效）
                if (c == '<' && html.regionMatches(true, i, "</style", 0, 7)) {
                    inStyle = false;
                    inTag = true;
                    sb.append(c);
                } else if (c == '\'') {
                    sb.append('"');
                } else if (c == '%') {
                    sb.append("% ");
                } else if (c != '\\') {
                    sb.append(c);
                }
            } else if (c == '<' && i + 1 < length && isTagStart(html.charAt(i + 1))) {
                inTag = true;
                if (html.regionMatches(true, i, "<style", 0, 6)) {
                    inStyle = true;
                }
                sb.append(c);
            } else {
                appendEscaped(sb, c);
            }
        }
        if (inTag && quote != 0) {
            // 属性引号没有闭合
            sb.append('"');
        }
        return sb.toString();
    }

    private static boolean isTagStart(char c) {
        return Character.isLetter(c) || c == '/' || c == '!' || c == '?';
    }

    private static void appendEscaped(StringBuilder sb, char c) {
        switch (c) {
            case '\'':
                sb.append("&#39;");
                break;
            case '\\':
                sb.append("&#92;");
                break;
            case '%':
                sb.append("&#37;");
                break;
            default:
                sb.append(c);
                break;
        }
    }
}
