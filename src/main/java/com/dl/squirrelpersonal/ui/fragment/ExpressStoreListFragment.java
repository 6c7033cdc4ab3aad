/*
 * Lists stores around a position with pull-to-load paging. A position comes from the app's
 * location fix or from geocoding the address held by the presenter after a tap on the map image.
 * Either path stores the coordinates, resets pageIndex to 0, clears the rows, shows the progress
 * dialog and calls getCvsInfoList(true). A pull increments pageIndex and calls
 * getCvsInfoList(false). Pages are appended straight into cvsDistanceInfos, and a null or empty
 * page ends further loading.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.app.SquirrelPersonalApp;
import com.dl.squirrelpersonal.bean.CvsDistanceInfo;
import com.dl.squirrelpersonal.bean.CvsDistanceResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.CvsUserService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.adapter.ExpressStoreAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ExpressStoreList;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressStoreListFragment extends BasePresenterFragment<ExpressStoreList> implements OnGetGeoCoderResultListener, SquirrelPersonalApp.LocationCallback {
    private static final String TAG = ExpressStoreListFragment.class.getName();
    private ExpressStoreAdapter adapter;
    private GeoCoder geoCoder;
    private SquirrelPersonalApp app;
    /**
     * Coordinates used by every list request, narrowed to float from the location or geocode
     * result.
     */
    float longitude, latitude;
    /**
     * Zero-based page of the latest request; a failed pull load steps it back.
     */
    private int pageIndex;
    /**
     * Field initialized once per fragment instance and only cleared or appended, so a reused
     * adapter keeps pointing at it.
     */
    List<CvsDistanceInfo> cvsDistanceInfos = new ArrayList<>();

    public ExpressStoreListFragment() {
    }

    public static ExpressStoreListFragment newInstance() {
        return new ExpressStoreListFragment();
    }

    @Override
    protected Class<ExpressStoreList> getPresenterClass() {
        return ExpressStoreList.class;
    }

    @Override
    protected void onStopHook() {
        // Stops location updates; relies on app having been set in onBindVu.
        app.locationClient.stop();
    }

    @Override
    protected void onFinalDestroy() {
        geoCoder.destroy();
    }

    @Override
    protected void onBindVu() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        app = (SquirrelPersonalApp) getActivity().getApplication();
        app.setLocationCallback(this);
        app.startLocation();
        presenter.setListener(clickListener);
        // The adapter is created only on the first binding and reused on later ones, still over
        // the same cvsDistanceInfos.
        if (null == adapter) {
            adapter = new ExpressStoreAdapter(cvsDistanceInfos);
        }
        presenter.setAdapter(adapter);
    }

    ActionListener<Integer> clickListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
            // Only the map image and the pull view are handled; any other id is ignored.
            switch (viewId.intValue()) {
                case R.id.express_store_location_image: // 将选中地址在地图上进行地图展示
                    geocodeAddress(presenter.getPosition());
                    break;
                case R.id.system_message_pulliew: // 加载更多
                    pageIndex++;
                    getCvsInfoList(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The geocode runs 1000 ms later with an empty city, so only the address string guides the
     * search.
     */
    private void geocodeAddress(final String address) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The geocoder is checked again because the delayed task runs after the tap.
                if (geoCoder != null) {
                    geoCoder.geocode(new GeoCodeOption().city("").address(address));
                }
            }
        }, 1000);
    }

    /**
     * progressHasShowed is true for the first page after a new position, closing the dialog, and
     * false for pull loads, ending the pull view's refresh.
     */
    public void getCvsInfoList(final boolean progressHasShowed) {
        CvsUserService.getInstance().getCvsInfoList(longitude, latitude, pageIndex, new BaseNetService.NetServiceListener() {

            @Override
            public void successListener(Object o) {
                onStoresLoaded((CvsDistanceResultInfo) o);
            }

            // 当列表数据为空或没有下一页时，按钮取消加载更多
            public void onStoresLoaded(CvsDistanceResultInfo cvsDistanceResultInfo) {
                if (progressHasShowed) {
                    ProgressFragment.getInstance().dismiss();
                }
                // A null or empty page puts the presenter in its no-more-data state;
                // completeRefresh is not called in this branch and pageIndex keeps its advanced
                // value.
                if (cvsDistanceResultInfo.getCvsDistanceInfoList() == null || cvsDistanceResultInfo.getCvsDistanceInfoList().isEmpty()) {
                    presenter.setNoMoreData();
                } else {
                    // Appending at the current size keeps earlier pages above the new one.
                    cvsDistanceInfos.addAll(cvsDistanceInfos.size(), cvsDistanceResultInfo.getCvsDistanceInfoList());
                    adapter.notifyDataSetChanged();
                    presenter.completeRefresh();
                }
            }

            @Override
            public void errorListener(RespError respError) {
                if (progressHasShowed) {
                    ProgressFragment.getInstance().dismiss();
                } else {
                    presenter.completeRefresh();
                    // Steps back the page advanced for this load, so the next pull asks for it again.
                    if (pageIndex != 0) pageIndex--;
                }
                ToastUtils.showLong(respError.getMessage());
            }
        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showLong(getString(R.string.location_error));
        } else {
            longitude = (float) result.getLocation().longitude;
            latitude = (float) result.getLocation().latitude;
            pageIndex = 0;
            cvsDistanceInfos.clear();
            // The geocode path shows the dialog through getFragmentManager, while the location
            // path uses the activity's support fragment manager.
            ProgressFragment.getInstance().show(getFragmentManager(), TAG);
            getCvsInfoList(true);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showLong(getString(R.string.location_error));
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The fix can arrive before the presenter exists, and in that case it is dropped.
        if (bdLocation != null && presenter != null) {
            presenter.setPosition(bdLocation.getAddrStr());
            longitude = (float) bdLocation.getLongitude();
            latitude = (float) bdLocation.getLatitude();
            pageIndex = 0;
            cvsDistanceInfos.clear();
            ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
            getCvsInfoList(true);
        }
    }

}
