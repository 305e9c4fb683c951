// Stand-in for AndEngine's SpriteBatch (counts draws against its capacity; no rendering): see README, stubs/.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends Entity {
	private final int mCapacity;
	private int mIndex;

	public SpriteBatch(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
		mCapacity = pCapacity;
	}

	// the engine would overflow its buffer here
	public void drawWithoutChecks(ITextureRegion pTextureRegion, float pX, float pY, float pWidth, float pHeight,
			float pRed, float pGreen, float pBlue, float pAlpha) {
		if (mIndex >= mCapacity) {
			throw new IllegalStateException("SpriteBatch capacity of " + mCapacity + " exceeded");
		}
		mIndex++;
	}

	// the drawn sprites make up the batch; the next draw starts a new one
	public void submit() {
		mIndex = 0;
	}
}
