package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;

/**
 * Loading / content layout. Its children from XML are the content; showLoading covers them with an
 * opaque progress overlay that also takes their touches, and showContent removes it.
 */
public class LceLayout extends FrameLayout {

    private final List<View> stateViews = new ArrayList<>();
    private View loadingView;

    public LceLayout(Context context) {
        this(context, null);
    }

    public LceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (loadingView == null) loadingView = addStateView(R.layout.widget_lce_loading);
        showState(loadingView);
    }

    public void showContent() {
        showState(null);
    }

    /** Adds a hidden overlay inflated from the given layout. */
    protected View addStateView(int layoutRes) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        view.setVisibility(GONE);
        addView(view);
        stateViews.add(view);
        return view;
    }

    /** Shows the given overlay on top of the content and hides the others; null hides all. */
    protected void showState(View state) {
        for (View view : stateViews) {
            view.setVisibility(view == state ? VISIBLE : GONE);
        }
        if (state != null) state.bringToFront();
    }
}
