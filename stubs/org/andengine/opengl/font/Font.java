// Stand-in for AndEngine's Font (real TTF metrics through java.awt; no glyph texture): see README, stubs/.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final java.awt.Font mFont;
	private final FontRenderContext mFontRenderContext;

	public Font(ITexture pTexture, java.awt.Font pFont, boolean pAntiAlias) {
		mFont = pFont;
		mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
	}

	public void load() {
	}

	// ascent plus descent
	public float getLineHeight() {
		java.awt.font.LineMetrics metrics = mFont.getLineMetrics("", mFontRenderContext);
		return metrics.getAscent() + metrics.getDescent();
	}

	public float measureText(CharSequence pText) {
		return (float) mFont.getStringBounds(pText.toString(), mFontRenderContext).getWidth();
	}
}
