/*
 * Defines one blocking load step that may fail with I/O or execution errors.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public interface Loader {
    Object load(LoadRequest request) throws IOException, ExecutionException;
}
