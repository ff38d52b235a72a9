/*
 * Builds and drives a form from template blocks and fields. The constructor indexes fields by
 * name, can add payer and amount blocks and fields, copies default values from a Bundle, arranges
 * blocks in a TemplateTree, then builds one TemplateView per field under a root ViewGroup. Views
 * report edits through an Updater, which debounces them and calls notifyValueChanged on the main
 * thread. That call recomputes whether every field flagged needRequest has a value. Once
 * construction is over, it also forwards the change to the other views, the subclass hook and
 * registered listeners. Subclasses supply the payer and amount parts, the root view, the selected
 * payment source and the payment object.
 */
package ru.cytanex.android.templates;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Базовый класс шаблона
 *
 */
public abstract class TemplateModel implements UserInteractive {

    /**
     * Merges bursts of update signals from one view into a single notifyValueChanged call,
     * debounced on the computation scheduler and delivered on the main thread. With the 500 ms
     * default, update() calls at 0, 100 and 200 ms lead to one notification at about 700 ms.
     */
    public static class Updater {
        public static final int DEFAULT_DEBOUNCE = 500;

        private final TemplateView mView;

        private final PublishSubject<Object> mUpdateEvents = PublishSubject.create();

        /**
         * Read from the view once, at construction; when it is null, signals are still debounced
         * but nothing is notified.
         */
        private final TemplateModel mModel;

        private boolean mEnabled = true;

        public Updater(TemplateView view) {
            this(view, DEFAULT_DEBOUNCE);
        }

        public Updater(TemplateView view, int debounceMillis) {
            mView = view;
            mModel = mView.getModel();

            // The pushed item carries no data, only its timing matters, so null serves as the
            // signal.
            mUpdateEvents
                    .debounce(debounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        if (mModel != null) {
                            mModel.notifyValueChanged(mView);
                        }
                    });
        }

        public void update() {
            if (mEnabled) {
                mUpdateEvents.onNext(null);
            }
        }

