/*
 * One class stands in for many bound method references. The index, fixed at construction, picks
 * which view-model type receiver is cast to and which method is called. now() forwards to
 * invoke(), so the same object works as an Action, a Clock3 or a Function0. Every call returns
 * UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a no-argument view-model method, as the screens remember them
 * (`viewModel::retry`); index picks the method: 2 and 3 start linking, 4 dismisses the link error,
 * 5 to 7 retry the Telegram sign-in, 11 to 14 are Home's connect, disconnect, reset to smart and refresh,
 * 24 to 27 the pairing sheet's back to scan and approve.
 */
public final class MethodRef extends FunctionReferenceImpl implements Action, Clock3, Function0 {
    public final int index;

    public MethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // receiver is cast to the type that belongs to the index, so a receiver of another type
        // throws ClassCastException.
        switch (this.index) {
            // Several indexes lead to the same method. For example, 2 and 3 both call
            // startLinking.
            case 2:
            case 3:
                ((TelegramLinkViewModel) this.receiver).startLinking();
                break;
            case 4:
                ((TelegramLinkViewModel) this.receiver).dismissError();
                break;
            case 5:
            case 6:
            case 7:
                ((TelegramAuthViewModel) this.receiver).retry();
                break;
            case 11:
                ((VpnViewModel) this.receiver).onConnectClicked();
                break;
            case 12:
                ((VpnViewModel) this.receiver).onDisconnectClicked();
                break;
            case 13:
                ((VpnViewModel) this.receiver).onResetToSmart();
                break;
            case 14:
                ((VpnViewModel) this.receiver).onRefreshRequested();
                break;
            case 24:
            case 26:
                ((PairingViewModel) this.receiver).backToScan();
                break;
            case 25:
            case 27:
                ((PairingViewModel) this.receiver).approve();
                break;
            // Any other index, such as 8, throws IllegalStateException("No bound method 8").
            default:
                throw new IllegalStateException("No bound method " + this.index);
        }
        return UnitMarker.INSTANCE;
    }

    @Override
    public final Object now() {
        return invoke();
    }
}
