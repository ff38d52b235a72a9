/*
 * Finds the title, description, icon, status and first-button views of a FingerprintAuthDialog by
 * id and assigns them to its fields. unbind() clears them and refuses a second call.
 */
package ru.cytanex.android.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

/**
 * Binds five view fields and no click handlers.
 */
public class FingerprintAuthDialog_ViewBinding implements Unbinder {
  private FingerprintAuthDialog target;

  public FingerprintAuthDialog_ViewBinding(FingerprintAuthDialog target) {
    // The dialog's decor view is the search root, so the dialog's content must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public FingerprintAuthDialog_ViewBinding(FingerprintAuthDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.fing_dialog_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.fing_dialog_desc, "field 'description'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.fing_dialog_icon, "field 'icon'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.fing_dialog_status, "field 'status'", TextView.class);
    // Must be a Button; another view type under this id throws an error naming firstBtn.
    target.firstBtn = Utils.findRequiredViewAsType(source, R.id.fing_dialog_first_btn, "field 'firstBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintAuthDialog target = this.target;
    // Guards against a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.icon = null;
    target.status = null;
    target.firstBtn = null;
  }
}
