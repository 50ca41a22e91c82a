// Stand-in for AndEngine (stubs/): a text that draws nothing, sized from its font and its text.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends Entity {
	private final Font mFont;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont.measureText(pText), pFont.getLineHeight());
		mFont = pFont;
	}

	public void setText(final CharSequence pText) {
		mWidth = mFont.measureText(pText);
	}

	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
	}
}
