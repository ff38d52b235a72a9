/*
 * Radio button styled as a bold, padded pill for a currency choice. Its radio circle is removed,
 * and its text colours come from a state list that can react to the checked state. Padding is
 * given in dp and converted to pixels for the current screen.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;

public class CurrencyBlob extends AppCompatRadioButton {

	/**
	 * Padding in dp: 15 left and right, 2 top and bottom; converted to pixels in the constructor.
	 */
	private static final int horizontalPaddingDp = 15;
	private static final int verticalPaddingDp = 2;

	public CurrencyBlob(Context context) {
		this(context, null);
	}

	public CurrencyBlob(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CurrencyBlob(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setTypeface(TypefacesImpl.BOLD);

		final int horizontalPaddingPx = ResourceUtils.dpToPx(horizontalPaddingDp, getContext());
		final int verticalPaddingPx = ResourceUtils.dpToPx(verticalPaddingDp, getContext());
		setPadding(horizontalPaddingPx, verticalPaddingPx, horizontalPaddingPx, verticalPaddingPx);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundResource(R.drawable.currency_blob_bg);

		ColorStateList textColors;
		// From API 23 the theme-aware overload is used with a null theme; older versions use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			textColors = getContext().getResources()
					.getColorStateList(R.color.currency_blob_text, null);
		} else {
			textColors = getContext().getResources()
					.getColorStateList(R.color.currency_blob_text);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		setTextColor(textColors);

		// A null button drawable hides the radio circle, so only the background and text show the
		// state.
		setButtonDrawable(null);
		// Every blob starts unchecked.
		setChecked(false);
	}
}
