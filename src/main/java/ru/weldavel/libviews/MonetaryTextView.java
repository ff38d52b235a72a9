/*
 * A custom View that draws a monetary amount as three pieces on one line: the whole part, the
 * decimal part with its separator, and a currency symbol, each with its own paint for size, color
 * and typeface. Text comes from XML attributes or setters and passes through parseAmount and
 * splitValueAndDecimal; a currency code passes through updateTypeface, which resolves it to a
 * display symbol. onMeasure computes text bounds and vertical offsets that onDraw then reuses, so
 * drawing depends on a measure pass having run after the last text or size change.
 */
package ru.weldavel.libviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Currency;

import ru.cytanex.android.R;

public class MonetaryTextView extends View {
    /**
     * The three rects are filled in onMeasure, with their top and bottom replaced by font metrics,
     * and read back in onDraw for widths and baselines.
     */
    private Rect mRectValue = new Rect();
    private Rect mRectDecimal = new Rect();
    private Rect mRectCurrency = new Rect();
    /**
     * -1 means unset; only the constructor replaces it with a size-derived value, so a later
     * setChildSpacing(-1) keeps -1.
     */
    private int mChildSpace = -1;
    private TextPaint mPaintCurrency;
    private TextPaint mPaintDecimal;
    private TextPaint mPaintValue;
    private Typeface mTypefaceCurrency;
    private String mTextValue = "";
    private String mTextDecimal = "";
    private String mTextCurrency = "";
    /**
     * The raw currency code as given; mTextCurrency holds the symbol resolved from it by
     * updateTypeface.
     */
    private String mTextCurrencyRaw = "";
    /**
     * Offsets are written by onMeasure and read by onDraw to center each piece vertically.
     */
    private int mValueOffset = 0;
    private int mDecimalOffset = 0;
    private int mCurrencyOffset = 0;

    public MonetaryTextView(Context context) {
        this(context, null);
    }

