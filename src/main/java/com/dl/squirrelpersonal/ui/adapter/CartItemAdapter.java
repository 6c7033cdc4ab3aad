/*
 * Flattens the cart's sellers into one list of rows for a ListView. buildRows walks the sellers
 * and fills two parallel lists, the row objects and their view types. Every refresh path
 * (constructor, setData, removeItem, notifyDataSetChanged) calls it, so the rows follow the
 * sellers. getView binds each row by its type. Checkbox, delete, settle and count changes are
 * reported to the CartItemListener with the row's flat position, and product and number rows share
 * the slide and checkbox binding in bindSlideRow.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.CartItemNumberInfo;
import com.dl.squirrelpersonal.bean.CartItemProductInfo;
import com.dl.squirrelpersonal.bean.CartSellerInfo;
import com.dl.squirrelpersonal.bean.ListenerThreeCallBackBean;
import com.dl.squirrelpersonal.listener.CartItemListener;
import com.dl.squirrelpersonal.ui.customerview.SlideItemView;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.CartItemHolder;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.SBDConstants.CarrierType;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's rows: for each seller a header (the seller's checkbox), its product rows, its number
 * card row if any, and a footer with the settle button. Product and number rows slide open to
 * show delete. The rows are rebuilt from the sellers on every notifyDataSetChanged.
 */
public class CartItemAdapter extends BaseAdapter {

	/**
	 * The four type values run from 0 to 3, matching getViewTypeCount, which the ListView uses to
	 * keep recycled views per type.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_PRODUCT = 1;
	private static final int TYPE_NUMBER = 2;
	private static final int TYPE_FOOTER = 3;

	private Context context;
	private ArrayList<CartSellerInfo> sellers;
	private CartItemListener listener;
	private SlideItemView.SlideListener slideListener;
	/**
	 * rows and types are parallel: entry i of types is the view type of entry i of rows.
	 */
	private List<Object> rows = new ArrayList<Object>();
	private List<Integer> types = new ArrayList<Integer>();

	public CartItemAdapter(Context context, ArrayList<CartSellerInfo> sellers, CartItemListener listener) {
		this.context = context;
		this.listener = listener;
		setData(sellers);
	}

	public void setSlideListener(SlideItemView.SlideListener slideListener) {
		this.slideListener = slideListener;
	}

	public void setData(ArrayList<CartSellerInfo> sellers) {
		this.sellers = sellers;
		buildRows();
	}

	/** The sellers were changed by the caller: rebuilds the rows. */
	public void removeItem(int position) {
		buildRows();
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilt before the base call, so getCount and the row types already match the sellers
		// when the ListView asks for them.
		buildRows();
		super.notifyDataSetChanged();
	}

	/**
	 * Example: a seller with two products and a number card yields header, product, product,
	 * number, footer, so five rows at positions 0 to 4. The next seller then starts at 5.
	 */
	private void buildRows() {
		rows.clear();
		types.clear();
		for (CartSellerInfo seller : sellers) {
			addRow(seller, TYPE_HEADER);
			for (CartItemProductInfo product : seller.getProductItemList()) {
				addRow(product, TYPE_PRODUCT);
			}
			if (seller.getNumberItemInfo() != null) {
				addRow(seller.getNumberItemInfo(), TYPE_NUMBER);
			}
			// The footer holds the same seller object as the header; only the type list tells them
			// apart.
			addRow(seller, TYPE_FOOTER);
		}
	}

