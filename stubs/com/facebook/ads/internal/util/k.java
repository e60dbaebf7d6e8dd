// Stand-in for the ad SDK's own callback of an opened link (events.a_2); g calls none of its
// members.
package com.facebook.ads.internal.util;

public interface k {
}
