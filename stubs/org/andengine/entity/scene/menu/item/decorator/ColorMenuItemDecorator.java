// Stand-in for AndEngine (stubs/): colours a menu item with its unselected colour.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.util.color.Color;

public class ColorMenuItemDecorator extends Entity {
	public ColorMenuItemDecorator(final TextMenuItem pMenuItem, final Color pUnselectedColor, final Color pSelectedColor) {
		pMenuItem.setColor(pUnselectedColor);
		attachChild(pMenuItem);
	}
}
