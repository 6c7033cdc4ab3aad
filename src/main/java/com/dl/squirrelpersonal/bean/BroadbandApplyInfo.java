/*
 * Mutable record of one broadband application: ids, applicant and phone, product name, price and
 * reward, operator id and name, address, a status code and its display name, date strings, ID-card
 * photo references and a note. Every field is a reference type, so any of them reads null when a
 * source leaves it out. Nothing here validates, converts or derives a value. Each getter returns
 * the stored object and each setter stores the object passed.
 */
package com.dl.squirrelpersonal.bean;

import java.math.BigDecimal;

public class BroadbandApplyInfo extends BaseBean{

	/**
	 * Integer rather than int, so an absent id reads as null, not 0; unboxing a null value into an
	 * int throws NullPointerException.
	 */
	private Integer orderId;
	//申请单号
	private String  applyCode;
	//申办人
	private String  applyName;
	//电话号码
	private String  phoneNum;
	//宽带名称
	private String  broadbandName;
	//价格
	private BigDecimal price;
	//运营商通道ID
	private Integer operatorType;
	//用户地址
	private String  addr;
	//申办状态
	private String  applyStatus;

	/**
	 * Kept beside the applyStatus code as a separate String; nothing here keeps the two in step,
	 * so setting one leaves the other unchanged.
	 */
	private String  applyStatusName;
	//申请时间
	private String  applyDate;
	//最后更新时间
	private String  updateAt;

	//奖励金额
	private BigDecimal reward;
	//运营商名称
	private String operatorName;
	//身份证正面照
	private String idCardFrontPhoto;
	//身份证反面照
	private String idCardBackPhoto;
	//备注信息
	private String descrip;
	public String getAddr() {
		return addr;
	}

	public String getApplyCode() {
		return applyCode;
	}

	/**
	 * Dates are plain Strings, so whatever format the source used comes back unparsed.
	 */
	public String getApplyDate() {
		return applyDate;
	}

	public String getApplyName() {
		return applyName;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public String getApplyStatusName() {
		return applyStatusName;
	}

	public String getBroadbandName() {
		return broadbandName;
	}

	public String getDescrip() {
		return descrip;
	}

	public String getIdCardBackPhoto() {
		return idCardBackPhoto;
	}

	public String getIdCardFrontPhoto() {
		return idCardFrontPhoto;
	}

	public String getOperatorName() {
		return operatorName;
	}

	/**
	 * Integer, so an unset operator reads as null; unboxing it to int throws NullPointerException.
	 */
	public Integer getOperatorType() {
		return operatorType;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	/**
	 * BigDecimal keeps the scale, so 19.9 and 19.90 are unequal under equals but equal under
	 * compareTo; compare price and reward with compareTo.
	 */
	public BigDecimal getPrice() {
		return price;
	}


	public BigDecimal getReward() {
		return reward;
	}

	public String getUpdateAt() {
		return updateAt;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setApplyCode(String applyCode) {
		this.applyCode = applyCode;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setApplyStatusName(String applyStatusName) {
		this.applyStatusName = applyStatusName;
	}

	public void setBroadbandName(String broadbandName) {
		this.broadbandName = broadbandName;
	}

	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}

	public void setIdCardBackPhoto(String idCardBackPhoto) {
		this.idCardBackPhoto = idCardBackPhoto;
	}

	public void setIdCardFrontPhoto(String idCardFrontPhoto) {
		this.idCardFrontPhoto = idCardFrontPhoto;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setOperatorType(Integer operatorType) {
		this.operatorType = operatorType;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setReward(BigDecimal reward) {
		this.reward = reward;
	}

	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}
}
