/*
 * Lists a convenience store's wares as order items and turns the user's selection into an order
 * screen. onBindVu resets the page and list, then fetches page 0 through CvsUserService; each
 * result is posted on the event bus under "ShopkeeperList", and addWares appends a batch of wares
 * to the list shown by the adapter. Button presses go through actionListener: the pull view loads
 * the next page, and other buttons build a ConvenientPersonalOrderFragment from the items with a
 * positive count and post it under "ConvenientPersonalOrder". Logged-out presses open login, and
 * afterResume replays the same press when the user comes back logged in.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.CvsOrderItem;
import com.dl.squirrelpersonal.bean.CvsUserInfo;
import com.dl.squirrelpersonal.bean.CvsWareInfo;
import com.dl.squirrelpersonal.bean.CvsWareResultInfo;
import com.dl.squirrelpersonal.bean.TestConvenientShopkeeperBean;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.CvsUserService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.ConvenientPersonalActivity;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.adapter.CvsOrderAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ConvenientPersonalList;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.CacheUtil;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvenientPersonalListFragment extends BasePresenterFragment<ConvenientPersonalList> {
    private final static String TAG = ConvenientPersonalListFragment.class.getName();
    /**
     * Must be set through setCvsUserInfo before onBindVu, because loading and titles read its shop
     * id and name.
     */
    CvsUserInfo cvsUserInfo;
    TestConvenientShopkeeperBean shopkeeperBean;
    private CvsOrderAdapter orderAdapter;
    /**
     * Page last requested; it is advanced before each pull load and reset to 0 in onBindVu.
     */
    int page = 0;
    private List<CvsOrderItem> orderItems = new ArrayList<>();
    /**
     * Set with loginAction when login is opened, so afterResume knows which button to replay.
     */
    boolean returnFromLogin = false;
    int loginAction;

    /**
     * firstLoad decides how loading ends: the progress dialog for the initial load, the
     * pull-refresh indicator for later pages.
     */
    private void loadWares(final boolean firstLoad) {
        String encodedCvsId = CacheUtil.encodeId(cvsUserInfo.getCvsId());
        CvsUserService.getInstance().getCvsWareList(encodedCvsId, page, new BaseNetService.NetServiceListener<CvsWareResultInfo>() {
            @Override
            public void successListener(CvsWareResultInfo result) {
                if (firstLoad) {
                    ProgressFragment.getInstance().dismiss();
                } else {
                    presenter.completeRefresh();
                }
                // The wares are not added here; they are posted on the event bus with the
                // "ShopkeeperList" tag.
                OrderResults.ResultBase wareListResult = new OrderResults.ResultBase("ShopkeeperList");
                wareListResult.setPayload(result.getWareList());
                eventBus.post(wareListResult);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
                if (firstLoad) {
                    ProgressFragment.getInstance().dismiss();
                } else {
                    presenter.completeRefresh();
                    // Steps back the page advanced for this load, so the next pull asks for it again.
                    if (page != 0) page--;
                }
            }
        });
    }

    ActionListener<Integer> actionListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
            // A pull advances the page before loading, and the error path steps it back.
            if (viewId == R.id.system_message_pulliew) {
                page++;
                loadWares(false);
            } else {
                if (SessionManager.getInstance().isLoggedIn()) {
                    // Only items with a count above zero are ordered; e.g. 2 at 3.5 and 1 at 4.0
                    // give money 11.0.
                    List<CvsOrderItem> chosenItems = new ArrayList<>();
                    float money = 0;
                    for (CvsOrderItem cvsOrderItem : orderItems) {
                        if (cvsOrderItem.getCount() > 0) {
                            chosenItems.add(cvsOrderItem);
                            float count = cvsOrderItem.getCount();
                            money += cvsOrderItem.getPrice() * count;
                        }
                    }
                    // Type 2 is the checkout button and needs a non-empty selection whose total
                    // reaches the store's starting delivery price; every other button keeps type
                    // 1.
                    int type = 1;
                    if (viewId == R.id.convenient_personal_balance_accounts_button) {
                        if (chosenItems.size() == 0) {
                            ToastUtils.showLong(getResources().getString(R.string.convenient_store_accounts_error));
                            return;
                        } else if (money < cvsUserInfo.getBeginDeliverPrice()) {
                            ToastUtils.showLong(getResources().getString(R.string.no_more_than_begin_price));
                            return;
                        }
                        type = 2;
                    }
                    ConvenientPersonalOrderFragment fragment = ConvenientPersonalOrderFragment.newInstance();
                    fragment.setCvsUserInfo(cvsUserInfo);
                    fragment.setConvenientBeansList(chosenItems);
                    fragment.setType(type);
                    // The built order fragment is posted on the event bus rather than shown here.
                    OrderResults.ResultBase shoppingCart = new OrderResults.ResultBase("ConvenientPersonalOrder");
                    shoppingCart.setPayload(fragment);
                    eventBus.post(shoppingCart);

                } else {
                    returnFromLogin = true;
                    loginAction = viewId;

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        }
    };

    public static ConvenientPersonalListFragment newInstance() {
        return new ConvenientPersonalListFragment();
    }

    @Override
    protected Class<ConvenientPersonalList> getPresenterClass() {
        return ConvenientPersonalList.class;
    }

    /**
     * Runs after each resume; the title is set only when not returning from login.
     */
    @Override
    protected void afterResume() {
        // After returning from login, this replays the button that started the login if the user
        // is now logged in.
        if (returnFromLogin) {
            returnFromLogin = false;

            if (SessionManager.getInstance().isLoggedIn()) {
                actionListener.onAction(loginAction);
            }
        } else {
            ((ConvenientPersonalActivity) getActivity()).setBaseTitle(cvsUserInfo.getShopName());
        }
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(actionListener);
        page = 0;
        orderItems.clear();
        orderAdapter = new CvsOrderAdapter(orderItems);
        presenter.setAdapter(orderAdapter);
        presenter.initPullRefresh(getActivity());

        ProgressFragment.getInstance().show(getFragmentManager(), TAG);
        loadWares(true);
    }

    public void addWares(List<CvsWareInfo> wareInfos) {
        // A full page of 20 or more wares enables pull loading; a shorter page means there is
        // nothing more to fetch.
        presenter.setPullLoadEnabled(wareInfos.size() >= 20);

        for (CvsWareInfo wareInfo : wareInfos) {
            orderItems.add(new CvsOrderItem(wareInfo));
        }

        // The empty view depends on the whole list, not on this batch.
        presenter.setEmptyState(orderItems.size() == 0 ? View.VISIBLE : View.GONE);
        orderAdapter.notifyDataSetChanged();
    }

    public void setCvsUserInfo(CvsUserInfo cvsUserInfo) {
        this.cvsUserInfo = cvsUserInfo;
    }

    public void setTestConvenientShopkeeperBean(TestConvenientShopkeeperBean testConvenientShopkeeperBean) {
        this.shopkeeperBean = testConvenientShopkeeperBean;
    }
}
