/*
 * Shows the user's shopping cart grouped by seller, and turns row events from the list adapter
 * into check-state changes, server updates and checkout. Each afterResume registers on the event
 * bus and fetches the cart. The fetched list comes back through a posted CartSellerListEvent,
 * which replaces sellerList and feeds the adapter. Count changes and deletions go to the server
 * first and are staged in PendingCartEdit, whose callbacks then apply them to sellerList and
 * redraw. Several handlers map flat adapter positions back to sellers, assuming each seller takes
 * its product rows, an optional number row and two more rows.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.listener.CartItemListener;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.CartItemNumberInfo;
import com.dl.squirrelpersonal.bean.CartItemProductInfo;
import com.dl.squirrelpersonal.bean.CartSellerInfo;
import com.dl.squirrelpersonal.bean.CartSellerListResultInfo;
import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.bean.PayProductInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.CartsellerInfoService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.FirmOrderActivity;
import com.dl.squirrelpersonal.ui.dialog.ConfirmDialog;
import com.dl.squirrelpersonal.ui.adapter.CartItemAdapter;
import com.dl.squirrelpersonal.ui.customerview.SlideItemView;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.TabShopTrolleyView;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;

/**
 * 购物车Fragment
 */
public class TabShopTrolleyFragment extends BasePresenterFragment<TabShopTrolleyView> implements CartItemListener, SlideItemView.SlideListener {
    private final String tag = "TabShopTrolleyFragment";
    /**
     * Replaced as a whole by each CartSellerListEvent, and the same list is handed to the adapter,
     * so edits made here through PendingCartEdit are what the adapter redraws.
     */
    private ArrayList<CartSellerInfo> sellerList = new ArrayList<CartSellerInfo>();
    private CartItemAdapter cartItemAdapter;
    /**
     * One shared holder for the edit in flight: a new count change or delete overwrites what the
     * previous one stored.
     */
    private PendingCartEdit cartEditor = new PendingCartEdit();
    private String userId;
    private ConfirmDialog deleteDialog;
    private CartSellerListResultInfo cartSellerListResult;
    private ArrayList<PayProduct> payProductList = new ArrayList<>();


    public static TabShopTrolleyFragment newInstance() {
        return new TabShopTrolleyFragment();
    }

    @Override
    protected Class<TabShopTrolleyView> getPresenterClass() {
        return TabShopTrolleyView.class;
    }

    @Override
    public void afterResume() {
        // The sticky registration must happen before loadCartList, because the loaded result
        // reaches this fragment only as an event posted to the bus.
        eventBus.registerSticky(this);
        loadCartList();
    }

    @Override
    public void beforePause() {
        eventBus.unregister(this);
    }

    /**
     * Ignores position and status and recomputes every seller's box from its rows: a seller stays
     * checked only if all its products and its number row, when present, are checked. For example,
     * products [checked, unchecked] and no number row give false.
     */
    @Override
    public void itemCheckBoxClicked(int position, boolean status) {
        /*********
         * 一个商家的checkbox选中状态完全由Products和NumberItem的状态确定
         *********/

        for (int i = 0; i < sellerList.size(); i++) {
            // checked unless an unchecked product or number row below says otherwise
            sellerList.get(i).setChecked(true);
            ArrayList<CartItemProductInfo> productItemList = sellerList.get(i).getProductItemList();
            if (productItemList != null && !productItemList.isEmpty()) {
                for (int j = 0; j < productItemList.size(); j++) {
                    if (productItemList.get(j).isChecked() == false) {
                        sellerList.get(i).setChecked(false);
                        // One unchecked product settles it, so the rest of the products need not
                        // be read.
                        break;
                    } else {
                        sellerList.get(i).setChecked(true);
                    }
                }
            }
            // Checked after the product loop, so an unchecked number row clears the seller even
            // when every product is checked.
            CartItemNumberInfo numberItemInfo = sellerList.get(i).getNumberItemInfo();
            if (numberItemInfo != null) {
                if (numberItemInfo.isChecked() == false) {
                    sellerList.get(i).setChecked(false);
                }
            }
        }
        cartItemAdapter.notifyDataSetChanged();
    }

