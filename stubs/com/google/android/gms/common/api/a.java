/* Stand-in for GMS's Api (com.google.android.gms.common.api.Api, shortened to a; play-services-base, which no
 * registry here serves): only its Client interface (a.f), which SignInApi extends. */
package com.google.android.gms.common.api;

public final class a {
    private a() {
    }

    public interface f {
    }
}
