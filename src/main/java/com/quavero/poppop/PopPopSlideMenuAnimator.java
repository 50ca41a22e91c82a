/*
 * Drives the slide-in and slide-out of a grid menu. When the menu is built, each PopPopMenuItem is
 * moved off-screen and a MoveModifier carries it back to its laid-out position. When the menu is
 * prepared for closing, a modifier carries each item from where it stands back off-screen. The
 * edge an item uses follows its row flags: start-of-row items use the left edge, end-of-row items
 * the right edge, and the rest the bottom. Items of any other type get no animation.
 */
package com.quavero.poppop;

import java.util.ArrayList;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackInOut;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseBounceIn;
import org.andengine.util.modifier.ease.EaseBounceInOut;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseCircularIn;
import org.andengine.util.modifier.ease.EaseCircularInOut;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.EaseCubicIn;
import org.andengine.util.modifier.ease.EaseCubicInOut;
import org.andengine.util.modifier.ease.EaseCubicOut;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseElasticInOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseExponentialIn;
import org.andengine.util.modifier.ease.EaseExponentialInOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadInOut;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartInOut;
import org.andengine.util.modifier.ease.EaseQuartOut;
import org.andengine.util.modifier.ease.EaseQuintIn;
import org.andengine.util.modifier.ease.EaseQuintInOut;
import org.andengine.util.modifier.ease.EaseQuintOut;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineInOut;
import org.andengine.util.modifier.ease.EaseSineOut;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongInOut;
import org.andengine.util.modifier.ease.EaseStrongOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PopPopSlideMenuAnimator extends SlideMenuAnimator {

	/**
	 * Seconds each slide takes; QuiltViewBase reuses it for its background fades, so the backdrop
	 * and the items finish together.
	 */
	public static final float MENU_DURATION_ANIMATE = 0.75f;

	/**
	 * Rows are ease families and columns are the In, Out and InOut variants. So
	 * EASEFUNCTIONS[8][1] is EaseQuartOut, [6][1] is EaseExponentialOut and [7][1] is EaseQuadOut.
	 */
	private static final IEaseFunction[][] EASEFUNCTIONS = {
			{ EaseLinear.getInstance(), EaseLinear.getInstance(), EaseLinear.getInstance() },
			{ EaseBackIn.getInstance(), EaseBackOut.getInstance(), EaseBackInOut.getInstance() },
			{ EaseBounceIn.getInstance(), EaseBounceOut.getInstance(), EaseBounceInOut.getInstance() },
			{ EaseCircularIn.getInstance(), EaseCircularOut.getInstance(), EaseCircularInOut.getInstance() },
			{ EaseCubicIn.getInstance(), EaseCubicOut.getInstance(), EaseCubicInOut.getInstance() },
			{ EaseElasticIn.getInstance(), EaseElasticOut.getInstance(), EaseElasticInOut.getInstance() },
			{ EaseExponentialIn.getInstance(), EaseExponentialOut.getInstance(), EaseExponentialInOut.getInstance() },
			{ EaseQuadIn.getInstance(), EaseQuadOut.getInstance(), EaseQuadInOut.getInstance() },
			{ EaseQuartIn.getInstance(), EaseQuartOut.getInstance(), EaseQuartInOut.getInstance() },
			{ EaseQuintIn.getInstance(), EaseQuintOut.getInstance(), EaseQuintInOut.getInstance() },
			{ EaseSineIn.getInstance(), EaseSineOut.getInstance(), EaseSineInOut.getInstance() },
			{ EaseStrongIn.getInstance(), EaseStrongOut.getInstance(), EaseStrongInOut.getInstance() } };

	// ===========================================================
	// Constructors
	// ===========================================================

	public PopPopSlideMenuAnimator() {
		// The superclass is given the linear ease, but both overrides below pick their own ease
		// for each item.
		super(EASEFUNCTIONS[0][0]);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		// The target is the position the layout already gave the item, read before setPosition
		// moves it off-screen. The row-start check comes first, so an item flagged as both start
		// and end of a row slides in from the left.
		final int menuItemCount = pMenuItems.size();
		for(int i = 0; i < menuItemCount; i++) {
			final IMenuItem menuItem = pMenuItems.get(i);
			if (menuItem instanceof PopPopMenuItem) {
				final PopPopMenuItem popMenuItem = (PopPopMenuItem) menuItem;
				
				final float fromX;
				final float fromY;
				final float toX = menuItem.getX();
				final float toY = menuItem.getY();

				final IEaseFunction easeFunction;
				if (popMenuItem.isStartOfRow()) {
					fromX = -pCameraWidth;
					fromY = toY;
					// Side items enter horizontally with a quart ease-out; a row start begins a
					// full camera width to the left of x = 0.
					easeFunction = EASEFUNCTIONS[8][1];
				} else if (popMenuItem.isEndOfRow()) {
					fromX = pCameraWidth;
					fromY = toY;
					easeFunction = EASEFUNCTIONS[8][1];
				} else {
					fromX = toX;
					fromY = pCameraHeight;
					// Middle items rise from the camera's bottom edge at their own x, easing out
					// exponentially.
					easeFunction = EASEFUNCTIONS[6][1];
				}
				
				// Placing the item at the start point first keeps it from showing at its final
				// spot before the first modifier update.
				menuItem.setPosition(fromX, fromY);
				final MoveModifier mm = new MoveModifier(MENU_DURATION_ANIMATE, fromX, toX, fromY, toY, easeFunction);
				// The modifier stays registered with the item after it finishes, instead of being
				// dropped by the engine.
				mm.setAutoUnregisterWhenFinished(false);
				menuItem.registerEntityModifier(mm);
			}
		}
	}
	
	/**
	 * Mirror of buildAnimations for closing: each item leaves its current position toward the edge
	 * it came from. That is a camera width to the left or right, or down to the camera height,
	 * always with a quad ease-out over the same duration.
	 */
	@Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		final int menuItemCount = pMenuItems.size();
		for(int i = 0; i < menuItemCount; i++) {
			final IMenuItem menuItem = pMenuItems.get(i);
			if (menuItem instanceof PopPopMenuItem) {
				final PopPopMenuItem popMenuItem = (PopPopMenuItem) menuItem;
				
				final float fromX = menuItem.getX();
				final float fromY = menuItem.getY();
				final float toX;
				final float toY;

				final IEaseFunction easeFunction;
				if (popMenuItem.isStartOfRow()) {
					toX = -pCameraWidth;
					toY = fromY;
					easeFunction = EASEFUNCTIONS[7][1];
				} else if (popMenuItem.isEndOfRow()) {
					toX = pCameraWidth;
					toY = fromY;
					easeFunction = EASEFUNCTIONS[7][1];
				} else {
					toX = fromX;
					toY = pCameraHeight;
					easeFunction = EASEFUNCTIONS[7][1];
				}

				// Setting the current position again makes the first frame of the slide-out start
				// exactly where the item is.
				menuItem.setPosition(fromX, fromY);
				final MoveModifier mm = new MoveModifier(MENU_DURATION_ANIMATE, fromX, toX, fromY, toY, easeFunction);
				mm.setAutoUnregisterWhenFinished(false);
				menuItem.registerEntityModifier(mm);
			}
		}
	}
}
