package ru.cytanex.android.ui.activities;

import android.view.ViewGroup;

import java.util.ArrayList;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.PropertyAmountView;
import ru.cytanex.android.ui.widgets.PropertyView;
import ru.cytanex.android.ui.widgets.SumEditText;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.utils.Tuple;

/**
 * Fills the signing screen with one header and value row for each pair in the EXTRA_BUNDLE list,
 * followed by a confirmation hint.
 */
public class PetitionSignActivity extends SignActivity {
    public static final String RUB = "RUB";

    @Override
    protected void populateSignableContent(ViewGroup viewGroup) {
        // Without the extra no rows are added, but the confirmation hint below is still appended.
        if (getIntent().hasExtra("EXTRA_BUNDLE")) {
            //noinspection unchecked
            ArrayList<Tuple<String, String>> array = (ArrayList<Tuple<String, String>>) getIntent().getSerializableExtra("EXTRA_BUNDLE");
            if (array == null)
                return;
            for (Tuple<String, String> tuple : array) {
                // While getFeeFromAbsParams() is true, commission and amount rows are dropped
                // entirely. A row counts as an amount row if its lowercased header contains the
                // lowercased amount string; for example, "Total Amount" matches when that string
                // is "amount".
                if (_presenter.getFeeFromAbsParams()
                        && (getString(R.string.sbp_comission).equals(tuple.first) || tuple.first.toLowerCase().contains(getString(R.string.amount).toLowerCase()))) {
                    continue;
                }
                PropertyView pb;
                // Commission and amount rows that are kept become read-only RUB sum fields. Every
                // other row is a plain PropertyView.
                if (getString(R.string.sbp_comission).equals(tuple.first) || tuple.first.toLowerCase().contains(getString(R.string.amount).toLowerCase())) {
                    pb = new PropertyAmountView(this);
                    SumEditText editText = ((SumEditText)pb.getContent());
                    editText.changeCurrency(RUB);
                    editText.setEnabled(false);
                    editText.setFocusable(false);
                } else {
                    pb = new PropertyView(this);
                }
                pb.setHeaderText(tuple.first);
                pb.setContentText(tuple.second);
                viewGroup.addView(pb);
            }
        }
        addConfirmMessage(viewGroup);
    }

    /**
     * Appended last so it sits below all rows; subclasses may override it to change the hint.
     */
    protected void addConfirmMessage(ViewGroup viewGroup) {
        TFTextView hint = new TFTextView(this);
        hint.setTextAppearance(this, R.style.Hint);
        hint.setText(R.string.sign_petition_confirm);
        viewGroup.addView(hint);
    }
}
