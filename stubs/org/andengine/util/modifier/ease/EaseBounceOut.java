// Stand-in for AndEngine's EaseBounceOut (the standard bounce-out curve): see README, stubs/.
package org.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	private EaseBounceOut() {
	}

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float p = pSecondsElapsed / pDuration;
		if (p < 1 / 2.75f) {
			return 7.5625f * p * p;
		} else if (p < 2 / 2.75f) {
			p -= 1.5f / 2.75f;
			return 7.5625f * p * p + 0.75f;
		} else if (p < 2.5f / 2.75f) {
			p -= 2.25f / 2.75f;
			return 7.5625f * p * p + 0.9375f;
		}
		p -= 2.625f / 2.75f;
		return 7.5625f * p * p + 0.984375f;
	}
}
