package app.core;

import android.content.DialogInterface;

/**
 * Finishes the owner's activity when the dialog button is clicked.
 */
public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final ScannerController owner;

    public FinishOnClickListener(ScannerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored; every button finishes the owner's activity.
        owner.activity.finish();
    }
}
