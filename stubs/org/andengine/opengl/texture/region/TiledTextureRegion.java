// Stand-in for AndEngine's TiledTextureRegion: see README, stubs/.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTextureRegions) {
		this(pTexture, true, pTextureRegions);
	}

	public TiledTextureRegion(ITexture pTexture, boolean pPerformSameTextureSanityCheck, ITextureRegion... pTextureRegions) {
		if (pPerformSameTextureSanityCheck) {
			for (ITextureRegion region : pTextureRegions) {
				if (region.getTexture() != pTexture) {
					throw new IllegalArgumentException("All TextureRegions must share the same Texture.");
				}
			}
		}
		mTexture = pTexture;
		mTextureRegions = pTextureRegions;
	}

	public int getTileCount() {
		return mTextureRegions.length;
	}

	public ITextureRegion getTextureRegion(int pTileIndex) {
		return mTextureRegions[pTileIndex];
	}

	public float getWidth(int pTileIndex) {
		return mTextureRegions[pTileIndex].getWidth();
	}

	public float getHeight(int pTileIndex) {
		return mTextureRegions[pTileIndex].getHeight();
	}

	/**
	 * Always tile 0's width, unlike AndEngine, whose tiled region keeps a current tile and reports
	 * that tile's size.
	 */
	public float getWidth() {
		return getWidth(0);
	}

	public float getHeight() {
		return getHeight(0);
	}

	public ITexture getTexture() {
		return mTexture;
	}
}
