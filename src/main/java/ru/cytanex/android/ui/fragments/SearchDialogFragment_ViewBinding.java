/*
 * ButterKnife binding for SearchDialogFragment that assigns its title, input layout and input
 * field from the given source view. Every lookup is optional, so a view missing from the layout
 * leaves its field null instead of throwing. A wrong view type still fails. unbind nulls all three
 * fields and throws if the binding was already cleared.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;

public class SearchDialogFragment_ViewBinding implements Unbinder {
  private SearchDialogFragment target;

  @UiThread
  public SearchDialogFragment_ViewBinding(SearchDialogFragment target, View source) {
    this.target = target;

    target.title = Utils.findOptionalViewAsType(source, R.id.search_dialog_title, "field 'title'", TextView.class);
    target.textInputLayout = Utils.findOptionalViewAsType(source, R.id.search_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInput = Utils.findOptionalViewAsType(source, R.id.search_input, "field 'textInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.textInputLayout = null;
    target.textInput = null;
  }
}
