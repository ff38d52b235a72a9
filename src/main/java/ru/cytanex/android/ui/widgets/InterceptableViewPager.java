package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that asks its Interceptor, on each move, whether it may take the gesture for a page
 * change. A refusal leaves the gesture to the page's content (for example a row being swiped).
 */
public class InterceptableViewPager extends ViewPager {

    public interface Interceptor {
        /**
         * dx and dy: movement since the touch went down; x and y: screen position where it went
         * down.
         */
        boolean shouldInterceptPageChange(float dx, float dy, float x, float y);
    }

    private Interceptor listener;
    private float downX, downY, downRawX, downRawY;

    public InterceptableViewPager(Context context) {
        super(context);
    }

    public InterceptableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Interceptor listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null
                && !listener.shouldInterceptPageChange(ev.getX() - downX, ev.getY() - downY, downRawX, downRawY)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
