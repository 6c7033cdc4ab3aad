/*
 * Loads one ware's detail, shows it, and lets the user add it to the cart, buy it now, or open its
 * description. onBindVu shows the progress dialog and picks the same-city or phone detail request
 * from the "page_type" argument. It also creates the banner and SKU adapters. showDetail fills
 * images, title, prices and the SKU groups, and the SKU adapter shares the skuGroups list and
 * holds this fragment. Adding to the cart and buying now both need a choice in each of the first
 * two SKU groups, a count above zero, and a login.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.bean.ListAndGridBean;
import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.bean.PayProductInfo;
import com.dl.squirrelpersonal.bean.PropsProductEntry;
import com.dl.squirrelpersonal.bean.SkuModel;
import com.dl.squirrelpersonal.bean.SkuProp;
import com.dl.squirrelpersonal.bean.SkuPropValue;
import com.dl.squirrelpersonal.bean.WareDescriptionResultInfo;
import com.dl.squirrelpersonal.bean.WareDetailInfo;
import com.dl.squirrelpersonal.bean.WareDetailResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.CartsellerInfoService;
import com.dl.squirrelpersonal.netservice.WareService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.ProductInfoActivity;
import com.dl.squirrelpersonal.ui.adapter.BannerAdapter;
import com.dl.squirrelpersonal.ui.adapter.ProductCategoryAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ProductInfoPresenter;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoFragment extends
		BasePresenterFragment<ProductInfoPresenter> {
	private String wareId;
	/**
	 * Set from the loaded detail's baseInfo.wareId; the description request sends this, not the
	 * wareId argument.
	 */
	private String sellerWareId;
	/**
	 * These two flags are set from outside through setFirstLevelChecked and setSecondLevelChecked.
	 * The SKU adapter is given this fragment at 527.
	 */
	private boolean firstLevelChecked;
	private boolean secondLevelChecked;
	private String userId;
	private BannerAdapter imageAdapter;
	private ProductCategoryAdapter skuAdapter;
	/**
	 * This list is the one given to the SKU adapter's constructor and filled by showDetail. Its
	 * size sets how many choice flags addToCart and buyNow check.
	 */
	private List<ListAndGridBean> skuGroups = new ArrayList<>();
	/**
	 * Set from the first price entry when the ware has no SKU properties, or otherwise through
	 * setProductId.
	 */
	private String productId;
	ActionListener<Integer> clickListener = new ActionListener<Integer>() {
		@Override
		public void onAction(Integer id) {
			if (id == R.id.purchase_button) {
				buyNow();
			} else if (id == R.id.shopping_cart_button) {
				addToCart();
			} else if (id == R.id.product_info_name_layout) {
				loadDescription();
			}
		}
	};

	/**
	 * Requests detail from the phone endpoint. On success showDetail dismisses the progress
	 * dialog, and on error the dialog is dismissed and the message shown as a toast.
	 */
	private void loadPhoneDetail() {
		WareService.getInstance().getPhoneDetailInfo(this.wareId,
				new BaseNetService.NetServiceListener() {
					public void onResult(WareDetailResultInfo result) {
						showDetail(result);
					}

					@Override
					public void errorListener(RespError error) {
						ProgressFragment.getInstance().dismiss();
						ToastUtils
								.showLong(error.getMessage());
					}

					@Override
					public void successListener(Object response) {
						onResult((WareDetailResultInfo) response);
					}
				});
	}

	/**
	 * Same as loadPhoneDetail, but uses the same-city detail endpoint.
	 */
	private void loadCityDetail() {
		WareService.getInstance().getCityWareDetailInfo(this.wareId,
				new BaseNetService.NetServiceListener() {
					public void onResult(WareDetailResultInfo result) {
						showDetail(result);
					}

					@Override
					public void errorListener(RespError error) {
						ProgressFragment.getInstance().dismiss();
						ToastUtils
								.showLong(error.getMessage());
					}

					@Override
					public void successListener(Object response) {
						onResult((WareDetailResultInfo) response);
					}
				});
	}

	private void addToCart() {
		String chooseNotice = getString(R.string.notice_choose);
		// With no groups nothing is checked, one group checks only the first flag, and two or more
		// check the first two flags. Groups after the second are never checked. With two groups
		// and only the first chosen, the toast is notice_choose followed by the second group's
		// label.
		if (this.skuGroups.size() == 1) {
			if (!this.firstLevelChecked) {
				ToastUtils.showShort(chooseNotice + this.skuGroups.get(0).getLabel());
				return;
			}

		} else if (this.skuGroups.size() > 1) {
			if (!this.firstLevelChecked) {
				ToastUtils.showShort(chooseNotice + this.skuGroups.get(0).getLabel());
				return;
			}
			if (!this.secondLevelChecked) {
				ToastUtils.showShort(chooseNotice + this.skuGroups.get(1).getLabel());
				return;
			}
		}

		// A count of -1 becomes 1 before the login check; a count of 0 becomes 1 and stops there,
		// as buy now does.
		if (presenter.getCount() == -1)
			presenter.setCount(1);
		if (presenter.getCount() == 0) {
			presenter.setCount(1);
			ToastUtils.showLong(getString(R.string.count_more_than));
			return;
		}
		if (!SessionManager.getInstance().isLoggedIn()) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}

		// The cart request carries one product with the presenter's count. Success only shows a
		// toast, and errors show the server's message.
		PayProductInfo payProductInfo = new PayProductInfo();
		payProductInfo.setPayProduct(new PayProduct(productId,
				presenter.getCount()));
		payProductInfo.setUserId(userId);
		CartsellerInfoService.getInstance().addWareToCart(userId, payProductInfo, new BaseNetService.NetServiceListener() {
				public void onResult(BaseRespObj baseRespObj) {
					ToastUtils.showShort(getString(R.string.add_cart_success));
				}

				@Override
				public void errorListener(RespError error) {
					ToastUtils.showShort(error.getMessage());
				}

				@Override
				public void successListener(Object response) {
					onResult((BaseRespObj) response);
				}
			});
	}

	/**
	 * Runs the same choice checks as addToCart. A count of -1 or 0 resets to 1 and stops with a
	 * toast. Otherwise, once logged in, it posts a one-item order on the event bus instead of
	 * calling the server.
	 */
	private void buyNow() {
		String chooseNotice = getString(R.string.notice_choose);
		if (this.skuGroups.size() == 1) {
			if (!this.firstLevelChecked) {
				ToastUtils.showShort(chooseNotice + this.skuGroups.get(0).getLabel());
				return;
			}

		} else if (this.skuGroups.size() > 1) {
			if (!this.firstLevelChecked) {
				ToastUtils.showShort(chooseNotice + this.skuGroups.get(0).getLabel());
				return;
			}
			if (!this.secondLevelChecked) {
				ToastUtils.showShort(chooseNotice + this.skuGroups.get(1).getLabel());
				return;
			}
		}

		if ((presenter.getCount() == -1) || (presenter.getCount() == 0)) {
			presenter.setCount(1);
			ToastUtils.showLong(getString(R.string.count_more_than));
		} else {
			if (!SessionManager.getInstance().isLoggedIn()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
			ArrayList<PayProduct> payProducts = new ArrayList<>();
			payProducts.add(new PayProduct(this.productId,
					presenter.getCount()));
			// This is a product payment of order type kBuy, tagged "payment", for whatever listens
			// on eventBus.
			this.eventBus.post(new OrderResults.PayOrderResult("payment",
					payProducts, SBDConstants.OrderPaymentType.kProduct,
					SBDConstants.OrderType.kBuy));
		}
	}

	/**
	 * Uses the sellerWareId that showDetail set, so this request only has that id after the detail
	 * has loaded. A successful reply is posted on the event bus tagged "ware_detail".
	 */
	private void loadDescription() {
		WareService.getInstance().getWareDetailDescription(this.sellerWareId,
				new BaseNetService.NetServiceListener() {
					public void onResult(WareDescriptionResultInfo result) {
						eventBus.post(new OrderResults.TokenResult(
								"ware_detail",
								result.getDetailInfo()));
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showLong(error.getMessage());
					}

					@Override
					public void successListener(Object response) {
						onResult((WareDescriptionResultInfo) response);
					}
				});
	}

	public static ProductInfoFragment newInstance() {
		return new ProductInfoFragment();
	}

	/**
	 * Fills the page from a detail reply. It dismisses the dialog, turns each picture path into a
	 * URL with CommonUtils.buildUrl, and sets the title and sellerWareId. It then builds the SKU
	 * groups and gives the adapter both the price entries and the groups.
	 */
	private void showDetail(WareDetailResultInfo bean) {
		ProgressFragment.getInstance().dismiss();
		String currencySymbol = OrderStatusUtils.getString(R.string.symbol_rmb);
		String purchaseLabel = OrderStatusUtils.getString(R.string.purchase_price);

		List<String> imageUrls = new ArrayList<String>();
		WareDetailInfo.BaseInfo baseInfo = bean.getDetailInfo().getBaseInfo();
		for (int i = 0; i < baseInfo.picUrlList.size(); i++) {
			imageUrls.add(CommonUtils.buildUrl(baseInfo.picUrlList.get(i)));
		}
		imageAdapter.setUrls(imageUrls);
		presenter.setTitle(baseInfo.title);
		sellerWareId = baseInfo.wareId;

		SkuModel skuModel = bean.getDetailInfo().getSkuModel();
		List<PropsProductEntry> entryList = skuModel.getPriceEntryList();
		List<SkuProp> skuPropList = skuModel.getSkuProps();
		// A ware with no SKU properties takes its product id, price and trade price from the first
		// price entry. Both choice flags are set, so no group choice is asked for.
		if ((skuPropList == null || skuPropList.isEmpty())
				&& (entryList != null)) {
			productId = entryList.get(0).getProduct().getProductID();
			presenter.setPriceText(currencySymbol +
					entryList.get(0).getProduct().getPrice());
			presenter.setPurchasePriceText(purchaseLabel +
					entryList.get(0).getProduct().getTradePrice());

			firstLevelChecked = true;
			secondLevelChecked = true;
		}

		// Each property becomes a group labelled with its name, with one item per value holding
		// the value's id and name.
		if (skuPropList != null) {
			for (int i = 0; i < skuPropList.size(); i++) {
				ListAndGridBean parentBean = new ListAndGridBean();
				parentBean.setLabel(skuPropList.get(i).getProName());
				List<ItemListAndGridBean> itemList = new ArrayList<ItemListAndGridBean>();
				List<SkuPropValue> skuPropValue = skuPropList.get(i).getValues();
				for (int j = 0; j < skuPropValue.size(); j++) {
					ItemListAndGridBean itemBean = new ItemListAndGridBean();
					itemBean.setId(skuPropValue.get(j).getValueId());
					itemBean.setName(skuPropValue.get(j).getName());
					itemList.add(itemBean);
				}
				parentBean.setDataList(itemList);
				skuGroups.add(parentBean);
			}
		}
		skuAdapter.setEntries(entryList);
		skuAdapter.setCategories(skuGroups);
		skuAdapter.notifyDataSetChanged();
	}

	@Override
	protected Class<ProductInfoPresenter> getPresenterClass() {
		return ProductInfoPresenter.class;
	}

	@Override
	protected void afterResume() {
		// Needs the host activity to be a ProductInfoActivity, or the cast throws
		// ClassCastException.
		this.userId = SessionManager.getInstance().getEncodedUserId();
		((ProductInfoActivity) getActivity())
				.setBaseTitle(getString(R.string.product_info_title));
	}

	@Override
	public void onBindVu() {
		Bundle arguments = getArguments();
		this.wareId = arguments.getString("ware_id");
		// Only kSameCity uses the same-city request; any other value, null included, loads phone
		// detail.
		SBDConstants.MainPageType wareType = (SBDConstants.MainPageType) arguments.getSerializable("page_type");
		this.userId = SessionManager.getInstance().getEncodedUserId();
		ProgressFragment.getInstance().show(getFragmentManager(), null);
		if (SBDConstants.MainPageType.kSameCity == wareType) {
			loadCityDetail();
		} else {
			loadPhoneDetail();
		}
		this.imageAdapter = new BannerAdapter(getActivity());
		presenter.setBannerAdapter(this.imageAdapter);
		// The adapter gets the skuGroups list itself, so what showDetail adds to it is what the
		// adapter shows after notifyDataSetChanged.
		this.skuAdapter = new ProductCategoryAdapter(getActivity(),
				this.skuGroups, this);
		presenter.setCategoryAdapter(this.skuAdapter);
		presenter.setActionListener(this.clickListener);
	}

	public void setPriceText(String priceText) {
		presenter.setPriceText(priceText);
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPurchasePriceText(String priceText) {
		presenter.setPurchasePriceText(priceText);
	}

	/**
	 * These flags gate the first and second choice checks in addToCart and buyNow.
	 */
	public void setFirstLevelChecked(boolean firstCheck) {
		this.firstLevelChecked = firstCheck;
	}

	public void setSecondLevelChecked(boolean secondCheck) {
		this.secondLevelChecked = secondCheck;
	}
}
