/*
 * Lists payments as single text rows built in code, each with the payment's text and its icon on
 * the left; item ids come from the payments themselves.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.data.Payment;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.utils.ResourceUtils;

public class PaymentAdapter extends BaseAdapter {
    private Context mCnt;
    private List<Payment> mItems;
    private int mLeftPadding;
    private int mRightPadding;
    private int mTopPadding;
    private int mBottomPadding;
    private int dp32;

    public PaymentAdapter(Context cnt, List<Payment> items) {
        mCnt = cnt;
        mItems = items;
        // Paddings and the icon gap are converted from dp to pixels once here, so getView only
        // applies ready values.
        mLeftPadding = ResourceUtils.dpToPx(16, cnt);
        mRightPadding = ResourceUtils.dpToPx(16, cnt);
        mTopPadding = ResourceUtils.dpToPx(20, cnt);
        mBottomPadding = ResourceUtils.dpToPx(20, cnt);
        dp32 = ResourceUtils.dpToPx(32, cnt);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Payment getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TFTextView is built on every call and convertView is not used, so each row gets
        // all of the styling below from scratch.
        TFTextView view = new TFTextView(mCnt, null);
        view.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
        view.setTextColor(ContextCompat.getColor(mCnt, android.R.color.black));
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCnt.getResources().getDimension
                (R.dimen.Medium2));
        view.setGravity(Gravity.CENTER_VERTICAL);

        Payment payment = getItem(position);
        // A null entry yields a styled row with no text or icon.
        if (payment != null) {
            view.setText(payment.text);
            view.setCompoundDrawablesWithIntrinsicBounds(payment.iconId, 0, 0, 0);
            view.setCompoundDrawablePadding(dp32);
        }

        return view;
    }


}
