// Stand-in for AndEngine (stubs/): what modifiers, scenes and menus call on an entity.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setScale(float pScaleX, float pScaleY);

	void setAlpha(float pAlpha);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void onUpdate(float pSecondsElapsed);

	void reset();
}
