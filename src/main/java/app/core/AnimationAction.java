/*
 * Holds static helpers for several unrelated jobs: Compose settings rows and sections, a locations
 * screen that wires two view models to a list and two dialogs, popup bounds for a text cursor,
 * vector icons that are built once and then cached, hashing and describing of serialization
 * descriptors, a one-time notification delegation setup, plan eligibility rules, and parsing and
 * serializing of keysets. The composables share one convention: each probes its arguments into a
 * packed changed-bit int, skips its body when the masked bits show nothing changed, and then
 * stores an object with the same arguments on the value of composer.r() when that value is not
 * null. The icon getters share state only through their static cache fields. The two y41 methods
 * do nothing.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MotionEvent;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModel;

import com.jalsavik.aegissole.R;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class AnimationAction implements y41 {
    /**
     * Cache for getPowerSettingsIcon: it stays null until the first call builds the vector and is
     * reused after that. _upgradeIcon and _sendIcon work the same way for their getters.
     */
    public static XV _powerSettingsIcon;
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_OFFSET = 0;
    public static XV _upgradeIcon;
    public static XV _sendIcon;


    /**
     * Returns true only when the text parses, prints back to the same string ignoring case, and is
     * not the UUID built from two zero longs.
     */
    public static final boolean isValidUuid(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            // The round-trip comparison rejects the short forms that UUID.fromString accepts:
            // "1-2-3-4-5" parses, but it prints as "00000001-0002-0003-0004-000000000005", so the
            // equals check fails and the method returns false.
            UUID uuid = UUID.fromString(value);
            return (StringsKt.equals(uuid.toString(), value, true) && !uuid.equals(new UUID(0L, 0L)));
        } catch (Throwable th) {
            return Boolean.FALSE;
        }
    }


    /**
     * Renders the About group as three link rows followed by three info rows: check-for-updates
     * (clickable, shows appVersion), version and platform. Only the update row takes the caller's
     * callback.
     */
    public static final void AboutSection(String appVersion, zR onCheckUpdates, uv composer, int flags) {
        Intrinsics.checkNotNullParameter(onCheckUpdates, "onCheckUpdates");
        composer.U(-1093014188);
        // Each parameter gets a 3-bit slot: appVersion is in bits 0-2 (4 if the composer reports
        // it changed, otherwise 2), and onCheckUpdates is in bits 3-5 (32 or 16). The bits from
        // the caller's flags are OR-ed in.
        int i = (composer.g(appVersion) ? 4 : 2) | flags | (composer.i(onCheckUpdates) ? 32 : 16);
        // 19 keeps bit 0 and the middle bit of both slots. The result equals 18 only when bit 0 is
        // clear and both slots hold their "unchanged" value (2 and 16). In that case composer.x()
        // decides whether the body is skipped.
        if ((i & 19) == 18 && composer.x()) {
            composer.N();
        } else {
            SettingsLinkRow(y61.x(), R.string.settings_privacy_policy, "https://www.app.example/privacy", composer, 384);
            SettingsLinkRow(y61.x(), R.string.settings_terms, "https://www.app.example/terms", composer, 384);
            SettingsLinkRow(AY.G(), R.string.settings_contact_support, "mailto:support@app.example", composer, 384);
            composer.S(1423661213);
            // The shifts move the caller's slots into the callee's positions. appVersion's bits
            // 0-2 shifted left by 6 land in bits 6-8 (mask 0x380), the third argument.
            // onCheckUpdates' bits 3-5 shifted left by 9 land in bits 12-14 (mask 0xE000), the
            // fifth argument.
            SettingsScreenKt.SettingsSection(fi0.o(), Q21.I(R.string.settings_check_updates, composer), appVersion, 0L, onCheckUpdates, true, null, composer, (i << 6) & 0x380 | 0x30000 | (i << 9) & 0xE000, 72);
            composer.p(false);
            // The version and platform rows pass a null click handler and false, so they only
            // display text. The platform text is "Android " followed by Build.VERSION.RELEASE.
            SettingsScreenKt.SettingsSection(Wl.W(), Q21.I(R.string.settings_version, composer), null, 0L, null, false, "1.0.80", composer, 1572864, 60);
            SettingsScreenKt.SettingsSection(Wl.W(), Q21.I(R.string.settings_platform, composer), null, 0L, null, false, FK0.x("Android ", Build.VERSION.RELEASE), composer, 0, 60);
        }
        // The Na object holds the same three arguments plus flags, so this section can be
        // recomposed on its own with identical inputs.
        pu0 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new Na(appVersion, onCheckUpdates, flags, 16);
        }
    }

    /**
     * Wraps the import content in a ContentColumn. The l1 lambda receives both callbacks.
     * controller is not used to draw anything; it only reaches the restart object.
     */
    public static final void OemImportSection(SettingsSectionsModel controller, zR onNavigateToOemGuide, zR onImport, uv composer, int i) {
        Intrinsics.checkNotNullParameter(onNavigateToOemGuide, "onNavigateToOemGuide");
        Intrinsics.checkNotNullParameter(onImport, "onImport");
        composer.U(797485971);
        // Only the two callbacks are probed, into bits 3-5 and 6-8. Mask 145 checks bit 0 and the
        // middle bit of those slots, so the value 144 means both callbacks are unchanged.
        // controller's slot is taken from i as given.
        if ((((composer.i(onNavigateToOemGuide) ? 32 : 16) | i | (composer.i(onImport) ? 256 : 128)) & 145) == 144 && composer.x()) {
            composer.N();
        } else {
            SettingsScreenKt.ContentColumn(qC.F(-917902396, new l1(7, onImport, onNavigateToOemGuide), composer), composer, 6);
        }
        pu0 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new zg(controller, onNavigateToOemGuide, onImport, i, 11);
        }
    }

    /**
     * Reads two values from the model through yX.p and passes them, with the model itself, into
     * the Z2 content inside a ContentColumn.
     */
    public static final void ProfileSection(SettingsSectionsModel userInfoViewModel, uv composer, int i) {
        composer.U(-1441235217);
        if ((((composer.i(userInfoViewModel) ? 4 : 2) | i) & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            uc0 p = yX.p(userInfoViewModel.i, composer);
            uc0 p2 = yX.p(userInfoViewModel.k, composer);
            SettingsScreenKt.ContentColumn(qC.F(-1420537250, new Z2(userInfoViewModel, p, p2, 4), composer), composer, 6);
        }
        pu0 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new II0(userInfoViewModel, i, 0);
        }
    }

    /**
     * Renders one clickable settings row whose click handler is built from url and the current
     * Context.
     */
    public static final void SettingsLinkRow(XV icon, int labelRes, String url, uv composer, int i) {
        composer.U(-1177972341);
        int i2 = i | (composer.g(icon) ? 4 : 2) | (composer.e(labelRes) ? 32 : 16);
        if ((i2 & 147) == 146 && composer.x()) {
            composer.N();
        } else {
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            String label = Q21.I(labelRes, composer);
            composer.S(-1388255162);
            // The handler is remembered in the composer slot. It is rebuilt only when the Context
            // changed or the slot still holds the nv.a marker, which happens on the first
            // composition. url is not part of this check.
            boolean contextChanged = composer.i(context);
            Object objH = composer.H();
            if (contextChanged || objH == nv.a) {
                objH = new JI0(0, url, context);
                composer.d0(objH);
            }
            zR onClick = (zR) objH;
            composer.p(false);
            // i2 & 14 passes only the icon slot through. The label goes in as an already-resolved
            // string and is not tracked by bits.
            SettingsScreenKt.SettingsSection(icon, label, null, 0L, onClick, true, null, composer, i2 & 14 | 0x30000, 76);
        }
        pu0 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new Ta(icon, labelRes, url, i, 5);
        }
    }

    /**
     * Reads the permission state and a second value from the controller, computes whether the
     * status is Denied, and hands all of it, with the Context, to the SA0 content.
     */
    public static final void PermissionSection(SettingsSectionsModel controller, uv composer, int i) {
        composer.U(857860115);
        if ((((composer.i(controller) ? 4 : 2) | i) & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            uc0 p = yX.p(controller.p, composer);
            uc0 stateP = yX.p(controller.n, composer);
            PermissionState state = (PermissionState) stateP.getValue();
            Intrinsics.checkNotNullParameter(state, "state");
            // Only PermissionStatus.Denied sets the flag to true; every other status gives false.
            boolean z = state.b == PermissionStatus.Denied;
            SettingsScreenKt.ContentColumn(qC.F(-2139698430, new SA0(controller, z, context, p, stateP), composer), composer, 6);
        }
        pu0 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new II0(controller, i, 1);
        }
    }

    /**
     * Draws a full-width row with a 20-unit icon, a 12-unit gap, a weighted text column (label,
     * plus the description when it is not null) and a trailing switch. The whole row is
     * toggleable, so tapping anywhere calls onToggle.
     */
    public static final void SettingsToggleCard(XV icon, String label, boolean checked, String description, boolean enabled, BR onToggle, uv composer, int i, int i1) {
        composer.U(-803466454);
        int i2 = i | (composer.g(icon) ? 4 : 2) | (composer.g(label) ? 32 : 16) | (composer.h(checked) ? 256 : 128);
        int descriptionDefault = i1 & 8;
        int i3;
        if (descriptionDefault != 0) {
            i3 = i2 | 3072;
        } else {
            i3 = i2 | (composer.g(description) ? 2048 : 1024);
        }
        int enabledDefault = i1 & 16;
        int i4;
        if (enabledDefault != 0) {
            i4 = i3 | 24576;
        } else {
            i4 = i3 | (composer.h(enabled) ? 16384 : 8192);
        }
        int changed = i4 | (composer.i(onToggle) ? 131072 : 65536);
        // 74899 keeps bit 0 and the middle bit of each of the six 3-bit slots (bits 1, 4, 7, 10,
        // 13 and 16). Equality with 74898 means every argument reports "unchanged".
        if ((changed & 74899) == 74898 && composer.x()) {
            composer.N();
        } else {
            // Defaults are applied only in the body branch, so a skipped composition never
            // rewrites the parameters.
            if (descriptionDefault != 0) {
                description = null;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            Ka0 modifierFactory = Ka0.a;
            Na0 modifierE = androidx.compose.foundation.layout.c.e(androidx.compose.foundation.layout.c.b(modifierFactory, 1.0f), 48, 0.0f, 2);
            SemanticRole role = new SemanticRole(2);
            // The toggleable modifier wraps the sized row before the padding is added. It uses
            // SemanticRole(2), and it gets the same checked and enabled values as the switch, so
            // the row and the switch agree.
            Na0 toggleable = zY.p(modifierE, new ToggleableElement(checked, enabled, role, onToggle));
            float spacing = 8;
            Na0 modifierH = androidx.compose.foundation.layout.b.h(toggleable, 16, spacing);
            pl verticalAlignment = Vm.q;
            cD0 rowMeasurePolicy = bD0.a(Jf.a, verticalAlignment, composer, 48);
            int compositeKey = composer.P;
            Im0 localMap = composer.m();
            Na0 rowModifier = zY.U(composer, modifierH);
            Hv hv = jv.b;
            composer.W();
            if (composer.O) {
                composer.l(hv);
            } else {
                composer.g0();
            }
            iv setMeasurePolicy = jv.e;
            yj0.p(composer, setMeasurePolicy, rowMeasurePolicy);
            iv setLocalMap = jv.d;
            yj0.p(composer, setLocalMap, localMap);
            W6 w7 = jv.f;
            // The composite key is written again only when the node is new (composer.O) or the
            // stored value differs from composer.P. This avoids redundant writes on recomposition.
            if (composer.O || !Intrinsics.areEqual(composer.H(), compositeKey)) {
                FK0.u(compositeKey, composer, compositeKey, w7);
            }
            iv setModifier = jv.c;
            yj0.p(composer, setModifier, rowModifier);
            Na0 modifierI = androidx.compose.foundation.layout.c.i(modifierFactory, 20);
            WM0 wm0 = N2.c;
            // The icon is tinted with field i of the M2 read from N2.c. (changed & 14) | 432
            // forwards the icon's slot to PV.a.
            PV.a(icon, null, modifierI, ((M2) composer.k(wm0)).i, composer, (changed & 14) | 432, 0);
            ci0.i(composer, androidx.compose.foundation.layout.c.i(modifierFactory, 12));
            if (!(1.0F > 0.0)) {
                MW.a("invalid weight; must be greater than zero");
            }
            // The text column takes weight 1 and gets end padding equal to spacing (8), so it
            // fills the width between the icon and the switch.
            Na0 modifierJ = androidx.compose.foundation.layout.b.j(new LayoutWeightElement(1.0f, true), 0.0f, 0.0f, spacing, 0.0f, 11);
            Rs columnMeasurePolicy = Ps.a(Jf.c, Vm.s, composer, 0);
            int compositeKey2 = composer.P;
            Im0 localMap2 = composer.m();
            Na0 columnModifier = zY.U(composer, modifierJ);
            composer.W();
            if (composer.O) {
                composer.l(hv);
            } else {
                composer.g0();
            }
            yj0.p(composer, setMeasurePolicy, columnMeasurePolicy);
            yj0.p(composer, setLocalMap, localMap2);
            if (composer.O || !Intrinsics.areEqual(composer.H(), compositeKey2)) {
                FK0.u(compositeKey2, composer, compositeKey2, w7);
            }
            yj0.p(composer, setModifier, columnModifier);
            WM0 typography = c01.a_3;
            HT0 titleStyle = ((b01) composer.k(typography)).j;
            // (changed >> 3) & 14 moves label's slot (bits 3-5) down to bits 1-3, which is the
            // first argument of oT0.b.
            oT0.b(label, null, ((M2) composer.k(wm0)).m, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, (changed >> 3) & 14, 0, 65530);
            composer.S(-2011313533);
            // When description is null, nothing is emitted between the open and close calls, and
            // the column holds only the label.
            if (description != null) {
                HT0 descriptionStyle = ((b01) composer.k(typography)).l;
                oT0.b(description, null, ((M2) composer.k(wm0)).n, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0, 65530);
            }
            composer.p(false);
            composer.p(true);
            // Colors for the trailing switch, checked states first, then unchecked, then the disabled variants
            long checkedTrackColor = ((M2) composer.k(wm0)).j;
            float switchToken = HP0.a;
            long checkedThumbColor = Is.d(10, composer);
            long transparent = zs.f;
            long checkedIconColor = Is.d(11, composer);
            long uncheckedThumbColor = Is.d(24, composer);
            long uncheckedTrackColor = Is.d(39, composer);
            long uncheckedBorderColor = Is.d(24, composer);
            long uncheckedIconColor = Is.d(39, composer);
            // Disabled colors are derived, not read directly. A base color gets an alpha through
            // zs.b (1.0, 0.12 or 0.38), and y61.l then combines it with the scheme's p color. For
            // example, the disabled unchecked track is color 39 at 0.12 alpha combined with p.
            long disabledThumbBase = zs.b(1.0F, Is.d(35, composer));
            WM0 colorSchemeLocal = Is.a_3;
            long disabledCheckedThumbColor = y61.l(disabledThumbBase, ((Hs) composer.k(colorSchemeLocal)).p);
            long disabledCheckedTrackColor = y61.l(zs.b(0.12F, Is.d(18, composer)), ((Hs) composer.k(colorSchemeLocal)).p);
            long disabledCheckedIconColor = y61.l(zs.b(0.38F, Is.d(18, composer)), ((Hs) composer.k(colorSchemeLocal)).p);
            long disabledUncheckedThumbColor = y61.l(zs.b(0.38F, Is.d(18, composer)), ((Hs) composer.k(colorSchemeLocal)).p);
            long disabledUncheckedTrackColor = y61.l(zs.b(0.12F, Is.d(39, composer)), ((Hs) composer.k(colorSchemeLocal)).p);
            long disabledUncheckedBorderColor = y61.l(zs.b(0.12F, Is.d(18, composer)), ((Hs) composer.k(colorSchemeLocal)).p);
            long disabledUncheckedIconColor = y61.l(zs.b(0.38F, Is.d(39, composer)), ((Hs) composer.k(colorSchemeLocal)).p);
            // The switch receives checked from bits 6-8 shifted down by 6, and enabled's slot
            // stays in bits 12-14 through changed & 0xE000. The transparent value is used for both
            // the checked border and the disabled-checked border.
            androidx.compose.material3.a_2.a(checked, null, enabled,
                    new EP0(checkedThumbColor, checkedTrackColor, transparent, checkedIconColor, uncheckedThumbColor, uncheckedTrackColor, uncheckedBorderColor, uncheckedIconColor, disabledCheckedThumbColor, disabledCheckedTrackColor, transparent, disabledCheckedIconColor, disabledUncheckedThumbColor, disabledUncheckedTrackColor, disabledUncheckedBorderColor, disabledUncheckedIconColor),
                    composer, (changed >> 6) & 14 | 48 | (changed & 0xE000));
            composer.p(true);
        }
        pu0 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            // The oj0 object stores the original i and i1, so a restart re-applies the same
            // defaults.
            endRestartGroup.d = new oj0(icon, label, checked, description, enabled, onToggle, i, i1);
        }
    }

    /**
     * Builds a full-width clickable row through ui0.b. The zZ0 content gets highlight, enabled,
     * icon, trailing text, selection, label and subtitle.
     */
    public static final void SettingsToggleRow(String label, String subtitle, Integer iconRes, boolean selected, boolean enabled, boolean highlighted, String trailingText, zR onClick, Na0 modifier, uv composer, int i, int i2) {
        composer.U(1738067960);
        int i3 = (composer.g(label) ? 4 : 2) | i | (composer.g(subtitle) ? 32 : 16);
        // iconRes and enabled are probed only when the caller left their slots (bits 6-8 and
        // 12-14) empty. Bits the caller already set are trusted as they are.
        int i4 = ((i & 384) == 0 ? i3 | (composer.g(iconRes) ? 256 : 128) : i3) | (composer.h(selected) ? 2048 : 1024);
        if ((i & 24576) == 0) {
            i4 |= composer.h(enabled) ? 16384 : 8192;
        }
        // Bits 32, 64 and 256 of i2 mark highlighted, trailingText and modifier as defaulted.
        // Those slots are filled with fixed bits instead of being probed.
        int i5 = i2 & 32;
        if (i5 != 0) {
            i4 |= 196608;
        } else {
            i4 |= composer.h(highlighted) ? 131072 : 65536;
        }
        int i6 = i2 & 64;
        if (i6 != 0) {
            i4 |= 1572864;
        } else {
            i4 |= composer.g(trailingText) ? 1048576 : 524288;
        }
        i4 |= composer.i(onClick) ? 8388608 : 4194304;
        int i7 = i2 & 256;
        if (i7 != 0) {
            i4 |= 100663296;
        } else {
            i4 |= composer.g(modifier) ? 67108864 : 33554432;
        }
        // 38347923 keeps bit 0 and the middle bit of all nine slots, up to bit 25. The body is
        // skipped only when every argument reports "unchanged" and composer.x() agrees.
        if ((38347923 & i4) == 38347922 && composer.x()) {
            composer.N();
        } else {
            if (i5 != 0) {
                highlighted = false;
            }
            // A defaulted trailingText becomes the empty string, not null.
            if (i6 != 0) {
                trailingText = "";
            }
            if (i7 != 0) {
                modifier = Ka0.a;
            }
            // (i4 >> 21) & 14 forwards onClick's slot (bits 21-23) as the first argument. The
            // modifier is widened to fill the width before it is passed on.
            ui0.b(onClick, androidx.compose.foundation.layout.c.b(modifier, 1.0f), false, qC.F(-1362497793, new zZ0(highlighted, enabled, iconRes, trailingText, selected, label, subtitle), composer), composer, ((i4 >> 21) & 14) | 24576, 12);
        }
        pu0 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new yZ0(label, subtitle, iconRes, selected, enabled, highlighted, trailingText, onClick, modifier, i, i2);
        }
    }

    /**
     * Shows the locations header and list, and the premium and error dialogs when their state asks
     * for them. The server list comes from ServerListViewModel, and picks also go through a
     * ResidentialPickerViewModel.
     */
    public static final void LocationsScreen(zR onNavigateBack, ServerListViewModel viewModel, uv composer, int i) {
        Intrinsics.checkNotNullParameter(onNavigateBack, "onNavigateBack");
        composer.U(-468284864);
        // The constant 16 marks the viewModel slot as taken from a default, so the passed
        // viewModel is not probed.
        int i1 = i | (composer.i(onNavigateBack) ? 4 : 2) | 16;
        ServerListViewModel serverListViewModel;
        if ((i1 & 19) == 18 && composer.x()) {
            composer.N();
            serverListViewModel = viewModel;
        } else {
            composer.P();
            int i2;
            // The passed viewModel is kept only when bit 0 of i is set and composer.w() is false.
            // In every other case a ServerListViewModel is fetched from the current
            // ViewModelStoreOwner.
            if ((i & 1) != 0 && !composer.w()) {
                composer.N();
                // -113 clears bits 4-6 (112), which removes the viewModel slot before the flags
                // are reused below.
                i2 = i1 & -113;
                serverListViewModel = viewModel;
            } else {
                composer.T(1890788296);
                u41 storeOwner = q60.a(composer);
                // There is no fallback: without a ViewModelStoreOwner in scope, composition fails
                // with this exception.
                if (storeOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                fU factory = zY.r(storeOwner, composer);
                composer.T(1729797275);
                mz creationExtras = storeOwner instanceof BT ? ((BT) storeOwner).a() : kz.b;
                ViewModel model = yj0.t(ServerListViewModel.class, storeOwner, null, factory, creationExtras, composer);
                composer.p(false);
                composer.p(false);
                serverListViewModel = (ServerListViewModel) model;
                i2 = i1 & -113;
            }
            composer.q();
            uc0 servers = yX.p(serverListViewModel.getUiState(), composer);
            composer.T(1890788296);
            u41 storeOwner2 = q60.a(composer);
            if (storeOwner2 == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            fU factory2 = zY.r(storeOwner2, composer);
            composer.T(1729797275);
            mz creationExtras2 = storeOwner2 instanceof BT ? ((BT) storeOwner2).a() : kz.b;
            // The picker model always comes from the store owner; there is no parameter that could
            // override it.
            ViewModel model2 = yj0.t(ResidentialPickerViewModel.class, storeOwner2, null, factory2, creationExtras2, composer);
            composer.p(false);
            composer.p(false);
            ResidentialPickerViewModel pickerViewModel = (ResidentialPickerViewModel) model2;
            composer.S(-2060001534);
            // Three values are remembered once per composition: the premium flag (starts false),
            // the error message (starts null) and a DP instance shared by the effect and the list.
            Object objH = composer.H();
            TT empty = nv.a;
            if (objH == empty) {
                objH = Q21.y(Boolean.FALSE);
                composer.d0(objH);
            }
            uc0 showPremiumDialog = (uc0) objH;
            Object objH2 = iO.j(-2059999638, composer, false);
            if (objH2 == empty) {
                objH2 = Q21.y(null);
                composer.d0(objH2);
            }
            uc0 errorMessage = (uc0) objH2;
            Object objH3 = iO.j(-2059997475, composer, false);
            if (objH3 == empty) {
                objH3 = new DP();
                composer.d0(objH3);
            }
            DP dp = (DP) objH3;
            composer.p(false);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            composer.S(-2059995679);
            Object objH4 = composer.H();
            if (objH4 == empty) {
                objH4 = new AZ0(dp, null);
                composer.d0(objH4);
            }
            DR launchedEffect = (DR) objH4;
            composer.p(false);
            // The effect is keyed on Unit, so AZ0 runs once when the screen enters composition and
            // is not restarted by recomposition.
            qh0.j(composer, launchedEffect, unit);
            FillElement fillElementC = androidx.compose.foundation.layout.c.c;
            // The column fills the screen, takes the scheme's p color as its background and 32
            // units of padding, and places children 16 apart.
            Na0 modifierG = androidx.compose.foundation.layout.b.g(androidx.compose.foundation.a_2.b(fillElementC, ((Hs) composer.k(Is.a_3)).p, Ju0.a), 32);
            SS topArrangement = Jf.a;
            Rs columnMeasurePolicy = Ps.a(new Hf(16), Vm.s, composer, 6);
            int compositeKey = composer.P;
            Im0 localMap = composer.m();
            Na0 columnModifier = zY.U(composer, modifierG);
            Hv hv = jv.b;
            composer.W();
            if (composer.O) {
                composer.l(hv);
            } else {
                composer.g0();
            }
            yj0.p(composer, jv.e, columnMeasurePolicy);
            yj0.p(composer, jv.d, localMap);
            W6 w7 = jv.f;
            if (composer.O || !Intrinsics.areEqual(composer.H(), compositeKey)) {
                FK0.u(compositeKey, composer, compositeKey, w7);
            }
            yj0.p(composer, jv.c, columnModifier);
            ui0.c(Q21.I(R.string.tv_locations, composer), Q21.I(R.string.tv_done, composer), onNavigateBack, null, composer, (i2 << 6) & 896);
            Hf hf2 = new Hf(10);
            float padding = 8;
            dj0 contentPadding = new dj0(padding, padding, padding, padding);
            composer.S(-1172665962);
            // The list builder is recreated when the servers state, either view model, or
            // onNavigateBack changes. (i2 & 14) == 4 means the callback's slot reported changed.
            boolean changed = composer.g(servers) | composer.i(serverListViewModel) | ((i2 & 14) == 4) | composer.i(pickerViewModel);
            Object objH5 = composer.H();
            if (changed || objH5 == empty) {
                objH5 = new vd0(pickerViewModel, dp, servers, serverListViewModel, onNavigateBack, showPremiumDialog, errorMessage);
                composer.d0(objH5);
            }
            BR listContent = (BR) objH5;
            composer.p(false);
            // The list fills the remaining space, has 8 units of padding on every side and spaces
            // items 10 apart.
            v61.f(24966, 490, null, hf2, null, composer, null, listContent, null, fillElementC, contentPadding, false);
            composer.p(true);
            composer.S(-2059859965);
            // Both dismiss handlers are remembered once and act only on the state they were built
            // with: hF(24) gets the premium flag and hF(25) gets the error message.
            if ((Boolean) showPremiumDialog.getValue()) {
                composer.S(-2059857889);
                Object objH6 = composer.H();
                if (objH6 == empty) {
                    objH6 = new hF(24, showPremiumDialog);
                    composer.d0(objH6);
                }
                zR onDismissRequest = (zR) objH6;
                composer.p(false);
                qh0.a(onDismissRequest, qC.F(-1006962419, new f1(10, showPremiumDialog), composer), null, null, null, Nu.c, Nu.d, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1769526, 0, 16284);
            }
            composer.p(false);
            // The error dialog shows only while a message is set; its text content is built from
            // that message.
            String message = (String) errorMessage.getValue();
            if (message != null) {
                composer.S(-1172537450);
                Object objH7 = composer.H();
                if (objH7 == empty) {
                    objH7 = new hF(25, errorMessage);
                    composer.d0(objH7);
                }
                zR onDismissRequest2 = (zR) objH7;
                composer.p(false);
                qh0.a(onDismissRequest2, qC.F(2084766262, new f1(11, errorMessage), composer), null, null, null, null, qC.F(1194681553, new X2(message, 2), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1572918, 0, 16316);
            }
        }
        pu0 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            // This restart uses serverListViewModel, which may have been fetched above, rather
            // than the original argument.
            endRestartGroup.d = new Na(i, 21, onNavigateBack, serverListViewModel);
        }
    }

    /**
     * Returns a cursor-width rectangle at the given offset. With no layout it starts from Hu0.e.
     * The offset is mapped through transformedText before lookup, and the horizontal bounds are
     * mirrored in RTL.
     */
    public static final Hu0 computePopupBounds(jE density, int offset, nV0 transformedText, rT0 layoutResult, boolean isRtl, int width) {
        Hu0 cursorRect;
        if (layoutResult != null) {
            cursorRect = layoutResult.c(transformedText.b.k(offset));
        } else {
            cursorRect = Hu0.e;
        }
        int thickness = density.h(nS0.a);
        float left = cursorRect.a_3;
        // Example with width 100, left 10 and a 2px thickness: LTR gives 10..12, and RTL gives
        // 100-10-2=88 up to 90, so the bar keeps its width on the mirrored side.
        float start = isRtl ? width - left - thickness : left;
        float end = isRtl ? width - left : thickness + left;
        return new Hu0(start, cursorRect.b, end, cursorRect.d);
    }

    /**
     * Only a response whose "version" string is exactly "1" continues. Anything else, including a
     * missing key, ends with ProvisionException("invalid_response").
     */
    public static final RetryDecision parseDeviceResponse(kotlinx.serialization.json.JsonObject response, int deviceIndex, ProvisionSelection selection, long port, long region, kotlinx.serialization.json.Json json, String deviceId) {
        try {
            Intrinsics.checkNotNullParameter(selection, "selection");
            Intrinsics.checkNotNullParameter(json, "json");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            if (Intrinsics.areEqual(getJsonString(response, "version"), "1")) {
                getJsonString(response, "account_id");
                throw null;
            }
            throw new ProvisionException("invalid_response");
        } catch (Throwable th) {
            // rethrow$ passes any Throwable, checked or not, to the caller unchanged, without
            // wrapping it and without a throws clause.
            throw rethrow$(th);
        }
    }

    /**
     * Returns the primitive content stored under the key, or null when the key is absent. A
     * non-primitive value such as an object or array makes getJsonPrimitive throw instead.
     */
    public static final String getJsonString(kotlinx.serialization.json.JsonObject c, String str) {
        kotlinx.serialization.json.JsonElement jsonElement = (kotlinx.serialization.json.JsonElement) c.get(str);
        if (jsonElement != null) {
            return kotlinx.serialization.json.JsonElementKt.getJsonPrimitive(jsonElement).getContent();
        }
        return null;
    }

    /**
     * Builds the vector on the first call and returns the cached instance after that. The path is
     * two closed subpaths, drawn with the zs.b fill.
     */
    public static final XV getPowerSettingsIcon() {
        XV imageVector;
        XV imageVectorB = _powerSettingsIcon;
        if (imageVectorB != null) {
            return imageVectorB;
        }
        WV iconBuilder = new WV("Filled.PowerSettingsNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int i = u31.a_3;
        DL0 dl0 = new DL0(zs.b);
        fl0 pathBuilder = new fl0();
        pathBuilder.h(13.0f, 3.0f);
        pathBuilder.e(-2.0f);
        pathBuilder.l(10.0f);
        pathBuilder.e(2.0f);
        pathBuilder.f(13.0f, 3.0f);
        pathBuilder.a();
        pathBuilder.h(17.83f, 5.17f);
        pathBuilder.g(-1.42f, 1.42f);
        pathBuilder.b(17.99f, 7.86f, 19.0f, 9.81f, 19.0f, 12.0f);
        pathBuilder.c(0.0f, 3.87f, -3.13f, 7.0f, -7.0f, 7.0f);
        pathBuilder.j(-7.0f, -3.13f, -7.0f, -7.0f);
        pathBuilder.c(0.0f, -2.19f, 1.01f, -4.14f, 2.58f, -5.42f);
        pathBuilder.f(6.17f, 5.17f);
        pathBuilder.b(4.23f, 6.82f, 3.0f, 9.26f, 3.0f, 12.0f);
        pathBuilder.c(0.0f, 4.97f, 4.03f, 9.0f, 9.0f, 9.0f);
        pathBuilder.j(9.0f, -4.03f, 9.0f, -9.0f);
        pathBuilder.c(0.0f, -2.74f, -1.23f, -5.18f, -3.17f, -6.83f);
        pathBuilder.a();
        WV.a(iconBuilder, pathBuilder.a_3, dl0);
        imageVector = iconBuilder.b();
        _powerSettingsIcon = imageVector;
        return imageVector;
    }

    public static final XV getSendIcon() {
        XV imageVector;
        XV imageVectorD = _sendIcon;
        if (imageVectorD != null) {
            return imageVectorD;
        }
        // This is the only one of the three icons whose builder gets true in the boolean argument,
        // and its name is prefixed AutoMirrored.
        WV iconBuilder = new WV("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
        int i = u31.a_3;
        DL0 dl0 = new DL0(zs.b);
        // This icon lists its path nodes directly instead of using the path builder, and it ends
        // with ll0.c.
        ArrayList arrayList = new ArrayList(32);
        arrayList.add(new pl0(2.01f, 21.0f));
        arrayList.add(new ol0(23.0f, 12.0f));
        arrayList.add(new ol0(2.01f, 3.0f));
        arrayList.add(new ol0(2.0f, 10.0f));
        arrayList.add(new wl0(15.0f, 2.0f));
        arrayList.add(new wl0(-15.0f, 2.0f));
        arrayList.add(ll0.c);
        WV.a(iconBuilder, arrayList, dl0);
        imageVector = iconBuilder.b();
        _sendIcon = imageVector;
        return imageVector;
    }

    /**
     * Cached the same way as the other icons: one build, after which _upgradeIcon is returned.
     */
    public static final XV getUpgradeIcon() {
        XV imageVector;
        XV imageVectorG = _upgradeIcon;
        if (imageVectorG != null) {
            return imageVectorG;
        }
        WV iconBuilder = new WV("Filled.Upgrade", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int i = u31.a_3;
        DL0 dl0 = new DL0(zs.b);
        fl0 pathBuilder = new fl0();
        pathBuilder.h(16.0f, 18.0f);
        pathBuilder.l(2.0f);
        pathBuilder.d(8.0f);
        pathBuilder.l(-2.0f);
        pathBuilder.d(16.0f);
        pathBuilder.a();
        pathBuilder.h(11.0f, 7.99f);
        pathBuilder.k(16.0f);
        pathBuilder.e(2.0f);
        pathBuilder.k(7.99f);
        pathBuilder.e(3.0f);
        pathBuilder.f(12.0f, 4.0f);
        pathBuilder.f(8.0f, 7.99f);
        pathBuilder.d(11.0f);
        pathBuilder.a();
        WV.a(iconBuilder, pathBuilder.a_3, dl0);
        imageVector = iconBuilder.b();
        _upgradeIcon = imageVector;
        return imageVector;
    }

    /**
     * Combines the serial name, the type parameters, the serial name of each element descriptor
     * and each element kind into one 31-based hash. With no elements, both element hashes stay 1.
     */
    public static final int computeDescriptorHash(SerialDescriptor serialDescriptor, SerialDescriptor[] serialDescriptorArr) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        Intrinsics.checkNotNullParameter(serialDescriptorArr, "typeParams");
        int iHashCode = serialDescriptor.getSerialName().hashCode() * 31 + Arrays.hashCode(serialDescriptorArr);
        // Combined hash of the element names
        int remaining = serialDescriptor.getElementsCount();
        int namesHash = 1;
        while (remaining > 0) {
            int count = serialDescriptor.getElementsCount();
            int next = remaining - 1;
            // remaining counts down while count - remaining counts up, so the elements are visited
            // in index order 0, 1, … n-1. With n=2 the indices are 0 and then 1.
            SerialDescriptor element = serialDescriptor.getElementDescriptor(count - remaining);
            String name = element.getSerialName();
            namesHash = namesHash * 31 + (name != null ? name.hashCode() : 0);
            remaining = next;
        }
        // Combined hash of the element kinds
        int remainingKinds = serialDescriptor.getElementsCount();
        int kindsHash = 1;
        while (remainingKinds > 0) {
            int count = serialDescriptor.getElementsCount();
            int next = remainingKinds - 1;
            SerialKind kind = serialDescriptor.getElementDescriptor(count - remainingKinds).getKind();
            kindsHash = kindsHash * 31 + (kind != null ? kind.hashCode() : 0);
            remainingKinds = next;
        }
        // The final fold is ((base*31 + names)*31 + kinds). Swapping two elements' names or kinds
        // changes the result, because each loop folds in order.
        return (iHashCode * 31 + namesHash) * 31 + kindsHash;
    }

    /**
     * Does nothing once the preference "proxy_notification_initialized" is true. Otherwise it
     * works out the delegation flag from manifest meta-data, then branches on the API level.
     */
    public static void configureNotificationDelegation(Context context) {
        boolean isNotificationDelegationEnabled;
        if (!uk0.w(context).getBoolean("proxy_notification_initialized", false)) {
            try {
                Context applicationContext = context.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA. Without it, applicationInfo.metaData
                    // would not be filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                    // A missing key, missing metaData, a null ApplicationInfo, a null
                    // PackageManager, or NameNotFoundException all give true. Only an explicit
                    // meta-data boolean can make it false.
                    isNotificationDelegationEnabled = (applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) ? true : applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                } else {
                    isNotificationDelegationEnabled = true;
                }
            } catch (PackageManager.NameNotFoundException unused) {
                isNotificationDelegationEnabled = true;
            }
            // Below API 29 the flag is not used, and only gl0.n(null) runs.
            if (Build.VERSION.SDK_INT < 29) {
                gl0.n(null);
                return;
            }
            // On API 29 and above, Dr0 runs right away on the calling thread with the context, the
            // flag and a new KQ0.
            KQ0 taskSource = new KQ0();
            new Dr0(context, isNotificationDelegationEnabled, taskSource).run();
        }
    }

    /**
     * Reads the MotionEvent behind the pointer event and checks its classification. Any missing
     * step along the way counts as classification 0, so the result is false.
     */
    public static final boolean isDeepPress(Hn0 hn0) {
        int classification;
        // MotionEvent.getClassification exists only from API 29, so older devices always get
        // false.
        if (Build.VERSION.SDK_INT >= 29) {
            rY internalEvent = hn0.b;
            MotionEvent motionEvent = null;
            if (internalEvent != null) {
                motionEvent = (MotionEvent) ((N61) internalEvent.d).g;
            }
            if (motionEvent != null) {
                classification = motionEvent.getClassification();
            } else {
                classification = 0;
            }
        } else {
            classification = 0;
        }
        // 2 is MotionEvent.CLASSIFICATION_DEEP_PRESS. Ambiguous gestures and normal touches both
        // return false.
        return classification == 2;
    }

    public static boolean isPunctuationType(int i) {
        int type = Character.getType(i);
        // The values match Character's seven punctuation categories: connector, dash, start, end,
        // other, initial quote and final quote. For example, '(' is START_PUNCTUATION and gives
        // true, while '$' is CURRENCY_SYMBOL and gives false.
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    /**
     * Never returns normally: it always throws IllegalArgumentException with the key in the
     * message.
     */
    public static final void throwMissingSavedState(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        throw new IllegalArgumentException(FK0.l("No valid saved state was found for the key '", key, "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
    }

    /**
     * Parses the bytes with B10.I and the GL.a() registry. An IOException from parsing becomes a
     * GeneralSecurityException.
     */
    public static Jk0 buildKeysetHandle(byte[] bArr) throws GeneralSecurityException {
        B10 keyset;
        try {
            if (false) {
                throw (IOException) null;
            }
            keyset = B10.I(bArr, GL.a());
        } catch (IOException e) {
            throw new GeneralSecurityException("Failed to parse proto", e);
        }
        oc0 registry = oc0.b;
        un parameters = W21.a(keyset.E());
        Zq0 serialization = new Zq0(keyset, parameters);
        ZG0 parserRegistry = (ZG0) registry.a.get();
        XG0 parserKey = new XG0(Zq0.class, parameters);
        // When no parser is registered for the (Zq0, parameters) pair, the keyset is wrapped in
        // D40 as is. Otherwise registry.b converts it.
        if (!parserRegistry.d.containsKey(parserKey)) {
            return new D40(serialization);
        }
        return registry.b(serialization);
    }


    /**
     * Checks run in a fixed order. Not signed in gives SIGN_IN_REQUIRED, a Loading state gives
     * CHECKING, and only after that is the tier examined.
     */
    public static final PlanEligibility resolvePlanEligibility(boolean z, boolean z2, EntitlementState rk) {
        if (!z2) {
            return PlanEligibility.SIGN_IN_REQUIRED;
        }
        if (rk instanceof EntitlementState.Loading) {
            return PlanEligibility.CHECKING;
        }
        String str = null;
        // Active, Grace and Cancelled states all supply a tier, so a cancelled plan can still
        // qualify. Every other state gives a null tier.
        String str2 = rk instanceof EntitlementState.Active ? ((EntitlementState.Active) rk).getTier() : rk instanceof EntitlementState.Grace ? ((EntitlementState.Grace) rk).getTier() : rk instanceof EntitlementState.Cancelled ? ((EntitlementState.Cancelled) rk).getTier() : null;
        if (z) {
            // The tier is lower-cased with Locale.ROOT, so a tier that trims to "Pro" matches
            // "pro" in any device locale.
            Iterable iterableW0 = (Iterable) CollectionsKt.listOf(new String[]{"pro", "platinum"});
            if (str2 != null) {
                String trimmed = QN0.v0(str2).toString();
                if (trimmed != null) {
                    str = trimmed.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(str, "toLowerCase(...)");
                }
            }
            // A null tier never matches, and when z is false the tier is not checked at all. Both
            // cases fall through to PLAN_REQUIRED.
            if (CollectionsKt.contains(iterableW0, str)) {
                return PlanEligibility.ELIGIBLE;
            }
        }
        return PlanEligibility.PLAN_REQUIRED;
    }

    /**
     * Reverses the two outcomes of buildKeysetHandle. A D40 exposes its keyset directly; any other
     * handle goes through oc0.b.h first, and the result is cast to Zq0.
     */
    public static byte[] serializeKeyset(Jk0 jk0) throws GeneralSecurityException {
        return jk0 instanceof D40 ? ((D40) jk0).a_3.b.e() : ((Zq0) oc0.b.h(jk0)).b.e();
    }

    /**
     * Produces the serial name followed by "(", the y(12, …) text for every element index joined
     * with ", ", and ")". The -1 limit means no element is dropped, and a descriptor with no
     * elements gives "Name()".
     */
    public static final String describeSerialDescriptor(SerialDescriptor serialDescriptor) {
        return CollectionsKt.joinToString(RangesKt.until(0, serialDescriptor.getElementsCount()), ", ", serialDescriptor.getSerialName() + "(", ")", -1, "...", new y(12, serialDescriptor));
    }


    /**
     * Both y41 methods are empty here, so calling them has no effect.
     */
    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown as it is.
     * At the call site T is inferred as RuntimeException, so a checked exception escapes without a
     * throws clause, and the declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
