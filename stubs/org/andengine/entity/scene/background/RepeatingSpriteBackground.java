// Stand-in for AndEngine (stubs/): a background tiled from a bitmap; it draws nothing. The bitmap's
// source is read by AssetBitmapTextureAtlasSource.create, not by it.
package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RepeatingSpriteBackground implements IBackground {
	public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, final TextureManager pTextureManager, final AssetBitmapTextureAtlasSource pAssetBitmapTextureAtlasSource, final VertexBufferObjectManager pVertexBufferObjectManager) {
	}
}
