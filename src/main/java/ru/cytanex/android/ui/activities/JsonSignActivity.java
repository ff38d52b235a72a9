package ru.cytanex.android.ui.activities;

import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.presenters.JsonSignPresenter;
import ru.cytanex.android.ui.widgets.SignFieldView;
import ru.cytanex.android.utils.Triplet;

/**
 * Signs a petition saved through the JSON API (a cash request): preSign gives the code request,
 * sign sends the code.
 */
public class JsonSignActivity extends SignActivity {

    @Inject
    JsonSignPresenter presenter;

    @Override
    protected void initPresenter() {
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void startRequest() {
        presenter.requestCode(mId, mSubType);
    }

    @Override
    protected void doSign() {
        presenter.sign(editCode.getText().toString());
    }

    /**
     * One row per entry of EXTRA_BUNDLE; the entry named "amount" is shown as a sum.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void populateSignableContent(ViewGroup parent) {
        List<Triplet<String, String, String>> rows =
                (List<Triplet<String, String, String>>) getIntent().getSerializableExtra(EXTRA_BUNDLE);
        if (rows != null) {
            for (Triplet<String, String, String> row : rows) {
                SignFieldView view = new SignFieldView(this);
                if (TextUtils.equals(row.name, "amount")) {
                    view.setLabel(row.first);
                    view.setAmountText(row.second, mCurrency);
                } else {
                    view.setInfo(row);
                }
                parent.addView(view);
            }
        }
        super.populateSignableContent(parent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
