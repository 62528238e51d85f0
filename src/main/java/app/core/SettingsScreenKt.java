/*
 * Builds the settings UI out of functions that each take a uv composer and an int changed bitmask.
 * SettingsScreen is the entry point: it obtains three view models and reads the current app
 * language, an update status string and the connected device's name and info from their state. It
 * starts side effects for update checks, diagnostics reports and installing, then hands everything
 * to one WI0 content block, shown either at a pane width or inside xB.a with a title and back
 * action. SettingsSection draws one icon-and-text row, BrandHeader draws the logo and app name,
 * ContentColumn places content above an xB.f element, and SettingsRow is called for the language
 * chooser. Every function packs per-argument bits into a dirty value, compares it with a mask to
 * choose between drawing and composer.N(), and finally stores its arguments on the pu0 from
 * composer.r().
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import app.core.BR;
import app.core.BT;
import app.core.DR;
import app.core.FK0;
import app.core.Fc;
import app.core.HT0;
import app.core.Hv;
import app.core.Im0;
import app.core.JM0;
import app.core.Jf;
import app.core.Ka0;
import app.core.M2;
import app.core.MW;
import app.core.N2;
import app.core.Na0;
import app.core.PV;
import app.core.Ps;
import app.core.Q21;
import app.core.QN0;
import app.core.Rs;
import app.core.St;
import app.core.TT;
import app.core.V40;
import app.core.Vm;
import app.core.W6;
import app.core.WM0;
import kotlinx.coroutines.flow.StateFlow;
import app.core.XV;
import app.core.b01;
import app.core.bD0;
import app.core.c01;
import app.core.cD0;
import app.core.ci0;
import app.core.di0;
import app.core.fU;
import app.core.gj0;
import app.core.hi0;
import app.core.iv;
import app.core.jj0;
import app.core.jv;
import app.core.kz;
import app.core.l10;
import androidx.lifecycle.ViewModel;
import app.core.mz;
import app.core.nv;
import app.core.oT0;
import app.core.pl;
import app.core.pu0;
import app.core.q60;
import app.core.qC;
import app.core.qh0;
import app.core.rQ;
import app.core.ss;
import app.core.u41;
import app.core.u60;
import app.core.uc0;
import app.core.uv;
import app.core.xB;
import app.core.y61;
import app.core.yX;
import app.core.yj0;
import app.core.zR;
import app.core.zY;

import android.content.Context;
import android.text.format.Formatter;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.jalsavik.aegissole.R;

import java.util.List;

/**
 * Holds only static members; being abstract with no constructor declared here, it acts as a
 * namespace and is never instantiated by this code.
 */
public abstract class SettingsScreenKt {

    /**
     * Seven language choices in display order, each pairing a language tag with the string
     * resource used as its label. SettingsScreen rewrites zh-Hans and zh-Hant to the zh-CN and
     * zh-TW tags listed here, and the first entry's tag is the same literal SettingsScreen assigns
     * to currentLanguage when appLocales.b() is true.
     */
    public static final List<LanguageOption> languageOptions = ss.h0(new LanguageOption[]{
        new LanguageOption("", Integer.valueOf(R.string.settings_language_system)),
        new LanguageOption("en", Integer.valueOf(R.string.settings_language_en)),
        new LanguageOption("zh-CN", Integer.valueOf(R.string.settings_language_zh)),
        new LanguageOption("zh-TW", Integer.valueOf(R.string.settings_language_zh_hant)),
        new LanguageOption("ja", Integer.valueOf(R.string.settings_language_ja)),
        new LanguageOption("ko", Integer.valueOf(R.string.settings_language_ko)),
        new LanguageOption("ru", Integer.valueOf(R.string.settings_language_ru))
    });

