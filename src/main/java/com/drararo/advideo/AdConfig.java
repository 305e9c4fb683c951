package com.drararo.advideo;

/**
 * AdSDK 的配置工具类，用于配置广告状态
 * 
 */
public final class AdConfig {

	/**
	 * Package-wide static state; both flags start false in each new process.
	 */
	protected static boolean loaded = false;
	protected static boolean showing = false;

	private AdConfig() {
	}

}
