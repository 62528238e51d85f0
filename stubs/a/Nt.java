package a;

import android.os.Trace;

/**
 * Stand-in: Firebase's wrapping component factory under its shrunk name. Kind 0 builds the wrapped
 * component's instance inside a trace section named after the component.
 */
public final class Nt implements Mt {
    public final int kind;
    public final String name;
    public final vt component;

    public Nt(int kind, String name, vt component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object f(GS container) {
        Trace.beginSection(this.name);
        try {
            return this.component.f.f(container);
        } finally {
            Trace.endSection();
        }
    }
}
