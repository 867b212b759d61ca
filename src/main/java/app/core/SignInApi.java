/*
 * Play services API client interface that adds a disconnect call and a handler for a sign-in
 * response object.
 */
package app.core;

public interface SignInApi extends com.google.android.gms.common.api.Api.Client {
    void disconnect();

    void handleSignInResponse(com.google.android.gms.signin.internal.d resolveSignInResult);
}
