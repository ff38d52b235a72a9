package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class EventableSpinner extends AppCompatSpinner {
  private boolean mOpenInitiated = false;
  private SpinnerEvent mListener;

  public EventableSpinner(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean performClick() {
    // register that the Spinner was opened so we have a status
    // indicator for the activity(which may lose focus for some other
    // reasons)
    mOpenInitiated = true;
    // With no listener, the click is consumed and the dropdown does not open, yet the open flag is
    // still set.
    if (mListener != null) {
      mListener.onOpen();
      return super.performClick();

    } else
      return true;
  }

  public EventableSpinner(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public void setSpinnerEventListener(SpinnerEvent pSpinnerEventListener) {
    mListener = pSpinnerEventListener;
  }

  public void performClosedEvent() {
    // Cleared before notifying, so onClose runs once per open.
    mOpenInitiated = false;
    if (mListener != null)
      mListener.onClose();
  }

  public boolean hasBeenOpened() {
    return mOpenInitiated;
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // While the dropdown is open, its popup holds focus. Regaining focus after an open is
    // therefore treated as the close.
    if (hasBeenOpened() && hasWindowFocus) {
      performClosedEvent();
    }
  }

  public interface SpinnerEvent {
    // To catch the open
    void onOpen();

    // To catch the close
    void onClose();
  }
}
