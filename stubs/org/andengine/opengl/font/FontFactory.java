// Stand-in for AndEngine's FontFactory (reads the TTF asset with java.awt): see README, stubs/.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String sAssetBasePath = "";

	/**
	 * Takes any path, unlike AndEngine, which throws unless the path is empty or ends with '/'.
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager,
			String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			java.awt.Font font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize);
			return new Font(pTexture, font, pAntiAlias);
		} catch (IOException | FontFormatException e) {
			throw new IllegalArgumentException("Could not load font: " + sAssetBasePath + pAssetPath, e);
		}
	}
}
