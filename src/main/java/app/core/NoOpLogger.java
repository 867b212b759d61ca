/*
 * Logger that discards every log call and gives fixed answers: isEnabled and isAllowed return true
 * for any name, and isTracking returns false. getFileStore hands every caller one shared
 * NullFileStore whose directory getters all return null, so code that uses these paths must handle
 * null instead of a File.
 */
package app.core;

import app.core.sdk.FileStore;
import app.core.sdk.Logger;

import java.io.File;

public final class NoOpLogger
  implements Logger
{
  /**
   * One static instance serves every name and every NoOpLogger, since it holds no state.
   */
  private static final FileStore fileStore = new NullFileStore();

  @Override
  public void logError(String tag, String name, String label, String message, String detail, int code, String extra)
  {

  }

  @Override
  public void logEvent(String name, int id, String label, int count, long start, long end, boolean success, int status, String message, String extra)
  {
  }

  @Override
  public void logFlag(String tag, String name, String value, boolean enabled)
  {
  }

  @Override
  public void logTiming(String tag, String name, long duration)
  {
  }

  @Override
  public boolean isEnabled(String name)
  {
    return true;
  }

  @Override
  public boolean isAllowed(String name)
  {
    return true;
  }

  @Override
  public boolean isTracking(String name)
  {
    return false;
  }

  @Override
  public FileStore getFileStore(String name)
  {
    return fileStore;
  }

  /**
   * Each directory getter returns null rather than a File, so no path is ever created or offered.
   */
  private static final class NullFileStore
    implements FileStore
  {
    @Override
    public File getCacheDir()
    {
      return null;
    }

    @Override
    public File getDataDir()
    {
      return null;
    }

    @Override
    public File getDumpDir()
    {
      return null;
    }

    @Override
    public File getLogDir()
    {
      return null;
    }

    @Override
    public File getRootDir()
    {
      return null;
    }

    @Override
    public File getTempDir()
    {
      return null;
    }

    @Override
    public File getUserDir()
    {
      return null;
    }
  }
}
