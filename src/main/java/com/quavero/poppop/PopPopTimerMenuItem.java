/*
 * Menu item type that takes exactly the parent's constructor arguments and adds no behaviour, so
 * it serves as a distinct PopPopMenuItem type.
 */
package com.quavero.poppop;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class PopPopTimerMenuItem extends PopPopMenuItem {

	// ===========================================================
	// Constructors
	// ===========================================================

	public PopPopTimerMenuItem(final int pID, final String pText,
			final VertexBufferObjectManager pVertexBufferObjectManager, final Color backgroundColor,
			final Font font, final Font secondFont, final String indicatorText) {
		// All arguments are passed unchanged to PopPopMenuItem.
		super(pID, pText, pVertexBufferObjectManager, backgroundColor, font, secondFont, indicatorText);
	}
}
