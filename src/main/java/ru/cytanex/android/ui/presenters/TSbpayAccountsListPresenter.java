/*
 * Turns a semicolon-separated "accounts" preset into selectable items and builds a form model
 * around them, then hands its layout to the fragment. The model is stored only when a view is
 * attached. createDocument submits nothing.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.TSbpayAccountsModel;
import ru.cytanex.android.ui.fragments.TSbpayAccountsListFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateControl;

import spike.i.I;

public class TSbpayAccountsListPresenter extends TAbstractTemplatePresenter<TSbpayAccountsListFragment, TSbpayAccountsModel> {

    /**
     * Stays null until getTemplate runs with a view attached.
     */
    private TSbpayAccountsModel model;

    @Inject
    public TSbpayAccountsListPresenter(IsFrontApi client, DataManager dataManager) {
        super(client, dataManager);
    }

    @Override
    public void getTemplate(TSbpayAccountsModel model, Bundle presetValues) {
        // For "A;B" this gives two items, each using the account string as both values. A missing
        // key gives "", which splits into one empty item. Trailing separators are dropped by
        // String.split. The items are built even when there is no view.
        List<TemplateControl.Item> items = I.of(
                presetValues.getString("accounts", "").split(";"))
                .map(a -> new TemplateControl.Item(a, a))
                .toList();

        TSbpayAccountsListFragment view = getView();
        if (view == null) {
            return;
        }

        this.model = new TSbpayAccountsModel.Builder(view.getContext())
                .setClient(mClient)
                .setDefaultValues(presetValues)
                .setItems(items)
                .build();

        view.onReceiveTemplateLayout(this.model.getLayout());
    }

    @Override
    public TemplateModel getModel() {
        return model;
    }

    @Override
    public void createDocument() {

    }
}
