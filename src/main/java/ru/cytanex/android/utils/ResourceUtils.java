/*
 * Maps backend state values (plain strings or DocumentState constants) to Android string, drawable
 * and color resource ids or display text, and also converts dp to pixels and formats amounts and
 * rates. Every method is static and independent, so callers pick the mapper that fits their data
 * type. Most string mappers return a fallback resource for null or unknown input. The switch-only
 * mappers and the card-status helpers need a non-null argument. The one piece of shared state is
 * the static amount formatter, which the static initializer builds before any call.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.util.TypedValue;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.apijson.petitions.http.dto.DocumentState;

public class ResourceUtils {

    /**
     * Shared by every call to amountFormat(double); the static block fixes its symbols so output
     * does not depend on the device locale's separators.
     */
    private static final DecimalFormat sFormatter;

    /**
     * Public SBP status codes that callers can compare against; the SBP mappers below also switch
     * on them, which works because they are compile-time constants.
     */
    public static final String RJCT      = "RJCT";
    public static final String TIMED_OUT = "TIMED_OUT";
    /**
     * Used only inside this class: it selects the success text and icon in the SBP mappers.
     */
    private static final String ACWP = "ACWP";

    static {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(' ');
        // The pattern ",0.00" forces two fraction digits, so 5 becomes "5.00", but its lone digit
        // after the comma would give a grouping size of 1.
        sFormatter = new DecimalFormat(",0.00", dfs);
        // Restores groups of three, so 1234567.89 prints as "1 234 567.89" with a space separator.
        sFormatter.setGroupingSize(3);
    }

    /**
     * Returns a string resource id for a payment status; null and any unlisted value give the
     * "unknown" text, and matching is exact and case-sensitive.
     */
    public static int getPaymentStringState(String state) {
        if (state == null) {
            return R.string.payment_status_unknown;
        }
        switch (state) {
            case "revoked":
                return R.string.payment_status_090_revoked;
            case "cancelled":
                return R.string.payment_status_cancelled;
            case "revoking":
                return R.string.payment_status_revoking;
            case "rejected":
                return R.string.payment_status_rejected;
            case "processed":
                return R.string.payment_status_processed;
            case "scheduled":
                return R.string.payment_status_scheduled;
            case "accepted":
                return R.string.payment_status_accepted;
            case "signed":
                return R.string.payment_status_signed;
            case "editable":
                return R.string.payment_status_editable;
            case "active":
                return R.string.payment_status_025_active;
            case "completed":
                return R.string.payment_status_042_completed;
            case "draft":
                return R.string.payment_status_draft;
            case "registry1":
                return R.string.payment_status_010_registry1;
            case "registry11":
                return R.string.payment_status_015_registry11;
            case "registry2":
                return R.string.payment_status_020_registry2;
            case "accepted_tx":
                return R.string.payment_status_041_accepted_tx;
            case "accepted_ps":
                return R.string.payment_status_043_accepted_ps;
            case "accepted_gc":
                return R.string.payment_status_044_accepted_gc;
            case "issue_gc":
                return R.string.payment_status_046_issue_gc;
            case "imported":
                return R.string.payment_status_054_imported;
            case "on_control":
                return R.string.payment_status_055_on_control;
            case "on_consaid":
                return R.string.payment_status_056_on_consaid;
            case "recognized":
                return R.string.payment_status_061_recognized;
            case "not_recognized":
                return R.string.payment_status_062_not_recognized;
            case "executed":
                return R.string.payment_status_065_executed;
            case "processed_tx":
                return R.string.payment_status_071_processed_tx;
            case "partly_processed":
                return R.string.payment_status_072_processed;
            case "form_needed":
                return R.string.payment_status_120_form_need;
            case "auth_required":
                return R.string.payment_status_130_auth_req;
            case "act_required":
                return R.string.payment_status_131_aсt_req;
            case "returned_in_work":
                return R.string.payment_status_140_returned;
            case "returned":
                return R.string.payment_status_141_returned;
            case "clarify_details":
                return R.string.payment_status_145_clarify;
            case "emailsent":
                return R.string.payment_status_200_sent;
            case "fraud_error":
                return R.string.payment_status_210_fraud_error;
            case "published":
                return R.string.payment_status_215_published;
            case "not_published":
                return R.string.payment_status_220_not_published;
            case "new":
                return R.string.payment_status_new;
            case "standing":
                return R.string.payment_status_standing;
            // "sbp_pulled" shares the text used for "accepted".
            case "sbp_pulled":
                return R.string.payment_status_accepted;
        }
        return R.string.payment_status_unknown;
    }

    /**
     * Overrides the text for three constants and otherwise returns the enum's own description
     * field; state must be non-null, because switching on a null enum throws NullPointerException.
     */
    public static String getCashRequestStateDesc(DocumentState state) {
        switch (state) {
            case PROCESSED:
            case STMT_PROCESSED:
                return "Обработан";
            case ACCEPTED:
                return "Отправлен в банк";
        }
        return state.description;
    }

    /**
     * Exact, case-sensitive match on account type; null or unknown types give the "unknown" text.
     */
    public static int getAccountStringType(String state) {
        if (state == null) {
            return R.string.account_unknown;
        }
        switch (state) {
            case "current":
                return R.string.account_current;
            case "deposit":
                return R.string.account_deposit;
            case "loan":
                return R.string.account_loan;
            case "special-transit":
                return R.string.account_special_transit;
            case "transit":
                return R.string.account_transit;
            case "metal":
                return R.string.account_metal;
        }
        return R.string.account_unknown;
    }

    /**
     * Reuses the account "unknown" text for null or unrecognised card kinds.
     */
    public static int getCardStringKind(String kind) {
        if (kind == null) {
            return R.string.account_unknown;
        }
        switch (kind) {
            case "credit":
                return R.string.card_credit;
            case "debit":
                return R.string.card_debit;
        }
        return R.string.account_unknown;
    }

    /**
     * Only the revoke, error, ok, edited and signed states get dedicated icons; null and every
     * other status, including "accepted" and "scheduled", show the waiting icon.
     */
    public static int getPaymentDrawableState(String state) {
        if (state == null) {
            return R.drawable.ic_operation_waiting;
        }
        switch (state) {
            case "revoked":
            case "revoking":
                return R.drawable.payment_revoke_status_ic;
            case "cancelled":
            case "rejected":
                return R.drawable.ic_operation_error;
            case "processed":
                return R.drawable.ic_operation_ok;
            case "editable":
                return R.drawable.ic_operation_edited;
            case "signed":
                return R.drawable.ic_operation_signed;
        }
        return R.drawable.ic_operation_waiting;
    }

    /**
     * Получить иконку состояния заявления
     *
     * @param state - состояние документа
     */
    public static int getPetitionDrawableState(DocumentState state) {
        // Null and any constant other than CANCELLED, REJECTED or PROCESSED fall through to the
        // waiting icon.
        if (state == null) {
            return R.drawable.ic_petition_waiting;
        }
        switch (state) {
            case CANCELLED:
            case REJECTED:
                return R.drawable.ic_operation_error;
            case PROCESSED:
                return R.drawable.ic_operation_ok;
        }
        return R.drawable.ic_petition_waiting;
    }

    /**
     * Same status grouping as getPaymentDrawableState but with white variants, and revoke states
     * use an animated drawable.
     */
    public static int getPaymentDrawableWhiteState(String state) {
        if (state == null) {
            return R.drawable.ic_operation_waiting_white;
        }
        switch (state) {
            case "revoking":
            case "revoked":
                return R.drawable.payment_revoke_anim_ic;
            case "cancelled":
            case "rejected":
                return R.drawable.ic_operation_error_white;
            case "processed":
                return R.drawable.ic_operation_ok_white;
            case "editable":
                return R.drawable.ic_operation_edited_white;
            case "signed":
                return R.drawable.ic_operation_signed_white;
        }
        return R.drawable.ic_operation_waiting_white;
    }

    /**
     * Has no null guard, so state must be non-null; ACCEPTED and SCHEDULED show the ok icon and
     * everything else the waiting one.
     */
    public static int getPetitionDrawableWhiteState(DocumentState state) {
        switch (state) {
            case ACCEPTED:
            case SCHEDULED:
                return R.drawable.ic_petition_ok;
        }
        return R.drawable.petition_waiting_ic;
    }

    /**
     * Null is grouped with success here, so only CANCELLED and REJECTED get the error color.
     */
    public static int getPaymentColorState(DocumentState state) {
        if (state == null) {
            return R.color.paymentprocessed;
        }
        switch (state) {
            case CANCELLED:
            case REJECTED:
                return R.color.paymenterror;
        }
        return R.color.paymentprocessed;
    }

    /**
     * Unlike getPaymentStateValueColor, revoked and revoking are colored as errors here.
     */
    public static int getPaymentStateTextColor(String state) {
        if (state == null) {
            return R.color.paymenneutral;
        }
        switch (state) {
            case "processed":
                return R.color.paymentprocessed;
            case "revoked":
            case "revoking":
            case "rejected":
            case "cancelled":
                return R.color.paymenterror;
        }
        return R.color.paymenneutral;
    }

    /**
     * Only cancelled and rejected are errors and only processed is success; null and everything
     * else, revoke states included, stay neutral.
     */
    public static int getPaymentStateValueColor(String state) {
        if (state == null) {
            return R.color.paymenneutral;
        }
        switch (state) {
            case "cancelled":
            case "rejected":
                return R.color.paymenterror;
            case "processed":
                return R.color.paymentprocessed;
        }

        return R.color.paymenneutral;
    }

    /**
     * Every listed in-progress or finished non-failed state shares the success color; null and any
     * other constant stay neutral.
     */
    public static int getPetitionStateValueColor(DocumentState state) {
        if (state == null) {
            return R.color.paymenneutral;
        }
        switch (state) {
            case DRAFT:
            case EDITABLE:
            case SIGNED:
            case SCHEDULED:
            case ACCEPTED:
            case PROCESSED:
                return R.color.paymentprocessed;
            case CANCELLED:
            case REJECTED:
                return R.color.paymenterror;
        }
        return R.color.paymenneutral;
    }

    /**
     * Same mapping as getPaymentStateCurrencyColor: error color for cancelled or rejected, grey
     * otherwise.
     */
    public static int getPaymentStateDecimalColor(String state) {
        if (state == null) {
            return R.color.grey;
        }
        switch (state) {
            case "cancelled":
            case "rejected":
                return R.color.paymenterror;
            default:
                return R.color.grey;
        }
    }

    public static int getPaymentStateCurrencyColor(String state) {
        if (state == null) {
            return R.color.grey;
        }
        switch (state) {
            case "cancelled":
            case "rejected":
                return R.color.paymenterror;
        }
        return R.color.grey;
    }

    // Получаем текст статуса карты
    public static String getOptionalTextState(String state) {
        String kind;
        // Comparison is case-insensitive and state must be non-null; "Open" returns null so the
        // caller shows no label, and any value other than Open or Suspended counts as blocked.
        if (state.equalsIgnoreCase("Open")) {
            kind = null;
        } else if (state.equalsIgnoreCase("Suspended")) {
            kind = "Приостановлено";
        } else {
            kind = "Заблокировано";
        }
        return kind;
    }

    // Получаем картинку для статуса карты
    public static int getOptionalImageState(String state) {
        int drawable;
        // Same three-way split as getOptionalTextState: any status other than Open or Suspended
        // shows the blocked card image.
        if (state.equalsIgnoreCase("Open")) {
            drawable = R.drawable.item_card;

        } else if (state.equalsIgnoreCase("Suspended")) {
            drawable = R.drawable.card_locked;
        } else {
            drawable = R.drawable.card_blocked;
        }
        return drawable;
    }

    /**
     * dp to px conversion
     */
    public static int dpToPx(int dp, Context context) {
        // applyDimension multiplies by the screen density, then the result is rounded; for
        // example, 16 dp at density 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int pxToDp(int px, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Converts rate from apiJson as Double to String
     *
     * @param rateCodes Double rate from apiJson
     * @return rate in String view
     */
    public static String convertRate(final Double rateCodes) {
        if (rateCodes == null) return "";
        // Unlike sFormatter, this format uses the default locale's decimal separator and shows at
        // most three fraction digits with no trailing zeros; 7.5 gives "7.5%" and 7.12345 gives
        // "7.123%".
        DecimalFormat format = new DecimalFormat("#.###");
        return format.format(rateCodes).concat("%");
    }

    public static String amountFormat(String amount) {
        try {
            // A comma is accepted as the decimal mark, so "12,5" becomes "12.50". Null input
            // (NullPointerException from replace) and unparseable text, such as "1 000,5" with an
            // inner space, are returned unchanged.
            return amountFormat(Double.parseDouble(amount.replace(",", ".")));
        } catch (NullPointerException | NumberFormatException e) {
            return amount;
        }
    }

    public static String amountFormat(double amount) {
        // The amount is rounded to cents first with Math.round, so 10.126 becomes 1012.6, then
        // 1013, then 10.13, before grouping is applied.
        return sFormatter.format(Math.round(amount * 100) / 100d);
    }

    // Получаем текст статуса выполнения СБП
    public static String getSbpStateText(String state, Context context) {
        String kind;
        // state must be non-null, because a string switch on null throws NullPointerException; any
        // code other than the success or reject ones reads as accepted.
        switch (state) {
            case ACWP:
                kind = context.getString(R.string.sbp_state_acwp);
                break;
            case RJCT:
            case TIMED_OUT:
                kind = context.getString(R.string.sbp_state_rjct);
                break;
            default:
                kind = context.getString(R.string.sbp_state_accepted);
                break;
        }
        return kind;
    }

    // Получаем картинку для статуса выполнения СБП
    public static int getPaymentSbpDrawableState(String state, boolean isNavigation) {
        int drawable;
        // isNavigation selects the white icon variants; unknown codes map to the waiting icon, and
        // state must be non-null.
        switch (state) {
            case ACWP:
                drawable = isNavigation ? R.drawable.ic_operation_ok_white : R.drawable.ic_operation_ok;
                break;
            case RJCT:
            case TIMED_OUT:
                drawable = isNavigation ? R.drawable.ic_operation_error_white : R.drawable.ic_operation_error;
                break;
            default:
                drawable = isNavigation ? R.drawable.ic_operation_waiting_white : R.drawable.ic_operation_waiting;
                break;
        }
        return drawable;
    }
}
