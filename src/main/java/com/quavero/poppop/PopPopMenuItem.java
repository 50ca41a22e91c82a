/*
 * A padded, coloured menu tile with a centred icon glyph and a bottom caption, sized by the menu
 * layout through setX, setY, setWidth and setHeight. The position setters record whether the tile
 * is on the first row or column, and the size setters read those flags and isEndOfRow. So
 * positions and the end-of-row flag must be set before sizes. Selection shrinks the tile, and the
 * listener given to setSelected is notified once, when the grow-back after unselection ends.
 */
package com.quavero.poppop;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class PopPopMenuItem extends PopPopRectangle implements IMenuItem {
    // ===========================================================
    // Constants
    // ===========================================================
    private static final float DURATION = 0.15f;
    // ===========================================================
    // Fields
    // ===========================================================

    private final int mID;
    private final String mContent;
    private final String mIconCode;
    private final Font mIconFont;
    private final Font mTextFont;

    private final Text mText;
    private final Text mIcon;
    private boolean isStartOfRow, isStartOfColumn, isEndOfRow;
    /**
     * Shrink to 0.85 and grow back to 1, each over DURATION seconds.
     */
    private ScaleModifier mOutScaleModifier = new ScaleModifier(DURATION, 1, 0.85f);
    private ScaleModifier mInScaleModifier = new ScaleModifier(DURATION, 0.85f, 1f);
    private final IEntityModifier mSequenceOutModifier = new SequenceEntityModifier(mOutScaleModifier);
    // listen for the end of the scaling in to trigger the selected listener
	private SequenceEntityModifier.ISubSequenceShapeModifierListener mSequenceListener = new SequenceEntityModifier.ISubSequenceShapeModifierListener(){
		@Override
		public void onSubSequenceStarted(IModifier<IEntity> pModifier, IEntity pTarget, int pSubSequenceIndex) {

		}

		@Override
		public void onSubSequenceFinished(IModifier<IEntity> pModifier, IEntity pTarget, int pSubSequenceIndex) {
			// Clearing the listener means one setSelected yields at most one click.
			if (mSelectedListener != null) {
				mSelectedListener.onMenuItemClicked(null,PopPopMenuItem.this,0f,0f);
				mSelectedListener = null;
			}
		}
	};
    private final IEntityModifier mSequenceInModifier = new SequenceEntityModifier(mSequenceListener,mInScaleModifier);
    private float mPadding = 7;
    private float iconSizeRate = 4 / 9f;
    private QuiltViewPatch quiltViewPatch;
    private boolean mStopScale  = false;

    public void setQuiltViewPatch(QuiltViewPatch quiltViewPatch) {
        this.quiltViewPatch = quiltViewPatch;
    }

    private MenuScene.IOnMenuItemClickListener mSelectedListener;
    // ===========================================================
    // Constructors
    // ===========================================================

    public PopPopMenuItem(final int pID, final String content,
                              final VertexBufferObjectManager pVertexBufferObjectManager, final Color color,final Font iconFont,final Font textFont,final String iconCode) {
        super(0,0,0,0, pVertexBufferObjectManager,color);
        mID = pID;
        mContent = content;
        mIconFont = iconFont;
        mTextFont = textFont;
        mIconCode = iconCode;
        mText  = new Text(0,0,mTextFont,content,new TextOptions(HorizontalAlign.CENTER),pVertexBufferObjectManager);
        attachChild(mText);
        mIcon = new Text(0,0,mIconFont,iconCode,new TextOptions(HorizontalAlign.RIGHT),pVertexBufferObjectManager);
        attachChild(mIcon);
    }

    public void setIsStartOfColumn(boolean isStartOfColumn) {
        this.isStartOfColumn = isStartOfColumn;
    }

    public boolean isStartOfRow() {
        return isStartOfRow;
    }

    public boolean isStartOfColumn() {
        return isStartOfColumn;
    }

    public boolean isEndOfRow() {
        return isEndOfRow;
    }

    public void setIsEndOfRow(boolean isEndOfRow) {
        this.isEndOfRow = isEndOfRow;
    }

    @Override
    public void setX(float pX) {
        // Edge tiles get double padding on the outer side: a tile at x 0 moves to 14, any other to
        // x plus 7.
        isStartOfRow = pX == 0;
        super.setX(pX + (isStartOfRow ? mPadding * 2 : mPadding));
    }

    @Override
    public void setY(float pY) {
        isStartOfColumn = pY == 0;
        super.setY(pY + (isStartOfColumn ? mPadding * 2 : mPadding));
    }

    @Override
    public void setWidth(float width) {
        // With padding 7, a first or last tile of width 100 becomes 79 and an inner one 86. Tiles
        // at 0 and 100 then leave a 14 gap between them and 14 at the edges.
        int paddingCount = isStartOfRow || isEndOfRow ? 3 : 2;
        super.setWidth(width - (mPadding * paddingCount));
    }

    @Override
    public void setHeight(float height) {
        // With no end-of-column flag, only the top row loses extra height.
        int paddingCount = isStartOfColumn ? 3 : 2;
        super.setHeight(height - (mPadding * paddingCount));
    }

    @Override
    public int getID() {
        return mID;
    }

    @Override
    public void onSelected() {
        // Stopping the grow-back first keeps the two scale modifiers from fighting.
        unregisterEntityModifier(mSequenceInModifier);
        registerEntityModifier(mSequenceOutModifier);

    }

    @Override
    public void onUnselected() {
        unregisterEntityModifier(mSequenceOutModifier);

        mSequenceOutModifier.reset();

        // Growing from the current scale lets an interrupted shrink turn back smoothly rather than
        // jump.
        mInScaleModifier.reset(DURATION,mScaleX,1,mScaleY,1);
        mSequenceInModifier.reset();

        this.registerEntityModifier(mSequenceInModifier);

    }

    /**
     * Must follow the final sizing, since the icon scale, caption position and scale centre all
     * come from getWidth and getHeight. A centred scale centre makes selection shrink toward the
     * middle.
     */
    public  void correctChildPosition(){
        setIconSize(iconSizeRate);
        mText.setX(mPadding*2);
        mText.setY(getHeight()- mText.getHeight()-mPadding);
        mScaleCenterX =  getWidth()/2;
        mScaleCenterY = getHeight()/2;
    }

    private void setIconSize(float sizeRate) {
        mIcon.setHorizontalAlign(HorizontalAlign.CENTER);

        // The icon fits 4/9 of the tile in its tighter direction: a 90 by 90 tile with a 40 by 20
        // glyph gives scales 1 and 2, so 1 is used.
        float scaleX = getWidth() * sizeRate / mIcon.getWidth();
        float scaleY = getHeight() * sizeRate / mIcon.getHeight();
        mIcon.setScale(Math.min(scaleX,scaleY));
        mIcon.setX((getWidth()-mIcon.getWidth())/2);
        mIcon.setY((getHeight() - mIcon.getHeight())/2);

    }

    public void setSelected(MenuScene.IOnMenuItemClickListener listener) {
        mSelectedListener = listener;
    }

    @Override
    public void reset() {
        super.reset();
        correctChildPosition();
    }

}
