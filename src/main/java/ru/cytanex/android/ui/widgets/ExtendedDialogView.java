/*
 * Builds and shows a full-screen popup dialog that can have a title, an HTML message, an edit
 * field, a negative and a positive button, and an item list. MessageDialogBuilder collects
 * settings in its own fields, and Build copies them onto the dialog instance created in the
 * builder's constructor. onCreate then sets the chosen layout, binds views with ButterKnife and
 * makes visible only the sections whose settings are non-null. Each button or list click dismisses
 * the dialog before calling its listener, and the positive listener gets the edit field's text. A
 * tap on the root view acts as a back press when outside-touch cancelling is on, and the mask
 * color's alpha fades in over 300 ms.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import ru.cytanex.android.utils.HtmlUtils;

/**
 * Popup Dialog class creation.
 * <p>
 * Builder pattern is used.
 *
 */
public class ExtendedDialogView extends Dialog {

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
    @BindView(R.id.dialog_content)
    public LinearLayout llContent;
    @BindView(R.id.dialog_list)
    public ListView listItems;


    /**
     * These settings stay null until Build copies them in; onCreate treats null as "leave this
     * section hidden".
     */
    private String mTittle;
    private String mMessage;
    private String mEditHint;
    private String mEditText;
    private Integer mEditLength;
    private Integer mEditType;
    private String mNegativeText;
    private String mPositiveText;
    /**
     * Build always copies the builder's value, which defaults to false and is set only from a
     * primitive, so it is non-null when onCreate unboxes it.
     */
    private Boolean mCancelable;
    private OnPositiveButtonClickListener mCallbackPositive;
    private OnNegativeButtonClickListener mCallbackNegative;
    private OnListItemClickListener mListListener;
    private BaseAdapter mListAdapter;
    /**
     * Layout inflated in onCreate: the builder's default dialog layout, or the error layout chosen
     * by setErrorDialog.
     */
    private int mLayoutId;
    /**
     * Unboxed in onRootClick and onCreate, so it must be non-null by the time the dialog is
     * created.
     */
    private Boolean mCancelOnTouchOutside;
    private Context mContext;

    /**
     * Callback method for negative button
     */
    public interface OnNegativeButtonClickListener {
        void onClick();
    }

    /**
     * Callback method for positive button
     */
    public interface OnPositiveButtonClickListener {
        /**
         * Receives the edit field's text at click time, read even if no edit setting made the
         * field visible.
         */
        void onClick(String text);
    }

    /**
     * Callback method for list item
     */
    public interface OnListItemClickListener {
        /**
         * Position in the adapter given to setListAdapter.
         */
        void onItemClick(int position);
    }

    /**
     * Private, so the only way to get an instance is through MessageDialogBuilder.
     */
    private ExtendedDialogView(Context context) {
        super(context);
    }

