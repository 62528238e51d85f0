package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.savedstate's SavedStateWriter helpers under the callers' name: putList
 * writes a list of strings into a bundle.
 */
public final class BundleWriter {
    private BundleWriter() {
    }

    public static void putList(Bundle bundle, String key, List<?> values) {
        ArrayList<String> list = new ArrayList<>(values.size());
        for (Object value : values) {
            // Elements of any type are stored as their toString text, where the savedstate writer
            // takes only strings.
            list.add(value == null ? null : value.toString());
        }
        bundle.putStringArrayList(key, list);
    }
}
