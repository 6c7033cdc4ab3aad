/*
 * Builds the home tab. On bind it gives a banner adapter and a section adapter to the HomeFragment
 * presenter, then sends three asynchronous HomePageService requests for banner ads, home sections
 * and investment pictures. Each success callback pushes its result into the matching adapter. Taps
 * on the function entries arrive through an ActionListener and open the matching screens. The one
 * entry that needs a login stores its id and a pending flag, so afterResume can replay the tap
 * once the user comes back logged in.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AdvertInfo;
import com.dl.squirrelpersonal.bean.HomeADResultInfo;
import com.dl.squirrelpersonal.bean.HomeSectionInfo;
import com.dl.squirrelpersonal.bean.HomeSectionResultInfo;
import com.dl.squirrelpersonal.bean.InvestmentResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.HomePageService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.BroadBandActivity;
import com.dl.squirrelpersonal.ui.BuyPartActivity;
import com.dl.squirrelpersonal.ui.BuyPhoneActivity;
import com.dl.squirrelpersonal.ui.ConvenientPersonalActivity;
import com.dl.squirrelpersonal.ui.ExpressPersonalActivity;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.RechargePaymentActivity;
import com.dl.squirrelpersonal.ui.SameCityActivity;
import com.dl.squirrelpersonal.ui.SelectNumberActivity;
import com.dl.squirrelpersonal.ui.adapter.BannerAdapter;
import com.dl.squirrelpersonal.ui.adapter.HomeSectionAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.HomeFragment;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TabHomeFragment extends BasePresenterFragment<HomeFragment> {

    /**
     * Starts empty so the section adapter has a list to hold when it is built. The whole list is
     * replaced by the server's list when the sections request succeeds.
     */
    private List<HomeSectionInfo> sectionList = new ArrayList<>();

    private HomeSectionAdapter homeSectionAdapter;
    private BannerAdapter homeBannerAdapter;
    private boolean isScrollToTop = true;

    /**
     * Handed to the presenter in onBindVu, it forwards each tapped view id to onFunctionalClick.
     */
    ActionListener<Integer> functionalClickListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer id) {
            onFunctionalClick(id);
        }
    };
    /**
     * Recorded on every tap, but afterResume only reads it while pendingLogin is set.
     */
    private int selectedFunctionId;
    /**
     * Set only when functional_seven is tapped while logged out. The next resume clears it whether
     * or not the login succeeded.
     */
    private boolean pendingLogin = false;

    public static TabHomeFragment newInstance() {
        return new TabHomeFragment();
    }

    @Override
    protected Class<HomeFragment> getPresenterClass() {
        return HomeFragment.class;
    }

    @Override
    protected void afterResume() {
        // Continue the function that required a login once the user is back and logged in
        if (pendingLogin) {
            // The flag is cleared before the login check, so a user who backs out of the login
            // screen does not get the tap replayed on later resumes.
            pendingLogin = false;
            if (SessionManager.getInstance().isLoggedIn())
                onFunctionalClick(selectedFunctionId);
        }
        // Defaults to true. After setScrollToTop(false), later resumes keep the current scroll
        // position.
        if (isScrollToTop)
            presenter.scrollToTop();
    }

    @Override
    public void onBindVu() {
        // The banner adapter has to exist before loadHomeAd runs, because that request's success
        // callback writes its URLs into this adapter.
        homeBannerAdapter = new BannerAdapter(getActivity());
        presenter.setBannerAdapter(homeBannerAdapter);

        // The argument is passed unchanged to getHomeAD as the ad position.
        loadHomeAd(2);

        loadHomeSections();
        loadInvestmentPicture();

        // Built over the current sectionList, which is still the initial empty list, and given
        // this fragment. The sections callback later swaps in the loaded list through setSections.
        homeSectionAdapter = new HomeSectionAdapter(getActivity(), sectionList, this);
        presenter.setGoodsAdapter(homeSectionAdapter);
        presenter.setCallback(functionalClickListener);
    }


    /**
     * Requests the ads for the given position. On success, each ad's image path is converted with
     * CommonUtils.buildUrl, and the banner's URLs are replaced by that list in one setUrls call.
     * On failure the error message is shown as a long toast.
     */
    private void loadHomeAd(int position) {
        final List<String> imageUrls = new ArrayList<>();

        HomePageService.getInstance().getHomeAD(position, new BaseNetService.NetServiceListener() {
            public void onHomeAdLoaded(HomeADResultInfo response) {
                List<AdvertInfo> adList = response.getAdList();

                for (int i = 0; i < adList.size(); i++) {
                    imageUrls.add(CommonUtils.buildUrl(adList.get(i).getImageUrl()));
                }

                homeBannerAdapter.setUrls(imageUrls);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }

            @Override
            public void successListener(Object response) {
                // Responses arrive typed as Object, so the cast depends on getHomeAD delivering a
                // HomeADResultInfo.
                onHomeAdLoaded((HomeADResultInfo) response);
            }
        });
    }

    /**
     * Maps a tapped view id to a screen. For example, tapping functional_seven while logged out
     * sets pendingLogin and opens LoginActivity; after login, afterResume calls this method again
     * with the same id and ExpressPersonalActivity opens. functional_eight and functional_ten only
     * show a short toast, and an id that matches no branch does nothing.
     */
    private void onFunctionalClick(Integer id) {
        selectedFunctionId = id;

        if (id == R.id.functional_one) {
            Intent intent = new Intent(getActivity(), BuyPhoneActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.functional_two) {
            Intent intent = new Intent(getActivity(), BuyPartActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.functional_three) {
            Intent intent = new Intent(getActivity(), SelectNumberActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.functional_four) {
            Intent intent = new Intent(getActivity(), RechargePaymentActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.functional_five) {
            Intent intent = new Intent(getActivity(), SameCityActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.functional_six) {
            Intent intent = new Intent(getActivity(), ConvenientPersonalActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.functional_seven) {
            if (!SessionManager.getInstance().isLoggedIn()) {
                pendingLogin = true;
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }else {
                Intent intent = new Intent(getActivity(), ExpressPersonalActivity.class);
                getActivity().startActivity(intent);
            }
        } else if (id == R.id.functional_eight) {
            ToastUtils.showShort(getString(R.string.functional_not_deploy));
        } else if (id == R.id.functional_nine) {
            Intent intent = new Intent(getActivity(), BroadBandActivity.class);
            getActivity().startActivity(intent);
        }else if (id == R.id.functional_ten) {
            ToastUtils.showShort(getString(R.string.functional_not_deploy));
        }

    }

    /**
     * Shows the shared progress dialog and then requests the home sections. The success path and
     * the error path both dismiss the dialog.
     */
    private void loadHomeSections() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        HomePageService.getInstance().getHomeWare(new BaseNetService.NetServiceListener() {
            public void onHomeSectionLoaded(HomeSectionResultInfo response) {
                ProgressFragment.getInstance().dismiss();
                // The field is reassigned rather than filled in place. The adapter therefore has
                // to receive the new list through setSections before notifyDataSetChanged can show
                // it.
                sectionList = response.getSectionList();
                homeSectionAdapter.setSections(sectionList);
                homeSectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLong(error.getMessage());
            }

            @Override
            public void successListener(Object response) {
                onHomeSectionLoaded((HomeSectionResultInfo) response);
            }
        });
    }

    /**
     * Loads the investment pictures into the section adapter and refreshes it. If the request
     * fails, the adapter stays as it was and no message is shown.
     */
    private void loadInvestmentPicture() {
        HomePageService.getInstance().getInvestmentPictureInfo(new BaseNetService.NetServiceListener() {
            public void onInvestmentLoaded(InvestmentResultInfo response) {
                homeSectionAdapter.setPictures(response.getInvestmentPictureInfo());
                homeSectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError error) {

            }

            @Override
            public void successListener(Object response) {
                onInvestmentLoaded((InvestmentResultInfo) response);
            }
        });

    }

    public void setScrollToTop(boolean scrollToTop) {
        isScrollToTop = scrollToTop;
    }

}
