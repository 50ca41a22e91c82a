// Stand-in for AndEngine (stubs/): maps the elapsed part of a duration to the part of the change.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
