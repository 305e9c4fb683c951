/*
 * Constant text, image asset paths and integer pairs for placing and sizing a rate prompt made of
 * a background image and three buttons: skip, never and rate-it.
 */
package com.cyrilix.ratemodule;

public class Consts
{
	public static final String RATE_VERSION = "1.0.0";
	
	public static final String RATE_TEXT_TITLE = "If you liked this game, please rate it.";
	public static final String RATE_TEXT_MESSAGE = "It helps us to make our applications much better";
	
	public static final String RATE_BG = "img/rate/rate_bg.png";
	
	/**
	 * Each button has two image paths, at index 0 and 1.
	 */
	public static final String[] RATE_SKIP   = new String[] {"img/rate/skip_0.png", "img/rate/skip_1.png"};
	public static final String[] RATE_NEVER  = new String[] {"img/rate/never_0.png", "img/rate/never_1.png"};
	public static final String[] RATE_RATEIT = new String[] {"img/rate/rate_0.png", "img/rate/rate_1.png"};
	
	/**
	 * A new int[2] holds zeros, so the background position is 0, 0.
	 */
	public static final int[] RATE_BG_POSITION       = new int[2];
	public static final int[] RATE_SKIP_POSITION     = new int[] {675, 360};
	public static final int[] RATE_NEVER_POSITION    = new int[] {370, 360};
	public static final int[] RATE_RATEIT_POSITION   = new int[] {160, 367};
	
	/**
	 * Adding each size pair to its position pair, skip reaches 675+192=867 and 360+111=471, which
	 * stays within the 1024 by 600 background.
	 */
	public static final int[] RATE_BG_SIZE   = new int[] {1024, 600};
	public static final int[] RATE_SKIP_SIZE = new int[] {192, 111};
	public static final int[] RATE_NEVER_SIZE = new int[] {285, 129};
	public static final int[] RATE_RATEIT_SIZE = new int[] {191, 108};
}
