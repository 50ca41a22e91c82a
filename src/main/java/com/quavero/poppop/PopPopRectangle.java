/*
 * A Rectangle coloured at construction, whose modifier registration skips an instance that is
 * already registered.
 */
package com.quavero.poppop;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class PopPopRectangle extends Rectangle {

        // ===========================================================
        // Constructors
        // ===========================================================

        public PopPopRectangle(float pX, float pY, float pWidth, float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager, final Color color) {
            super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
            this.setColor(color);
        }

        // ===========================================================
        // Methods for/from SuperClass/Interfaces
        // ===========================================================

        @Override
        public void registerEntityModifier(final IEntityModifier pEntityModifier) {

            // With no list yet, super sets it up. After that, a modifier already present is not
            // added again, so repeated onSelected calls on a menu tile do not stack the same scale
            // animation.
            if (mEntityModifiers == null) {
                super.registerEntityModifier(pEntityModifier);
            }else
            if (!mEntityModifiers.contains(pEntityModifier)) {

                mEntityModifiers.add(pEntityModifier);
            }
        }

}
