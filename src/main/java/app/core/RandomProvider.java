/*
 * Supplies a Random read from a ThreadLocalCache created with 9 at construction; getRandom reads
 * it on each call and fails with a null-check error if the cache yields null.
 */
package app.core;

import java.util.Random;
import kotlin.jvm.internal.Intrinsics;

public final class RandomProvider extends RandomBits {

    public final ThreadLocalCache randomHolder;

    public RandomProvider() {
        ThreadLocalCache cache = new ThreadLocalCache(9);
        this.randomHolder = cache;
    }

    @Override
    public final Random getRandom() {
        Object objReferenceGet = randomHolder.get();
        Intrinsics.checkNotNullExpressionValue(objReferenceGet, "get(...)");
        return (Random) objReferenceGet;
    }
}
