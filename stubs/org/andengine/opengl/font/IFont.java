// Stand-in for AndEngine's IFont (metrics only): see README, stubs/.
package org.andengine.opengl.font;

public interface IFont {
	void load();

	float getLineHeight();

	float measureText(CharSequence pText);
}
