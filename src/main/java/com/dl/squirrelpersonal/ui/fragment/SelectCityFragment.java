/*
 * Lists the supported cities for the user to pick from, and starts location updates through the
 * application alongside. onBindVu requests the city list using the stored update timestamp. The
 * response is copied with pinyin sort letters and sorted; cities flagged isChoose 1 form the hot
 * list; and a located city whose name matches a server city takes that city's code. The adapter
 * then gets either the located city plus hot and full lists, or just the two lists. The response
 * and its timestamp are stored in preferences. A location fix may arrive before or after the list,
 * and both paths match it by name. Tapping a city stores it in the session, then either opens
 * MainActivity on first run or returns result 111.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.dl.squirrelpersonal.app.SquirrelPersonalApp;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.bean.CityResultInfo;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.netservice.BaseConfigureService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.adapter.CityAdapter;
import com.dl.squirrelpersonal.ui.delivery.SelectCityPresenter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.util.PinyinUtils;
import com.dl.squirrelpersonal.util.CityComparator;
import com.dl.squirrelpersonal.util.PreferenceStore;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SelectCityFragment extends BasePresenterFragment<SelectCityPresenter> implements SquirrelPersonalApp.LocationCallback {

    /**
     * Used as the tag of the progress dialog.
     */
    private static final String TAG = SelectCityFragment.class.getName();
    /**
     * Hot cities, the subset of sortedCities whose isChoose is 1.
     */
    private List<City> cities = new ArrayList<City>();
    /**
     * Every city from the last response in sorted order; it stays empty until the first response,
     * so an earlier location fix matches nothing.
     */
    private List<City> sortedCities = new ArrayList<City>();
    private CityComparator comparator;
    private CityAdapter cityAdapter;
    /**
     * Built from each location fix; its code is replaced by the server's code when a server city
     * has the same name.
     */
    private City currentCity = null;
    private SquirrelPersonalApp app;

    ActionListener<ListenerCallBackBean> listener = new ActionListener<ListenerCallBackBean>() {
        @Override
        public void onAction(ListenerCallBackBean event) {
            if (event != null) {
                if ("side_bar".equals(event.getKey())) {

                    // The side-bar letter's first character is mapped to a section position, and
                    // -1 means no city has that letter.
                    int pos = cityAdapter.getPositionForSection(((String) event.getContent()).charAt(0));
                    if (pos != -1) {

                        if (cityAdapter.getLocatedCity() != null) {
                            // Skips the extra row taken by the located city, which the adapter
                            // shows only when the server lists it.
                            pos = pos + 1;
                        }

                        // Adds the hot-city count to the section position. For example, with 5 hot
                        // cities, section position 12 and a located city, 13 + 5 selects row 18.
                        int positionToSelect = cities.size() + pos;
                        presenter.setSelection(positionToSelect);
                    }

                } else if ("list_item".equals(event.getKey())) {
                    int pos = (Integer) event.getContent();

                    // A null item leaves the session city unchanged, but the screen still closes.
                    City city = (City) cityAdapter.getItem(pos);
                    if (city != null) {
                        SessionManager.getInstance().setCity(city);

                    }

                    // On first run the guide flag is set after MainActivity is opened; later
                    // visits return result code 111 to the caller instead.
                    if (!CommonUtils.isGuideShown()) {
                        Intent intent = new Intent(getActivity(),MainActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        CommonUtils.setGuideShown(true);

                    } else {
                        getActivity().setResult(111);
                        getActivity().finish();
                    }

                }

            }

        }
    };


    /**
     * 复制城市列表，并按城市名拼音首字母设置排序字母
     */
    private List<City> buildCityList(List<City> cityList) {
        // Copies only the name, code and isChoose of each city. The sort letter is the first
        // pinyin character when it is A–Z; anything else, including a lowercase letter, becomes
        // "#". A null input yields an empty list.
        List<City> copies = new ArrayList<>();
        if (cityList != null) {
            for (int i = 0; i < cityList.size(); i++) {
                City copy = new City();
                copy.setName(cityList.get(i).getName());
                copy.setCode(cityList.get(i).getCode());
                copy.setIsChoose(cityList.get(i).getIsChoose());
                String pinyin = PinyinUtils.getPinyin(cityList.get(i).getName());
                String sortString = pinyin.substring(0, 1);
                if (sortString.matches("[A-Z]")) {
                    copy.setSortLetters(sortString);
                } else {
                    copy.setSortLetters("#");
                }
                copies.add(copy);
            }
            return copies;
        } else {
            return copies;
        }
    }

    /**
     * 从服务器检索城市列表
     */
    private void loadCities(long updateTimeStamp) {

        // A timestamp of 0 is sent when none has been stored yet.
        BaseConfigureService.getInstance().getSupportCities(updateTimeStamp, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object result) {
                CityResultInfo cityResultInfo = (CityResultInfo) result;
                ProgressFragment.getInstance().dismiss();

                // Sorting needs the comparator created in onBindVu, which happens before this
                // request is issued.
                sortedCities = buildCityList(cityResultInfo.getCityList());

                Collections.sort(sortedCities, comparator);
                cities.clear();

                boolean locationMatched = false;

                for (Iterator<City> iterator = sortedCities.iterator(); iterator.hasNext(); ) {
                    City city = iterator.next();
                    if (city.getIsChoose() == 1) {
                        cities.add(city);
                    }

                    // The loop does not break, so every city is tested for the hot list, and the
                    // last name match would set the code.
                    if (currentCity != null && city.getName().equals(currentCity.getName())) {
                        currentCity.setCode(city.getCode());//将服务器分配的城市Code传给定位城市
                        locationMatched = true;
                    }
                }

                // The located city is given to the adapter only when the server lists a city of
                // that name.
                if (locationMatched) {
                    cityAdapter.setAllCities(currentCity, cities, sortedCities);
                } else {
                    cityAdapter.setHotAndCities(cities, sortedCities);
                }

                //将服务器返回的信息存储到本地
                PreferenceStore store = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
                // The stored timestamp is sent with the next request in onBindVu.
                store.put("city_updateTimestamp", cityResultInfo.getUpdateTimestamp());
                store.put("city_result_info", cityResultInfo);
                store.commit();
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLong(error.getMessage());

            }

        });
    }

    public static SelectCityFragment newInstance() {
        return new SelectCityFragment();
    }

    @Override
    protected Class<SelectCityPresenter> getPresenterClass() {
        return SelectCityPresenter.class;
    }

    @Override
    protected void onStopHook() {
        // Location updates stop whenever the fragment stops; they restart only when onBindVu runs
        // again.
        app.locationClient.stop();//关闭定位服务
    }

    @Override
    protected void onBindVu() {

        app = (SquirrelPersonalApp) getActivity().getApplication();
        // The callback is registered before location starts, so the first fix is not missed.
        app.setLocationCallback(this);
        app.startLocation();//开启定位服务

        comparator = new CityComparator();
        // On first bind sortedCities is empty, so the adapter starts empty until the response
        // fills it.
        cityAdapter = new CityAdapter(buildCityList(sortedCities));
        // Carries over a location fix that arrived before this bind.
        if (currentCity != null) {
            cityAdapter.setLocatedCity(currentCity);
        }
        presenter.setAdapter(cityAdapter);

        presenter.setActionListener(listener);

        ProgressFragment.getInstance().show(getFragmentManager(), TAG);

        // No timestamp is stored on first run, so the null result becomes 0.
        Long updateTimeStamp = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE).get("city_updateTimestamp", Long.class);

        if (updateTimeStamp == null) {
            updateTimeStamp = 0L;
        }

        loadCities(updateTimeStamp);

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each fix replaces currentCity with the located name and code; the adapter is updated
        // only when that name matches a listed city.
        currentCity = new City();
        currentCity.setName(bdLocation.getCity());
        currentCity.setCode(bdLocation.getCityCode());//城市Code
        boolean locationMatched = false;
        for (Iterator<City> iterator = sortedCities.iterator(); iterator.hasNext(); ) {
            City city = iterator.next();
            if (currentCity != null && city.getName().equals(currentCity.getName())) {
                currentCity.setCode(city.getCode());//服务器端给的城市Code
                locationMatched = true;
                break;
            }
        }
        if (cityAdapter != null && locationMatched) {
            cityAdapter.setLocatedCity(currentCity);
        }
    }
}
