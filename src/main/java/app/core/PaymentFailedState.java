/*
 * A stateless singleton banner; every use shares INSTANCE, and the private constructor stops any
 * other instance being made.
 */
package app.core;

/** The last payment failed. */
public final class PaymentFailedState implements Banner {
    public static final PaymentFailedState INSTANCE = new PaymentFailedState();

    private PaymentFailedState() {
    }

    @Override
    public String toString() {
        return "PaymentFailed";
    }
}
