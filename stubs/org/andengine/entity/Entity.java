// Stand-in for AndEngine (stubs/): an entity that draws nothing, with position, size, scale,
// alpha, children and modifiers, updated once a frame. Every entity can be a touch area.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * Attaching a child sets no parent, unlike AndEngine, where a child's transform builds on its
 * parent's.
 */
public class Entity implements IEntity, ITouchArea {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mAlpha = 1;
	/**
	 * Null until the first registration.
	 */
	protected ArrayList<IEntityModifier> mEntityModifiers;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public Entity() {
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		mScaleCenterX = pWidth / 2;
		mScaleCenterY = pHeight / 2;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	public void setX(final float pX) {
		mX = pX;
	}

	public void setY(final float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public void setScale(final float pScale) {
		setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public float getScaleCenterX() {
		return mScaleCenterX;
	}

	public float getScaleCenterY() {
		return mScaleCenterY;
	}

	/**
	 * Keeps only the alpha and drops red, green and blue, whereas AndEngine's setColor sets all
	 * four channels.
	 */
	public void setColor(final Color pColor) {
		mAlpha = pColor.getAlpha();
	}

	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public void attachChild(final IEntity pEntity) {
		mChildren.add(pEntity);
	}

	public void detachChild(final IEntity pEntity) {
		mChildren.remove(pEntity);
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if (mEntityModifiers == null) {
			mEntityModifiers = new ArrayList<IEntityModifier>();
		}
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return mEntityModifiers != null && mEntityModifiers.remove(pEntityModifier);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	/**
	 * Runs the modifiers, the one registered first last, so that it wins where two change the same
	 * value, then updates the children. Modifiers and children may be changed by the callbacks that
	 * run here.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mEntityModifiers != null) {
			final ArrayList<IEntityModifier> modifiers = new ArrayList<IEntityModifier>(mEntityModifiers);
			for (int i = modifiers.size() - 1; i >= 0; i--) {
				final IEntityModifier modifier = modifiers.get(i);
				if (mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
						mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Puts the scale back to 1, rewinds every modifier still registered and resets the children.
	 */
	@Override
	public void reset() {
		setScale(1);
		if (mEntityModifiers != null) {
			for (final IEntityModifier modifier : mEntityModifiers) {
				modifier.reset();
			}
		}
		for (final IEntity child : mChildren) {
			child.reset();
		}
	}

	/**
	 * Tests an axis-aligned box at the position, ignoring scale and parents, whereas AndEngine
	 * shapes test their transformed outline.
	 */
	@Override
	public boolean contains(final float pX, final float pY) {
		return pX >= mX && pX < mX + mWidth && pY >= mY && pY < mY + mHeight;
	}

	/**
	 * Subtracts the position only, where AndEngine applies the entity's full inverse scene
	 * transform, including scale and rotation.
	 */
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX - mX, pY - mY };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
