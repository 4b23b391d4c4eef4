/*
 * A title bar made by inflating a fixed layout into this RelativeLayout and keeping its three
 * child views; the setters forward text, images, click listeners and visibility to them. The
 * constructor records the bar's background once so that setBackgroundTransparent can switch to
 * transparent and back.
 */
package com.ixnelix.hongxiuzhao.hotshow.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;

/**
 * 通用标题栏：左图标、标题文字、右图标。
 * Declared in XML. The icons stay empty until setLeftIcon/setRightIcon give them a drawable.
 */
public class GeneralTitleView extends RelativeLayout {

    /** Which of the two icons setIconVisbile acts on. */
    public enum Pos {
        Left, Right
    }

    /** The bar's own background: the one from XML, or white if XML gives none. */
    private Drawable defaultBackground;
    private ImageView leftIcon;
    private TextView titleText;
    private ImageView rightIcon;

    public GeneralTitleView(Context context) {
        // Passes null attributes, so a bar made in code always gets the white background.
        this(context, null);
    }

    public GeneralTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views directly as children of this bar.
        LayoutInflater.from(context).inflate(R.layout.view_general_title, this, true);
        leftIcon = findViewById(R.id.general_title_left);
        titleText = findViewById(R.id.general_title_text);
        rightIcon = findViewById(R.id.general_title_right);
        // Checked after super has applied the XML, so a background given there is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Read after the white fallback, so it is never null.
        defaultBackground = getBackground();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setLeftIcon(int res) {
        leftIcon.setImageResource(res);
    }

    public void setRightIcon(int res) {
        rightIcon.setImageResource(res);
    }

    public void setOnLeftIconClick(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setOnRightIconClick(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    /**
     * visibility is one of View.VISIBLE, INVISIBLE or GONE.
     */
    public void setIconVisbile(Pos pos, int visibility) {
        // Any pos other than Left, null included, acts on the right icon.
        if (pos == Pos.Left) {
            leftIcon.setVisibility(visibility);
        } else {
            rightIcon.setVisibility(visibility);
        }
    }

    /**
     * true lets the page behind show through the bar; false brings back its own background.
     */
    public void setBackgroundTransparent(boolean transparent) {
        if (transparent) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackground(defaultBackground);
        }
    }
}
