/*
 * Connects TDiv's three text fields to its inflated layout through ButterKnife and clears them on
 * unbind, which may run only once.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TDiv_ViewBinding implements Unbinder {
  private TDiv target;

  public TDiv_ViewBinding(TDiv target) {
    this(target, target);
  }

  public TDiv_ViewBinding(TDiv target, View source) {
    this.target = target;

    // The example view is optional and may come back null, while label and divider_text must exist
    // or the lookup throws.
    target.mExample = Utils.findOptionalViewAsType(source, R.id.example, "field 'mExample'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.divider_text, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TDiv target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExample = null;
    target.mLabel = null;
    target.tv = null;
  }
}
