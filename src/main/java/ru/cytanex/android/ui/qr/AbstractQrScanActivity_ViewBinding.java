/*
 * Binds AbstractQrScanActivity's view fields by id and wires the flash button's click to
 * onButtonFlashClick, and unbind reverses it. The one-argument constructor searches the window's
 * decor view, the two-argument one any given root; every lookup is required, so a layout lacking
 * one of these ids fails while binding.
 */
package ru.cytanex.android.ui.qr;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.weldavel.qr.camera.CameraSourcePreview;
import ru.weldavel.qr.camera.GraphicOverlay;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.PmLceLayout;

public class AbstractQrScanActivity_ViewBinding implements Unbinder {
  private AbstractQrScanActivity target;

  private View btnFlashView;

  @UiThread
  public AbstractQrScanActivity_ViewBinding(AbstractQrScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractQrScanActivity_ViewBinding(final AbstractQrScanActivity target, View source) {
    this.target = target;

    View view;
    target.lce = Utils.findRequiredViewAsType(source, R.id.lce, "field 'lce'", PmLceLayout.class);
    target.cameraSourcePreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'cameraSourcePreview'", CameraSourcePreview.class);
    target.cameraOverlay = Utils.findRequiredViewAsType(source, R.id.cameraOverlay, "field 'cameraOverlay'", GraphicOverlay.class);
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'btnFlash' and method 'onButtonFlashClick'");
    target.btnFlash = view;
    btnFlashView = view;
    // DebouncingOnClickListener ignores a rapid second click, so quick taps toggle the flash once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonFlashClick();
      }
    });
    target.sbpIcon = Utils.findRequiredViewAsType(source, R.id.sbp_icon, "field 'sbpIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractQrScanActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lce = null;
    target.cameraSourcePreview = null;
    target.cameraOverlay = null;
    target.btnFlash = null;
    target.sbpIcon = null;

    // The listener is removed through the kept view reference since target.btnFlash is already
    // null by now.
    btnFlashView.setOnClickListener(null);
    btnFlashView = null;
  }
}
