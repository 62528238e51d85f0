/*
 * Immutable value holding an owner hash, a generation, an optional request sequence and DialAnswer
 * material. Equality, hashing and the text form cover all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerEntry {

    public final String ownerHash;
    public final long ownerGeneration;
    public final Long requestSequence;
    public final DialAnswer material;

    public OwnerEntry(String ownerHash, long ownerGeneration, Long requestSequence, DialAnswer material) {
        // Only material is checked for null. ownerHash and requestSequence may be null; hashCode
        // counts them as 0 and equality compares them null-aware.
        Intrinsics.checkNotNullParameter(material, "material");
        this.ownerHash = ownerHash;
        this.ownerGeneration = ownerGeneration;
        this.requestSequence = requestSequence;
        this.material = material;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OwnerEntry)) {
            return false;
        }
        OwnerEntry ownerEntry = (OwnerEntry) obj;
        return Intrinsics.areEqual(this.ownerHash, ownerEntry.ownerHash) && this.ownerGeneration == ownerEntry.ownerGeneration && Intrinsics.areEqual(this.requestSequence, ownerEntry.requestSequence) && Intrinsics.areEqual(this.material, ownerEntry.material);
    }

    @Override
    public final int hashCode() {
        String str = this.ownerHash;
        // Takes the hash of ownerHash (0 when null), multiplies it by 31 and folds in
        // ownerGeneration through mixLong. The sequence hash is then added, the sum multiplied by
        // 31, and the hash of material added last.
        int hash = HashUtils.mixLong((str == null ? 0 : str.hashCode()) * 31, 31, this.ownerGeneration);
        Long sequence = this.requestSequence;
        return this.material.hashCode() + ((hash + (sequence != null ? sequence.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "Entry(ownerHash=" + this.ownerHash + ", ownerGeneration=" + this.ownerGeneration + ", requestSequence=" + this.requestSequence + ", material=" + this.material + ")";
    }
}
