/*
 * An amount input that shows the raw number while focused and a colored display with a currency
 * sign when not. Focus and window-focus changes call updateText, which strips the text back to
 * digits, commas and periods before choosing a form. Unfocused text gets separate colors for the
 * integer part, the decimal part and the currency, or the alert color after setErrorColorText. The
 * isError flag and mCurrency are shared by these paths.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.ColorInt;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.android.utils.UiUtils;

public class SumEditText extends MultilineHintEditText {
    private @ColorInt int mIntegerColor;
    private @ColorInt int mCurrencyColor;
    private @ColorInt int mDecimalColor;
    private @ColorInt final int mErrorColor;
    private String mCurrency = "";
    /**
     * While set, unfocused updates keep the existing text instead of reapplying the normal colors;
     * setDefaultColor clears it without redrawing.
     */
    private boolean isError = false;

    public SumEditText(Context context) {
        this(context, null);
    }

    public SumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefacesImpl.REGULAR);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Monetary);
        try {
            mIntegerColor = a.getColor(R.styleable.Monetary_mon_colorValue, 0xFF000000);
            // A missing decimal color falls back to the integer color and a missing currency color
            // to the decimal color, so one attribute can color all three.
            mDecimalColor = a.getColor(R.styleable.Monetary_mon_colorDecimal, mIntegerColor);
            mCurrencyColor = a.getColor(R.styleable.Monetary_mon_colorCurrency, mDecimalColor);
            mErrorColor = a.getColor(R.styleable.Monetary_mon_colorAlert, 0xFFFF0000);
        } finally {
            a.recycle();
        }
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateText(focused);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateText(isFocused());
    }

    public void updateText(boolean extendedMode) {
        String textToManage;
        // Rebuilding from the raw number each time drops earlier formatting and the currency sign;
        // e.g. "1 234.50" followed by a sign becomes "1234.50".
        textToManage = getRawNumber(getText().toString());
        if (TextUtils.isEmpty(textToManage)) {
            setText("");
        } else {
            if (extendedMode) {
                setText(textToManage);
                // Selecting everything on focus lets the first keystroke replace the whole amount.
                selectAll();
            } else if (!isError) {
                setUnformattedText(textToManage, mIntegerColor, mDecimalColor, mCurrencyColor);
            }
        }
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setDefaultColor() {
        isError = false;
    }

    public void setErrorColorText() {
        isError = true;
        String textToManage = getRawNumber(getText().toString());
        setUnformattedText(textToManage, mErrorColor, mErrorColor, mErrorColor);
    }


    private void setUnformattedText(String resultNumber, int intColor, int decimalColor, int currencyColor) {
        CharSequence currencySign = TypefacesImpl.getCurrencySymbolFromString(mCurrency);
        String formattedString = ResourceUtils.amountFormat(resultNumber);

        // The split is the last period, else the last comma, else the end; e.g. "1 234.50" gives 5
        // and secondPart 8. So [0,5) gets the integer color, [5,8) the decimal color including the
        // separator, and the space and sign after 8 the currency color.
        Integer firstPart =
                formattedString.lastIndexOf(".") != -1 ? formattedString.lastIndexOf(".") :
                        formattedString.lastIndexOf(",") != -1 ? formattedString.lastIndexOf(",") :
                                formattedString.length();

        Integer secondPart = formattedString.length();

        CharSequence result = TextUtils.concat(formattedString, " ", currencySign);

        Spannable s = new SpannableString(result);
        s.setSpan(new ForegroundColorSpan(intColor), 0, firstPart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(decimalColor), firstPart, secondPart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(currencyColor), secondPart, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(s);
    }

    public void changeCurrency(String currency) {
        // A null currency becomes an empty string, and the text is redrawn in the form that
        // matches the current focus.
        mCurrency = currency == null ? "" : currency;
        boolean extendedMode = isFocused();
        updateText(extendedMode);
    }


    public String getValue() {
        return getRawNumber(getText().toString());
    }

    private String getRawNumber(String textToManage) {
        return textToManage.replaceAll("[^\\d,.]", "");
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            UiUtils.clearFocusHideKeyboard(SumEditText.this);
            // Back clears focus and hides the keyboard, and returning false lets the event
            // continue to the normal handling.
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
