/*
 * Loads bank payment categories and templates for a name and beneficiary and prepares them for
 * BankPaymentsFragment. loadTemplates shows progress, requests the data and narrows the template
 * list before switching to the main thread. There it hides progress and reports either an empty
 * result or the prepared response. Preparation sets category icons from local drawables only when
 * no name is given, and clears the template icons.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.AbstractTemplate;

import rx.android.schedulers.AndroidSchedulers;

import spike.i.I;

public class BankPaymentsPresenter extends Presenter<BankPaymentsFragment> {
    private IsFrontApi mClient;

    public BankPaymentsPresenter(IsFrontApi client) {
        super();
        mClient = client;
    }

    public void loadTemplates(String name, String beneficiaryId) {
        // Expects an attached view, because showProgress is called on getView() without a null
        // check.
        getView().showProgress();
        addSubscription(mClient.bankPaymentTemplates(name, beneficiaryId, 0, 1).
                map((r) -> {
                    if (null != r && null != r.templates) {
                        r.templates.templates = I.of(r.templates.templates).
                                filter((f) -> f.availableForApi).toList();
                    }
                    return r;
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(r -> {
                    BankPaymentsFragment f = getView();
                    if (null != f) {
                        f.hideProgress();
                        // The result is empty when the response is null, or when it has no
                        // categories and no templates after filtering. A response holding only one
                        // of the two is still delivered.
                        if (null == r
                                || ((null == r.categories || r.categories.isEmpty())
                                && (null == r.templates || null == r.templates.templates || r.templates.templates.isEmpty()))) {
                            f.onReceiveEmpty();
                        }
                        else {
                            I.of(r.categories).
                                    withEach((c) -> {
                                        // Icons start cleared, so when a name is given every
                                        // category reaches the fragment with a null icon.
                                        c.icon = null;
                                        if (TextUtils.isEmpty(name)) {
                                            // The name is lowercased and checked against the
                                            // substrings in order, and the first match wins. A
                                            // name containing both "налоги" and "услуги" gets
                                            // ic_taxes. The drawable resource id is stored as a
                                            // string in icon.id.
                                            final String cname = c.name.toLowerCase();
                                            c.icon = new AbstractTemplate.Icon();
                                            if (cname.contains("мобильн")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_mobile);
                                            }
                                            else if (cname.contains("коммунальные")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_electricity);
                                            }
                                            else if (cname.contains("госпошлины") || cname.contains("налоги")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_taxes);
                                            }
                                            else if (cname.contains("товары") || cname.contains("услуги")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_shopping);
                                            }
                                            else if (cname.contains("коммерция")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_ecommerce);
                                            }
                                            else if (cname.contains("прочие")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_more);
                                            }
                                            else if (cname.contains("благотворит")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_charity);
                                            }
                                            else if (cname.contains("образов") || cname.contains("детски")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_education);
                                            }
                                            else if (cname.contains("телев") || cname.contains("тв") || cname.contains("интернет") || cname.contains("телефон")) {
                                                c.icon.id = String.valueOf(R.drawable.ic_tv);
                                            }
                                            else {
                                                // A category with no matching substring ends up with
                                                // a null icon rather than an empty Icon.
                                                c.icon = null;
                                            }
                                        }
                                    });
                            if (null != r.templates) {
                                // Template icons are cleared whether or not a name was given.
                                I.of(r.templates.templates).withEach(t->t.icon = null);
                            }
                            f.onReceiveResult(r);
                        }
                    }
                }, getErrorHandler()));
    }
}
