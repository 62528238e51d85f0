/*
 * Routes a text change to one of the register form's view-model setters by index. Each call first
 * casts the receiver to SearchController and the value to String, so a wrong type throws
 * ClassCastException before any setter runs.
 */
package app.core;

import kotlin.jvm.functions.Function1;

/**
 * A bound reference to a one-argument view-model method (what `viewModel::onRegisterEmail` compiles
 * to); index picks the method: 14 to 18 the register form's fields.
 */
public final class BoundMethodRef extends FunctionRef implements Function1 {
    public final int index;

    public BoundMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, flags, owner, receiver, name, signature);
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        SearchController viewModel = (SearchController) this.receiver;
        String text = (String) value;
        // Index 14 sets the verification code, 15 the e-mail, 16 the password, 17 the confirmation
        // and 18 the invite code. Any other index throws, so a new field needs its own case here.
        switch (this.index) {
            case 14:
                viewModel.onRegisterVerificationCode(text);
                break;
            case 15:
                viewModel.onRegisterEmail(text);
                break;
            case 16:
                viewModel.onRegisterPassword(text);
                break;
            case 17:
                viewModel.onRegisterConfirm(text);
                break;
            case 18:
                viewModel.onRegisterInviteCode(text);
                break;
            default:
                throw new IllegalStateException("No bound method " + this.index);
        }
        return UnitMarker.INSTANCE;
    }
}
