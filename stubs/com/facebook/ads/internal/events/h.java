// Stand-in for the ad SDK's own callback of a sourced event (l); g calls none of its members.
package com.facebook.ads.internal.events;

public interface h {
}
