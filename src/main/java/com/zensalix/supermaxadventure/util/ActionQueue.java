package com.zensalix.supermaxadventure.util;

import aurelienribon.tweenengine.TweenManager;

/**
 * The one tween manager that the world map updates each frame.
 */
public final class ActionQueue {
    /**
     * A single static manager shared by every caller; tweens added here advance only when it is
     * updated.
     */
    public static TweenManager queue = new TweenManager();
}
