/*
 * Holds the ad module's shared state as public static fields that other classes read and write
 * directly. This covers the host activity and layout set by Initializator, banner placement,
 * server-supplied settings such as refresh time and dialog flags, and the running module. Readers
 * see these defaults until a writer replaces them.
 */
package com.torroro.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

public class AdvtModuleParameters {
	public static final String STAT_PH_DEFAULT = "Help us make the game better: allow anonymous game statistics?";
	public static final String SPEC_D_PH_DEFAULT = "Special offer: more free games from us!";

	public static Activity activity;
	public static ViewGroup layout;
	public static AdvtSize advtSize = AdvtSize.Small;
	public static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	public static boolean adsEnabled = false;
	public static int color = Color.WHITE;
	public static IAdvtListener globalListener = IAdvtListener.NONE;

	public static int appNumber, platform;
	public static String appVersion = "";
	public static int positionIndex = 1;
	public static int pin = -1;
	public static int moduleVersion = 1;
	public static int lat, lat_p;

	public static Server[] sl = new Server[0];
	public static SdkNetwork[] sdk_networks = new SdkNetwork[0];
	public static Spar[] spar = new Spar[0];
	/**
	 * Banner refresh delay in milliseconds, since AdvtModule passes it to postDelayed; 20 s by
	 * default.
	 */
	public static int ittRefreshTime = 20000;

	// refresh time token: (token.charAt(DEF_PL_index) - DEF_PL_a_begin) * 5 s
	public static int DEF_PL_index = 0;
	/**
	 * With index 0 and 'a', a token starting with 'd' gives (100 - 97) * 5 = 15 s.
	 */
	public static char DEF_PL_a_begin = 'a';

	public static String mcServerParametersUrl;
	public static String mcServerResult = "";
	/**
	 * A nonzero stat lets AdvtStatsDialog show, and a nonzero spec_d does the same for
	 * AdvtSpecDialog.
	 */
	public static int d, p, stat, spec_d;
	public static String ugz = "", cz = "";
	public static String stat_ph = STAT_PH_DEFAULT;
	public static String spec_d_ph = SPEC_D_PH_DEFAULT;

	public static boolean initialized = false;
	/**
	 * Modules compare themselves with this to keep refreshing; Initializator clears it for a new
	 * activity.
	 */
	public static AdvtModule adsThread;

	public static class Server {
		public String gz, s, v;
	}

	public static class SdkNetwork {
		public String app_uid, p1, p2, sdk_id;
		public int refreshTime;
	}

	public static class Spar {
		public String sn, sv;
	}
}
