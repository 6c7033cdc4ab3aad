/*
 * Drives a two-level product option picker. Each category row holds a grid of options (an
 * ItemGridAdapter), and a click in any grid comes back through listener to onItemChecked. That
 * resolves the clicked option's id; selectValue checks it within its level, and a first-level
 * choice also enables only the second-level options that form a key in entries. The rows are then
 * redrawn, and updateProductInfo finds the entry keyed "first" or "first:second" and pushes its
 * price, trade price and product id into the fragment. setEntries must be called first, since
 * selectValue does nothing without entries.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.bean.ListAndGridBean;
import com.dl.squirrelpersonal.bean.ListenerThreeCallBackBean;
import com.dl.squirrelpersonal.bean.PropsProductEntry;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.CategoryView;
import com.dl.squirrelpersonal.ui.customerview.GridViewForListView;
import com.dl.squirrelpersonal.ui.fragment.ProductInfoFragment;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductCategoryAdapter extends BaseListAdapter<CategoryView> {

    private List<ListAndGridBean> categories;
    private List<PropsProductEntry> entries;
    List<String> selectedKeys = new ArrayList<>();
    private int screenWidth;
    private ProductInfoFragment fragment;

    public ProductCategoryAdapter(Context context, List<ListAndGridBean> categories, ProductInfoFragment fragment) {
        this.fragment = fragment;
        setCategories(categories);
        // Screen width in pixels, used by bindView to pick each grid's column count.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Checks the option with this id in the category at position and unchecks the other enabled
     * options there; disabled options keep their flag. Nothing changes if the option found by
     * findItemById is disabled.
     */
    private void selectItem(int position, String id) {
        ListAndGridBean category = categories.get(position);
        ItemListAndGridBean selected = findItemById(id);
        if (!selected.isEnable()) {
            return;
        }

        for (int j = 0; j < category.getDataList().size(); j++) {
            ItemListAndGridBean item = category.getDataList().get(j);
            if (!item.isEnable()) {
                continue;
            }
            if (item.getId().toString().equals(id)) {
                if (item.isEnable()) {
                    // select it.
                    item.setCheck(true);
                }
            } else {
                if (item.isEnable()) {
                    // deselect others.
                    item.setCheck(false);
                }
            }
        }
    }

    /**
     * Given to every CategoryView in bindView; a grid click arrives here carrying the grid view
     * and the clicked position.
     */
    ActionListener<ListenerThreeCallBackBean> listener = new ActionListener<ListenerThreeCallBackBean>() {
        @Override
        public void onAction(ListenerThreeCallBackBean data) {
            onItemChecked(data);
        }

    };

    private void onItemChecked(ListenerThreeCallBackBean callBackBean) {
        selectedKeys.clear();
        // The content is the clicked grid, and its adapter is the ItemGridAdapter set in bindView,
        // so getItemAt yields the clicked bean.
        GridViewForListView gridViewForListView = (GridViewForListView) callBackBean.getContent();
        ItemGridAdapter adapter = (ItemGridAdapter) gridViewForListView.getAdapter();
        int position = callBackBean.getPosition();
        ItemListAndGridBean itemListAndGridBean = adapter.getItemAt(position);
        selectValue((String) itemListAndGridBean.getId());
        // categories is already non-null here, so setCategories only reassigns it and keeps the
        // checks just made.
        setCategories(categories);
        notifyDataSetChanged();
        updateProductInfo();
    }

    private void selectValue(String id) {
        if (categories == null || categories.size() == 0
                || entries == null || entries.size() == 0) {
            return;
        }
        ListAndGridBean category = categories.get(0);
        boolean select = false;
        ItemListAndGridBean resultItem = null;

        // Finds out whether the id belongs to the first level and whether that option is already
        // enabled and checked.
        for (int i = 0; i < category.getDataList().size(); i++) {
            ItemListAndGridBean item = category.getDataList().get(i);
            if (item.getId().toString().equals(id)) {
                select = true;
                if (item.isEnable() && item.isCheck()) {
                    resultItem = item;
                }
                break;
            }
        }

        // item of the first level: select it and refresh what the second level allows.
        if (select) {
            // Clicking a first-level option that is already checked changes nothing, so the second
            // level keeps its enable flags and its checks.
            if (resultItem != null && resultItem.getId().toString().equals(id)) {
                // already selected, nothing to do.
                return;
            }
            selectItem(0, id);
            if (categories.size() > 1) {
                // disableUnavailable also unchecks every second-level option, so a new first-level
                // pick always clears the second-level choice.
                disableUnavailable(id);
            }
        } else {
            // An id not found in the first level is taken to be a second-level option when a
            // second level exists.
            if (categories.size() > 1) {
                selectItem(1, id);
            }
        }
    }

    /**
     * Builds the entry key from the checked options. For example, first-level id "A" and
     * second-level id "1" give "A:1"; with no second level, or none checked, the key is just "A".
     * If no entry matches, the fragment keeps its previous price and product id.
     */
    private void updateProductInfo() {
        String firstLevelValue = "";
        String secondLevelValue = "";

        ListAndGridBean category = categories.get(0);
        List<ItemListAndGridBean> firstLevelItems = category.getDataList();
        for (int i = 0; i < firstLevelItems.size(); i++) {
            if (firstLevelItems.get(i).isCheck()) {
                firstLevelValue = (String) firstLevelItems.get(i).getId();
                // A checked first-level option resets the fragment's second-level flag, which the
                // loop below sets again only when a second-level option is checked.
                fragment.setFirstLevelChecked(true);
                fragment.setSecondLevelChecked(false);
            }
        }
        if (categories.size() > 1) {
            category = categories.get(1);
            List<ItemListAndGridBean> secondLevelItems = category.getDataList();
            for (int i = 0; i < secondLevelItems.size(); i++) {
                if (secondLevelItems.get(i).isCheck()) {
                    secondLevelValue = ":" + (String) secondLevelItems.get(i).getId();
                    fragment.setSecondLevelChecked(true);
                }
            }
        }
        for (int i = 0; i < entries.size(); i++) {
            PropsProductEntry entry = entries.get(i);
            if (entry.getEntryKey().equals(firstLevelValue + secondLevelValue)) {
                String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
                String purchasePriceLabel = OrderStatusUtils.getString(R.string.purchase_price);
                fragment.setPriceText(rmb + entry.getProduct().getPrice());
                fragment.setPurchasePriceText(purchasePriceLabel + entry.getProduct().getTradePrice());
                fragment.setProductId(entry.getProduct().getProductID());
                return;
            }
        }
    }

    /**
     * Every second-level option is unchecked and disabled, then enabled again only if entries has
     * the key id + ":" + optionId. With id "A" and entry keys "A:1" and "B:2", only option "1"
     * stays enabled.
     */
    private void disableUnavailable(String id) {
        ListAndGridBean category = categories.get(1);
        for (int i = 0; i < category.getDataList().size(); i++) {
            ItemListAndGridBean item = category.getDataList().get(i);
            item.setEnable(false);
            item.setCheck(false);
            for (int j = 0; j < entries.size(); j++) {
                PropsProductEntry entry = entries.get(j);
                String entryKey = id + ":" + item.getId().toString();
                if (entry.getEntryKey().equals(entryKey)) {
                    item.setEnable(true);
                    break;
                }
            }
        }
    }

    /**
     * break leaves only the inner loop, so if an id appears in several categories the match from
     * the last one wins; null when no option has the id.
     */
    private ItemListAndGridBean findItemById(String id) {
        ItemListAndGridBean result = null;
        for (int i = 0; i < categories.size(); i++) {
            ListAndGridBean category = categories.get(i);
            for (int j = 0; j < category.getDataList().size(); j++) {
                ItemListAndGridBean item = category.getDataList().get(j);
                if (item.getId().toString().equals(id)) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Unchecks and enables every option; setCategories calls it only the first time it gets a
     * list.
     */
    private void resetChecks() {
        if (categories == null) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            ListAndGridBean category = categories.get(i);
            if (category.getDataList() == null
                    || category.getDataList().size() <= 0) {
                continue;
            }
            for (int j = 0; j < category.getDataList().size(); j++) {
                ItemListAndGridBean item = category.getDataList().get(j);
                item.setCheck(false);
                item.setEnable(true);
            }
        }
    }

    @Override
    protected Class<CategoryView> getHolderClass() {
        return CategoryView.class;
    }

    @Override
    protected void bindView(int position) {
        // A new ItemGridAdapter is built on every bind around the category's own list, so it sees
        // the flags this adapter sets on the same beans.
        ItemGridAdapter adapter = new ItemGridAdapter(
                categories.get(position).getDataList());
        holder.setAdapter(adapter);
        for (int i = 0; i < categories.size(); i++) {
            if (position == i) {
                String longestName = CommonUtils.getLongestName(categories.get(position).getDataList());
                // Column count is the screen width divided by 2.5 times the longest name's width,
                // rounded half up. A 1080 px screen and a 48 px name give 1080 / 120 = 9 columns;
                // a 100 px name gives 4.32, so 4 columns. A zero text width passes 0.
                float textWidth = holder.getTextPaint().measureText(longestName) * 2.5f;
                int columnCount = 0;
                if (textWidth != 0) {
                    BigDecimal divide = new BigDecimal(screenWidth / textWidth);
                    columnCount = divide.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                }
                holder.setColumnCount(columnCount);
            }
        }
        holder.setPosition(position);
        holder.setLabel(categories.get(position).getLabel());
        holder.setListener(listener);
    }

    /**
     * Checks are reset only when the first list arrives; later calls keep the flags already on the
     * beans.
     */
    public void setCategories(List<ListAndGridBean> categories) {
        if (this.categories == null) {
            this.categories = categories;
            resetChecks();
        } else {
            this.categories = categories;
        }
    }

    public void setEntries(List<PropsProductEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a category.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
