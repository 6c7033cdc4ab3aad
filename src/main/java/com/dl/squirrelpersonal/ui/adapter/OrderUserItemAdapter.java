/*
 * Lists user orders as sections through SectionAdapter. Each order takes a header row (shop name,
 * status, optional comment), one row per CvsOrderItem and a footer row (total, date, action
 * buttons). The row sequence is items, an OrderListItemLinkedList built from the order list, whose
 * addChildItem adds the product rows. Clicks reach OrderActionListener with an index into orders
 * and the fixed code 3. Cancel, delete and confirm receipt first pass through a ConfirmDialog;
 * delete also removes the order, rebuilds items and redraws before the listener is told.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.listener.OrderActionListener;
import com.dl.squirrelpersonal.bean.CvsOrderItem;
import com.dl.squirrelpersonal.bean.UserOrderInfo;
import com.dl.squirrelpersonal.ui.dialog.ConfirmDialog;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName OrderUserItemAdapter
 * @Description 订单列表
 */
@SuppressLint("InflateParams")
public class OrderUserItemAdapter extends SectionAdapter<UserOrderInfo> {
    /**
     * The list given to the constructor; the click handlers search it to turn a clicked row back
     * into the order index they pass to itemClicked.
     */
    private ArrayList<UserOrderInfo> orders;
    /**
     * Holds the most recently created dialog; each show method replaces it, and the confirm
     * callback dismisses whatever this field holds at click time.
     */
    private ConfirmDialog dialog;
    private OrderActionListener actionListener;
    /**
     * Shared holder, reassigned in each createItemView call; it is only meaningful during that
     * call.
     */
    private ItemViewHolder holder;

    /**
     * 构造函数
     */
    public OrderUserItemAdapter(Context context, ArrayList<UserOrderInfo> orders, OrderActionListener actionListener) {
        // Right after super, setOrderList replaces items with an OrderListItemLinkedList, so each
        // order's products become separate rows.
        super(context, orders);
        this.orders = orders;
        setOrderList(orders);
        this.actionListener = actionListener;
    }

