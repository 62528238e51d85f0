/*
 * Couples OkHttp request Headers with a RequestBody so both travel as one value.
 */
package app.core;

import okhttp3.Headers;
import okhttp3.RequestBody;

public final class RoutePair {
    public final Headers first;
    public final RequestBody second;

    public RoutePair(Headers first, RequestBody second) {
        this.first = first;
        this.second = second;
    }
}
