/*
 * A menu scene that lays out PopPopMenuItems as a quilt of patches over a translucent full-screen
 * rectangle. A base cell size comes from the view size and a column or row count. addPatch sizes
 * each item as a multiple of that cell, and setNextCoordinate places it. bottomQuiltRow is kept as
 * a sorted skyline of the patches that form the current lower edge of the layout. The background
 * fades in with the menu; reset fades it out while the items slide away, and when the fade ends
 * the listener closes the menu and resets the items.
 */
package com.quavero.poppop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

import android.opengl.GLES20;

public class QuiltViewBase extends MenuScene {
	
	/**
	 * Background alpha after the fade-in; the fade-out runs from this value back to 0.
	 */
	private static final float MENU_ALPHA = 0.7f;
	private static final Color bgColor = new Color(0.0f, 0x35 / 255.f, 0x6a / 255.f, 0.5f);

	/**
	 * Filled in as a side effect of getBaseWidth and getBaseHeight, so columns is only valid after
	 * setup has run; addPatch passes it to QuiltViewPatch.init.
	 */
	public int columns;
	public int rows;
	private final IEntityModifier mFadeInModifier = new AlphaModifier(PopPopSlideMenuAnimator.MENU_DURATION_ANIMATE, 0.0f, MENU_ALPHA, EaseLinear.getInstance());
	private final PopPopSlideMenuAnimator mPopPopMenuAnimator = new PopPopSlideMenuAnimator();
	// Once the background has faded out, close this menu and reset its items
	private IEntityModifier.IEntityModifierListener mBgModifierListener = new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// Closing only happens when there is a parent scene. The parent is reset and this menu
			// detached, and the fade-in is rewound so the next opening fades in again. Every item
			// is reset for the next slide-in.
			if (mParentScene != null) {
				mParentScene.reset();
				mParentScene.clearChildScene();
				mFadeInModifier.reset();
				final int menuItemCount = mMenuItems.size();
				for (int i = 0; i < menuItemCount; i++) {
					mMenuItems.get(i).reset();
				}
			}
		}
	};
	/**
	 * Runs for the same time as the slide-out, so the listener fires as the items reach the edges.
	 */
	private IEntityModifier mFadeOutModifier = new AlphaModifier(PopPopSlideMenuAnimator.MENU_DURATION_ANIMATE, MENU_ALPHA, 0.0f, mBgModifierListener, EaseLinear.getInstance());
	/**
	 * Base cell size in pixels, with [0] the width and [1] the height, set by setup.
	 */
	public int[] size;
	public int view_width=-1;
	public int view_height=-1;
	
	public boolean isVertical = true;
	/**
	 * Orders the skyline by left edge ascending and, for equal left edges, by larger top first.
	 * Example: comparing (left 0, top 0) with (left 0, top 199) gives diff 199, so the lower patch
	 * sorts first.
	 */
	private Comparator<? super QuiltViewPatch> mComparator = new Comparator<QuiltViewPatch>() {
		@Override
		public int compare(final QuiltViewPatch arg0, final QuiltViewPatch arg1) {
			float diff = arg0.left - arg1.left;
			if (diff == 0) {
				diff = arg1.top - arg0.top;
			}

			return diff < 0 ? -1 : 1;
		}
	};
	/**
	 * views keeps the items in insertion order so refresh can lay them out again; bottomQuiltRow
	 * is the skyline that setNextCoordinate works on.
	 */
	public ArrayList<PopPopMenuItem> views;
	private ArrayList<QuiltViewPatch> bottomQuiltRow;

	private final PopPopRectangle bgItem;

	// ===========================================================
	// Constructors
	// ===========================================================
	public QuiltViewBase(final PopPopZoomCamera pCamera, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pCamera);
		// The view size must be set before setup, because getBaseWidth derives the cell size from
		// view_width.
		view_width = (int) pCamera.getWidth();
		view_height = (int) pCamera.getHeight();
		isVertical = true;
		views = new ArrayList<PopPopMenuItem>();
		bottomQuiltRow = new ArrayList<QuiltViewPatch>();

		setup();
		this.setBackgroundEnabled(false);
		
		bgItem = new PopPopRectangle(0.0f, 0.0f, view_width, view_height, pVertexBufferObjectManager, bgColor);

		// Both fades stay registered once finished, so they can be rewound with reset and played
		// again on the next open and close.
		mFadeInModifier.setAutoUnregisterWhenFinished(false);
		mFadeOutModifier.setAutoUnregisterWhenFinished(false);

		bgItem.registerEntityModifier(mFadeInModifier);

		this.attachChild(bgItem);

		this.setMenuAnimator(mPopPopMenuAnimator);
	}

	public void setup() {
		if (isVertical) {
			setupVertical();
		} else {
			setupHorizontal();
		}
	}
	public void setupVertical() {
		size = getBaseSizeVertical();
	}

	public void setupHorizontal() {
		size = getBaseSizeHorizontal();
	}
	
	public void addPatch(final PopPopMenuItem pMenuItem, final int pCount) {
		// The child count minus one leaves out the background rectangle attached in the
		// constructor.
		QuiltViewPatch currentPatch = QuiltViewPatch.init(this.getChildCount() - 1, columns, pCount);

		// Patch size is a whole multiple of the base cell. In an 800-wide view the cell is 266 by
		// 199, so a patch with width and height ratio 2 is 532 by 398.
		final int patchHeight = size[1] * currentPatch.height_ratio;
		final int patchWidth = size[0] * currentPatch.width_ratio;

		this.setNextCoordinate(currentPatch);
		// Standard alpha blending, so translucent parts of the item blend over the background.
		pMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		pMenuItem.setQuiltViewPatch(currentPatch);

		// The row ends where no further cell fits, for example 600 + 600 = 1200, or 532 + 266 = 798
		// in an 800-wide view.
		pMenuItem.setIsEndOfRow( currentPatch.left + patchWidth + size[0] > this.view_width );
		
		pMenuItem.setX(currentPatch.left);
		pMenuItem.setY(currentPatch.top);
		pMenuItem.setWidth(patchWidth);
		pMenuItem.setHeight(patchHeight);
		pMenuItem.correctChildPosition();

		// The item joins the menu, which handles its touches, and views, which refresh replays.
		addMenuItem(pMenuItem);
		views.add(pMenuItem);
	}

	public void setNextCoordinate(final QuiltViewPatch p) {
		// An empty skyline means this is the first patch, which goes to the top-left corner.
		if (bottomQuiltRow != null && bottomQuiltRow.size() > 0) {
			final QuiltViewPatch lastQuilt = bottomQuiltRow.get(bottomQuiltRow.size() - 1);
			final int lastXRightEdge = (int)(lastQuilt.left + lastQuilt.width_ratio * size[0]);
			// The row has room while one more cell fits. Integer truncation can leave spare pixels:
			// in an 800-wide view, 3 * 266 = 798 still counts as a full row.
			if (lastXRightEdge + size[0] <= this.view_width) {
				// Still filling the top row, so the patch goes right after the rightmost one:
				// patches at 0 and 266 put the third at 532.
				p.left = lastXRightEdge;
				p.top = 0;
			} else {
				// Row is full: place the patch under the lowest-ending column
				QuiltViewPatch row;
				// lowestTop ends as the smallest bottom edge in the skyline, and lowestRowIndex as
				// the first entry reaching it. Example: three 1-by-1 patches with bottoms of 199
				// each give index 0; with no taller patch to its left, the new patch goes to (0,
				// 199).
				float lowestTop = Float.MAX_VALUE;
				float columnXForLowestTop = 0.0f;
				int lowestRowIndex = 0;
				for (int i = 0, size = bottomQuiltRow.size(); i < size; i++) {
					row = bottomQuiltRow.get(i);
					final float bottom = row.top + row.height_ratio * this.size[1];
					if (lowestTop > bottom) {
						lowestTop = bottom;
						lowestRowIndex = i;
					}
				}
				// Start right of the nearest patch to the left that reaches lower
				for (int i = lowestRowIndex; i >= 0; i--) {
					row = bottomQuiltRow.get(i);
					if (lowestTop < row.top + row.height_ratio * this.size[1]) {
						columnXForLowestTop = row.left + row.width_ratio * this.size[0];
						break;
					}
				}
				p.left = columnXForLowestTop;
				p.top = lowestTop;
			}
		} else {
			p.left = 0;
			p.top = 0;
		}
		
		// An entry with the same left edge and width is fully covered by the new patch, so it
		// leaves the skyline.
		boolean matched = false;
		for (int i = bottomQuiltRow.size() - 1; i >= 0; i--) {
			final QuiltViewPatch tag = bottomQuiltRow.get(i);
			matched = p.left == tag.left && p.width_ratio == tag.width_ratio;
			if (matched) {
				bottomQuiltRow.remove(tag);
				break;
			}
		}

		// Otherwise, for a patch not at the left edge, walk left through skyline entries that meet
		// edge to edge, collecting them in tail. The first entry that starts at the chain's
		// leftmost edge and ends at the new patch's right edge is dropped. The walk stops on a
		// match or when no entry ends where the chain begins.
		if (!matched && !(p.left <= 0)) {
			ArrayList<QuiltViewPatch> tail = new ArrayList<QuiltViewPatch>();
			tail.add(p);
			boolean hasLeft = true;
			do {
				matched = replaceAboveQuilt(bottomQuiltRow, tail);
				if (!matched) {
					QuiltViewPatch lastFromTail = tail.get(tail.size() - 1);
					QuiltViewPatch left = getLeftQuilt(bottomQuiltRow, lastFromTail);
					hasLeft = left != null;
					tail.add(left);
				}
			} while (hasLeft && !matched);
		}

		// A wide patch may cover several narrower entries. Find the entry starting at its left
		// edge and a later entry ending exactly at its right edge, giving up once an entry ends
		// further right; both are removed along with all entries between them. Example: a 532-wide
		// patch at 0 over 266-wide entries at 0 and 266 removes both.
		if (!matched && p.width_ratio > 1) {
			int leftBound = -1;
			int rightBound = -1;
			QuiltViewPatch tag;
			QuiltViewPatch rightPatch;
			left:
			for (int i = 0, size = bottomQuiltRow.size(); i < size - 1; i++) {
				tag = bottomQuiltRow.get(i);
				if (p.left == tag.left) {
					rightBound:
					for (int j = i + 1, size2 = bottomQuiltRow.size(); j <= size2 - 1; j++) {
						rightPatch = bottomQuiltRow.get(j);
						final float diff = (rightPatch.left + rightPatch.width_ratio * this.size[0]) - (p.left + p.width_ratio * this.size[0]);
						if (diff == 0) {
							leftBound = i;
							rightBound = j;
							matched = true;
							break rightBound;
						} else if (diff > 0) {
							break rightBound;
						}
					}
					
					if (matched) {
						break left;
					}
				} else if (p.left < tag.left) {
					break;
				}
			}
			if (matched) {
				ArrayList<QuiltViewPatch> removeRows = new ArrayList<QuiltViewPatch>();
				for (int i = leftBound; i <= rightBound; i++) {
					removeRows.add(bottomQuiltRow.get(i));
				}
				bottomQuiltRow.removeAll(removeRows);
			}
		}
		
		// The new patch always joins the skyline, and sorting restores the left-to-right order
		// that the searches above rely on.
		bottomQuiltRow.add(p);
		Collections.sort(bottomQuiltRow, mComparator);
	}

	/**
	 * Returns true after removing an entry that starts at the left edge of the tail's last element
	 * and ends at the right edge of its first element, the new patch.
	 */
	private boolean replaceAboveQuilt(final ArrayList<QuiltViewPatch> aboveQuilt, final ArrayList<QuiltViewPatch> tail) {
		if (tail != null && tail.size() > 0) {
			QuiltViewPatch bottom = tail.get(tail.size() - 1);
			QuiltViewPatch top = tail.get(0);

			for (int i = 0; i < aboveQuilt.size(); i++) {
				QuiltViewPatch row = aboveQuilt.get(i);
				if (bottom.left == row.left) {
					if (row.left + row.width_ratio * size[0] == top.left + top.width_ratio * size[0]) {
						aboveQuilt.remove(row);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first skyline entry whose right edge equals the given patch's left edge, or null
	 * if none does.
	 */
	private QuiltViewPatch getLeftQuilt(final ArrayList<QuiltViewPatch> quiltRow, final QuiltViewPatch currentQuilt) {
		for (QuiltViewPatch leftQuilt : quiltRow) {
			if (leftQuilt.left + leftQuilt.width_ratio * size[0] == currentQuilt.left) {
				return leftQuilt;
			}
		}
		return null;
	}

	public void refresh() {
		clearChildScene();
		setup();
		// The patches are laid out again from an empty menu and skyline.
		final ArrayList<PopPopMenuItem> patches = views;
		// The old list is swapped out before re-adding, because addPatch appends to views and
		// adding to the list being looped over would break the iteration.
		views = new ArrayList<PopPopMenuItem>();
		bottomQuiltRow.clear();
		clearMenuItems();
		for (PopPopMenuItem view : patches) {
			// Every patch is re-added in its original order, with the total count passed on.
			addPatch(view, patches.size());
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public int[] getBaseSize() {
		// Cell height is three quarters of the width, truncated, so a width of 266 gives 199.
		return new int[] { getBaseWidth(), (int) (getBaseWidth() * 0.75f) };
	}

	public int[] getBaseSizeVertical() {
		return new int[] { getBaseWidth(), (int) (getBaseWidth() * 0.75f) };
	}
	public int[] getBaseSizeHorizontal() {
		// Horizontal cells keep a 4:3 shape based on the row height: a 480-high view gives 3 rows
		// of 160, so cells are 213 by 160.
		return new int[] { (int) (getBaseHeight() * 4.0f / 3.0f), getBaseHeight() };
	}
	
	public int getBaseWidth() {
		// Wider views get more columns, and the cell width is the integer quotient: 800 gives 3
		// columns of 266, and 1280 gives 5 columns of 256.
		if (view_width < 500) {
			columns = 2;
		} else if (view_width < 801) {
			columns = 3;
		} else if (view_width < 1201) {
			columns = 4;
		} else if (view_width < 1601) {
			columns = 5;
		} else {
			columns = 6;
		}
		return view_width / columns;
	}

	public int getBaseHeight() {
		// The row count follows the view height the same way columns follow the width, and rows is
		// likewise set as a side effect.
		if (view_height < 350) {
			rows = 2;
		} else if (view_height < 650) {
			rows = 3;
		} else if (view_height < 1050) {
			rows = 4;
		} else if (view_height < 1250) {
			rows = 5;
		} else {
			rows = 6;
		}
		return view_height / rows;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void reset() {
		// Closing: the fade-out is attached and rewound, then the superclass prepareAnimations
		// starts the slide-out. The menu actually closes later, in mBgModifierListener, once the
		// fade finishes.
		bgItem.registerEntityModifier(mFadeOutModifier);
		mFadeOutModifier.reset();
		super.prepareAnimations();
	}

	@Override
	public void prepareAnimations() {
		// The background colour, including its alpha, is set again before the items are prepared.
		bgItem.setColor(bgColor);
		super.prepareAnimations();
	}

	@Override
	public void buildAnimations() {
		// The camera's raw width and height are passed straight to the animator as the off-screen
		// distances.
		final float cameraWidth = this.mCamera.getWidthRaw();
		final float cameraHeight = this.mCamera.getHeightRaw();

		mMenuAnimator.buildAnimations(mMenuItems, cameraWidth, cameraHeight);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if(this.mOnMenuItemClickListener != null) {
				// Every touch area of this scene is assumed to be a PopPopMenuItem. On release the
				// item receives the click listener and is unselected at once, and the scene keeps
				// no selected item. Without a listener the release is not consumed, and other
				// actions go to the superclass.
				final PopPopMenuItem menuItem = (PopPopMenuItem) pTouchArea;
				menuItem.setSelected(this.mOnMenuItemClickListener);
				menuItem.onUnselected();

				this.mSelectedMenuItem = null;

				return true;
			} else {
				return false;
			}
		} else {
			return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	}
}