    /**
     * 删除点击事件
     * @param position
     */
    @Override
    public void itemDeleteHolderClicked(int position) {
        showDeleteDialog(position);
    }

    /**
     * 购物车中商品数量改变点击事件
     * @param position
     * @param count
     */
    @Override
    public void itemNumChanged(int position, int count) {
        // Only product rows carry an editable count; other row types are ignored. The new count is
        // kept in cartEditor and reaches the model only after the server accepts it in
        // updateProductCount.
        if (cartItemAdapter.getItem(position) instanceof CartItemProductInfo) {
            CartItemProductInfo item = (CartItemProductInfo) cartItemAdapter.getItem(position);
            cartEditor.setCount(count);
            cartEditor.setProduct(item);
            PayProductInfo payProductInfo = new PayProductInfo(userId, new PayProduct(item.getProductId(), count));
            updateProductCount(payProductInfo);
        }
    }

    /**
     * 购物车列表中的商家点击事件
     * @param position
     * @param status
     */
    @Override
    public void itemSectionClicked(int position, boolean status) {
        // Walks the seller header rows, counting each seller as its product rows, its number row
        // if any, plus two more. A seller with 3 products puts the next header at position 5.
        // getProductItemList must not be null here.
        int index = 0;
        for (int i = 0; i < sellerList.size(); i++) {
            // The matching seller, its products and its number row all take the header's new
            // status. If position hits no header, nothing changes, but the list is still redrawn.
            if (index == position) {
                sellerList.get(i).setChecked(status);
                ArrayList<CartItemProductInfo> productItems = sellerList.get(i).getProductItemList();
                for (CartItemProductInfo productItem : productItems) {
                    productItem.setChecked(status);
                }
                CartItemNumberInfo numberItemInfo = sellerList.get(i).getNumberItemInfo();
                if (numberItemInfo != null) {
                    numberItemInfo.setChecked(status);
                }
                break;
            }
            index += sellerList.get(i).getProductItemList().size() + (sellerList.get(i).getNumberItemInfo() != null ? 1 : 0) + 1 + 1;
        }
        cartItemAdapter.notifyDataSetChanged();
    }

    /**
     * 购物车列表中某个商家的付款结算点击事件
     * @param position
     */
    @Override
    public void itemSectionGoBuyClicked(int position) {
        // Cleared on each call because the field is reused. An early return below leaves it partly
        // filled until the next click.
        payProductList.clear();
        // The cast needs position to be a seller header row.
        CartSellerInfo cartSeller = (CartSellerInfo) cartItemAdapter.getItem(position);
        for (CartItemProductInfo productItemInfo : cartSeller.getProductItemList()) {
            //商品状态
            if (!productItemInfo.isChecked()) {
                continue;
            }
            // Only checked products are read. Status 0 adds the product with its count, 1 and 2
            // show a toast and cancel the whole checkout, and any other status cancels it without
            // a message. Checked products A (status 0) and B (status 2) therefore send nothing.
            switch (productItemInfo.getStatus()) {
                case 0:
                    PayProduct payProduct = new PayProduct(productItemInfo.getProductId(), productItemInfo.getCount());
                    payProductList.add(payProduct);
                    break;
                case 1:
                    ToastUtils.showShort(getString(R.string.cart_product_nosell));
                    return;
                case 2:
                    ToastUtils.showShort(getString(R.string.cart_product_noenough));
                    return;
                default:
                    return;
            }
        }
        //单号快递件状态
        if (cartSeller.getNumberItemInfo() != null) {
            CartItemNumberInfo numberItemInfo = cartSeller.getNumberItemInfo();
            if (numberItemInfo.isChecked()) {
                // The number row is added by product id, number type and package id rather than by
                // count. Status 1 cancels with a toast, and any value other than 0 or 1 cancels
                // silently.
                switch (numberItemInfo.getStatus()) {
                    case 1:
                        ToastUtils.showShort(getString(R.string.cart_number_nosell));
                        return;
                    case 0:
                        PayProduct payProduct = new PayProduct(numberItemInfo.getProductId(), numberItemInfo.getNumberType(), numberItemInfo.getPackageId());
                        payProductList.add(payProduct);
                        break;
                    default:
                        return;
                }
            }
        }
        // Reached with an empty list when nothing is checked, for example when the seller's rows
        // are all unchecked.
        if (payProductList.isEmpty()) {
            ToastUtils.showLong(getActivity().getString(R.string.cart_choose_product));
        }else {
            Intent intent = new Intent(getActivity(), FirmOrderActivity.class);
            intent.putExtra("order_payment_type", SBDConstants.OrderPaymentType.kProduct);
            intent.putExtra("order_type", SBDConstants.OrderType.kCart);
            // The extras name the payment type, the order type and the list of products that
            // FirmOrderActivity reads.
            intent.putParcelableArrayListExtra("order_product_list", payProductList);
            startActivity(intent);
        }
    }

