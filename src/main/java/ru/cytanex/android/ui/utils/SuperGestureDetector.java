package ru.cytanex.android.ui.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Swipes RecyclerView rows sideways to uncover an action under them. Directions: bit 1 left, bit 2
 * right. A row let go past half its border stays open at the border, otherwise it slides back. A
 * tap on the uncovered action slides the row out and reports onItemRemove; the list stays still
 * until confirmDeletion. Any other tap reports onItemTouched. The list's touch listener passes
 * UP and CANCEL to onUp and every other event to a GestureDetector built on this.
 */
public class SuperGestureDetector extends GestureDetector.SimpleOnGestureListener implements Animator.AnimatorListener {

    public interface Callback {
        void onItemTouched(int position);

        void onItemRemove(int position);
    }

    public abstract static class SwipableViewHolder extends RecyclerView.ViewHolder {
        public SwipableViewHolder(View itemView) {
            super(itemView);
        }

        /** The view that moves with the finger, or null when the row cannot be swiped. */
        public abstract View getSwipableView();
    }

    private static final int ANIMATION_MS = 200;

    protected final RecyclerView recyclerView;
    protected final int directions;
    /** How far |dy| must exceed |dx| to count as vertical once a swipe has started. */
    protected final float verticalThreshold;
    /** Width of the list; x positions are measured from its left edge. */
    protected int widthPixels;
    /** Open positions of a row: negative for a left swipe, positive for a right one. */
    protected float leftBorder;
    protected float rightBorder;

    protected WeakReference<Callback> callback;
    protected SwipableViewHolder activeHolder;
    protected SwipableViewHolder lastHolder;
    protected SwipableViewHolder animatingHolder;
    protected ObjectAnimator currentAnimator;
    /** -1 left or 1 right once the current gesture moved a row; null before. */
    protected Integer startHorizontalDirection;
    protected boolean isScrolled;
    protected boolean isSwiped;

    private boolean removing;
    private View removedView;

    public SuperGestureDetector(Context context, RecyclerView recyclerView, int directions) {
        this.recyclerView = recyclerView;
        this.directions = directions;
        verticalThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        leftBorder = -widthPixels / 4f;
        rightBorder = widthPixels / 4f;
    }

    public void setCallback(Callback callback) {
        this.callback = new WeakReference<>(callback);
    }

    /** Width in pixels that a left swipe uncovers. */
    public void setCustomLeftBorder(int pixels) {
        leftBorder = -pixels;
    }

    /** Ends the wait after onItemRemove: the row is put back in place and touches work again. */
    public void confirmDeletion() {
        removing = false;
        if (removedView != null) removedView.setTranslationX(0);
        removedView = null;
        releaseAnimatingHolder();
        lastHolder = null;
    }

    /** False while a row swipe is going on, or when a horizontal move would start one. */
    public boolean shouldInterceptPageChange(float dx, float dy, float x, float y) {
        if (isSwiped || removing) return false;
        if (Math.abs(dx) <= Math.abs(dy)) return true;
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        SwipableViewHolder holder = holderAt(x - location[0], y - location[1]);
        View view = holder == null ? null : holder.getSwipableView();
        if (view == null) return true;
        if (view.getTranslationX() != 0) return false;
        return (directions & (dx < 0 ? 1 : 2)) == 0;
    }

