package app.core;

/** Stand-in: androidx.work's Tracer (begin and end of a traced section). */
public interface TraceSink {
    boolean isEnabled();

    void beginSection(String label);

    void endSection();
}
