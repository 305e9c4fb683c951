// Stand-in for AndEngine's MoveModifier, top-left form (duration, fromX, toX, fromY, toY): see README, stubs/.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Unlike AndEngine's MoveModifier, this stub has no deepCopy or listener constructors.
 */
public class MoveModifier extends DurationEntityModifier {
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pEaseFunction);
	}

	public void reset(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		set(pDuration, pFromX, pToX, pFromY, pToY);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pX, float pY) {
		pEntity.setPosition(pX, pY);
	}
}
