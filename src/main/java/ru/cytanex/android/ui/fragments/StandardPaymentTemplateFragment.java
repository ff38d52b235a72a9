/*
 * Menu of payment and transfer types. The host activity must implement CorporatePaymentCallback,
 * which is checked in onAttach. The presenter is given the optional default-values bundle from the
 * arguments to build the menu, and the items it produces reach onMenuListGenerated, which installs
 * the adapter and makes this fragment the click listener. A tap is dispatched on the row id to a
 * host callback, passing the same defaults bundle. The B2C entry goes back through the presenter,
 * and its answer arrives in onB2cSbpAvailable.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.Payment;
import ru.cytanex.android.ui.adapters.PaymentAdapter;
import ru.cytanex.android.ui.presenters.StandardPaymentTemplatePresenter;
import ru.cytanex.android.ui.widgets.CustomDialogView;

public class StandardPaymentTemplateFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String EXTRA_DEFAULT_VALUES = "EXTRA_DEFAULT_VALUES";
    @BindView(R.id.list)
    public ListView list;
    @Inject
    public StandardPaymentTemplatePresenter _presenter;
    private CorporatePaymentCallback mCallback;
    /**
     * Null when the fragment was built without arguments; every callback receives it as is, except
     * the SBP case, which creates one.
     */
    private Bundle mDefaultValues;
    /**
     * Stays false until setSbpAvailable is called, and is only read when the SBP row is tapped.
     */
    private boolean sbpAvailable;

    public StandardPaymentTemplateFragment() {
    }

    public static StandardPaymentTemplateFragment newInstance(Bundle defaultValues) {
        StandardPaymentTemplateFragment fragment = new StandardPaymentTemplateFragment();
        Bundle args = new Bundle();
        args.putBundle(EXTRA_DEFAULT_VALUES, defaultValues);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time rather than at the first click.
        if (!(context instanceof CorporatePaymentCallback)) {
            throw new ClassCastException("Activity must implement " + CorporatePaymentCallback.class);
        }
        this.mCallback = (CorporatePaymentCallback) context;

        if (_presenter == null)
            App.getPresenterComponent().inject(this);
        _presenter.attach(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the host cleared, clicks arriving after detach are ignored by the guard in
        // onItemClick.
        mCallback = null;
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list, container, false);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // With no arguments, mDefaultValues stays null and the presenter receives null.
        if (args != null) {
            mDefaultValues = args.getBundle(EXTRA_DEFAULT_VALUES);
        }
        _presenter.generateMenuList(mDefaultValues);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (mCallback == null) return;
        // Dispatches on the row id, not the position i; ids outside 0 to 11 do nothing.
        switch ((int) l) {
            case 0:
                mCallback.onUserPaymentTemplate(mDefaultValues);
                break;
            case 1:
                mCallback.onMyselfTransfer(mDefaultValues);
                break;
            case 2:
                mCallback.onInternalTransfer(mDefaultValues);
                break;
            case 3:
                mCallback.onExternalTransfer(mDefaultValues);
                break;
            case 4:
                mCallback.onBudgetTransfer(mDefaultValues);
                break;
            case 5:
                mCallback.onPaymentTemplate(mDefaultValues);
                break;
            case 6:
                mCallback.onQrPayment(mDefaultValues);
                break;
            case 7:
                mCallback.onBankTemplate(mDefaultValues, "Перевод на карту", App.getConfig().CARD_TEMPLATE_ID);
                break;
            case 8:
                // Writes into the shared defaults bundle, so after this choice the "enabled" flag
                // also travels with every later choice made in this fragment.
                if (mDefaultValues == null) mDefaultValues = new Bundle();
                mDefaultValues.putBoolean("enabled", sbpAvailable);
                mCallback.onSbpTransfer(mDefaultValues);
                break;
            case 9:
                mCallback.onBankTemplate(mDefaultValues, "По номеру телефона клиенту банка", App.getConfig().INTERNAL_PHONE_ID);
                break;
            case 10:
                // No host call here; the outcome comes back later through onB2cSbpAvailable.
                _presenter.loadB2CAccountList();
                break;
            case 11:
                mCallback.onGetCashOrder(mDefaultValues);
                break;
            default:
                break;
        }
    }

    public void onMenuListGenerated(List<Payment> items) {
        // Each call builds a new adapter, replacing whatever list was shown before.
        PaymentAdapter adapter = new PaymentAdapter(getContext(), items);

        list.setAdapter(adapter);

        list.setOnItemClickListener(this);
    }

    public void setSbpAvailable(boolean sbpAvailable) {
        this.sbpAvailable = sbpAvailable;
    }

    /**
     * True sends the host to the B2C SBP transfer; false offers organization registration instead.
     */
    public void onB2cSbpAvailable(boolean isAvailable) {
        if (isAvailable) {
            mCallback.onSbpB2CTransfer(mDefaultValues);
        } else {
            showOrgSbpRegisterOffer();
        }
    }

    private void showOrgSbpRegisterOffer() {
        CustomDialogView alertDialog = new CustomDialogView(getContext());
        alertDialog.setMessage(R.string.sbp_b2c_org_register_offer);
        // Confirming passes the same defaults bundle to the host's registration flow.
        alertDialog.setPositiveButton(R.string.sbp_connect_text, dialog -> {
            mCallback.onOrgSbpRegister(mDefaultValues);
        });
        alertDialog.setNegativeButton(R.string.reject_text, null);
        alertDialog.show();
    }


    @Override
    public String getTitle() {
        return "Платежи и переводы";
    }

    /**
     * Implemented by the hosting activity; each method opens one payment flow with the defaults
     * bundle.
     */
    public interface CorporatePaymentCallback {
        void onUserPaymentTemplate(Bundle values);

        void onMyselfTransfer(Bundle values);

        void onInternalTransfer(Bundle values);

        void onExternalTransfer(Bundle values);

        void onBudgetTransfer(Bundle values);

        void onPaymentTemplate(Bundle values);

        void onQrPayment(Bundle values);

        void onBankTemplate(Bundle defaultValues, String label, String templateId);

        void onSbpTransfer(Bundle values);

        void onGetCashOrder(Bundle values);

        void onSbpB2CTransfer(Bundle values);

        void onOrgSbpRegister(Bundle values);

        void onSbpWarning();
    }
}
