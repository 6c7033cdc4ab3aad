/*
 * Receipt address list screen: it loads the user's addresses through AddressService, shows them
 * through an AddressAdapter, and turns row actions into event bus posts tagged "MasterList",
 * "MasterModify", "MasterBreak", "MasterDelete" and "MasterDefault". The fragment changes the list
 * itself only through setAddressList, setAddressInfo and deleteAddressInfo, which the adapter and
 * the listeners share through the addressList field. clickedPosition links an edit or default
 * change started here to the later setAddressInfo call that writes the result back. onSlide keeps
 * at most one slide row open.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.view.View;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.AddressResultInfo;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.netservice.AddressService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.dialog.ConfirmDialog;
import com.dl.squirrelpersonal.ui.adapter.AddressAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.MasterView;
import com.dl.squirrelpersonal.ui.customerview.SlideItemView;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class MasterFragment extends BasePresenterFragment<MasterView> implements SlideItemView.SlideListener {
    private static final String TAG = MasterFragment.class.getName();
    private List<AddressInfo> addressList = new ArrayList<AddressInfo>();
    private AddressAdapter addressAdapter;
    /**
     * Read once from the activity intent extra "addressType" in onBindVu, and 0 when absent. A
     * value of 1 sends taps on existing rows as "MasterBreak" instead of "MasterModify".
     */
    private int addressType;
    /**
     * Row an edit started from, or negative for a new address; setAddressInfo appends when it is
     * negative and replaces that row otherwise.
     */
    private int clickedPosition;
    private SlideItemView slidingItem;
    /**
     * Kept in a field because the dialog's own click listener must dismiss it, and an anonymous
     * class cannot use a local variable before that local is assigned.
     */
    ConfirmDialog deleteDialog;


    /**
     * Fetched rows are not stored here; they go out as a "MasterList" event whose payload is the
     * response's address list.
     */
    private void loadAddressList() {

        ProgressFragment.getInstance().show(getFragmentManager(), TAG);

        AddressService.getInstance().getAddressList(SessionManager.getInstance().getEncodedUserId(),
                new BaseNetService.NetServiceListener<AddressResultInfo>() {
                    @Override
                    public void successListener(AddressResultInfo addressResponse) {
                        ProgressFragment.getInstance().dismiss();
                        OrderResults.ResultBase result = new OrderResults.ResultBase("MasterList");
                        result.setPayload(addressResponse.getAddressList());
                        eventBus.post(result);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();

                        ToastUtils.showLong(error.getMessage());
                    }
                });

    }


    /**
     * Serves both the adapter's edit action and the presenter's own item listener.
     */
    ActionListener<Integer> itemClickListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer position) {
            clickedPosition = position;
            // A negative position means adding a new address. Example: with addressType 1,
            // position 2 posts "MasterBreak" with row 2, while position -1 posts "MasterModify"
            // with a blank address whatever the type.
            OrderResults.ResultBase result = new OrderResults.ResultBase(position >= 0 && addressType == 1 ? "MasterBreak" : "MasterModify");
            if (position < 0) {
                AddressInfo address = new AddressInfo();
                // The first address added to an empty list is preset as the default.
                if (addressList.size() == 0) {
                    address.setIsDefault(1);
                }
                result.setPayload(address);

            } else {
                result.setPayload(addressList.get(position));

            }

            eventBus.post(result);
        }

    };

    ActionListener<Integer> deleteListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer position) {

            final AddressInfo address = addressList.get(position);
            // A default address cannot be deleted; only a toast is shown.
            if (address.getIsDefault() == 1) {
                ToastUtils.showLong(getString(R.string.me_receipt_delete_mssage));
            } else {
                deleteDialog = new ConfirmDialog(getActivity(), getString(R.string.me_receipt_delete_dialog), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        ProgressFragment.getInstance().show(getFragmentManager(), TAG);
                        AddressService.getInstance().deleteAddress(SessionManager.getInstance().getEncodedUserId(), address.getAddressID(), new BaseNetService.NetServiceListener<BaseRespObj>() {
                            @Override
                            public void successListener(BaseRespObj obj) {
                                ProgressFragment.getInstance().dismiss();
                                ToastUtils.showShort("删除成功");

                                OrderResults.ResultBase result = new OrderResults.ResultBase("MasterDelete");
                                // The payload is the very instance taken from addressList, so
                                // deleteAddressInfo can find it with List.remove(Object).
                                result.setPayload(address);
                                eventBus.post(result);


                            }

                            @Override
                            public void errorListener(RespError error) {
                                ProgressFragment.getInstance().dismiss();
                                ToastUtils.showLong(error.getMessage());
                            }
                        });
                    }
                });
                deleteDialog.show();

            }

        }

    };

    ActionListener<Integer> setDefaultListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer position) {
            // The change is made on a copy, so the row itself keeps its old flag; the updated copy
            // leaves only as the "MasterDefault" payload.
            final AddressInfo address = new AddressInfo(addressList.get(position));

            if (addressList.get(position).getIsDefault() == 1) {
                ToastUtils.showLong("默认地址不能被取消！");
            } else {
                // Recorded so that setAddressInfo, when given this copy, replaces this row.
                clickedPosition = position;
                ProgressFragment.getInstance().show(getFragmentManager(), TAG);
                address.setIsDefault(1);
                AddressService.getInstance().updateAddress(SessionManager.getInstance().getEncodedUserId(), address, new BaseNetService.NetServiceListener<AddressResultInfo>() {
                    @Override
                    public void successListener(AddressResultInfo addressResponse) {
                        ProgressFragment.getInstance().dismiss();
                        OrderResults.ResultBase result = new OrderResults.ResultBase("MasterDefault");
                        result.setPayload(address);
                        eventBus.post(result);

                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLong(error.getMessage());
                    }
                });
            }
        }

    };


    public static MasterFragment newInstance() {
        return new MasterFragment();
    }

    @Override
    protected Class<MasterView> getPresenterClass() {
        return MasterView.class;
    }

    /**
     * List.remove(Object) matches with equals and removes only the first match; a missing address
     * leaves the list unchanged, but the adapter is still refreshed.
     */
    public void deleteAddressInfo(AddressInfo addressInfo) {
        addressList.remove(addressInfo);
        addressAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBindVu() {

        // The adapter, its listeners and the presenter are wired before loadAddressList runs, so
        // rows delivered later already have their actions.
        addressType = getActivity().getIntent().getIntExtra("addressType", 0);
        addressAdapter = new AddressAdapter(this);
        addressAdapter.setAddresses(addressList);
        addressAdapter.setDeleteListener(deleteListener);
        addressAdapter.setEditListener(itemClickListener);
        addressAdapter.setDefaultListener(setDefaultListener);
        presenter.setAdapter(addressAdapter);
        presenter.setListener(itemClickListener);
        loadAddressList();


    }

    @Override
    public void onSlide(View view, int status) {
        // Another row that was open is closed first, so at most one stays open.
        if (slidingItem != null && slidingItem != view) {
            slidingItem.close();
        }

        // remember the open item so it can be closed when another one slides
        if (status == SlideItemView.STATUS_OPEN) {
            slidingItem = (SlideItemView) view;
        }
    }


    public void setAddressInfo(AddressInfo info) {

        // Only one default is kept: when info is the default, every row is cleared first,
        // including the one about to be replaced. Example: clickedPosition 1 with a default info
        // clears all rows, then row 1 becomes info, the single default.
        if (info.getIsDefault() == 1) {
            for (int i = 0; i < addressList.size(); i++) {
                addressList.get(i).setIsDefault(0);
            }
        }
        if (clickedPosition < 0) {
            addressList.add(info);
        } else {
            addressList.set(clickedPosition, info);
        }
        addressAdapter.notifyDataSetChanged();

    }


    public void setAddressList(List<AddressInfo> addressList) {
        // The adapter is handed this same list instance, so later changes through setAddressInfo
        // and deleteAddressInfo show after notifyDataSetChanged, and the listeners read rows from
        // the new list.
        this.addressList = addressList;
        addressAdapter.setAddresses(this.addressList);
        addressAdapter.notifyDataSetChanged();
    }
}