    @Override
    protected void onBindVu() {
        // Every cart request in this fragment sends this id, read once when the view is bound.
        userId = SessionManager.getInstance().getEncodedUserId();
    }

    /**
     * 删除对话框
     * @param position
     */
    private void showDeleteDialog(final int position) {
        // The listener dismisses the dialog through the field, so deleteDialog must hold this
        // dialog before the user can click.
        deleteDialog = new ConfirmDialog(getActivity(), getActivity().getString(R.string.sure_delete_shoptrolley), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Only product and number rows send a delete; a confirm on any other row type
                // sends no request.
                if (cartItemAdapter.getItem(position) instanceof CartItemProductInfo) {
                    deleteProduct(((CartItemProductInfo) cartItemAdapter.getItem(position)).getProductId());
                } else if (cartItemAdapter.getItem(position) instanceof CartItemNumberInfo) {
                    deleteProduct(((CartItemNumberInfo) cartItemAdapter.getItem(position)).getProductId());
                }
                // removeItem reads this position when the delete succeeds, to find the row and its
                // seller.
                cartEditor.setPosition(position);
            }
        });
        deleteDialog.show();
    }

    /**
     * Carries one fetched cart from loadCartList through the event bus to onEventMainThread.
     */
    public class CartSellerListEvent extends OrderResults.ResultBase {

        private CartSellerListResultInfo cartSellerListResult;

        public CartSellerListEvent(String event, CartSellerListResultInfo info) {
            super(event);
            cartSellerListResult = info;
        }

        public CartSellerListResultInfo getCartSellerListResult() {
            return cartSellerListResult;
        }
    }

    /**
     * Runs on the main thread because it touches views. The adapter is created only on the first
     * non-empty result and is then reused through setData.
     */
    public void onEventMainThread(CartSellerListEvent event) {
        cartSellerListResult = event.getCartSellerListResult();
        sellerList = cartSellerListResult.getCartSellerList();
        // With an empty cart only the empty view is shown, and the adapter is left as it was.
        if (sellerList.isEmpty()) {
            //表示购物车中没有一个商品
            presenter.setEmptyViewVisibility(View.VISIBLE);

        } else {
            presenter.setEmptyViewVisibility(View.GONE);
            if (cartItemAdapter == null) {
                cartItemAdapter = new CartItemAdapter(getActivity(), sellerList, this);
                cartItemAdapter.setSlideListener(this);
                presenter.setAdapter(cartItemAdapter);
            } else {
                cartItemAdapter.setData(sellerList);
                cartItemAdapter.notifyDataSetChanged();
            }
            presenter.setActionListener(countCallback);
        }
    }

    ActionListener<Integer> countCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
        }
    };

    /**
     * 更新商品的数量
     * @param payProductInfo
     */
    private void updateProductCount(PayProductInfo payProductInfo) {
        // The progress dialog is shown before the request and dismissed in both callbacks.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        CartsellerInfoService.getInstance().updateCartWare(userId, payProductInfo, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj response) {
                // Writes the staged count into the product and redraws.
                cartEditor.applyCount();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
                ProgressFragment.getInstance().dismiss();
                // The model still holds the old count, so redrawing shows the old value again.
                cartEditor.cancelEdit();
            }
        });
    }

    /**
     * 删除商品
     * @param productId
     */
    private void deleteProduct(String productId) {
        // Unlike the count update, no progress dialog is shown here. Success removes the row from
        // the model, and failure only redraws.
        CartsellerInfoService.getInstance().deleteCartWare(userId, productId, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj response) {
                cartEditor.removeItem();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
                cartEditor.refreshList();
            }
        });
    }

    @Override
    public void onSlide(View view, int status) {
        presenter.handleSlide(view, status);
    }

    /**
     * Holds one staged count edit (product plus new count) and one delete position. Its methods
     * run from the network callbacks and change sellerList and the adapter together.
     */
    private class PendingCartEdit {
        private CartItemProductInfo editingProduct;
        private int count;

        //删除时的位置
        private int position;

        public void applyCount() {
            editingProduct.setCount(count);
            cartItemAdapter.notifyDataSetChanged();
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setProduct(CartItemProductInfo info) {
            editingProduct = info;
        }

        public void cancelEdit() {
            cartItemAdapter.notifyDataSetChanged();
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Each seller spans its product count plus its number row plus two rows. Example: seller 0
         * with 2 products and a number row spans positions 0 to 4, so for position 3 the loop
         * stops with sellerIndex 1, and seller 0 is chosen.
         */
        public void removeItem() {
            // 找出position所在的商家, 循环结束后sellerIndex - 1即为该商家的下标
            int sellerIndex = 0;
            int sectionEnd;
            for (int sectionStart = 0; sellerIndex < sellerList.size() && sectionStart <= position; sectionStart = sectionEnd + 1, sellerIndex++) {
                sectionEnd = sectionStart + sellerList.get(sellerIndex).getProductItemList().size();
                if (sellerList.get(sellerIndex).getNumberItemInfo() != null) {
                    sectionEnd++;
                }
                sectionEnd++;
            }
            if (cartItemAdapter.getItem(position) instanceof CartItemProductInfo) {
                // The item is removed from the seller's own list and from the adapter's rows, so
                // the two stay in step.
                sellerList.get(sellerIndex - 1).getProductItemList().remove(cartItemAdapter.getItem(position));
                cartItemAdapter.removeItem(position);
            } else if (cartItemAdapter.getItem(position) instanceof CartItemNumberInfo) {
                sellerList.get(sellerIndex - 1).setNumberItemInfo(null);
                cartItemAdapter.removeItem(position);
            }
            //这种情况就是表示这个商家的列表已经空了,直接将这个商家删除就好了
            if (sellerList.get(sellerIndex - 1).getProductItemList().isEmpty() && sellerList.get(sellerIndex - 1).getNumberItemInfo() == null) {
                sellerList.remove(sellerIndex - 1);
            }
            // The empty view is set again here because this delete may have removed the last
            // seller.
            if (sellerList.isEmpty()) {
                //如果sellerList为空,显示出购物车什么都没有
                presenter.setEmptyViewVisibility(View.VISIBLE);
            } else {
                presenter.setEmptyViewVisibility(View.GONE);
            }
            cartItemAdapter.notifyDataSetChanged();
        }

        public void refreshList() {
            cartItemAdapter.notifyDataSetChanged();
        }
    }

    private void loadCartList() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        CartsellerInfoService.getInstance().getCartWareList(userId, new BaseNetService.NetServiceListener<CartSellerListResultInfo>() {
            @Override
            public void successListener(CartSellerListResultInfo response) {
                ProgressFragment.getInstance().dismiss();
                eventBus.post(new CartSellerListEvent("cartSellerInfo", response));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
                ProgressFragment.getInstance().dismiss();
            }
        });
    }
}
