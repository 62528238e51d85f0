/*
 * A function object whose invoke ignores the scope it is given and returns the unit marker, so
 * both kinds behave alike.
 */
package app.core;

import kotlin.jvm.functions.Function1;

/**
 * An empty clearAndSetSemantics block (kinds 6 and 7, the side sheet's backdrop and sheet): it sets
 * nothing, so the node it is given to keeps no semantics.
 */
public final class SemanticsBlock implements Function1 {
    public final int kind;

    public SemanticsBlock(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object semanticsScope) {
        return UnitMarker.INSTANCE;
    }
}
