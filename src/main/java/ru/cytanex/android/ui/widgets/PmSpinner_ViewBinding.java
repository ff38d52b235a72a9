/*
 * Looks up seven views of a PmSpinner inside a source view and stores them in the spinner's
 * fields. unbind() nulls them again and can run only once. No listeners are attached.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class PmSpinner_ViewBinding implements Unbinder {
  private PmSpinner target;

  public PmSpinner_ViewBinding(PmSpinner target) {
    // The spinner is its own root, so the ids are looked up in the spinner's own view tree.
    this(target, target);
  }

  public PmSpinner_ViewBinding(PmSpinner target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // leaving the later fields unset.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
    target.textSub = Utils.findRequiredViewAsType(source, R.id.text_sub, "field 'textSub'", TextView.class);
    target.textError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'textError'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    // Kept as a plain View, so any view type under this id is accepted.
    target.loading = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loading'");
  }

  @Override
  public void unbind() {
    PmSpinner target = this.target;
    // A second unbind fails here before it touches the spinner.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textHint = null;
    target.textValue = null;
    target.textSub = null;
    target.textError = null;
    target.imageIcon = null;
    target.loading = null;
  }
}
