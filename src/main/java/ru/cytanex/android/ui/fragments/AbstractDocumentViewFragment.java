/*
 * Builds read-only document detail screens by adding text views in code to a given ViewGroup. The
 * nested OperationViewBuilder creates titles, label/value groups, spannable groups, HTML lines and
 * separators, and appends them in the order its methods are called. Each add method returns the
 * builder, so calls can be chained. State carried between calls is a flag set by addTitle and
 * cleared by every insert, plus the last view added. Colours, sizes and strings all resolve
 * through the root view's context.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;

public abstract class AbstractDocumentViewFragment extends BaseFragment {

    /**
     * Argument key for a payment id, shared with subclasses.
     */
    protected static final String EXTRA_PAYMENT_ID = "EXTRA_PAYMENT_ID";

    public static class OperationViewBuilder {
        private final ViewGroup mRoot;
        private View mLastView;
        /**
         * Becomes true only between addTitle and the next insert; getGroupTitle and getDivView
         * read it to widen the right padding.
         */
        private boolean isLastGroup;
        /**
         * Colour resource for group value text; it defaults to gray_100 and can be changed with
         * the second constructor.
         */
        private int colorText = R.color.gray_100;

        public OperationViewBuilder(ViewGroup root) {
            mRoot = root;
        }

        public OperationViewBuilder(ViewGroup root, int colorText) {
            mRoot = root;
            this.colorText = colorText;
        }

        /**
         * backgroundId is a colour resource, resolved through the root's context.
         */
        public OperationViewBuilder setBackground(int backgroundId) {
            mRoot.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundId));
            return this;
        }

        protected OperationViewBuilder addTitle(String title) {
            Context context = getContext();
            TFTextView tv = new TFTextView(context);
            tv.setText(title);
            Typeface robotoLight = TypefacesImpl.BOLD;
            // 15 dp top padding and 18 dp right padding, with no left or bottom padding.
            tv.setPadding(0, ResourceUtils.dpToPx(15, context), ResourceUtils.dpToPx(18, context), 0);
            tv.setTextColor(ContextCompat.getColor(context, R.color.grey1));
            tv.setTypeface(robotoLight);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Medium1));
            insert(tv);
            // Set after insert, because insert clears the flag; swapping these two steps would
            // lose it.
            isLastGroup = true;
            return this;
        }

        protected OperationViewBuilder addTitle(@StringRes int stringId) {
            return addTitle(getResources().getString(stringId));
        }

        protected OperationViewBuilder addSeparator(boolean withIncreasedSpace) {
            Context context = getContext();
            View separator = new View(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.pxToDp(1, context));
            // Adds a 14 dp top margin only when asked; the no-argument overload always asks.
            if (withIncreasedSpace) {
                llp.topMargin = ResourceUtils.dpToPx(14, context);
            }
            separator.setLayoutParams(llp);
            separator.setBackgroundColor(ContextCompat.getColor(context, R.color.separator));
            insert(separator);
            return this;
        }

        public OperationViewBuilder addSeparator() {
            return addSeparator(true);
        }

        protected OperationViewBuilder addGroupAndDateFormat(int titleStringId, String dateValue) {
            // If the date cannot be parsed, the group shows the raw server string instead of being
            // dropped.
            try {
                return addGroup(titleStringId, DateUtils.serverToLocalExtended(dateValue));
            } catch (ParseException e) {
                return addGroup(titleStringId, dateValue);
            }
        }

        public OperationViewBuilder addGroup(int titleStringId, String value) {
            return addGroup(titleStringId, value, TypefacesImpl.REGULAR);
        }

        protected OperationViewBuilder addGroup(int titleStringId, String value, Typeface typeface) {
            String title = getResources().getString(titleStringId);
            return addGroup(title, value, typeface);
        }

        protected OperationViewBuilder addSpannableGroup(int titleStringId, Spannable spannable) {
            String title = getResources().getString(titleStringId);

            // An empty or null spannable skips both the label and the text, so no stray label is
            // shown.
            if (TextUtils.isEmpty(spannable) == false) {
                TextView textView = getGroupTitle(title);
                insert(textView);

                textView = getSpannableGroupText(spannable);
                insert(textView);
            } else {
                log("group " + title + " is isEmpty");
            }
            return this;
        }

        protected OperationViewBuilder addGroup(String title, String value, Typeface typeface) {
            // A null or empty value adds nothing and leaves isLastGroup as it was, so a title
            // followed by an empty group and then a filled one still gives that filled label the
            // wider padding.
            if (TextUtils.isEmpty(value) == false) {
                TextView textView = getGroupTitle(title);
                insert(textView);

                textView = getGroupText(value, typeface);
                insert(textView);
            } else {
                log("group " + title + " is isEmpty");
            }
            return this;
        }

        /**
         * Adds a single HTML-derived line instead of a label/value pair, and skips it when the
         * title is empty.
         */
        protected OperationViewBuilder addGroup(String title, Typeface typeface) {
            if (TextUtils.isEmpty(title) == false) {
                TextView textView = getDivView(title);
                insert(textView);
            } else {
                log("group " + title + " is isEmpty");
            }
            return this;
        }

        /**
         * Every added view passes through here, which records it as the last view and clears the
         * title flag.
         */
        protected void insert(View view) {
            mRoot.addView(view);
            mLastView = view;
            isLastGroup = false;
        }

        protected TextView getGroupTitle(int titleStringId) {
            return getGroupTitle(getResources().getString(titleStringId));
        }

        protected TextView getGroupTitle(String titleValue) {
            Context context = getContext();
            TFTextView textView = new TFTextView(context);
            textView.setText(titleValue);
            Typeface typeface = TypefacesImpl.REGULAR;
            // Right after a title the label gets 24 dp of right padding; anywhere else it gets 18
            // dp, with 18 dp on top in both cases.
            if (isLastGroup) {
                textView.setPadding(0, ResourceUtils.dpToPx(18, context), ResourceUtils.dpToPx(24, context), 0);
            } else {
                textView.setPadding(0, ResourceUtils.dpToPx(18, context), ResourceUtils.dpToPx(18, context), 0);
            }
            textView.setTextColor(ContextCompat.getColor(context, R.color.grey2));
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Hint));
            return textView;
        }

        protected TextView getDivView(String titleValue) {
            Context context = getContext();
            TextView textView = new TextView(context);
            Typeface typeface = TypefacesImpl.REGULAR;
            if (isLastGroup) {
                textView.setPadding(0, ResourceUtils.dpToPx(18, context), ResourceUtils.dpToPx(24, context), 0);
            } else {
                textView.setPadding(0, ResourceUtils.dpToPx(18, context), ResourceUtils.dpToPx(18, context), 0);
            }
            textView.setTextColor(ContextCompat.getColor(context, R.color.grey2));
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Hint));

            HtmlUtils.addHtmlToView(titleValue, textView);
            // Html.fromHtml(...).toString() keeps plain text only, so formatting spans are dropped
            // while entities come out decoded.
            textView.setText(Html.fromHtml(titleValue).toString());

            return textView;
        }

        protected TextView getGroupText(String text) {
            return getGroupText(text, TypefacesImpl.REGULAR);
        }

        protected TextView getGroupText(String text, Typeface typeface) {
            TextView textView = new TFTextView(getContext());
            textView.setText(text);
            // Value text uses the builder's colorText resource.
            textView.setTextColor(ResourcesCompat.getColor(getResources(), colorText, null));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Medium2));
            textView.setTypeface(typeface);
            return textView;
        }

        protected TextView getSpannableGroupText(CharSequence sequence) {
            TextView textView = new TFTextView(getContext());
            textView.setText(sequence);
            // Spannable text is plain black, not colorText; spans inside the sequence can still
            // colour parts of it.
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Medium2));
            return textView;
        }

        private Context getContext() {
            return mRoot.getContext();
        }

        private Resources getResources() {
            return mRoot.getContext().getResources();
        }

        /**
         * Returns only the last inserted view, not the root, and returns null if nothing has been
         * added yet.
         */
        public View exportView() {
            return mLastView;
        }

        /**
         * The body is empty, so every log message is discarded.
         */
        private void log(String message) {

        }
    }
}
