// Stand-in for AndEngine (stubs/): how a texture is filtered, which nothing here uses.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
}
