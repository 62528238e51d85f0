/*
 * Marker for remote service binders: it extends IInterface and adds no members.
 */
package app.core;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