    /**
     * 取消确认栏
     *
     * @param orderId
     */
    private void showCancelDialog(final String orderId) {
        dialog = new ConfirmDialog(context, context.getString(R.string.sure_cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Every callback in this adapter passes 3 as its second argument.
                        actionListener.cancelOrderClicked(orderId, 3);
                    }
                });
        dialog.show();
    }

    /**
     * 删除确认栏
     *
     * @param orderId
     * @param position
     */
    private void showDeleteDialog(final String orderId, final int position) {
        dialog = new ConfirmDialog(context, context.getString(R.string.sure_delete),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The order is removed from the list behind items, items is rebuilt from
                        // that list, and only then is the adapter redrawn and the listener told.
                        ArrayList<UserOrderInfo> list = OrderUserItemAdapter.this.items.getItems();
                        // position is the footer's row position; findOrderIndex maps it back to
                        // the index of its order.
                        list.remove(findOrderIndex(position));
                        refreshOrderList(list);
                        notifyDataSetChanged();
                        actionListener.deleteOrderClicked(orderId, 3);
                    }
                });
        dialog.show();
    }

    /**
     * 根据列表位置查找所属订单的下标（每个订单占头部、商品项和尾部）
     *
     * @param position
     * @return
     */
    private int findOrderIndex(int position) {
        // Each order takes 2 + item-count rows (a null item list counts as 0). offset is the first
        // row of order index, and the loop runs one order past the one that contains position,
        // which is why index - 1 is returned. For example, order A with 2 items fills rows 0 to 3
        // and B with 1 item fills rows 4 to 6; for position 6, offset goes 0, 4, 7, index ends at
        // 2, and the result is 1.
        ArrayList<UserOrderInfo> items = this.items.getItems();
        int index = 0;
        for (int offset = 0; index < items.size() && offset <= position; offset += 2, index++) {
            if (items.get(index).getItemList() != null) {
                offset += items.get(index).getItemList().size();
            }
        }
        return index - 1;
    }

    /**
     * 确认收货栏
     *
     * @param orderId
     */
    private void showConfirmReceiptDialog(final String orderId) {
        dialog = new ConfirmDialog(context, context.getString(R.string.sure_recever),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        actionListener.confirmOrderWareClicked(orderId, 3);
                    }
                });
        dialog.show();
    }

    @Override
    protected View createSectionView(int position, View convertView, ViewGroup parent) {
        // On a header row getItem yields the UserOrderInfo itself.
        final UserOrderInfo info = (UserOrderInfo) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_order_header, null);
        }
        TextView textMain = (TextView) convertView.findViewById(R.id.text_main);
        TextView textSecond = (TextView) convertView.findViewById(R.id.text_status);
        textMain.setText(info.getCvsName());
        textSecond.setText(OrderStatusUtils.getRefundStatusText(info.getStatus()));

        LinearLayout outlineLayout = (LinearLayout) convertView.findViewById(R.id.header_outline_info);
        // Type 1 shows the comment and type 0 hides it; any other value keeps the visibility the
        // recycled view already had.
        if (info.getOrderType() == 1) {
            TextView textView = (TextView) convertView.findViewById(R.id.outline_comment_text);
            outlineLayout.setVisibility(View.VISIBLE);
            textView.setText(info.getComment());
        } else if (info.getOrderType() == 0) {
            outlineLayout.setVisibility(View.GONE);
        }
        // Only a header whose own order has no item rows opens the order; a reused header loses
        // the listener it had.
        convertView.setOnClickListener(null);
        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                if (info.getItemList() == null) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On click, looks for the entry in orders whose id equals this
                            // header's order id and reports that index; entries with a null id are
                            // skipped.
                            for (int j = 0; j < orders.size(); j++) {
                                if (orders.get(j).getOrderId() != null) {
                                    if (orders.get(j).getOrderId().equals(info.getOrderId())) {
                                        actionListener.itemClicked(j, 3);
                                        return;
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * 传值
     *
     * @param orderList
     */
    public void setOrderList(ArrayList<UserOrderInfo> orderList) {
        // setOrderList and refreshOrderList only rebuild items; the caller must still call
        // notifyDataSetChanged, as the delete dialog does.
        items = new OrderListItemLinkedList(orderList);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // On a product row getItem yields the CvsOrderItem added by addChildItem.
        final CvsOrderItem item = (CvsOrderItem) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_mall_list, null);
            // The holder is built once per inflated row and kept as its tag, so recycled rows skip
            // the findViewById lookups.
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.nameText.setText(item.getName());
        holder.priceText.setText(context.getString(R.string.cart_price_product, item.getPrice()));
        holder.countText.setText(String.format(
                context.getString(R.string.order_product_count), item.getCount()));
        String url = CommonUtils.buildUrl(item.getPicUrl());
        CommonUtils.displayImage(url, holder.picView, R.drawable.hint_image);
        // The return button is hidden on every product row.
        holder.returnButton.setVisibility(View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orders != null) {
                    for (int i = 0; i < orders.size(); i++) {
                        // contains compares with CvsOrderItem.equals; the first order whose list
                        // contains the item decides the index.
                        if (orders.get(i).getItemList() != null && orders.get(i).getItemList().contains(item)) {
                            actionListener.itemClicked(i, 3);
                            return;
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * 刷新订单列表
     **/
    public void refreshOrderList(ArrayList<UserOrderInfo> orderList) {
        items = new OrderListItemLinkedList(orderList);
    }

    @Override
    protected View createFooterView(int position, View convertView, ViewGroup parent) {
        // On a footer row getItem yields the order's UserOrderInfo.
        final UserOrderInfo info = (UserOrderInfo) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_order_footer, null);
        }
        TextView textMain = (TextView) convertView.findViewById(R.id.text_summary);
        TextView textSubMain = (TextView) convertView.findViewById(R.id.text_date);
        textMain.setText(context.getString(R.string.payment_price_total, info.getPrice()));
        textSubMain.setText(CommonUtils.formatTime(info.getCreateTime()));
        final Button leftButton = (Button) convertView.findViewById(R.id.order_bottom_left_button);
        final Button rightButton = (Button) convertView.findViewById(R.id.order_bottom_right_button);

        // updateOrderButtons sets the button state from the status; the left button's label then
        // decides what a click does.
        OrderStatusUtils.updateOrderButtons(info.getStatus(), leftButton, rightButton);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click compares the left button's current text with three string resources,
                // so it follows whatever label updateOrderButtons set; any other text does
                // nothing, and the right button gets no listener here.
                if (leftButton.getText().toString().equals(OrderStatusUtils.getString(R.string.order_user_delete))) {
                    showDeleteDialog(info.getOrderId(), position);
                } else if (leftButton.getText().toString().equals(OrderStatusUtils.getString(R.string.order_user_cancel))) {
                    showCancelDialog(info.getOrderId());
                } else if (leftButton.getText().toString().equals(OrderStatusUtils.getString(R.string.order_user_confirm_receipt))) {
                    showConfirmReceiptDialog(info.getOrderId());
                }
            }
        });
        return convertView;
    }

    /**
     * Adds each of an order's CvsOrderItem entries as a KeyPosition with 0 between that order's
     * other rows; a null item list adds no rows.
     */
    protected class OrderListItemLinkedList extends
            ListItemLinkedList<UserOrderInfo> {

        /**
         * Fixed serialVersionUID, so the serialized form of this list keeps the same version id.
         */
        private static final long serialVersionUID = -4747642993245766835L;

        public OrderListItemLinkedList(ArrayList<UserOrderInfo> objects) {
            super(objects);
        }

        @Override
        public void addChildItem(UserOrderInfo object) {
            List<CvsOrderItem> itemList = object.getItemList();
            if (itemList != null) {
                for (int i = 0; i < itemList.size(); i++) {
                    add(new KeyPosition(itemList.get(i), 0));
                }
            }
        }
    }

    /**
     * Caches the five child views of a product row, looked up once per inflated view.
     */
    private static class ItemViewHolder {
        private TextView nameText;
        private ImageView picView;
        private TextView priceText;
        private TextView countText;
        private Button returnButton;

        public ItemViewHolder(View convertView) {
            this.nameText = (TextView) convertView.findViewById(R.id.tv_order_name);
            this.picView = (ImageView) convertView.findViewById(R.id.iv_order_pic);
            this.priceText = (TextView) convertView.findViewById(R.id.tv_product_price);
            this.countText = (TextView) convertView.findViewById(R.id.tv_product_num);
            this.returnButton = (Button) convertView.findViewById(R.id.btn_return_apply);
        }
    }
}
