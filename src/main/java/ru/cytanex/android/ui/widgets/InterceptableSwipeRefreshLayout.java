package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that asks its Interceptor, on each move, whether it may take the gesture for
 * a pull to refresh.
 */
public class InterceptableSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface Interceptor {
        /**
         * dx and dy: movement since the touch went down; x and y: screen position where it went
         * down.
         */
        boolean shouldInterceptRefresh(float dx, float dy, float x, float y);
    }

    private Interceptor listener;
    private float downX, downY, downRawX, downRawY;

    public InterceptableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public InterceptableSwipeRefreshLayout(Context context, AttributeSet attrs) {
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
                && !listener.shouldInterceptRefresh(ev.getX() - downX, ev.getY() - downY, downRawX, downRawY)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
