// Stand-in for AndEngine's FontManager (an empty token; no GL): see README, stubs/.
package org.andengine.opengl.font;

public class FontManager {
}
