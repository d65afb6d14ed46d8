package app.crash;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts every event file of a session, high-priority ones included. */
public final class CrashFileFilter implements FilenameFilter {

  public static final CrashFileFilter INSTANCE = new CrashFileFilter();

  @Override
  public boolean accept(File dir, String name) {
    // The match is case-sensitive and looks only at the start of the name, so any suffix is
    // accepted.
    return name.startsWith("event");
  }
}
