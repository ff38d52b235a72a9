/*
 * Shared base for the cash-request presenters: attach keeps the fragment's arguments as the values
 * bundle, a subclass's getTemplate assigns model, and createDocument has model fill the save
 * request held in values under REQUEST_EXTRA.
 */
package ru.cytanex.android.ui.presenters.getCash;

import android.os.Bundle;

import ru.cytanex.android.templates.models.getCash.GetCashAbstractModel;
import ru.cytanex.android.ui.fragments.AbstractGetCashFragment;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public abstract class AbstractGetCashPresenter<F extends AbstractGetCashFragment,
        M extends GetCashAbstractModel>
        extends TAbstractTemplatePresenter<F, M> {
    /**
     * Bundle keys for the save request and for the extras list read through ExtrasHelper.
     */
    public static final String REQUEST_EXTRA = "requestExtra";
    public static final String EXTRAS_HELPER_EXTRA = "extrasHelperExtra";
    protected M model;
    protected Bundle values;

    public AbstractGetCashPresenter(IsFrontApi client, DataManager dataManager) {
        super(client, dataManager);
    }

    @Override
    public void attach(F view) {
        super.attach(view);
        // requireArguments throws if the fragment has no arguments, so attach needs them set.
        values = view.requireArguments();
    }

    public Bundle getValues() {
        // Fills the request before returning values; model must already be set by getTemplate.
        createDocument();
        return this.values;
    }

    public void getTemplate(Bundle extra) {
        getTemplate(model, extra);
    }

    @Override
    public void createDocument() {
        model.buildRequest((PetitionsSaveRequest) values.getSerializable(REQUEST_EXTRA));
    }

    protected PetitionsSaveRequest getPaymentObject() {
        return (PetitionsSaveRequest) values.getSerializable(REQUEST_EXTRA);
    }

    @Override
    public M getModel() {
        return model;
    }
}
