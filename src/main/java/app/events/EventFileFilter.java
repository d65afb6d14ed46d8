/*
 * Filename filter that accepts names starting with "event" and rejects any name ending in an
 * underscore.
 */
package app.events;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {

  public static final EventFileFilter INSTANCE = new EventFileFilter();

  @Override
  public boolean accept(File dir, String name) {
    return name.startsWith("event") && !name.endsWith("_");
  }
}
