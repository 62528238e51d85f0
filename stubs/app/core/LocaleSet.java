package app.core;

import java.util.Iterator;
import java.util.List;

/** Stand-in: Compose's text intl LocaleList under the callers' name LocaleSet: its locales in order. */
public final class LocaleSet implements Iterable<LocaleItem> {
    public final List<LocaleItem> items;

    public LocaleSet(List<LocaleItem> items) {
        this.items = items;
    }

    @Override
    public Iterator<LocaleItem> iterator() {
        return items.iterator();
    }
}
