/*
 * Replaces the signing screen's success step for card lock and unlock: it chooses a message by
 * subtype and shows a dialog that can't be cancelled, whose close button exits with success.
 */
package ru.cytanex.android.ui.activities;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.Document;

public class CardSignActivity extends SignActivity {

    @Override
    public void onPaymentSuccess(Document doc) {
        // Stays null for any subtype other than CARD_LOCK and CARD_UNLOCK, so the dialog then gets
        // a null message.
        String msg = null;
        if(mSubType.equals("CARD_LOCK"))
            msg = "Для отмены блокировки обратитесь в контакт-центр.";
        else if (mSubType.equals("CARD_UNLOCK"))
            msg = "Карта успешно разблокирована";

        final ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.card_block_success_title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.close, p -> exit(true))
                .Build();
        dialog.show();
    }
}
