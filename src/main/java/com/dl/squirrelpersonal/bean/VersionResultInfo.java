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

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isForceUpgrade() {
		return forceUpgrade;
	}

	public void setForceUpgrade(boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}
}
