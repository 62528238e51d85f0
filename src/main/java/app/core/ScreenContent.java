/*
 * Builds seven Compose screen pieces behind one three-argument entry point, g, and the int kind
 * set at construction picks which one runs. Every constructor writes its arguments into the same
 * five Object fields, so what a field holds depends on kind: model is a DeviceCapExceededResponse
 * for kind 0 but a RedeemViewModel for kind 4. g copies the fields into locals, switches on kind,
 * casts them to the types that branch expects, and emits text, layout, lists and buttons through
 * the passed uv. Callbacks a branch builds are read back with H() and replaced through d0 only
 * when a change check on their inputs is true or the read value equals nv.a.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Build;

import app.core.At0;
import app.core.BR;
import app.core.DP;
import app.core.DR;
import app.core.ER;
import app.core.PlanSteps;
import app.core.Gi0;
import app.core.HT0;
import app.core.Hf;
import app.core.Hs;
import app.core.Hv;
import app.core.Im0;
import app.core.Is;
import app.core.JM0;
import app.core.Jf;
import app.core.Ka0;
import app.core.MR;
import app.core.NK0;
import app.core.Na0;
import app.core.PV;
import app.core.Ps;
import kotlin.Unit;
import app.core.Q21;
import app.core.QP;
import app.core.Rs;
import kotlinx.coroutines.CoroutineScope;
import app.core.SS;
import app.core.Ss;
import app.core.TT;
import app.core.Uv;
import app.core.Vm;
import app.core.W6;
import app.core.WM0;
import app.core.XV;
import app.core.YR0;
import app.core.b01;
import app.core.bD0;
import app.core.bi0;
import app.core.c01;
import app.core.cD0;
import app.core.ci0;
import app.core.dj0;
import app.core.gj0;
import app.core.iv;
import java.util.Iterator;
import app.core.jv;
import app.core.kv;
import app.core.l10;
import app.core.nv;
import app.core.oT0;
import app.core.ol;
import app.core.pl;
import app.core.qC;
import app.core.qh0;
import app.core.ss;
import app.core.st;
import app.core.uc0;
import app.core.uv;
import app.core.v30;
import app.core.v61;
import app.core.yj0;
import app.core.zR;
import app.core.zY;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.network.DeviceCapExceededResponse;
import com.jalsavik.aegissole.core.network.DeviceListResponse;
import com.jalsavik.aegissole.core.points.ClientPoints;

import java.util.List;
import java.util.ListIterator;

/**
 * Implements ER through g alone. The instance keeps no mutable state of its own, because every
 * field is final and set once by a constructor.
 */
public final class ScreenContent implements ER {
    /**
     * What this holds depends on kind. Kind 0: a uc0 given to DeviceCapClose. Kind 1: a uc0 given
     * to DeviceRowsContent. Kind 2: the Context used to open steps. Kind 3: the PointsViewModel
     * behind the click action. Kind 4: a JM0 whose Boolean becomes the redeem button's enabled
     * argument. Kind 5: the NK0 given to the expand adapter. Default: the zR captured by
     * ConnectActionRequest.
     */
    public final Object callback;
    /**
     * Picks the branch of g. Values 0 to 5 each have their own case. Any other value, including
     * the 6 set by the first constructor, runs the default branch.
     */
    public final int kind;
    /**
     * What this holds depends on kind. Kind 0: the DeviceCapExceededResponse. Kind 1: the
     * DeviceViewModel. Kind 2: the OemPlan. Kind 3: the zR given to EffectTask. Kind 4: the
     * RedeemViewModel. Kind 5: the CountryGroupUi passed to ci0.c. Default: the DP used for the
     * focus modifier.
     */
    public final Object model;
    /**
     * What this holds depends on kind. Kind 0: a ResearchPlan that may be null and chooses the
     * title. Kind 1: a uc0 given to DeviceRowsContent. Kind 2: the zR run by both finish buttons.
     * Kind 3: the NK0 passed to bi0.f. Kind 4: a JM0 holding the code String. Kinds 5 and default:
     * the ServerListViewModel.
     */
    public final Object onNavigate;
    /**
     * What this holds depends on kind. Kind 0: a uc0 of RevokeState. Kind 1: a uc0 given to
     * DeviceRowsContent. Kind 2: a uc0 whose Number counts finished steps. Kind 3: a uc0 of
     * PointsState. Kind 4: a uc0 of RedeemState. Kind 5: the select zR. Default: a uc0 of
     * ServerListUiState.
     */
    public final Object stateFlow;
    /**
     * What this holds depends on kind. Kind 0: a uc0 given to DeviceCapList. Kind 1: the uc0 of
     * DeviceListState. Kind 2: the StepLauncher. Kind 3: a uc0 of Boolean passed to bi0.f. Kind 4:
     * a uc0 given to the code-change adapter. Kind 5: the CoroutineScope. Default: a uc0 given to
     * ConnectActionRequest.
     */
    public final Object valueFlow;

    /**
     * Creates an instance for the default branch by setting kind to 6. The fields are filled to
     * match that branch's casts: focus goes to model, the view model to onNavigate, action to
     * callback, and the two states to stateFlow and valueFlow.
     */
    public ScreenContent(DP focus, uc0 mutableState, ServerListViewModel serverListViewModel, zR action, uc0 mutableState2) {
        this.kind = 6;
        this.model = focus;
        this.stateFlow = mutableState;
        this.onNavigate = serverListViewModel;
        this.callback = action;
        this.valueFlow = mutableState2;
    }

