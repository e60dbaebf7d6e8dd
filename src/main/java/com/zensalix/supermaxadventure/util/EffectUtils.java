/*
 * Final class with no fields or methods declared.
 */
package com.zensalix.supermaxadventure.util;

public final class EffectUtils {
}
