/*
 * Edit form for one receipt address, used for both new and existing addresses. setAddressInfo must
 * run before onBindVu, which fills the form from the stored copy; the city picker and the save
 * button then work on that same copy. On save the form fields are checked and copied in, and the
 * address is added when its ID is 0 or updated otherwise. The shared addressListener then posts
 * the result as a "Master" event.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.AddressResultInfo;
import com.dl.squirrelpersonal.netservice.AddressService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.dialog.CityPickerDialog;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.MasterModifyPresenter;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.ToastUtils;

/**
 * 编辑收货地址的Fragment
 */
public class MasterModifyFragment extends BasePresenterFragment<MasterModifyPresenter> {
    private static final String TAG = MasterModifyFragment.class.getName();
    private AddressInfo address;

    public static MasterModifyFragment newInstance() {
        return new MasterModifyFragment();
    }

    @Override
    protected Class<MasterModifyPresenter> getPresenterClass() {
        return MasterModifyPresenter.class;
    }

    @Override
    public void onBindVu() {

        presenter.setActionListener(formClickListener);
        setCityText();
        presenter.setDetailAddress(address.getDetailAddress());
        presenter.setName(address.getName());
        presenter.setMobileNumber(address.getMobileNumber());
        presenter.setPostCode(address.getPostCode());
        // Only an isDefault value of exactly 1 ticks the default box.
        presenter.setDefault(address.getIsDefault() == 1);

    }

    private ActionListener<Integer> formClickListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer viewId) {
            switch (viewId) {
                // Rebuilds the city text from the province, city and town names now held in
                // address.
                case R.id.citypicker_ok_button:
                    setCityText();
                    break;
                case R.id.city_layout:
                    // The dialog receives the same address object, not a copy, and this listener
                    // rather than a new one.
                    CityPickerDialog cityPickerDialog = new CityPickerDialog(getActivity(), address);
                    cityPickerDialog.setActionListener(this);
                    cityPickerDialog.show();
                    break;
                case R.id.save_button:

                    // Checks stop at the first failure, in form order: city text, detail address,
                    // trimmed name, the CommonUtils name check, mobile number, postcode. The city
                    // check reads the displayed text, not the separate name fields.
                    if (TextUtils.isEmpty(presenter.getCity())) {
                        ToastUtils.showLong(getString(R.string.master_city_no_null));
                    } else if (TextUtils.isEmpty(presenter.getDetailAddress())) {
                        ToastUtils.showLong(getString(R.string.master_detail_address_no_null));
                    } else if (TextUtils.isEmpty(presenter.getName().trim())) {
                        ToastUtils.showLong(getString(R.string.master_name_no_null));
                    } else if (CommonUtils.isEmptyInput(presenter.getName().trim())) {
                        // isEmptyInput is true only for empty input (refused just above): a typed name passes.
                        ToastUtils.showLong(getString(R.string.master_name_error));
                    } else if (TextUtils.isEmpty(presenter.getMobileNumber())) {
                        ToastUtils.showLong(getString(R.string.master_mobile_no_null));
                    } else if (TextUtils.isEmpty(presenter.getPostCode())) {
                        ToastUtils.showLong(getString(R.string.master_postcode_no_null));
                    } else {

                        // Form values are copied into address only after every check passes; the
                        // name is stored trimmed, and the default box becomes 1 or 0.
                        address.setDetailAddress(presenter.getDetailAddress());
                        address.setName(presenter.getName().trim());
                        address.setMobileNumber(presenter.getMobileNumber());
                        address.setPostCode(presenter.getPostCode());
                        address.setIsDefault(presenter.isDefault() ? 1 : 0);


                        ProgressFragment.getInstance().show(getFragmentManager(), TAG);
                        String encodedUserId = SessionManager.getInstance().getEncodedUserId();
                        // An ID of 0 marks an address not yet on the server; both requests share
                        // addressListener.
                        if (address.getAddressID() == 0) {
                            AddressService.getInstance().addAddress(encodedUserId, address, addressListener);
                        } else {
                            AddressService.getInstance().updateAddress(encodedUserId, address, addressListener);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };


    BaseNetService.NetServiceListener<AddressResultInfo> addressListener = new BaseNetService.NetServiceListener<AddressResultInfo>() {
        @Override
        public void successListener(AddressResultInfo addressResponse) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showShort(getResources().getString(R.string.me_receipt_text_message));
            OrderResults.ResultBase result = new OrderResults.ResultBase("Master");
            // A new address takes its ID from the response, so the "Master" payload carries it; an
            // existing address keeps its ID.
            if (address.getAddressID() == 0) {
                address.setAddressID(addressResponse.getAddressId());
            }
            result.setPayload(address);
            eventBus.post(result);

        }

        @Override
        public void errorListener(RespError e) {
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLong(e.getMessage());
        }
    };


    public void setAddressInfo(AddressInfo info) {
        // A copy is kept so form edits never reach the caller's object; only the "Master" event
        // payload carries the changes.
        address = new AddressInfo(info);
    }


    public void setCityText() {
        // Names are joined with no separator, so province "A", city "B" and town "C" show as
        // "ABC"; a null part appears as the text "null".
        presenter.setCity(address.getProvinceName() + address.getCityName() + address.getTownName());
    }
}
