// Stand-in for AndEngine (stubs/): a region of a texture cut into columns x rows tiles.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final int pTileColumns, final int pTileRows) {
		mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public int getTileCount() {
		return mTileCount;
	}
}