        /**
         * Pushes a signal even while disabled, but it still passes through the debounce and is not
         * delivered at once.
         */
        public void forceUpdate() {
            mUpdateEvents.onNext(null);
        }

        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }
    }

    /**
     * Callbacks with empty bodies, so a listener overrides only the events it needs.
     */
    public static abstract class EventListener {
        public void onFieldValueChanged(TemplateField field, String value) {
        }

        public void onRequiredFieldsFilled(boolean filled) {
        }

        public void onEditFieldDoneEditing() {
        }
    }

    protected Context mContext;

    protected IsFrontApi mApiClient;

    protected ViewGroup mRootView;

    protected Template mTemplate;

    /**
     * Set by resolveTemplateTree during construction; requestLayout walks it, so it must be
     * resolved first.
     */
    protected TemplateTree mTemplateTree = null;

    /**
     * Filled by mapFields; a later field with the same name replaces the earlier entry.
     */
    protected LinkedHashMap<String, TemplateField> mFieldsByName;
    protected List<TemplateField> mFields = null;
    protected List<TemplateBlock> mBlocks = null;

    protected List<PaymentSource> mPaymentSources;

    protected TemplateViewFactory mViewFactory;

    /**
     * Both are rebuilt by each requestLayout. mViews keeps tree order (blocks by id, payer first
     * and amount last within a block), and validation and change dispatch follow that order.
     */
    protected LinkedHashMap<Integer, TemplateViewBlock> mBlockViews;
    protected LinkedHashMap<TemplateField, TemplateView> mViews;

    /**
     * Null after unregisterEventListener; dispatch code checks for null, and registerEventListener
     * recreates the list.
     */
    protected ArrayList<EventListener> mEventListener = new ArrayList<>();

    protected boolean mInteractionEnabled = true;

    protected Bundle defaultValues;

    public TemplateModel(Context context,
                         IsFrontApi apiClient,
                         List<PaymentSource> paymentSources,
                         Template template,
                         List<TemplateBlock> blocks,
                         TemplateViewFactory viewFactory,
                         Bundle params
    ) {
        // mTemplate is assigned only after the delegated constructor returns, so it is still null
        // while mapFields, onTemplateTreeReady and requestLayout run.
        this(context, apiClient, paymentSources, template.fields, blocks, viewFactory, params);
        mTemplate = template;
    }

    public TemplateModel(Context context,
                         IsFrontApi apiClient,
                         List<PaymentSource> paymentSources,
                         List<TemplateField> fields,
                         List<TemplateBlock> blocks,
                         TemplateViewFactory viewFactory,
                         Bundle params
    ) {
        if (context == context.getApplicationContext()) {
            throw new IllegalArgumentException("Cannot use application Context, must use local Context instead");
        }

        mContext = context;
        mApiClient = apiClient;
        mPaymentSources = paymentSources;
        mViewFactory = viewFactory;
        defaultValues = params;

        // mapFields may add to the given lists, so they must support add(). Overrides must end by
        // calling setBlocksAndFields, which is checked right after.
        mapFields(blocks, fields);
        if (mBlocks == null || mFields == null) {
            throw new AssertionError("mapFields() failed to call setBlocksAndFields()");
        }

        // Runs after mapFields, so the added payer and amount fields can also take defaults from
        // params.
        if (shouldSetupInitialValuesOnCreate()) {
            setupInitialValues(params);
        }

        // requestLayout needs the resolved tree, and it throws unless this constructor runs on the
        // main thread.
        resolveTemplateTree();
        requestLayout();

        // Cleared last, so notifications that arrive before this point update the required-fields
        // state but are not dispatched as value changes.
        mInitProcess = false;
    }

    /**
     * Получить вёрстку шаблона
     *
     * @return The ViewGroup
     */
    public ViewGroup getLayout() {
        if (mRootView == null) {
            requestLayout();
        }
        return mRootView;
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        // Returns early when the state is unchanged; otherwise every current view gets the new
        // state.
        if (mInteractionEnabled == enabled) {
            return;
        }

        mInteractionEnabled = enabled;

        for (TemplateView v : mViews.values()) {
            v.setUserInteractionEnabled(enabled);
        }
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mInteractionEnabled;
    }

    /**
     * Производит валидацию всех полей шаблона
     *
     * @return boolean - Статус валидации
     */
    public boolean validateFields() {
        boolean status = true;
        boolean errorFocused = false;
        for (TemplateView view : mViews.values()) {
            // An empty optional field is not validated.
            if (TextUtils.isEmpty(view.getValue()) && !view.getField().required) {
                continue; // skip check
            }

            boolean viewStatus = view.validate();
            // Only the first failing view in tree order gets error focus, yet every view is still
            // validated, so the result is false if any one fails.
            if (!viewStatus && !errorFocused) {
                view.onErrorFocus(null);
                errorFocused = true;
            } else {
                view.clearError();
            }
            status &= viewStatus;
        }

        return status;
    }

    public boolean validateFunds(boolean allowNegative) {
        // With amount 150 and balance 100 this gives false unless allowNegative is set. An
        // unparsable amount counts as 0.0.
        double total = getAmountNumeric();
        double balance = getSelectedPaymentSource().getAvailableBalance();

        return allowNegative || total <= balance;
    }

    public void registerEventListener(EventListener listener){
        // The list is null after unregisterEventListener, so it is recreated here; a listener
        // already present (by equals) is not added twice.
        if (mEventListener == null) {
            mEventListener = new ArrayList<>();
        }
        if (!mEventListener.contains(listener)){
            mEventListener.add(listener);
        }
    }

    /**
     * Drops every registered listener at once, not a single one.
     */
    public void unregisterEventListener(){
        mEventListener = null;
    }

    /**
     * Получает отображение полей шаблона
     *
     * @return Map - Отображение полей [TemplateField => TemplateView]
     */
    public Map<TemplateField, TemplateView> getViews() {
        // Wraps the current map. A later requestLayout assigns a new map, and a wrapper taken
        // earlier still shows the old views.
        return Collections.unmodifiableMap(mViews);
    }

    public TemplateView getViewByField(TemplateField field){
        return mViews.get(field);
    }

    /**
     * Получить отображение поля
     *
     * @param name The Field Name
     * @return TemplateView
     */
    @SuppressWarnings("unchecked")
    public <T extends TemplateView> T getViewByFieldName(String name) {
        // Exact-case lookup. The cast to T is unchecked, so asking for the wrong view type fails
        // with ClassCastException where the result is assigned.
        final TemplateField field = mFieldsByName.get(name);
        if (field == null) {
            return null;
        }
        return (T) mViews.get(field);
    }

    /**
     * Unlike getViewByFieldName, this matches names ignoring case, scanning views in tree order
     * and returning the first hit or null.
     */
    public TemplateView getViewByFieldNameOver(String name) {
        TemplateView view = null;
        java.util.Iterator<TemplateView> iterator = mViews.values().iterator();
        while (iterator.hasNext()) {
            TemplateView temp = iterator.next();
            String n = temp.getField().name;
            if (n.equalsIgnoreCase(name)) {
                view = temp;
                break;
            }
        }

        return view;
    }

    public TemplateField getFieldByName(String name) {
        return mFieldsByName.get(name);
    }

    public String getFieldValue(TemplateField field) {
        if (field == null) {
            return null;
        }
        final TemplateView view = mViews.get(field);
        if (view == null) {
            return null;
        }
        return view.getValue();
    }

    public String getFieldPrettyValue(TemplateField field) {
        if (field == null) {
            return null;
        }
        final TemplateView view = mViews.get(field);
        if (view == null) {
            return null;
        }
        return view.getPrettyValue();
    }

    /**
     * Получить набор всех полей
     */
    public List<TemplateField> getFields() {
        return Collections.unmodifiableList(mFields);
    }

    /**
     * Get referenced Template to which this model is rendered
     *
     * @return The referenced Template
     */
    public Template getTemplate() {
        return mTemplate;
    }

    public TemplateTree getTemplateTree() {
        return mTemplateTree;
    }

    /**
     * @return API client reference
     */
    public IsFrontApi getApiClient() {
        return mApiClient;
    }

    /**
     * @return Target payment sources
     */
    public List<PaymentSource> getPaymentTargets() {
        return Collections.unmodifiableList(mPaymentSources);
    }

    /**
     * @return Payment Object
     */
    public abstract Object getPaymentObject();

    public abstract PaymentSource getSelectedPaymentSource();

    public String getAmount() {
        return getFieldValue("amount");
    }

    public double getAmountNumeric() {
        // A missing or unparsable amount counts as 0.0: "12.50" and "12,50" give 12.5.
        String amount = getAmount();
        if (amount == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(amount.replace(",", "."));
        } catch (NumberFormatException nfe) {
            return 0.0;
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Get the Field Raw Value from the model's views
     *
     * @param fieldName Name of the field from which wanna get its value
     * @return Field value or null
     */
    public String getFieldValue(String fieldName) {
        // An unknown name gives a null field, which the overload turns into a null value.
        return getFieldValue(mFieldsByName.get(fieldName));
    }

    /**
     * Returns a pretty formatted field value
     * @param fieldName, target field name
     * @return A value ready for the user
     */
    public String getFieldPrettyValue(String fieldName) {
        return getFieldPrettyValue(mFieldsByName.get(fieldName));
    }

    public List<EventListener> getEventListener() {
        return mEventListener;
    }

    /**
     * Called once the template tree has been resolved.
     */
    protected void onTemplateTreeReady(TemplateTree tree) {

    }

    public void onRequiredFieldsFilled(boolean status) {
    }

    protected void onFieldValueChanged(TemplateField field, String value) {

    }

    /**
     * Records where amount and payer.account sit, matched ignoring case. When
     * shouldAddMissingFields holds, a payer block is always appended, and a required payer field
     * is created in it only if none exists. An amount block is also appended, and the amount
     * field, existing or created, is placed in it. This runs from the constructor, before subclass
     * field initializers, so the create hooks cannot rely on subclass fields.
     */
    protected void mapFields(List<TemplateBlock> blocks, List<TemplateField> fields) {
        final int fieldsSize = fields.size();
        mFieldsByName = new LinkedHashMap<>(fieldsSize);
        int iAmount = -1;
        int iPayerAccount = -1;
        {
            for (int i = 0; i < fieldsSize; ++i) {
                TemplateField field = fields.get(i);
                mFieldsByName.put(field.name, field);
                if ("amount".equalsIgnoreCase(field.name)) {
                    iAmount = i;
                } else if ("payer.account".equalsIgnoreCase(field.name)) {
                    iPayerAccount = i;
                }
            }
        }
        TemplateField field;

        if (shouldAddMissingFields()) {
            final TemplateBlock payerBlock = createPayerBlock(mContext);
            blocks.add(payerBlock);
            if (iPayerAccount == -1) {
                field = createPayerField(mContext);
                field.required = true;
                mFieldsByName.put(field.name, field);
                field.block = payerBlock.id;
                fields.add(field);
            }

            if (iAmount == -1) {
                field = createAmountField(mContext);
                fields.add(field);
            } else {
                // An existing amount field keeps its settings but is moved into the new amount
                // block.
                field = fields.get(iAmount);
            }
            mFieldsByName.put(field.name, field);
            final TemplateBlock amountBlock = createAmountBlock(mContext);
            blocks.add(amountBlock);
            field.block = amountBlock.id;
        }

        // Subclasses add their own blocks and fields to the same lists before they are stored.
        if (shouldAddTemplateField()) {
            addTemplateFields(blocks, fields);
        }

        setBlocksAndFields(blocks, fields);
    }

    protected boolean shouldAddMissingFields() {
        return true;
    }

    /**
     * Stores the given lists themselves, so the caller's later changes to them show up in
     * getFields.
     */
    protected void setBlocksAndFields(List<TemplateBlock> blocks, List<TemplateField> fields) {
        mFields = fields;
        mBlocks = blocks;
    }

    protected abstract void addTemplateFields(List<TemplateBlock> blocks, List<TemplateField> fields);

    protected abstract boolean shouldAddTemplateField();

    protected boolean shouldSetupInitialValuesOnCreate() {
        return true;
    }

    protected abstract TemplateBlock createAmountBlock(Context context);

    protected abstract TemplateField createAmountField(Context context);

    protected abstract TemplateBlock createPayerBlock(Context context);

    protected abstract TemplateField createPayerField(Context context);

    protected abstract ViewGroup createRootView(Context context);

    /**
     * TemplateTree throws IllegalArgumentException if a field has no block or names an unknown
     * block id.
     */
    protected void resolveTemplateTree() {
        mTemplateTree = new TemplateTree(mBlocks, mFields);
        mTemplateTree.resolve();

        onTemplateTreeReady(mTemplateTree);
    }

    protected void requestLayout() {
        if (Thread.currentThread() != mContext.getMainLooper().getThread()) {
            throw new IllegalStateException("Method requestLayout() can only be called from the main thread");
        }

        // Each call replaces the root and both maps, so views from an earlier call are no longer
        // reachable through the model.
        mRootView = createRootView(mContext);
        mBlockViews = new LinkedHashMap<>();
        mViews = new LinkedHashMap<>();

        final Map<String, DataBinder> dataBinders = getDataBinders();

        for (TemplateTree.Block block : mTemplateTree.getBlocks()) {
            TemplateBlock b = block.get();
            TemplateViewBlock vb = mViewFactory.createBlock(mContext, this, b);

            for (TemplateTree.Field de_field : block.getFields()) {
                TemplateField field = de_field.get();
                TemplateView view;
                // The payer field gets its own factory view; this name match is exact-case.
                if ("payer.account".equals(field.name)) {
                    view = mViewFactory.createPayerView(mContext, this, vb, field);
                } else {
                    view = mViewFactory.createView(mContext, this, vb, field);
                }
                // A binder registered under the field's name receives the view before initial
                // values are applied.
                final DataBinder dataBinder = dataBinders.get(field.name);
                if (dataBinder != null) {
                    dataBinder.bind(this, view);
                }

                if (shouldSetupInitialValuesOnCreate()) {
                    view.setupInitialValues();
                }

                vb.addView(view);

                mViews.put(field, view);
            }

            mRootView.addView(vb.getView());
            mBlockViews.put(b.id, vb);
        }
    }

    protected Map<String, DataBinder> getDataBinders() {
        return Collections.emptyMap();
    }


    /**
     * стэйт для разграничения редактирования поля на старте от редактирования пользователем
     */
    private boolean mInitProcess = true;

    /**
     * Notify the subscribe about the value changed in the model
     *
     * @param view The model item which value change was detected
     */
    protected void notifyValueChanged(TemplateView view) {
        // Runs even during construction, so listeners learn the required-field status from the
        // start.
        checkRequiredFilled(view);

        //если это произошло во время редактирования на старте- не нужно уведомлять
        if (mInitProcess) {
            return;
        }

        dispatchValueChanged(view);
    }

    /**
     * Notifies every other view, then the subclass hook, then listeners in registration order; the
     * source view is skipped so it does not react to its own change.
     */
    protected void dispatchValueChanged(TemplateView view) {
        TemplateField field = view.getField();
        String value = view.getValue();

        for (final TemplateView templateView : mViews.values()) {
            if (templateView == view) {
                continue; // skip, self-notification
            }
            templateView.onFieldValueChanged(field, value);
        }

        onFieldValueChanged(field, value);
        if (mEventListener != null){
            for (final EventListener eventListener : mEventListener) {
                eventListener.onFieldValueChanged(field, value);
            }
        }
    }

    /**
     * A field with needRequest set to true and an empty value makes the result false; a null
     * needRequest counts as not required. The result is reported on every call, even when it has
     * not changed.
     */
    protected void checkRequiredFilled(TemplateView view) {
        TemplateModel model = view.getModel();
        boolean allRequiredFilled = true;

        for (TemplateField field : mFields) {
            if (field.needRequest != null && field.needRequest &&  TextUtils.isEmpty(model.getFieldValue(field))) {
                allRequiredFilled = false;
                break;
            }
        }

        onRequiredFieldsFilled(allRequiredFilled);
        if (mEventListener != null) {
            for (final EventListener eventListener : mEventListener) {
                eventListener.onRequiredFieldsFilled(allRequiredFilled);
            }
        }
    }

    /**
     * Replaces only the name lookup; a name finds a view only if the new map holds the same
     * TemplateField objects that key mViews.
     */
    public void setFieldsByName(LinkedHashMap<String, TemplateField> map) {
        mFieldsByName = map;
    }

    /**
     * Copies each Bundle entry whose key matches a field name into that field's defaultValue; keys
     * with no matching field are ignored, and a null Bundle changes nothing.
     */
    protected void setupInitialValues(Bundle params) {
        if (params == null) {
            return;
        }

        Set<String> defValues = params.keySet();

        for (String value : defValues) {
            TemplateField field = mFieldsByName.get(value);
            if (field != null) {
                field.defaultValue = params.getString(value);
            }
        }
    }

    public Bundle getDefaultValues() {
        return defaultValues;
    }
}
