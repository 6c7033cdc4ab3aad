/*
 * Shows a grid of phone or accessory wares and a grid of phone brands, both loaded one page at a
 * time from WareService and appended to lists shared with their adapters. User actions come from
 * the presenter as keyed ListenerCallBackBean events, and handleListenerCallback turns each one
 * into a filter, brand, price-sort, search or load-more request. The page counters, keyword,
 * brandId and sortOrder persist between calls so that load-more requests repeat the current query.
 * Each loading flag is set when its next page is requested and cleared when that request finishes,
 * so only one load-more of each kind is in flight at a time.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.bean.PhoneBrandInfo;
import com.dl.squirrelpersonal.bean.PhoneBrandResultInfo;
import com.dl.squirrelpersonal.bean.WareBaseInfo;
import com.dl.squirrelpersonal.bean.WareBaseInfoListResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.WareService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.ProductInfoActivity;
import com.dl.squirrelpersonal.ui.adapter.BrandAdapter;
import com.dl.squirrelpersonal.ui.adapter.WareAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.BuyPhonePresenter;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BuyPhoneFragment extends BasePresenterFragment<BuyPhonePresenter> {

    private WareAdapter wareAdapter;
    private BrandAdapter brandAdapter;
    private List<WareBaseInfo> wareList = new ArrayList<>();
    private List<PhoneBrandInfo> brandList = new ArrayList<>();
    /**
     * Number of brand columns that fit across the screen, computed in onBindVu; grid_bottom
     * divides by it to count rows.
     */
    private int columnCount;

    /**
     * 1 for phones, 2 for accessories, taken from the page_type argument; it is passed unchanged
     * to every ware request.
     */
    private int pageType;
    private String keyword;
    /**
     * Sent as the brand filter, but sortByPrice also uses it as the 0/1 price-direction flag.
     */
    private long brandId;
    /**
     * priceSortState toggles between 0 and 1; warePage and brandPage are the last requested page
     * numbers, starting at 0.
     */
    private int priceSortState, warePage, brandPage;
    /**
     * Sent with every ware request: "all", "promotion", "price" or "brand", depending on the last
     * filter chosen.
     */
    private String sortOrder;
    /**
     * True while a load-more request of that kind is in flight; the finish methods clear them on
     * both success and error.
     */
    private boolean wareLoading, brandLoading;

    /**
     * Page 0 is a fresh load with a progress dialog; later pages are appended to brandList and the
     * whole list is handed to the adapter again.
     */
    private void loadPhoneBrands(final int curPage) {
        if (curPage == 0) {
            // 显示进度条
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        WareService.getInstance().getPhoneBrandList(curPage, new BaseNetService.NetServiceListener<PhoneBrandResultInfo>() {
            @Override
            public void successListener(PhoneBrandResultInfo result) {
                // 收起进度条
                finishBrandLoading();
                if (result.getBrandList() == null || result.getBrandList().isEmpty()) {
                    if (curPage == 0) {
                        ToastUtils.showLong(getString(R.string.no_data));
                    } else {
                        ToastUtils.showLong(getString(R.string.no_more));
                        // An empty later page steps the counter back, e.g. brandPage 3 returns
                        // nothing and goes back to 2, so the next scroll asks for page 3 again.
                        if (brandPage != 0) brandPage--;
                    }
                } else {
                    // 品牌数据结果集（PhoneBrandResultInfo）解包
                    brandList.addAll(result.getBrandList());

                    // 更新品牌数据
                    brandAdapter.setBrands(brandList);
                    brandAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void errorListener(RespError error) {
                // 收起进度条
                finishBrandLoading();
                // A failed later page is stepped back as an empty one is, so the next scroll
                // asks for it again.
                if (curPage != 0 && brandPage != 0) brandPage--;
                // 显示错误信息
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    /**
     * Takes the query as parameters rather than reading the fields, so callers choose which values
     * apply to each request; results are appended, never replaced, so callers clear wareList first
     * for a new query.
     */
    private void loadWares(final int pageType, final String keyword, final int curPage, final String sortOrder, final long brandId) {
        if (curPage == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        WareService.getInstance().getPhoneList(pageType, keyword, curPage, sortOrder, brandId, new BaseNetService.NetServiceListener<WareBaseInfoListResultInfo>() {
            @Override
            public void successListener(WareBaseInfoListResultInfo result) {
                finishWareLoading();
                if (result.getWareList() == null || result.getWareList().isEmpty()) {
                    if (curPage == 0) {
                        ToastUtils.showLong(getString(R.string.no_data));
                    } else {
                        ToastUtils.showLong(getString(R.string.no_more));
                        // 没有更多数据时回退分页页码
                        if (warePage != 0) {
                            warePage -= 1;
                        }
                    }
                } else {
                    // 解包 商品数据结果集(WareBaseInfoListResultInfo)
                    wareList.addAll(result.getWareList());
                    // 刷新列表
                    wareAdapter.setWares(wareList);
                    wareAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void errorListener(RespError error) {
                finishWareLoading();
                // A failed later page is stepped back as an empty one is, so the next scroll
                // re-requests it.
                if (curPage != 0 && warePage != 0) {
                    warePage -= 1;
                }
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    /**
     * Every filter starts from a clean state, so "all" and "promotion" always request page 0 with
     * no keyword and no brand.
     */
    private void onFilterSelected(int filterID) {
        // 恢复数据
        resetFilters();
        switch (filterID) {
            case R.id.filter_all:
                presenter.showWareList();
                sortOrder = "all";
                loadWares(pageType, null, 0, sortOrder, 0);
                break;
            case R.id.filter_promotion:
                presenter.showWareList();
                sortOrder = "promotion";
                loadWares(pageType, null, 0, sortOrder, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Flips the sort state and reloads from page 0: state 0 shows the up icon and sends brandId 1,
     * state 1 shows the down icon and sends brandId 0.
     */
    private void sortByPrice() {
        if (priceSortState == 0) {
            presenter.setPriceSortIcon(R.drawable.price_up);
            priceSortState = 1;
            //价格排序标志
            brandId = 1;
        } else if (priceSortState == 1) {
            presenter.setPriceSortIcon(R.drawable.price_down);
            priceSortState = 0;
            brandId = 0;
        }
        loadWares(pageType, null, 0, sortOrder, brandId);
    }

    /**
     * 恢复数据，适配器
     */
    private void resetFilters() {
        // 恢复价格选项
        presenter.setPriceSortIcon(R.drawable.price_none);
        // 设置状态
        priceSortState = 0;
        // 恢复分页
        resetWarePaging();
        // 清理edittext
        keyword = null;
        // Clearing the keyword also hides the search box, so the shown UI matches the query being
        // sent.
        presenter.hideSearch();
        // 清理list数据
        clearWares();
        // 清理grid数据
        clearBrands();
    }

    /**
     * 恢复分页
     */
    private void resetWarePaging() {
        // Both counters are reset together, even by paths that only reload wares.
        warePage = 0;
        brandPage = 0;
    }

    private void clearWares() {
        wareList.clear();
        wareAdapter.notifyDataSetChanged();
    }

    private void clearBrands() {
        brandList.clear();
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * The next page is asked for only when no ware load is in flight. Repeated scroll events during
     * a load ask for nothing, so no page is fetched and appended twice.
     */
    private void loadMoreWares() {
        presenter.startWareLoadMore();
        if (!wareLoading) {
            wareLoading = true;
            // 分页页码加1
            warePage += 1;
            loadWares(pageType, keyword, warePage, sortOrder, brandId);
        }
    }

    private void finishWareLoading() {
        ProgressFragment.getInstance().dismiss();
        wareLoading = false;
        if (presenter != null) {
            presenter.finishWareLoadMore();
        }
    }

    /**
     * Same guard as loadMoreWares: repeated grid-bottom events during a brand load advance no
     * page.
     */
    private void loadMoreBrands() {
        presenter.startBrandLoadMore();
        if (!brandLoading) {
            brandLoading = true;
            brandPage += 1;
            loadPhoneBrands(brandPage);
        }
    }

    private void finishBrandLoading() {
        ProgressFragment.getInstance().dismiss();
        brandLoading = false;
        if (presenter != null) {
            presenter.finishBrandLoadMore();
        }
    }

    /**
     * Null events are dropped before dispatch.
     */
    ActionListener<ListenerCallBackBean> listener = new ActionListener<ListenerCallBackBean>() {
        @Override
        public void onAction(ListenerCallBackBean event) {
            if (event != null) {
                handleListenerCallback(event);
            }
        }
    };

    /**
     * Dispatches on the event key; each branch expects a different content type: an int position
     * or view id, or an AbsListView/GridView for the scroll keys.
     */
    private void handleListenerCallback(ListenerCallBackBean event) {
        String key = event.getKey();

        if ("phone_group".equals(key)) {
            // 筛选选项点击
            onFilterSelected((int) event.getContent());
        } else if ("list_item".equals(key)) {
            //处理 list item事件
            int position = (int) event.getContent();

            Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
            // The position is taken as an index into wareList, which backs the ware adapter, so
            // the list must not be cleared between the tap and this lookup.
            intent.putExtra("ware_id", wareList.get(position).getWareId());
            startActivity(intent);
        } else if ("grid_brand_item".equals(key)) {
            // A brand tap switches back to the ware list and starts a new brand-filtered query
            // from page 0 while keeping the current sortOrder.
            presenter.showWareList();
            resetWarePaging();
            // 清理数据
            clearWares();

            // 获取品牌item
            int position = (int) event.getContent();
            brandId = brandList.get(position).getBrandID();
            keyword = null;
            loadWares(pageType, null, 0, sortOrder, brandId);
        } else if ("price_sort".equals(key)) {
            // The list and paging are cleared here, and sortByPrice then issues the page-0 request
            // with the toggled flag.
            presenter.showWareList();
            sortOrder = "price";
            keyword = null;

            clearWares();
            resetWarePaging();
            // 排列顺序
            sortByPrice();
        } else if ("phone_brand".equals(key)) {
            // Brands are always reloaded from page 0 whenever the brand tab is chosen.
            presenter.showBrandGrid();
            // 设置排序标志
            sortOrder = "brand";

            clearBrands();
            resetWarePaging();

            loadPhoneBrands(0);
        } else if ("left_button".equals(key)) {
            getActivity().finish();
        } else if ("cancel_search".equals(key)) {
            // 隐藏搜索框
            presenter.hideSearch();
        } else if ("search".equals(key)) {
            // 隐藏键盘
            CommonUtils.hideSoftInput(presenter.getSearchInput());
            // 获取关键词
            // The keyword is stored so that load-more pages repeat the same search; brandId and
            // sortOrder are kept as well.
            keyword = presenter.getSearchKeyword();
            clearWares();
            resetWarePaging();
            loadWares(pageType, keyword, 0, sortOrder, brandId);
        } else if ("list_scroll".equals(key)) {
            AbsListView listView = (AbsListView) (event.getContent());
            // Fires when the last row is visible. This runs on every scroll event, and
            // loadMoreWares asks for no page while one is loading.
            if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                loadMoreWares();
            }
        } else if ("grid_bottom".equals(key)) {
            GridView view = (GridView) event.getContent();
            // Loads more only once the grid holds at least five full rows, e.g. 22 brands in 4
            // columns gives 5 rows and loads, while 19 gives 4 and does not.
            if (view.getCount() / columnCount >= 5) {
                loadMoreBrands();
            }
        }
    }

    public static BuyPhoneFragment newInstance() {
        return new BuyPhoneFragment();
    }

    @Override
    protected Class<BuyPhonePresenter> getPresenterClass() {
        return BuyPhonePresenter.class;
    }

    /**
     * Reads the page type, starts the first ware load, then wires the adapters and listener into
     * the presenter. The column count is the screen width divided by 1.2 times the brand image
     * size, rounded half-up: 1080 px over 180 px is 6, and 1080 over 200 (5.4) is 5.
     */
    @Override
    public void onBindVu() {
        //增加 手机和配件
        SBDConstants.MainPageType mainPageType = (SBDConstants.MainPageType) getArguments().getSerializable("page_type");
        // 记录业务信息标示，以区分拉取手机请求 or 其他商品类型请求（分配件）
        if (mainPageType == SBDConstants.MainPageType.kPhone) {
            pageType = 1;
        } else if (mainPageType == SBDConstants.MainPageType.kPart) {
            pageType = 2;
        }

        // The first page is requested with sort "all" and no brand before the adapters below are
        // created.
        if (pageType != -1) {
            sortOrder = "all";
            loadWares(pageType, null, 0, sortOrder, 0);
        }

        presenter.setPageType(mainPageType);

        // 商品适配器
        wareAdapter = new WareAdapter(wareList);
        presenter.setWareAdapter(wareAdapter);

        // fragment 回调
        presenter.setActionListener(listener);

        // 计算品牌图片宽度
        float width = getActivity().getResources().getDimension(R.dimen.brand_image) * 1.2f;
        // 计算屏幕宽度
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        // 计算列数
        columnCount = new BigDecimal(screenWidth / width).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        // 将列数传递给presenter
        presenter.setColumnCount(columnCount);

        // 品牌图片适配器
        brandAdapter = new BrandAdapter(brandList);
        presenter.setBrandAdapter(brandAdapter);
    }

    /**
     * Nothing is written to the bundle here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
