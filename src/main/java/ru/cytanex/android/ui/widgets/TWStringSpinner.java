/*
 * Spinner variant that shows the chosen entry as text instead of the adapter's own view. A single
 * bold, single-line, end-ellipsized TextView is added to the container on the first selection and
 * reused after that. Its text comes from the adapter's TemplateControl.Item, built either by an
 * optional callback or from the item's value and description. Unlike the base class, position 0 is
 * shown like any other, and when nothing is chosen the first adapter item is reported.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import ru.cytanex.android.R;
import ru.cytanex.api.model.TemplateControl;

public class TWStringSpinner extends TWAccountSpinner {
  private final TextView selectedItem = new TextView(getContext());
  private SetTextCallback setTextCallback;
  private boolean showItemId = true;

  public TWStringSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // setTextSize with no unit uses sp, so this is 16sp.
    selectedItem.setTextSize(16);
    selectedItem.setSingleLine();
    selectedItem.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans), Typeface.BOLD);
    selectedItem.setEllipsize(TextUtils.TruncateAt.END);
  }

  public TWStringSpinner(Context context) {
    this(context, null);
  }

  public TWStringSpinner(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Tints through the icon's current drawable and the shared text view; the children of a custom
   * view are not walked.
   */
  @Override
  protected void setColor(int color) {
    mainFrame.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    icon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    selectedItem.setTextColor(color);
    hint.setTextColor(color);
  }

  public void showItemId(boolean showItemId) {
    this.showItemId = showItemId;
  }

  @Override
  protected void setView(ViewGroup parent, View view, int position) {
    clearHint();
    selectedIndex = position;

    // A child at index 1 means selectedItem is already in the container, so only its text changes;
    // otherwise it is added once.
    if (viewContainer.getChildCount() == 2) {
      setText();
      setColor(defaultColor);
    } else {
      setText();
      viewContainer.addView(selectedItem);
      setColor(defaultColor);
    }
  }

  private void setText() {
    // Adapter items have to be TemplateControl.Item, or the cast fails; a null item keeps the
    // earlier text.
    TemplateControl.Item item = (TemplateControl.Item) adapter.getItem(selectedIndex);
    if (item == null) { return; }
    // стараемся избежать NPE
    if (setTextCallback != null) {
      setTextCallback.setText(selectedItem, item);
    } else {
      // With a value and showItemId true, the combined string resource is filled with the value
      // and then the description; a null value or showItemId false shows the description alone.
      if (item.value != null && showItemId) {
        selectedItem.setText(getResources().getString(R.string.income_kind_prety_value, item.value, item.description));
      } else {
        selectedItem.setText(item.description);
      }
    }
  }

  @Override
  public Object getSelectedItem() {
    if (selectedIndex == null) {
      // When nothing is chosen, falls back to the item at position 0.
      return adapter.getItem(0);
    }
    return super.getSelectedItem();
  }

  public void setSetTextCallback(SetTextCallback setTextCallback) {
    this.setTextCallback = setTextCallback;
  }

  public interface SetTextCallback {
    Void setText(TextView selectedItem, TemplateControl.Item item);
  }
}