    /**
     * Creates the kind 1 device list screen. The second state goes to valueFlow, which is the
     * DeviceListState that branch reads. The third and fourth states go to callback and
     * onNavigate, in that order, and both are captured by DeviceRowsContent.
     */
    public ScreenContent(DeviceViewModel deviceViewModel, uc0 mutableState, uc0 mutableState2, uc0 mutableState3, uc0 mutableState4) {
        this.kind = 1;
        this.model = deviceViewModel;
        this.stateFlow = mutableState;
        this.valueFlow = mutableState2;
        this.callback = mutableState3;
        this.onNavigate = mutableState4;
    }

    /**
     * Creates the kind 2 guide screen. The finish action goes to onNavigate, the launcher to
     * valueFlow, the Context to callback, and the progress counter state to stateFlow.
     */
    public ScreenContent(OemPlan oemPlan, zR action, StepLauncher stepLauncher, Context context, uc0 mutableState) {
        this.kind = 2;
        this.model = oemPlan;
        this.onNavigate = action;
        this.valueFlow = stepLauncher;
        this.callback = context;
        this.stateFlow = mutableState;
    }

    /**
     * Creates the kind 3 points screen. action becomes model because the effect branch reads it
     * from there. The view model goes to callback, and the Boolean state goes to valueFlow.
     */
    public ScreenContent(zR action, NK0 composeContent, PointsViewModel watcherSource, uc0 mutableState, uc0 mutableState2) {
        this.kind = 3;
        this.model = action;
        this.onNavigate = composeContent;
        this.stateFlow = mutableState;
        this.callback = watcherSource;
        this.valueFlow = mutableState2;
    }

    /**
     * General constructor, and the only way to get kinds 0, 4 and 5. Arguments come in field order
     * with kind last. Nothing checks that the objects suit the kind, so a mismatch shows up only
     * as a ClassCastException when g casts the field.
     */
    public ScreenContent(Object model, Object onNavigate, Object stateFlow, Object valueFlow, Object callback, int kind) {
        this.kind = kind;
        this.model = model;
        this.onNavigate = onNavigate;
        this.stateFlow = stateFlow;
        this.valueFlow = valueFlow;
        this.callback = callback;
    }

