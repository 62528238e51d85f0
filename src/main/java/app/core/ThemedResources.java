package app.core;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemedResources {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemedResources(Resources res, Resources.Theme th2) {
        this.resources = res;
        this.theme = th2;
    }

    @Override
    public final boolean equals(Object obj2) {
        if (this == obj2) {
            return true;
        }
        // An exact class match keeps equals symmetric; theme may be null, resources may not.
        if (obj2 != null && ThemedResources.class == obj2.getClass()) {
            ThemedResources other = (ThemedResources) obj2;
            return this.resources.equals(other.resources) && Objects.equals(this.theme, other.theme);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}
