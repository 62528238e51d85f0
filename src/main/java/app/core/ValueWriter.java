/*
 * Writer interface whose calls return a ValueWriter so names and values can be chained; any call
 * may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface ValueWriter {
   ValueWriter name(String name) throws IOException;

   ValueWriter value(boolean value) throws IOException;
}
