package app.crash;

import java.io.File;
import java.util.Comparator;

/** Oldest event file first: compares "event" and the ten-digit number, ignoring the "_" suffix. */
public final class EventFileComparator implements Comparator<File> {

  public static final EventFileComparator INSTANCE = new EventFileComparator();

  @Override
  public int compare(File f1, File f2) {
    // Both names need at least 15 characters ("event" plus ten digits). A shorter name throws.
    return f1.getName().substring(0, 15).compareTo(f2.getName().substring(0, 15));
  }
}
