// Stand-in for AndEngine (stubs/): runs its modifiers one after another, telling its listener as
// each starts and finishes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Its duration stays 0 and it has no whole-sequence listener, whereas AndEngine's sums its
 * modifiers' durations and can take one.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final ISubSequenceShapeModifierListener mSubSequenceListener;
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;
	private boolean mCurrentStarted;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceEntityModifier(final ISubSequenceShapeModifierListener pSubSequenceListener, final IEntityModifier... pModifiers) {
		super(0, null, null);
		mSubSequenceListener = pSubSequenceListener;
		mModifiers = pModifiers;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (!isFinished() && (used < pSecondsElapsed || pSecondsElapsed == 0)) {
			final IEntityModifier modifier = mModifiers[mCurrentIndex];
			if (!mCurrentStarted) {
				mCurrentStarted = true;
				if (mSubSequenceListener != null) {
					mSubSequenceListener.onSubSequenceStarted(modifier, pItem, mCurrentIndex);
				}
			}
			used += modifier.onUpdate(pSecondsElapsed - used, pItem);
			if (!modifier.isFinished()) {
				break;
			}
			mCurrentStarted = false;
			mCurrentIndex++;
			if (mSubSequenceListener != null) {
				mSubSequenceListener.onSubSequenceFinished(modifier, pItem, mCurrentIndex - 1);
			}
		}
		return used;
	}

	@Override
	public void reset() {
		mCurrentIndex = 0;
		mCurrentStarted = false;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public boolean isFinished() {
		return mCurrentIndex >= mModifiers.length;
	}

	public interface ISubSequenceShapeModifierListener {
		void onSubSequenceStarted(IModifier<IEntity> pModifier, IEntity pItem, int pSubSequenceIndex);

		void onSubSequenceFinished(IModifier<IEntity> pModifier, IEntity pItem, int pSubSequenceIndex);
	}
}
