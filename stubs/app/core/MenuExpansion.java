package app.core;

/** Stand-in: a context menu's state; now() answers whether the menu is open (see DropdownMenus). */
public interface MenuExpansion extends Clock3 {
}
