/*
 * Declaration order is the tour order, so reordering the constants reorders the steps. Every
 * constant passes null for hintRes, so callers must treat the hint as absent. ENTRIES wraps
 * values() once into a fixed list of the five steps.
 */
package app.core;

import com.jalsavik.aegissole.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The onboarding tour's steps, in order: smart route, the VPN permission, the two routing modes,
 * Home (mode, node choice, switch) and the power switch. Each has a title and may have a hint line (none has one yet);
 * the tour screen adds each step's icon rows.
 */
public enum TourStep {
    SMART_ROUTE(R.string.home_smart_route, null),
    PERMISSION(R.string.tour_permission_action, null),
    ROUTING(R.string.settings_routing_mode, null),
    HOME(R.string.home_choose_node, null),
    POWER(R.string.tour_home_switch, null);

    public static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public final int titleRes;
    public final Integer hintRes;

    TourStep(int titleRes, Integer hintRes) {
        this.titleRes = titleRes;
        this.hintRes = hintRes;
    }
}
