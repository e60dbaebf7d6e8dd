package com.zensalix.supermaxadventure.resource;

/**
 * Names of the animations in the texture atlas; each is a set of indexed regions.
 */
public final class AnimationPath {
    /**
     * These values are looked up as-is through NewAssetsManager.getAnimation.
     */
    public static String appwallDialog = "appwallDialog";
    public static String brickShine = "brickShine";
    public static String hornet = "hornet";
    public static String mapArrow = "mapArrow";
}