	private void addRow(Object row, int type) {
		rows.add(row);
		types.add(type);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return types.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled views come only from rows of the same type, so each case may reuse convertView
		// as its own layout.
		LayoutInflater inflater = LayoutInflater.from(context);
		switch (getItemViewType(position)) {
		case TYPE_HEADER:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_cart_seller_header, parent, false);
			}
			final CartSellerInfo seller = (CartSellerInfo) getItem(position);
			CheckBox sellerBox = (CheckBox) convertView.findViewById(R.id.cart_seller_checkbox);
			sellerBox.setText(seller.getSellerName());
			sellerBox.setChecked(seller.isChecked());
			sellerBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is the header's flat row position, not the seller's index in
					// the sellers list.
					listener.itemSectionClicked(position, ((CheckBox) v).isChecked());
				}
			});
			break;
		case TYPE_PRODUCT:
			CartItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_cart_product, parent, false);
				// The holder is built once per inflated row and kept in the tag, so recycled
				// product rows reuse it.
				holder = new CartItemHolder();
				ViewGroup holderContainer = (ViewGroup) convertView.findViewById(R.id.cart_item_holder_container);
				holder.createView(inflater, holderContainer);
				holderContainer.addView(holder.getView());
				convertView.setTag(holder);
			} else {
				holder = (CartItemHolder) convertView.getTag();
			}
			final CartItemProductInfo product = (CartItemProductInfo) getItem(position);
			// The holder keeps this row's position so that the count action it raises can carry
			// it.
			holder.setPosition(position);
			holder.setListener(countListener);
			holder.setName(product.getName());
			holder.setPrice(OrderStatusUtils.getString(R.string.symbol_rmb) + product.getPrice());
			holder.loadImage(CommonUtils.buildUrl(product.getThumbUrl()));
			holder.setCount(product.getCount());
			bindSlideRow(convertView, position, product.isChecked(), product);
			break;
		case TYPE_NUMBER:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_cart_number, parent, false);
			}
			CartItemNumberInfo number = (CartItemNumberInfo) getItem(position);
			((TextView) convertView.findViewById(R.id.cart_number_textview)).setText(number.getCardNumber());
			((TextView) convertView.findViewById(R.id.cart_number_price_textview))
					.setText(OrderStatusUtils.getString(R.string.symbol_rmb) + number.getPrice());
			((ImageView) convertView.findViewById(R.id.cart_number_carrier_imageview))
					.setImageResource(carrierImage(number.getCarrierId()));
			bindSlideRow(convertView, position, number.isChecked(), number);
			break;
		default:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_cart_seller_footer, parent, false);
			}
			convertView.findViewById(R.id.cart_settle_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the footer's flat row position, which comes right after that
					// seller's last product or number row.
					listener.itemSectionGoBuyClicked(position);
				}
			});
			break;
		}
		return convertView;
	}

	/** The checkbox and the slide-open delete of a product or number row. */
	private void bindSlideRow(View row, final int position, boolean checked, final Object bean) {
		// The product and number layouts must have a SlideItemView as their root, or this cast
		// fails.
		SlideItemView slideItem = (SlideItemView) row;
		// A recycled row may have been left slid open, so it is closed before it is shown for
		// another item.
		slideItem.close();
		slideItem.setSlideListener(slideListener);
		CheckBox box = (CheckBox) row.findViewById(R.id.cart_item_checkbox);
		box.setChecked(checked);
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean status = ((CheckBox) v).isChecked();
				// The bean's checked flag is updated here before the listener hears of it, so a
				// later rebuild shows the new state.
				if (bean instanceof CartItemProductInfo) {
					((CartItemProductInfo) bean).setChecked(status);
				} else {
					((CartItemNumberInfo) bean).setChecked(status);
				}
				listener.itemCheckBoxClicked(position, status);
			}
		});
		row.findViewById(R.id.cart_item_delete_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.itemDeleteHolderClicked(position);
			}
		});
	}

	/**
	 * Unicom and telecom ids get their own icons; every other id, including unknown ones, shows
	 * the mobile icon.
	 */
	private int carrierImage(int carrierId) {
		if (carrierId == CarrierType.kUnicom.getIndex()) {
			return R.drawable.tel_unicom;
		} else if (carrierId == CarrierType.kTelecom.getIndex()) {
			return R.drawable.tel_telecom;
		}
		return R.drawable.tel_mobile;
	}

	/** - / + on a product row: the new count goes to the screen, which applies it once saved. */
	private ActionListener<ListenerThreeCallBackBean> countListener = new ActionListener<ListenerThreeCallBackBean>() {
		@Override
		public void onAction(ListenerThreeCallBackBean bean) {
			// The bean's content is cast to Integer, so the holder must send the new count as one.
			listener.itemNumChanged(bean.getPosition(), (Integer) bean.getContent());
		}
	};
}
