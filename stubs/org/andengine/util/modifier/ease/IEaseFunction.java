// Stand-in for AndEngine's IEaseFunction: see README, stubs/.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	// 0 at the start, 1 at the end
	float getPercentage(float pSecondsElapsed, float pDuration);
}
