// Stand-in for AndEngine's RatioResolutionPolicy (no GL surface to size): see README, stubs/.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
