// Stand-in for AndEngine (stubs/): only what a subclass that builds its own slides needs.
package org.andengine.entity.scene.menu.animator;

import org.andengine.util.modifier.ease.IEaseFunction;

public class SlideMenuAnimator implements IMenuAnimator {
	public SlideMenuAnimator(final IEaseFunction pEaseFunction) {
	}
}
