/*
 * Renders one row of a server list inside a lazy-list item lambda. It looks up the ServerEntry at
 * the given index, turns the server's minimum tier into a display label, builds the locked
 * message, remembers a click action and emits a SettingsToggleRow. The four arguments are the item
 * scope, the index, the composer and the caller's change flags, and the flags decide whether the
 * body runs or the group is skipped. Every startGroup opened in the body is closed before return,
 * which keeps the composer's group tree balanced.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.Locale;

public final class ServerTierItem extends Lambda implements QuadFunction {
    public final ArrayList items;
    public final ValueSetter onClick;
    public final ServerListViewModel state;
    public final Clock3 onSelect;
    public final ValueSetter onUpgrade;
    public final ValueSetter onDismiss;

    public ServerTierItem(ArrayList items, ValueSetter onClick, ServerListViewModel state, Clock3 onSelect, ValueSetter onUpgrade, ValueSetter onDismiss) {
        super(4);
        this.items = items;
        this.onClick = onClick;
        this.state = state;
        this.onSelect = onSelect;
        this.onUpgrade = onUpgrade;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object combine(Object obj, Object obj2, Object obj3, Object obj4) {
        ItemScope itemScope = (ItemScope) obj;
        int index = ((Number) obj2).intValue();
        CoroutineScope3 composer = (CoroutineScope3) obj3;
        int changedFlags = ((Number) obj4).intValue();
        int flags;
        // When the caller left the item-scope bits (mask 6) unset, the composer is asked and 4
        // (changed) or 2 (same) is recorded; the index bits (mask 48) are filled the same way with
        // 32 or 16. Example: changedFlags 0, a new scope and the same index give flags 4 | 16 =
        // 20.
        if ((changedFlags & 6) == 0) {
            flags = (composer.changed(itemScope) ? 4 : 2) | changedFlags;
        } else {
            flags = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            flags |= composer.changed(index) ? 32 : 16;
        }
        // The body runs unless flags & 147 equals exactly 146; with flags 20 that mask gives 16,
        // so the row is emitted. Otherwise skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(flags & 1, (flags & 147) != 146)) {
            ServerEntry item = (ServerEntry) this.items.get(index);
            composer.startGroup(909726612);
            ServerConfig serverConfig = item.config;
            composer.startGroup(448429526);
            String tierLabel = serverConfig.minTier;
            String trimmed;
            String normalized;
            // The tier is trimmed and lower-cased with Locale.ROOT only for matching, so " PRO "
            // maps to the pro string resource; a null tier leaves normalized null.
            if (tierLabel != null && (trimmed = StringsKt.trim(tierLabel).toString()) != null) {
                normalized = trimmed.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(normalized, "toLowerCase(...)");
            } else {
                normalized = null;
            }
            resolveLabel: {
                if (normalized != null) {
                    // Each hash case is confirmed with equals, so a different string with a
                    // colliding hash still reaches the fallback.
                    int hashCode = normalized.hashCode();
                    if (hashCode != 111277) {
                        if (hashCode != 93508654) {
                            if (hashCode == 1874772524 && normalized.equals("platinum")) {
                                tierLabel = HashUtils.groupedString(composer, -1638153315, R.string.subscription_platinum, composer, false);
                                break resolveLabel;
                            }
                        } else if (normalized.equals("basic")) {
                            tierLabel = HashUtils.groupedString(composer, -1638157062, R.string.subscription_basic, composer, false);
                            break resolveLabel;
                        }
                    } else if (normalized.equals("pro")) {
                        tierLabel = HashUtils.groupedString(composer, -1638155240, R.string.subscription_pro, composer, false);
                        break resolveLabel;
                    }
                }
                composer.startGroup(-1638150899);
                composer.endGroup(false);
                // The fallback works on the raw minTier rather than the trimmed one, with null
                // turned into an empty string; for example "gold" becomes "Gold".
                if (tierLabel == null) {
                    tierLabel = "";
                }
                // Capitalize the first character of an unrecognized tier name
                if (tierLabel.length() > 0) {
                    StringBuilder builder = new StringBuilder();
                    char first = tierLabel.charAt(0);
                    StringBuilder capitalized = builder.append(Character.isLowerCase(first) ? (Object) CharsKt.titlecase(first)
                            : (Object) String.valueOf(first));
                    String rest = tierLabel.substring(1);
                    Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                    tierLabel = capitalized.append(rest).toString();
                }
            }
            composer.endGroup(false);
            composer.startGroup(1960832587);
            composer.startGroup(-611495409);
            // A blank label, as from a null tier, falls back to the pro string for the locked
            // message.
            String requiredTier = StringsKt.isBlank(tierLabel) ? Flows.getString(R.string.subscription_pro, composer) : tierLabel;
            composer.endGroup(false);
            String stringResource = Flows.getString(R.string.servers_locked_requires_tier, new Object[]{requiredTier}, composer);
            composer.endGroup(false);
            Object countryCodes = PlaceNames.countryCodeByName;
            String location = PlaceNames.formatServerLocation(item.config);
            composer.startGroup(-663371134);
            boolean clickChanged = composer.changed(this.onClick);
            boolean locked = serverConfig.locked;
            // The click action is rebuilt when onClick, the locked flag, state, the item, onSelect
            // or the message changed, or when nothing has been remembered yet. onUpgrade and
            // onDismiss are captured but are not among these keys.
            boolean lockedChanged = composer.changed(locked) | clickChanged;
            ServerListViewModel state = this.state;
            boolean anyChanged = lockedChanged | composer.changedInstance(state) | composer.changedInstance(item)
                    | composer.changed(this.onSelect) | composer.changed(stringResource);
            Object rememberedValue = composer.rememberedValue();
            if (anyChanged || rememberedValue == ComposeInternals.EMPTY) {
                ValueSetter onUpgrade = this.onUpgrade;
                ValueSetter onDismiss = this.onDismiss;
                Clock3 onSelect = this.onSelect;
                ValueSetter onClick = this.onClick;
                rememberedValue = new TierClickAction(locked, state, item, onSelect, stringResource, onClick, onUpgrade, onDismiss);
                composer.updateRememberedValue(rememberedValue);
            }
            Clock3 onItemClick = (Clock3) rememberedValue;
            composer.endGroup(false);
            boolean selected = item.selected;
            // The row gets the tier label and the remembered click action; the locked flag is
            // passed both here and into TierClickAction.
            SettingsUi.SettingsToggleRow(item.title, location, item.subtitle, item.trailing, selected, locked, tierLabel, onItemClick, null, composer, 0, 256);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitMarker.INSTANCE;
    }
}
