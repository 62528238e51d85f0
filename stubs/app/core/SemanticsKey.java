package app.core;

/** Stand-in: a Compose SemanticsPropertyKey, known by its name. */
public class SemanticsKey {
    public final String name;

    public SemanticsKey(String name) {
        this.name = name;
    }

    public void set(SemanticsScope scope, Object value) {
        scope.set(this, value);
    }

    @Override
    public String toString() {
        return name;
    }
}
