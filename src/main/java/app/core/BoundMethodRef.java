package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to one of the register form's one-argument view-model methods (what
 * `viewModel::onRegisterEmail` compiles to); index picks the method.
 */
public final class BoundMethodRef extends FunctionReferenceImpl implements Function1 {
    public final int index;

    public BoundMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        SearchController viewModel = (SearchController) this.receiver;
        String text = (String) value;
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
