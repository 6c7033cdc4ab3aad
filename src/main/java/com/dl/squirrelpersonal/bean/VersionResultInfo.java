/*
 * Read-only reply. forceUpgrade is a primitive boolean, so it reads false when it is never set.
 */
package com.dl.squirrelpersonal.bean;

/**
 * Reply of the upgrade check: the newest version and where to get it.
 */
public class VersionResultInfo extends BaseRespObj {

	private String version;

	private String description;

	private String downloadUrl;

	private boolean forceUpgrade;

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public boolean isForceUpgrade() {
		return forceUpgrade;
	}
}
