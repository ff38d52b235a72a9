/*
 * Arranges children in a grid of equal square cells with a fixed column count, and places the
 * whole grid inside the padded area by a gravity. onMeasure takes this view's size from its specs,
 * picks the largest cell side that fits both the width and the height, and stores the cell side
 * and grid offsets in fields. It then measures each visible child to at most that side. onLayout
 * reads those fields, so it relies on a preceding measure pass; the setters check their input and
 * request a new layout.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.cytanex.android.R;

public class SquareChildLayout extends ViewGroup {
    private int mColumns = 1;
    private int mChildSize = 0;
    private int mChildSpacingX = 0;
    private int mChildSpacingY = 0;
    private int mHorizOffset = 0;
    private int mVertOffset = 0;
    private int mContentGravity = Gravity.CENTER;

    private Rect mTmpRect = new Rect();
    private Rect mTmpChildRect = new Rect();

    public SquareChildLayout(@NonNull Context context) {
        this(context, null);
    }

    public SquareChildLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareChildLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing defaults to 0, columns to 1 and content gravity to CENTER when the attributes
        // are absent.
        TypedArray attrVector = context.obtainStyledAttributes(attrs, R.styleable.SquareChildLayout);
        try {
            mChildSpacingX = attrVector.getDimensionPixelSize(R.styleable.SquareChildLayout_scl_childSpacingX, 0);
            mChildSpacingY = attrVector.getDimensionPixelSize(R.styleable.SquareChildLayout_scl_childSpacingY, 0);
            mColumns = attrVector.getInteger(R.styleable.SquareChildLayout_scl_columns, 1);
            mContentGravity = attrVector.getInteger(R.styleable.SquareChildLayout_scl_contentGravity, Gravity.CENTER);
        } finally {
            attrVector.recycle();
        }
        if (mColumns <= 0) {
            throw new IllegalArgumentException("Количество столбцов должно быть > 0");
        }
        if (mChildSpacingX < 0 || mChildSpacingY < 0) {
            throw new IllegalArgumentException("Расстояние должно быть >= 0");
        }
    }

    public void setChildSpacing(int childSpacingX, int childSpacingY) {
        if (childSpacingX < 0 || childSpacingY < 0) {
            throw new IllegalArgumentException("Расстояние должно быть >= 0");
        }
        mChildSpacingX = childSpacingX;
        mChildSpacingY = childSpacingY;
        requestLayout();
        invalidate();
    }

    public void setColumnsCount(int vertexSize) {
        if (vertexSize < 1) {
            throw new IllegalArgumentException("Количество столбцов должно быть > 0");
        }
        mColumns = vertexSize;
        requestLayout();
        invalidate();
    }

    public void setContentGravity(int gravity) {
        mContentGravity = gravity;
        requestLayout();
        invalidate();
    }

    public int getChildSpacingX() {
        return mChildSpacingX;
    }

    public int getChildSpacingY() {
        return mChildSpacingY;
    }

    public int getColumnsCount() {
        return mColumns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure fixes this view's own size from the specs, so the grid fits inside
        // that size rather than growing it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int selfWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int selfHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int childCount = getChildCount();
        // Rows are the ceiling of childCount / mColumns and count GONE children too; e.g. 7
        // children in 3 columns give 2 + 1 = 3 rows.
        final int rows = (childCount / mColumns + (childCount % mColumns > 0 ? 1 : 0));
        if (rows == 0) {
            return;
        }

        int spacingGapX = (mColumns - 1) * mChildSpacingX;
        int spacingGapY = (rows - 1) * mChildSpacingY;

        // The cell side is the smaller of the per-column and per-row space left after the gaps, so
        // the grid fits both ways; e.g. 300x400 with 3 columns, 3 rows and spacing 10 gives
        // min(280/3, 380/3) = min(93, 126) = 93.
        mChildSize= Math.min((selfWidth - spacingGapX) / mColumns, (selfHeight - spacingGapY) / rows);
        int requiredWidth = spacingGapX + mColumns * mChildSize;
        int requiredHeight = spacingGapY + rows * mChildSize;

        mTmpRect.set(0, 0, selfWidth, selfHeight);
        // In that example the 299x299 block is centered in 300x400, giving offsets 0 and 50, which
        // onLayout adds to the padding.
        Gravity.apply(mContentGravity, requiredWidth, requiredHeight,
                mTmpRect, mTmpChildRect);
        mHorizOffset = mTmpChildRect.left;
        mVertOffset = mTmpChildRect.top;

        // AT_MOST lets each child be smaller than its cell, combined with the child's own layout
        // width and height.
        int childSpec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.AT_MOST);

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = child.getLayoutParams();
                final int childWidthSpec = getChildMeasureSpec(childSpec, 0, lp.width);
                final int childHeightSpec = getChildMeasureSpec(childSpec, 0, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int top = getPaddingTop() + mVertOffset;
        int left = getPaddingLeft() + mHorizOffset;
        int start = left;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            // Position follows the child index, so a GONE child still takes a cell and the
            // children after it keep their places.
            int column = i % mColumns;
            int row = i / mColumns;
            if (column > 0) {
                left += mChildSpacingX;
            } else {
                if (row != 0) {
                    top += mChildSpacingY;
                }
            }
            // Each child is centered in its cell, so one smaller than the cell gets equal margins
            // on both sides.
            mTmpRect.set(left, top, left + mChildSize, top + mChildSize);
            Gravity.apply(Gravity.CENTER, child.getMeasuredWidth(),
                    child.getMeasuredHeight(), mTmpRect, mTmpChildRect);
            if (child.getVisibility() != GONE) {
                child.layout(mTmpChildRect.left, mTmpChildRect.top, mTmpChildRect.right,
                        mTmpChildRect.bottom);
            }

            // After the last column the cursor returns to the row start and moves down one cell;
            // the row spacing is added when the next row's first child is reached.
            if (column == (mColumns - 1)) {
                left = start;
                top += mChildSize;
            } else {
                left += mChildSize;
            }
        }
    }
}
