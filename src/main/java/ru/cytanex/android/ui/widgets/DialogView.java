/*
 * Builds a full-screen dialog that can show a title, a message, a text field, one or two buttons
 * and a list, and fades in a tinted background when it is created. Each setter first checks
 * whether its view is bound yet. Before onCreate it stores the value in mParams, and onCreate
 * binds the views, replays the stored values and then drops the bundle. After onCreate the setters
 * write straight to the views. Button, list and back or outside clicks dismiss the dialog first
 * and then call the matching callback; the positive callback receives the field's current text.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.cytanex.android.R;

public class DialogView extends Dialog {

    /**
     * Keys into mParams; in onCreate, each key that is present makes the matching view take its
     * value and become visible.
     */
    private static final String TITLE = "TITLE";
    private static final String MESSAGE = "MESSAGE";
    private static final String EDIT_HINT = "EDIT_HINT";
    private static final String EDIT_TEXT = "EDIT_TEXT";
    private static final String EDIT_TYPE = "EDIT_TYPE";
    private static final String EDIT_LENGTH = "EDIT_LENGTH";
    private static final String NEGATIVE = "NEGATIVE";
    private static final String POSITIVE = "POSITIVE";

    private Context mContext;
    private OnNegativeButtonClickListener mCallbackNegative;
    private OnPositiveButtonClickListener mCallbackPositive;
    private OnListItemClickListener mListListener;

    /**
     * Read in onCreate to set the platform flag, and again by onBackPressed on every back press or
     * root tap, so false makes both do nothing.
     */
    private boolean mCancelable = false;

    // Values set before the views are bound; applied in onCreate
    private Bundle mParams = new Bundle();

    @BindView(R.id.dialog_title)
    public TextView textTitle;
    @BindView(R.id.dialog_message)
    public TextView textMessage;
    @BindView(R.id.dialog_edit)
    public EditText editField;
    @BindView(R.id.dialog_negative_button)
    public Button btnNegative;
    @BindView(R.id.dialog_positive_button)
    public Button btnPositive;
    @BindView(R.id.dialog_window)
    public LinearLayout llWindow;
    @BindView(R.id.dialog_buttons)
    public LinearLayout llButtons;
    @BindView(R.id.dialog_list)
    public ListView listItems;
    @BindView(R.id.dialog_content)
    public LinearLayout llContent;

    /**
     * Only stored here; onCreate attaches it to the list only if it is non-null.
     */
    private BaseAdapter mListAdapter;

    /**
     * Uses the translucent app theme; the context is kept for the string lookups in setMessage and
     * setTitle.
     */
    public DialogView(Context context) {
        super(context, R.style.AppTheme_Translucent);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window fill the screen in both directions instead of wrapping its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog);
        // Passes the flag gathered before creation to the platform; this class's own setCancelable
        // never calls super, so later changes reach only onBackPressed.
        super.setCancelable(mCancelable);
        // Binding must follow setContentView because it searches the window's decor view; from
        // here on the view fields are non-null and the setters stop writing to mParams.
        ButterKnife.bind(this);
        // Each present key sets its view's value and shows the view and its container; absent keys
        // leave those views as the layout has them.
        if(mParams.containsKey(TITLE)) {
            textTitle.setText(mParams.getString(TITLE));
            textTitle.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        if(mParams.containsKey(MESSAGE)) {
            textMessage.setText(mParams.getString(MESSAGE));
            textMessage.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        if(mParams.containsKey(EDIT_HINT)) {
            editField.setHint(mParams.getString(EDIT_HINT));
            editField.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        if(mParams.containsKey(EDIT_TEXT)) {
            editField.setText(mParams.getString(EDIT_TEXT));
            editField.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        // The input type alone shows the container but not the field itself.
        if(mParams.containsKey(EDIT_TYPE)) {
            editField.setInputType(mParams.getInt(EDIT_TYPE));
            llContent.setVisibility(View.VISIBLE);
        }
        // A single LengthFilter replaces any filters the field already has; for example, 20 caps
        // further input at 20 characters.
        if(mParams.containsKey(EDIT_LENGTH)) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(mParams.getInt(EDIT_LENGTH));
            editField.setFilters(filterArray);
            llContent.setVisibility(View.VISIBLE);
        }
        // The negative click handler is attached only here, when a label was stored before
        // onCreate. The dialog is dismissed before the callback runs.
        if(mParams.containsKey(NEGATIVE)) {
            btnNegative.setText(mParams.getString(NEGATIVE));
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(p -> {
                dismiss();
                if(mCallbackNegative!=null) mCallbackNegative.onClick();
            });
            llButtons.setVisibility(View.VISIBLE);
        }
        if(mParams.containsKey(POSITIVE)) {
            btnPositive.setText(mParams.getString(POSITIVE));
            btnPositive.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
        }
        // Set on a hidden button too, so that setPositiveButton after onCreate only shows it.
        btnPositive.setOnClickListener(v -> {
            dismiss();
            if(mCallbackPositive!=null) mCallbackPositive.onClick(editField.getText().toString());
        });
        if(mListAdapter != null){
            listItems.setAdapter(mListAdapter);
            listItems.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if(mListListener!=null) mListListener.onItemClick(position);
            });
            listItems.setVisibility(View.VISIBLE);
        }

        // Dropped after the replay; setters called later find their views bound and never touch
        // it.
        mParams = null;

        // Fades the content root's background from transparent to the dialog_mask colour over 300
        // ms. The animator runs alpha from 0 to the mask's own alpha, and each frame rebuilds the
        // colour from that alpha and the mask's fixed RGB. A mask with alpha 128 therefore steps 0
        // to 128 and ends at exactly the mask colour.
        final View view = findViewById(android.R.id.content);
        final int endColor = ContextCompat.getColor(getContext(), R.color.dialog_mask);
        ValueAnimator anim = ValueAnimator.ofInt(0, Color.alpha(endColor));
        anim.setTarget(view);
        anim.addUpdateListener(valueAnimator -> {
            int alpha = (int)valueAnimator.getAnimatedValue();
            int color = Color.argb(alpha, Color.red(endColor), Color.green(endColor), Color.blue(endColor));
            view.setBackgroundColor(color);
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Bound to dialog_root; routing through onBackPressed means root taps obey the same cancelable
     * rule and callback as the back key.
     */
    @OnClick(R.id.dialog_root)
    public void onRootClick() {
        onBackPressed();
    }

    /**
     * The resource string is resolved right away with the context given to the constructor.
     */
    public void setMessage(int resId) {
        String message = mContext.getString(resId);
        // After binding, the message is shown directly; llContent is made visible only on the
        // onCreate path.
        if(textMessage == null) mParams.putString(MESSAGE, message);
        else {
            textMessage.setText(message);
            textMessage.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        if(textMessage == null) mParams.putString(MESSAGE, message);
        else {
            textMessage.setText(message);
            textMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if(textTitle == null) mParams.putString(TITLE, title.toString());
        else textTitle.setText(title);
    }

    /**
     * Resource titles are upper-cased, unlike the CharSequence overload, which keeps the given
     * case.
     */
    @Override
    public void setTitle(int resId) {
        String title = mContext.getString(resId).toUpperCase();
        if(textTitle == null) mParams.putString(TITLE, title);
        else textTitle.setText(title);
    }

    public void setEditHint(String hint) {
        if(editField == null) mParams.putString(EDIT_HINT, hint);
        else {
            editField.setHint(hint);
            editField.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before binding the text is only stored; after binding it is also fully selected, so typing
     * replaces it.
     */
    public void setEditText(String text) {
        if(editField == null) mParams.putString(EDIT_TEXT, text);
        else {
            editField.setText(text);
            editField.selectAll();
            editField.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After binding, only the input type changes; the field's visibility is left as it is.
     */
    public void setEditInputType(int inputType) {
        if(editField == null) mParams.putInt(EDIT_TYPE, inputType);
        else editField.setInputType(inputType);
    }

    public void setEditMaxLength(int maxLength) {
        if(editField == null) mParams.putInt(EDIT_LENGTH, maxLength);
        else {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxLength);
            editField.setFilters(filterArray);
        }
    }

    public void setEditTextStrictMode(boolean x){
    }

    /**
     * Stores the callback in every case, then upper-cases the label. setSingleButton writes the
     * same label key and callback, so whichever runs last wins.
     */
    public void setNegativeButton(String negativeButtonText,
                                  final OnNegativeButtonClickListener callback) {
        mCallbackNegative = callback;
        negativeButtonText = negativeButtonText.toUpperCase();
        if(btnNegative == null) mParams.putString(NEGATIVE, negativeButtonText);
        else {
            btnNegative.setText(negativeButtonText);
            btnNegative.setVisibility(View.VISIBLE);
        }
    }

    public void setNegativeButton(int resId, final OnNegativeButtonClickListener callback) {
        setNegativeButton(getContext().getString(resId), callback);
    }

    /**
     * The stored listener is read at click time by the handler attached in onCreate, so it can be
     * set before or after creation.
     */
    public void setPositiveButton(String positiveButtonText,
                                  final OnPositiveButtonClickListener callbackPositive) {
        mCallbackPositive = callbackPositive;
        positiveButtonText = positiveButtonText.toUpperCase();
        if(btnPositive == null) mParams.putString(POSITIVE, positiveButtonText);
        else {
            btnPositive.setText(positiveButtonText);
            btnPositive.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(int resId, final OnPositiveButtonClickListener callbackPositive) {
        setPositiveButton(getContext().getString(resId), callbackPositive);
    }

    /**
     * Fills the negative button and negative callback under a positive-sounding name, replacing
     * anything setNegativeButton stored.
     */
    public void setSingleButton(String positiveButtonText,
                                final OnNegativeButtonClickListener callbackNegative) {
        mCallbackNegative = callbackNegative;
        positiveButtonText = positiveButtonText.toUpperCase();
        if(btnNegative == null) mParams.putString(NEGATIVE, positiveButtonText);
        else {
            btnNegative.setText(positiveButtonText);
            btnNegative.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores both values; an item tap later dismisses the dialog and passes the row position
     * to the callback.
     */
    public void setListAdapter(BaseAdapter adapter, final OnListItemClickListener callback) {
        mListAdapter = adapter;
        mListListener = callback;
    }

    public void setSingleButton(int resId, final OnNegativeButtonClickListener callbackNegative) {
        setSingleButton(getContext().getString(resId), callbackNegative);
    }

    /**
     * Shadows the platform method without calling super; onCreate and onBackPressed are where the
     * flag takes effect.
     */
    @Override
    public void setCancelable(boolean mCancelable) {
        this.mCancelable = mCancelable;
    }

    /**
     * When cancelable, back presses and root taps dismiss the dialog and report through the
     * negative callback, as the negative button does; otherwise they are ignored.
     */
    @Override
    public void onBackPressed() {
        if(mCancelable) {
            dismiss();
            if(mCallbackNegative!=null) mCallbackNegative.onClick();
        }
    }

    public interface OnNegativeButtonClickListener {
        void onClick();
    }

    public interface OnPositiveButtonClickListener {
        void onClick(String text);
    }

    public interface OnListItemClickListener {
        void onItemClick(final int index);
    }

    /**
     * Returns the bound dialog_window container, which is null until onCreate has run.
     */
    public LinearLayout getLayout() {
        return llWindow;
    }
}
