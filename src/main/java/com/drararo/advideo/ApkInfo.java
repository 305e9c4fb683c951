/*
 * Holds one downloadable app's details and converts them to and from a JSON object; parseJson and
 * toJson use the same keys, except that the download address is stored under "apk" rather than
 * under its field name.
 */
package com.drararo.advideo;

import java.io.Serializable;

import org.json.JSONObject;

public class ApkInfo implements Serializable {
	int apkId;
	
	String name;
	
	String appType; //APP类型
	
	String version; //版本号
	
	long size; // apk 大小
	
	String introduction; //功能介绍
	
	String captureUrl;
	
	String provider; //提供商
	
	String apkUrl; //URL下载地址
	
	String iconUrl; //图标URL地址
	
	/**
	 * Fills this object's own fields and returns this, or null as soon as a required key is
	 * missing or has the wrong type; only "provider" may be absent. On failure, fields read before
	 * the bad key keep their new values, so a null result can leave this object half-filled.
	 */
	public ApkInfo parseJson(JSONObject json) {
		ApkInfo apk = null;
		try {
			apkId = json.getInt("id");
			name = json.getString("name");
			appType = json.getString("appType");
			version = json.getString("version");
			size = json.getLong("size");
			introduction = json.getString("introduction");
			captureUrl = json.getString("captureUrl");
			if(json.has("provider")) {
				provider = json.getString("provider");
			}
			apkUrl = json.getString("apk");
			iconUrl = json.getString("iconUrl");
			apk = this;
		} catch (Exception e) {
			apk = null;
		}
		return apk;
	}
	
	/**
	 * Writes every field under the keys parseJson reads, so its output parses back. A null field
	 * is left out, because JSONObject.put with a null value removes the key.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", apkId);
			json.put("name", name);
			json.put("appType", appType);
			json.put("version", version);
			json.put("size", size);
			json.put("introduction", introduction);
			json.put("captureUrl", captureUrl);
			json.put("provider", provider);
			json.put("apk", apkUrl);
			json.put("iconUrl", iconUrl);
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	@Override
	public String toString() {
		return "ApkInfo [id=" + apkId + ", appType=" + appType + ", version=" + version + ", size=" + size + ", introduction=" + introduction + ", captureUrl="
				+ captureUrl + ", provider=" + provider + ", apkUrl=" + apkUrl + ", iconUrl=" + iconUrl + "]";
	}
	
}
