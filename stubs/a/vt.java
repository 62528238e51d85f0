package a;

import java.util.Set;

/**
 * Stand-in: Firebase's Component under its shrunk name: a name (a_3, may be null), the provided
 * interfaces (b), dependencies (c), instantiation (d), type (e), factory (f) and published events (g).
 */
public final class vt {
    public final String a_3;
    public final Set b;
    public final Set c;
    public final int d;
    public final int e;
    public final Mt f;
    public final Set g;

    public vt(String name, Set provided, Set dependencies, int instantiation, int type, Mt factory, Set events) {
        this.a_3 = name;
        this.b = provided;
        this.c = dependencies;
        this.d = instantiation;
        this.e = type;
        this.f = factory;
        this.g = events;
    }
}
