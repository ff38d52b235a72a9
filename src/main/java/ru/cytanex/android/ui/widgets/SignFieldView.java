/*
 * Shows one labelled field as a row with a name, a value, an optional info icon and a divider.
 * Construction inflates the sign_field layout into this view and then binds its children. setInfo
 * fills the label and value from a triplet, and a non-null third element turns on a mode in which
 * tapping the value or the icon opens a dialog showing that text. The triplet stays stored, so the
 * dialog reads the latest data at tap time.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.Triplet;

public class SignFieldView extends ConstraintLayout {

  @BindView(R.id.value)
  TextView value;

  @BindView(R.id.name)
  TextView name;

  @BindView(R.id.icon)
  ImageView icon;

  @BindView(R.id.divider)
  View divider;

  private Triplet<String, String, String> data;

  public SignFieldView(Context context) {
    this(context, null);
  }

  public SignFieldView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SignFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Inflation must come before ButterKnife.bind, which looks up the bound fields among the
    // children just added; binding first would find none of the ids.
    LayoutInflater.from(getContext()).inflate(R.layout.sign_field, this, true);
    ButterKnife.bind(this);
  }

  public void setLabel(String name) {
    this.name.setText(name);
  }

  public void setLabel(CharSequence value) {
    name.setText(value);
  }

  /**
   * The first element is inserted into the sign_field_view_label string and the second becomes the
   * value text. A null third leaves any extra-info mode set by an earlier call in place.
   */
  public void setInfo(@NonNull final Triplet<String, String, String> data) {
    this.data = data;
    name.setText(
        getResources().getString(R.string.sign_field_view_label, this.data.first)
    );
    value.setText(this.data.second);
    if (this.data.third != null) {
      setExtraInfoMode();
    }
  }

  public void setAmountText(String value, String currencyCode) {
    Spannable formattedString = FormatUtils.formatAmountWithCurrValue(value, currencyCode);
    this.value.setText(formattedString);
  }

  private void setExtraInfoMode() {
    icon.setVisibility(VISIBLE);
    value.setTextColor(ContextCompat.getColor(getContext(), R.color.text_field_stroke));
    value.setOnClickListener(view -> showExtraInfoDialog());
    icon.setOnClickListener(view -> showExtraInfoDialog());
  }

  public void shouldShowDivider(boolean shouldShowDivider) {
    if (shouldShowDivider) {
      divider.setVisibility(VISIBLE);
    } else {
      divider.setVisibility(GONE);
    }
  }

  /**
   * The title is the stored first element and the message the third, and the single button is
   * given no listener.
   */
  private void showExtraInfoDialog() {
    final CustomDialogView dialogView = new CustomDialogView(getContext());
    dialogView.setTitle(data.first);
    dialogView.setMessage(data.third);
    dialogView.setMessageTextColor(ContextCompat.getColor(getContext(), R.color.black_80));
    dialogView.setSingleButton(getResources().getString(R.string.all_ready_text), null);
    dialogView.show();
  }

}
