/*
 * Abstract base that only forwards keySize to the LongUtils constructor.
 */
package app.core;

public abstract class IntKeyedBase extends LongUtils {

    public IntKeyedBase(int keySize) {
        super(keySize);
    }
}
