package com.zensalix.supermaxadventure.ad;

import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxadventure.constants.ConfigKeys;
import com.zensalix.supermaxadventure.util.FileDownloader;
import com.zensalix.supermaxadventure.util.GameBridge;

/**
 * House ads as the remote config params set them: the world map's promotion (icon and store link)
 * and the full-version ad (picture and store link). Each is on when its param is "true"; its
 * image is downloaded once, on a background thread, so the map shows the ad when it is there.
 */
public final class AdConfig {
	public static boolean houseAdEnabled;
	public static AdPayload houseAd;
	public static String houseAdLink;
	public static String banner;
	private static AdPayload fullVersion;

	static {
		load();
	}

	/** Reads the params; the game reads them once, when the world map first looks at its ads. */
	public static void load() {
		GameBridge bridge = GameBridge.getInstance();
		houseAdEnabled = "true".equals(bridge.getConfigParam(ConfigKeys.activeMap));
		houseAdLink = bridge.getConfigParam(ConfigKeys.pknMap);
		banner = bridge.getConfigParam(ConfigKeys.pkn);
		// Disabled ads get no payload, so houseAd stays null.
		houseAd = houseAdEnabled ? download(bridge.getConfigParam(ConfigKeys.iconUrl)) : null;
		fullVersion = "true".equals(bridge.getConfigParam(ConfigKeys.activeFullVer))
				? download(bridge.getConfigParam(ConfigKeys.picUrl)) : null;
	}

	/**
	 * Null while the full-version ad is off or its image has not finished downloading.
	 */
	public static FileHandle getFullVersionImage() {
		return fullVersion == null ? null : fullVersion.image;
	}

	/**
	 * Returns at once. The image stays null until the thread finishes, and forever when url is
	 * null.
	 */
	private static AdPayload download(final String url) {
		final AdPayload ad = new AdPayload();
		if (url != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ad.image = FileDownloader.downloadFile(url);
				}
			}).start();
		}
		return ad;
	}
}
