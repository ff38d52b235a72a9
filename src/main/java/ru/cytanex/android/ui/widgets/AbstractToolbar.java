/*
 * Base class for a toolbar whose visible parts are chosen by a bit mask of the option constants. A
 * subclass's setup builds the views and assigns the protected view fields. The XML constructor
 * then applies colours, title size, title and image from the Toolbar attributes.
 * setVisibilityFlags turns the mask into per-view visibility, and setTitle and setImage go through
 * it. When SELECTOR is set, it creates a fresh customer spinner adapter. updateSpinnerCustomer
 * fills that adapter, and picking an item reports the Customer to the registered
 * CustomerChangeListener.
 */
package ru.cytanex.android.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.ToolbarSpinnerAdapter;
import ru.cytanex.android.utils.Config;
import ru.cytanex.api.model.Customer;

public abstract class AbstractToolbar extends LinearLayout {

	private CustomerChangeListener mListener;
	private ToolbarSpinnerAdapter mSpinnerAdapter;

	/**
	 * Option bits are separate powers of two, so they can be OR-ed together; NONE (0) shows
	 * nothing optional.
	 */
	public static final int NONE = 0;
	public static final int TITLE = 2;
	public static final int CLOSE = 4;
	public static final int BLANK = 8;
	public static final int IMAGE = 16;
	public static final int BACK = 32;
	public static final int SELECTOR = 64;
	public static final int DAY_PERIOD = 128;
	public static final int OPTIONS_MENU = 256;
	public static final int DROP_DOWN = 512;

	/** Цвет фона панели */
	public int primaryColor;
	/** Цвет заголовка и кнопок */
	public int interactiveColor;
	/** Размер шрифта заголовка */
	public float titleTextSize;

	/**
	 * Stored for subclasses; nothing in this class reads it.
	 */
	protected int popupStyleRes;
	protected boolean selectorCustomerSetup;

	/**
	 * Current option mask, replaced by every setVisibilityFlags call.
	 */
	protected int mFlags = NONE;
	protected View mRoot;

	protected ImageView mImage;
	protected TextView mTitle;
	protected ImageView mBack;
	protected ImageButton mClose;
	protected ImageButton mOptionMenu;
	protected EventableSpinner mSpinner;
	protected EventableSpinner mDropDown;
	protected LinearLayout mTextDown;

	@IntDef(flag = true,
		value = { NONE, TITLE, SELECTOR, CLOSE, BLANK,
			OPTIONS_MENU, IMAGE, BACK, DAY_PERIOD, DROP_DOWN })
	@Retention(RetentionPolicy.SOURCE)
	public @interface ToolbarOption {}

	/**
	 * Must assign the view fields that later code dereferences; the XML constructor uses mTitle,
	 * mClose, mBack and mImage right after this returns.
	 */
	protected abstract void setup(final Context context,
		@ToolbarOption int flags);

	public AbstractToolbar(Context context) {
		super(context);
		// Without attributes, colours and title size are not applied here, so primaryColor stays
		// 0.
		setup(context, NONE);
	}

