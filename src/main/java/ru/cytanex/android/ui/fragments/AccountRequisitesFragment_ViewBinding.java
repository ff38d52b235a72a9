/*
 * Connects AccountRequisitesFragment's five text views and its copy button to an inflated layout.
 * The constructor finds each required view and installs a debouncing click listener on the copy
 * view that calls onCopyClick. unbind clears the text view fields, removes that listener and drops
 * the view reference. It throws if called a second time.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AccountRequisitesFragment_ViewBinding implements Unbinder {

    private AccountRequisitesFragment target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    private View copyView;

    @UiThread
    public AccountRequisitesFragment_ViewBinding(AccountRequisitesFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.account_requisites_name, "field 'tvName'", TextView.class);
        target.tvInn = Utils.findRequiredViewAsType(source, R.id.account_requisites_inn, "field 'tvInn'", TextView.class);
        target.tvBic = Utils.findRequiredViewAsType(source, R.id.account_requisites_bic, "field 'tvBic'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.account_requisites_bank, "field 'tvBank'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.account_requisites_account, "field 'tvAccount'", TextView.class);

        // The quoted text names the bound method in the error raised when the view is missing.
        copyView = Utils.findRequiredView(source, R.id.account_requisites_copy, "method 'onCopyClick'");
        // The debouncing listener keeps rapid repeated taps from each triggering onCopyClick.
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountRequisitesFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.tvInn = null;
        target.tvBic = null;
        target.tvBank = null;
        target.tvAccount = null;

        // Removing the listener stops the view from calling a fragment whose views have been
        // cleared.
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
