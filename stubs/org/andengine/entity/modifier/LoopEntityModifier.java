// Stand-in for AndEngine's LoopEntityModifier: see README, stubs/.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

// runs its modifier pLoopCount times, or forever
public class LoopEntityModifier extends BaseEntityModifier {
	private static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	/**
	 * AndEngine also offers constructors taking a loop listener; this stub has none, and no
	 * deepCopy.
	 */
	public LoopEntityModifier(IEntityModifier pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		while (!isFinished() && used < pSecondsElapsed) {
			float step = mModifier.onUpdate(pSecondsElapsed - used, pEntity);
			used += step;
			if (mModifier.isFinished()) {
				if (mLoopCount != LOOP_CONTINUOUS && ++mLoop >= mLoopCount) {
					setFinished(true);
				} else {
					mModifier.reset();
				}
			}
			if (step <= 0) {
				break;
			}
		}
		return used;
	}

	public void reset() {
		mModifier.reset();
		mLoop = 0;
		setFinished(false);
	}
}
