/*
 * Drop-down picker built from an inflated layout and a ListPopupWindow anchored to its main frame:
 * tapping the frame opens the list, choosing an entry renders that entry's adapter view inside the
 * view container, and dismissing the list sets the look back to default or error. The look follows
 * a three-value state (default, accent while the list is open, error) that tints the frame, icon,
 * hint and shown item. The error flag outlives the accent state, so closing the list brings an
 * error back unless a different item was picked. Position 0 means nothing is chosen: it removes
 * the shown view and shows the hint again.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.weldavel.libviews.MonetaryTextView;
import ru.cytanex.android.R;
import ru.cytanex.android.utils.UiUtils;

public class TWAccountSpinner extends LinearLayout implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, View.OnClickListener {

  /**
   * Field initializers run after the LinearLayout super constructor, so getContext() already
   * returns this view's context here.
   */
  protected final ListPopupWindow popupWindow = new ListPopupWindow(getContext());
  protected BaseAdapter adapter;
  /**
   * Null means nothing is chosen; getSelectedItemPosition reports that case as 0.
   */
  protected Integer selectedIndex;
  /**
   * Starts null, so the first setState call always applies its visuals instead of taking the early
   * return.
   */
  protected TwSpinnerState currentState;
  protected OnItemSelected onItemSelectedListener;

  @BindView(R.id.main_frame)
  LinearLayoutCompat mainFrame;
  @BindView(R.id.icon)
  ImageView icon;
  @BindView(R.id.view_container)
  FrameLayout viewContainer;
  @BindView(R.id.hint)
  TextView hint;
  @BindView(R.id.error)
  TextView error;
  int defaultColor;
  int errorColor;
  int accentColor;
  private Drawable defaultIcon;
  private Drawable accentIcon;
  /**
   * While true, state changes keep whatever drawable the icon has; setDefaultIcon sets it false,
   * after which DEFAULT shows defaultIcon and ACCENT shows accentIcon.
   */
  private boolean iconsTheSame = true;
  private boolean rotatedIcon = true;
  /**
   * Keeps an error through the accent state; onDismiss reads it to choose between ERROR and
   * DEFAULT.
   */
  private boolean isError = false;

  public TWAccountSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs, defStyleAttr);
  }

  public TWAccountSpinner(Context context) {
    this(context, null);
  }

  public TWAccountSpinner(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init(AttributeSet attrs, int defStyleAttr) {
    LayoutInflater.from(getContext()).inflate(R.layout.tw_custom_spinner, this, true);
    // Binding has to come before initAttrs, which writes to hint, error and icon.
    ButterKnife.bind(this);

    initAttrs(attrs, defStyleAttr);
    mainFrame.setOnClickListener(this);

    popupWindow.setOnItemClickListener(this);
    popupWindow.setAnchorView(mainFrame);
    popupWindow.setAdapter(adapter);
    popupWindow.setOnDismissListener(this);
    popupWindow.setModal(true);
    popupWindow.setDropDownAlwaysVisible(false);
  }

  public void setAdapter(BaseAdapter adapter) {
    this.adapter = adapter;
    popupWindow.setAdapter(adapter);
  }

  public void clearHint() {
    hint.setVisibility(GONE);
  }

  public void setHintText(CharSequence hint) {
    this.hint.setVisibility(VISIBLE);
    this.hint.setText(hint);
  }

  public void setError(CharSequence errorMessage) {
    error.setText(errorMessage);
    setState(TwSpinnerState.ERROR);
  }

  /**
   * Works only when a selected view sits at index 1 of the container; with a single child the
   * selection index is left as it is.
   */
  public void clearValue() {
    setState(TwSpinnerState.DEFAULT);
    if (viewContainer.getChildCount() == 2) {
      viewContainer.removeViewAt(1);
      hint.setVisibility(VISIBLE);
      selectedIndex = null;
    }
  }

  /**
   * Hides the error text but leaves the tint state as it is, unlike setSelectedIndex; the popup's
   * own highlight is moved to the same position.
   */
  public void setSelection(int position) {
    selectedIndex = position;
    setView(this, null, position);
    clearError();
    popupWindow.setSelection(position);
  }

  public Object getSelectedItem() {
    if (selectedIndex == null) {
      return null;
    }
    return adapter.getItem(selectedIndex);
  }

  public void setOnItemSelectedListener(OnItemSelected onItemSelectedListener) {
    this.onItemSelectedListener = onItemSelectedListener;
  }

  public void setDrawableIcon(Drawable drawableIcon) {
    this.icon.setImageDrawable(drawableIcon);
  }

  public void setDefaultIcon(Drawable drawableIcon) {
    this.defaultIcon = drawableIcon;
    this.iconsTheSame = false;
    setState(TwSpinnerState.DEFAULT);
  }

  public void clearError() {
    error.setVisibility(GONE);
  }

  /**
   * Unlike clearError, this also resets the tint and clears isError through setState.
   */
  public void offError() {
    setState(TwSpinnerState.DEFAULT);
  }

  private void initAttrs(AttributeSet attrs, int defStyleAttr) {
    // Reads the TWCustomSpinner styleable; each fallback below is used when the attribute is set
    // neither in XML nor through defStyleAttr.
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TWCustomSpinner, defStyleAttr, 0);

    defaultColor = typedArray.getColor(R.styleable.TWCustomSpinner_tws_defaultColor, getResources().getColor(R.color.black_70));
    accentColor = typedArray.getColor(R.styleable.TWCustomSpinner_tws_accentColor, getResources().getColor(R.color.text_field_stroke));
    errorColor = typedArray.getColor(R.styleable.TWCustomSpinner_tws_errorColor, getResources().getColor(R.color.text_field_error));

    hint.setText(typedArray.getText(R.styleable.TWCustomSpinner_tws_hint));
    // getDimension returns pixels, so sizes are applied in PX; the fallbacks convert 16sp for the
    // hint and 12sp for the error, e.g. 16sp becomes 32px at a scaled density of 2.
    hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.TWCustomSpinner_tws_hintTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
    error.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.TWCustomSpinner_tws_errorTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
    error.setTextColor(errorColor);

    // Both fields read the same tws_icon attribute, so the two icons match until setDefaultIcon is
    // called, in line with iconsTheSame starting true.
    defaultIcon = typedArray.getDrawable(R.styleable.TWCustomSpinner_tws_icon);
    accentIcon = typedArray.getDrawable(R.styleable.TWCustomSpinner_tws_icon);
    icon.setImageDrawable(defaultIcon);

    // Without tws_dropdownHeight the list wraps its content.
    popupWindow.setHeight(typedArray.getDimensionPixelSize(R.styleable.TWCustomSpinner_tws_dropdownHeight, WindowManager.LayoutParams.WRAP_CONTENT));
    typedArray.recycle();
  }

  /**
   * Tints the frame background, the icon and the hint with SRC_IN; if a ViewGroup sits at index 1,
   * its direct TextView children take the color and its MonetaryTextView children are activated
   * only in ACCENT.
   */
  protected void setColor(int color) {
    mainFrame.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    if (viewContainer.getChildCount() == 2 && viewContainer.getChildAt(1) instanceof ViewGroup) {
      ViewGroup customViewGroup = (ViewGroup) viewContainer.getChildAt(1);
      for (int i = 0; i < customViewGroup.getChildCount(); i++) {
        View child = customViewGroup.getChildAt(i);
        if (child instanceof TextView) {
          ((TextView) child).setTextColor(color);
        } else if (child instanceof MonetaryTextView) {
          // Reads currentState, which setState assigns before it calls setColor, so the flag
          // matches the new state.
          child.setActivated(currentState == TwSpinnerState.ACCENT);
        }
      }
    }
    hint.setTextColor(color);
  }

  public void setRotatedIcon(boolean rotatedIcon) {
    this.rotatedIcon = rotatedIcon;
  }

  /**
   * An unchanged state returns at once, so repeated calls do not show the error text again or
   * rotate the icon again.
   */
  private void setState(TwSpinnerState twSpinnerState) {
    if (currentState == twSpinnerState) { return; }
    // ACCENT leaves isError alone, so an error present before the list opened can come back on
    // dismiss; DEFAULT clears it and ERROR sets it.
    if (twSpinnerState != TwSpinnerState.ACCENT) {
      isError = twSpinnerState == TwSpinnerState.ERROR;
    }
    currentState = twSpinnerState;
    switch (currentState) {
      case DEFAULT:
        if (!iconsTheSame) {
          icon.setImageDrawable(defaultIcon);
        }
        clearError();
        setColor(defaultColor);
        icon.setRotation(0);
        break;
      case ACCENT:
        if (!iconsTheSame) {
          icon.setImageDrawable(accentIcon);
        }
        clearError();
        setColor(accentColor);
        if (rotatedIcon) {
          // Turns the arrow while the list is open; DEFAULT and ERROR set the rotation back to 0.
          icon.setRotation(180);
        }
        break;
      case ERROR:
        setColor(errorColor);
        error.setVisibility(VISIBLE);
        icon.setRotation(0);
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The listener fires only for a new pick or when nothing was chosen; e.g. with 3 selected,
    // picking 3 again gives no callback and keeps isError, so dismissing goes back to ERROR if it
    // was set.
    if (selectedIndex == null || selectedIndex != position) {
      if (onItemSelectedListener != null) {
        onItemSelectedListener.onSelected(position);
      }
      isError = false;
    }

    selectedIndex = position;
    // Passes the popup's list as the parent for getView; position 0 removes the shown view
    // instead.
    setView(parent, null, position);

    // Dismissing calls onDismiss, which picks the state that follows.
    popupWindow.dismiss();
  }

  @Override
  public void onDismiss() {
    if (isError) {
      setState(TwSpinnerState.ERROR);
    } else {
      setState(TwSpinnerState.DEFAULT);
    }
  }

  @Override
  public void onClick(View v) {
    // Takes focus and hides the keyboard before showing the list; ACCENT lasts until onDismiss.
    requestFocus();
    UiUtils.hideKeyboard(v);
    popupWindow.show();
    setState(TwSpinnerState.ACCENT);
  }

  /**
   * Replaces the frame click listener set in init, so a tap no longer opens the popup or enters
   * ACCENT; the runnable runs instead.
   */
  public void setDialogStarter(Runnable runnable) {
    mainFrame.setOnClickListener((View view) -> {
      requestFocus();
      runnable.run();
    });
  }

  /**
   * Keeps at most two children in the container: index 0 stays, and index 1 holds the selected
   * item's view, which is replaced on each call.
   */
  protected void setView(ViewGroup parent, View view, int position) {
    // нулевую позицию не показываем
    if (position == 0) {
      if (viewContainer.getChildCount() == 2) {
        viewContainer.removeViewAt(1);
        hint.setVisibility(VISIBLE);
      }
      return;
    }
    clearHint();

    selectedIndex = position;
    if (viewContainer.getChildCount() == 2) {
      viewContainer.removeViewAt(1);
    }
    // показываем представление выбранного элемента
    View customView = adapter.getView(selectedIndex, view, parent);
    // Callers in this class pass a null view, so the adapter has no view to reuse; padding is
    // zeroed so the row's padding is not kept inside the field.
    customView.setPadding(0, 0, 0, 0);
    viewContainer.addView(customView);
  }

  public int getSelectedItemPosition() {
    return selectedIndex == null ? 0 : selectedIndex;
  }

  /**
   * Unlike setSelection, also forces the DEFAULT state, which clears isError and hides the error
   * text.
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    setView(this, null, selectedIndex);
    popupWindow.setSelection(selectedIndex);
    setState(TwSpinnerState.DEFAULT);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the frame's clickability changes, which stops a tap from opening the popup or the
    // dialog starter; super.setEnabled is not called.
    mainFrame.setClickable(enabled);
  }

  enum TwSpinnerState {
    ERROR, ACCENT, DEFAULT
  }

  public interface OnItemSelected {
    void onSelected(int position);
  }
}
