/*
 * Lists convenience stores around a position and lets the user pick one to order from. A position
 * comes from the app's location fix or from geocoding the address held by the presenter. Either
 * way the code stores the coordinates, sets pageIndex back to 0, clears cvsDistanceInfos, shows
 * the progress dialog and calls updateList(true). updateList does not touch the rows itself: it
 * posts each fetched page on the event bus under "CvsDistanceInfoList". setCvsDistanceInfoList
 * merges a page into the list the adapter reads. A tapped row that passes the delivery checks is
 * posted under "Shopkeeper".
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
import com.dl.squirrelpersonal.ui.ConvenientPersonalActivity;
import com.dl.squirrelpersonal.ui.adapter.CvsStoreAdapter;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ConvenientStoreList;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvenientStoreListFragment extends BasePresenterFragment<ConvenientStoreList> implements
        OnGetGeoCoderResultListener, SquirrelPersonalApp.LocationCallback {
    private final static String TAG = ConvenientStoreListFragment.class.getName();
    private CvsStoreAdapter listAdapter;
    private GeoCoder geoCoder;
    private SquirrelPersonalApp app;
    /**
     * Coordinates sent with every list request, narrowed from the double values of the location or
     * geocode result to float.
     */
    float longitude, latitude;
    /**
     * The single list the adapter is built over, so it is cleared and appended in place and never
     * reassigned.
     */
    List<CvsDistanceInfo> cvsDistanceInfos = new ArrayList<>();

    public static ConvenientStoreListFragment newInstance() {
        return new ConvenientStoreListFragment();
    }

    @Override
    protected Class<ConvenientStoreList> getPresenterClass() {
        return ConvenientStoreList.class;
    }

    @Override
    protected void afterResume() {
        ((ConvenientPersonalActivity) getActivity()).setBaseTitle(getResources().getString(R.string.func_convenient_store_title));
    }

    @Override
    protected void onStopHook() {
        // app is only assigned in onBindVu, so stopping relies on binding having run first.
        app.locationClient.stop();
    }

    @Override
    protected void onFinalDestroy() {
        geoCoder.destroy();
    }

    @Override
    protected void onBindVu() {
        // The callback is registered before startLocation so that the first fix reaches this
        // fragment, and the adapter is built over cvsDistanceInfos so later merges show up after
        // notifyDataSetChanged.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        app = (SquirrelPersonalApp) getActivity().getApplication();
        app.setLocationCallback(this);
        app.startLocation();
        presenter.setListener(clickListener);
        listAdapter = new CvsStoreAdapter(cvsDistanceInfos);
        presenter.setAdapter(listAdapter);
        presenter.initPullRefresh(getActivity());
    }

    /**
     * viewId is either one of the two view ids checked below or, for a tapped row, that row's
     * position in cvsDistanceInfos.
     */
    ActionListener<Integer> clickListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer viewId) {
            if (viewId.intValue() == R.id.store_location_image) { //地图展示
                // Geocodes the address the presenter shows, which onReceiveLocation sets from the
                // location fix.
                geocodeAddress(presenter.getPosition());
            } else if (viewId.intValue() == R.id.system_message_pulliew) { //加载更多
                // The page is advanced before the request; a failed pull load steps it back in
                // errorListener.
                pageIndex++;
                updateList(false);
            } else {
                // Any other value is unboxed and used as a list index, so it must lie within
                // cvsDistanceInfos.
                CvsDistanceInfo cvsDistanceInfo = cvsDistanceInfos.get(viewId);
                // Only an isDeliver of exactly 0 blocks ordering. For the rest, a store whose
                // distance is 1200 with a deliverDistance of 1000 is refused, while a distance of
                // 1000 is allowed because the test is strictly greater.
                if (cvsDistanceInfo.getCvsInfo().getIsDeliver() == 0) {//不接单
                    ToastUtils.showLong(getResources().getString(R.string.store_accounts_no_deliver_message));
                } else {
                    if (cvsDistanceInfo.getDistance() > cvsDistanceInfo.getCvsInfo().getDeliverDistance()) {//超出超市配送距离
                        ToastUtils.showLong(getResources().getString(R.string.store_accounts_deliverdistance_message));
                    } else {
                        OrderResults.ResultBase resultBase = new OrderResults.ResultBase("Shopkeeper");
                        resultBase.setPayload(cvsDistanceInfo.getCvsInfo());
                        eventBus.post(resultBase);
                    }
                }

            }
        }
    };

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // On failure only a toast is shown; the coordinates, page and rows stay as they were.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showLong(getString(R.string.location_error));
        } else {
            longitude = (float) result.getLocation().longitude;
            latitude = (float) result.getLocation().latitude;
            pageIndex = 0;
            cvsDistanceInfos.clear();
            ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
            updateList(true);
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showLong(getString(R.string.location_error));
        }
    }

    private void geocodeAddress(final String address) {
        // The geocode runs 100 ms later on the looper of the calling thread, with an empty city,
        // so only the address string guides the search.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                geoCoder.geocode(new GeoCodeOption().city("").address(address));
            }
        }, 100);
    }

    /**
     * Zero-based page of the most recent request, reset to 0 whenever a new position arrives.
     */
    int pageIndex = 0;

    /**
     * progressHasShowed is true for the first page after a new position, which closes the dialog,
     * and false for a pull load, which ends the pull view's refresh instead.
     */
    public void updateList(boolean progressHasShowed) {
        CvsUserService.getInstance().getCvsInfoList(longitude, latitude, pageIndex, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object o) {
                CvsDistanceResultInfo cvsDistanceResultInfo = (CvsDistanceResultInfo) o;
                if (progressHasShowed) {
                    ProgressFragment.getInstance().dismiss();
                } else {
                    presenter.completeRefresh();
                }
                OrderResults.ResultBase resultBase = new OrderResults.ResultBase("CvsDistanceInfoList");
                resultBase.setPayload(cvsDistanceResultInfo.getCvsDistanceInfoList());
                eventBus.post(resultBase);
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
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null && presenter != null) {
            presenter.setPosition(bdLocation.getAddrStr());
            longitude = (float) bdLocation.getLongitude();
            latitude = (float) bdLocation.getLatitude();
            pageIndex = 0;
            cvsDistanceInfos.clear();
            // This path shows the dialog through getFragmentManager, while the geocode path uses
            // the activity's support fragment manager.
            ProgressFragment.getInstance().show(getFragmentManager(), TAG);
            updateList(true);

        }
    }

    /**
     * Pull loading stays on only when a page holds at least 20 items, so 20 items allow another
     * pull and 19 end it. Page 0 replaces the rows and later pages are appended.
     */
    public void setCvsDistanceInfoList(List<CvsDistanceInfo> cvsDistanceInfoList) {
        presenter.setPullLoadEnabled(cvsDistanceInfoList.size() >= 20);
        if (pageIndex == 0) {
            cvsDistanceInfos.clear();
        }
        for (CvsDistanceInfo cvsDistanceInfo : cvsDistanceInfoList) {
            cvsDistanceInfos.add(cvsDistanceInfo);
        }
        listAdapter.notifyDataSetChanged();
    }
}