    /**
     * Passes content, a lambda built from ComposableContent(9, content), Eu.c and a lambda from
     * ScreenLambda(8, title, onClick) to qh0.a; SettingsScreen calls it with the current language,
     * a selection callback and a dismiss callback while its language flag is true.
     */
    public static final void SettingsRow(final String title, final BR onClick, final zR content, uv composer, final int changed) {
        composer.U(-908291344);
        // Each argument adds one of two bits onto changed: title 4 or 2, onClick 32 or 16, content
        // 256 or 128, taking the larger bit when the composer's g or i check returns true.
        int dirty = changed | (composer.g(title) ? 4 : 2) | (composer.i(onClick) ? 32 : 16) | (composer.i(content) ? 256 : 128);
        // Mask 147 keeps bits 1, 2, 16 and 128; the else branch runs only when that part equals
        // 146, meaning bit 0 clear and the 2, 16 and 128 bits set, and composer.x() is true.
        // Example: changed 0 with all three checks false gives dirty 146, so with x() true only
        // composer.N() runs.
        if ((dirty & 147) != 146 || !composer.x()) {
            // (dirty >> 6) & 14 moves content's 128/256 bits down to 2/4 before they are ORed with
            // the fixed 1769520 flags.
            qh0.a(content, qC.F(-1078641240, new ComposableContent(9, content), composer), null, null, null, Eu.c, qC.F(-91621309, new ScreenLambda(8, title, onClick), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer, (dirty >> 6) & 14 | 1769520, 0, 16284);
        } else {
            composer.N();
        }
        // This runs on both branches: when composer.r() returns a pu0, its d field gets a
        // SettingsRowUpdate holding the same title, onClick, content and changed, plus the
        // constant 12.
        pu0 scope = composer.r();
        if (scope != null) {
            scope.d = new SettingsRowUpdate(title, onClick, content, changed, 12);
        }
    }

    /**
     * Draws a row holding the brand_mark drawable at size 36, a gap of 10, then the app_name
     * string at font size 26 with weight rQ.k in colour m of the M2 read through N2.c. Any
     * non-zero changed forces the drawing branch; with changed 0 the branch is skipped only when
     * composer.x() is true.
     */
    public static final void BrandHeader(int changed, uv composer) {
        composer.U(1573244307);
        if (changed != 0 || !composer.x()) {
            pl verticalAlignment = Vm.q;
            Ka0 modifier = Ka0.a;
            // The row modifier is Ka0.a padded with 4, 12, 0.0f and 20, with 4 as the trailing
            // flag argument.
            Na0 padding = androidx.compose.foundation.layout.b.j(modifier, 4, 12, 0.0f, 20, 4);
            cD0 rowPolicy = bD0.a(Jf.a, verticalAlignment, composer, 48);
            int compositeKey = composer.P;
            Im0 locals = composer.m();
            Na0 materialized = zY.U(composer, padding);
            Hv nodeFactory = jv.b;
            // composer.O chooses between composer.l(nodeFactory) and composer.g0(); every row and
            // column in this file repeats this same sequence after composer.W().
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            yj0.p(composer, jv.e, rowPolicy);
            yj0.p(composer, jv.d, locals);
            W6 setKey = jv.f;
            // FK0.u runs only when composer.O is true or composer.H() differs from the boxed
            // compositeKey read before W(), so an unchanged key skips it.
            if (composer.O || !Intrinsics.areEqual(composer.H(), Integer.valueOf(compositeKey))) {
                FK0.u(compositeKey, composer, compositeKey, setKey);
            }
            yj0.p(composer, jv.c, materialized);
            y61.f(jj0.o(R.drawable.brand_mark, composer), null, androidx.compose.foundation.layout.c.i(modifier, 36), null, null, 0.0f, null, composer, 432, 120);
            ci0.i(composer, androidx.compose.foundation.layout.c.m(modifier, 10));
            String appName = Q21.I(R.string.app_name, composer);
            long fontSize = di0.r(26);
            rQ fontWeight = rQ.k;
            oT0.b(appName, null, ((M2) composer.k(N2.c)).m, fontSize, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
            // p(true) pairs with the W() above and comes after the image, gap and text, so all
            // three are children of this row.
            composer.p(true);
        } else {
            composer.N();
        }
        pu0 scope = composer.r();
        if (scope != null) {
            // at receives the original changed together with the constant 17.
            scope.d = new at(changed, 17);
        }
    }

    /**
     * Lays out a column from Jf.c and Vm.s, invokes content with 6, then adds xB.f with a modifier
     * padded by 8 and colour q of the M2. Only the low two bits of changed are tested, so the skip
     * branch needs (changed & 3) == 2 and composer.x() true.
     */
    public static final void ContentColumn(final St content, uv composer, final int changed) {
        composer.U(-2072669557);
        if ((changed & 3) != 2 || !composer.x()) {
            Ka0 modifier = Ka0.a;
            Rs columnPolicy = Ps.a(Jf.c, Vm.s, composer, 0);
            int compositeKey = composer.P;
            Im0 locals = composer.m();
            Na0 materialized = zY.U(composer, modifier);
            Hv nodeFactory = jv.b;
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            yj0.p(composer, jv.e, columnPolicy);
            yj0.p(composer, jv.d, locals);
            W6 setKey = jv.f;
            if (composer.O || !Intrinsics.areEqual(composer.H(), Integer.valueOf(compositeKey))) {
                FK0.u(compositeKey, composer, compositeKey, setKey);
            }
            yj0.p(composer, jv.c, materialized);
            // content runs before xB.f, so the xB.f element always follows the caller's items
            // inside the same column.
            content.invoke(composer, 6);
            xB.f(androidx.compose.foundation.layout.b.i(modifier, 0.0f, 8, 1), 0.0f, ((M2) composer.k(N2.c)).q, composer, 6, 2);
            composer.p(true);
        } else {
            composer.N();
        }
        pu0 scope = composer.r();
        if (scope != null) {
            // Ua receives changed, the constant 11 and content.
            scope.d = new Ua(changed, 11, content);
        }
    }

    /**
     * Draws one settings row: a 20-sized icon in colour i, a gap of 12, a weighted column with the
     * title and optional subtitle, then optional trailing text and an optional 18-sized chevron in
     * colour n. Bits 4, 16, 32 and 64 of defaults mark subtitle, onClick, showChevron and
     * trailingText as omitted; when the default branch runs they become null, null, false and
     * null. The row gets a click modifier through a_2.e only when the resolved onClick is
     * non-null.
     */
    public static final void SettingsSection(final XV icon, final String title, String subtitle, long subtitleColor, zR onClick, boolean showChevron, String trailingText, uv composer, final int changed, final int defaults) {
        Intrinsics.checkNotNullParameter(title, "title");
        composer.U(-808888423);
        int dirty;
        // Each parameter owns a three-bit slot starting at bit 1: icon bits 1-3 (2/4), title 4-6
        // (16/32), subtitle 7-9 (128/256), subtitleColor 10-12, onClick 13-15, showChevron 16-18
        // and trailingText 19-21. A slot is examined only when the caller left it zero in changed.
        if ((changed & 6) == 0) {
            dirty = (composer.g(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.g(title) ? 32 : 16;
        }
        int subtitleDefault = defaults & 4;
        String currentSubtitle;
        if (subtitleDefault != 0) {
            // An omitted subtitle fills both of its slot bits (384), which still satisfies the 128
            // test in the skip mask below.
            dirty |= 384;
            currentSubtitle = subtitle;
        } else if ((changed & 384) == 0) {
            currentSubtitle = subtitle;
            dirty |= composer.g(subtitle) ? 256 : 128;
        } else {
            currentSubtitle = subtitle;
        }
        if ((changed & 3072) == 0) {
            // The subtitleColor slot gets 1024 without any comparison, and finalDirty later clears
            // bits 1024 to 4096 (7168) before any slot is forwarded.
            dirty |= 1024;
        }
        int onClickDefault = defaults & 16;
        zR currentOnClick;
        if (onClickDefault != 0) {
            dirty |= 24576;
            currentOnClick = onClick;
        } else if ((changed & 24576) == 0) {
            currentOnClick = onClick;
            dirty |= composer.i(onClick) ? 16384 : 8192;
        } else {
            currentOnClick = onClick;
        }
        int chevronDefault = defaults & 32;
        if (chevronDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composer.h(showChevron) ? 131072 : 65536;
        }
        int trailingDefault = defaults & 64;
        String currentTrailing;
        if (trailingDefault != 0) {
            dirty |= 1572864;
            currentTrailing = trailingText;
        } else if ((changed & 1572864) == 0) {
            currentTrailing = trailingText;
            dirty |= composer.g(trailingText) ? 1048576 : 524288;
        } else {
            currentTrailing = trailingText;
        }
        // Mask 599187 keeps bit 0 plus the low bit of every slot (2, 16, 128, 1024, 8192, 65536,
        // 524288); equality with 599186 needs bit 0 clear and each of those bits set. Example: all
        // slots decided by false checks produce exactly that pattern, so with composer.x() true
        // only composer.N() runs and nothing below is emitted in this call.
        if ((599187 & dirty) == 599186 && composer.x()) {
            composer.N();
        } else {
            composer.P();
            int finalDirty;
            // When bit 0 of changed is set and composer.w() is false, the passed values are kept
            // as they are; otherwise each omitted argument is replaced by its default.
            if ((changed & 1) != 0 && !composer.w()) {
                composer.N();
                finalDirty = dirty & ~7168;
            } else {
                currentSubtitle = subtitleDefault != 0 ? null : currentSubtitle;
                // The subtitle color always falls back to the theme color here.
                subtitleColor = ((M2) composer.k(N2.c)).n;
                finalDirty = dirty & ~7168;
                currentOnClick = onClickDefault != 0 ? null : currentOnClick;
                showChevron = chevronDefault != 0 ? false : showChevron;
                if (trailingDefault != 0) {
                    currentTrailing = null;
                }
            }
            composer.q();
            Ka0 modifier = Ka0.a;
            // c.b gets 1.0f and c.e gets 48 first; g then appends the a_2.e click modifier for a
            // non-null onClick, or the plain Ka0.a otherwise.
            Na0 rowModifier = androidx.compose.foundation.layout.c.e(androidx.compose.foundation.layout.c.b(modifier, 1.0f), 48, 0.0f, 2)
                    .g(currentOnClick != null ? androidx.compose.foundation.a_2.e(7, currentOnClick, modifier, null, false) : modifier);
            float spacing = 12;
            Na0 paddedModifier = androidx.compose.foundation.layout.b.h(rowModifier, 16, spacing);
            pl verticalAlignment = Vm.q;
            cD0 rowPolicy = bD0.a(Jf.a, verticalAlignment, composer, 48);
            int rowKey = composer.P;
            Im0 rowLocals = composer.m();
            Na0 rowMaterialized = zY.U(composer, paddedModifier);
            Hv nodeFactory = jv.b;
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            iv setPolicy = jv.e;
            yj0.p(composer, setPolicy, rowPolicy);
            iv setLocals = jv.d;
            yj0.p(composer, setLocals, rowLocals);
            W6 setKey = jv.f;
            if (composer.O || !Intrinsics.areEqual(composer.H(), Integer.valueOf(rowKey))) {
                FK0.u(rowKey, composer, rowKey, setKey);
            }
            iv setModifier = jv.c;
            yj0.p(composer, setModifier, rowMaterialized);
            Na0 iconModifier = androidx.compose.foundation.layout.c.i(modifier, 20);
            WM0 colorSchemeLocal = N2.c;
            // finalDirty & 14 forwards icon's slot bits, ORed with the fixed 432 flags.
            PV.a(icon, null, iconModifier, ((M2) composer.k(colorSchemeLocal)).i, composer, finalDirty & 14 | 432, 0);
            ci0.i(composer, androidx.compose.foundation.layout.c.i(modifier, spacing));
            if (!(1.0f > 0.0d)) {
                MW.a("invalid weight; must be greater than zero");
            }
            // Weight 1.0 with fill true makes the text column take the row width left between the
            // icon and the trailing items.
            LayoutWeightElement weightElement = new LayoutWeightElement(1.0f, true);
            Rs columnPolicy = Ps.a(Jf.c, Vm.s, composer, 0);
            int columnKey = composer.P;
            Im0 columnLocals = composer.m();
            Na0 columnMaterialized = zY.U(composer, weightElement);
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            yj0.p(composer, setPolicy, columnPolicy);
            yj0.p(composer, setLocals, columnLocals);
            if (composer.O || !Intrinsics.areEqual(composer.H(), Integer.valueOf(columnKey))) {
                FK0.u(columnKey, composer, columnKey, setKey);
            }
            yj0.p(composer, setModifier, columnMaterialized);
            WM0 typographyLocal = c01.a_3;
            HT0 titleStyle = ((b01) composer.k(typographyLocal)).j;
            // (finalDirty >> 3) & 14 shifts title's 16/32 bits down to 2/4; subtitle uses >> 6 and
            // trailing text >> 18 the same way, because each slot is three bits wide.
            oT0.b(title, null, ((M2) composer.k(colorSchemeLocal)).m, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, (finalDirty >> 3) & 14, 0, 65530);
            composer.S(1073284197);
            // Subtitle text is emitted only for a non-null currentSubtitle, in subtitleColor and
            // typography k; the default branch has already set that colour to n.
            if (currentSubtitle != null) {
                oT0.b(currentSubtitle, null, subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((b01) composer.k(typographyLocal)).k, composer, (finalDirty >> 6) & 14, 0, 65530);
            }
            composer.p(false);
            // This p(true) pairs with the W() that opened the weighted column, so the trailing
            // text and chevron after it sit in the outer row.
            composer.p(true);
            composer.S(795574693);
            if (currentTrailing != null) {
                HT0 trailingStyle = ((b01) composer.k(typographyLocal)).l;
                long trailingColor = ((M2) composer.k(colorSchemeLocal)).n;
                // Trailing text gets 8 as its first padding value, typography l and colour n, and
                // ORs 48 onto its shifted slot bits.
                oT0.b(currentTrailing, androidx.compose.foundation.layout.b.j(modifier, 8, 0.0f, 0.0f, 0.0f, 14), trailingColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, trailingStyle, composer, ((finalDirty >> 18) & 14) | 48, 0, 65528);
            }
            composer.p(false);
            composer.S(795583616);
            if (showChevron) {
                PV.a(l10.B(), null, androidx.compose.foundation.layout.c.i(modifier, 18), ((M2) composer.k(colorSchemeLocal)).n, composer, 432, 0);
            }
            composer.p(false);
            // Pairs with the W() of the outer row opened before the icon.
            composer.p(true);
        }
        pu0 scope = composer.r();
        if (scope != null) {
            // RI0 captures the resolved values, not the raw parameters: after the default branch
            // it holds nulls, false and the theme colour n in place of omitted or passed
            // arguments.
            scope.d = new RI0(icon, title, currentSubtitle, subtitleColor, currentOnClick, showChevron, currentTrailing, changed, defaults);
        }
    }

    /**
     * All six navigation callbacks must be non-null; dpValue is optional through defaults bit 64,
     * and the three view model parameters are replaced by instances from the current owner
     * whenever the default branch runs. Language, update status and device summaries are all
     * computed before the WI0 block is built, because that block captures them along with both
     * dialog flags.
     */
    public static final void SettingsScreen(zR onNavigateBack, zR onNavigateToAccount, zR onNavigateToDevices, zR onNavigateToPoints, zR onNavigateToOemGuide, zR onNavigateToStatistics, DpValue dpValue, AegisMainViewModel aegisMainViewModel, SettingsDashboardViewModel dashboardViewModel, UpdateViewModel session2, uv composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(onNavigateBack, "onNavigateBack");
        Intrinsics.checkNotNullParameter(onNavigateToAccount, "onNavigateToAccount");
        Intrinsics.checkNotNullParameter(onNavigateToDevices, "onNavigateToDevices");
        Intrinsics.checkNotNullParameter(onNavigateToPoints, "onNavigateToPoints");
        Intrinsics.checkNotNullParameter(onNavigateToOemGuide, "onNavigateToOemGuide");
        Intrinsics.checkNotNullParameter(onNavigateToStatistics, "onNavigateToStatistics");
        composer.U(-292126839);
        int dirty;
        // The six callbacks' slots use composer.i and dpValue's slot uses composer.g; the three
        // view model slots get their low bit (4194304, 33554432, 268435456) without any check when
        // changed leaves them zero.
        if ((changed & 6) == 0) {
            dirty = (composer.i(onNavigateBack) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.i(onNavigateToAccount) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.i(onNavigateToDevices) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.i(onNavigateToPoints) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.i(onNavigateToOemGuide) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= composer.i(onNavigateToStatistics) ? 131072 : 65536;
        }
        int paneDefault = defaults & 64;
        if (paneDefault != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= composer.g(dpValue) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= 4194304;
        }
        if ((changed & 100663296) == 0) {
            dirty |= 33554432;
        }
        // Mask 306783379 is bit 0 plus the low bit of each of the ten slots (2, 16, 128 up to
        // 268435456); equality with 306783378 means bit 0 clear and every low bit set, and with
        // composer.x() true that leads to composer.N() alone.
        if ((((changed & 805306368) == 0 ? dirty | 268435456 : dirty) & 306783379) == 306783378 && composer.x()) {
            composer.N();
        } else {
            composer.P();
            if ((changed & 1) != 0 && !composer.w()) {
                composer.N();
            } else {
                dpValue = paneDefault != 0 ? null : dpValue;
                composer.T(1890788296);
                // Each view model lookup throws IllegalStateException when q60.a yields no owner;
                // extras come from BT.a() when the owner is a BT, otherwise kz.b.
                u41 owner = q60.a(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                fU factory = zY.r(owner, composer);
                composer.T(1729797275);
                mz extras = owner instanceof BT ? ((BT) owner).a() : kz.b;
                ViewModel viewModel = yj0.t(AegisMainViewModel.class, owner, null, factory, extras, composer);
                composer.p(false);
                composer.p(false);
                aegisMainViewModel = (AegisMainViewModel) viewModel;
                // The same lookup is repeated with a fresh owner read for
                // SettingsDashboardViewModel and then for UpdateViewModel.
                composer.T(1890788296);
                u41 owner2 = q60.a(composer);
                if (owner2 == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                fU factory2 = zY.r(owner2, composer);
                composer.T(1729797275);
                mz extras2 = owner2 instanceof BT ? ((BT) owner2).a() : kz.b;
                ViewModel viewModel2 = yj0.t(SettingsDashboardViewModel.class, owner2, null, factory2, extras2, composer);
                composer.p(false);
                composer.p(false);
                dashboardViewModel = (SettingsDashboardViewModel) viewModel2;
                composer.T(1890788296);
                u41 owner3 = q60.a(composer);
                if (owner3 == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                fU factory3 = zY.r(owner3, composer);
                composer.T(1729797275);
                mz extras3 = owner3 instanceof BT ? ((BT) owner3).a() : kz.b;
                ViewModel viewModel3 = yj0.t(UpdateViewModel.class, owner3, null, factory3, extras3, composer);
                composer.p(false);
                composer.p(false);
                session2 = (UpdateViewModel) viewModel3;
            }
            composer.q();
            // Both dialog flags come from gj0.I with no inputs; its QI0 factory is created only
            // when composer.H() returns nv.a and is then stored with d0, so QI0(0) backs the
            // language flag and QI0(1) the info flag.
            Object[] languageDialogInputs = new Object[0];
            composer.S(-206133369);
            Object languageDialogInit = composer.H();
            TT empty = nv.a;
            if (languageDialogInit == empty) {
                languageDialogInit = new QI0(0);
                composer.d0(languageDialogInit);
            }
            zR languageDialogFactory = (zR) languageDialogInit;
            composer.p(false);
            final uc0 showLanguageDialog = (uc0) gj0.I(languageDialogInputs, null, languageDialogFactory, composer, 3072, 6);
            Object[] infoDialogInputs = new Object[0];
            composer.S(-206131129);
            Object infoDialogInit = composer.H();
            if (infoDialogInit == empty) {
                infoDialogInit = new QI0(1);
                composer.d0(infoDialogInit);
            }
            zR infoDialogFactory = (zR) infoDialogInit;
            composer.p(false);
            final uc0 showInfoDialog = (uc0) gj0.I(infoDialogInputs, null, infoDialogFactory, composer, 3072, 6);
            u60 appLocales = Fc.b();
            Intrinsics.checkNotNullExpressionValue(appLocales, "getApplicationLocales(...)");
            String currentLanguage;
            // Otherwise the comma-separated tag string from appLocales.c() is passed to QN0.t0
            // with ',' as the delimiter.
            if (appLocales.b()) {
                currentLanguage = "";
            } else {
                String languageTags = appLocales.c();
                Intrinsics.checkNotNullExpressionValue(languageTags, "toLanguageTags(...)");
                currentLanguage = QN0.t0(languageTags, ',');
            }
            // Script tags are rewritten to region tags, zh-Hans to zh-CN and zh-Hant to zh-TW, so
            // the value equals one of the languageOptions tags.
            if (currentLanguage.equals("zh-Hans")) {
                currentLanguage = "zh-CN";
            } else if (currentLanguage.equals("zh-Hant")) {
                currentLanguage = "zh-TW";
            }
            composer.S(165663142);
            // Five keys for the update-check effect: the view model, context and the available,
            // up-to-date and failed strings; the same five feed updateCheckChanged, and a new TI0
            // is made when that is true or the slot still holds nv.a.
            Object[] updateCheckKeys = new Object[5];
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            uc0 updateStateValue = yX.p(aegisMainViewModel.updateState, composer);
            StateFlow updateRequestedFlow = aegisMainViewModel.updateRequestedFlow;
            updateCheckKeys[0] = aegisMainViewModel;
            updateCheckKeys[1] = context;
            uc0 updateRequestedValue = yX.p(updateRequestedFlow, composer);
            String checkingText = Q21.I(R.string.settings_check_updates_checking, composer);
            String upToDateText = Q21.I(R.string.settings_check_updates_up_to_date, composer);
            String failedText = Q21.I(R.string.settings_check_updates_failed, composer);
            String availableText = Q21.I(R.string.settings_check_updates_available, composer);
            updateCheckKeys[2] = availableText;
            updateCheckKeys[3] = upToDateText;
            updateCheckKeys[4] = failedText;
            // permissionRequiredText is used by the install effect and the two report strings by
            // the report effect further down.
            String permissionRequiredText = Q21.I(R.string.settings_check_updates_permission_required, composer);
            String reportSentText = Q21.I(R.string.settings_diagnostics_report_sent, composer);
            String reportFailedText = Q21.I(R.string.settings_diagnostics_report_failed, composer);
            composer.S(602542857);
            boolean updateCheckChanged = composer.i(aegisMainViewModel) | composer.g(availableText) | composer.g(upToDateText) | composer.g(failedText) | composer.i(context);
            Object updateCheckEffect = composer.H();
            if (updateCheckChanged || updateCheckEffect == empty) {
                updateCheckEffect = new TI0(aegisMainViewModel, availableText, upToDateText, failedText, context, null);
                composer.d0(updateCheckEffect);
            }
            DR updateCheckBlock = (DR) updateCheckEffect;
            composer.p(false);
            qh0.m(updateCheckKeys, updateCheckBlock, composer);
            // The report effect is keyed on the view model, context and the sent and failed
            // strings, and UI0 receives the same four values.
            Object[] reportKeys = {aegisMainViewModel, context, reportSentText, reportFailedText};
            composer.S(602557628);
            boolean reportChanged = composer.i(aegisMainViewModel) | composer.i(context) | composer.g(reportSentText) | composer.g(reportFailedText);
            Object reportEffect = composer.H();
            if (reportChanged || reportEffect == empty) {
                reportEffect = new UI0(aegisMainViewModel, context, reportSentText, reportFailedText, null);
                composer.d0(reportEffect);
            }
            DR reportBlock = (DR) reportEffect;
            composer.p(false);
            qh0.m(reportKeys, reportBlock, composer);
            // qh0.k registers the install effect with the current update state and requested flag;
            // VI0 receives the uc0 holders themselves rather than the values read here.
            UpdateState updateState = (UpdateState) updateStateValue.getValue();
            Boolean updateRequested = (Boolean) updateRequestedValue.getValue();
            composer.S(602590972);
            boolean installChanged = composer.g(updateStateValue) | composer.g(updateRequestedValue) | composer.i(aegisMainViewModel) | composer.i(context) | composer.i(session2) | composer.g(permissionRequiredText) | composer.g(failedText);
            Object installEffect = composer.H();
            if (installChanged || installEffect == empty) {
                installEffect = new VI0(aegisMainViewModel, context, session2, permissionRequiredText, failedText, updateStateValue, updateRequestedValue, null);
                composer.d0(installEffect);
            }
            DR installBlock = (DR) installEffect;
            composer.p(false);
            qh0.k(updateState, updateRequested, installBlock, composer);
            UpdateState statusKey = (UpdateState) updateStateValue.getValue();
            boolean statusRequested = (Boolean) updateRequestedValue.getValue();
            composer.S(602622588);
            // The status string is recomputed only when statusChanged is true or the slot still
            // holds nv.a, then stored with d0 for later passes.
            boolean statusChanged = composer.g(statusKey) | composer.h(statusRequested) | composer.g(context);
            Object statusTextValue = composer.H();
            if (statusChanged || statusTextValue == empty) {
                UpdateState currentState = (UpdateState) updateStateValue.getValue();
                // CheckingState gives checkingText; DownloadingState gives a progress string only
                // while updates are requested; UpdateReady gives the ready string only while
                // requested; BusyState gives the installing string whatever the flag; any other
                // state gives null.
                if (!Intrinsics.areEqual(currentState, CheckingState.INSTANCE)) {
                    if (currentState instanceof DownloadingState) {
                        if (!((Boolean) updateRequestedValue.getValue())) {
                            statusTextValue = null;
                        } else {
                            DownloadingState download = (DownloadingState) currentState;
                            // Example: progress 0.425 gives (int)42.5 = 42, passed to hi0.l with
                            // bounds 0 and 100; with totalBytes 0, expectedBytes takes
                            // manifest.apkSize, and both byte counts go through
                            // Formatter.formatShortFileSize to fill the three format arguments.
                            int percent = hi0.l((int) (download.progress * 100.0f), 0, 100);
                            long totalBytes = download.totalBytes;
                            // Fall back to the release size when the total is not known yet.
                            long expectedBytes = totalBytes <= 0L ? download.manifest.apkSize : totalBytes;
                            Object[] formatArgs = new Object[3];
                            String downloadedText = Formatter.formatShortFileSize(context, download.downloadedBytes);
                            String expectedText = Formatter.formatShortFileSize(context, expectedBytes);
                            formatArgs[0] = percent;
                            formatArgs[1] = downloadedText;
                            formatArgs[2] = expectedText;
                            statusTextValue = context.getString(R.string.settings_check_updates_downloading_progress, formatArgs);
                        }
                    } else {
                        String statusText;
                        if (currentState instanceof UpdateReady) {
                            if ((Boolean) updateRequestedValue.getValue()) {
                                statusText = context.getString(R.string.settings_check_updates_ready);
                            } else {
                                statusText = null;
                            }
                        } else if (currentState instanceof BusyState) {
                            statusText = context.getString(R.string.settings_check_updates_installing);
                        } else {
                            statusText = null;
                        }
                        statusTextValue = statusText;
                    }
                } else {
                    statusTextValue = checkingText;
                }
                composer.d0(statusTextValue);
            }
            String updateStatusText = (String) statusTextValue;
            composer.p(false);
            composer.p(false);
            // Five dashboard state holders are read; connectedDeviceName and deviceInfo are both
            // tied to the selected device, so data for any other device yields null.
            JM0 connectionValue = yX.p(dashboardViewModel.connectionState, composer);
            uc0 deviceStateValue = yX.p(dashboardViewModel.deviceState, composer);
            uc0 preferencesValue = yX.p(dashboardViewModel.preferencesState, composer);
            JM0 snapshotValue = yX.p(dashboardViewModel.deviceSnapshot, composer);
            uc0 statusValue = yX.p(dashboardViewModel.statusState, composer);
            ConnectionState connection = (ConnectionState) connectionValue.getValue();
            ConnectedState connected;
            if (connection instanceof ConnectedState) {
                connected = (ConnectedState) connection;
            } else {
                connected = null;
            }
            String connectedDeviceName;
            if (connected != null) {
                Device selectedDevice = ((DeviceState) deviceStateValue.getValue()).selectedDevice;
                String selectedId = selectedDevice != null ? selectedDevice.id : null;
                // A connection counts only when its deviceId equals the selected device's id; with
                // no selected device that id is null, so only a connection whose deviceId is also
                // null would match.
                if (!Intrinsics.areEqual(connected.deviceId, selectedId)) {
                    connected = null;
                }
                if (connected != null) {
                    connectedDeviceName = connected.deviceName;
                } else {
                    connectedDeviceName = null;
                }
            } else {
                connectedDeviceName = null;
            }
            DeviceSnapshot snapshot = (DeviceSnapshot) snapshotValue.getValue();
            DeviceInfo deviceInfo;
            if (snapshot != null) {
                Device selectedDevice = ((DeviceState) deviceStateValue.getValue()).selectedDevice;
                // The snapshot is kept only when its device equals the selected device by
                // Intrinsics.areEqual, so a null snapshot or one for another device leaves
                // deviceInfo null.
                if (!Intrinsics.areEqual(snapshot.device, selectedDevice)) {
                    snapshot = null;
                }
                if (snapshot != null) {
                    deviceInfo = snapshot.info;
                } else {
                    deviceInfo = null;
                }
            } else {
                deviceInfo = null;
            }
            // ub(29, dashboardViewModel) is registered with V40.ON_RESUME through qh0.n and is
            // rebuilt when composer.i(dashboardViewModel) returns true.
            V40 resumeEvent = V40.ON_RESUME;
            composer.S(-206108476);
            boolean dashboardChanged = composer.i(dashboardViewModel);
            Object resumeAction = composer.H();
            if (dashboardChanged || resumeAction == empty) {
                resumeAction = new ub(29, dashboardViewModel);
                composer.d0(resumeAction);
            }
            zR onResume = (zR) resumeAction;
            composer.p(false);
            qh0.n(resumeEvent, null, onResume, composer, 6);
            // WI0 receives sixteen values: the pane width, four derived values, five navigation
            // callbacks, the main view model, three state holders and both dialog flags.
            St content = qC.F(660176924,
                    new WI0(dpValue, connectedDeviceName, onNavigateToAccount, onNavigateToPoints, aegisMainViewModel, onNavigateToOemGuide, showInfoDialog, updateStatusText, preferencesValue, deviceStateValue, statusValue, currentLanguage, showLanguageDialog, deviceInfo, onNavigateToDevices, onNavigateToStatistics),
                    composer);
            if (dpValue != null) {
                // Embedded in a pane: render the content directly at the pane width.
                composer.S(-2092303981);
                content.g(androidx.compose.foundation.layout.c.m(androidx.compose.foundation.layout.c.b, dpValue.value), composer, 48);
                composer.p(false);
            } else {
                composer.S(-2092223102);
                // Without a pane width the content goes into xB.a with the settings_title string,
                // a back element built from onNavigateBack and a Y2 wrapper around content; among
                // these render calls onNavigateBack is used only here.
                xB.a(Q21.I(R.string.settings_title, composer), null, qC.F(-1977044093, new ComposableContent(10, onNavigateBack), composer), null, false,
                        qC.F(1791045245, new Y2(5, content), composer), composer, 196992, 26);
                composer.p(false);
            }
            composer.S(-206025487);
            // The dialogs follow the main content in call order; the language one is reached only
            // while showLanguageDialog holds true and calls SettingsRow with currentLanguage, a BR
            // from Xa(5, flag) and a zR from hF(17, flag).
            if ((Boolean) showLanguageDialog.getValue()) {
                composer.S(-206022057);
                boolean languageChanged = composer.g(showLanguageDialog);
                Object selectAction = composer.H();
                if (languageChanged || selectAction == empty) {
                    selectAction = new Xa(5, showLanguageDialog);
                    composer.d0(selectAction);
                }
                BR onLanguageSelected = (BR) selectAction;
                composer.p(false);
                composer.S(-206017940);
                boolean dismissChanged = composer.g(showLanguageDialog);
                Object dismissAction = composer.H();
                if (dismissChanged || dismissAction == empty) {
                    dismissAction = new hF(17, showLanguageDialog);
                    composer.d0(dismissAction);
                }
                zR onLanguageDismiss = (zR) dismissAction;
                composer.p(false);
                SettingsRow(currentLanguage, onLanguageSelected, onLanguageDismiss, composer, 0);
            }
            composer.p(false);
            // The info dialog gets hF(18, showInfoDialog) as its dismiss action, rebuilt when
            // composer.g(showInfoDialog) returns true.
            if ((Boolean) showInfoDialog.getValue()) {
                composer.S(-206014263);
                boolean infoChanged = composer.g(showInfoDialog);
                Object infoDismissAction = composer.H();
                if (infoChanged || infoDismissAction == empty) {
                    infoDismissAction = new hF(18, showInfoDialog);
                    composer.d0(infoDismissAction);
                }
                zR onInfoDismiss = (zR) infoDismissAction;
                composer.p(false);
                SettingsInfoDialog.show(onInfoDismiss, null, composer, 0);
            }
        }
        pu0 scope = composer.r();
        if (scope != null) {
            // SI0 receives the view models as they stand after this call, so when the default
            // branch ran it holds the instances fetched from the owner rather than the original
            // arguments.
            scope.d = new SI0(onNavigateBack, onNavigateToAccount, onNavigateToDevices, onNavigateToPoints, onNavigateToOemGuide, onNavigateToStatistics, dpValue, aegisMainViewModel, dashboardViewModel, session2, changed, defaults);
        }
    }

}
