// Stand-in for AndEngine (stubs/): a colour as red, green, blue and alpha from 0 to 1, of which
// only the alpha is read.
package org.andengine.util.color;

public class Color {
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;

	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getAlpha() {
		return mAlpha;
	}
}