    public MonetaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float valueSizeDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, context.getResources().getDisplayMetrics());
        this.mPaintCurrency = new TextPaint();
        this.mPaintDecimal = new TextPaint();
        this.mPaintValue = new TextPaint();
        // The fresh value paint's typeface is the fallback when no value font asset is named.
        Typeface mTypefaceValue = getValueTypeface();
        float valueSize;
        float decimalSize;
        float currencySize;
        int colorValue;
        int colorDecimal;
        int colorCurrency;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Monetary);
        try {
            // a shared text size overrides the separate sizes; negative when not set
            valueSize = ta.getDimension(R.styleable.Monetary_mon_size, -1.0f);
            if (valueSize < 0.0f) {
                valueSize = ta.getDimension(R.styleable.Monetary_mon_sizeValue, valueSizeDefault);
                // The decimal size falls back to the resolved value size, but the currency size
                // falls back to the 14sp default, not the value size.
                decimalSize = ta.getDimension(R.styleable.Monetary_mon_sizeDecimal, valueSize);
                currencySize = ta.getDimension(R.styleable.Monetary_mon_sizeCurrency, valueSizeDefault);
            } else {
                decimalSize = valueSize;
                currencySize = valueSize;
            }
            String amountText = ta.getString(R.styleable.Monetary_mon_text);
            splitValueAndDecimal(parseAmount(amountText));
            // The raw code is stored before setCurrencyTypeface below, whose updateTypeface call
            // resolves the symbol from it.
            this.mTextCurrencyRaw = ta.getString(R.styleable.Monetary_mon_currency);
            this.mChildSpace = ta.getDimensionPixelOffset(R.styleable.Monetary_mon_childSpace, -1);
            colorValue = ta.getColor(R.styleable.Monetary_mon_colorValue, Color.BLACK);
            colorDecimal = ta.getColor(R.styleable.Monetary_mon_colorDecimal, Color.BLACK);
            colorCurrency = ta.getColor(R.styleable.Monetary_mon_colorCurrency, Color.BLACK);
            String fontFamilyTypefaceValue = ta.getString(R.styleable.Monetary_mon_typefaceValue);
            if (fontFamilyTypefaceValue != null) {
                mTypefaceValue = Typeface.createFromAsset(context.getAssets(), fontFamilyTypefaceValue);
            }
            String fontFamilyTypefaceCurrency = ta.getString(R.styleable.Monetary_mon_typefaceCurrency);
            if (fontFamilyTypefaceCurrency != null) {
                setCurrencyTypeface(Typeface.createFromAsset(context.getAssets(), fontFamilyTypefaceCurrency));
            }
        } finally {
            ta.recycle();
        }
        this.mPaintValue.setAntiAlias(true);
        this.mPaintValue.setTextSize(valueSize);
        this.mPaintValue.setTypeface(mTypefaceValue);
        this.mPaintValue.setColor(colorValue);
        this.mPaintDecimal.setAntiAlias(true);
        this.mPaintDecimal.setTextSize(decimalSize);
        this.mPaintDecimal.setTypeface(mTypefaceValue);
        this.mPaintDecimal.setColor(colorDecimal);
        this.mPaintCurrency.setAntiAlias(true);
        this.mPaintCurrency.setTextSize(currencySize);
        this.mPaintCurrency.setColor(colorCurrency);
        if (this.mChildSpace == -1) {
            // Default spacing is a third of the larger of the value and currency sizes, e.g. 42px
            // and 30px give round(14.0) = 14.
            this.mChildSpace = Math.round(Math.max(this.mPaintValue.getTextSize(), this.mPaintCurrency.getTextSize()) / 3.0f);
        }
        // Runs even when no currency font was given, so the currency symbol is always resolved
        // before the first measure.
        updateTypeface();
    }

    public void setText(String value, String currency) {
        splitValueAndDecimal(parseAmount(value));
        this.mTextCurrencyRaw = currency;
        // A new currency code must be resolved to its symbol again before layout measures it.
        updateTypeface();
        requestLayout();
        invalidate();
    }

    public void setValueText(String value) {
        splitValueAndDecimal(parseAmount(value));
        requestLayout();
        invalidate();
    }

    public void setCurrencyText(String currency) {
        this.mTextCurrencyRaw = currency;
        updateTypeface();
        requestLayout();
        invalidate();
    }

    public void setChildSpacing(int spacing) {
        if (this.mChildSpace != spacing) {
            this.mChildSpace = spacing;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Unlike setValueTypeface, this also changes the currency typeface and re-resolves the
     * currency symbol.
     */
    public void setTypeface(Typeface tf) {
        this.mPaintValue.setTypeface(tf);
        this.mPaintDecimal.setTypeface(tf);
        this.mTypefaceCurrency = tf;
        updateTypeface();
        requestLayout();
        invalidate();
    }

    public void setValueTypeface(Typeface tf) {
        this.mPaintValue.setTypeface(tf);
        this.mPaintDecimal.setTypeface(tf);
        requestLayout();
        invalidate();
    }

    public void setCurrencyTypeface(Typeface tf) {
        this.mTypefaceCurrency = tf;
        updateTypeface();
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        this.mPaintValue.setColor(color);
        this.mPaintDecimal.setColor(color);
        this.mPaintCurrency.setColor(color);
        // Color does not change size, so only a redraw is requested here.
        invalidate();
    }

    public void setValueTextColor(int color) {
        this.mPaintValue.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setDecimalTextColor(int color) {
        this.mPaintDecimal.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setCurrencyTextColor(int color) {
        this.mPaintCurrency.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setTextSize(int size) {
        this.mPaintValue.setTextSize(size);
        this.mPaintDecimal.setTextSize(size);
        this.mPaintCurrency.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setValueTextSize(int size) {
        this.mPaintValue.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setDecimalTextSize(int size) {
        this.mPaintDecimal.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setCurrencyTextSize(int size) {
        this.mPaintCurrency.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public Typeface getValueTypeface() {
        TextPaint textPaint = this.mPaintValue;
        // Null only while the paint is not yet created; the constructor calls this after creating
        // it.
        if (textPaint != null) {
            return textPaint.getTypeface();
        }
        return null;
    }

    public Typeface getTypefaceCurrency() {
        return this.mTypefaceCurrency;
    }

    public CharSequence getValueText() {
        return this.mTextValue;
    }

    /**
     * Returns the resolved symbol, not the raw code passed to setText or setCurrencyText.
     */
    public CharSequence getCurrencyText() {
        return this.mTextCurrency;
    }

    public float getValueTextSize() {
        return this.mPaintValue.getTextSize();
    }

    public float getCurrencyTextSize() {
        return this.mPaintCurrency.getTextSize();
    }

    public int getValueColor() {
        return this.mPaintValue.getColor();
    }

    public int getCurrencyColor() {
        return this.mPaintCurrency.getColor();
    }

    public int getChildSpacing() {
        return this.mChildSpace;
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from padding plus the gap between the decimal and currency pieces; the text
        // widths are added below.
        int width = getPaddingLeft() + getPaddingRight() + this.mChildSpace;
        int height = getPaddingTop() + getPaddingBottom();
        if (this.mTextValue == null) {
            this.mTextValue = "";
        }
        if (this.mTextDecimal == null) {
            this.mTextDecimal = "";
        }
        if (this.mTextCurrency == null) {
            this.mTextCurrency = "";
        }
        this.mPaintValue.getTextBounds(this.mTextValue, 0, this.mTextValue.length(), this.mRectValue);
        this.mPaintDecimal.getTextBounds(this.mTextDecimal, 0, this.mTextDecimal.length(), this.mRectDecimal);
        this.mPaintCurrency.getTextBounds(this.mTextCurrency, 0, this.mTextCurrency.length(), this.mRectCurrency);
        Paint.FontMetricsInt fmInt1 = this.mPaintValue.getFontMetricsInt();
        int fontTop1 = fmInt1.top;
        int fontBottom1 = fmInt1.bottom;
        Paint.FontMetricsInt fmInt2 = this.mPaintCurrency.getFontMetricsInt();
        int fontTop2 = fmInt2.top;
        int fontBottom2 = fmInt2.bottom;
        Paint.FontMetricsInt fmInt3 = this.mPaintDecimal.getFontMetricsInt();
        int fontTop3 = fmInt3.top;
        int fontBottom3 = fmInt3.bottom;
        // Heights come from font top and bottom rather than glyph bounds, so the height does not
        // change with which characters are shown.
        this.mRectValue.set(this.mRectValue.left, fontTop1, this.mRectValue.right, fontBottom1);
        this.mRectDecimal.set(this.mRectDecimal.left, fontTop3, this.mRectDecimal.right, fontBottom3);
        this.mRectCurrency.set(this.mRectCurrency.left, fontTop2, this.mRectCurrency.right, fontBottom2);
        // Each piece adds its bounds' left bearing plus its width.
        int width2 = width + this.mRectValue.left + this.mRectValue.width() + this.mRectDecimal.left + this.mRectDecimal.width() + this.mRectCurrency.left + this.mRectCurrency.width();
        int height2 = height + Math.max(Math.max(this.mRectValue.height(), this.mRectCurrency.height()), this.mRectDecimal.height());
        int mw = Math.max(width2, getSuggestedMinimumWidth());
        int mh = Math.max(height2, getSuggestedMinimumHeight());
        // Only the value and currency heights set this maximum, so the decimal offset comes out
        // negative when the decimal font is taller; e.g. heights 50 and 30 give value offset 0 and
        // currency offset 10.
        int maxHeight = Math.max(this.mRectValue.height(), this.mRectCurrency.height());
        this.mValueOffset = (maxHeight - this.mRectValue.height()) / 2;
        this.mDecimalOffset = (maxHeight - this.mRectDecimal.height()) / 2;
        this.mCurrencyOffset = (maxHeight - this.mRectCurrency.height()) / 2;
        // resolveSize clamps the desired size to the parent's measure spec.
        setMeasuredDimension(resolveSize(mw, widthMeasureSpec), resolveSize(mh, heightMeasureSpec));
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn unless both a whole part and a currency symbol exist, so an amount like
        // ".5", whose whole part is empty, draws nothing.
        if (TextUtils.isEmpty(this.mTextValue) || TextUtils.isEmpty(this.mTextCurrency)) {
            return;
        }
        // Font top is negative, so its absolute value is the distance from the top edge to the
        // baseline.
        int valueBaseline = getPaddingTop() + Math.abs(this.mRectValue.top) + this.mValueOffset;
        int currencyBaseline = getPaddingTop() + Math.abs(this.mRectCurrency.top) + this.mCurrencyOffset;
        int decimalBaseline = getPaddingTop() + Math.abs(this.mRectDecimal.top) + this.mDecimalOffset;
        // All three pieces share the lowest of the computed baselines so they sit on one line.
        int baseline = Math.max(Math.max(valueBaseline, currencyBaseline), decimalBaseline);
        if (this.mRectValue.width() > 0) {
            canvas.drawText(this.mTextValue, getPaddingLeft(), baseline, this.mPaintValue);
        }
        if (this.mRectDecimal.width() > 0) {
            // The decimal piece starts after the value width plus a gap of 11% of the decimal text
            // size.
            canvas.drawText(this.mTextDecimal, getPaddingLeft() + this.mRectValue.width() + (this.mPaintDecimal.getTextSize() * 0.11f), baseline, this.mPaintDecimal);
        }
        if (this.mRectCurrency.width() > 0) {
            // The currency x repeats the value width and adds a gap of 11% of the currency text
            // size, the decimal width and the child spacing.
            canvas.drawText(this.mTextCurrency, getPaddingLeft() + this.mRectValue.width() + (this.mPaintCurrency.getTextSize() * 0.11f) + this.mRectDecimal.width() + this.mChildSpace, baseline, this.mPaintCurrency);
        }
    }

    private void updateTypeface() {
        // RUB, in any case, maps to the symbol from getRoubleSymbol, which subclasses can
        // override.
        if ("RUB".equalsIgnoreCase(this.mTextCurrencyRaw)) {
            this.mPaintCurrency.setTypeface(getTypefaceCurrency());
            this.mTextCurrency = getRoubleSymbol();
            return;
        }
        this.mPaintCurrency.setTypeface(this.mTypefaceCurrency);
        try {
            // Currency.getInstance throws for a null or unknown code, which falls through to the
            // catch; getSymbol uses the default locale.
            this.mTextCurrency = Currency.getInstance(this.mTextCurrencyRaw).getSymbol();
        } catch (Exception e) {
            String str = this.mTextCurrencyRaw;
            // An unrecognized code is shown as is; a null code gives an empty symbol.
            this.mTextCurrency = str == null ? "" : str;
        }
    }

    private void splitValueAndDecimal(String amount) {
        // A null amount leaves the previous value and decimal text unchanged.
        if (amount == null) {
            return;
        }
        // Splits on a comma or a dot; trailing empty pieces are dropped, so "12." yields one
        // piece.
        String[] valueAndDecimal = amount.split(",|\\.");
        if (valueAndDecimal.length == 2) {
            // keep the original separator in front of the decimal part
            char prefix = amount.charAt(valueAndDecimal[0].length());
            valueAndDecimal[1] = prefix + valueAndDecimal[1];
            this.mTextValue = valueAndDecimal[0];
            this.mTextDecimal = valueAndDecimal[1];
            return;
        }
        // Anything other than exactly two pieces, e.g. "1.234,56" or "12", becomes the whole
        // value; the decimal part is cleared.
        this.mTextValue = amount;
        this.mTextDecimal = "";
    }

    protected String getRoubleSymbol() {
        // Overridable so a subclass can supply another rouble glyph.
        return "₽";
    }

    protected String parseAmount(String amount) {
        // Identity here; it is the hook subclasses can override to reformat raw amount text before
        // it is split.
        return amount;
    }
}
