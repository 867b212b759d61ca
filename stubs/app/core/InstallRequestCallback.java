/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

/** The update service's answer to one request, for the result holder of that request. */
final class InstallRequestCallback {
    final TaskResultHolder holder;

    InstallRequestCallback(PlayCoreClient client, TaskResultHolder holder, String packageName) {
        this.holder = holder;
    }
}
