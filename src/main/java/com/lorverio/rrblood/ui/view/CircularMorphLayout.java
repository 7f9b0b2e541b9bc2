/*
 * A FrameLayout that adds nothing of its own: both constructors only pass the XML attributes, and
 * the default style attribute, up to FrameLayout.
 */
package com.lorverio.rrblood.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the proceed/verify button and its progress bar.
 */
public class CircularMorphLayout extends FrameLayout {

    public CircularMorphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularMorphLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
