/* Stand-in for GMS's sign-in response (com.google.android.gms.signin.internal, shortened to d; play-services-base,
 * which no registry here serves): the value SignInApi.handleSignInResponse takes. Nothing reads it. */
package com.google.android.gms.signin.internal;

public class d {
}
