/*
 * Draws a divider drawable after every child of a RecyclerView and reserves room for it, in either
 * list direction. The constructor reads the theme drawable and converts the margin from dp to
 * pixels once. getItemOffsets then pushes each row apart by the divider's intrinsic height
 * (vertical) or width (horizontal), and onDraw paints the divider into exactly that gap. Both
 * methods branch on the same orientation value, so any value other than
 * LinearLayoutManager.VERTICAL is handled as horizontal.
 */
package com.lorverio.rrblood.ui.homemain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the rows, inset at the start by a margin given in dp.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds a single attribute, so the drawable is read back at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mMargin;

    public MyDividerItemDecoration(Context context, int orientation, int marginDp) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read; it must not be used
        // after this.
        a.recycle();
        mOrientation = orientation;
        // Example: 16 dp at density 2.0 gives 32 px, and at density 1.5 gives 24 px; Math.round
        // takes the nearest whole pixel.
        mMargin = Math.round(marginDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // Vertical list: a line under each row, from the left padding plus the margin to the right edge.
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft() + mMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, so the line fills the gap reserved by
            // getItemOffsets instead of covering the row.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    // Horizontal list: a line right of each item, from the top padding plus the margin to the bottom edge.
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop() + mMargin;
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom offset is set, and it must equal the height drawn in drawVertical,
            // or the line would overlap the next row or leave an empty strip.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
