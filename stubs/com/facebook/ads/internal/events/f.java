// Stand-in for the ad SDK's own interface of its ad event manager, as the SDK calls it.
package com.facebook.ads.internal.events;

import java.util.Map;

public interface f {

    void a(String type, Map<String, String> data);

    void b(String type, Map<String, String> data);

    void c(String type, Map<String, String> data);

    void d(String type, Map<String, String> data);

    void e(String type, Map<String, String> data);

    /** Opens the url. */
    void a(String url);

    /** Clears what is stored. */
    void b();
}
