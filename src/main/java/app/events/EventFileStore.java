/*
 * Stores report events as UTF-8 JSON files in session directories, and lists report files and open
 * session ids from the shared FileStore. persistEvent encodes the event with JSON_ENCODER, names
 * the file from eventCounter, and writes it with writeFile. It then deletes that session's
 * ordinary event files until no more than the configured maximum remain.
 */
package app.events;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import app.crash.CrashFileFilter;
import app.crash.EventFileComparator;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import com.google.firebase.crashlytics.internal.model.AutoCrashlyticsReportEncoder;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public class EventFileStore {

  public static final Charset UTF8 = Charset.forName("UTF-8");

  public static final int MAX_EVENT_COUNT = 15;

  public static final CrashlyticsReportJsonTransform serializer = new CrashlyticsReportJsonTransform();

  // The encoder that CrashlyticsReportJsonTransform keeps private, built the same way.
  static final DataEncoder JSON_ENCODER = new JsonDataEncoderBuilder()
          .configureWith(AutoCrashlyticsReportEncoder.CONFIG).ignoreNullValues(true).build();

  /**
   * Orders files by descending name, not by any file timestamp, so "b" sorts before "a".
   */
  public static final Comparator<? super File> NEWEST_FIRST = ReverseFileNameComparator.INSTANCE;

  public static final FilenameFilter FILE_FILTER = CrashFileFilter.INSTANCE;
  public final SettingsProvider settings;

  public final FileStore directories;
  /**
   * Shared by every persistEvent call on this instance; getAndIncrement gives each call a distinct
   * number even when calls run on different threads.
   */
  public final AtomicInteger eventCounter = new AtomicInteger(0);

  public EventFileStore(FileStore directories, SettingsProvider settings) {
    this.directories = directories;
    this.settings = settings;
  }

  /**
   * Reads the whole file into memory in 8192-byte chunks and decodes it as UTF-8. An empty file
   * yields an empty string, and a missing file throws from the FileInputStream constructor.
   */
  public static String readFile(File eventFile) throws IOException {
    final byte[] bytes = new byte[8192];
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();

    // Read the entire file

    try (FileInputStream fis = new FileInputStream(eventFile)) {
      int numRead = 0;
      while (true) {
        numRead = fis.read(bytes);
        if (numRead <= 0) {
          break;
        }
        bos.write(bytes, 0, numRead);
      }
    }

    return new String(bos.toByteArray(), UTF8);
  }

  public static void writeFile(File destination, String eventData) throws IOException {
    // FileOutputStream creates or truncates the destination, and closing the writer in
    // try-with-resources flushes the text before the method returns.
    try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(destination), UTF8)) {
      writer.write(eventData);
    }
  }


  public final void deleteFiles(List<File> files) {
    for (File file : files) {
      file.delete();
    }
  }

  /**
   * Files from getPriorityReports and getNativeReports come first, sorted together by descending
   * name. Files from getReports are sorted the same way and appended after them, so a regular "z"
   * still lands after a native "a".
   */
  public final List<File> getSortedFiles() {
    final List<File> files = new ArrayList<>();
    files.addAll(directories.getPriorityReports());
    files.addAll(directories.getNativeReports());
    Collections.sort(files, NEWEST_FIRST);

    List<File> priorityFiles = directories.getReports();
    Collections.sort(priorityFiles, NEWEST_FIRST);
    files.addAll(priorityFiles);

    return files;
  }

  /**
   * A missing sessions directory gives no ids; the ids come back
   * in reverse lexicographic order.
   */
  public SortedSet<String> listSessionIds() {
    return new TreeSet<>(
            directories.getAllOpenSessionIds()).descendingSet();
  }

  /**
   * The limit is read from settings before encoding. If the write fails, the failure is logged and
   * the trim still runs.
   */
  public void persistEvent(CrashlyticsReport.Session.Event event, String sessionId, boolean isHighPriority) {
    final int maxCustomEvents =
            settings.getSettingsSync().sessionData.maxCustomExceptionEvents;
    final DataEncoder encoder = JSON_ENCODER;
    final StringWriter writer = new StringWriter();
    try {
      encoder.encode(event, writer);
    } catch (IOException ignored) {
      // An encoding failure keeps whatever was written so far.
    }
    final String json = writer.toString();
    final int eventNumber = eventCounter.getAndIncrement();

    // Counter 7 gives "event0000000007", or "event0000000007_" when high priority. Ten-digit zero
    // padding keeps name order equal to numeric order for non-negative counts.
    final String fileName =
            String.join("",
                    "event", String.format(Locale.US, "%010d", eventNumber), isHighPriority ? "_" : "");

    try {
      writeFile(directories.getSessionFile(sessionId, fileName), json);
    } catch (IOException ex) {
      Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
    }

    // Upkeep: remove events while this session has more than the allowed number
    final List<File> eventsToRemove =
            directories.getSessionFiles(sessionId, EventFileFilter.INSTANCE);
    // EventFileFilter excludes the underscore-suffixed high-priority files, so they are never
    // counted against the limit nor deleted here.
    Collections.sort(eventsToRemove, EventFileComparator.INSTANCE);

    // Deletes from the front of the sorted list until the count is within the limit; with 18 files
    // and a limit of 15, the first three in comparator order go.
    int remainingEventCount = eventsToRemove.size();
    for (File eventFile : eventsToRemove) {
      if (remainingEventCount <= maxCustomEvents) {
        break;
      }
      eventFile.delete();
      remainingEventCount--;
    }
  }
}
