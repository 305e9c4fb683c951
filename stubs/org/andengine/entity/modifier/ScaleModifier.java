// Stand-in for AndEngine's ScaleModifier: see README, stubs/.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Has no per-axis constructor or deepCopy, unlike AndEngine's.
 */
public class ScaleModifier extends DurationEntityModifier {
	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, pFromScale, pToScale, pFromScale, pToScale, null);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pScaleX, float pScaleY) {
		pEntity.setScale(pScaleX, pScaleY);
	}
}
