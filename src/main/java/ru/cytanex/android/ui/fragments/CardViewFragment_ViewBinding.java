/*
 * Connects the card screen's layout to the fragment: it finds each required view, stores it in the
 * fragment's fields, and wires four views to the fragment's click handlers. The clickable views
 * are also kept in this object so that unbind() can remove their listeners. unbind() clears every
 * field and listener and must run only once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.EventableSpinner;

public class CardViewFragment_ViewBinding implements Unbinder {
  private CardViewFragment target;

  /**
   * References to the clickable views, kept only so that unbind() can detach their listeners.
   */
  private View me2meContainerView;

  private View cardRequisitesView;

  private View cardStatementView;

  private View cardPayView;

  public CardViewFragment_ViewBinding(final CardViewFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup fail, and the quoted text names
    // the field or method involved.
    target.panel = Utils.findRequiredView(source, R.id.top_panel, "field 'panel'");
    target.buttons = Utils.findRequiredView(source, R.id.card_buttons, "field 'buttons'");
    target.tvAvail = Utils.findRequiredViewAsType(source, R.id.card_available, "field 'tvAvail'", CurrencyTextView.class);
    target.tvCustomName = Utils.findRequiredViewAsType(source, R.id.card_custom_name, "field 'tvCustomName'", TextView.class);
    target.btnLockTv = Utils.findRequiredViewAsType(source, R.id.card_pay_tv, "field 'btnLockTv'", TextView.class);
    target.btnLockContainer = Utils.findRequiredView(source, R.id.card_pay_container, "field 'btnLockContainer'");
    target.list = Utils.findRequiredViewAsType(source, R.id.card_operations_list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.progressView = Utils.findRequiredView(source, R.id.card_progress, "field 'progressView'");
    target.cardsSelector = Utils.findRequiredViewAsType(source, R.id.cards_selector, "field 'cardsSelector'", EventableSpinner.class);
    target.spinnerBlackMask = Utils.findRequiredView(source, R.id.spinnerBlackMask, "field 'spinnerBlackMask'");
    // This view serves both as the fragment's me2meContainer field and as the click source for
    // onMe2meClick().
    view = Utils.findRequiredView(source, R.id.me2me_container, "field 'me2meContainer' and method 'onMe2meClick'");
    target.me2meContainer = view;
    me2meContainerView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so one
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMe2meClick();
      }
    });
    target.reqsButton = Utils.findRequiredView(source, R.id.requisites_button, "field 'reqsButton'");
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", TextView.class);
    // card_requisites, card_statement and card_pay are bound only to click handlers, and the
    // fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.card_requisites, "method 'onRequisitesClick'");
    cardRequisitesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequisitesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_statement, "method 'onStatementClick'");
    cardStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_pay, "method 'onPayClick'");
    cardPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardViewFragment target = this.target;
    // target is nulled before anything else, so a second call fails at this check instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panel = null;
    target.buttons = null;
    target.tvAvail = null;
    target.tvCustomName = null;
    target.btnLockTv = null;
    target.btnLockContainer = null;
    target.list = null;
    target.empty = null;
    target.progressView = null;
    target.cardsSelector = null;
    target.spinnerBlackMask = null;
    target.me2meContainer = null;
    target.reqsButton = null;
    target.warning = null;

    // The listeners hold the fragment, so they are removed before the views are released.
    me2meContainerView.setOnClickListener(null);
    me2meContainerView = null;
    cardRequisitesView.setOnClickListener(null);
    cardRequisitesView = null;
    cardStatementView.setOnClickListener(null);
    cardStatementView = null;
    cardPayView.setOnClickListener(null);
    cardPayView = null;
  }
}
