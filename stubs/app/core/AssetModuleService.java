/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

import android.os.IInterface;

/** The asset delivery service of the Play Store, as a binder interface. */
public interface AssetModuleService extends IInterface {
}
