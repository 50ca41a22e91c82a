// Stand-in for AndEngine (stubs/): cuts bitmaps in the assets into tiled regions of an atlas.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Places the bitmap at pTextureX, pTextureY; throws an IllegalArgumentException when it is
	 * missing or does not fit.
	 */
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), sAssetBasePath + pAssetPath);
		if (pTextureX + source.getWidth() > pBitmapTextureAtlas.mWidth || pTextureY + source.getHeight() > pBitmapTextureAtlas.mHeight) {
			throw new IllegalArgumentException(pAssetPath + " does not fit in its atlas.");
		}
		return new TiledTextureRegion(pTileColumns, pTileRows);
	}

	/**
	 * The bitmap is placed when the atlas is built.
	 */
	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		pBuildableBitmapTextureAtlas.addSource(AssetBitmapTextureAtlasSource.create(pContext.getAssets(), sAssetBasePath + pAssetPath));
		return new TiledTextureRegion(pTileColumns, pTileRows);
	}
}
