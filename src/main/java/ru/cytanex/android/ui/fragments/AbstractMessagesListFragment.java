/*
 * Adds gesture handling to a list fragment built on AbstractListFragment. setupDetectors wires the
 * refresh layout, a SuperGestureDetector and a platform GestureDetector around the list, and makes
 * this fragment the list's touch listener. Touches then flow from onTouch to the
 * SuperGestureDetector: up and cancel go straight to its onUp, and everything else goes through
 * the GestureDetector, which has the SuperGestureDetector as its listener. The interceptor methods
 * let the refresh layout and view pager ask that same detector whether to take over a drag.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ru.cytanex.android.ui.utils.SuperGestureDetector;
import ru.cytanex.android.ui.widgets.InterceptableSwipeRefreshLayout;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;

public abstract class AbstractMessagesListFragment<E> extends AbstractListFragment<E> implements InterceptableViewPager.Interceptor,
        InterceptableSwipeRefreshLayout.Interceptor, View.OnTouchListener, SuperGestureDetector.Callback {

    // Для работы навигации через жесты
    protected GestureDetector gestureDetector;
    /**
     * Created lazily in setupDetectors. While it is still null, both interceptor methods return
     * true.
     */
    protected SuperGestureDetector superGestureDetector;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void setupDetectors()
    {
        // The listener is set only when the layout is the interceptable subclass. A plain layout
        // or null fails the instanceof test and is skipped.
        if(refreshLayout instanceof InterceptableSwipeRefreshLayout){
            ((InterceptableSwipeRefreshLayout)refreshLayout).setListener(this);
        }

        // The null checks make repeat calls reuse the existing detectors instead of creating new
        // ones.
        if(superGestureDetector == null) {
            superGestureDetector = new SuperGestureDetector(requireContext(), list, 1);
            superGestureDetector.setCallback(this);
        }

        if(gestureDetector == null) {
            // The SuperGestureDetector is passed as the gesture listener, so the gestures
            // recognised here are reported to it.
            gestureDetector = new GestureDetector(requireContext(), superGestureDetector);
        }

        list.setOnTouchListener(null);
        list.setOnTouchListener(this);
        list.setItemAnimator(null);
    }

    @Override
    public boolean shouldInterceptPageChange(float dx, float dy, float x, float y)
    {
        // Before setupDetectors has run, this allows interception by returning true. Afterwards
        // the detector decides.
        return superGestureDetector == null || superGestureDetector.shouldInterceptPageChange(dx, dy, x, y);
    }

    @Override
    public boolean shouldInterceptRefresh(float dx, float dy, float x, float y)
    {
        return superGestureDetector == null || superGestureDetector.shouldInterceptRefresh(dx, dy, x, y);
    }

    /**
     * Код для перехвата вызова мотоинов элементов списка
     * @param view Объект вьюхи
     * @param motionEvent Действие с объектом
     * @return True, если действие обработано, в противном случае перекидываем дальше
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // При определённых типах операций с элементом списка - реагируем и в суперэтекторе
        if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            // onUp's result is what the list sees as consumed for up and cancel events.
            return superGestureDetector.onUp(motionEvent);
        }

        return gestureDetector.onTouchEvent(motionEvent);
    }

}
