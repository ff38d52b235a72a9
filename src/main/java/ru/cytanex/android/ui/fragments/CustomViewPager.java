/*
 * Acts as a plain ViewPager: both constructors pass straight through, and canScroll returns
 * whatever ViewPager decides about whether child v can scroll by dx at the point x, y.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Constructor used when the view pager is inflated from a layout
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }


    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }
}
