/*
 * Wraps an SbpQrSubscription for display. The combined merchant name is computed once in the
 * constructor, while the purpose, account number and active flag are read from the model on each
 * call.
 */
package ru.cytanex.android.subscriptions.sbp.utils;

import ru.cytanex.android.templates.models.ModelView;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscriptionState;

public class SbpQrSubscriptionModelView extends ModelView<SbpQrSubscription> {

    private final String merchantName;

    public SbpQrSubscriptionModelView(SbpQrSubscription model) {
        super(model);

        // Case is ignored in the comparison. For example, "Shop" and "SHOP" give "SHOP", while
        // "Shop A" and "LLC Shop" give "Shop A (LLC Shop)".
        if (model.originalMerchantName.equalsIgnoreCase(model.merchantName)) {
            this.merchantName = model.originalMerchantName;
        } else {
            this.merchantName = String.format("%1$s (%2$s)", model.merchantName, model.originalMerchantName);
        }
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getSubscriptionPurpose() {
        return model.subscriptionPurpose;
    }

    public String getAccountNumber() {
        return model.accountNumber;
    }

    public boolean isActive() {
        // A null state counts as inactive.
        return model.state != null && model.state == SbpQrSubscriptionState.ACTIVE;
    }
}
