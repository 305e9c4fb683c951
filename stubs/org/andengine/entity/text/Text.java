// Stand-in for AndEngine's Text (sized from the font's metrics; no rendering): see README, stubs/.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// width: the string's advance; height: one line
public class Text extends RectangularShape {
	public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont.measureText(pText), pFont.getLineHeight());
	}
}
