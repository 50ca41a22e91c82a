// Stand-in for AndEngine (stubs/): a menu item that is a text. The game names it as a type and
// makes none.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.Entity;

public abstract class TextMenuItem extends Entity {
	public abstract void setText(CharSequence pText);
}