    /**
     * Root taps go through onBackPressed, which cancels only when the dialog is cancelable. A root
     * tap therefore closes the dialog only when both mCancelOnTouchOutside and mCancelable are
     * true.
     */
    @OnClick(R.id.dialog_root)
    public void onRootClick(){
        if(mCancelOnTouchOutside) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // A full-screen window lets the root view cover the screen, so taps beside the dialog box
        // reach onRootClick.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(mLayoutId);
        super.setCancelable(mCancelable);
        // Binding must follow setContentView so that the required view ids exist; the ids must be
        // present in whichever layout mLayoutId names.
        ButterKnife.bind(this);

        if (mTittle != null) {
            textTitle.setText(mTittle);
            textTitle.setVisibility(View.VISIBLE);
            // Each content setting makes the shared content container visible, so one setting is
            // enough to show it.
            llContent.setVisibility(View.VISIBLE);
        }

        if (mMessage != null) {
            // The message is parsed as HTML, and LinkMovementMethod makes any links in it
            // clickable.
            textMessage.setText(HtmlUtils.getSpannedFromHtml(mMessage));
            textMessage.setVisibility(View.VISIBLE);
            textMessage.setMovementMethod(LinkMovementMethod.getInstance());
            llContent.setVisibility(View.VISIBLE);
        }

        if (mEditHint != null) {
            editField.setHint(mEditHint);
            editField.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        if (mEditText != null) {
            editField.setText(mEditText);
            editField.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        // An input type alone does not make the edit field visible; only a hint or an initial text
        // does.
        if (mEditType != null) {
            editField.setInputType(mEditType);
            llContent.setVisibility(View.VISIBLE);
        }
        if (mEditLength != null) {
            // Replaces every existing filter on the field with a single length limit; for example,
            // 10 truncates input beyond ten characters.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(mEditLength);
            editField.setFilters(FilterArray);
            llContent.setVisibility(View.VISIBLE);
        }
        if (mNegativeText != null) {
            btnNegative.setText(mNegativeText);
            btnNegative.setVisibility(View.VISIBLE);
            // The dialog is dismissed first and the listener is called afterwards; with a null
            // listener the button only closes the dialog.
            btnNegative.setOnClickListener(clicked -> {
                dismiss();
                if (mCallbackNegative != null)
                    mCallbackNegative.onClick();
            });
            llButtons.setVisibility(View.VISIBLE);
        }

        if (mPositiveText != null) {
            btnPositive.setText(mPositiveText);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setOnClickListener(clicked -> {
                dismiss();
                if (mCallbackPositive != null)
                    mCallbackPositive.onClick(editField.getText().toString());
            });
            llButtons.setVisibility(View.VISIBLE);
        }

        // The list appears only when an adapter is set; without a listener an item click just
        // dismisses the dialog.
        if (mListAdapter != null) {
            listItems.setAdapter(mListAdapter);
            listItems.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (mListListener != null)
                    mListListener.onItemClick(position);
            });
            listItems.setVisibility(View.VISIBLE);
        }

        // On the platform Dialog, passing true here also turns cancelable on. The next line
        // therefore applies mCancelable again so that the builder's choice wins.
        setCanceledOnTouchOutside(mCancelOnTouchOutside);
        super.setCancelable(mCancelable);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent window background lets the mask color, drawn on the content view, show
        // through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View view = findViewById(android.R.id.content);
        final int color = ContextCompat.getColor(getContext(), R.color.dialog_mask);

        // fade in the dialog mask
        ValueAnimator anim = ValueAnimator.ofInt(0, Color.alpha(color));
        anim.setTarget(view);

        anim.addUpdateListener(animation -> {
            int newColor = Color.argb((Integer) animation.getAnimatedValue(),
                    Color.red(color), Color.green(color), Color.blue(color));
            view.setBackgroundColor(newColor);
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Defaults are: not cancelable, cancel on outside touch, and the standard dialog layout. Every
     * setter returns the builder so calls can be chained.
     */
    public static class MessageDialogBuilder {
        private String mTittle;
        private String mMessage;
        private String mEditHint;
        private String mEditText;
        private Integer mEditType;
        private Integer mEditLength;
        private String mNegativeText;
        private String mPositiveText;
        private OnPositiveButtonClickListener mCallbackPositive;
        private OnNegativeButtonClickListener mCallbackNegative;
        private OnListItemClickListener mListListener;
        private BaseAdapter mListAdapter;
        private Boolean mCancelable = false;
        private int mLayoutId = R.layout.dialog;
        private Boolean mCancelOnTouchOutside = true;
        private Context cnt;
        /**
         * Created once in the constructor, so every Build call returns this same instance, with
         * the settings copied again.
         */
        private ExtendedDialogView dlg;

        public MessageDialogBuilder(Context context) {
            cnt = context;
            dlg = new ExtendedDialogView(context);
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            mTittle = title;
            return this;
        }

        public MessageDialogBuilder setTitle(int resourceId) {
            // Resource overloads resolve the string immediately through the builder's context.
            return setTitle(cnt.getString(resourceId));
        }

        public MessageDialogBuilder setErrorDialog(){
            // The error layout must contain all the view ids the binding requires, or binding in
            // onCreate throws.
            mLayoutId = R.layout.dialog_error;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int resourceId) {
            return setMessage(cnt.getString(resourceId));
        }

        public MessageDialogBuilder setEditHint(String hint) {
            mEditHint = hint;
            return this;
        }

        public MessageDialogBuilder setEditText(String text) {
            mEditText = text;
            return this;
        }

        public MessageDialogBuilder setEditInputType(int inputType) {
            mEditType = inputType;
            return this;
        }

        public MessageDialogBuilder setEditMaxLength(int maxLength) {
            mEditLength = maxLength;
            return this;
        }

        public MessageDialogBuilder setListAdapter(BaseAdapter adapter, OnListItemClickListener listener) {
            mListAdapter = adapter;
            mListListener = listener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(final String text, OnPositiveButtonClickListener listener) {
            mPositiveText = text;
            mCallbackPositive = listener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(final int resourceId, OnPositiveButtonClickListener listener) {
            return setPositiveButton(cnt.getString(resourceId), listener);
        }

        public MessageDialogBuilder setNegativeButton(final String text, OnNegativeButtonClickListener listener) {
            mNegativeText = text;
            mCallbackNegative = listener;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(final int resourceId, OnNegativeButtonClickListener listener) {
            return setNegativeButton(cnt.getString(resourceId), listener);
        }

        /**
         * Sets the negative button and its listener exactly as setNegativeButton does. The
         * positive button stays hidden unless it is set separately.
         */
        public MessageDialogBuilder setSingleButton(final String text, OnNegativeButtonClickListener listener) {
            mCallbackNegative = listener;
            mNegativeText = text;
            return this;
        }

        public MessageDialogBuilder setSingleButton(final int resourceId, OnNegativeButtonClickListener listener) {
            return setSingleButton(cnt.getString(resourceId), listener);
        }

        /**
         * Takes a Boolean that onCreate and onRootClick unbox, so null must not be passed.
         */
        public MessageDialogBuilder setCanceledOnTouchOutside(final Boolean value) {
            mCancelOnTouchOutside = value;
            return this;
        }

        /**
         * Copies every setting onto the dialog. It must be called before the dialog is shown,
         * because onCreate reads these fields.
         */
        public ExtendedDialogView Build() {
            dlg.mCallbackNegative = mCallbackNegative;
            dlg.mCallbackPositive = mCallbackPositive;
            dlg.mCancelable = mCancelable;
            dlg.mEditHint = mEditHint;
            dlg.mEditLength = mEditLength;
            dlg.mEditText = mEditText;
            dlg.mEditType = mEditType;
            dlg.mListListener = mListListener;
            dlg.mMessage = mMessage;
            dlg.mNegativeText = mNegativeText;
            dlg.mPositiveText = mPositiveText;
            dlg.mTittle = mTittle;
            dlg.mListAdapter = mListAdapter;
            dlg.mLayoutId = mLayoutId;
            dlg.mCancelOnTouchOutside = mCancelOnTouchOutside;
            return dlg;
        }
    }
}
