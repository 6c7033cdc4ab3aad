/*
 * Response object that carries a list of delivery addresses and, according to its field comment,
 * the ID returned when an address is added.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class AddressResultInfo extends BaseRespObj {
	
	private List<AddressInfo> addressList;

	//记录增加地址返回ID
	private Long addressId;

	/**
	 * Boxed Long, so it is null when the response had no ID. Unboxing it into a long would then
	 * throw.
	 */
	public Long getAddressId() {
		return addressId;
	}

	public List<AddressInfo> getAddressList() {
		return addressList;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public void setAddressList(List<AddressInfo> addressList) {
		this.addressList = addressList;
	}
	
}
