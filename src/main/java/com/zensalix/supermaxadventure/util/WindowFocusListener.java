/*
 * Callback given the new window focus state; GameService adds and removes these.
 */
package com.zensalix.supermaxadventure.util;

public interface WindowFocusListener {
   void onWindowFocusChanged(boolean hasFocus);
}
