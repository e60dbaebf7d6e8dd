/*
 * Callback interface declaring onMaxGameComplete and onMaxGameover, neither taking arguments.
 */
package com.zensalix.supermaxadventure.util;

public interface MaxGameListener {
   void onMaxGameComplete();

   void onMaxGameover();
}