	public AbstractToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		@ToolbarOption int flags;
		@DrawableRes int resDrawable;
		@StringRes int resTitle;
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);
		try {
			flags = t.getInteger(R.styleable.Toolbar_options, NONE);
			resDrawable = t.getResourceId(R.styleable.Toolbar_image, 0);
			// -1 marks "no title attribute", so a real resource id is never mistaken for absence.
			resTitle = t.getResourceId(R.styleable.Toolbar_customTitle, -1);
			primaryColor = t.getColor(R.styleable.Toolbar_primaryColor, getResources().getColor(R.color.primary));
			interactiveColor = t.getColor(R.styleable.Toolbar_interactiveColor, getResources().getColor(R.color.white));

			// The default of 20 is a raw pixel value, compared below to detect whether the
			// attribute was given.
			titleTextSize = t.getDimension(R.styleable.Toolbar_titleTextSize,
				20);

		} finally {
			t.recycle();
		}
		// Runs after recycle, since only the copied-out values are needed.
		setup(context, flags);
		mTitle.setTextColor(interactiveColor);

		// Only an explicit attribute overrides the layout's text size; it is applied in pixels,
		// since getDimension already returned pixels.
		if (titleTextSize != 20) {
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		}
		mClose.setColorFilter(interactiveColor, PorterDuff.Mode.SRC_IN);
		mBack.setColorFilter(interactiveColor, PorterDuff.Mode.SRC_IN);

		if (resTitle != -1) setTitle(resTitle);
		if (resDrawable > 0) mImage.setImageResource(resDrawable);

	}

	private void log(String message) {
	}

	/**
	 * Sets the title to the activity's label from its manifest entry. Any lookup failure is caught
	 * and handed to log, leaving the title unchanged.
	 */
	public void bind(Activity activity) {
		try {
			PackageManager pm = activity.getPackageManager();
			ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), 0);
			mTitle.setText(info.loadLabel(pm).toString());
		} catch (PackageManager.NameNotFoundException nfe) {
			log("Ошибка при загрузке заголовка " + activity.toString() + ": " + nfe.toString());
		} catch (Exception e) {
			log("Ошибка: " + activity.toString() + ": " + e.toString());
		}
	}

	/**
	 * Метод определения типа отображаемых элементов
	 *
	 * @param flags {@link AbstractToolbar#TITLE TITLE},{@link AbstractToolbar#SELECTOR SELECTOR},{@link AbstractToolbar#CLOSE CLOSE},{@link AbstractToolbar#BLANK BLANK},{@link AbstractToolbar#IMAGE IMAGE},{@link AbstractToolbar#BACK BACK},{@link AbstractToolbar#OPTIONS_MENU OPTIONS_MENU}
	 */
	public void setVisibilityFlags(@ToolbarOption int flags) {
		mFlags = flags;
		// CLOSE, BACK, TITLE and DROP_DOWN use INVISIBLE so their space stays reserved, while
		// IMAGE and OPTIONS_MENU use GONE and free it.
		setCloseVisibility((mFlags & CLOSE) > 0 ? View.VISIBLE : View.INVISIBLE);
		setBackVisibility((mFlags & BACK) > 0 ? View.VISIBLE : View.INVISIBLE);
		setTitleVisibility((mFlags & TITLE) > 0 ? View.VISIBLE : View.INVISIBLE);
		setImageVisibility((mFlags & IMAGE) > 0 ? View.VISIBLE : View.GONE);
		setOptionsMenuVisibility((mFlags & OPTIONS_MENU) > 0 ? View.VISIBLE : View.GONE);
		setBlankBackground((mFlags & BLANK) > 0);
		int drdwnFlags = (mFlags & DROP_DOWN) > 0 ? VISIBLE : INVISIBLE;
		setDropDownVisibility(drdwnFlags);
		// Each call with SELECTOR set replaces the spinner adapter with an empty one. Customers
		// loaded earlier are dropped until updateSpinnerCustomer runs again, so call it after any
		// method that reapplies flags, including setTitle and setImage.
		if ((flags & SELECTOR) > 0 && mSpinner != null) {
			setSelectorVisibility(VISIBLE);
			initSpinner();
		} else {
			setSelectorVisibility(GONE);
		}
	}

	public void setPopupStyleRes(int popupStyleRes) {
		this.popupStyleRes = popupStyleRes;
	}

	protected String getDayPeriodDesc(int hour, int min) {
		Config config = App.getConfig();
		// Encodes the time as hour plus minutes/100, so 7:30 becomes 7.30, matching how the
		// boundaries in config.DAY_PERIOD are compared.
		float time = (float) (hour + min / 100.0);
		// Returns the greeting for the first boundary at or above the time. If no boundary
		// matches, the evening greeting after the loop is returned.
		for (int period = 0; period < config.DAY_PERIOD.length; period++) {
			if (config.DAY_PERIOD[period] >= time) {
				if (period == 0) return "Доброй ночи";
				if (period == 1) return "Доброе утро";
				if (period == 2) return "Добрый день";
				if (period == 4) return "Добрый вечер";
				if (period == 5) return "Доброй ночи";
			}
		}
		return "Добрый вечер";
	}

	public void setTitle(@StringRes int resTitle) {
		// & binds tighter than |, so IMAGE is cleared and TITLE set. For example, IMAGE|CLOSE (20)
		// becomes CLOSE|TITLE (6).
		setVisibilityFlags(mFlags & ~IMAGE | TITLE);
		mTitle.setText(resTitle);
	}

	public void setTitle(String title) {
		setVisibilityFlags(mFlags & ~IMAGE | TITLE);
		mTitle.setText(title);
	}

	/**
	 * The argument is applied directly as an sp size, not looked up as a resource.
	 */
	public void setTitleTextSize(int resSize) {
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, resSize);
	}

	public String getTitle() {
		return mTitle.getText().toString();
	}

	public void setImage(@DrawableRes int resDrawable) {
		// Mirror of setTitle: clears TITLE and sets IMAGE.
		setVisibilityFlags(mFlags & ~TITLE | IMAGE);
		mImage.setImageResource(resDrawable);
	}

	/**
	 * Перезаполняет список пользователей и выбирает текущего
	 *
	 * @param customers
	 * @param customerIdCurrent
	 */
	public void updateSpinnerCustomer(List<Customer> customers, long customerIdCurrent) {
		// Needs mSpinnerAdapter, which exists only after setVisibilityFlags has run with SELECTOR
		// set.
		if ((mFlags & SELECTOR) > 0 || mSpinner.getVisibility() == VISIBLE) {
			mSpinnerAdapter.clear();

			// The position is computed before the adapter is refilled. The same index drives both
			// the adapter's marked item and the spinner selection.
			int position = getPosition(customers, customerIdCurrent);

			mSpinnerAdapter.addAll(customers);
			mSpinnerAdapter.setCurrent(position);
			mSpinnerAdapter.notifyDataSetChanged();
			mSpinner.setSelection(position);
		}

	}

	/**
	 * Index of the first customer with the given id. Returns 0 when there is no match or the list
	 * is empty.
	 */
	protected int getPosition(List<Customer> customers, long customerIdCurrent) {
		int position = 0;
		for (int i = 0; i < customers.size(); i++) {
			if (customers.get(i).id == customerIdCurrent) {
				position = i;
				break;
			}
		}
		return position;
	}

	private void initSpinner() {
		List<Customer> customers = new ArrayList<>(0);
		mSpinnerAdapter = new ToolbarSpinnerAdapter(getContext(), customers);

		mSpinner.setAdapter(mSpinnerAdapter);
		mSpinner.setSelection(0);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The popup spans the screen width minus the margin dimension.
		mSpinner.setDropDownWidth(metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin));
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// The bounds check skips positions outside the adapter's current items, for
				// example while the list is being refilled.
				if (mListener != null && position >= 0 && position < mSpinnerAdapter.getCount()) {
					Customer customer = mSpinnerAdapter.getItem(position);
					mListener.onCustomerSelected(customer);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	public void setTitleVisibility(int visibility) {
		mTitle.setVisibility(visibility);
	}

	private void setBackVisibility(int visibility) {
		mBack.setVisibility(visibility);
	}

	private void setDropDownVisibility(int visibility) {
		mDropDown.setVisibility(visibility);
	}

	public void setCloseVisibility(int visibility) {
		mClose.setVisibility(visibility);
	}

	public void setOptionsMenuVisibility(int visibility) {
		mOptionMenu.setVisibility(visibility);
	}

	public void setSelectorVisibility(int visibility) {
		mSpinner.setVisibility(visibility);
	}

	public void setBlankBackground(boolean need) {
		if (need) {
			mRoot.setBackgroundColor(Color.WHITE);
		} else {
			mRoot.setBackgroundColor(primaryColor);
		}
	}

	public void setImageVisibility(int visibility) {
		mImage.setVisibility(visibility);
	}

	public void setOnImageClickListener(OnClickListener listener) {
		mImage.setOnClickListener(listener);
	}

	public void setOnCloseClickListener(OnClickListener listener) {
		mClose.setOnClickListener(listener);
	}

	public void setOnBackClickListener(OnClickListener listener) {
		mBack.setOnClickListener(listener);
	}

	public void setOnDropDownClickListener(OnClickListener listener) {
		mTextDown.setOnClickListener(listener);
	}

	public void setCustomerChangeListener(CustomerChangeListener listener) {
		mListener = listener;
	}

	public void setCustomerEventListener(EventableSpinner.SpinnerEvent listener) {
		mSpinner.setSpinnerEventListener(listener);
	}

	public int getVisibilityFlags() {
		return mFlags;
	}

	@Override
	public void setVisibility(int visibility) {
		// Visibility applies to mRoot, the root view assigned by the subclass, not to this layout
		// itself.
		mRoot.setVisibility(visibility);
	}

	public ImageView getBack() {
		return mBack;
	}

	public boolean isSelectorCustomerSetup() {
		return selectorCustomerSetup;
	}

	public interface CustomerChangeListener {
		void onCustomerSelected(Customer customer);
	}

	public interface StringChangeListener {
		void onStringSelected(String value);
	}

}
