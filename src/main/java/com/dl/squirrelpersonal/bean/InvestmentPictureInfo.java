/*
 * Read-only holder: imgType is a long that matches a section's sectionType, and purpose is an int
 * flag.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A picture for a home section of type imgType: purpose 1 fills an odd grid, purpose 0 stands for
 * an empty section.
 */
public class InvestmentPictureInfo {

	private long imgType;

	private int purpose;

	private String imgPath;

	public long getImgType() {
		return imgType;
	}

	public int getPurpose() {
		return purpose;
	}

	public String getImgPath() {
		return imgPath;
	}
}
