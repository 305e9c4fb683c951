/*
 * Text settings for an ad dialog; AdvtDialog uses paddingTop and width as pixels.
 */
package com.torroro.ads;

public class TextInfo {
	public int fontSize;
	public int fontColor;
	public int paddingTop;
	public int width;
}
