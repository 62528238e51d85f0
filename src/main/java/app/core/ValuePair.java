/*
 * Two-slot value implementing Pair2, where the first and second elements may each be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * equals accepts any Pair2, not just ValuePair, and compares both slots null-safely. hashCode is
 * the first hash times 31 plus the second, with null counted as 0; for example, hashes 3 and 5
 * give 98.
 */
public final class ValuePair implements Pair2 { public final Object first; public final Object second; public ValuePair(Object first, Object second) { this.first = first; this.second = second; } @Override public final Object getFirst() { return this.first; } @Override public final Object getSecond() { return this.second; } public final boolean equals(Object obj) { Pair2 pair = obj instanceof Pair2 ? (Pair2) obj : null; return pair != null && Intrinsics.areEqual(this.first, pair.getFirst()) && Intrinsics.areEqual(this.second, pair.getSecond()); } public final int hashCode() { Object obj = this.first; int hashCode = (obj == null ? 0 : obj.hashCode()) * 31; Object obj2 = this.second; return hashCode + (obj2 != null ? obj2.hashCode() : 0); } }
