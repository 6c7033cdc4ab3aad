/*
 * Shows mall orders as sections, each with one header, one row per ordered product and one footer.
 * setOrderList rebuilds items, the header, product and footer entries behind getItem, from an
 * order list. Taps go to the OrderActionListener. Header and product taps carry the order's index
 * in the constructor's list, and return requests carry order and product ids. Footer buttons are
 * chosen by their current label and go through a confirm dialog first. Deleting also removes the
 * order locally and rebuilds the rows.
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
import com.dl.squirrelpersonal.bean.OrderProductItem;
import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.bean.SellerOrderInfo;
import com.dl.squirrelpersonal.listener.OrderActionListener;
import com.dl.squirrelpersonal.ui.dialog.ConfirmDialog;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName OrderSellerItemAdapter
 * @Description 商城订单列表：头部（店名、状态）、商品（可申请退货）、尾部（合计、时间、操作按钮）
 */
@SuppressLint("InflateParams")
public class OrderSellerItemAdapter extends SectionAdapter<SellerOrderInfo> {
    /**
     * The list given to the constructor; itemClicked looks indexes up here, while the rows come
     * from items.
     */
    private ArrayList<SellerOrderInfo> orders;
    private ConfirmDialog dialog;
    private OrderActionListener actionListener;

    public OrderSellerItemAdapter(Context context, ArrayList<SellerOrderInfo> orders, OrderActionListener actionListener) {
        super(context, orders);
        this.orders = orders;
        // Replaces items with entries whose children are each order's products.
        setOrderList(orders);
        this.actionListener = actionListener;
    }

    public void setOrderList(ArrayList<SellerOrderInfo> orderList) {
        items = new OrderListItemLinkedList(orderList);
    }

