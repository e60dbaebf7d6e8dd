package com.zensalix.supermaxadventure.listener;

/**
 * Callback handed to GameService.registerListener when a URL is opened for a result; the platform
 * keeps it and checks that it is set when the result comes back.
 */
public interface EventListener {
}
