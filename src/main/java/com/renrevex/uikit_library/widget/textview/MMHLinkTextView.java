/*
 * Turns plain text into clickable links each time setText runs. Four passes over a
 * SpannableStringBuilder mark emails, web URLs, phone numbers and 《》 spans, and each later pass
 * skips matches that overlap an earlier link. Every LinkSpan keeps its matched text and a kind
 * code, and on click it hands the text to the one listener method for that kind.
 */
package com.renrevex.uikit_library.widget.textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.renrevex.uikit_library.constants.MMHColorConstant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自动识别文字中的网址、邮箱、电话号码和书名号（《》）内容，显示为可点击的链接并回调给
 * {@link OnLinkClickListener}；书名号链接回调的是去掉书名号的文字。
 */
public class MMHLinkTextView extends AppCompatTextView {
    /**
     * Matches an area-code form such as 021-1234567 (3 digits, an optional hyphen, 7 digits) or 11
     * digits starting with 1.
     */
    private static final Pattern TEL = Pattern.compile("\\d{3,4}-?\\d{7,8}|1\\d{10}");
    /**
     * Group 1 is the text between the marks, so the span covers 《用户协议》 while a click reports 用户协议.
     */
    private static final Pattern BRACKETS = Pattern.compile("《([^《》]+)》");
    private OnLinkClickListener onLinkClickListener;

    public MMHLinkTextView(Context context) {
        this(context, null);
    }

    public MMHLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Highlight color 0 hides the tint that would otherwise show on a pressed link.
        setHighlightColor(0);
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 先邮箱（否则其域名会被当成网址），再网址、电话，已被占用的区段不再识别
        addLinks(builder, Patterns.EMAIL_ADDRESS, 0, 1);
        addLinks(builder, Patterns.WEB_URL, 0, 0);
        addLinks(builder, TEL, 0, 2);
        addLinks(builder, BRACKETS, 1, 3);
        // Stored as spannable so the spans survive and the movement method can find them.
        super.setText(builder, BufferType.SPANNABLE);
    }

    /** kind：0 网址，1 邮箱，2 电话，3 书名号 */
    private void addLinks(SpannableStringBuilder builder, Pattern pattern, int group, final int kind) {
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            int start = matcher.start(), end = matcher.end();
            // Any existing LinkSpan in the range blocks the match, which is what gives earlier
            // passes priority.
            if (builder.getSpans(start, end, LinkSpan.class).length > 0) continue;
            // Exclusive flags keep text inserted at either edge out of the link.
            builder.setSpan(new LinkSpan(matcher.group(group), kind), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class LinkSpan extends ClickableSpan {
        private final String text;
        private final int kind;

        LinkSpan(String text, int kind) {
            this.text = text;
            this.kind = kind;
        }

        @Override
        public void onClick(View widget) {
            // Read at click time, so a listener set after the text still receives clicks.
            if (onLinkClickListener == null) return;
            switch (kind) {
                case 0:
                    onLinkClickListener.onWebUrlLinkClick(text);
                    break;
                case 1:
                    onLinkClickListener.onMailLinkClick(text);
                    break;
                case 2:
                    onLinkClickListener.onTelLinkClick(text);
                    break;
                // Kind 3, and any other value, goes to the brackets callback.
                default:
                    onLinkClickListener.onBracketsLinkClick(text);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Every link uses the C21 color with no underline, whatever the view's text color.
            ds.setColor(MMHColorConstant.getColorC21());
            ds.setUnderlineText(false);
        }
    }

    public interface OnLinkClickListener {
        void onTelLinkClick(String phoneNumber);

        void onMailLinkClick(String mailAddress);

        void onWebUrlLinkClick(String url);

        void onBracketsLinkClick(String text);
    }
}
