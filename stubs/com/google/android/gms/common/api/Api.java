/* Stand-in for GMS's Api (com.google.android.gms.common.api.Api; play-services-base, which no registry here
 * serves): only its Client interface, which SignInApi extends. */
package com.google.android.gms.common.api;

public final class Api {
    private Api() {
    }

    public interface Client {
    }
}
