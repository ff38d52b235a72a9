/*
 * Lets a RecyclerView row's swipable view slide partway to reveal actionCount action areas of
 * equal width. onScroll hands vertical gestures back to the list and moves the active row
 * horizontally, stopping at leftBorder or rightBorder, when the direction bits allow it.
 * checkBorder then snaps the row, either holding it at the border or sending it back to 0. On a
 * tap, checkBorder turns the x position into an action index for ActionCallback, or reports an
 * ordinary item touch through callback.
 */
package ru.cytanex.android.ui.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PartialSwipableGestureDetector extends SuperGestureDetector {

    public interface ActionCallback {
        void onActionClick(int actionIndex, int position);
    }

    private final int actionPxWidth;
    private ActionCallback actionCallback;

    public PartialSwipableGestureDetector(Context context, RecyclerView recyclerView, int directions, int actionCount, int widthPixels) {
        super(context, recyclerView, directions);
        this.setCustomLeftBorder(widthPixels);

        // Integer division: a width of 300 with 3 actions gives 100 px per action, and an
        // actionCount of 0 throws ArithmeticException.
        actionPxWidth = widthPixels / actionCount;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, float distanceY) {
        // Vertical movement wins when it is larger, and either no horizontal direction has started
        // yet or the gap between the two exceeds verticalThreshold; returning false leaves the
        // event unconsumed.
        if (Math.abs(distanceY) > Math.abs(distanceX) &&
                (startHorizontalDirection == null || Math.abs(Math.abs(Math.abs(distanceX) - Math.abs(distanceY))) > verticalThreshold)) {
            isScrolled = true;
            return false;
        } else {
            // A positive distanceX means the finger moved left, since the distance is the previous
            // position minus the current one; bit 1 of directions enables left swipes.
            if (distanceX > 0 && (directions & 1) > 0) {
                if (startHorizontalDirection == null) {
                    startHorizontalDirection = -1;
                }
                isSwiped = true;
                if (activeHolder != null && activeHolder.getSwipableView() != null) {
                    View swipableView = activeHolder.getSwipableView();
                    // Once the view is past leftBorder it stops moving, but the gesture is still
                    // consumed.
                    if (swipableView != null && swipableView.getTranslationX() < leftBorder) {
                        return true;
                    }
                }

                moveItem(distanceX, 0);
                return true;
            } else {
                //Свайп вправо разрешён или элемент уже сдвинут
                if (activeHolder != null && activeHolder.getSwipableView() != null && ((directions & 2) > 0 || activeHolder.getSwipableView() != null &&
                        activeHolder.getSwipableView().getTranslationX() != 0)) {
                    if (startHorizontalDirection == null) {
                        startHorizontalDirection = 1;
                    }
                    isSwiped = true;
                    if (activeHolder != null && activeHolder.getSwipableView() != null) {
                        View swipableView = activeHolder.getSwipableView();
                        if (swipableView != null && swipableView.getTranslationX() > rightBorder) {
                            return true;
                        }
                    }
                    moveItem(distanceX, 0);
                    return true;
                }
            }
        }
        // Reached when a rightward move is allowed by neither condition or there is no active
        // view; the event is not consumed.
        return false;
    }

    @Override
    protected void checkBorder(final float xPos, final float yPos, boolean checkTouched) {
        View swipableView = activeHolder.getSwipableView();
        if (swipableView == null) {
            if (checkTouched && callback != null && callback.get() != null) {
                callback.get().onItemTouched(activeHolder.getAbsoluteAdapterPosition());
            }
            return;
        }
        float borderTranslation = 0;
        if (swipableView.getTranslationX() != 0) {
            lastHolder = activeHolder;
            // Action indexes count from the right edge starting at 1: with a width of 300 and 100
            // px per action, x 250 gives ceil(0.5) = 1 and x 120 gives ceil(1.8) = 2.
            double actionIndex = Math.ceil((widthPixels - xPos) / actionPxWidth);

            if (swipableView.getTranslationX() < 0) {
                if ((directions & 1) > 0 && swipableView.getTranslationX() <= leftBorder) {
                    // On release the open row stays at leftBorder; on a tap it closes to 0.
                    borderTranslation = checkTouched ? 0 : leftBorder;
                    if (checkTouched) {
                        restorePreviousHolder();
                        lastHolder = null;
                        if (callback != null && callback.get() != null) {
                            // This is true when the tap falls in the strip of width |leftBorder|
                            // at the right edge: with a width of 300 and leftBorder -200, that
                            // means x above 100. actionCallback is used without a null check, so
                            // it must be set before any tap on an open row.
                            if (xPos > ((float) widthPixels) + leftBorder) {
                                actionCallback.onActionClick((int) actionIndex, activeHolder.getAbsoluteAdapterPosition());
                                removeAnimation();
                                return;
                            } else {
                                callback.get().onItemTouched(activeHolder.getAbsoluteAdapterPosition());
                            }
                        }
                    }
                }
            } else {
                if ((directions & 2) > 0 && swipableView.getTranslationX() >= rightBorder) {
                    borderTranslation = checkTouched ? 0 : rightBorder;
                    if (checkTouched) {
                        restorePreviousHolder();
                        lastHolder = null;
                        if (callback != null && callback.get() != null) {
                            if (xPos < rightBorder) {
                                actionCallback.onActionClick((int) actionIndex, activeHolder.getAbsoluteAdapterPosition());
                                removeAnimation();
                                return;
                            } else {
                                callback.get().onItemTouched(activeHolder.getAbsoluteAdapterPosition());
                            }
                        }
                    }

                }
            }
            // The holder is kept from being recycled while its view animates. If the row had not
            // reached the border on its side, borderTranslation stays 0 and the row springs back.
            animatingHolder = activeHolder;
            animatingHolder.setIsRecyclable(false);

            currentAnimator = ObjectAnimator.ofFloat(swipableView, "translationX", borderTranslation);
            currentAnimator.setDuration(200);
            currentAnimator.start();
        } else {
            // The row is not shifted, so any previously opened row is closed and a plain tap is
            // reported.
            restorePreviousHolder();
            lastHolder = null;
            if (checkTouched && callback != null && callback.get() != null) {
                callback.get().onItemTouched(activeHolder.getAbsoluteAdapterPosition());
            }
        }
    }

    public void setOnActionClickCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    protected float getRemoveAnimationEndXCoordinate() {
        return 0;
    }
}
