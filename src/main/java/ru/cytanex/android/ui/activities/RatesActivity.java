/*
 * Shows exchange rates in a RatesFragment built from the type, agency, branch and customer flag in
 * the start intent, and opens a currency converter on top of it when the fragment asks. The
 * converter goes on the back stack. A back-stack listener lets the rates fragment reapply its
 * toolbar once the stack is empty again. The listener is registered in onCreate and removed in
 * onDestroy.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.CurrencyCalcPagerFragment;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.api.model.Rate;

public class RatesActivity extends BaseActivity implements RatesFragment.Callbacks {

    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_AGENCY = "EXTRA_AGENCY";
    private static final String EXTRA_BRANCH = "EXTRA_BRANCH";
    private static final String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";
    private FragmentManager mFragmentManager;
    private FragmentManager.OnBackStackChangedListener mBackStackListener;

    public static Intent getStartIntent(final Context context, String type, String agency, String branch, boolean isCustomer) {
        Intent intent = new Intent(context, RatesActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_AGENCY, agency);
        intent.putExtra(EXTRA_BRANCH, branch);
        intent.putExtra(EXTRA_CUSTOMER, isCustomer);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);


        mFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        // Defaults used when the activity has no intent: null strings and a non-customer.
        String type = null;
        String agency = null;
        String branch = null;
        boolean isCustomer = false;
        if (intent != null) {
            type = intent.getStringExtra(EXTRA_TYPE);
            agency = intent.getStringExtra(EXTRA_AGENCY);
            branch = intent.getStringExtra(EXTRA_BRANCH);
            isCustomer = intent.getBooleanExtra(EXTRA_CUSTOMER, false);
        }
        // After recreation the FragmentManager restores the fragments, so the rates fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // This screen always passes false as the last argument.
            transaction.add(R.id.container, RatesFragment.newInstance(type, agency, branch, isCustomer, false));
            transaction.commit();
        }

        mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of zero means the converter has been popped and the rates fragment is
                // visible again, so it reapplies its toolbar.
                if (mFragmentManager.getBackStackEntryCount() == 0) {
                    Fragment fragment = mFragmentManager.findFragmentById(R.id.container);
                    if (fragment instanceof RatesFragment) {
                        ((RatesFragment) fragment).onUpdateToolbar(getToolbar());
                    }
                }
            }
        };
        mFragmentManager.addOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops callbacks to the destroyed activity.
        mFragmentManager.removeOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    public void onRatesOpenConverterClick(List<Rate> rates) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Using add rather than replace keeps the rates fragment under the converter, so popping
        // returns to it without recreating it.
        transaction.add(R.id.container, CurrencyCalcPagerFragment.newInstance(rates));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCalcOpenCurrencyTransferClick() {
    }
}
