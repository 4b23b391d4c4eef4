/*
 * A five-text list entry built by inflating a fixed layout into this RelativeLayout. The
 * constructor keeps the five TextViews, and every setter forwards to one of them. Size setters
 * apply the value as sp through TypedValue.COMPLEX_UNIT_SP, and colour setters first pass through
 * toColor, so the same method accepts a resource id or a literal colour.
 */
package com.ixnelix.hongxiuzhao.hotshow.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.utils.BitMapUtil;

/**
 * 多行文字条目。
 * Left side: three stacked texts (top, middle, bottom); right side: a top text and a main text.
 * Sizes are in sp. Colour setters take either a colour resource id (R.color.x) or an ARGB value.
 */
public class SuperTextView extends RelativeLayout {

    private TextView leftTopTV;
    private TextView leftTV;
    private TextView leftBottomTV;
    private TextView rightTopTV;
    private TextView rightTV;

    public SuperTextView(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor inflates; the one-argument constructor delegates here with null
     * attributes.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_super_text, this, true);
        leftTopTV = findViewById(R.id.super_left_top);
        leftTV = findViewById(R.id.super_left);
        leftBottomTV = findViewById(R.id.super_left_bottom);
        rightTopTV = findViewById(R.id.super_right_top);
        rightTV = findViewById(R.id.super_right);
        // Set after super, so this 12 dp padding on every side replaces any padding given in XML.
        int padding = BitMapUtil.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Values in the app's resource range (0x7f……) are looked up as colour ids first; anything
     * else, or an id that does not resolve, is taken as the colour itself.
     */
    private int toColor(int value) {
        // The top byte decides: an opaque colour with top byte 0xFF goes straight through, while
        // any value whose top byte is 0x7f is first tried as a resource id.
        if ((value >>> 24) == 0x7f) {
            try {
                return ContextCompat.getColor(getContext(), value);
            } catch (Resources.NotFoundException e) {
                return value;
            }
        }
        return value;
    }

    public void setLeftTopString(String text) {
        leftTopTV.setText(text);
    }

    /**
     * The int is taken as sp, so 14 renders at 14 sp scaled by the user's font-size setting.
     */
    public void setLeftTopSize(int sp) {
        leftTopTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftString(String text) {
        leftTV.setText(text);
    }

    public void setLeftSize(int sp) {
        leftTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftTVColor(int color) {
        leftTV.setTextColor(toColor(color));
    }

    public void setLeftBottomString(String text) {
        leftBottomTV.setText(text);
    }

    public void setLeftBottomSize(int sp) {
        leftBottomTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftBottomTVColor(int color) {
        leftBottomTV.setTextColor(toColor(color));
    }

    public void setRightTopString(String text) {
        rightTopTV.setText(text);
    }

    public void setRightTopTVColor(int color) {
        rightTopTV.setTextColor(toColor(color));
    }

    /** Size of the main right text. */
    public void setRighSize(int sp) {
        rightTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightTVColor(int color) {
        rightTV.setTextColor(toColor(color));
    }

    public void setRightString(String text) {
        rightTV.setText(text);
    }
}
