// Stand-in for AndEngine's base modifier (finished flag, auto-unregister, true by default): see README, stubs/.
package org.andengine.entity.modifier;

public abstract class BaseEntityModifier implements IEntityModifier {
	private boolean mFinished, mAutoUnregisterWhenFinished = true;

	public boolean isFinished() {
		return mFinished;
	}

	protected void setFinished(boolean pFinished) {
		mFinished = pFinished;
	}

	public boolean isAutoUnregisterWhenFinished() {
		return mAutoUnregisterWhenFinished;
	}

	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished) {
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}
}
