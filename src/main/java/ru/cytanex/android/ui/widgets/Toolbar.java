/*
 * Toolbar that inflates its own layout into inherited view fields, routes touches on the root and
 * both spinners through a gesture detector, and builds an overflow popup menu whose clicks go to a
 * fragment listener. A single tap opens the accounts spinner; after a long press, lifting the
 * finger without moving also opens it, while any movement clears the long-press flag. setup also
 * applies the visibility flags and, with flag 0x80, sets a title by time of day. The root's touch
 * listener is removed on detach and set again on attach.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.Customer;

import rx.functions.Action1;

public class Toolbar extends AbstractToolbar implements View.OnTouchListener, GestureDetector.OnGestureListener {

  private OnToolbarActionListener mListener;
  private GestureDetector detector;
  private boolean isLongTapped = false;
  private ImageView userIcon;

  public Toolbar(Context context) {
    this(context, null);
  }

  public Toolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void setup(Context context, int visibilityFlags) {
    // The detector calls back into this class's OnGestureListener methods, which keep isLongTapped
    // current.
    detector = new GestureDetector(context, this);

    mRoot = LayoutInflater.from(context).inflate(R.layout.toolbar, this, true);
    mRoot.setOnTouchListener(this);

    userIcon = (ImageView) findViewById(R.id.user_icon);
    mImage = (ImageView) findViewById(R.id.toolbar_image);
    mClose = (ImageButton) findViewById(R.id.toolbar_btn_close);
    mOptionMenu = (ImageButton) findViewById(R.id.toolbar_btn_options);
    mBack = (ImageView) findViewById(R.id.toolbar_btn_back);
    mDropDown = (EventableSpinner) findViewById(R.id.toolbar_drop_down);
    mTextDown = (LinearLayout) findViewById(R.id.toolbar_text_down);
    mSpinner = (EventableSpinner) findViewById(R.id.spinner);
    mTitle = (TextView) findViewById(R.id.toolbar_title);

    // Because onTouch always returns true, these spinners skip their own touch handling, and taps
    // reach them only through performSpinnerClick.
    mDropDown.setOnTouchListener(this);
    mSpinner.setOnTouchListener(this);

    mTitle.setGravity(Gravity.CENTER);
    selectorCustomerSetup = false;

    setVisibilityFlags(visibilityFlags);

    // флаг 0x80: заголовок по времени суток
    if ((visibilityFlags & 0x80) > 0) {
      Date date = new Date();
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      // The hour and minute of the current local time are passed to getDayPeriodDesc.
      this.setTitle(getDayPeriodDesc(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mRoot.setOnTouchListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cleared on detach and set again in onAttachedToWindow, so touches are handled again after a
    // detach and reattach.
    mRoot.setOnTouchListener(null);
  }

  @Override
  public void setSelectorVisibility(int selectorVisibility) {
    super.setSelectorVisibility(selectorVisibility);
    // The user icon takes the same visibility as the customer selector.
    userIcon.setVisibility(selectorVisibility);
  }

  /**
   * Установка слушателя событий тулбара. Слушатель может быть только фрагментом.
   *
   * @param fragment Фрагмент-слушатель событий
   * @see BaseFragment
   */
  public void setToolbarActionListener(BaseFragment fragment) {
    // A null fragment fails the instanceof check and then throws NullPointerException at getClass,
    // not this RuntimeException.
    if (!(fragment instanceof OnToolbarActionListener)) {
      throw new RuntimeException(fragment.getClass().getCanonicalName()
          + " must implement OnToolbarActionListener");
    }
    this.mListener = (OnToolbarActionListener) fragment;
  }

  /**
   * Установка слушателя нажатия на элемент Popup menu, в данном случае на кнопке "Три
   * вертикальные точки"
   *
   * @param menuRes Ид xml файла с разметкой меню
   * @param r       Колбек, который отдаем вызывающему меню классу для подготовки меню при нажатию на кнопку
   *                {@link #mOptionMenu}
   */
  public void setupPopupMenu(@MenuRes int menuRes, Action1<PopupMenu> r) {
    PopupMenu popupMenu = getPopupMenu(menuRes);

    // Returns false, so the click is not marked as consumed; mListener is checked when the click
    // happens, so it can be set after this call.
    popupMenu.setOnMenuItemClickListener(item -> {
      if (mListener != null) { mListener.onPopupMenuSelected(item.getItemId()); }
      return false;
    });
    mOptionMenu.setOnClickListener(v -> {
      // r runs before every show, so the caller can adjust the same menu instance each time it
      // opens.
      if (r != null) { r.call(popupMenu); }
      popupMenu.show();
    });
  }

  /**
   * @param menuRes Ид xml файла с разметкой меню
   * @see #setupPopupMenu(int, Action1)
   */
  public void setupPopupMenu(@MenuRes int menuRes) {
    setupPopupMenu(menuRes, null);
  }

  private PopupMenu getPopupMenu(@MenuRes int menuRes) {
    PopupMenu popupMenu;
    // The five-argument constructor with style attribute and style resource exists only from API
    // 22; older devices get the style only through the themed context wrapper.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      if (popupStyleRes != 0) {
        Context wrapper = new ContextThemeWrapper(getContext(), popupStyleRes);
        popupMenu = new PopupMenu(wrapper, mOptionMenu, Gravity.CENTER, R.attr.popupMenuStyle, popupStyleRes);
      } else {
        popupMenu = new PopupMenu(getContext(), mOptionMenu, Gravity.NO_GRAVITY, R.attr.actionOverflowMenuStyle, 0);
      }
    } else {
      if (popupStyleRes != 0) {
        Context wrapper = new ContextThemeWrapper(getContext(), popupStyleRes);
        popupMenu = new PopupMenu(wrapper, mOptionMenu);
      } else {
        popupMenu = new PopupMenu(getContext(), mOptionMenu);
      }
    }
    popupMenu.inflate(menuRes);

    return popupMenu;
  }

  /**
   * Обновление списка контрагентов в спиннере
   *
   * @param customerIds список контрагентов
   * @param selCustomer ид выбранного контрагента
   */
  @Override
  public void updateSpinnerCustomer(List<Customer> customerIds, long selCustomer) {
    super.updateSpinnerCustomer(customerIds, selCustomer);

    // The spinner background shows only when the list has other than exactly one entry, empty
    // included; e.g. 3 customers show it, 1 hides it.
    if (customerIds != null && customerIds.size() != 1) {
      mSpinner.setBackgroundResource(R.drawable.spinner_bg);
    } else {   // списка нет или у нас только один контрагент
      mSpinner.setBackgroundResource(0);
    }

    // The corporate icon shows only when the entry at the selected customer's position is
    // corporate; a null or empty list gets the user icon.
    if (customerIds != null && !customerIds.isEmpty()
        && customerIds.get(getPosition(customerIds, selCustomer)).isCorporate) {
      userIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_corporate));
    } else {
      userIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_user));
    }
  }

  public void setTitleBold(boolean state) {
    if (state) {
      mTitle.setTypeface(TypefacesImpl.BOLD);
      mTitle.setTextSize(titleTextSize);
    } else {
      mTitle.setTypeface(TypefacesImpl.REGULAR);
      // Regular mode uses a fixed 16sp instead of titleTextSize.
      mTitle.setTextSize(16);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // после долгого нажатия движение сбрасывает флаг, а отпускание открывает спиннер;
    // остальные события отдаются детектору жестов
    if (isLongTapped && event.getAction() == MotionEvent.ACTION_MOVE) {
      int histSize = event.getHistorySize();
      if (histSize > 0) {
        if (event.getX() != event.getHistoricalX(histSize - 1)
            || event.getY() != event.getHistoricalY(histSize - 1)) {
          isLongTapped = false;
        }
      }
    } else if (isLongTapped && event.getAction() == MotionEvent.ACTION_UP) {
      // isLongTapped is not reset here; the next onDown clears it.
      performSpinnerClick();
    } else {
      detector.onTouchEvent(event);
    }

    // Always consumes the event, so views using this listener do not run their own touch handling.
    return true;
  }

  private void performSpinnerClick() {
    // флаг 0x40: спиннер счетов включен
    if ((mFlags & 0x40) > 0 && mSpinner != null) {
      // Sets the drop-down's vertical offset to the spinner's height before opening it.
      mSpinner.setDropDownVerticalOffset(mSpinner.getHeight());
      mSpinner.performClick();
    }
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // Each new gesture starts with the long-press flag cleared.
    isLongTapped = false;
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    performSpinnerClick();
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    isLongTapped = false;
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    isLongTapped = true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    isLongTapped = false;
    return true;
  }

  @Override
  public void onShowPress(MotionEvent e) {}

  /**
   * Слушатель действий тулбара, реализуется фрагментом
   */
  public interface OnToolbarActionListener {
    /**
     * Реакция на выбор в popup menu один из пунктов
     *
     * @param item Id пункта меню
     */
    void onPopupMenuSelected(int item);
  }
}
