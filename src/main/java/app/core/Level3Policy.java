/*
 * PolicyBase subclass whose shared INSTANCE is built with the value 3.
 */
package app.core;

public final class Level3Policy extends PolicyBase {

    public static final Level3Policy INSTANCE = new Level3Policy(3);

    public Level3Policy(int i) {
        super(i);
    }
}
