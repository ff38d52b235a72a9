/*
 * Shows points of one chosen kind, or all kinds, either as a list or as map markers, and tab
 * buttons switch between the two views. The type passed to newInstance indexes TYPES for the
 * string sent to the presenter and TITLES for the screen title. When location permission is held,
 * loading fetches the location first: the presenter answers onReceiveLocation, which asks for the
 * points, and onReceiveObjects then stores them with their bounds and opens the list tab. Without
 * permission the points are requested with no location. The map draws from the same stored list
 * once it is ready or when the map tab opens.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.LandObjectAdapter;
import ru.cytanex.android.ui.presenters.NavigatorPresenter;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TerminalSchedule;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Terminal;

public class NavigatorFragment extends BaseFragment implements OnMapReadyCallback {
    private static final int TAB_LIST = 0;
    private static final int TAB_MAP = 1;

    /**
     * Index 0 is null, so TYPE_ALL sends a null type to the presenter; entries line up with the
     * TYPE_ constants and with TITLES, e.g. TYPE_ATM = 2 gives "atm" and R.string.title_atm.
     */
    public static final String[] TYPES = new String[]{null, "terminal", "atm", "branch", "box_office", "ppp", "pvn"};

    public static final int[] TITLES = new int[] {
            R.string.title_land_object,
            R.string.title_terminals,
            R.string.title_atm,
            R.string.title_branches,
            R.string.title_box_office,
            R.string.title_ppp,
            R.string.title_pvn
    };

    public static final int TYPE_ALL = 0;
    public static final int TYPE_TERMINAL = 1;
    public static final int TYPE_ATM = 2;
    public static final int TYPE_BRANCH = 3;
    public static final int TYPE_BOX_OFFICE = 4;
    public static final int TYPE_PPP = 5;
    public static final int TYPE_PVN = 6;

    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Starts empty rather than null so updateMap can loop over it before any data arrives;
     * onReceiveObjects replaces it as a whole.
     */
    private List<Terminal> mObjects = Collections.emptyList();
    private LandObjectAdapter mAdapter;
    /**
     * Own position, used once to centre the map when no bounds are pending, then cleared.
     */
    private LatLng mMyLocation;
    /**
     * Area covering the received points; the first camera change after updateMap uses it once and
     * then sets it to null.
     */
    private LatLngBounds mBounds;
    private GoogleMap mGoogleMap;
    private BitmapDescriptor mIconAtm;
    private BitmapDescriptor mIconMarker;
    private int mType = TYPE_ALL;
    /**
     * Tab currently shown, or -1 for none, so selectFragment can skip a repeat selection and can
     * also be forced to redraw.
     */
    private int mSelectedId = -1;
    /**
     * Becomes true once onMapReady has run; setupMapView only redraws markers after that.
     */
    private boolean mMapReady = false;

    @BindView(R.id.empty) public TextView empty;
    @BindView(R.id.list) public ListView list;
    @BindView(R.id.map) public MapView map;
    @BindView(R.id.layout_error) public View layoutError;
    @BindView(R.id.text_error) public TextView error;
    @BindView(R.id.tabs) public View tabs;
    @BindView(R.id.nav_list) public View navList;
    @BindView(R.id.nav_map) public View navMap;

    @Inject public NavigatorPresenter _presenter;

    /**
     * Nothing checks the range, so callers must pass 0 to 6: mType indexes TYPES and TITLES
     * directly.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LandObjectType {}

    /**
     * The type goes into the arguments so it survives re-creation; onCreateView reads it back and
     * falls back to TYPE_ALL.
     */
    public static NavigatorFragment newInstance(@LandObjectType int type) {
        final Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);

        NavigatorFragment fragment = new NavigatorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only when no presenter is set, but attaches on every attach so the presenter can
        // call back into this fragment.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with attach in onAttach so the presenter stops calling into a detached fragment.
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_navigator, container, false);
        ButterKnife.bind(this, view);

        // An empty state list removes the list's default pressed and selected highlight.
        list.setSelector(new StateListDrawable());
        // MapView needs every lifecycle call forwarded; onResume, onPause and onDestroy below
        // complete the set.
        map.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mType = args.getInt(EXTRA_TYPE, TYPE_ALL);
        }
        // Loading starts on every view creation, after mType has been read.
        startRequest();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
        // Requested on each resume, so onMapReady and a marker redraw run again each time the
        // fragment returns.
        map.getMapAsync(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    public String getTitle() {
        return getString(TITLES[mType]);
    }

    @Override
    public void startRequest() {
        // With permission the location comes first and the points follow in onReceiveLocation;
        // otherwise the permission request is shown and onRequestPermissionsResult continues.
        if (PermissionUtils.checkLocation(getActivity())) {
            _presenter.getLocation(TYPES[mType]);
        } else {
            PermissionUtils.requestLocation(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String type = TYPES[mType];
        // A single granted permission is enough; on refusal the points still load, just with no
        // position to centre on.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            _presenter.getLocation(type);
        } else {
            _presenter.getTerminals(type);
        }
    }

    public void selectFragment(int idx) {
        // Selecting the tab already shown does nothing; onReceiveObjects sets mSelectedId to -1
        // first so that fresh data is always redrawn.
        if (mSelectedId == idx) {
            return;
        }

        mSelectedId = idx;

        switch (idx) {
            case TAB_LIST: {
                setupListView();
                break;
            }
            case TAB_MAP: {
                setupMapView();
                break;
            }
        }

        updateTabButtons();
    }

    private void updateTabButtons() {
        // Only the list id is tested, so every other id marks the map button as selected.
        boolean selectList = mSelectedId == TAB_LIST;

        navList.setSelected(selectList);
        navMap.setSelected(!selectList);
    }

    private void setupListView() {
        map.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);

        // A null or empty list shows the empty message in place of the list.
        if (mObjects == null || mObjects.isEmpty()) {
            empty.setText(R.string.list_empty);
            empty.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            // The adapter is built once for each list received.
            if (mAdapter == null) {
                mAdapter = new LandObjectAdapter(getContext(), mObjects);
                list.setAdapter(mAdapter);
            }

            list.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    private void setupMapView() {
        layoutError.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        map.setVisibility(View.VISIBLE);

        // Before the map is ready there is nothing to draw on; onMapReady draws when it arrives.
        if (mMapReady) {
            updateMap();
        }
    }

    /**
     * Clearing mAdapter makes setupListView build an adapter for the new list, and resetting
     * mSelectedId lets the list tab be selected again even if it is already shown. The tabs are
     * enabled again here after onReceiveError disabled them.
     */
    public void onReceiveObjects(List<Terminal> objects, LatLngBounds bounds) {
        mObjects = objects;
        mBounds = bounds;
        mAdapter = null;
        mSelectedId = -1;

        navList.setEnabled(true);
        navMap.setEnabled(true);
        selectFragment(TAB_LIST);
    }

    public void onReceiveLocation(LatLng latLng) {
        mMyLocation = latLng;
        // The location only serves to centre the camera; the points are then requested for the
        // same type.
        _presenter.getTerminals(TYPES[mType]);
    }

    @OnClick(R.id.retry)
    public void onRetryClick(View retry) {
        startRequest();
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> apiError) {
        // Both tabs are disabled so neither can show views with no data behind them;
        // onReceiveObjects enables them again. Only the first error's text is shown.
        navList.setEnabled(false);
        navMap.setEnabled(false);

        empty.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        map.setVisibility(View.GONE);

        error.setText(apiError.get(0).text);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMapReady = true;
        mGoogleMap = googleMap;

        // Tilt gestures are off and zoom buttons are on.
        UiSettings settings = mGoogleMap.getUiSettings();
        settings.setTiltGesturesEnabled(false);
        settings.setZoomControlsEnabled(true);

        final Drawable atm = ContextCompat.getDrawable(getContext(), R.drawable.ic_map_atm);
        final Drawable marker = ContextCompat.getDrawable(getContext(), R.drawable.ic_map_marker);

        mIconAtm = getMarkerIconFromDrawable(atm);
        // Both icons are rebuilt on every map ready, before updateMap places markers with them.
        mIconMarker = getMarkerIconFromDrawable(marker);

        updateMap();
    }

    @OnClick(R.id.nav_list)
    public void onNavListButtonClick() {
        selectFragment(TAB_LIST);
    }

    @OnClick(R.id.nav_map)
    public void onNavMapButtonClick() {
        selectFragment(TAB_MAP);
    }

    @SuppressWarnings({"MissingPermission"})
    private void updateMap() {
        // setupMapView calls this only after mMapReady is set, but it still returns early while no
        // map object exists.
        if (mGoogleMap == null) {
            return;
        }

        // The my-location layer turns on only when permission is held; this runtime check replaces
        // the lint check that the annotation silences.
        if (PermissionUtils.checkLocation(getActivity())) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        mGoogleMap.setInfoWindowAdapter(new TerminalInfoAdapter());
        // Tapping an info window switches to the list, then expands and scrolls to the same
        // terminal; the list is selected first so that the adapter exists for the stored list.
        mGoogleMap.setOnInfoWindowClickListener(marker -> {
            Terminal terminal = (Terminal) marker.getTag();
            if (terminal != null) {
                selectFragment(TAB_LIST);

                // Markers carry the same Terminal objects stored in mObjects, so indexOf finds the
                // matching row.
                int position = mObjects.indexOf(terminal);
                if (position != -1) {
                    mAdapter.setPanelExpanded(position, true);
                    list.setSelection(position);
                }
            }
        });

        // Fitting the bounds waits for the first camera change, by which time the map has been
        // laid out, as a bounds update given only padding needs; the listener then removes itself
        // and clears mBounds, so the fit happens once per received list. Only when no bounds are
        // pending is the camera centred on the own position at zoom 15, and that also happens
        // once.
        if (mBounds != null) {
            mGoogleMap.setOnCameraChangeListener(cameraPosition -> {
                // The 40 dp padding keeps edge markers away from the map border.
                final int padding = ResourceUtils.dpToPx(40, getContext());

                CameraUpdate camera = CameraUpdateFactory.newLatLngBounds(mBounds, padding);
                mGoogleMap.moveCamera(camera);

                mGoogleMap.setOnCameraChangeListener(null);
                mBounds = null;
            });
        } else if (mMyLocation != null) {
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(mMyLocation, 15);
            mGoogleMap.moveCamera(camera);

            mMyLocation = null;
        }

        // All earlier markers are removed, so repeated calls redraw the markers rather than
        // duplicate them.
        mGoogleMap.clear();
        for (Terminal terminal : mObjects) {
            // Points without coordinates get no marker but stay in the list.
            if (terminal.dimension == null) {
                continue;
            }

            LatLng latLng = new LatLng(terminal.dimension.latitude, terminal.dimension.longitude);

            BitmapDescriptor icon;
            float anchorV;

            // A case-insensitive "atm" type id picks the ATM icon; each icon has its own vertical
            // anchor, and the horizontal anchor 0.5 centres the icon on the point.
            if ("atm".equalsIgnoreCase(terminal.typeId)) {
                icon = mIconAtm;
                anchorV = 0.805f;
            } else {
                icon = mIconMarker;
                anchorV = 0.775f;
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(icon)
                    .title(terminal.type)
                    .anchor(0.5F, anchorV)
                    .snippet(getSnippet(terminal));

            Marker marker = mGoogleMap.addMarker(markerOptions);
            // The tag lets the info-window click find the terminal again.
            marker.setTag(terminal);
        }
    }

    /**
     * Builds the info-window text from the address, an optional "city, region" line, a schedule
     * block and the phones, all separated by newlines; for example city A with region B gives "A,
     * B", and city A with no region gives "A".
     */
    private String getSnippet(Terminal terminal) {
        String snippet = terminal.address + "\n";

        String location = "";

        if (terminal.city != null) {
            location += terminal.city;
        }

        if (terminal.region != null) {
            if (!location.isEmpty()) {
                location += ", ";
            }

            location += terminal.region;
        }

        if (!location.isEmpty()) {
            snippet += location + "\n";
        }

        // A schedule that fails to parse is left out and only logged, so one bad record does not
        // lose the rest of the snippet.
        try {
            TerminalSchedule schedule = TerminalSchedule.parse(terminal.operationTime);
            snippet += "\n" + schedule.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null or empty phones are skipped.
        if (terminal.phones != null && !"".equals(terminal.phones)) {
            snippet += "\n\n" + terminal.phones;
        }

        return snippet;
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, since the marker icon is
     * built from a bitmap; createBitmap needs a positive width and height.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Because getInfoWindow returns null, the map keeps its default frame and fills it with
     * getInfoContents, a layout showing the marker title and the multi-line snippet.
     */
    private class TerminalInfoAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.map_info_window, null, false);
            TextView text_type = (TextView) view.findViewById(R.id.text_type);
            TextView text_info = (TextView) view.findViewById(R.id.text_info);

            text_type.setText(marker.getTitle());
            text_info.setText(marker.getSnippet());

            return view;
        }
    }
}
