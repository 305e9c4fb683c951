// Stand-in for AndEngine's ITexture: see README, stubs/.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();
}
