// Stand-in for AndEngine's ScaleAtModifier (also sets the scale centre on start): see README, stubs/.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleAtModifier extends ScaleModifier {
	private final float mScaleCenterX, mScaleCenterY;

	public ScaleAtModifier(float pDuration, float pFromScale, float pToScale, float pScaleCenterX, float pScaleCenterY) {
		super(pDuration, pFromScale, pToScale);
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onStarted(IEntity pEntity) {
		pEntity.setScaleCenter(mScaleCenterX, mScaleCenterY);
	}
}
