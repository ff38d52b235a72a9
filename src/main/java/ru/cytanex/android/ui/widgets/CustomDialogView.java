/*
 * A dialog anchored to the bottom of the screen whose title, message, text field and up to three
 * buttons appear only once something supplies them. Setters called before onCreate keep their
 * values in the mParams bundle, because the bound views are still null at that point. onCreate
 * then binds the views, applies each stored value, shows its view and container, and drops the
 * bundle; setters called later write straight to the views. Each button dismisses the dialog and
 * then runs its stored callback, and the positive button also passes the edit field's text. On
 * creation the content background fades in to the dialog_mask colour.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;

public class CustomDialogView extends Dialog {
    @BindView(R.id.dialog_title)
    public TextView textTitle;
    @BindView(R.id.offer_text)
    public TextView offerText;
    @BindView(R.id.dialog_edit)
    public EditText editField;
    @BindView(R.id.dialog_negative_button)
    public Button btnNegative;
    @BindView(R.id.dialog_positive_button)
    public Button btnPositive;
    @BindView(R.id.checked_button)
    public Button checkedButton;
    @BindView(R.id.dialog_window)
    public LinearLayout llWindow;
    @BindView(R.id.dialog_buttons)
    public LinearLayout llButtons;
    @BindView(R.id.dialog_content)
    public LinearLayout llContent;

    /**
     * Bundle keys for values stored before the views exist. In onCreate, whether a key is present,
     * not its value, decides whether the matching view is filled and shown.
     */
    private static final String TITLE = "TITLE";
    private static final String EDIT_HINT = "EDIT_HINT";
    private static final String EDIT_TEXT = "EDIT_TEXT";
    private static final String OFFER_MESSAGE = "OFFER_MESSAGE";
    private static final String NEGATIVE = "NEGATIVE";
    private static final String POSITIVE = "POSITIVE";
    private static final String CHECK = "CHECK";
    private static final String EDIT_TYPE = "EDIT_TYPE";
    private static final String EDIT_LENGTH = "EDIT_LENGTH";
    private static final String MESSAGE_TEXT_COLOR = "MESSAGE_TEXT_COLOR";

    private Context mContext;
    /**
     * Starts false, so a back press does nothing and onCreate passes false to the base dialog
     * unless setCancelable(true) ran first.
     */
    private boolean mCancelable = false;

    private OnNegativeButtonClickListener mCallbackNegative;
    private OnPositiveButtonClickListener mCallbackPositive;
    private OnCheckedButtonClickListener mCallbackChecked;

    /**
     * Holds pending values until onCreate reads them and sets the field to null; from then on the
     * setters' view null checks send them down the view branch.
     */
    private Bundle mParams = new Bundle();

    /**
     * Keeps the context so setMessage(int) and setTitle(int) can resolve string ids.
     */
    public CustomDialogView(Context context) {
        super(context, R.style.AppTheme_Translucent);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.custom_dialog);
        // Hands the stored flag to the base dialog once, when the dialog is created.
        super.setCancelable(mCancelable);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout and every block below dereferences them.
        ButterKnife.bind(this);

        // Views and containers whose key is absent keep whatever visibility the layout gives them.
        if (mParams.containsKey(TITLE)) {
            textTitle.setText(mParams.getString(TITLE));
            textTitle.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }

        if (mParams.containsKey(OFFER_MESSAGE)) {
            offerText.setText(mParams.getString(OFFER_MESSAGE));
            offerText.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }

        if (mParams.containsKey(EDIT_HINT)) {
            editField.setHint(mParams.getString(EDIT_HINT));
            editField.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }

        if (mParams.containsKey(EDIT_TEXT)) {
            editField.setText(mParams.getString(EDIT_TEXT));
            editField.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }

        // Input type and length settings change the field without making it visible, though
        // llContent is shown; only a hint or text shows the field itself.
        if (mParams.containsKey(EDIT_TYPE)) {
            editField.setInputType(mParams.getInt(EDIT_TYPE));
            llContent.setVisibility(View.VISIBLE);
        }

        // Replaces any filters set in the layout with a single length cap; for example, a stored
        // 20 lets at most 20 characters in.
        if (mParams.containsKey(EDIT_LENGTH)) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(mParams.getInt(EDIT_LENGTH));
            editField.setFilters(filterArray);
            llContent.setVisibility(View.VISIBLE);
        }

        if (mParams.containsKey(NEGATIVE)) {
            btnNegative.setText(mParams.getString(NEGATIVE));
            btnNegative.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
        }
        // Dismisses before calling back. The lambda reads the callback field at click time, so
        // a later setNegativeButton call swaps the callback. The listeners are set on hidden
        // buttons too, so a button that a setter shows later works.
        btnNegative.setOnClickListener(v -> {
            dismiss();
            if (mCallbackNegative != null) {
                mCallbackNegative.onClick();
            }
        });

        // Unlike the negative and positive buttons, the single button leaves llButtons' visibility
        // alone.
        if (mParams.containsKey(CHECK)) {
            checkedButton.setText(mParams.getString(CHECK));
            checkedButton.setVisibility(View.VISIBLE);
        }
        checkedButton.setOnClickListener(v -> {
            dismiss();
            if (mCallbackChecked != null) {
                mCallbackChecked.onClick();
            }
        });

        if (mParams.containsKey(POSITIVE)) {
            btnPositive.setText(mParams.getString(POSITIVE));
            btnPositive.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
        }
        // Reads the field when clicked, so the callback gets the current text even when the field
        // is hidden.
        btnPositive.setOnClickListener(v -> {
            dismiss();
            if (mCallbackPositive != null) {
                mCallbackPositive.onClick(editField.getText().toString());
            }
        });

        // Changes only the colour, not visibility.
        if (mParams.containsKey(MESSAGE_TEXT_COLOR)) {
            offerText.setTextColor(mParams.getInt(MESSAGE_TEXT_COLOR));
        }

        mParams = null;

        // Fades the content root's background from transparent to the dialog_mask colour over 300
        // ms with its RGB fixed; if the mask's alpha were 128, each frame would set an alpha
        // between 0 and 128.
        View root = findViewById(android.R.id.content);

        int alphaColor = ContextCompat.getColor(getContext(), R.color.dialog_mask);

        ValueAnimator animator = ValueAnimator.ofInt(0, Color.alpha(alphaColor));
        animator.setTarget(root);
        animator.addUpdateListener(animation -> {
            int alpha = (int) animation.getAnimatedValue();
            int color = Color.argb(alpha, Color.red(alphaColor), Color.green(alphaColor), Color.blue(alphaColor));
            root.setBackgroundColor(color);
        });
        animator.setDuration(300);
        animator.start();

    }

    /**
     * Resolves the id at once through the constructor context, then stores or applies the text the
     * same way setMessage(String) does.
     */
    public void setMessage(int resourceId) {
        String message = mContext.getString(resourceId);
        if (offerText == null) {
            mParams.putString(OFFER_MESSAGE, message);
        } else {
            offerText.setText(message);
            offerText.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        if (offerText == null) {
            mParams.putString(OFFER_MESSAGE, message);
        } else {
            offerText.setText(message);
            offerText.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before onCreate the colour waits in the bundle and after it is set directly; visibility is
     * left unchanged either way.
     */
    public void setMessageTextColor(int color) {
        if (offerText == null) {
            mParams.putInt(MESSAGE_TEXT_COLOR, color);
        } else {
            offerText.setTextColor(color);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Unlike setTitle(int), uses the text exactly as given, without upper-casing it.
        if (textTitle == null) {
            mParams.putString(TITLE, title.toString());
        } else {
            textTitle.setText(title);
            textTitle.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Upper-cases the text using the default locale.
        String text = mContext.getString(titleId).toUpperCase();
        if (textTitle == null) {
            mParams.putString(TITLE, text);
        } else {
            textTitle.setText(text);
            textTitle.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the callback even before the views exist, so the click listener set in onCreate finds
     * it. The label is upper-cased, so text must not be null.
     */
    public void setNegativeButton(String text, OnNegativeButtonClickListener callback) {
        mCallbackNegative = callback;
        String upperText = text.toUpperCase();
        if (btnNegative == null) {
            mParams.putString(NEGATIVE, upperText);
        } else {
            btnNegative.setText(upperText);
            btnNegative.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the label through getContext() rather than the stored mContext.
     */
    public void setNegativeButton(int textId, OnNegativeButtonClickListener callback) {
        setNegativeButton(getContext().getString(textId), callback);
    }

    public void setPositiveButton(String text, OnPositiveButtonClickListener callback) {
        mCallbackPositive = callback;
        String upperText = text.toUpperCase();
        if (btnPositive == null) {
            mParams.putString(POSITIVE, upperText);
        } else {
            btnPositive.setText(upperText);
            btnPositive.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(int textId, OnPositiveButtonClickListener callback) {
        setPositiveButton(getContext().getString(textId), callback);
    }

    /**
     * Works like setNegativeButton but for the single button, and never changes llButtons'
     * visibility.
     */
    public void setSingleButton(String text, OnCheckedButtonClickListener callback) {
        mCallbackChecked = callback;
        String upperText = text.toUpperCase();
        if (checkedButton == null) {
            mParams.putString(CHECK, upperText);
        } else {
            checkedButton.setText(upperText);
            checkedButton.setVisibility(View.VISIBLE);
        }
    }

    public void setSingleButton(int textId, OnCheckedButtonClickListener callback) {
        setSingleButton(getContext().getString(textId), callback);
    }

    /**
     * Only records the flag, since the base dialog receives it in onCreate; a call made afterwards
     * affects only onBackPressed.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * Back is ignored unless the dialog is cancelable; when it is, back acts like the negative
     * button, dismissing first and then calling that callback.
     */
    @Override
    public void onBackPressed() {
        if (mCancelable) {
            dismiss();
            if (mCallbackNegative != null) {
                mCallbackNegative.onClick();
            }
        }
    }

    public interface OnNegativeButtonClickListener {
        void onClick();
    }

    /**
     * Receives the edit field's text as it was at the moment of the click.
     */
    public interface OnPositiveButtonClickListener {
        void onClick(String text);
    }

    public interface OnCheckedButtonClickListener {
        void onClick();
    }

    /**
     * Returns the outer bound layout, which is null until onCreate binds the views.
     */
    public LinearLayout getLayout() {
        return llWindow;
    }
}