    /** Only a mainly vertical move while no row is being swiped may pull to refresh. */
    public boolean shouldInterceptRefresh(float dx, float dy, float x, float y) {
        return !isSwiped && !removing && Math.abs(dy) > Math.abs(dx);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        isScrolled = false;
        isSwiped = false;
        startHorizontalDirection = null;
        if (removing) {
            activeHolder = null;
            return false;
        }
        if (recyclerView.getWidth() > 0) widthPixels = recyclerView.getWidth();
        releaseAnimatingHolder();
        activeHolder = holderAt(e.getX(), e.getY());
        View view = swipableView();
        if (currentAnimator != null && view != null && currentAnimator.getTarget() == view) {
            currentAnimator.cancel();
        }
        if (lastHolder != null && lastHolder != activeHolder) {
            restorePreviousHolder();
            lastHolder = null;
        }
        // Not consumed, so the list still gets the touch and can scroll.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isScrolled || (startHorizontalDirection == null && Math.abs(distanceY) > Math.abs(distanceX))) {
            isScrolled = true;
            return false;
        }
        View view = swipableView();
        if (view == null) return false;
        // Positive distanceX means the finger moved left. A closed row moves only in an allowed
        // direction; an open one may always move back.
        boolean left = distanceX > 0;
        float translation = view.getTranslationX();
        if (translation == 0 && (directions & (left ? 1 : 2)) == 0) return false;
        if (startHorizontalDirection == null) startHorizontalDirection = left ? -1 : 1;
        isSwiped = true;
        moveItem(distanceX, distanceY);
        return true;
    }

    /** Ends the gesture; true when it was a swipe or a tap handled here. */
    public boolean onUp(MotionEvent e) {
        if (activeHolder == null || removing) return false;
        boolean tap = e.getActionMasked() == MotionEvent.ACTION_UP && !isSwiped && !isScrolled;
        if (!tap && !isSwiped) return false;
        checkBorder(e.getX(), e.getY(), tap);
        isSwiped = false;
        return true;
    }

    /** Moves the active row by the finger's move, within the list's width and allowed sides. */
    protected void moveItem(float distanceX, float distanceY) {
        View view = swipableView();
        if (view == null) return;
        float x = view.getTranslationX() - distanceX;
        if ((directions & 2) == 0 && view.getTranslationX() <= 0) x = Math.min(x, 0);
        if ((directions & 1) == 0 && view.getTranslationX() >= 0) x = Math.max(x, 0);
        view.setTranslationX(Math.max(-widthPixels, Math.min(widthPixels, x)));
    }

    /**
     * Settles the active row when the finger lifts at (xPos, yPos). On a tap (checkTouched) an
     * open row is removed when the tap hits the uncovered action and closed otherwise; a closed
     * row reports onItemTouched.
     */
    protected void checkBorder(float xPos, float yPos, boolean checkTouched) {
        View view = activeHolder.getSwipableView();
        float translation = view == null ? 0 : view.getTranslationX();
        if (translation == 0) {
            restorePreviousHolder();
            lastHolder = null;
            if (checkTouched) notifyTouched(activeHolder.getAbsoluteAdapterPosition());
            return;
        }
        if (checkTouched) {
            lastHolder = null;
            boolean onAction = translation < 0 ? xPos > widthPixels + translation : xPos < translation;
            if (onAction) removeAnimation();
            else animateActive(view, 0, null);
            return;
        }
        float border = translation < 0 ? leftBorder : rightBorder;
        boolean open = Math.abs(translation) >= Math.abs(border) / 2;
        lastHolder = open ? activeHolder : null;
        animateActive(view, open ? border : 0, null);
    }

    /** Slides the previously opened row back to its place. */
    protected void restorePreviousHolder() {
        View view = lastHolder == null ? null : lastHolder.getSwipableView();
        if (view != null && view.getTranslationX() != 0) {
            ObjectAnimator.ofFloat(view, "translationX", 0).setDuration(ANIMATION_MS).start();
        }
    }

    /** Slides the active row to getRemoveAnimationEndXCoordinate, then reports the removal. */
    protected void removeAnimation() {
        View view = activeHolder.getSwipableView();
        if (view == null) return;
        float endX = getRemoveAnimationEndXCoordinate();
        removedView = view;
        animateActive(view, endX, this);
    }

    /** Where a removed row ends up: off the list on the side it was swiped to. */
    protected float getRemoveAnimationEndXCoordinate() {
        View view = activeHolder.getSwipableView();
        return view != null && view.getTranslationX() > 0 ? widthPixels : -widthPixels;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        removing = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animatingHolder != null) {
            int position = animatingHolder.getAbsoluteAdapterPosition();
            if (callback != null && callback.get() != null) callback.get().onItemRemove(position);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    private void animateActive(View view, float x, Animator.AnimatorListener listener) {
        releaseAnimatingHolder();
        animatingHolder = activeHolder;
        // Kept from being recycled while its view moves.
        animatingHolder.setIsRecyclable(false);
        currentAnimator = ObjectAnimator.ofFloat(view, "translationX", x);
        currentAnimator.setDuration(ANIMATION_MS);
        if (listener != null) currentAnimator.addListener(listener);
        currentAnimator.start();
    }

    private void releaseAnimatingHolder() {
        if (animatingHolder != null) {
            animatingHolder.setIsRecyclable(true);
            animatingHolder = null;
        }
    }

    private void notifyTouched(int position) {
        if (callback != null && callback.get() != null) callback.get().onItemTouched(position);
    }

    private View swipableView() {
        return activeHolder == null ? null : activeHolder.getSwipableView();
    }

    private SwipableViewHolder holderAt(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        RecyclerView.ViewHolder holder = child == null ? null : recyclerView.getChildViewHolder(child);
        return holder instanceof SwipableViewHolder ? (SwipableViewHolder) holder : null;
    }
}
