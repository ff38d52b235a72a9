/*
 * Loads the app's typefaces from assets into static fields and builds currency symbol text,
 * styling the rouble case with a dedicated font. create must run once with a Context before any
 * field is read or getCurrencySymbolFromString handles "RUB", since both depend on what it loads.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.Currency;

import ru.cytanex.android.ui.widgets.CustomTypefaceSpan;

public class TypefacesImpl extends Typefaces {

    public static Typeface ROUBLE, REGULAR, ITALIC, BOLD, BOLD_ITALIC, REGULAR_BOOK, SEMIBOLD, TEXT, TITLE;
    /**
     * Filled by create in a different order from the field list above: TITLE comes before TEXT.
     */
    public static Typeface[] TYPEFACES;


    private static CustomTypefaceSpan ROUBLE_SPAN;

    public static String ROUBLE_SYMBOL;

    public static void create(Context context) {
        AssetManager assetManager = context.getAssets();

        ROUBLE = Typeface.createFromAsset(assetManager, "fonts/rub.ttf");
        ROUBLE_SPAN = new CustomTypefaceSpan("", ROUBLE);
        ROUBLE_SYMBOL = getRoubleSymbol();

        REGULAR = Typeface.createFromAsset(assetManager, Typefaces.getRegularFontPath());
        ITALIC = Typeface.createFromAsset(assetManager, Typefaces.getItalicFontPath());
        BOLD = Typeface.createFromAsset(assetManager, Typefaces.getBoldFontPath());
        BOLD_ITALIC = Typeface.createFromAsset(assetManager, Typefaces.getBoldItalicFontPath());
        REGULAR_BOOK = Typeface.createFromAsset(assetManager, Typefaces.getRegularBookFontPath());
        SEMIBOLD = Typeface.createFromAsset(assetManager, Typefaces.getSemiBoldFontPath());
        TITLE = Typeface.createFromAsset(assetManager, Typefaces.getTitleFontPath());
        TEXT = Typeface.createFromAsset(assetManager, Typefaces.getTextFontPath());

        TYPEFACES = new Typeface[]{REGULAR, ITALIC, BOLD, BOLD_ITALIC, REGULAR_BOOK, SEMIBOLD, TITLE, TEXT};
    }

    /**
     * A null code gives empty text, and "RUB" in any case gets the symbol with the rouble font
     * span. Other codes use the platform symbol, and an unknown code falls back to the code
     * itself.
     */
    public static Spannable getCurrencySymbolFromString(String currencyCode) {
        if (currencyCode == null) {
            return new SpannableString("");
        }
        if ("RUB".equalsIgnoreCase(currencyCode)) {
            Spannable spannable = new SpannableString(getRoubleSymbol());
            spannable.setSpan(ROUBLE_SPAN, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        try {
            Currency currency = Currency.getInstance(currencyCode);
            return new SpannableString(currency.getSymbol());
        } catch (IllegalArgumentException e) {
            return new SpannableString(currencyCode);
        }
    }
}
