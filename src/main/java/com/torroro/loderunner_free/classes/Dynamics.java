/*
 * Holds application-wide flags for the free, HD and advertising builds, plus version text and the
 * strings used for sharing and support.
 */
package com.torroro.loderunner_free.classes;

/**
 * <code>Dynamics</code>
 * Dynamics properties of the application 
 */
public class Dynamics {
	public static boolean 
		isFree = true, 
		isHd = false, 
		isAdversting = true;
	
	/**
	 * VERSION is computed once, when the class initializes, from isFree and isHd as they are at
	 * that moment. With the defaults it is " 1.0.2". Changing the public flags later does not
	 * update it.
	 */
	public final static String 
		VERSION = (isFree ? "" : " premium") + (isHd ? " hd" : "") + " 1.0.2",
		MAIL_SHARE = "",
		TWITTER_SHARE = "http://www.studio.example/r.php?s=tw&n=5&p=31",
		FACEBOOK_SHARE = "http://www.studio.example/r.php?s=fbapps&n=5&p=31",
		MAIL_BODY_SHARE = "";		
	public final static String
		MAIL_SUPPORT_BODY_ABOUT = "",
		MAIL_SUBJECT_SHARE = "LodeRunner: the Legend";
	
	public static final String 
		FACEBOOK_ABOUT = "http://www.studio.example/r.php?s=fb&n=5&p=31",
		TWITTER_ABOUT = "http://www.studio.example/r.php?s=tw&n=5&p=31",
		MAIL_SUPPORT_SUBJECT_ABOUT = "LodeRunner: the Legend",	
		ANDROID_MARKET_ABOUT = "https://play.google.com/store/apps/developer?id=Example+Studio",
		MAIL_ABOUT = "support-android@studio.example";
}
