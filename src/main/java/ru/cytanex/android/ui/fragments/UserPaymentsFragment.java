/*
 * Shows the user's saved payment templates, with swipe actions and an optional category filter.
 * The presenter loads templates and calls back onReceiveResult, onReceiveEmpty or onReceiveDelete.
 * A touch listener splits raw events between a platform GestureDetector and the partial-swipe
 * detector, which reports taps and delete or edit actions. Taps and edits take the payment from
 * the chosen template and pass it, with the defaults bundle, to the host activity, which has to
 * implement RepeatPaymentCallbacks.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.adapters.UserTemplateAdapter;
import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;
import ru.cytanex.android.ui.utils.PartialSwipableGestureDetector;
import ru.cytanex.android.ui.utils.SuperGestureDetector;
import ru.cytanex.android.ui.widgets.DialogView;
import ru.cytanex.android.ui.widgets.templatesCategotyPicker.TemplatesCategoryPicker;
import ru.cytanex.api.http.PaymentTemplatesResponse;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Template;

import spike.utils.ResUtils;

public class UserPaymentsFragment extends BaseFragment implements View.OnTouchListener, SuperGestureDetector.Callback, PartialSwipableGestureDetector.ActionCallback,
        TemplatesCategoryPicker.Callback, OnReturnRefresher {

    /**
     * These action codes are handed to the swipe detector and come back in onActionClick, where
     * they separate delete from edit.
     */
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_EDIT = 2;

    @BindView(R.id.templates_list) public RecyclerView paymentsTypeList;
    @BindView(R.id.empty) public View empty;
    @BindView(R.id.category_picker) public TemplatesCategoryPicker categoryPicker;

    protected PartialSwipableGestureDetector partialGestureDetector;
    protected GestureDetector gestureDetector;
    private UserTemplateAdapter adapter;
    private RepeatPaymentCallbacks mCallbacks;

    @Inject public UserPaymentsPresenter _presenter;

    public static UserPaymentsFragment newInstance(Bundle diff) {
        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", diff);

        UserPaymentsFragment fragment = new UserPaymentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each detector is created only once per fragment instance, but the touch listener and action
     * callback are set again on every call; the swipe width passed in is 200 dp converted to
     * pixels for the screen density.
     */
    protected void setupDetectors() {
        if (partialGestureDetector == null) {
            partialGestureDetector = new PartialSwipableGestureDetector(
                    requireContext(),
                    paymentsTypeList,
                    ACTION_DELETE,
                    ACTION_EDIT,
                    ResUtils.dp2px(requireContext(), 200.0F));
            partialGestureDetector.setCallback(this);
        }
        if (gestureDetector == null) {
            // The partial-swipe detector serves as the listener, so gestures recognized here reach
            // it.
            gestureDetector = new GestureDetector(requireContext(), partialGestureDetector);
        }
        paymentsTypeList.setOnTouchListener(null);
        paymentsTypeList.setOnTouchListener(this);
        paymentsTypeList.setItemAnimator(null);
        partialGestureDetector.setOnActionClickCallback(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection is skipped when a presenter is already set, so reattaching keeps the same
        // presenter.
        if (_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        // The cast throws ClassCastException if the host does not implement
        // RepeatPaymentCallbacks.
        mCallbacks = (RepeatPaymentCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_templates_list, container, false);

        ButterKnife.bind(this, view);

        paymentsTypeList.addItemDecoration(new DividerItemDecoration(requireContext(), R.drawable.divider_horizontal));

        // ----- make request at first start
        startRequest();

        // The detectors need paymentsTypeList, so they are set up only after ButterKnife has bound
        // the views.
        setupDetectors();

        adapter = new UserTemplateAdapter(getContext());

        paymentsTypeList.setAdapter(adapter);

        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_user_payments);
    }

    @Override
    public void startRequest() {
        _presenter.loadTemplates(null, null);
    }

    public void onReceiveResult(PaymentTemplatesResponse response) {
        empty.setVisibility(View.GONE);
        paymentsTypeList.setVisibility(View.VISIBLE);
        // The picker appears only when there is more than one group; with a single group or none
        // it is hidden and the list's top margin drops to 0, so the list moves up into its space.
        if ((response.group != null) && (response.group.size() > 1)) {
            categoryPicker.setVisibility(View.VISIBLE);
            categoryPicker.setCategories(response.group);
            categoryPicker.setCallback(this);
        }
        else {
            categoryPicker.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) paymentsTypeList.getLayoutParams();
            lp.topMargin = 0;
        }
        adapter.setDataset(response.templates);
    }

    public void onReceiveEmpty() {
        empty.setVisibility(View.VISIBLE);
        categoryPicker.setVisibility(View.GONE);
        paymentsTypeList.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Up and cancel go to onUp so the partial-swipe detector sees the gesture end; every other
        // event goes through the GestureDetector.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            return partialGestureDetector.onUp(event);
        }

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onItemRemove(int position) {
        DialogView deleteTemplateDialog = new DialogView(requireContext());
        deleteTemplateDialog.setTitle(R.string.delete_template_title);
        deleteTemplateDialog.setMessage(R.string.delete_template_confirm);
        // The position is captured now, and the template at that index is read only when the
        // button is pressed; the presenter gets both and reports back through onReceiveDelete.
        deleteTemplateDialog.setPositiveButton(R.string.remove_template, v -> {
                _presenter.deleteTemplate(adapter.getDataset().get(position), position);
                deleteTemplateDialog.dismiss();
                });
        deleteTemplateDialog.setNegativeButton(R.string.delete_temlate_reject, deleteTemplateDialog::dismiss);
        deleteTemplateDialog.show();
    }

    @Override public void onItemTouched(int position) {
        if (mCallbacks != null) {
            Template template = adapter.getDataset().get(position);
            // A template not available for the API shows an error instead of opening a payment.
            if (!template.availableForApi) {
                onReceiveError(Collections.singletonList(new IsFrontApiError("\u0421\u043e\u0437\u0434\u0430\u043d\u0438\u0435 \u043f\u043b\u0430\u0442\u0435\u0436\u0430 \u043f\u043e \u0434\u0430\u043d\u043d\u043e\u043c\u0443 \u0448\u0430\u0431\u043b\u043e\u043d\u0443 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u0432 \u043c\u043e\u0431\u0438\u043b\u044c\u043d\u043e\u043c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438")));
                return;
            }
            // The template's name is copied into its payment so that the payment screen receives
            // it.
            template.payment.name = template.name;
            Bundle savedValues = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
            // A tap passes the defaults bundle unchanged; only editing adds template keys.
            mCallbacks.onRepeatPayment(template.payment, savedValues);
        }
    }

    public void onReceiveDelete(int position) {
        // Removes the row at the position reported back, which must still match the adapter's
        // list, and updates only that row.
        adapter.getDataset().remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onActionClick(int actionCode, int position) {
        if (actionCode == ACTION_DELETE) {
            onItemRemove(position);
        }
        else if (actionCode == ACTION_EDIT) {
            onItemEdit(position);
        }
    }

    private void onItemEdit(int position) {
        if (mCallbacks != null) {
            Template template = adapter.getDataset().get(position);
            template.payment.name = template.name;
            Bundle savedValues = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
            // The keys below go into a copy, so the defaults bundle shared with the payments menu
            // stays as it was for later taps.
            savedValues = savedValues == null ? new Bundle() : new Bundle(savedValues);
            // These keys mark the payment as a template edit and carry the template's id, name and
            // group id to the payment screen.
            savedValues.putBoolean("templateAction", true);
            savedValues.putString("extra_template_id", template.id);
            savedValues.putString("name", template.name);
            savedValues.putString("category_field", template.group.id);
            mCallbacks.onRepeatPayment(template.payment, savedValues);
        }

    }

    @Override
    public void onCategorySelected(String categoryId) {
        // Each pick reloads through the presenter with that category as the filter.
        _presenter.loadTemplates(null, categoryId);
    }

    @Override
    public void onReturnRefresh() {
        // Returning to the screen reloads with the picker's last category, so an active filter is
        // kept.
        _presenter.loadTemplates(null, categoryPicker.lastCategory);
    }
}
