// Stand-in for AndEngine's TimerHandler: see README, stubs/.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

// One-shot: fires once when the accumulated time reaches the period. Auto-reset: once per full period.
public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mSecondsElapsed;
	private boolean mTriggered;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mTriggered && !mAutoReset) {
			return;
		}
		mSecondsElapsed += pSecondsElapsed;
		while (mSecondsElapsed >= mTimerSeconds) {
			mSecondsElapsed -= mTimerSeconds;
			mTriggered = true;
			mTimerCallback.onTimePassed(this);
			// A period of zero or less fires once per update in this stub, whereas AndEngine's
			// auto-reset loop would not stop.
			if (!mAutoReset || mTimerSeconds <= 0) {
				break;
			}
		}
	}

	public void reset() {
		mSecondsElapsed = 0;
		mTriggered = false;
	}
}
