// Stand-in for AndEngine's GLState (an empty token; nothing is drawn): see README, stubs/.
package org.andengine.opengl.util;

public class GLState {
}
