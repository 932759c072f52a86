/*
 * A TextView whose constructors all lead to the three-argument one, which applies the font through
 * FontManager.bindSerifMedium after the normal TextView setup.
 */
package com.android.xstone.whoisthis.widget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.xstone.whoisthis.utils.FontManager;

/**
 * 使用思源黑体 Medium 的 TextView
 */
public class SerifHeiMediumTextView extends TextView {

    public SerifHeiMediumTextView(Context context) {
        this(context, null);
    }

    public SerifHeiMediumTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the platform's default TextView styling when the view is
        // inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SerifHeiMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontManager.bindSerifMedium(this);
    }
}
