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

	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
