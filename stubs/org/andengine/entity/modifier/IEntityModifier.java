// Stand-in for AndEngine's IEntityModifier: see README, stubs/.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	// returns the seconds consumed
	float onUpdate(float pSecondsElapsed, IEntity pEntity);

	boolean isFinished();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	void reset();
}
