// Stand-in for AndEngine's IResolutionPolicy (no GL surface to size): see README, stubs/.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
