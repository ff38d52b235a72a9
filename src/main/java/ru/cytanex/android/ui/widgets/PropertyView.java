/*
 * Vertical LinearLayout with a header text and a content text, filled from the XML attributes
 * pv_header, pv_content and pv_clickable and changed later through setters. The layout comes from
 * getLayout, which subclasses override. It is inflated in the constructor and must contain views
 * with ids text_header and text_value.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.cytanex.android.R;

public class PropertyView extends LinearLayout {

  protected TextView textHeader;
  protected TextView textContent;

  public PropertyView(final Context context) {
    this(context, null);
  }

  public PropertyView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    // setupLayout, and through it getLayout, runs inside this constructor, before any subclass
    // fields are set, so an override must return a constant layout id.
    LayoutInflater.from(context).inflate(setupLayout(), this, true);

    textHeader = findViewById(R.id.text_header);
    textContent = findViewById(R.id.text_value);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PropertyView);
    try {
      setHeaderText(a.getString(R.styleable.PropertyView_pv_header));
      setContentText(a.getString(R.styleable.PropertyView_pv_content));
      // The view is not clickable unless pv_clickable is true.
      setClickable(a.getBoolean(R.styleable.PropertyView_pv_clickable, false));
    }
    finally {
      a.recycle();
    }
  }

  protected int setupLayout() {
    // The orientation is set before the layout's children are inflated into this view.
    setOrientation(LinearLayout.VERTICAL);
    return getLayout();
  }

  public void setHeaderText(final CharSequence headerText) {
    textHeader.setText(headerText);
  }

  public void setTextSize(final float size) {
    textContent.setTextSize(size);
  }

  public void setTextColor(final int color) {
    // The argument is a color resource id resolved with ContextCompat, not a color value.
    textContent.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), color)));
  }

  public void setHeaderText(final int headerText) {
    // The int overloads take string resource ids.
    textHeader.setText(headerText);
  }

  public void setContentText(final CharSequence contentText) {
    textContent.setText(contentText);
  }

  public void setContentText(final int contentText) {
    textContent.setText(contentText);
  }

  public CharSequence getHeaderText() {
    return textHeader.getText();
  }

  public CharSequence getValueText() {
    return textContent.getText();
  }

  public View getHeader() {
    return textHeader;
  }

  public View getContent() {
    return textContent;
  }

  protected int getLayout() {
    return R.layout.widget_property_view;
  }
}
