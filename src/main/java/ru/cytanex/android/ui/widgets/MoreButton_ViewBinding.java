/*
 * Assigns MoreButton's six child view fields by id and nulls them again in unbind. The
 * one-argument constructor searches inside the button itself.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class MoreButton_ViewBinding implements Unbinder {
  private MoreButton target;

  public MoreButton_ViewBinding(MoreButton target) {
    this(target, target);
  }

  /**
   * Each lookup throws, naming the field, if the id is absent or the view has another type.
   */
  public MoreButton_ViewBinding(MoreButton target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.more_button_layout, "field 'layout'", LinearLayout.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.more_button_background, "field 'backgroundLayout'", LinearLayout.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.more_button_left_image, "field 'leftImageView'", ImageView.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.more_button_right_image, "field 'rightImageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.more_button_title, "field 'titleText'", TextView.class);
    target.coloredSwitch = Utils.findRequiredViewAsType(source, R.id.more_button_switch, "field 'coloredSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    MoreButton target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backgroundLayout = null;
    target.leftImageView = null;
    target.rightImageView = null;
    target.titleText = null;
    target.coloredSwitch = null;
  }
}
