// Stand-in for AndEngine's SequenceEntityModifier: see README, stubs/.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

// runs its modifiers one after another; time left over by one goes to the next
public class SequenceEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		while (!isFinished() && used < pSecondsElapsed) {
			used += mModifiers[mIndex].onUpdate(pSecondsElapsed - used, pEntity);
			if (!mModifiers[mIndex].isFinished()) {
				break;
			}
			if (++mIndex == mModifiers.length) {
				setFinished(true);
			}
		}
		return used;
	}

	public void reset() {
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
		mIndex = 0;
		setFinished(mModifiers.length == 0);
	}
}
