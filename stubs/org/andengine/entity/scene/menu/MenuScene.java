// Stand-in for AndEngine (stubs/): a scene of menu items that it selects as they are touched and
// clicks as they are released.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * Unlike AndEngine, whose default menu animator lays the items out in a column centred in the
 * camera, the default animator here moves nothing. Items therefore stay where they were added
 * unless the caller places them or sets an animator before calling buildAnimations and
 * prepareAnimations.
 */
public class MenuScene extends Scene implements Scene.IOnAreaTouchListener {
	// ===========================================================
	// Fields
	// ===========================================================

	protected final Camera mCamera;
	protected final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	protected IMenuAnimator mMenuAnimator = new IMenuAnimator() {
	};
	protected IOnMenuItemClickListener mOnMenuItemClickListener;
	protected IMenuItem mSelectedMenuItem;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MenuScene(final Camera pCamera) {
		mCamera = pCamera;
		setOnAreaTouchListener(this);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setMenuAnimator(final IMenuAnimator pMenuAnimator) {
		mMenuAnimator = pMenuAnimator;
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	public void clearMenuItems() {
		for (final IMenuItem menuItem : mMenuItems) {
			detachChild(menuItem);
			unregisterTouchArea(menuItem);
		}
		mMenuItems.clear();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void buildAnimations() {
		mMenuAnimator.buildAnimations(mMenuItems, mCamera.getWidthRaw(), mCamera.getHeightRaw());
	}

	public void prepareAnimations() {
		mMenuAnimator.prepareAnimations(mMenuItems, mCamera.getWidthRaw(), mCamera.getHeightRaw());
	}

	/**
	 * A down or a move on an item selects it, a release on it clicks it, a cancel unselects it.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
			case TouchEvent.ACTION_MOVE:
				if (mSelectedMenuItem != menuItem) {
					if (mSelectedMenuItem != null) {
						mSelectedMenuItem.onUnselected();
					}
					mSelectedMenuItem = menuItem;
					menuItem.onSelected();
				}
				return true;
			case TouchEvent.ACTION_UP:
				final boolean handled = mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
				menuItem.onUnselected();
				mSelectedMenuItem = null;
				return handled;
			default:
				menuItem.onUnselected();
				mSelectedMenuItem = null;
				return false;
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
