package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in: Compose's FontListFontFamily, the fonts a family is made of. */
public final class FontFamilyImpl extends FontFamily {
    public final List<Object> fonts;

    public FontFamilyImpl(List<?> fonts) {
        if (fonts.isEmpty()) {
            throw new IllegalArgumentException("At least one font should be passed to FontFamily");
        }
        this.fonts = Collections.unmodifiableList(new ArrayList<Object>(fonts));
    }

    @Override
    public String toString() {
        return "FontListFontFamily(fonts=" + fonts + ")";
    }
}
