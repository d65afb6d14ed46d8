/*
 * Comparator that orders files by name in descending lexicographic order, e.g. "event2" before
 * "event1".
 */
package app.events;

import java.io.File;
import java.util.Comparator;

public final class ReverseFileNameComparator implements Comparator<File> {

  public static final ReverseFileNameComparator INSTANCE = new ReverseFileNameComparator();

  @Override
  public int compare(File o1, File o2) {
    return o2.getName().compareTo(o1.getName());
  }
}
