// Stand-in for AndEngine (stubs/): an atlas whose sources are placed by a builder.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

/**
 * build here only checks that the sources fit, while AndEngine's build also gives each source's
 * region its place in the texture.
 */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<AssetBitmapTextureAtlasSource> mSources = new ArrayList<AssetBitmapTextureAtlasSource>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	void addSource(final AssetBitmapTextureAtlasSource pSource) {
		mSources.add(pSource);
	}

	public BuildableBitmapTextureAtlas build(final BlackPawnTextureAtlasBuilder<?> pBuilder) throws BlackPawnTextureAtlasBuilder.TextureAtlasBuilderException {
		pBuilder.build(mWidth, mHeight, mSources);
		return this;
	}
}
