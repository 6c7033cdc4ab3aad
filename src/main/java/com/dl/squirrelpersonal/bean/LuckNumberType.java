/*
 * Read-only rule entry: nothing here sets typeId or name, so they stay 0 and null unless filled
 * from outside.
 */
package com.dl.squirrelpersonal.bean;

/**
 * One rule for lucky numbers (e.g. a repeated ending); typeId is sent back as luckyNumberRule.
 */
public class LuckNumberType {

	private long typeId;

	private String name;

	public long getTypeId() {
		return typeId;
	}

	public String getName() {
		return name;
	}
}
