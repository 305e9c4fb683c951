// Stand-in for AndEngine's VertexBufferObjectManager (an empty token; nothing is drawn): see README, stubs/.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
