/*
 * Binds the spinner's five layout views by id onto its package-visible fields and clears them
 * again on unbind. Lookups go through the given source view, which the one-argument constructor
 * takes to be the spinner itself; each lookup fails if the id is missing or the view has another
 * type.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TWAccountSpinner_ViewBinding implements Unbinder {
  private TWAccountSpinner target;

  public TWAccountSpinner_ViewBinding(TWAccountSpinner target) {
    this(target, target);
  }

  public TWAccountSpinner_ViewBinding(TWAccountSpinner target, View source) {
    this.target = target;

    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.main_frame, "field 'mainFrame'", LinearLayoutCompat.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", FrameLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TWAccountSpinner target = this.target;
    // A second unbind fails, because the target reference is cleared the first time.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.mainFrame = null;
    target.error = null;
    target.hint = null;
    target.viewContainer = null;
    target.icon = null;
  }
}
