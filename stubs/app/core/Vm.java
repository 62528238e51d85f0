package app.core;

/** Stand-in: Compose's Alignment values under their shrunk holder's name (see Alignments). */
public final class Vm extends Alignments {
    private Vm() {
    }
}
