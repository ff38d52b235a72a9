/*
 * Monetary text view that shows amounts with the app's typefaces, its rouble symbol and
 * ResourceUtils.amountFormat.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import ru.weldavel.libviews.MonetaryTextView;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;

public class CurrencyTextView extends MonetaryTextView {

	public CurrencyTextView(Context context) {
		// This constructor passes null attributes and does not set the typefaces.
		super(context, null);
	}

	public CurrencyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setValueTypeface(TypefacesImpl.REGULAR);
		setCurrencyTypeface(TypefacesImpl.ROUBLE);
	}

	public void setText(Double value, String currencyCode) {
		// The Double is turned into text with String.valueOf, so 1500.0 becomes "1500.0" before
		// parseAmount formats it.
		setText(String.valueOf(value), currencyCode);
	}

	public void setValueText(Double value) {
		setValueText(String.valueOf(value));
	}

	@Override
	protected String parseAmount(String amount) {
		return ResourceUtils.amountFormat(amount);
	}

	@Override
	protected String getRoubleSymbol() {
		return TypefacesImpl.ROUBLE_SYMBOL;
	}
}
