package app.core;

/** Stand-in: androidx's ActivityResultCallback under its shrunk name: {@code a} takes a key's parsed result. */
public interface A70 {
    void a(Object result);
}
