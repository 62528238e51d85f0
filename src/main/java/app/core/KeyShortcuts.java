/*
 * Three keymaps built once when the class loads, each from 14 and its own modifier and key sets.
 */
package app.core;

public abstract class KeyShortcuts {

    public static final Keymap primaryKeymap;

    public static final Keymap secondaryKeymap;

    public static final Keymap tertiaryKeymap;

    static {
        Modifiers primaryModifiers = Modifiers.PRIMARY;
        Keys primaryKeys = Keys.PRIMARY;
        // read only to load the default keymap first
        Keymap defaultKeymap = KeyDefaults.DEFAULT_KEYMAP;
        // The three differ only in their modifier and key sets.
        primaryKeymap = new Keymap(14, primaryModifiers, primaryKeys);
        secondaryKeymap = new Keymap(14, Modifiers.SECONDARY, Keys.SECONDARY);
        tertiaryKeymap = new Keymap(14, Modifiers.TERTIARY, Keys.TERTIARY);
    }

}
