// Stand-in for AndEngine (stubs/): changes an entity's scale.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
	private float mFromScaleX;
	private float mToScaleX;
	private float mFromScaleY;
	private float mToScaleY;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, null, null);
		reset(pDuration, pFromScale, pToScale, pFromScale, pToScale);
	}

	public void reset(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY) {
		mDuration = pDuration;
		mFromScaleX = pFromScaleX;
		mToScaleX = pToScaleX;
		mFromScaleY = pFromScaleY;
		mToScaleY = pToScaleY;
		reset();
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setScale(mFromScaleX + (mToScaleX - mFromScaleX) * pPercentage, mFromScaleY + (mToScaleY - mFromScaleY) * pPercentage);
	}
}
