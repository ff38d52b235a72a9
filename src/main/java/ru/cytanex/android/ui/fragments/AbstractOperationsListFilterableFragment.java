/*
 * Base fragment for a paged, date-filtered list of operations. onCreateView inflates the layout,
 * binds the views and installs the subclass's adapter and a load-more scroll listener. It takes
 * the date range from the picker when standalone, or keeps the one from setStartDateRange in tab
 * mode. Subclasses fetch pages in loadData; results come back through onReceiveResult, which
 * appends each page to the adapter, and errors through onReceiveError, and both clear the loading
 * indicators. mLoading and mDone gate further page requests. onViewCreated then sets up the
 * gesture interception and a custom left border on the detector.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.ModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.ui.utils.SuperGestureDetector;
import ru.cytanex.android.ui.widgets.DateRangePickerView;
import ru.cytanex.android.ui.widgets.InterceptableSwipeRefreshLayout;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;
import ru.cytanex.android.ui.widgets.ScrollListener;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Операции можно фильтровать и они идут постранично
 */

public abstract class AbstractOperationsListFilterableFragment<
        VH extends RecyclerView.ViewHolder,
        T extends ModelView
> extends BaseFragment
        implements
        OperationsDatePicker.Callback,
        InterceptableViewPager.Interceptor,
        InterceptableSwipeRefreshLayout.Interceptor,
        View.OnTouchListener,
        SuperGestureDetector.Callback,
        OnReturnRefresher
{

    /**
     * Обработчик клика
     */
    public interface Callback
    {
        /**
         * Called from the adapter click listener set in onCreateView. The host context is cast to
         * this interface in onAttach.
         */
        void onOperationItemClick(ModelView item);
    }

    /**
     * Argument key read in onAttach into mAccountNumber.
     */
    public static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";
    /**
     * Threshold used by onReceiveResult: a page with fewer items than this sets mDone. For
     * example, 20 items leave paging open, while 7 stop it.
     */
    protected static final int ITEM_LOAD_COUNT = 20;

    /**
     * Данные вьюхи
     */
    @BindView(R.id.list) public RecyclerView list;
    @BindView(R.id.empty) public TextView empty;
    @BindView(R.id.refresh) public InterceptableSwipeRefreshLayout refresh;
    @BindView(R.id.operations_date) public OperationsDatePicker datePicker;

    /**
     * Состояния приложения
     * {@link #mLoading} - идёт загрузка
     * {@link #mDone} - все записи получены
     */
    protected boolean mLoading = false;
    /**
     * Together they gate onLoadMore: no further page is requested while either is true.
     */
    protected boolean mDone = false;

    /**
     * Установленные границы дат
     * {@link #mStartDate} - от
     * {@link #mEndDate} - до
     * {@link #mFilter} - тип операций
     */
    protected Date mStartDate = null;
    protected Date mEndDate = null;
    /**
     * Passed unchanged to loadData and onDatePicked. In standalone mode it is read from the
     * picker's getFilter.
     */
    protected int mFilter = 0;

    /**
     * Номер счёта {@link #mAccountNumber}
     */
    @Nullable
    protected String mAccountNumber = null;

    /**
     * Настройка вкладок {@link #isTab}
     * {@link #isStartDestination} - флаг начального фрагмента
     */
    public boolean isTab = false;
    /**
     * When true, onCreateView calls onDatePicked with the current range at once. When false,
     * onCreateView starts no load.
     */
    public boolean isStartDestination = true;

    // Для работы навигации через жесты
    protected GestureDetector gestureDetector;
    protected SuperGestureDetector superGestureDetector;

    protected AbstractListAdapter<VH, T> mAdapter;
    /**
     * Set by a cast in onAttach. The click handler checks it for null before use.
     */
    protected Callback mCallbacks;

    public AbstractOperationsListFilterableFragment() {}

    @Override
    public boolean shouldInterceptPageChange(float dx, float dy, float x, float y)
    {
        // Returns true until setupDetectors has created the detector; after that the detector
        // decides.
        return superGestureDetector == null || superGestureDetector.shouldInterceptPageChange(dx, dy, x, y);
    }

    @Override
    public boolean shouldInterceptRefresh(float dx, float dy, float x, float y)
    {
        return superGestureDetector == null || superGestureDetector.shouldInterceptRefresh(dx, dy, x, y);
    }

    @Override
    public void onReturnRefresh()
    {
        // Re-runs the date-picked handling with the stored range and filter, so returning to the
        // screen reloads the same selection.
        onDatePicked(mStartDate, mEndDate, mFilter);
    }

    protected void setupDetectors()
    {
        if(refresh != null){
            refresh.setListener(this);
        }

        if(superGestureDetector == null) {
            superGestureDetector = new SuperGestureDetector(requireContext(), list, 1);
            superGestureDetector.setCallback(this);
        }

        if(gestureDetector == null) {
            // Настройка детекторов
            gestureDetector = new GestureDetector(requireContext(), superGestureDetector);
        }

        list.setOnTouchListener(null);
        list.setOnTouchListener(this);
        list.setItemAnimator(null);

        // Applied on every call, after the null-guarded creation, so the border is set even when
        // the detector already existed.
        superGestureDetector.setCustomLeftBorder(ResourceUtils.dpToPx(94, requireContext()));
    }

    /**
     * Код для перехвата вызова мотоинов элементов списка
     * @param view Объект вьюхи
     * @param motionEvent Действие с объектом
     * @return True, если действие обработано, в противном случае перекидываем дальше
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // При определённых типах операций с элементом списка - реагируем и в суперэтекторе
        if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            // Up and cancel bypass the GestureDetector. onUp's result is reported as consumed or
            // not.
            return superGestureDetector.onUp(motionEvent);
        }

        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        // The cast throws ClassCastException if the host context does not implement Callback.
        mCallbacks = (Callback) context;

        Bundle bundle = getArguments();

        // Without arguments mAccountNumber stays null. With arguments but no such key, getString
        // also yields null.
        if (bundle != null)
            mAccountNumber = bundle.getString(EXTRA_ACCOUNT_NUMBER);
    }

    /**
     * Only stores the values. In tab mode, onCreateView keeps them for the first onDatePicked
     * call, so they must be set before the view is created.
     */
    public void setStartDateRange(Date start, Date end, int filter)
    {
        mStartDate = start;
        mEndDate = end;
        mFilter = filter;
    }

    /**
     * Получить запись в позиции
     * @param position Позиция датасета
     * @return Объект записи или {@code null}
     */
    @Nullable
    protected T getItemByPosition(int position){
        // Bounds-checked against the adapter size, so -1 or a position equal to the size gives
        // null instead of an exception.
        if(position >= 0 && position < getAdapter().getDatasetSize()){
            return getAdapter().getDataset().get(position);
        } else{
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_operations, container, false);
        ButterKnife.bind(this, view);

        // The adapter is fetched once and stored. Paging and result handling use mAdapter from
        // here on.
        mAdapter = getAdapter();
        mAdapter.setOpListener((item, position) -> {
            if (mCallbacks != null) {
                // The item is cast to ModelView before being handed to the host.
                mCallbacks.onOperationItemClick((ModelView)item);
            }
        });

        list.setAdapter(mAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_horizontal) ;
        list.addItemDecoration(dividerItemDecoration);

        // Outside tab mode the picker sits above the list, so the refresh layout is pushed down 51
        // dp. The initial range and filter are read from the picker after setDate(MONTH). In tab mode
        // the range from setStartDateRange is kept.
        if(!isTab) {
            // Задаём отступ сверху для списка
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)refresh.getLayoutParams();
            layoutParams.setMargins(0, ResourceUtils.dpToPx(51, requireContext()), 0,0);

            // Устанавливаем базовое состояние календаря
            datePicker.setOpCallback(this);
            datePicker.setDate(DateRangePickerView.MONTH);

            mStartDate = datePicker.getStartTime();
            mEndDate = datePicker.getEndTime();
            mFilter = datePicker.getFilter();

        } else {
            // Убираем календарь
            datePicker.setVisibility(View.GONE);
        }

        if(isStartDestination){
            // In tab mode this uses whatever setStartDateRange stored, which stays null dates and
            // filter 0 if it was never called.
            onDatePicked(mStartDate, mEndDate, mFilter);
        }

        refresh.setOnRefreshListener(() -> {
            // Pull-to-refresh requests offset 0 with the current filter, then calls hideProgress
            // right after starting the load.
            loadData(0, mFilter);
            hideProgress();
        });

        refresh.setColorSchemeResources(R.color.primary);

        // An exception thrown during layout of the children is caught and dropped instead of
        // propagating out of the layout pass.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
                try
                {
                    super.onLayoutChildren(recycler, state);
                }
                catch (Exception ignored)
                {
                }
            }
        };

        list.addOnScrollListener(new ScrollListener(layoutManager) {
            @Override
            public void onLoadMore()
            {
                // Nothing is loaded while a load is flagged as running or after a short page set
                // mDone. The offset is the current dataset size, so 40 loaded items request from
                // offset 40.
                if(!mLoading && !mDone) {
                    loadData(mAdapter.getDatasetSize(), mFilter);
                    // The preload indicator is shown after loadData returns; onReceiveResult and
                    // onReceiveError hide it again.
                    mAdapter.showPreloadIndicator(true);
                }
            }
        });

        list.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupDetectors();
        // Forces left-to-right layout on the list whatever the locale's direction.
        list.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }


    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        // In tab mode the base toolbar update is skipped.
        if(!isTab)
            super.onUpdateToolbar(toolbar);
    }

    @Override
    public void startRequest()
    {
        // Loads the first page with the current filter.
        loadData(0, mFilter);
    }

    protected abstract AbstractListAdapter<VH, T> getAdapter();

    protected abstract Presenter getPresenter();

    /**
     * offset is the number of items already in the adapter, 0 for a fresh load. filter is mFilter.
     */
    protected abstract void loadData(int offset, int filter);

    protected abstract int getEmptyTextRes();

    public void onReceiveResult(List<T> items)
    {
        // A null list counts as 0 items and so also sets mDone. For example, 20 items keep mDone
        // false and 19 set it true.
        int count = items == null ? 0 : items.size();
        mDone = count < ITEM_LOAD_COUNT;

        if (items != null && !items.isEmpty()) {
            // New items are appended to the adapter's own list, and that same list is then passed
            // back through setDataset.
            List<T> dataset = mAdapter.getDataset();
            dataset.addAll(items);
            mAdapter.setDataset(dataset);
        }

        // The empty text appears only when loading is done and the list holds nothing. If the list
        // is empty but mDone is false, the empty view keeps its current visibility.
        if (mDone && mAdapter.getDatasetSize() == 0) {
            empty.setText(getEmptyTextRes());
            empty.setVisibility(View.VISIBLE);
        } else if (mAdapter.getDatasetSize() > 0) {
            empty.setVisibility(View.GONE);
        }

        // The loading state is reset after every result, including an empty or null one.
        mLoading = false;
        refresh.setRefreshing(false);
        mAdapter.showPreloadIndicator(false);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // Base error handling runs first, then the same reset as for a result, so onLoadMore may
        // request again.
        super.onReceiveError(errors);
        mLoading = false;
        refresh.setRefreshing(false);
        mAdapter.showPreloadIndicator(false);
    }


    public void setTab(){
        // Must be called before onCreateView, which reads isTab to choose between showing and
        // hiding the picker.
        isTab = true;
    }


    /**
     * Очистка данных списка
     */
    public void clearDataSet(){
        // The list is emptied in place and the adapter notified. mDone and the date range are left
        // unchanged.
        mAdapter.getDataset().clear();
        mAdapter.notifyDataSetChanged();
    }

}
