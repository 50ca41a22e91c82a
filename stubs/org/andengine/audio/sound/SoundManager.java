// Stand-in for AndEngine (stubs/): holds nothing, as nothing is drawn or played.
package org.andengine.audio.sound;

public class SoundManager {
}
