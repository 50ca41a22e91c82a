// Stand-in for AndEngine (stubs/): a typeface at a size, measuring text with a Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();

	Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public void load() {
		// Nothing is drawn, so no glyphs are uploaded.
	}

	public float getLineHeight() {
		return mPaint.getTextSize();
	}

	public float measureText(final CharSequence pText) {
		return mPaint.measureText(pText, 0, pText.length());
	}
}
