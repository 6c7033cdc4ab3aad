/*
 * Shows city-wide wares under all, promotion, brand and category tabs, with every UI event from
 * the presenter routed through handleEvent. The ware, brand and category lists are handed to
 * adapters in onBindVu, and the clear and handle methods change those lists and notify the
 * adapters. Together, filterType, pageIndex, searchKey and brandOrCategoryId form the query for
 * getCityWareList, and each new query resets pageIndex to 0 and clears the list first. For paging,
 * a scroll to the last row calls loadMore, which advances pageIndex once per loading cycle.
 * hideProgress ends that cycle, and a failed or empty later page moves pageIndex back so the same
 * page is asked for again.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.CityWideBrandInfo;
import com.dl.squirrelpersonal.bean.CityWideBrandResultInfo;
import com.dl.squirrelpersonal.bean.CityWideCategoryInfo;
import com.dl.squirrelpersonal.bean.CityWideCategoryResultInfo;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.bean.WareBaseInfo;
import com.dl.squirrelpersonal.bean.WareBaseInfoListResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.WareService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.ProductInfoActivity;
import com.dl.squirrelpersonal.ui.adapter.CityWideBrandAdapter;
import com.dl.squirrelpersonal.ui.adapter.CategoryAdapter;
import com.dl.squirrelpersonal.ui.adapter.WareAdapter;
import com.dl.squirrelpersonal.ui.delivery.BuyPhonePresenter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SameCityFragment extends BasePresenterFragment<BuyPhonePresenter> {
    /**
     * The same list object is shared with the ware adapter; each page is appended to it, and it is
     * cleared whenever a new query starts.
     */
    private List<WareBaseInfo> wares = new ArrayList<>();
    /**
     * 品牌列表
     */
    private List<CityWideBrandInfo> brands = new ArrayList<>();//实例化一个品牌列表
    /**
     * 分类列表
     */
    private List<CityWideCategoryInfo> categories = new ArrayList<>();//实例化一个分类列表
    /**
     * Set here only to "all", "promotion", "brand" or "category" and sent as the type of every
     * ware request.
     */
    private String filterType;
    /**
     * Zero-based index of the last page requested; loadMore raises it and rollbacks lower it.
     */
    private int pageIndex;
    /**
     * Set in loadMore and cleared in hideProgress, so scroll events that arrive while a page is in
     * flight do not request further pages.
     */
    private boolean loading;
    private WareAdapter wareAdapter;
    /**
     * 品牌适配器
     */
    private CityWideBrandAdapter brandAdapter;
    /**
     * 分类适配器
     */
    private CategoryAdapter categoryAdapter;
    /**
     * 搜索文字
     */
    private String searchKey;
    /**
     * 网格列数
     */
    private int spanCount;
    /**
     * Holds either a brand id or a category id; it is reset to 0 by resetFilters, and the all and
     * promotion tabs also pass 0.
     */
    private long brandOrCategoryId;

    ActionListener<ListenerCallBackBean> listener = new ActionListener<ListenerCallBackBean>() {
        @Override
        public void onAction(ListenerCallBackBean event) {
            if (event != null) {
                handleEvent(event);
            }
        }
    };

    /**
     * 过滤
     */
    private void showFilter(int actionId) {

        // Every tab switch starts from page 0 with no search text, brand or category and empty
        // lists.
        resetFilters();

        // An action id other than these two still resets the filters but loads nothing.
        if (actionId == R.id.filter_all) {

            presenter.showWareList();
            filterType = "all";

            loadWares(null, 0, filterType, 0);
        } else if (actionId == R.id.filter_promotion) {//促销

            presenter.showWareList();
            filterType = "promotion";

            loadWares(null, 0, filterType, 0);

        }
    }

    /**
     * 处理界面回调事件
     */
    private void handleEvent(ListenerCallBackBean event) {
        String key = event.getKey();
        if ("phone_group".equals(key)) {//导航条过滤

            showFilter((Integer) event.getContent());

        } else if ("list_item".equals(key)) {//商品列表项

            // The event content is a position in wares, which is used to read the id of the tapped
            // ware.
            int pos = (Integer) event.getContent();

            Intent intent = new Intent(getActivity(), ProductInfoActivity.class);//跳转到商品详情页
            intent.putExtra("ware_id", wares.get(pos).getWareId());//商品ID
            intent.putExtra("page_type", SBDConstants.MainPageType.kSameCity);//传递同城页类型
            startActivity(intent);

        } else if ("grid_brand_item".equals(key)) { //列表项品牌

            presenter.showWareList();

            // Keeps the current filterType and drops any search text, so the brand filter starts
            // again from page 0.
            pageIndex = 0;
            clearWares();

            int pos = (Integer) event.getContent();

            brandOrCategoryId = brands.get(pos).getBrandID();//记录品牌ID
            searchKey = null;

            loadWares(null, 0, filterType, brandOrCategoryId);//用品牌ID加载商品列表

        } else if ("grid_category_item".equals(key)) { //列表项分类

            presenter.showWareList();

            pageIndex = 0;
            clearWares();//清空商品列表

            int pos = (Integer) event.getContent();

            // Category ids are converted to long so that they share the field with brand ids; only
            // one of them applies at a time.
            brandOrCategoryId = Long.valueOf(categories.get(pos).getCategoryID());
            searchKey = null;

            loadWares(null, 0, filterType, brandOrCategoryId);//用分类ID加载商品列表


        } else if ("phone_brand".equals(key)) {//品牌选项卡

            presenter.showBrandGrid();
            filterType = "brand";
            // The brand grid is emptied before its load, so stale brands are not shown while the
            // request runs.
            clearBrands();
            pageIndex = 0;//页面索引为0

            loadBrands();//加载品牌列表数据


        } else if ("phone_category".equals(key)) { //分类选项卡

            presenter.showCategoryGrid();
            filterType = "category";
            clearCategories();
            pageIndex = 0;

            loadCategories();

        } else if ("left_button".equals(key)) {

            getActivity().finish();

        } else if ("cancel_search".equals(key)) {

            presenter.hideSearch();

        } else if ("search".equals(key)) {

            CommonUtils.hideSoftInput(presenter.getSearchInput());

            // The search runs within the current tab and brand or category, starting again from
            // the first page.
            searchKey = presenter.getSearchKeyword();

            clearWares();
            pageIndex = 0;

            loadWares(searchKey, 0, filterType, brandOrCategoryId);

        } else if ("list_scroll".equals(key)) {

            // The content is the scrolled list. For example, with 20 rows, a last visible position
            // of 19 equals count − 1 and triggers the next page.
            AbsListView view = (AbsListView) event.getContent();

            //滑动到最后一项时加载下一页
            if (view.getLastVisiblePosition() == view.getCount() - 1) {

                loadMore();

            }
        }
    }

    /**
     * 请求同城商品列表
     */
    private void loadWares(final String searchKey, final int pageIndex, String type, long brandOrCategoryId) {

        // The blocking dialog is shown only for a first page; later pages rely on the presenter's
        // load-more indicator instead.
        if (pageIndex == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }

        // The final pageIndex parameter shadows the field, so each callback knows which page it
        // answered, while SameCityFragment.this.pageIndex names the field.
        WareService.getInstance().getCityWareList(searchKey, pageIndex, type, brandOrCategoryId, new BaseNetService.NetServiceListener() {

            @Override
            public void successListener(Object wareBaseInfoListResultInfo) {

                handleWares((WareBaseInfoListResultInfo) wareBaseInfoListResultInfo, pageIndex);
            }

            @Override
            public void errorListener(RespError error) {
                hideProgress();
                // A failed later page is rolled back as an empty one is.
                if (pageIndex != 0) {
                    SameCityFragment.this.pageIndex--;
                }

                ToastUtils.showLong(error.getMessage());
            }

        });


    }

    /**
     * Appends a non-empty page. An empty first page shows "no data"; an empty later page shows "no
     * more" and steps pageIndex back. For example, if page 3 comes back empty, pageIndex returns
     * to 2 and the next scroll asks for page 3 again.
     */
    private void handleWares(WareBaseInfoListResultInfo wareBaseInfoListResultInfo, int requestedPage) {
        hideProgress();
        if (wareBaseInfoListResultInfo.getWareList() != null && !wareBaseInfoListResultInfo.getWareList().isEmpty()) {

            wares.addAll(wareBaseInfoListResultInfo.getWareList());

            wareAdapter.setWares(wares);
            wareAdapter.notifyDataSetChanged();

        } else {

            if (requestedPage == 0) {
                ToastUtils.showLong(getString(R.string.no_data));
            } else {
                ToastUtils.showLong(getString(R.string.no_more));
                // The guard keeps the field from going below zero.
                if(pageIndex!=0) {
                    SameCityFragment.this.pageIndex--;
                }
            }
        }

    }
    /**
     * 请求同城品牌列表
     */
    private void loadBrands() {


        // Brands are not paged; the whole list arrives in one response.
        ProgressFragment.getInstance().show(getFragmentManager(), null);

        WareService.getInstance().getCityBrandList(new BaseNetService.NetServiceListener() {

            @Override
            public void successListener(Object cityWideBrandResultInfo) {


                handleBrands((CityWideBrandResultInfo) cityWideBrandResultInfo);


            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLong(error.getMessage());

            }


        });


    }

    private void handleBrands(CityWideBrandResultInfo cityWideBrandResultInfo) {
        ProgressFragment.getInstance().dismiss();
        // Replaces the field with the server's list and passes that same list to the adapter, so a
        // later clearBrands empties what the adapter shows.
        brands = cityWideBrandResultInfo.getBrandList();

        brandAdapter.setBrands(brands);
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * 请求同城页面分类列表
     */
    private void loadCategories() {

        ProgressFragment.getInstance().show(getFragmentManager(), null);

        WareService.getInstance().getCityCategoryList(new BaseNetService.NetServiceListener() {

            @Override
            public void successListener(Object cityWideCategoryResultInfo) {


                handleCategories((CityWideCategoryResultInfo) cityWideCategoryResultInfo);

            }


            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLong(error.getMessage());

            }


        });
    }

    /**
     * 处理分类列表结果
     */
    private void handleCategories(CityWideCategoryResultInfo cityWideCategoryResultInfo) {
        ProgressFragment.getInstance().dismiss();
        // As with brands, the field and the adapter share the server's list from here on.
        categories = cityWideCategoryResultInfo.getCategoryList();

        categoryAdapter.setCategories(categories);
        categoryAdapter.notifyDataSetChanged();


    }

    /**
     * 重置过滤器
     *
     */
    private void resetFilters() {
        // Clears the price-sort indicator as well, since each tab switch starts unsorted.
        presenter.setPriceSortIcon(R.drawable.price_none);
        pageIndex = 0;
        searchKey = null;
        brandOrCategoryId = 0;
        presenter.hideSearch();
        clearWares();
        clearBrands();
        clearCategories();
    }

    /**
     * 清理数据列表
     *
     */
    private void clearWares() {
        wares.clear();
        wareAdapter.notifyDataSetChanged();

    }

    /**
     * 清空品牌列表
     */
    private void clearBrands() {
        brands.clear();
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * 清空分类列表数据
     *
     */
    private void clearCategories() {

        categories.clear();
        categoryAdapter.notifyDataSetChanged();

    }


    /**
     * 加载更多
     *
     */
    private void loadMore() {

        // The load-more indicator starts on every call, even while a request is already running;
        // hideProgress stops it.
        presenter.startWareLoadMore();

        if (!loading) {
            loading = true;
            // Only the first call in a loading cycle advances the page and asks for it.
            pageIndex++;

            loadWares(searchKey, pageIndex, filterType, brandOrCategoryId);
        }



    }
    /**
     * 隐藏进度对话框
     *
     */
    private void hideProgress() {
        // Runs on both success and failure of a ware request and clears loading, which lets the
        // next scroll request a page.
        ProgressFragment.getInstance().dismiss();
        loading = false;

        if (presenter != null) {
            presenter.finishWareLoadMore();
        }
    }

    public static SameCityFragment newInstance() {
        return new SameCityFragment();

    }

    @Override
    protected Class<BuyPhonePresenter> getPresenterClass() {
        return BuyPhonePresenter.class;
    }

    @Override
    public void onBindVu() {

        // The first page is requested before the adapters are created below; its result is applied
        // through wareAdapter in handleWares.
        filterType = "all";
        loadWares(null, 0, filterType, 0);

        presenter.setPageType(SBDConstants.MainPageType.kSameCity);

        //产品列表
        wareAdapter = new WareAdapter(wares);//实例化商品列表的适配器

        presenter.setWareAdapter(wareAdapter);


        //设置界面回调
        presenter.setActionListener(listener);

        // Each grid cell is taken as 1.2 times the brand image size.
        float realWidth = getActivity().getResources().getDimension(R.dimen.brand_image) * 1.2f;

        int width = getActivity().getResources().getDisplayMetrics().widthPixels;

        // Screen width divided by cell width, rounded half up. For example, 1000 px / (100 × 1.2)
        // = 8.33 gives 8 columns, and 1080 / 120 = 9 gives 9.
        spanCount = new BigDecimal(width / realWidth).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        presenter.setColumnCount(spanCount);

        //品牌列表
        brandAdapter = new CityWideBrandAdapter(brands);
        presenter.setBrandAdapter(brandAdapter);//传递给presenter

        categoryAdapter = new CategoryAdapter(categories);
        presenter.setCategoryAdapter(categoryAdapter);

        // The category grid uses the same column count as the brand grid.
        presenter.setCategoryColumns(spanCount);


    }

    /**
     * Leaves outState untouched, and the superclass implementation is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
