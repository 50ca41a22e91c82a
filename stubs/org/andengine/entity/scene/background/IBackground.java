// Stand-in for AndEngine (stubs/): a scene's background, never drawn.
package org.andengine.entity.scene.background;

public interface IBackground {
}
