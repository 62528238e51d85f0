// Stand-in for Timber (com.jakewharton.timber), the logging facade the repositories call: Timber.tag(t).i/d/w/e
// with printf-style messages, written to android.util.Log under the tag.
package timber.log;

import android.util.Log;

public final class Timber {
    private Timber() {
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    /** Logs under one tag; the message is formatted with its arguments when there are any. */
    public static final class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        private static String format(String message, Object[] args) {
            return args == null || args.length == 0 ? message : String.format(message, args);
        }

        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void i(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void w(String message, Object... args) {
            Log.w(tag, format(message, args));
        }

        public void w(Throwable t, String message, Object... args) {
            Log.w(tag, format(message, args), t);
        }

        public void e(Throwable t, String message, Object... args) {
            Log.e(tag, format(message, args), t);
        }
    }
}
