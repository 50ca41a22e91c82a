// Stand-in for AndEngine (stubs/): a region cut into tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion {
	int getTileCount();
}
