// Stand-in for AndEngine (stubs/): a sound that plays nothing and keeps its playing and looping
// state.
package org.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;
	private boolean mLooping;

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public boolean isLooping() {
		return mLooping;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}
}
