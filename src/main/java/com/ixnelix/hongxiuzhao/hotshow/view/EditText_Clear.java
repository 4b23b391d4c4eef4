/*
 * An edit field whose right compound drawable switches between a clear icon and the drawable set
 * in XML. Every text change and every setShowClearIcon call goes through updateClearIcon, and
 * onTouchEvent clears the text when a finger lifts over the icon's area. rightDrawable is captured
 * once in init, so it reflects only the drawable from XML.
 */
package com.ixnelix.hongxiuzhao.hotshow.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框。
 * While it holds text and the clear icon is enabled (the default), a × sits at the right end;
 * tapping it empties the field.
 */
public class EditText_Clear extends AppCompatEditText {

    private Drawable clearDrawable;
    /** The right drawable from XML, shown whenever the × is not. */
    private Drawable rightDrawable;
    private boolean showClearIcon = true;

    public EditText_Clear(Context context) {
        super(context);
        init();
    }

    public EditText_Clear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText_Clear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is drawn at about the height of one line of text.
        int size = (int) (getTextSize() * 1.2f);
        // Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, uses the drawable's own bounds; for 40 px text the icon is 48 px square.
        clearDrawable.setBounds(0, 0, size, size);
        rightDrawable = getCompoundDrawables()[2];
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Runs once at construction so that text already set in XML shows the icon.
        updateClearIcon();
    }

    public void setShowClearIcon(boolean show) {
        showClearIcon = show;
        updateClearIcon();
    }

    private boolean isClearIconShown() {
        return showClearIcon && getText().length() > 0;
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = isClearIconShown() ? clearDrawable : rightDrawable;
        // Skipping an unchanged drawable avoids resetting the compound drawables on every
        // keystroke.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconShown()) {
            // Example: width 600, right padding 20 and a 48 px icon give iconLeft 532, so a lift
            // at x 532 or more clears the field; the vertical position is not checked.
            int iconLeft = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= iconLeft) {
                setText("");
                // Returning true consumes the lift, so the normal tap handling does not also run.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
