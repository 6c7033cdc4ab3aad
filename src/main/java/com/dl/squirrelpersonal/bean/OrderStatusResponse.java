/*
 * Carries only the new int status next to resultInfo; the setter lets it be changed after the
 * reply arrives.
 */
package com.dl.squirrelpersonal.bean;

/**
 * Reply to an order action: the order's new status.
 */
public class OrderStatusResponse extends BaseRespObj {

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
