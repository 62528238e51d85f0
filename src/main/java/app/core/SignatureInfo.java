/*
 * Holds one package's signing data as an immutable value: four public final fields set once by the
 * constructor, which checks nothing, so the lists are kept as given and a null passes through.
 */
package app.core;

import java.util.List;

/**
 * A package's signing certificates as StartupInitializer.readSignatureInfo reads them: the current
 * signers, the rotation history (never empty; the current signers when there is none) and whether
 * the package has several signers.
 */
public final class SignatureInfo {
    public final String packageName;
    /**
     * Raw lists, so the element type is not fixed here; callers cast what they read.
     */
    public final List current;
    public final List history;
    public final boolean multipleSigners;

    public SignatureInfo(String packageName, List current, List history, boolean multipleSigners) {
        this.packageName = packageName;
        this.current = current;
        this.history = history;
        this.multipleSigners = multipleSigners;
    }
}
