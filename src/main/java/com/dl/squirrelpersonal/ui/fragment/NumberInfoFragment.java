/*
 * Shows one mobile number's details and lets the user pick a tariff package and either a
 * single-card or a contract purchase. It then turns that choice into a cart add or an
 * immediate-purchase event. onBindVu reads the MobileCardInfo argument, pushes the formatted
 * prices to the presenter and starts a package request for the number's carrier. The response
 * fills packageList, sizes the grid and preselects the first package. Presenter events reach the
 * listener, which routes them to the cart, purchase, number-type and package handlers. The
 * selected package's pre-bill values and the chosen radio are kept in fields, so every price
 * recomputation uses the current pair.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.bean.MobileCardInfo;
import com.dl.squirrelpersonal.bean.MobilePackageResultInfo;
import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.bean.PayProductInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.CartsellerInfoService;
import com.dl.squirrelpersonal.netservice.MobileCardService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.NumberInfoActivity;
import com.dl.squirrelpersonal.ui.adapter.ItemListAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.NumberInfoPresenter;
import com.dl.squirrelpersonal.ui.result.OrderResults.PayOrderResult;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class NumberInfoFragment extends BasePresenterFragment<NumberInfoPresenter>{
	/**
	 * Id of the selected package, sent inside each PayProduct; it stays 0 until a package is
	 * clicked or the first one is preselected.
	 */
	private int selectedPackageId;
	private float singleCardPrice;
	private float prestoreCost;
	private float valueAddedPrice;
	private float cvsProfit;
	private float contractCardPrice;
	/**
	 * Pre-bill amounts of the selected package; luckyNumber decides which of the two is added into
	 * both displayed prices.
	 */
	private float luckyPreBill;
	private float normalPreBill;
	private boolean luckyNumber;
	private String wareId;
	private String userId;
	/**
	 * Filled by the package response and shared with packageAdapter, so grid positions index
	 * directly into this list.
	 */
	private List<ItemListAndGridBean> packageList = new ArrayList<ItemListAndGridBean>();
	private ItemListAdapter packageAdapter;
	/**
	 * Radio currently in force, re-applied after each package change so the prices follow the new
	 * pre-bill.
	 */
	private int selectedRadioId;
	/**
	 * 0 for single card and 1 for contract; set only in selectNumberType, sent in PayProduct and
	 * checked by purchaseNow.
	 */
	private int numberType;
	
	public static NumberInfoFragment newInstance() {
		return new NumberInfoFragment();
	}
	
	@Override
	protected Class<NumberInfoPresenter> getPresenterClass() {
		return NumberInfoPresenter.class;
	}

	@Override
	protected void afterResume() {
		// Re-reading userId on each resume means a login finished in LoginActivity is used by the
		// next cart add.
		userId = SessionManager.getInstance().getEncodedUserId();
		((NumberInfoActivity)getActivity()).setBaseTitle(getString(R.string.number_info_title));
	}
	
	@Override
	public void onBindVu() {
		// The caller must supply the card under the "mobile_card_item" argument key before the
		// fragment is bound.
		MobileCardInfo info = getArguments().getParcelable("mobile_card_item");
		userId = SessionManager.getInstance().getEncodedUserId();
		
		// The adapter is handed to the presenter while still empty; loadCardPackages fills
		// packageList later and notifies it.
		presenter.setActionListener(listener);
		packageAdapter = new ItemListAdapter(packageList);
		presenter.setPackageAdapter(packageAdapter);
		wareId = info.getWareId();
		singleCardPrice = info.getSingleCardPrice();
		prestoreCost = info.getPrestoreCost();
		valueAddedPrice = info.getValueAddedPrice();
		cvsProfit = info.getCvsProfit();
		contractCardPrice = info.getContractCardPrice();
		luckyNumber = info.isLuckyNumber();
		// Single card is the default choice, matching numberType's initial value of 0.
		selectedRadioId = R.id.select_number_single_radio;
		String currencySymbol = OrderStatusUtils.getString(R.string.symbol_rmb);
		
		presenter.setMobileNumber(info.getMobileNumber());
		presenter.setCarrierName(info.getCarrierName());
		// Amounts are appended as floats, so a value of 50 shows as the currency symbol followed
		// by "50.0".
		presenter.setMonthLowCost(new StringBuilder().append(currencySymbol).append(info.getMonthLowCost()).toString());
		presenter.setSingleCardPrice(new StringBuilder().append(currencySymbol).append(singleCardPrice).toString());
		presenter.setPrestoreCost(new StringBuilder().append(currencySymbol).append(prestoreCost).toString());
		presenter.setContractCardPrice(new StringBuilder().append(currencySymbol).append(contractCardPrice).toString());
		presenter.setValueAddedPrice(new StringBuilder().append(currencySymbol).append(valueAddedPrice).toString());
		
		// The progress dialog is dismissed by either the success or the error callback of
		// loadCardPackages.
		ProgressFragment.getInstance().show(getFragmentManager(), null);
		// Carrier ids 1, 2 and 3 map to the three carrier types used to request packages.
		if (info.getCarrierID() == 1) {
			loadCardPackages(SBDConstants.CarrierType.kMobilecom);
		} else if (info.getCarrierID() == 2) {
			loadCardPackages(SBDConstants.CarrierType.kUnicom);
		} else if (info.getCarrierID() == 3) {
			loadCardPackages(SBDConstants.CarrierType.kTelecom);
		}
		
	}
	
	/**
	 * Dispatches presenter events by key; "type_group" carries the radio id and "grid_item" the
	 * grid position, both as Integer content.
	 */
	ActionListener<ListenerCallBackBean> listener = new ActionListener<ListenerCallBackBean>() {
		
		@Override
		public void onAction(ListenerCallBackBean event) {
			if (event != null) {
				if ("shopping_cart".equals(event.getKey())) {
					addToCart();
				} else if ("purchase_immediately".equals(event.getKey())) {
					purchaseNow();
				} else if ("type_group".equals(event.getKey())) {
					int radioId = (Integer)event.getContent();
					selectNumberType(radioId);
				} else if ("grid_item".equals(event.getKey())) {
					int position = (Integer)event.getContent();
					onGridItemSelected(position);
				}
			}
		}
	};
	
	/**
	 * Marks the position and copies that package's id, pre-bills and detail, then re-applies the
	 * current radio so the totals include the new pre-bill.
	 */
	private void onGridItemSelected(int position) {
		packageAdapter.setSelectedPosition(position);
		packageAdapter.notifyDataSetChanged();
		selectedPackageId = (Integer) packageList.get(position).getId();
		luckyPreBill = packageList.get(position).getLuckyPreBill();
		normalPreBill = packageList.get(position).getNormalPreBill();
		presenter.setPackageDetail(packageList.get(position).getDetail());
		
		selectNumberType(selectedRadioId);
	}
	
	/**
	 * Total is the single-card price plus prestore, value-added, cvsProfit and pre-bill, and the
	 * purchase price is the same sum without cvsProfit. For example 50 + 100 + 0 + 10 + 20 gives a
	 * total of 180.0 and a purchase price of 170.0. The pre-bill is luckyPreBill for lucky numbers
	 * and normalPreBill otherwise.
	 */
	private void updateSinglePrice() {
		String currencySymbol = OrderStatusUtils.getString(R.string.symbol_rmb);
		String purchaseLabel = OrderStatusUtils.getString(R.string.purchase_price);
		if (luckyNumber) {
			presenter.setTotalPrice(new StringBuilder().append(currencySymbol).append(singleCardPrice + prestoreCost + valueAddedPrice + cvsProfit + luckyPreBill).toString());
		} else {
			presenter.setTotalPrice(new StringBuilder().append(currencySymbol).append(singleCardPrice + prestoreCost + valueAddedPrice + cvsProfit + normalPreBill).toString());
		}
		if (luckyNumber) {
			presenter.setPurchasePrice(new StringBuilder().append(purchaseLabel).append(singleCardPrice + prestoreCost + valueAddedPrice + luckyPreBill).toString());
		} else {
			presenter.setPurchasePrice(new StringBuilder().append(purchaseLabel).append(singleCardPrice + prestoreCost + valueAddedPrice + normalPreBill).toString());
		}
	}
	
	/**
	 * Same two sums as updateSinglePrice, with contractCardPrice in place of the single-card
	 * price.
	 */
	private void updateContractPrice() {
		String currencySymbol = OrderStatusUtils.getString(R.string.symbol_rmb);
		String purchaseLabel = OrderStatusUtils.getString(R.string.purchase_price);
		if (luckyNumber) {
			presenter.setTotalPrice(new StringBuilder().append(currencySymbol).append(contractCardPrice + prestoreCost + valueAddedPrice + cvsProfit + luckyPreBill).toString());
		} else {
			presenter.setTotalPrice(new StringBuilder().append(currencySymbol).append(contractCardPrice + prestoreCost + valueAddedPrice + cvsProfit + normalPreBill).toString());
		}
		if (luckyNumber) {
			presenter.setPurchasePrice(new StringBuilder().append(purchaseLabel).append(contractCardPrice + prestoreCost + valueAddedPrice + luckyPreBill).toString());
		} else {
			presenter.setPurchasePrice(new StringBuilder().append(purchaseLabel).append(contractCardPrice + prestoreCost + valueAddedPrice + normalPreBill).toString());
		}
	}
	
	/**
	 * Prices are refreshed before the choice is recorded; an unrecognised radio id leaves both
	 * prices and numberType unchanged.
	 */
	private void selectNumberType(int radioId) {
		switch (radioId) {
		case R.id.select_number_single_radio:
			updateSinglePrice();
			selectedRadioId = R.id.select_number_single_radio;
			numberType = 0;
			break;
		case R.id.select_number_contract_radio:
			updateContractPrice();
			selectedRadioId = R.id.select_number_contract_radio;
			numberType = 1;
			break;
		default:
			break;
		}
	}
	
	private void addToCart() {
		// Without a login the user is only sent to LoginActivity and nothing is added, so the tap
		// must be repeated after logging in.
		if (!SessionManager.getInstance().isLoggedIn()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			PayProductInfo payInfo = new PayProductInfo();
			
			// The cart entry carries the ware, the current number type and the selected package
			// id.
			payInfo.setPayProduct(new PayProduct(wareId, numberType, selectedPackageId));
			payInfo.setUserId(userId);
			CartsellerInfoService.getInstance().addWareToCart(userId, payInfo, new BaseNetService.NetServiceListener() {
				
				public void handleCartResult(BaseRespObj result) {
					ToastUtils.showShort(getString(R.string.add_cart_success));
				}
				
				@Override
				public void errorListener(RespError error) {
					ToastUtils.showShort(error.getMessage());
				}
				
				@Override
				public void successListener(Object response) {
					// The response is cast to BaseRespObj; only success or the server's error
					// message is shown.
					handleCartResult((BaseRespObj)response);
				}
			});
		}
	}
	
	private void purchaseNow() {
		// Contract purchases only show a notice here, and just single-card purchases go on to the
		// login check and the order.
		if (numberType == 1) {
			ToastUtils.showLong(getString(R.string.card_payment_notice));
		} else {
			if (!SessionManager.getInstance().isLoggedIn()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				ArrayList<PayProduct> payProductList = new ArrayList<PayProduct>();
				payProductList.add(new PayProduct(wareId, numberType, selectedPackageId));
				// Posts a one-item "payment" order on the event bus; this fragment does not wait
				// for any reply.
				PayOrderResult result = new PayOrderResult("payment", payProductList,
						SBDConstants.OrderPaymentType.kNumber, SBDConstants.OrderType.kBuy);
				eventBus.post(result);
			}
		}
	}
	
	private void loadCardPackages(SBDConstants.CarrierType carrierType) {
		MobileCardService.getInstance().getCardPackageInfo(carrierType, new BaseNetService.NetServiceListener() {
			
			public void handleCardPackages(MobilePackageResultInfo info) {
				ProgressFragment.getInstance().dismiss();
				// Each package from the response is appended after any items already in
				// packageList.
				for (int i = 0; i < info.getPackageList().size(); i++) {
					ItemListAndGridBean item = new ItemListAndGridBean();
					item.setId(info.getPackageList().get(i).getPackageId());
					item.setName(info.getPackageList().get(i).getName());
					item.setDetail(info.getPackageList().get(i).getDetailInfo());
					item.setLuckyPreBill(info.getPackageList().get(i).getLuckyPreBill());
					item.setNormalPreBill(info.getPackageList().get(i).getNormalPreBill());
					packageList.add(item);
				}
				// estimate the grid column count from the widest package name
				String longestPackageName = CommonUtils.getLongestName(packageList);
				// Width per column is the longest name's text width times 2.5. For example, a
				// 1080-pixel screen and a 120-pixel name give 1080 / 300 = 3.6, which rounds
				// half-up to 4 columns.
				float packageNameWidth = presenter.getPackagePaint().measureText(longestPackageName) * 2.5f;
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				// With no packages the width is 0 and the grid keeps its columns.
				if (packageNameWidth > 0) {
					BigDecimal count = new BigDecimal(screenWidth / packageNameWidth);
					int columnCount = count.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
					presenter.setPackageColumns(columnCount);
				}
				packageAdapter.setItems(packageList);
				// Preselects the first package and shows single-card prices, matching the default
				// radio.
				if (!packageList.isEmpty()) {
					packageAdapter.setSelectedPosition(0);
					selectedPackageId = (Integer) packageList.get(0).getId();
					luckyPreBill = packageList.get(0).getLuckyPreBill();
					normalPreBill = packageList.get(0).getNormalPreBill();
					presenter.setPackageDetail(packageList.get(0).getDetail());
					
					updateSinglePrice();
				}
				packageAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void errorListener(RespError error) {
				// The dialog is dismissed on failure too, and the server message is shown for
				// longer.
				ProgressFragment.getInstance().dismiss();
				ToastUtils.showLong(error.getMessage());
			}
			
			@Override
			public void successListener(Object response) {
				handleCardPackages((MobilePackageResultInfo)response);
			}
		});
	}
}
