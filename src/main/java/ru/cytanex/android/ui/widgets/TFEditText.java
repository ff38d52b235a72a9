/*
 * A text input with the regular app typeface that keeps its own reference to its background
 * drawable and returns it from getBackground. The reference comes from the XML background
 * attribute or from the last setBackgroundResource call.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import ru.cytanex.android.utils.TypefacesImpl;

public class TFEditText extends TextInputEditText {
  private Drawable backgroundDrawable;
  public TFEditText(Context context) {this(context, null);}

  public TFEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTypeface(TypefacesImpl.REGULAR);
    init(attrs);
  }

  public void init(AttributeSet attrs) {
    TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.background});
    // This is null when the XML sets no background, and getBackground then falls back to the
    // view's own.
    backgroundDrawable = styledAttributes.getDrawable(0);
    styledAttributes.recycle();
  }

  @Override
  public void setBackgroundResource(int resId) {
    backgroundDrawable = ContextCompat.getDrawable(getContext(), resId);
    super.setBackgroundResource(resId);
  }

  @Override
  public Drawable getBackground() {
    return backgroundDrawable != null ? backgroundDrawable : super.getBackground();
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      // Back is dispatched to this view before the IME handles it, and returning false still lets
      // the event continue onward.
      dispatchKeyEvent(event);
      return false;
    }
    return super.onKeyPreIme(keyCode, event);
  }

}
