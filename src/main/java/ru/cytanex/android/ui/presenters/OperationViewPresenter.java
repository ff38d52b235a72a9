/*
 * Shows one payment: it loads the payment, fetches its bank template when the payment has a type
 * id, and groups the visible fields by template block for the screen. It also polls the
 * faster-payments (SBP) status of a transfer with a time limit and reloads the payment for QR
 * polls. It builds a plain-text summary for copying and answers small questions about visibility,
 * the customer and its configuration. PaymentWithModel does the grouping work: it sorts the
 * template blocks, drops hidden fields and chooses each field's shown text.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.BankPaymentTemplateResponse;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Field;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.http.requests.SbpPullStatusRequest;
import ru.cytanex.apijson.sbp.http.responses.SbpTransferStatusResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class OperationViewPresenter extends PaymentViewPresenter<OperationViewFragment> {
    private final JsonApi jsonApi;
    /**
     * Set once a QR poll response has triggered a reload, so that the timeout error that follows
     * does not load the payment a second time.
     */
    private boolean alreadyLoaded = false;

    public OperationViewPresenter(IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    public void loadPayment(String paymentId, String clientId) {
        showProgress();

        addSubscription(mClient
                .viewPayment(paymentId, clientId)
                .subscribeOn(Schedulers.io())
                .flatMap(payment -> {
                    // Payments without a type id skip the template request; their groupedFields
                    // stay null and availableForApi stays false.
                    if (isNeedModel(payment)) {
                        return mClient
                                .bankPaymentTemplate(payment.paymentTypeId)
                                .map(model -> {
                                    // The payment's "_hideFields" field lists, separated by
                                    // commas, the names of template fields to leave out of the
                                    // grouping.
                                    Field hFields = I
                                            .of(payment.paymentFields)
                                            .first(field -> field.name.equals("_hideFields"));

                                    // group fields
                                    if (hFields != null)
                                        return new PaymentWithModel(payment, model, hFields.text);
                                    else
                                        return new PaymentWithModel(payment, model, null);
                                });
                    } else
                        return Observable.just(new PaymentWithModel(payment, null, null));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            OperationViewFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceiveResult(result.payment, signaturesCount(), result.groupedFields, result.availableForApi);
                            }
                        },
                        err -> {
                            // After the usual error handling, the view is still told that the
                            // check is over, so it can leave its waiting state.
                            getErrorHandler().call(err);
                            OperationViewFragment view = getView();
                            if (view != null) {
                                view.onSubscriptionChecked();
                            }
                        }
                ));
    }

    /**
     * Polls the SBP status of one payment. pollType selects the endpoint, and delay is the time
     * limit in milliseconds.
     */
    public void sbpOperationStatus(String paymentId, long delay, OperationViewFragment.PollType pollType) {
        Observable<SbpTransferStatusResponse> currentObs;
        switch (pollType) {
            case QR:
                currentObs = jsonApi.sbpQrTransferStatusPoll(paymentId);
                break;
            case TRANSFER:
                currentObs = jsonApi.sbpTransferStatusPoll(paymentId);
                break;
            case PULL:
                SbpPullStatusRequest sbpPullStatusRequest = new SbpPullStatusRequest();
                sbpPullStatusRequest.inpaymentId = paymentId;
                currentObs = jsonApi.sbpMe2meStatusPoll(sbpPullStatusRequest);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + pollType);
        }

        // The timer branch turns into an error after delay milliseconds. Because merge stops on
        // the first error, this ends polling, and it fires even after the poll has completed, so
        // the error branch always runs once unless a poll error comes first.
        addSubscription(Observable.merge(currentObs,
                Observable.timer(delay, TimeUnit.MILLISECONDS)
                        .flatMap(v -> Observable.error(new RuntimeException())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    OperationViewFragment view = getView();
                    if (view != null) {
                        // check if QR code pay we can load real payment state
                        if (pollType == OperationViewFragment.PollType.QR) {
                            // For QR payments, each response reloads the full payment rather than
                            // reading the status from the response.
                            alreadyLoaded = true;
                            loadPayment(paymentId, null);
                        } else if (response.isFinalStatus) {
                            view.hideProgress();
                            view.updateSbpFinalStatus(response);
                        }
                    }
                }, error -> {
                    // Also reached on timeout. For QR polls that never got a response, the payment
                    // is loaded anyway so the screen shows its current state.
                    hideProgress();
                    if (pollType == OperationViewFragment.PollType.QR && !alreadyLoaded) {
                        loadPayment(paymentId, null);
                    }
                })
        );
    }

    /**
     * Builds one "label value" line per detail, with each line ending in a newline; a null payment
     * gives null.
     */
    public String copy(Context context, Payment payment) {
        if (payment == null)
            return null;

        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.operation_detail_amount)).append(" ")
                .append(payment.amount)
                .append(" ")
                .append(payment.currency)
                .append("\n");
        // An SBP status takes priority over the general payment state when sbpData is present.
        String status = payment.sbpData != null ? ResourceUtils.getSbpStateText(payment.sbpData.sbpOperationStatus, context) : context.getString(ResourceUtils.getPaymentStringState(payment.state));
        builder.append(context.getString(R.string.operation_detail_status)).append(" ").append(status)
                .append("\n");

        if (payment.payer != null) {
            builder.append(context.getString(R.string.title_payer)).append(": ").append(payment.payer.name)
                    .append("\n");
            builder.append(context.getString(R.string.operation_detail_account)).append(" ")
                    .append(payment.payer.account.number)
                    .append("\n");
        }

        if (payment.payee != null) {
            builder.append(context.getString(R.string.title_payee)).append(" ").append(payment.payee.name)
                    .append("\n");
            if (payment.payee.account != null) {
                builder.append(context.getString(R.string.operation_detail_account)).append(" ").append(payment.payee.account.number)
                        .append("\n");
                if (payment.payee.account.bank != null) {
                    builder.append(context.getString(R.string.operation_detail_bic)).append(" ").append(payment.payee.account.bank.bic)
                            .append("\n");
                }
            }
            if (payment.payee.inn != null) {
                builder.append(context.getString(R.string.operation_detail_inn)).append(" ").append(payment.payee.inn)
                        .append("\n");
            }
        }

        builder.append(context.getString(R.string.operation_detail_id)).append(" ").append(payment.number)
                .append("\n");
        builder.append(context.getString(R.string.operation_detail_date)).append(" ");
        // A date that fails to convert is appended in its raw server form instead.
        try {
            String date = DateUtils.serverToLocalExtended(payment.date);
            builder.append(date).append("\n");
        } catch (Exception e) {
            builder.append(payment.date).append("\n");
        }
        if (payment.purpose != null) {
            // The purpose may contain HTML, so it is parsed and only its text is copied.
            builder.append(context.getString(R.string.operation_detail_purpose)).append(" ")
                    .append(Html.fromHtml(payment.purpose).toString())
                    .append("\n");
        }

        // Tax details, including the UIP, are copied only when taxInfo is present; null values
        // among them are appended as the text "null".
        if (payment.taxInfo != null) {
            builder.append(context.getString(R.string.operations_tax_status)).append(" ").append(payment.taxInfo.status)
                    .append("\n");

            builder.append(context.getString(R.string.operations_tax_kbk)).append(" ")
                    .append(payment.taxInfo.kbk)
                    .append("\n");

            builder.append(context.getString(R.string.operations_tax_okto)).append(" ").append(payment.taxInfo.okato)
                    .append("\n");
            builder.append(context.getString(R.string.operations_tax_reason_code)).append(" ").append(payment.taxInfo.reasonCode)
                    .append("\n");

            builder.append(context.getString(R.string.operations_tax_period)).append(" ")
                    .append(payment.taxInfo.period)
                    .append("\n");

            builder.append(context.getString(R.string.operations_tax_document_number)).append(" ")
                    .append(payment.taxInfo.documentNumber)
                    .append("\n");
            builder.append(context.getString(R.string.operations_tax_document_date)).append(" ")
                    .append(payment.taxInfo.documentDate)
                    .append("\n");
            builder.append(context.getString(R.string.operations_tax_uip)).append(" ")
                    .append(payment.uip)
                    .append("\n");
        }

        // Adds one line per signature, in list order.
        if (payment.signatures != null) {
            for (Signature signature : payment.signatures) {
                builder.append(context.getString(R.string.operation_detail_signature)).append(" ")
                        .append(signature.signer).append("\n");
            }
        }

        return builder.toString();
    }

    @Override
    protected void onDocumentDownloadComplete(Uri uri) {
        getView().onDocumentDownloadComplete(uri);
    }

    public Integer signaturesCount() {
        return mDataManager.getCurrentCustomer().signaturesCount;
    }

    public boolean isPaymentVisible(Payment item) {
        // Incoming payments are never shown. Others are shown when they are "editable", or when
        // they are not marked non-clonable and not marked as a fee. Example: state "done",
        // clonable false gives false; clonable null and isFee null give true.
        return !(item instanceof Inpayment) && ("editable".equals(item.state) || ((item.clonable == null || item.clonable) && ((item.isFee == null) || !item.isFee)));
    }

    public boolean isNeedModel(Payment payment) {
        return !TextUtils.isEmpty(payment.paymentTypeId);
    }

    public boolean isCorporate() {
        Customer currentCustomer = mDataManager.getCurrentCustomer();
        // Both "corporate" and "solotrader" count as corporate; with no current customer the
        // answer is false.
        return currentCustomer != null && ("corporate".equals(currentCustomer.type) || "solotrader".equals(currentCustomer.type));
    }

    public long getRedirectTimeout() {
        return App.getConfig().PARAMS_SBP_REDIRECT_TIMEOUT;
    }

    /**
     * One row of the payment view. text holds plain values, and htmlText is set only for "div"
     * controls.
     */
    public static class VisibleField {
        public String name;
        public String text;
        public String label;
        public String htmlText;

        /**
         * The text defaults to the empty string, so a row is never left with null text before
         * normalizeField sets it.
         */
        VisibleField(String name, String label) {
            this(name, label, "");
        }

        VisibleField(String name, String label, String text) {
            this.name = name;
            this.label = label;
            this.text = text;
        }
    }

    public static class PaymentWithModel {
        /**
         * Keyed by block in ascending block id order; a block with no visible fields still maps to
         * an empty list.
         */
        public LinkedHashMap<TemplateBlock, ArrayList<VisibleField>> groupedFields;
        public Payment payment;
        public boolean availableForApi;

        public PaymentWithModel(Payment payment, BankPaymentTemplateResponse model, String hFields) {
            // The names come from a plain split on commas with no trimming, so "a,b" hides "a" and
            // "b", but "a, b" hides "a" and " b".
            List<String> hiddenFiels = (hFields != null && !TextUtils.isEmpty(hFields)) ?
                    Arrays.asList(hFields.split(",")) :
                    Collections.emptyList();

            this.payment = payment;

            if (model != null) {
                List<TemplateBlock> blocks = model.blocks;

                // сортировка секций по полю id
                Collections.sort(blocks, (o1, o2) -> o1.id.intValue() - o2.id.intValue());

                // Blocks are sorted in place, and the payment's name is replaced by the template
                // name.
                this.payment.name = model.template.name;
                groupedFields = mapFields(blocks, model.template.fields, hiddenFiels);
                availableForApi = model.template.availableForApi;
            }
        }

        private LinkedHashMap<TemplateBlock, ArrayList<VisibleField>> mapFields(List<TemplateBlock> sections, List<TemplateField> fields, List<String> hiddenFields) {
            // Each block gets its entry before any field is placed, so insertion order matches the
            // sorted block order. controlMap resolves a field's block id to its key, so each
            // placed field's block id must belong to one of the blocks.
            LinkedHashMap<TemplateBlock, ArrayList<VisibleField>> result = new LinkedHashMap<>(sections.size());
            SparseArray<TemplateBlock> controlMap = new SparseArray<>(); // секции по id

            for (TemplateBlock section : sections) {
                result.put(section, new ArrayList<>());
                controlMap.append(section.id, section);
            }

            for (TemplateField field : fields) {
                if (hiddenFields.contains(field.name)) continue;
                // Finds the payment value by searching with a probe Field that carries only the
                // template field's name; -1 means the payment has no such field.
                int index = payment.paymentFields.indexOf(new Field(field.name, null));
                boolean hasValue = index != -1;
                boolean hasAlias = false;
                boolean visible = !"hidden".equals(field.control.type) && !"hidden_static_text".equals(field.control.type);
                // A payment field named "<name>-hSelectText" holds the selected option's text, and
                // that text is shown instead of the raw value, even for a hidden control.
                for (Field alias : payment.paymentFields) {
                    if ((field.name + "-hSelectText").equals(alias.name)) {
                        hasAlias = true;
                        VisibleField normalizeField = normalizeField(field, alias);
                        result.get(controlMap.get(field.block)).add(normalizeField);
                        break;
                    }
                }

                // Fields appear in template order. A plain field is added only if it is visible,
                // has a value and had no alias, and "div" fields are always added as hints.
                if (visible && hasValue && !hasAlias) {
                    VisibleField fld = normalizeField(field, payment.paymentFields.get(index));
                    result.get(controlMap.get(field.block)).add(fld);
                } else if ("div".equals(field.control.type)) {
                    VisibleField fld = normalizeField(field, null);
                    result.get(controlMap.get(field.block)).add(fld);
                }
            }

            return result;
        }

        /**
         * Builds the row and picks its text by control type: combo options become their
         * description, "div" takes the template hint, and phone fields are formatted.
         */
        private VisibleField normalizeField(TemplateField controlField, Field paymentField) {
            VisibleField result = new VisibleField(controlField.name, controlField.label);
            switch (controlField.control.type) {
                case "combo":
                case "combo_no_key":
                    // Looks for the option whose value equals the payment text; if none matches,
                    // the raw text is shown.
                    TemplateControl.Item item = I
                            .of(controlField.control.items)
                            .first(e -> e.value.equals(paymentField.text));
                    if (item != null)
                        result.text = item.description;
                    else
                        result.text = paymentField.text;
                    break;
                // A div has no payment value, and mapFields passes null here.
                case "div":
                    // для div выводится html-подсказка шаблона, без данных платежа
                    result.htmlText = controlField.hint;
                    break;
                default:
                    // Phone formatting depends on the field's own type, not on its control type.
                    if ("phone".equals(controlField.type))
                        result.text = FormatUtils.formatPhoneNumber(paymentField.text);
                    else
                        result.text = paymentField.text;
                    break;
            }
            return result;
        }
    }
}
