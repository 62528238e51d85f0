/*
 * A LinkedHashMap that can be frozen: every mutator calls checkMutable first and throws
 * UnsupportedOperationException once mutable is false. Equality compares byte-array values by
 * content, and hashCode hashes byte-array keys and values by content through keyHash, so two maps
 * holding equal arrays compare and hash alike. EMPTY is a shared frozen instance, and mutableCopy
 * is the way to get an editable map from a frozen one.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ByteKeyMap extends LinkedHashMap {
    public static final ByteKeyMap EMPTY;
    public boolean mutable;

    /**
     * Byte arrays hash by content with the length as seed, e.g. {1, 2}: start 2, then 2*31+1 = 63,
     * then 63*31+2 = 1955. A result of 0 is mapped to 1. EnumValue instances are rejected with an
     * exception.
     */
    public static int keyHash(Object obj) {
        if (!(obj instanceof byte[])) {
            if (obj instanceof EnumValue) {
                throw new UnsupportedOperationException();
            }
            return obj.hashCode();
        }
        byte[] bArr = (byte[]) obj;
        Charset charset = ByteArrays.UTF_8;
        int length = bArr.length;
        int i = length;
        for (int i2 = 0; i2 < length; i2++) {
            i = (i * 31) + bArr[i2];
        }
        if (i == 0) {
            return 1;
        }
        return i;
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * An empty source gives a fresh map from the no-arg constructor, which is already mutable.
     * Otherwise the copy constructor leaves the flag false, so it is set here explicitly.
     */
    public final ByteKeyMap mutableCopy() {
        if (isEmpty()) {
            return new ByteKeyMap();
        }
        ByteKeyMap copy = new ByteKeyMap(this);
        copy.mutable = true;
        return copy;
    }

    @Override
    public final Set entrySet() {
        // An empty map hands out the shared empty set instead of its own entry view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        // Keys are matched through the other map's containsKey and get, so only values get content
        // comparison for byte arrays. Any other value falls back to equals and throws if it is
        // null.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this != map) {
                if (size() != map.size()) {
                    return false;
                }
                for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
                    if (!map.containsKey(entry.getKey())) {
                        return false;
                    }
                    Object value = entry.getValue();
                    Object obj2 = map.get(entry.getKey());
                    if ((value instanceof byte[]) && (obj2 instanceof byte[])) {
                        if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                            return false;
                        }
                    } else if (!value.equals(obj2)) {
                        return false;
                    }
                }
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            // Uses a sum of key-hash XOR value-hash, so the result does not depend on iteration
            // order.
            i += keyHash(entry.getKey()) ^ keyHash(entry.getValue());
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Charset charset = ByteArrays.UTF_8;
        // The getClass calls throw NullPointerException on a null key or value before anything is
        // stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value of the batch is null-checked before any is inserted, so a single
        // null rejects the whole batch and the map is left unchanged.
        for (Object obj : map.keySet()) {
            Charset charset = ByteArrays.UTF_8;
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    static {
        ByteKeyMap byteKeyMap = new ByteKeyMap();
        EMPTY = byteKeyMap;
        // The no-arg constructor sets mutable to true, so the shared instance has to be frozen
        // here afterwards.
        byteKeyMap.mutable = false;
    }

    public ByteKeyMap() {
        this.mutable = true;
    }

    /**
     * Leaves mutable at its default false, so a map built this way rejects writes until
     * mutableCopy is used.
     */
    public ByteKeyMap(Map map) {
        super(map);
    }
}
