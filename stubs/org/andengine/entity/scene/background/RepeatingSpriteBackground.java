// Stand-in for AndEngine (stubs/): a background tiled from a bitmap; it loads the bitmap's source
// and draws nothing.
package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RepeatingSpriteBackground implements IBackground {
	public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, final TextureManager pTextureManager, final AssetBitmapTextureAtlasSource pAssetBitmapTextureAtlasSource, final VertexBufferObjectManager pVertexBufferObjectManager) {
	}
}
