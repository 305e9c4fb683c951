// Stand-in for AndEngine's duration/value-span modifiers (two eased values over a duration): see README, stubs/.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * The first update starts at the start values (t = 0) and, like every later update, advances the
 * time and sets from + ease(t, d) * (to - from). The last step is clamped to the duration.
 */
public abstract class DurationEntityModifier extends BaseEntityModifier {
	private final IEaseFunction mEaseFunction;
	private float mDuration, mElapsed, mFromA, mToA, mFromB, mToB;
	private boolean mStarted;

	protected DurationEntityModifier(float pDuration, float pFromA, float pToA, float pFromB, float pToB,
			IEaseFunction pEaseFunction) {
		mEaseFunction = pEaseFunction;
		set(pDuration, pFromA, pToA, pFromB, pToB);
	}

	// a copy of the given modifier's values, not started
	protected DurationEntityModifier(DurationEntityModifier pModifier) {
		this(pModifier.mDuration, pModifier.mFromA, pModifier.mToA, pModifier.mFromB, pModifier.mToB, pModifier.mEaseFunction);
	}

	protected void set(float pDuration, float pFromA, float pToA, float pFromB, float pToB) {
		mDuration = pDuration;
		mFromA = pFromA;
		mToA = pToA;
		mFromB = pFromB;
		mToB = pToB;
		reset();
	}

	public void reset() {
		mElapsed = 0;
		mStarted = false;
		setFinished(false);
	}

	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (isFinished()) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onStarted(pEntity);
		}
		float step = Math.min(pSecondsElapsed, mDuration - mElapsed);
		mElapsed += step;
		if (mElapsed >= mDuration) {
			mElapsed = mDuration;
			setFinished(true);
		}
		float p = mDuration <= 0 ? 1 : mEaseFunction == null ? mElapsed / mDuration : mEaseFunction.getPercentage(mElapsed, mDuration);
		onSetValues(pEntity, mFromA + p * (mToA - mFromA), mFromB + p * (mToB - mFromB));
		return step;
	}

	protected void onStarted(IEntity pEntity) {
	}

	protected abstract void onSetValues(IEntity pEntity, float pValueA, float pValueB);
}
