/*
 * Binds the fragment's view fields to the inflated layout and connects the redirect view's clicks
 * to onOperationRedirectClick. unbind undoes both steps. Each lookup is required, so a missing id
 * or a view of the wrong type fails during binding with the quoted field description.
 */
package ru.cytanex.android.subscriptions.sbp.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class CreateSbpQrSubscriptionViewFragment_ViewBinding implements Unbinder {
  private CreateSbpQrSubscriptionViewFragment target;

  /**
   * Keeps the redirect view so that unbind can remove its click listener after the fragment's
   * fields are cleared.
   */
  private View view2131362500;

  public CreateSbpQrSubscriptionViewFragment_ViewBinding(final CreateSbpQrSubscriptionViewFragment target,
      View source) {
    this.target = target;

    View view;
    target.operationTimeoutHeader = Utils.findRequiredViewAsType(source, R.id.operation_timeout_header, "field 'operationTimeoutHeader'", TFTextView.class);
    target.operationTimeout = Utils.findRequiredViewAsType(source, R.id.operation_timeout, "field 'operationTimeout'", TFTextView.class);
    // The redirect view is looked up once and used twice: as a field and as the click source.
    view = Utils.findRequiredView(source, R.id.operation_redirect, "field 'operationRedirect' and method 'onOperationRedirectClick'");
    target.operationRedirect = Utils.castView(view, R.id.operation_redirect, "field 'operationRedirect'", TFTextView.class);
    view2131362500 = view;
    // The debouncing listener drops a second click that arrives in quick succession, so the
    // redirect handling is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOperationRedirectClick(clickedView);
      }
    });
    target.operationImageState = Utils.findRequiredViewAsType(source, R.id.operation_image_state, "field 'operationImageState'", ImageView.class);
    target.operationTextState = Utils.findRequiredViewAsType(source, R.id.operation_text_state, "field 'operationTextState'", TFTextView.class);
    target.operationFields = Utils.findRequiredViewAsType(source, R.id.operation_fields, "field 'operationFields'", LinearLayout.class);
    target.operationScrollContainer = Utils.findRequiredViewAsType(source, R.id.operation_scroll_container, "field 'operationScrollContainer'", NestedScrollView.class);
    target.ctvMaxAmount = Utils.findRequiredViewAsType(source, R.id.max_amount, "field 'ctvMaxAmount'", CurrencyTextView.class);
    target.tvMaxAmountTitle = Utils.findRequiredViewAsType(source, R.id.max_amount_title, "field 'tvMaxAmountTitle'", TFTextView.class);
  }

  @Override
  public void unbind() {
    CreateSbpQrSubscriptionViewFragment target = this.target;
    // The target is cleared before anything else, so a second unbind throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.operationTimeoutHeader = null;
    target.operationTimeout = null;
    target.operationRedirect = null;
    target.operationImageState = null;
    target.operationTextState = null;
    target.operationFields = null;
    target.operationScrollContainer = null;
    target.ctvMaxAmount = null;
    target.tvMaxAmountTitle = null;

    // Removing the listener stops a late click from reaching a fragment whose fields are now null.
    view2131362500.setOnClickListener(null);
    view2131362500 = null;
  }
}
