package com.quavero.poppop;

/**
 * One menu tile's place and size in base cells. Every tile takes one cell, so setNextCorporate,
 * which puts a tile right of the last one whatever its width, lays the tiles out as a grid.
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
		patch.width_ratio = 1;
		patch.height_ratio = 1;
		return patch;
	}
}
