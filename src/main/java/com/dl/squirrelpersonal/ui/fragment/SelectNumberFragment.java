/*
 * Drives a phone-number picker screen: the user chooses a carrier, a normal or lucky number type,
 * a lucky type from a grid, and a search keyword, and matching mobile cards load page by page into
 * a list. onBindVu sets the defaults, wires both adapters and the event callback, and requests the
 * lucky types. When they arrive, the grid is filled and sized and the first card page is loaded.
 * View events come in through callback as keyed beans that handleCallback dispatches. The filter
 * fields, page and loading are shared by every request path and reused by later pages.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.ScrollView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.bean.LuckNumberTypeResultInfo;
import com.dl.squirrelpersonal.bean.MobileCardInfo;
import com.dl.squirrelpersonal.bean.MobileCardListResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.MobileCardService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.NumberInfoActivity;
import com.dl.squirrelpersonal.ui.adapter.ItemListAdapter;
import com.dl.squirrelpersonal.ui.adapter.SelectNumberCardAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.SelectNumberVu;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.SBDConstants.CarrierType;
import com.dl.squirrelpersonal.util.SBDConstants.MobileNumberType;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectNumberFragment extends BasePresenterFragment<SelectNumberVu> {
    /**
     * Zero-based page of the card list last asked for. searchNumbers resets it, loadNextPage
     * advances it, and an empty later page steps it back.
     */
    private int page;
    /**
     * Lucky-type id sent as the rule filter of each card request. It is 0 while normal is chosen
     * or before any grid item is picked.
     */
    private long typeId;
    private String userId;
    /**
     * True from a loadNextPage request until hideLoading runs on its reply or error.
     */
    private boolean loading;
    private String searchKeyword;
    private CarrierType carrierType;
    private MobileNumberType numberType;
    private SelectNumberCardAdapter cardAdapter;
    private ItemListAdapter gridAdapter;
    /**
     * Backs the lucky-type grid. It is filled from the lucky-type reply and indexed by grid
     * position in selectGridItem.
     */
    private List<ItemListAndGridBean> gridItems = new ArrayList<>();
    /**
     * Cards shown so far across all loaded pages. The positions in list_item events index into it.
     */
    private List<MobileCardInfo> cardInfos = new ArrayList<>();

    /**
     * Receives every event from the view. A null bean is dropped.
     */
    ActionListener<ListenerCallBackBean> callback = new ActionListener<ListenerCallBackBean>() {
        @Override
        public void onAction(ListenerCallBackBean bean) {
            if (bean != null) {
                handleCallback(bean);
            }
        }
    };

    //carrier selection
    private void selectCarrier(int id) {
        // An id matching none of the three radios leaves carrierType unchanged.
        switch (id) {
            case R.id.select_number_telecom_radio:
                carrierType = CarrierType.kTelecom;
                break;

            case R.id.select_number_mobile_radio:
                carrierType = CarrierType.kMobilecom;
                break;

            case R.id.select_number_unicon_radio:
                carrierType = CarrierType.kUnicom;
                break;
        }
    }

    private void loadNextPage(final ScrollView scrollView){
        presenter.showProgress();
        // Posted rather than called directly, so the scroll runs after the view changes made by
        // showProgress have been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // The next page is asked for only when no request is in flight. hideLoading clears the
        // flag, so repeated scroll-bottom events before a reply ask for nothing rather than for
        // the same page again.
        if (!loading) {
            loading = true;
            page++;
            loadMobileCards(carrierType, userId, numberType, typeId, searchKeyword, page);
        }
    }

    /**
     * Dispatches on the bean's key. The content's type depends on that key: an int position or
     * radio id, the ScrollView for scroll_bottom, or the Editable for edit_change.
     */
    private void handleCallback(final ListenerCallBackBean bean) {
        if ("search_number".equals(bean.getKey())) {
            searchNumbers();
        }else if ("list_item".equals(bean.getKey())) {
            int position = (int) bean.getContent();
            Intent intent = new Intent(getActivity(), NumberInfoActivity.class);
            intent.putExtra("mobile_card_item", cardInfos.get(position));
            startActivity(intent);
        } else if ("carrier_group".equals(bean.getKey())) {
            selectCarrier((int) bean.getContent());
        } else if ("type_group".equals(bean.getKey())) {
            selectNumberType((int) bean.getContent());
        } else if ("grid_item".equals(bean.getKey())) {
            selectGridItem((int) bean.getContent());
        } else if ("scroll_bottom".equals(bean.getKey())) {
            ScrollView scrollView = (ScrollView)bean.getContent();
            // Paging never starts from an empty list, so a search with no results is not followed
            // by requests for page 1 and beyond.
            if (!cardInfos.isEmpty()) {
                loadNextPage(scrollView);
            }
        } else if ("edit_change".equals(bean.getKey())) {
            Editable editable = (Editable)bean.getContent();
            // Focus moves on only when the edited text has exactly one character.
            if(editable.length() == 1){
                switchEditFocus();
            }
        }
    }

    private void switchEditFocus(){
        // Finds the focused search edit in the presenter's list and focuses the one after it. From
        // the last edit, get(j) throws, and the catch leaves focus where it is.
        int focusId = getActivity().getCurrentFocus().getId();
        for(int i=0; i<presenter.getSearchEdits().size(); i++){
            if(presenter.getSearchEdits().get(i).getId() == focusId){
                int j=i+1;
                try{
                    presenter.getSearchEdits().get(j).requestFocus();
                }catch(Exception ex){
                    //do nothing
                }
            }
        }
    }

    private void loadMobileCards(CarrierType carrierType, String userId, MobileNumberType numberType, long luckyNumberRule, String searchKeyword, final int page) {
        // Only the first page shows the blocking dialog. Later pages rely on the presenter
        // progress started in loadNextPage, and hideLoading closes both either way.
        if (page == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        MobileCardService.getInstance().getMobileCardList(carrierType, userId, numberType, luckyNumberRule, searchKeyword, page, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object result) {
                onCardListResult((MobileCardListResultInfo) result);
            }

            @Override
            public void errorListener(RespError error) {
                hideLoading();
                ToastUtils.showLong(error.getMessage());
            }

            public void onCardListResult(MobileCardListResultInfo result) {
                hideLoading();
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                // Non-empty replies append, so pages accumulate. Only searchNumbers empties the
                // list.
                if (result.getCardInfoList() != null && !result.getCardInfoList().isEmpty()) {
                    cardInfos.addAll(result.getCardInfoList());
                    cardAdapter.setCards(cardInfos);
                    cardAdapter.notifyDataSetChanged();
                } else {
                    // page here is the argument this request was sent with. The field may have
                    // moved since.
                    if (page == 0) {
                        ToastUtils.showLong(getString(R.string.no_data));
                    } else {
                        ToastUtils.showLong(getString(R.string.no_more));
                        // Undoes the advance made by loadNextPage. For example, with page at 3, an
                        // empty reply sets it to 2, and the next scroll to the bottom asks for
                        // page 3 again.
                        if(SelectNumberFragment.this.page != 0){
                            SelectNumberFragment.this.page--;
                        }
                    }
                }
            }
        });
    }

    private void selectNumberType(int id) {
        switch (id) {
            case R.id.select_number_normal_radio:
                presenter.hideRuleAndGrid();
                numberType = MobileNumberType.kNormal;
                // Normal resets typeId to 0 and the grid's highlight with it, so choosing lucky
                // again shows no type chosen, as its search asks for none.
                typeId = 0;
                // -1 makes the adapter highlight no grid item.
                gridAdapter.setSelectedPosition(-1);
                gridAdapter.notifyDataSetChanged();
                break;

            case R.id.select_number_lucky_radio:
                presenter.showRuleAndGrid();
                numberType = MobileNumberType.kLucky;
                break;
        }
    }

    private void selectGridItem(int position) {
        gridAdapter.setSelectedPosition(position);
        gridAdapter.notifyDataSetChanged();
        // The grid bean's id becomes the rule that later searches and pages send.
        typeId = (long) gridItems.get(position).getId();
    }

    private void loadLuckNumberTypes() {
        BaseNetService.NetServiceListener callback = new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object result) {
                onLuckNumberTypeResult((LuckNumberTypeResultInfo) result);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }

            public void onLuckNumberTypeResult(LuckNumberTypeResultInfo result) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                // Each reply type becomes one grid bean that carries its type id and name.
                for (int i = 0; i < result.getLuckyNumberType().size(); i++) {
                    ItemListAndGridBean bean = new ItemListAndGridBean();
                    bean.setId(result.getLuckyNumberType().get(i).getTypeId());
                    bean.setName(result.getLuckyNumberType().get(i).getName());
                    gridItems.add(bean);
                }

                String longestStr = CommonUtils.getLongestName(gridItems);
                // A column is sized at twice the width of the longest name in the telecom paint.
                // For example, a screen 1080 px wide and a 144 px column give 7.5, which HALF_UP
                // rounds to 8. A 120 px column gives exactly 9.
                float textLenth = presenter.getTelecomPaint().measureText(longestStr) * 2;
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int columnCount = new BigDecimal(widthPixels / textLenth).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();//四舍五入
                presenter.setColumnCount(columnCount);
                // Position 0 is highlighted, but typeId is not changed here. The card load below
                // sends rule 0 either way.
                gridAdapter.setSelectedPosition(0);
                gridAdapter.setItems(gridItems);
                gridAdapter.notifyDataSetChanged();
                // The first card list is loaded only from here, once the types have arrived. If
                // the type request fails, only a toast appears, and no cards load until a search.
                loadMobileCards(carrierType, userId, numberType, 0, searchKeyword, 0);
            }
        };

        MobileCardService.getInstance().getLuckNumberType(callback);
    }

    private void hideLoading() {
        // Runs on both success and error of every card request, so the flag clears and both
        // progress indicators close whatever page was asked for.
        ProgressFragment.getInstance().dismiss();
        loading = false;
        if(presenter != null){
            presenter.hideProgress();
        }
    }

    private void searchNumbers() {
        cardInfos.clear();
        // The adapter is told of the empty list at once, before the new results arrive.
        cardAdapter.notifyDataSetChanged();
        // A new search pages from its own first page.
        page = 0;
        CommonUtils.hideSoftInput(presenter.getView());
        // The keyword is read from the view at search time and kept in the field, so later pages
        // reuse it even if the text box changes.
        searchKeyword = presenter.getSearchNumber();
        loadMobileCards(carrierType, userId, numberType, typeId, searchKeyword, 0);
    }

    public static SelectNumberFragment newInstance() {
        return new SelectNumberFragment();
    }

    @Override
    protected Class<SelectNumberVu> getPresenterClass() {
        return SelectNumberVu.class;
    }

    @Override
    protected void afterResume() {
        // Re-read on each resume, so later requests use the current session's user.
        userId = SessionManager.getInstance().getEncodedUserId();
    }

    @Override
    public void onBindVu() {
        // Telecom and normal are the defaults until the user picks otherwise.
        carrierType = CarrierType.kTelecom;
        numberType = MobileNumberType.kNormal;
        userId = SessionManager.getInstance().getEncodedUserId();

        // gridAdapter must exist before loadLuckNumberTypes is called, because that reply fills
        // and refreshes it.
        gridAdapter = new ItemListAdapter(gridItems);
        presenter.setGridAdapter(gridAdapter);
        presenter.setCallback(callback);
        loadLuckNumberTypes();

        cardAdapter = new SelectNumberCardAdapter(cardInfos);
        presenter.setListAdapter(cardAdapter);
    }

}
