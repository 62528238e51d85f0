/*
 * A callback that receives Serializable values with an index through accept, plus a separate
 * finish call.
 */
package app.core;

import java.io.Serializable;

public interface SerializableEventSink {
    void accept(int index, Serializable value);

    void finish();
}
