package com.weltetia.jdpush.entity.db;

import android.text.TextUtils;

/**
 * The SDK's row for this app: push server, device token and the versions last reported at login.
 */
public class AppInfo {
	private String appId;
	private String host;
	private String port;
	private String createTime;
	private String packageName;
	private String deviceToken;
	private String version_app;
	private String version_os;
	/** epoch milliseconds as text */
	private String updateTime;
	/** "1" when the next login reports the versions again, else "0" */
	private String updateStatus;

	/**
	 * True for null and for a row that was never loaded (no app id).
	 */
	public static boolean isEmpty(AppInfo appInfo) {
		return appInfo == null || TextUtils.isEmpty(appInfo.appId);
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getVersion_app() {
		return version_app;
	}

	public void setVersion_app(String version_app) {
		this.version_app = version_app;
	}

	public String getVersion_os() {
		return version_os;
	}

	public void setVersion_os(String version_os) {
		this.version_os = version_os;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}
}