    /**
     * 确认框，确定后执行 action
     */
    private void showDialog(int messageId, final Runnable action) {
        // The dialog goes in a field so the click handler can dismiss it; each call replaces the
        // previous one.
        dialog = new ConfirmDialog(context, context.getString(messageId),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        action.run();
                    }
                });
        dialog.show();
    }

    private void itemClicked(SellerOrderInfo info) {
        // Looked up by equality in the constructor's list; when the order is not there, index is
        // -1 and the tap is ignored.
        int index = orders.indexOf(info);
        if (index >= 0) {
            actionListener.itemClicked(index, 0);
        }
    }

    @Override
    protected View createSectionView(int position, View convertView, ViewGroup parent) {
        // Header and footer entries carry the SellerOrderInfo itself, while product entries carry
        // the OrderProductItem.
        final SellerOrderInfo info = (SellerOrderInfo) getItem(position);
        if (convertView == null) {
            // Inflated without a parent view, which the class's InflateParams suppression covers.
            convertView = inflater.inflate(R.layout.view_order_header, null);
        }
        ((TextView) convertView.findViewById(R.id.text_main)).setText(info.getShopName());
        ((TextView) convertView.findViewById(R.id.text_status)).setText(OrderStatusUtils.getOrderStatusText(info.getStatus()));
        ((LinearLayout) convertView.findViewById(R.id.header_outline_info)).setVisibility(View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClicked(info);
            }
        });
        return convertView;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        final OrderProductItem item = (OrderProductItem) getItem(position);
        // The owning order is found by scanning every order's product list, since the product
        // entry does not carry it.
        final SellerOrderInfo info = findOrder(item);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_mall_list, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_order_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_product_price)).setText(context.getString(R.string.cart_price_product, item.getPrice()));
        ((TextView) convertView.findViewById(R.id.tv_product_num)).setText(String.format(
                context.getString(R.string.order_product_count), item.getCount()));
        CommonUtils.displayImage(CommonUtils.buildUrl(item.getPicUrl()),
                (ImageView) convertView.findViewById(R.id.iv_order_pic), R.drawable.hint_image);
        // 商品状态：1 已收货可退货，2 已申请退货
        Button returnButton = (Button) convertView.findViewById(R.id.btn_return_apply);
        // Status 1 shows an enabled apply button, status 2 a disabled already-applied button, and
        // any other status hides it.
        returnButton.setVisibility(item.getStatus() == 1 || item.getStatus() == 2 ? View.VISIBLE : View.GONE);
        returnButton.setEnabled(item.getStatus() == 1);
        returnButton.setText(item.getStatus() == 2 ? R.string.order_returngoods_applied : R.string.return_goods_apply);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info comes from findOrder and is null when no order lists this product.
                actionListener.returnOrderGoodsClicked(info.getOrderId(), item.getProductId());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClicked(info);
            }
        });
        return convertView;
    }

    private SellerOrderInfo findOrder(OrderProductItem item) {
        // Returns the first order whose list contains the item by equals; orders without a product
        // list are skipped.
        for (SellerOrderInfo info : items.getItems()) {
            if (info.getProductItemList() != null && info.getProductItemList().contains(item)) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected View createFooterView(int position, View convertView, ViewGroup parent) {
        final SellerOrderInfo info = (SellerOrderInfo) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_order_footer, null);
        }
        TextView textMain = (TextView) convertView.findViewById(R.id.text_summary);
        TextView textSubMain = (TextView) convertView.findViewById(R.id.text_date);
        textMain.setText(context.getString(R.string.payment_price_total, info.getPrice()));
        textSubMain.setText(CommonUtils.formatTime(info.getCreateTime()));
        final Button leftButton = (Button) convertView.findViewById(R.id.order_bottom_left_button);
        final Button rightButton = (Button) convertView.findViewById(R.id.order_bottom_right_button);

        // updateOrderButtons sets the button labels from the status; the left button's handler
        // below acts on whichever label it set.
        OrderStatusUtils.updateOrderButtons(info.getStatus(), leftButton, rightButton);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is picked by comparing the shown label with string resources, so a
                // label that matches none of the four does nothing.
                String text = leftButton.getText().toString();
                if (text.equals(OrderStatusUtils.getString(R.string.order_user_cancel))) {
                    showDialog(R.string.sure_cancel, new Runnable() {
                        public void run() {
                            actionListener.cancelOrderClicked(info.getOrderId(), 0);
                        }
                    });
                } else if (text.equals(OrderStatusUtils.getString(R.string.order_user_confirm_receipt))) {
                    showDialog(R.string.sure_recever, new Runnable() {
                        public void run() {
                            actionListener.confirmOrderWareClicked(info.getOrderId(), 0);
                        }
                    });
                } else if (text.equals(OrderStatusUtils.getString(R.string.return_money_apply))) {
                    showDialog(R.string.sure_return_money, new Runnable() {
                        public void run() {
                            actionListener.returnOrderMoneyClicked(info.getOrderId());
                        }
                    });
                } else if (text.equals(OrderStatusUtils.getString(R.string.order_user_delete))) {
                    showDialog(R.string.sure_delete, new Runnable() {
                        public void run() {
                            // getItems returns the list items was built from, so removing the
                            // order changes that list, and the rows are rebuilt from it before the
                            // listener is told. When it is the constructor's list, later index
                            // lookups see the removal too.
                            ArrayList<SellerOrderInfo> list = items.getItems();
                            list.remove(info);
                            setOrderList(list);
                            notifyDataSetChanged();
                            actionListener.deleteOrderClicked(info.getOrderId(), 0);
                        }
                    });
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去付款
                actionListener.goBuyOrderClicked(new PayOrderInfo(info.getPostage(), info.getPrice(), info.getOrderId()), 1);
            }
        });
        return convertView;
    }

    /**
     * Supplies each order's products as its child entries, type 0, between the order's header and
     * footer.
     */
    protected class OrderListItemLinkedList extends ListItemLinkedList<SellerOrderInfo> {

        private static final long serialVersionUID = 1L;

        public OrderListItemLinkedList(ArrayList<SellerOrderInfo> objects) {
            super(objects);
        }

        @Override
        public void addChildItem(SellerOrderInfo object) {
            List<OrderProductItem> itemList = object.getProductItemList();
            // An order with a null product list gets a header and a footer only.
            if (itemList != null) {
                for (int i = 0; i < itemList.size(); i++) {
                    add(new KeyPosition(itemList.get(i), 0));
                }
            }
        }
    }
}
