// Stand-in for AndEngine (stubs/): places sources in rows, left to right, with the spacing given,
// and fails when one does not fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

/**
 * Sources are placed in rows, in the order given, so a set this rejects may still fit with
 * AndEngine, whose builder packs them into a binary tree of free rectangles.
 */
public class BlackPawnTextureAtlasBuilder<T> {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	public void build(final int pWidth, final int pHeight, final List<AssetBitmapTextureAtlasSource> pSources) throws TextureAtlasBuilderException {
		int x = mBorderSpacing;
		int y = mBorderSpacing;
		int rowHeight = 0;
		for (final AssetBitmapTextureAtlasSource source : pSources) {
			final int width = source.getWidth() + 2 * mSourcePadding;
			final int height = source.getHeight() + 2 * mSourcePadding;
			if (x + width > pWidth - mBorderSpacing) {
				x = mBorderSpacing;
				y += rowHeight + mSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > pWidth - mBorderSpacing || y + height > pHeight - mBorderSpacing) {
				throw new TextureAtlasBuilderException("Could not place a " + source.getWidth() + " x " + source.getHeight() + " source in a " + pWidth + " x " + pHeight + " atlas.");
			}
			x += width + mSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}

	public static class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
