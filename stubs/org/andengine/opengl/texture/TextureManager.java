// Stand-in for AndEngine (stubs/): holds nothing, as nothing is drawn or played.
package org.andengine.opengl.texture;

public class TextureManager {
}
