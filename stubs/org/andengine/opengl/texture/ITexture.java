// Stand-in for AndEngine (stubs/): a texture, never sent to a GPU.
package org.andengine.opengl.texture;

public interface ITexture {
}
