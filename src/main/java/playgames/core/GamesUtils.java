/*
 * Static helpers for message formatting, index checks and gated logging. format turns every
 * argument into text, tolerating null and throwing toString methods, then fills each %s
 * placeholder in order. The index checks build their exception messages through format and
 * badPositionIndex. The log methods test the shared logConfig tag, set to "Games" when the class
 * loads, but write under a tag of the form PlayGamesServices[tag].
 */
package playgames.core;

import android.util.Log;

import androidx.datastore.preferences.protobuf.e1_2;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import common.LogConfig;
import helpers.StringHelper;
import strings.StringConcat;
import work.support.WorkSupportUtils;

public abstract class GamesUtils {
    public static final LogConfig logConfig;

    static {
        LogConfig config = new LogConfig();
        config.tag = "Games";
        logConfig = config;
    }

    /**
     * Replaces each element of the caller's args array with its string form, so the array is
     * changed in place; a template with fewer %s than arguments gets the rest appended, e.g.
     * format("x %s", 1, 2) gives "x 1 [2]", and surplus %s stay literal, e.g. format("%s of %s",
     * "a") gives "a of %s".
     */
    public static String format(String template, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            String str;
            if (arg == null) {
                str = "null";
            } else {
                try {
                    str = arg.toString();
                } catch (Exception e) {
                    String objectId = StringConcat.concat3(arg.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(arg)));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectId), e);
                    str = StringHelper.concat5("<", objectId, " threw ", e.getClass().getName(), ">");
                }
            }
            args[i] = str;
        }
        // Room is reserved for the template plus 16 characters per argument to limit buffer
        // growth.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int argIndex = 0;
        int templateStart = 0;
        // Each pass copies the text up to the next %s, inserts the next argument and resumes two
        // characters later, past the placeholder.
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            argIndex++;
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // arguments without a placeholder are appended in square brackets
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                builder.append(", ");
                builder.append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Accepts 0 through size - 1; a negative index is reported before size is looked at, so index
     * -1 with size -3 gives the negative-index message rather than the negative-size error.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String str;
            if (index < 0) {
                str = format("%s (%s) must not be negative", "index", index);
            } else {
                // A negative size is only reached when index is at least size, and is reported as
                // an IllegalArgumentException rather than an index error.
                if (size < 0) {
                    throw new IllegalArgumentException(StringHelper.prefixed(size, "negative size: "));
                }
                str = format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * Throws e1_2 with the message "expected a non-null reference" when the argument is null; the
     * empty args array leaves the template unchanged.
     */
    public static void checkNotNull(Exception reference) {
        Object[] args = new Object[0];
        if (reference == null) {
            throw new e1_2(format("expected a non-null reference", args));
        }
    }

    /**
     * Log level 3 is Android's DEBUG; the loggable check uses the shared "Games" tag, not the tag
     * written to the log.
     */
    public static void logDebug(String tag, String msg) {
        String str1 = logTag(tag);
        if (Log.isLoggable((String) logConfig.tag, 3)) {
            Log.d(str1, msg);
        }
    }

    /**
     * Retries only while the reference still holds expected, and returns false as soon as another
     * thread has stored a different value.
     */
    public static boolean compareAndSetState(AtomicReference ref, Enum expected, Enum update) {
        do {
            if (ref.compareAndSet(expected, update)) {
                return true;
            }
        } while (ref.get() == expected);
        return false;
    }

    /**
     * Valid when 0 <= start <= end <= size. The message names the first bad bound found: start=-1
     * reports the start index, start=1 with end=7 and size=5 reports the end index, and start=3
     * with end=2 and size=5 gives "end index (2) must not be less than start index (3)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String str;
        if (start < 0 || end < start || end > size) {
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    str = format("end index (%s) must not be less than start index (%s)", end, start);
                } else {
                    str = badPositionIndex("end index", end, size);
                }
            } else {
                str = badPositionIndex("start index", start, size);
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * Builds the message for an index outside 0..size; a negative index is described first, and a
     * negative size throws instead of returning a message.
     */
    public static String badPositionIndex(String desc, int index, int size) {
        if (index < 0) {
            return format("%s (%s) must not be negative", desc, index);
        }
        if (size >= 0) {
            return format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
        throw new IllegalArgumentException(StringHelper.prefixed(size, "negative size: "));
    }

    /**
     * Log level 5 is Android's WARN; it is gated on the shared tag like logDebug.
     */
    public static void logWarning(String tag, String msg) {
        String str1 = logTag(tag);
        if (Log.isLoggable((String) logConfig.tag, 5)) {
            Log.w(str1, msg);
        }
    }

    public static String logTag(String tag) {
        return WorkSupportUtils.concat3("PlayGamesServices[", tag, "]");
    }
}
