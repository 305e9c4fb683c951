// Stand-in for AndEngine's TextureManager (an empty token; no GL): see README, stubs/.
package org.andengine.opengl.texture;

public class TextureManager {
}
