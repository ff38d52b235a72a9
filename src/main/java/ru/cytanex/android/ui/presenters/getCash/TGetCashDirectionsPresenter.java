/*
 * Presenter for the directions step: it builds its model from the fragment's arguments and the
 * given extra, and through ExtrasHelper hands out the chosen directions plus a total amount.
 */
package ru.cytanex.android.ui.presenters.getCash;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.getCash.GetCashDirectionsModel;
import ru.cytanex.android.ui.fragments.ExtrasHelper;
import ru.cytanex.android.ui.fragments.getCash.TGetCashDirectionsFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;

public class TGetCashDirectionsPresenter extends AbstractGetCashPresenter<TGetCashDirectionsFragment, GetCashDirectionsModel> implements ExtrasHelper {


    @Inject
    public TGetCashDirectionsPresenter(IsFrontApi client, DataManager dataManager) {
        super(client, dataManager);
    }

    @Override
    public void getTemplate(GetCashDirectionsModel template, Bundle extra) {
        // getArguments returns null when the fragment has no arguments, and that null is passed on
        // unchanged.
        this.model = GetCashDirectionsModel.create(
                getAppContext(),
                mClient,
                getView().getArguments(),
                extra);

        getView().onReceiveTemplateLayout(model.getLayout());
    }


    /**
     * Reads the currency from model, so getTemplate must have run first.
     */
    public String getCurrency() {
        return model.getCurrency();
    }

    @Override
    public Serializable getExtras() {
        // Appends a triplet named "amount" with the label Сумма итого and the model's amount, and
        // stores the directions, the amount triplet alone and the combined list in values under
        // dirExtras, amountEx and EXTRAS_HELPER_EXTRA.
        ArrayList<Triplet<String, String, String>> directionsExtras = model.getDirectionsExtras();
        this.values.putSerializable("dirExtras", model.getDirectionsExtras());
        Triplet<String, String, String> amountExtra = new Triplet<>("Сумма итого", model.getAmount());
        amountExtra.name = "amount";
        this.values.putSerializable("amountEx", amountExtra);
        directionsExtras.add(amountExtra);
        this.values.putSerializable(EXTRAS_HELPER_EXTRA, directionsExtras);
        return directionsExtras;
    }
}
