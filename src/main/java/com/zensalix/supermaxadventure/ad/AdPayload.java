package com.zensalix.supermaxadventure.ad;

import com.badlogic.gdx.files.FileHandle;

/**
 * One house ad; its image is set once the download has finished.
 */
public final class AdPayload {
	/**
	 * Volatile, because it is written by the download thread and read on the render thread.
	 */
	public volatile FileHandle image;
}
