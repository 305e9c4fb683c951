// Stand-in for AndEngine's ITiledTextureRegion (its own size is tile 0's): see README, stubs/.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	ITextureRegion getTextureRegion(int pTileIndex);

	float getWidth(int pTileIndex);

	float getHeight(int pTileIndex);
}
