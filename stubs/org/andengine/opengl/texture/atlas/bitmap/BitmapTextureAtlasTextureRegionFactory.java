// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (sizes from PNG/JPEG headers): see README, stubs/.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A region is as large as its image file, read from the file header (PNG IHDR, JPEG SOF) with no
 * decoding, so it works on any thread. A missing asset is only logged and gives a 0 x 0 region.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY) {
		String path = sAssetBasePath + pAssetPath;
		int[] size = new int[2];
		try (InputStream in = pContext.getAssets().open(path)) {
			size = readImageSize(new DataInputStream(new BufferedInputStream(in)));
		} catch (IOException e) {
			Log.e("AndEngine", "Failed loading asset: " + path, e);
		}
		if (pTextureX + size[0] > pBitmapTextureAtlas.getWidth() || pTextureY + size[1] > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException("Supplied pTextureSource must not exceed bounds of Texture: " + path);
		}
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	private static int[] readImageSize(DataInputStream pIn) throws IOException {
		int b0 = pIn.readUnsignedByte(), b1 = pIn.readUnsignedByte();
		if (b0 == 0x89 && b1 == 'P') { // PNG: 8-byte signature, IHDR length and type, width, height
			pIn.skipBytes(14);
			return new int[] { pIn.readInt(), pIn.readInt() };
		}
		if (b0 == 0xFF && b1 == 0xD8) { // JPEG: walk the markers up to a start-of-frame
			while (true) {
				int marker = pIn.readUnsignedByte();
				if (marker != 0xFF) {
					continue;
				}
				do {
					marker = pIn.readUnsignedByte();
				} while (marker == 0xFF);
				if (marker == 0x01 || marker >= 0xD0 && marker <= 0xD9) {
					continue; // no length field
				}
				int length = pIn.readUnsignedShort();
				if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
					pIn.readUnsignedByte(); // sample precision
					int height = pIn.readUnsignedShort();
					return new int[] { pIn.readUnsignedShort(), height };
				}
				pIn.skipBytes(length - 2);
			}
		}
		throw new IOException("Neither PNG nor JPEG");
	}
}
