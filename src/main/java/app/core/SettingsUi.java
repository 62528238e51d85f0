/*
 * Emits one clickable row node that carries selection and lock flags and stacks up to five text
 * lines, all inside a restart group. The row keeps no state: every value comes from the caller on
 * each call.
 */
package app.core;

import kotlin.Unit;

/**
 * A selectable settings-style row, written plainly (its composable was missing): the server list's server row
 * shows the server's name, its location, an optional second line and trailing text (the latency), its tier label,
 * and whether it is chosen. A locked row stays clickable: its click says what it requires.
 */
public final class SettingsUi {
    private SettingsUi() {
    }

    public static void SettingsToggleRow(String title, String location, String subtitle, String trailing, boolean selected, boolean locked,
            String tierLabel, Clock3 onClick, Object modifier, CoroutineScope3 composer, int changed, int defaults) {
        composer.startRestartGroup(-1207712394);
        CoroutineScope3.Node row = composer.emit("row");
        CoroutineScope3.applyModifier(row, modifier);
        row.onClick = () -> {
            onClick.now();
            return Unit.INSTANCE;
        };
        // selected is always written, but locked is written only when true, so an unlocked row has
        // no locked key at all.
        row.semantics.put("selected", selected);
        if (locked) {
            row.semantics.put("locked", true);
        }
        composer.push(row);
        try {
            // Lines are emitted in this fixed order inside the row; a null or empty value leaves
            // its line out instead of adding an empty text.
            text(composer, title);
            text(composer, location);
            text(composer, subtitle);
            text(composer, trailing);
            text(composer, tierLabel);
        } finally {
            composer.pop();
        }
        composer.endRestartGroup();
    }

    private static void text(CoroutineScope3 composer, String value) {
        if (value != null && !value.isEmpty()) {
            TextComposables.Text(value, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        }
    }
}
