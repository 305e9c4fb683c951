// Stand-in for AndEngine's TextureOptions (an empty token; no GL): see README, stubs/.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
