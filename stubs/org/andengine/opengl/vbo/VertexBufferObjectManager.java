// Stand-in for AndEngine (stubs/): holds nothing, as nothing is drawn or played.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
