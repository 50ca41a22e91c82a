package com.quavero.poppop;

/**
 * One menu tile's place and size in base cells. Only the first tile, which always starts a row, is
 * wider than one cell: it takes the cells that the other tiles leave over in the last row, so the
 * quilt closes as a rectangle.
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

	/**
	 * For example, 5 tiles in 2 columns give the first tile both cells of its row; in 3 columns it
	 * takes 2, and the other 4 fill the rest of its row and the next.
	 */
	public static QuiltViewPatch init(final int position, final int columns, final int count) {
		final QuiltViewPatch patch = new QuiltViewPatch();
		patch.width_ratio = position == 0 ? columns - (count - 1) % columns : 1;
		patch.height_ratio = 1;
		return patch;
	}
}
