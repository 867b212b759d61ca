/* Stand-in for the directory set of the outside SDK (not identified) whose Logger NoOpLogger implements:
 * Logger.getFileStore hands one out. */
package app.core.sdk;

import java.io.File;

public interface FileStore {
    File getCacheDir();

    File getDataDir();

    File getDumpDir();

    File getLogDir();

    File getRootDir();

    File getTempDir();

    File getUserDir();
}