    /**
     * obj is the receiver (sheet scope, padding or item scope), obj2 the uv, and obj3 a Number of
     * change flags. The method returns Unit.INSTANCE from every branch that does not throw. Kinds
     * 1 and 3 throw st(0) on a state they do not handle.
     */
    @Override
    public final Object g(Object obj, Object obj2, Object obj3) {
        Ka0 companion = Ka0.a;
        Unit unitMarker = Unit.INSTANCE;
        Object valueFlow = this.valueFlow;
        // An H() read equal to this marker forces the callback to be built, just as a true change
        // check does. This is what makes the first pass through each cached callback create it.
        TT empty = nv.a;
        Object callback = this.callback;
        Object onNavigate = this.onNavigate;
        Object model = this.model;
        Object stateFlow = this.stateFlow;
        switch (this.kind) {
            case 0:
                {
                    Ss sheetScope = (Ss) obj;
                    uv composer = (uv) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(sheetScope, "$this$ModalBottomSheet");
                    // If the flags masked with 0x11 equal 16 and x() returns true, the branch only
                    // calls N() and emits nothing. For example, flags 16 and 48 both mask to 16,
                    // while 17 masks to 17 and leads to full emission.
                    if ((changedFlags & 0x11) == 16 && composer.x()) {
                        composer.N();
                    } else {
                        Na0 sheetModifier = gj0.H(androidx.compose.foundation.layout.c.b(companion, 1.0F));
                        float smallGap = 8;
                        Na0 paddedModifier = androidx.compose.foundation.layout.b.h(sheetModifier, 24, smallGap);
                        Rs columnPolicy = Ps.a(Jf.c, Vm.s, composer, 0);
                        int keyHash = composer.P;
                        Im0 localMap = composer.m();
                        Na0 columnModifier = zY.U(composer, paddedModifier);
                        kv.b.getClass();
                        Hv nodeFactory = jv.b;
                        composer.W();
                        // O chooses l(nodeFactory) over g0(). The same W, l-or-g0, then yj0.p
                        // sequence runs again for the row below and at the top of kinds 1, 2 and
                        // 4.
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.g0();
                        }
                        iv setPolicy = jv.e;
                        yj0.p(composer, setPolicy, columnPolicy);
                        iv setLocals = jv.d;
                        yj0.p(composer, setLocals, localMap);
                        W6 setKeyHash = jv.f;
                        // The key hash is written only when O is true or the value read by H()
                        // differs from keyHash. An unchanged hash is left alone.
                        if (composer.O || !Intrinsics.areEqual(composer.H(), keyHash)) {
                            MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
                        }
                        iv setModifier = jv.c;
                        yj0.p(composer, setModifier, columnModifier);
                        pl centerVertically = Vm.q;
                        cD0 rowPolicy = bD0.a(Jf.a, centerVertically, composer, 48);
                        int rowKeyHash = composer.P;
                        Im0 rowLocalMap = composer.m();
                        Na0 rowModifier = zY.U(composer, companion);
                        composer.W();
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.g0();
                        }
                        yj0.p(composer, setPolicy, rowPolicy);
                        yj0.p(composer, setLocals, rowLocalMap);
                        if (composer.O || !Intrinsics.areEqual(composer.H(), rowKeyHash)) {
                            MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setKeyHash);
                        }
                        yj0.p(composer, setModifier, rowModifier);
                        XV icon = l10.C();
                        WM0 colorsLocal = Is.a_3;
                        long iconTint = ((Hs) composer.k(colorsLocal)).a_3;
                        PV.a(icon, null, androidx.compose.foundation.layout.c.i(companion, 28), iconTint, composer, 432, 0);
                        float mediumGap = 12;
                        ci0.i(composer, androidx.compose.foundation.layout.c.m(companion, mediumGap));
                        ResearchPlan researchPlan = (ResearchPlan) onNavigate;
                        // The ResearchPlan only changes text. A non-null plan uses the research
                        // plan string here and again as planName below. A null plan gives the
                        // device cap title and a subscription label chosen from the limit.
                        String title = Q21.I(researchPlan != null ? R.string.research_plan_title : R.string.account_devices_cap_title,
                                composer);
                        WM0 typographyLocal = c01.a_3;
                        oT0.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((b01) composer.k(typographyLocal)).g,
                                composer, 0, 0, 65534);
                        composer.p(true);
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, mediumGap));
                        DeviceCapExceededResponse response = (DeviceCapExceededResponse) model;
                        int slotLimit = response.slotLimit;
                        // If slotLimit is not positive, maxDevices is used instead, and if that is
                        // not positive either the result is 0. For example, slotLimit 0 with
                        // maxDevices 5 gives 5, and -1 with -3 gives 0, so the text never shows a
                        // negative limit.
                        if (slotLimit <= 0) {
                            slotLimit = response.maxDevices;
                            if (slotLimit <= 0) {
                                slotLimit = 0;
                            }
                        }
                        String planName;
                        if (researchPlan != null) {
                            composer.S(1339314023);
                            planName = Q21.I(R.string.research_plan_title, composer);
                            composer.p(false);
                        } else {
                            composer.S(1339315602);
                            // Only limits 2, 3, 5 and 10 have their own label; any other value,
                            // including the 0 fallback, gets subscription_active. For example,
                            // limit 10 gives subscription_platinum and limit 4 gives
                            // subscription_active. Each stringInGroup call uses its own int key.
                            composer.S(-1274933551);
                            // Subscription label picked from the device limit
                            planName = slotLimit != 2
                                    ? slotLimit != 3
                                    ? slotLimit != 5
                                    ? slotLimit != 10 ? HashUtils.stringInGroup(composer, 658566467, R.string.subscription_active, composer, false)
                                    : HashUtils.stringInGroup(composer, 658564581, R.string.subscription_platinum, composer, false)
                                    : HashUtils.stringInGroup(composer, 658562912, R.string.subscription_pro, composer, false)
                                    : HashUtils.stringInGroup(composer, 658561187, R.string.subscription_redeem, composer, false)
                                    : HashUtils.stringInGroup(composer, 658559490, R.string.subscription_basic, composer, false);
                            // There is one p(false) for each of the two S calls made on this path.
                            // The research plan path makes a single S and p(false) pair.
                            composer.p(false);
                            composer.p(false);
                        }
                        // Fills the body with the plan label and the resolved limit. With no plan
                        // and slotLimit 2, it formats the subscription_basic text and 2.
                        String body = Q21.J(R.string.account_devices_cap_body, new Object[]{planName, slotLimit}, composer);
                        HT0 bodyStyle = ((b01) composer.k(typographyLocal)).k;
                        oT0.b(body, null, ((Hs) composer.k(colorsLocal)).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle,
                                composer, 0, 0, 65530);
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, 20));
                        List devices = response.devices;
                        // An empty devices list shows the loading text in place of the list, so a
                        // response with no devices shows no rows.
                        boolean noDevices = devices.isEmpty();
                        uc0 revokeState = (uc0) stateFlow;
                        if (noDevices) {
                            composer.S(-1430383934);
                            oT0.b(Q21.I(R.string.account_devices_loading, composer), null, 0L, 0L, null, null, 0L, null,
                                    null, 0L, 0, false, 0, 0, ((b01) composer.k(typographyLocal)).k, composer, 0, 0, 65534);
                            composer.p(false);
                        } else {
                            composer.S(-1430165105);
                            Hf hf = new Hf(smallGap);
                            Na0 listModifier = androidx.compose.foundation.layout.c.b(companion, 1.0F);
                            composer.S(1339344343);
                            // DeviceCapList is rebuilt when the devices list or the revoke state
                            // object changes, or when nothing is stored yet. The valueFlow state
                            // is captured when it is built and is not checked for changes.
                            boolean listChanged = composer.i(devices) | composer.g(revokeState);
                            Object cachedList = composer.H();
                            if (listChanged || cachedList == empty) {
                                cachedList = new DeviceCapList(devices, revokeState, (uc0) valueFlow, 2);
                                composer.d0(cachedList);
                            }
                            BR listContent = (BR) cachedList;
                            composer.p(false);
                            v61.f(24582, 494, null, hf, null, composer, null, listContent, null, listModifier, null, false);
                            composer.p(false);
                        }
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, 16));
                        RevokeState revoke = (RevokeState) revokeState.getValue();
                        // Only an ErrorMarker revoke state adds the revoke-failed text and its
                        // spacer. Other states skip both, but the S and p(false) calls around them
                        // still run.
                        ErrorMarker errorMarker = revoke instanceof ErrorMarker ? (ErrorMarker) revoke : null;
                        composer.S(1339367279);
                        if (errorMarker != null) {
                            String errorText = Q21.I(R.string.account_devices_error_revoke_failed, composer);
                            HT0 errorStyle = ((b01) composer.k(typographyLocal)).l;
                            oT0.b(errorText, null, ((Hs) composer.k(colorsLocal)).w, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, errorStyle,
                                    composer, 0, 0, 65530);
                            ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, mediumGap));
                        }
                        composer.p(false);
                        // The close button is disabled only while the revoke state is
                        // RevokeInProgress. It is enabled for errors and every other state.
                        boolean enabled = !((RevokeState) revokeState.getValue() instanceof RevokeInProgress);
                        Na0 buttonModifier = androidx.compose.foundation.layout.c.b(companion, 1.0F);
                        composer.S(1339380705);
                        boolean stateChanged = composer.g(revokeState);
                        Object cachedAction = composer.H();
                        if (stateChanged || cachedAction == empty) {
                            // DeviceCapClose captures the revoke state and the callback state.
                            // Only a change to revokeState, or nothing being stored yet, causes a
                            // rebuild.
                            cachedAction = new DeviceCapClose(revokeState, (uc0) callback, 2);
                            composer.d0(cachedAction);
                        }
                        zR onClick = (zR) cachedAction;
                        composer.p(false);
                        At0.d(onClick, buttonModifier, enabled, null, null, null, SheetSingletons.buttonContent, composer, 805306416, 504);
                        composer.p(true);
                    }
                    return unitMarker;
                }
            case 1:
                {
                    dj0 padding = (dj0) obj;
                    uv composer = (uv) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(padding, "padding");
                    // If the flags have neither bit of 6 set, they gain 4 or 2 depending on
                    // g(padding) before the 0x13 test. For example, flags 16 with g false become
                    // 18, which masks to 18, so N() runs when x() is true. Flags 0 become 2 and
                    // the content is emitted.
                    if ((((changedFlags & 6) == 0 ? changedFlags | (composer.g(padding) ? 4 : 2) : changedFlags) & 0x13) == 18 && composer.x()) {
                        composer.N();
                    } else {
                        Na0 contentModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.c,
                                padding), 16, 0.0F, 2);
                        SS arrangement = Jf.a;
                        Rs columnPolicy = Ps.a(new Hf(8), Vm.s, composer, 6);
                        int keyHash = composer.P;
                        Im0 localMap = composer.m();
                        Na0 columnModifier = zY.U(composer, contentModifier);
                        kv.b.getClass();
                        Hv nodeFactory = jv.b;
                        composer.W();
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.g0();
                        }
                        yj0.p(composer, jv.e, columnPolicy);
                        yj0.p(composer, jv.d, localMap);
                        W6 setKeyHash = jv.f;
                        if (composer.O || !Intrinsics.areEqual(composer.H(), keyHash)) {
                            MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
                        }
                        yj0.p(composer, jv.c, columnModifier);
                        float gap = 4;
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, gap));
                        // Four states are handled. Loading shows LoadingView. DeviceListError and
                        // DeviceListRetry both show ErrorView. DeviceListLoaded shows the cards
                        // and rows. Any other state throws.
                        DeviceListState listState = (DeviceListState) ((uc0) valueFlow).getValue();
                        if (Intrinsics.areEqual(listState, DeviceListLoading.INSTANCE)) {
                            composer.S(-557380024);
                            StatusViews.LoadingView(0, composer);
                            composer.p(false);
                        } else {
                            boolean failed = listState instanceof DeviceListError;
                            DeviceViewModel deviceViewModel = (DeviceViewModel) model;
                            if (failed) {
                                composer.S(-557378142);
                                composer.S(-557377492);
                                boolean changed = composer.i(deviceViewModel);
                                Object cached = composer.H();
                                if (changed || cached == empty) {
                                    // Cached per deviceViewModel and handed to
                                    // StatusViews.ErrorView. The retry path below builds the same
                                    // object except for the last argument, 16 instead of 15.
                                    cached = new DeviceRefresh(0, deviceViewModel, DeviceViewModel.class, "refresh", "refresh()V", 0, 15);
                                    composer.d0(cached);
                                }
                                MR refresh = (MR) cached;
                                composer.p(false);
                                StatusViews.ErrorView((zR) refresh, composer, 0);
                                composer.p(false);
                            } else if (Intrinsics.areEqual(listState, DeviceListRetry.INSTANCE)) {
                                composer.S(-557375198);
                                composer.S(-557374548);
                                boolean changed = composer.i(deviceViewModel);
                                Object cached = composer.H();
                                if (changed || cached == empty) {
                                    cached = new DeviceRefresh(0, deviceViewModel, DeviceViewModel.class, "refresh", "refresh()V", 0, 16);
                                    composer.d0(cached);
                                }
                                MR refresh = (MR) cached;
                                composer.p(false);
                                StatusViews.ErrorView((zR) refresh, composer, 0);
                                composer.p(false);
                            } else {
                                // A state that is none of the four handled ones still makes its S
                                // and p(false) calls, then throws st(0). Nothing below it is
                                // emitted.
                                if (!(listState instanceof DeviceListLoaded)) {
                                    composer.S(-557379626);
                                    composer.p(false);
                                    throw new st(0);
                                }
                                composer.S(-98611354);
                                DeviceListResponse deviceListResponse = ((DeviceListLoaded) listState).response;
                                qC.a(Q21.I(R.string.account_devices_title, composer), null, composer, 0);
                                KeyCodeMapper.SectionCard(androidx.compose.foundation.layout.c.b(companion, 1.0F), null, 0L, false, 0.0F,
                                        qC.F(1341218155, new ResponseContent(deviceListResponse, 0), composer), composer, 1572870, 62);
                                composer.S(-557352828);
                                int slotUsed = deviceListResponse.slotUsed;
                                int slotLimit = deviceListResponse.slotLimit;
                                // The extra card appears only when usage exceeds a positive limit.
                                // For example, 4 used of limit 3 shows it. A limit of 0 never
                                // shows it, however many slots are used.
                                if (slotUsed > slotLimit && slotLimit > 0) {
                                    KeyCodeMapper.SectionCard(androidx.compose.foundation.layout.c.b(companion, 1.0F), null, 0L, false, 0.0F,
                                            qC.F(-868922192, new ResponseContent(deviceListResponse, 1), composer), composer, 1572870, 62);
                                }
                                composer.p(false);
                                Hf hf = new Hf(gap);
                                Na0 listModifier = androidx.compose.foundation.layout.c.b(companion, 1.0F);
                                composer.S(-557322990);
                                boolean responseChanged = composer.i(deviceListResponse);
                                uc0 mutableState = (uc0) stateFlow;
                                boolean changed = responseChanged | composer.g(mutableState);
                                Object cached = composer.H();
                                if (changed || cached == empty) {
                                    // The rows content is rebuilt when the response or the
                                    // stateFlow state changes. The callback and onNavigate states
                                    // are captured when it is built and are not part of the change
                                    // check.
                                    cached = new DeviceRowsContent(deviceListResponse, mutableState, (uc0) callback, (uc0) onNavigate, 1);
                                    composer.d0(cached);
                                }
                                BR listContent = (BR) cached;
                                composer.p(false);
                                v61.f(24582, 494, null, hf, null, composer, null, listContent, null, listModifier, null, false);
                                composer.p(false);
                            }
                        }
                        composer.p(true);
                    }
                    return unitMarker;
                }
            case 2:
                {
                    dj0 padding = (dj0) obj;
                    uv composer = (uv) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(padding, "padding");
                    if ((((changedFlags & 6) == 0 ? changedFlags | (composer.g(padding) ? 4 : 2) : changedFlags) & 0x13) == 18 && composer.x()) {
                        composer.N();
                    } else {
                        Na0 contentModifier = androidx.compose.foundation.layout.b.i(bi0.H(androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.c,
                                padding), bi0.B(composer)), 20, 0.0F, 2);
                        SS arrangement = Jf.a;
                        float gap = 12;
                        Rs columnPolicy = Ps.a(new Hf(gap), Vm.s, composer, 6);
                        int keyHash = composer.P;
                        Im0 localMap = composer.m();
                        Na0 columnModifier = zY.U(composer, contentModifier);
                        kv.b.getClass();
                        Hv nodeFactory = jv.b;
                        composer.W();
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.g0();
                        }
                        yj0.p(composer, jv.e, columnPolicy);
                        yj0.p(composer, jv.d, localMap);
                        W6 setKeyHash = jv.f;
                        if (composer.O || !Intrinsics.areEqual(composer.H(), keyHash)) {
                            MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
                        }
                        yj0.p(composer, jv.c, columnModifier);
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, 8));
                        OemPlan oemPlan = (OemPlan) model;
                        // getClass() throws a NullPointerException if model is null, before any
                        // guide text is emitted.
                        oemPlan.getClass();
                        // The hero text is formatted with Build.MANUFACTURER, so it names the
                        // device maker reported by the platform.
                        String hero = Q21.J(R.string.oem_guide_hero, new Object[]{Build.MANUFACTURER}, composer);
                        WM0 typographyLocal = c01.a_3;
                        oT0.b(hero, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((b01) composer.k(typographyLocal)).e,
                                composer, 0, 0, 65534);
                        String body = Q21.I(R.string.oem_guide_body, composer);
                        HT0 bodyStyle = ((b01) composer.k(typographyLocal)).j;
                        oT0.b(body, null, ((Hs) composer.k(Is.a_3)).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle,
                                composer, 0, 0, 65530);
                        PlanSteps steps = oemPlan.steps;
                        // An empty step list shows a spacer and a placeholder card instead of
                        // rows. The done and skip buttons below are shown in both cases.
                        if (!steps.isEmpty()) {
                            composer.S(2077757176);
                            ListIterator iterator = steps.listIterator(0);
                            int index = 0;
                            while (true) {
                                Iterator stepIterator = iterator;
                                if (stepIterator.hasNext()) {
                                    Object next = stepIterator.next();
                                    int position = index + 1;
                                    // index starts at 0 and only goes up by one per step, so this
                                    // check can only be reached after int overflow. In that case
                                    // ss.l0() runs and a NullPointerException is thrown.
                                    if (index < 0) {
                                        ss.l0();
                                        throw null;
                                    }
                                    OemStep step = (OemStep) next;
                                    int stepCount = steps.a();
                                    uc0 progress = (uc0) stateFlow;
                                    // A step counts as completed when the progress value is
                                    // greater than its zero-based index. For example, progress 2
                                    // marks the steps at index 0 and 1, shown as positions 1 and
                                    // 2, as done, and leaves index 2 open.
                                    boolean completed = ((Number) progress.getValue()).intValue() > index;
                                    composer.S(848893684);
                                    StepLauncher stepLauncher = (StepLauncher) valueFlow;
                                    boolean launcherChanged = composer.g(stepLauncher);
                                    Context context = (Context) callback;
                                    // The open action is rebuilt when the launcher, the context or
                                    // this step changes. Each row therefore gets an ActionTask
                                    // bound to its own step.
                                    boolean openChanged = launcherChanged | composer.i(context) | composer.g(step);
                                    Object cachedOpen = composer.H();
                                    if (openChanged || cachedOpen == empty) {
                                        cachedOpen = new ActionTask(stepLauncher, context, step, 7);
                                        composer.d0(cachedOpen);
                                    }
                                    zR onOpen = (zR) cachedOpen;
                                    composer.p(false);
                                    composer.S(848896076);
                                    // The done action is checked only against this row's index.
                                    // The progress state is captured when the action is built and
                                    // is not part of the change check.
                                    boolean indexChanged = composer.e(index);
                                    Object cachedDone = composer.H();
                                    if (indexChanged || cachedDone == empty) {
                                        cachedDone = new IndexAction(index, progress);
                                        composer.d0(cachedDone);
                                    }
                                    zR onDone = (zR) cachedDone;
                                    composer.p(false);
                                    KeyCodeMapper.GuideStepRow(step, position, stepCount, completed, onOpen, onDone, composer, 0);
                                    index = position;
                                    continue;
                                }
                                composer.p(false);
                                break;
                            }
                        } else {
                            composer.S(2077050407);
                            ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, 16));
                            KeyCodeMapper.SectionCard(null, null, 0L, false, 0.0F, GuideSingletons.placeholder, composer, 1572864, 63);
                            composer.p(false);
                        }
                        String doneLabel = HashUtils.stringAfterSpacer(companion, gap, composer, R.string.oem_guide_done, composer);
                        // The done and skip buttons both run this same onNavigate action, so
                        // finishing and skipping behave the same way here.
                        zR onFinish = (zR) onNavigate;
                        EncoderImpl.PrimaryButton(doneLabel, onFinish, null, false, false, 0L, 0L, composer, 0, 124);
                        EncoderImpl.SecondaryButton(Q21.I(R.string.oem_guide_skip, composer), onFinish, androidx.compose.foundation.layout.c.b(companion, 1.0F),
                                false, 0L, composer, 384, 24);
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, 24));
                        composer.p(true);
                    }
                    return unitMarker;
                }
            case 3:
                {
                    dj0 innerPadding = (dj0) obj;
                    uv composer = (uv) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(innerPadding, "innerPadding");
                    if ((changedFlags & 6) == 0) {
                        changedFlags |= composer.g(innerPadding) ? 4 : 2;
                    }
                    // The flags are widened first: if neither bit of 6 is set, 4 or 2 is added
                    // depending on g(innerPadding). Only then does the 0x13 == 18 test decide
                    // whether to call N(). The widened flags are later masked with 0xe for bi0.c
                    // and bi0.f.
                    if ((changedFlags & 0x13) == 18 && composer.x()) {
                        composer.N();
                    } else {
                        JM0 pointsState = (uc0) stateFlow;
                        // The status ordinal chooses the content. Ordinal 0 calls bi0.c. Ordinal 1
                        // shows the points, or bi0.c when points are null. Ordinal 2 runs the
                        // effect. Any other ordinal throws st(0).
                        int ordinal = ((PointsState) pointsState.getValue()).status.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    composer.S(1374130298);
                                    composer.p(false);
                                    throw new st(0);
                                }
                                composer.S(-351515424);
                                composer.S(1374143617);
                                zR action = (zR) model;
                                boolean changed = composer.g(action);
                                Object cached = composer.H();
                                if (changed || cached == empty) {
                                    // EffectTask captures the model action. It is rebuilt only
                                    // when that action changes, and is then passed to qh0.j
                                    // together with Unit.INSTANCE.
                                    cached = new EffectTask(action, null);
                                    composer.d0(cached);
                                }
                                DR effect = (DR) cached;
                                composer.p(false);
                                qh0.j(composer, effect, unitMarker);
                                composer.p(false);
                            } else {
                                composer.S(-351130466);
                                ClientPoints clientPoints = ((PointsState) pointsState.getValue()).points;
                                // A status of ordinal 1 with null points uses the same bi0.c call
                                // as ordinal 0.
                                if (clientPoints == null) {
                                    composer.S(1374148711);
                                    bi0.c(innerPadding, composer, changedFlags & 0xe);
                                    composer.p(false);
                                } else {
                                    composer.S(1374150486);
                                    // Unboxing throws a NullPointerException if the state holds
                                    // null rather than a Boolean.
                                    boolean booleanValue = (Boolean) ((uc0) valueFlow).getValue();
                                    composer.S(1374157411);
                                    PointsViewModel watcherSource = (PointsViewModel) callback;
                                    boolean changed = composer.i(watcherSource);
                                    Object cached = composer.H();
                                    if (changed || cached == empty) {
                                        // The click action is rebuilt only when the
                                        // PointsViewModel instance changes.
                                        cached = new TaskDispatcher2(14, watcherSource);
                                        composer.d0(cached);
                                    }
                                    zR onClick = (zR) cached;
                                    composer.p(false);
                                    bi0.f(innerPadding, clientPoints, booleanValue, (NK0) onNavigate, onClick, composer, changedFlags & 0xe | 0xc00);
                                    composer.p(false);
                                }
                                composer.p(false);
                            }
                        } else {
                            composer.S(1374131623);
                            bi0.c(innerPadding, composer, changedFlags & 0xe);
                            composer.p(false);
                        }
                    }
                    return unitMarker;
                }
            case 4:
                {
                    Ss sheetScope = (Ss) obj;
                    uv composer = (uv) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(sheetScope, "$this$ModalBottomSheet");
                    if ((changedFlags & 0x11) == 16 && composer.x()) {
                        composer.N();
                    } else {
                        Na0 sheetModifier = gj0.H(androidx.compose.foundation.layout.c.b(companion, 1.0F));
                        float largeGap = 16;
                        Na0 paddedModifier = androidx.compose.foundation.layout.b.h(sheetModifier, 24, largeGap);
                        ol centerHorizontally = Vm.t;
                        Rs columnPolicy = Ps.a(Jf.c, centerHorizontally, composer, 48);
                        int keyHash = composer.P;
                        Im0 localMap = composer.m();
                        Na0 columnModifier = zY.U(composer, paddedModifier);
                        kv.b.getClass();
                        Hv nodeFactory = jv.b;
                        composer.W();
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.g0();
                        }
                        yj0.p(composer, jv.e, columnPolicy);
                        yj0.p(composer, jv.d, localMap);
                        W6 setKeyHash = jv.f;
                        if (composer.O || !Intrinsics.areEqual(composer.H(), keyHash)) {
                            MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
                        }
                        yj0.p(composer, jv.c, columnModifier);
                        XV icon = At0.r();
                        WM0 colorsLocal = Is.a_3;
                        long iconTint = ((Hs) composer.k(colorsLocal)).a_3;
                        PV.a(icon, null, androidx.compose.foundation.layout.c.i(companion, 44), iconTint, composer, 432, 0);
                        String title = HashUtils.stringAfterSpacer(companion, largeGap, composer, R.string.account_redeem_title, composer);
                        WM0 typographyLocal = c01.a_3;
                        oT0.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((b01) composer.k(typographyLocal)).h,
                                composer, 0, 0, 65534);
                        String subtitle = HashUtils.stringAfterSpacer(companion, 6, composer, R.string.account_redeem_subtitle, composer);
                        HT0 subtitleStyle = ((b01) composer.k(typographyLocal)).k;
                        oT0.b(subtitle, null, ((Hs) composer.k(colorsLocal)).s, 0L, null, null, 0L, null, new YR0(3), 0L, 0, false, 0, 0,
                                subtitleStyle, composer, 0, 0, 65018);
                        float sectionGap = 20;
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, sectionGap));
                        JM0 codeState = (JM0) onNavigate;
                        String code = (String) codeState.getValue();
                        uc0 redeemState = (uc0) stateFlow;
                        // The code field is enabled unless the redeem state is RedeemPending or
                        // SuccessResult. An error or idle state leaves it editable.
                        boolean enabled = !((RedeemState) redeemState.getValue() instanceof RedeemPending)
                                && !((RedeemState) redeemState.getValue() instanceof SuccessResult);
                        Uv uv = new Uv(2);
                        HT0 codeStyle = new HT0(0L, 0L, null, QP.g, 0L, 3, 0L, 16744415);
                        Na0 fieldModifier = androidx.compose.foundation.layout.c.b(companion, 1.0F);
                        composer.S(111794770);
                        RedeemViewModel redeemViewModel = (RedeemViewModel) model;
                        boolean changed = composer.i(redeemViewModel);
                        Object cachedChange = composer.H();
                        if (changed || cachedChange == empty) {
                            // The code-change adapter captures the view model and the valueFlow
                            // state. It is rebuilt only when the view model changes.
                            cachedChange = new LambdaAdapter(20, redeemViewModel, (uc0) valueFlow);
                            composer.d0(cachedChange);
                        }
                        BR onCodeChange = (BR) cachedChange;
                        composer.p(false);
                        Gi0.a(code, onCodeChange, fieldModifier, enabled, codeStyle, null, RedeemSingletons.placeholder, uv, null, null, true, 0, 0, null, null, composer,
                                12583296, 12582912, 8240976);
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, 12));
                        // bi0.j receives the current redeem state on every pass, placed between
                        // the field and the button.
                        bi0.j((RedeemState) redeemState.getValue(), composer, 0);
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, sectionGap));
                        // The button's enabled argument comes from this separate JM0, not from the
                        // field's enabled value computed above.
                        boolean booleanValue = (Boolean) ((JM0) callback).getValue();
                        Na0 buttonModifier = androidx.compose.foundation.layout.c.b(companion, 1.0F);
                        composer.S(111835559);
                        boolean actionChanged = composer.i(redeemViewModel) | composer.g(codeState);
                        Object cachedAction = composer.H();
                        if (actionChanged || cachedAction == empty) {
                            // The redeem action captures the view model and the code state. It is
                            // rebuilt when either one changes.
                            cachedAction = new DispatchTask(24, redeemViewModel, codeState);
                            composer.d0(cachedAction);
                        }
                        zR onRedeem = (zR) cachedAction;
                        composer.p(false);
                        At0.a(onRedeem, buttonModifier, booleanValue, null, null, null, null, null, qC.F(1765500594, new StateContent(4, redeemState), composer),
                                composer, 805306416, 504);
                        ci0.i(composer, androidx.compose.foundation.layout.c.c(companion, 8));
                        composer.p(true);
                    }
                    return unitMarker;
                }
            case 5:
                {
                    v30 itemScope = (v30) obj;
                    uv composer = (uv) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                    if ((changedFlags & 0x11) == 16 && composer.x()) {
                        composer.N();
                    } else {
                        composer.S(1370797425);
                        ServerListViewModel serverListViewModel = (ServerListViewModel) onNavigate;
                        // The select adapter is rebuilt when the view model or the select action
                        // changes.
                        boolean viewModelChanged = composer.i(serverListViewModel);
                        zR action = (zR) stateFlow;
                        boolean changed = viewModelChanged | composer.g(action);
                        Object cachedSelect = composer.H();
                        if (changed || cachedSelect == empty) {
                            cachedSelect = new LambdaAdapter(23, serverListViewModel, action);
                            composer.d0(cachedSelect);
                        }
                        BR onSelect = (BR) cachedSelect;
                        composer.p(false);
                        composer.S(1370804584);
                        CoroutineScope scope = (CoroutineScope) valueFlow;
                        boolean scopeChanged = composer.i(scope);
                        Object cachedExpand = composer.H();
                        // The expand adapter is checked only against the scope. The NK0 from
                        // callback is captured when it is built and is not part of the change
                        // check.
                        if (scopeChanged || cachedExpand == empty) {
                            cachedExpand = new LambdaAdapter(24, scope, (NK0) callback);
                            composer.d0(cachedExpand);
                        }
                        BR onExpand = (BR) cachedExpand;
                        composer.p(false);
                        // The country group comes straight from model, and both cached adapters
                        // are passed along with it.
                        ci0.c((CountryGroupUi) model, onSelect, onExpand, composer, 0);
                    }
                    return unitMarker;
                }
            default:
                {
                    v30 itemScope = (v30) obj;
                    uv composer = (uv) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                    if ((changedFlags & 0x11) == 16 && composer.x()) {
                        composer.N();
                    } else {
                        String title = Q21.I(R.string.tv_automatic_location, composer);
                        String subtitle = Q21.I(R.string.tv_automatic_location_subtitle, composer);
                        JM0 listState = (uc0) stateFlow;
                        // The toggle shows as on when manualSelection is false. For example, a
                        // state with manualSelection true shows it off.
                        boolean automatic = !((ServerListUiState) listState.getValue()).manualSelection;
                        // The row's modifier is tied to the DP stored in model, which the first
                        // constructor supplies as focus.
                        Na0 focusModifier = androidx.compose.ui.focus.a_2.a(companion, (DP) model);
                        composer.S(889661346);
                        boolean stateChanged = composer.g(listState);
                        ServerListViewModel serverListViewModel = (ServerListViewModel) onNavigate;
                        boolean viewModelChanged = stateChanged | composer.i(serverListViewModel);
                        zR action = (zR) callback;
                        boolean changed = viewModelChanged | composer.g(action);
                        Object cached = composer.H();
                        if (changed || cached == empty) {
                            // ConnectActionRequest captures the view model, the action and both
                            // states. The change check covers the list state, the view model and
                            // the action, but not the valueFlow state.
                            cached = new ConnectActionRequest(serverListViewModel, action, listState, (uc0) valueFlow, 8);
                            composer.d0(cached);
                        }
                        zR onClick = (zR) cached;
                        composer.p(false);
                        // The cached click action and the focus modifier are passed together with
                        // the automatic flag computed above.
                        AnimationAction.SettingsToggleRow(title, subtitle, null, automatic, true, false, null, onClick, focusModifier, composer, 24960, 96);
                    }
                    return unitMarker;
                }
        }
    }

    /** FunctionAdapter's default kind's composable: no file holds its body and nothing composes it; it emits nothing. */
    public static void render(ScreenModel model, Composer composer, int changed) {
    }
}
