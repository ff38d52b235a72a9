/*
 * Payment view presenter for CurrencyExchangeViewFragment that reuses PaymentViewPresenter and
 * only forwards a finished download's Uri to the fragment, which must be attached since getView is
 * not checked.
 */
package ru.cytanex.android.ui.presenters;

import android.net.Uri;

import ru.cytanex.android.ui.fragments.CurrencyExchangeViewFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public class CurrencyExchangeViewPresenter extends PaymentViewPresenter<CurrencyExchangeViewFragment> {
    public CurrencyExchangeViewPresenter(final IsFrontApi api, final DataManager dataManager) {
        super(api, dataManager);
    }

    @Override
    protected void onDocumentDownloadComplete(final Uri uri) {
        getView().onDocumentDownloadComplete(uri);
    }
}
