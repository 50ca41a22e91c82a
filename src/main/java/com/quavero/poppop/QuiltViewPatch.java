package com.quavero.poppop;

/**
 * One menu tile's place and size in base cells. Every tile takes one cell, except the menu's last
 * one, which stretches over the rest of its row, so that the menu's right edge is closed. For
 * example, five tiles at 4 columns give a row of four and a last tile across the whole second
 * row; six tiles at 4 columns give a last tile over the last three cells of the second row.
 */
public class QuiltViewPatch {
	// ===========================================================
	// Fields
	// ===========================================================

	public float left;
	public float top;
	public int width_ratio;
	public int height_ratio;

	// ===========================================================
	// Methods
	// ===========================================================

	public static QuiltViewPatch init(final int position, final int columns, final int count) {
		final QuiltViewPatch patch = new QuiltViewPatch();
		patch.width_ratio = position == count - 1 ? columns - position % columns : 1;
		patch.height_ratio = 1;
		return patch;
	}
}
