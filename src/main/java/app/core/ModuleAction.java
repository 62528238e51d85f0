/*
 * Renders a row when invoked with a composer. Type 0 draws a settings row and any other type draws
 * a pairing field row. Both paths pass the stored manifest and id text, request changed flags
 * through updateChangedFlags(1), and return Unit.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ModuleAction implements Function2 {
    public final String manifest$delegate;
    public final String id;
    public final int type;

    public ModuleAction(int arity, int type, String manifest, String id) {
        this.type = type;
        this.manifest$delegate = manifest;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        CoroutineScope3 composer = (CoroutineScope3) obj;
        switch (type) {
            case 0: {
                int flags = ComposeFlags.updateChangedFlags(1);
                EncryptSettingsDialog.settingRow(this.manifest$delegate, this.id, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = ComposeFlags.updateChangedFlags(1);
                PairingScreen.fieldRow(this.manifest$delegate, this.id, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
