// Stand-in for AndEngine's AlphaModifier: see README, stubs/.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Always linear here; AndEngine's AlphaModifier also takes an ease function.
 */
public class AlphaModifier extends DurationEntityModifier {
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, null);
	}

	protected AlphaModifier(AlphaModifier pAlphaModifier) {
		super(pAlphaModifier);
	}

	public AlphaModifier deepCopy() {
		return new AlphaModifier(this);
	}

	public void reset(float pDuration, float pFromAlpha, float pToAlpha) {
		set(pDuration, pFromAlpha, pToAlpha, 0, 0);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pAlpha, float pUnused) {
		pEntity.setAlpha(pAlpha);
	}
}
