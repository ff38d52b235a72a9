/*
 * Registration screen for an organization, hosted by SbpOrgRegisterActivity and tied to the
 * petition code sbp_register_organization. Pressing proceed asks the presenter to create the
 * document. When the result comes back through onReceivePaymentResult, it is stored and signing
 * starts at once, with no confirmation step. signDocument takes the phone field from the
 * presenter's OrgSbpRegisterModel and sends it, the presenter's extras and the stored amount and
 * currency to mPaymentCallbacks. Back and close both show the activity's finish offer instead of
 * leaving the screen.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.OrgSbpRegisterModel;
import ru.cytanex.android.ui.activities.SbpOrgRegisterActivity;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TOrgSbpRegisterPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.UiUtils;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public class TOrgSbpRegisterFragment extends TAbstractTemplateFragment<Document> {
    @Inject
    public TOrgSbpRegisterPresenter presenter;

    /**
     * No payment is passed in here; only the default values go into the arguments.
     */
    public static TOrgSbpRegisterFragment newInstance(Bundle in) {
        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", in);

        TOrgSbpRegisterFragment fragment = new TOrgSbpRegisterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.sbp_b2c_fragment_template;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    /**
     * With overrideFragmentsCountCheck, or with more fragments than getBorder, flags 38 are set
     * along with back and close handlers. Otherwise only TITLE is set.
     */
    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        // Nothing happens when there is no toolbar or the base class does not allow updates.
        if(toolbar == null || !canUpdateToolbar())
            return;

        toolbar.setTitle(getTitle());
        FragmentManager fm = getFragmentManager();
        // The full toolbar is chosen when the override is on or the fragment count is above
        // getBorder(); otherwise only the title shows.
        if(overrideFragmentsCountCheck() || fm.getFragments().size() > getBorder()) {
            toolbar.setVisibilityFlags(38);

            // onBackPressed here always returns false, so this handler never reaches the
            // activity's onBackPressed and only the finish offer is shown.
            toolbar.setOnBackClickListener(view -> {
                if(getActivity() != null)
                    if (onBackPressed())
                        getActivity().onBackPressed();
            });

            toolbar.setOnCloseClickListener(view -> {
                ((SbpOrgRegisterActivity) getActivity()).showFinishOffer();
                UiUtils.hideKeyboard(getView());
            });

            return;
        }

        toolbar.setVisibilityFlags(Toolbar.TITLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The label is read through the base component's context and set before the base
        // onViewCreated runs.
        proceed.setText(App.getBaseComponent().getContext().getString(R.string.button_registration));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String getDocumentId() {
        return mPaymentData.document.id;
    }

    @Override
    protected Fee getDocumentFee() {
        // This request carries no fee and no state, so both getters return null.
        return null;
    }

    @Override
    protected String getDocumentState() {
        return null;
    }

    @Override
    protected Boolean isCanSign() {
        return true;
    }

    @Override
    protected String getType() {
        return "custom_petition";
    }

    @Override
    protected void proceedPayment() {
        // Replaces the base proceed flow with document creation; the result comes back through
        // onReceivePaymentResult.
        presenter.createDocument();
    }

    @Override
    protected void signDocument() {
        // The cast assumes that presenter.getModel() returns an OrgSbpRegisterModel.
        OrgSbpRegisterModel model = (OrgSbpRegisterModel) presenter.getModel();

        Bundle auth = new Bundle();
        // The phone value travels in a separate auth bundle that is passed as the last argument.
        auth.putString("phone", model.getFieldValue("phone"));

        mPaymentCallbacks.onProceedPayment("sms", getType(), "sbp_register_organization",
                getDocumentId(), mPaymentData.amount, mPaymentData.currency, getDocumentFee(), this, presenter.getExtras(), auth);
    }

    @Override
    public void onReceivePaymentResult(Document document, String amount, String currency) {
        mPaymentData = new Tuple3(document, amount, currency);

        // Signing starts right after storing, so mPaymentData is already set when signDocument
        // reads it.
        signDocument();
    }

    @Override
    public void onDetach() {
        // The presenter is detached before the base onDetach, the reverse of the order used in
        // onAttach.
        presenter.detach();

        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        ((SbpOrgRegisterActivity)getActivity()).showFinishOffer();
        // Returning false tells the toolbar back handler not to forward the press to the activity.
        return false;
    }

    @Override
    public String getTitle() {
        return App.getBaseComponent().getContext().getString(R.string.org_sbp_register_title);
    }

}
