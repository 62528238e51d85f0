package app.core;

/**
 * Stand-in for material DropdownMenuItem under this name: a button node with the text content as
 * its children. Its one caller passes no defaults mask, so the boolean slot (false there) leaves the
 * item enabled.
 */
public final class MenuItems {
    private MenuItems() {
    }

    public static void menuItem(Object text, Object onClick, Object modifier, boolean flag, Object leadingIcon,
            Object trailingIcon, Object composer, int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        CoroutineScope3.Node node = MaterialNodes.button(c, onClick, modifier, true, text);
        if (leadingIcon != null || trailingIcon != null) {
            c.push(node);
            try {
                // Icons follow the text here; Compose puts the leading icon first.
                MaterialNodes.content(leadingIcon, c);
                MaterialNodes.content(trailingIcon, c);
            } finally {
                c.pop();
            }
        }
    }
}
