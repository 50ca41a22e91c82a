// Stand-in for AndEngine (stubs/): draws nothing.
package org.andengine.util;

public enum HorizontalAlign {
	CENTER, RIGHT
}
