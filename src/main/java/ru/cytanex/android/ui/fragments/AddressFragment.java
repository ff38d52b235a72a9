/*
 * Loads the terminals and shows them either in a list tab or on a map tab. startRequest asks the
 * presenter for the location when the permission is held, and otherwise requests the permission; a
 * refusal leads straight to the terminal request. onReceiveLocation keeps the location and asks
 * for the terminals, and onReceiveObjects stores terminals and bounds and shows the current tab.
 * The map is drawn when it is ready and the map tab is shown, whichever happens last. mBounds and
 * mMyLocation each move the camera once and are then cleared.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.LandObjectAdapter;
import ru.cytanex.android.ui.presenters.AddressPresenter;
import ru.cytanex.android.ui.presenters.AddressPresenter.ViewType;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Terminal;

/**
 * Branches and ATMs, nearest first when the location is known, as a list or on a map.
 */
public class AddressFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Public so the injector can set it; it is injected on the first attach only, but attached on
     * every attach and detached on detach.
     */
    @Inject
    public AddressPresenter _presenter;

    private TabLayout mTabs;
    private ListView mList;
    private MapView mMap;
    private TextView mEmpty;
    private View mLayoutError;
    private TextView mError;

    /**
     * Starts empty rather than null, so show and updateMap work before the first load.
     */
    private List<Terminal> mObjects = Collections.emptyList();
    /**
     * Centres the map only when no bounds are pending; it is cleared once it has been used.
     */
    private LatLng mMyLocation;
    /**
     * Taken and cleared by updateMap, so each load fits the camera to the bounds once.
     */
    private LatLngBounds mBounds;
    /**
     * Null until onMapReady and again after onDestroyView; updateMap does nothing while it is
     * null.
     */
    private GoogleMap mGoogleMap;
    private ViewType mViewType = ViewType.LIST;

    public static AddressFragment newInstance() {
        return new AddressFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard keeps an already injected fragment from being injected again when it attaches
        // again.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        mTabs = view.findViewById(R.id.address_tabs);
        mList = view.findViewById(R.id.list);
        mMap = view.findViewById(R.id.map);
        mEmpty = view.findViewById(R.id.empty);
        mLayoutError = view.findViewById(R.id.layout_error);
        mError = view.findViewById(R.id.text_error);
        // Retry repeats the whole permission and location check, not only the terminal request.
        view.findViewById(R.id.retry).setOnClickListener(v -> startRequest());

        // Tab i is ViewType.values()[i].
        for (String text : ViewType.getList()) {
            mTabs.addTab(mTabs.newTab().setText(text));
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(ViewType.values()[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The MapView needs onCreate before the onResume, onPause and onDestroy calls forwarded
        // below; no saved state is passed to it.
        mMap.onCreate(null);
        // The load starts each time the view is created.
        startRequest();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMap.onResume();
        // Asked on every resume; onMapReady then stores the map and redraws it if the map tab is
        // showing.
        mMap.getMapAsync(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMap.onDestroy();
        // Dropped so that updateMap and the pending camera callback stop touching the destroyed
        // map.
        mGoogleMap = null;
    }

    @Override
    public String getTitle() {
        return getString(R.string.address_title);
    }

    /**
     * Without the location permission the objects come unsorted.
     */
    @Override
    public void startRequest() {
        mLayoutError.setVisibility(View.GONE);
        if (PermissionUtils.checkLocation(getActivity())) {
            _presenter.getLocation();
        } else {
            PermissionUtils.requestLocation(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any granted permission is enough; a count of zero falls back to loading the terminals
        // without a location, so they stay unsorted.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            _presenter.getLocation();
        } else {
            _presenter.getTerminals();
        }
    }

    public void onReceiveLocation(LatLng latLng) {
        mMyLocation = latLng;
        _presenter.getTerminals();
    }

    public void onReceiveObjects(List<Terminal> objects, LatLngBounds bounds) {
        mObjects = objects;
        mBounds = bounds;
        // A new adapter is built for each load.
        mList.setAdapter(new LandObjectAdapter(getContext(), mObjects));
        // An error hides the tabs; they come back with the data.
        mTabs.setVisibility(View.VISIBLE);
        show(mViewType);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        hideProgress();
        mTabs.setVisibility(View.GONE);
        mList.setVisibility(View.GONE);
        mMap.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        // Shows only the first error's text; errors must hold at least one entry.
        mError.setText(errors.get(0).text);
        mLayoutError.setVisibility(View.VISIBLE);
    }

    private void show(ViewType viewType) {
        mViewType = viewType;
        boolean list = viewType == ViewType.LIST;
        mLayoutError.setVisibility(View.GONE);
        mMap.setVisibility(list ? View.GONE : View.VISIBLE);
        // On the list tab, exactly one of the list and the empty text is shown, depending on
        // whether any terminal came back; on the map tab, both are hidden.
        mList.setVisibility(list && !mObjects.isEmpty() ? View.VISIBLE : View.GONE);
        mEmpty.setVisibility(list && mObjects.isEmpty() ? View.VISIBLE : View.GONE);
        if (!list) {
            // Markers are drawn only while the map tab is shown; onMapReady covers the case where
            // the map arrives later.
            updateMap();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        // An info window opens its object in the list.
        mGoogleMap.setOnInfoWindowClickListener(marker -> {
            // The marker's tag is the Terminal set in updateMap; -1, meaning the terminal is not
            // in mObjects, does nothing.
            int position = mObjects.indexOf((Terminal) marker.getTag());
            if (position != -1) {
                // Switching from the map to the list tab fires the tab listener, which calls show
                // and makes the list visible before the row is expanded and scrolled to.
                mTabs.selectTab(mTabs.getTabAt(ViewType.LIST.ordinal()));
                ((LandObjectAdapter) mList.getAdapter()).setPanelExpanded(position, true);
                mList.setSelection(position);
            }
        });
        if (mViewType == ViewType.MAP) {
            updateMap();
        }
    }

    @SuppressWarnings({"MissingPermission"})
    private void updateMap() {
        if (mGoogleMap == null) {
            return;
        }
        // Clearing first keeps markers from doubling when the tab is shown again or the map
        // becomes ready again.
        mGoogleMap.clear();
        if (PermissionUtils.checkLocation(getActivity())) {
            // Turned on only while the permission is held, which is what the MissingPermission
            // suppression rests on.
            mGoogleMap.setMyLocationEnabled(true);
        }
        for (Terminal terminal : mObjects) {
            // Terminals without coordinates appear in the list but get no marker.
            if (terminal.dimension != null) {
                mGoogleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(terminal.dimension.latitude, terminal.dimension.longitude))
                        .title(terminal.type)
                        .snippet(terminal.address))
                        .setTag(terminal);
            }
        }
        // The bounds need the map's size, so they are applied once the map is laid out.
        if (mBounds != null) {
            // Copied to a local and cleared, so the fit to the bounds happens once per load.
            LatLngBounds bounds = mBounds;
            mBounds = null;
            mGoogleMap.setOnMapLoadedCallback(() -> {
                if (mGoogleMap != null) {
                    // The 40 dp padding keeps edge markers off the map's border; the null check
                    // covers a map destroyed before it finished loading.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, ResourceUtils.dpToPx(40, getContext())));
                }
            });
        } else if (mMyLocation != null) {
            // Zoom level 15 around the user; the location is then cleared, so each received
            // location moves the camera only once.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMyLocation, 15));
            mMyLocation = null;
        }
    }
}
