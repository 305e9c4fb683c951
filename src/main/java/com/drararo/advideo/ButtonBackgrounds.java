/*
 * Builds the four drawables a themed button swaps between. An index from 0 to 3 picks one of four
 * colour schemes, and any other index gets a fifth. In every case the two gradients share the same
 * three colour stops but run in opposite directions. The transparent and overlay backgrounds are
 * the same for every index.
 */
package com.drararo.advideo;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Holds drawables for ThemedButtonView and keeps a reference back to it, only to read its context
 * for dp conversion.
 */
class ButtonBackgrounds {

	GradientDrawable topToBottom;
	GradientDrawable bottomToTop;
	GradientDrawable transparentBg;
	GradientDrawable overlay;
	final ThemedButtonView outer;
	
	/**
	 * Every branch sets all four fields, so no field is left null whatever the index. Corner radii
	 * are 5dp, turned into pixels for the owner's screen. For example, index 7 falls to the
	 * default branch. Index 0 repeats one colour for all three stops, so both of its gradients
	 * draw as a flat fill, while the other schemes show a visible band.
	 */
	public ButtonBackgrounds(ThemedButtonView outer, int index) {
		this.outer = outer;
		switch(index) {
		case 0:
			topToBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF5297BE, 0xFF5297BE, 0xFF5297BE});
			bottomToTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFF5297BE, 0xFF5297BE, 0xFF5297BE});
			transparentBg = new GradientDrawable();
			transparentBg.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			transparentBg.setColor(Color.TRANSPARENT);
			overlay = new GradientDrawable();
			// The alpha byte 0x77 makes the overlay about 47% opaque, so it tints the button
			// beneath it instead of hiding it.
			overlay.setColor(0x77191970);
			overlay.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			break;
		case 1:
			topToBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF7DB8FB, 0xFF043771, 0xFF7DB8FB});
			bottomToTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFF7DB8FB, 0xFF043771, 0xFF7DB8FB});
			transparentBg = new GradientDrawable();
			transparentBg.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			transparentBg.setColor(Color.TRANSPARENT);
			overlay = new GradientDrawable();
			overlay.setColor(0x77191970);
			overlay.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			break;
		case 2:
			topToBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF25B67A, 0xFF0A5483, 0xFFA1EBC0});
			bottomToTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFF25B67A, 0xFF0A5483, 0xFFA1EBC0});
			transparentBg = new GradientDrawable();
			transparentBg.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			transparentBg.setColor(Color.TRANSPARENT);
			overlay = new GradientDrawable();
			overlay.setColor(0x77191970);
			overlay.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			break;
		case 3:
			topToBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF61B5C0, 0xFF8CE5CE, 0xFF9FEBE2});
			bottomToTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFF61B5C0, 0xFF8CE5CE, 0xFF9FEBE2});
			transparentBg = new GradientDrawable();
			transparentBg.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			transparentBg.setColor(Color.TRANSPARENT);
			overlay = new GradientDrawable();
			overlay.setColor(0x77191970);
			overlay.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			break;
		default:
			topToBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF0080FF, 0xFF84C1FF, 0xFF0080FF});
			bottomToTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFF0080FF, 0xFF84C1FF, 0xFF0080FF});
			transparentBg = new GradientDrawable();
			transparentBg.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
			transparentBg.setColor(Color.TRANSPARENT);
			overlay = new GradientDrawable();
			overlay.setColor(0x77191970);
			overlay.setCornerRadius(AdUtils.dpToPx(outer.context, 5));
		}
	}

}
