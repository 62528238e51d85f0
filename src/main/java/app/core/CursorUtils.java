/*
 * Holds a set of unrelated static helpers in one abstract class. It has three screens built by
 * direct calls on a Composer: an account gate, a registration flow with its email-code step, and a
 * home screen. It also has pointer velocity sampling, path-quality sample recording, column
 * lookups on a RoomStatement, a Poly1305 tag, a small least-squares fit, a cached process-name
 * lookup, a lazily built phone icon and an APK install launcher. Each screen computes change bits
 * from its arguments and calls composer.N() instead of building when the masked bits match a fixed
 * pattern and composer.x() is true. Each screen reuses values from composer.H() unless a
 * dependency check is true, and ends by storing a restart object that holds its arguments. Several
 * helpers depend on others: poly1305Mac on load32 and storeUInt32, polyFitLeastSquares on dot, and
 * getColumnIndexOrThrow on getColumnIndex and columnIndexOf.
 */
package app.core;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.viewmodel.CreationExtras;

import a.Hu0;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.intent.pathquality.PathPicker;
import com.jalsavik.aegissole.core.intent.pathquality.PathPickerState;
import com.jalsavik.aegissole.core.intent.pathquality.PathPickerState$Challenger;
import com.jalsavik.aegissole.core.intent.pathquality.PathPickerState$Trial;
import com.jalsavik.aegissole.core.intent.pathquality.PathPickerTuning;
import com.jalsavik.aegissole.core.intent.pathquality.PathRole$Companion;
import com.jalsavik.aegissole.core.intent.pathquality.PathSample;
import com.jalsavik.aegissole.core.intent.pathquality.SessionPathLedger;
import com.jalsavik.aegissole.core.network.AccountStatus;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CursorUtils {
    /**
     * Cache for getPhoneIphoneIcon; it stays null until the first call builds the vector, and
     * later calls return the same instance.
     */
    public static ImageVector phoneIphoneIcon;
    /**
     * Cache for getProcessName. If the lookup produced no name it stays null, and because the
     * cache test is a null check, the next call tries again.
     */
    public static String processName;
    /**
     * Pid read by getProcessName on SDK levels below 28; 0 means it has not been read yet.
     */
    public static int processId;
    public static Boolean cachedFlag;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_MASK = 0;
    public static ImageVector extraIcon;

    /**
     * Shows AccountStatusScreen.content for the current AccountStatus of an
     * AccountStatusViewModel, or fallbackContent while that status is null. The view model comes
     * from the ViewModelStoreOwner that OwnerLookup.current returns. Two effect objects,
     * AccountStatusLoadEffect and AccountStatusRefreshEffect, are built from the view model. The
     * value of the State returned by FlowCollectKt.p picks the branch. The caller's changed value
     * is combined with this method's own check of onRetry, and the unmodified changed value goes
     * into the restart object at the end.
     */
    public static final void AccountGate(Clock3 onRetry, SpringConfig fallbackContent, Composer composer, int changed) {
        composer.U(685341388);
        // The low bits record onRetry: 4 when composer.i(onRetry) is true and 2 when it is false,
        // OR-ed with the caller's changed bits.
        int dirty = (composer.i(onRetry) ? 4 : 2) | changed;
        // 0x13 keeps bits 0, 1 and 4, and 18 is bits 1 and 4. So this path needs
        // composer.i(onRetry) false (bit 1), bit 4 supplied by the caller in changed, bit 0 clear
        // and composer.x() true. For example, changed = 16 with a false onRetry check gives dirty
        // = 18, which matches.
        if ((dirty & 0x13) == 18 && composer.x()) {
            composer.N();
        } else {
            Object empty = ComposeInternals.EMPTY;
            composer.T(1890788296);
            // A missing owner is a hard error; the view model cannot be created without one, so
            // the method throws rather than rendering.
            ViewModelStoreOwner owner = OwnerLookup.current(composer);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            Factory factory = OwnerKt.r(owner, composer);
            composer.T(1729797275);
            // Owners implementing HasDefaultViewModelProviderFactory supply their own creation
            // extras; every other owner gets CreationExtras.Empty.INSTANCE.
            CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            ViewModel created = ComposeUtils.t(AccountStatusViewModel.class, owner, null, factory, extras, composer);
            composer.p(false);
            composer.p(false);
            AccountStatusViewModel statusViewModel = (AccountStatusViewModel) created;
            State status = FlowCollectKt.p(statusViewModel.status, composer);
            UnitMarker unit = UnitMarker.INSTANCE;
            composer.S(-381647569);
            // The value from composer.H() is reused unless composer.i(statusViewModel) is true or
            // the value is still ComposeInternals.EMPTY. Only then is a new
            // AccountStatusLoadEffect built and passed to composer.d0. The refresh effect below
            // follows the same rule.
            boolean loadChanged = composer.i(statusViewModel);
            Object loadEffect = composer.H();
            if (loadChanged || loadEffect == empty) {
                loadEffect = new AccountStatusLoadEffect(statusViewModel, null);
                composer.d0(loadEffect);
            }
            Function2 loadBlock = (Function2) loadEffect;
            composer.p(false);
            ContextFactory.j(composer, loadBlock, unit);
            composer.S(-381646284);
            boolean refreshChanged = composer.i(statusViewModel);
            Object refreshEffect = composer.H();
            if (refreshChanged || refreshEffect == empty) {
                refreshEffect = new AccountStatusRefreshEffect(statusViewModel, null);
                composer.d0(refreshEffect);
            }
            Function2 refreshBlock = (Function2) refreshEffect;
            composer.p(false);
            ContextFactory.j(composer, refreshBlock, unit);
            // The status value is read once here and decides the branch for this pass.
            AccountStatus value = (AccountStatus) status.getValue();
            if (value != null) {
                composer.S(1053943687);
                composer.S(-381641233);
                boolean firstChanged = composer.i(statusViewModel);
                Object firstSlot = composer.H();
                if (firstChanged || firstSlot == empty) {
                    // IndexedCallback with index 16 depends only on the view model, so only
                    // composer.i(statusViewModel) or an empty slot rebuilds it.
                    firstSlot = new IndexedCallback(16, statusViewModel);
                    composer.d0(firstSlot);
                }
                Clock3 firstAction = (Clock3) firstSlot;
                composer.p(false);
                composer.S(-381639831);
                // (dirty & 0xe) == 4 isolates onRetry's bits and is true only when
                // composer.i(onRetry) returned true. So the PairedCallback that captures onRetry
                // is rebuilt whenever that check is true, not only when the view-model check is.
                boolean secondChanged = (dirty & 0xe) == 4 | composer.i(statusViewModel);
                Object secondSlot = composer.H();
                if (secondChanged || secondSlot == empty) {
                    secondSlot = new PairedCallback(21, statusViewModel, onRetry);
                    composer.d0(secondSlot);
                }
                Clock3 secondAction = (Clock3) secondSlot;
                composer.p(false);
                AccountStatusScreen.content(value, firstAction, secondAction, composer, 0);
                composer.p(false);
            } else {
                composer.S(1054159912);
                // A null status invokes fallbackContent with 6 as its changed argument; nothing
                // from the view model is passed to it.
                fallbackContent.invoke(composer, 6);
                composer.p(false);
            }
        }
        // When composer.r() returns a record, an IndexedRestart holding the original changed
        // value, onRetry and fallbackContent is stored in its d field. When it returns null,
        // nothing is stored.
        ScopeRecord scope = composer.r();
        if (scope != null) {
            scope.d = new IndexedRestart(changed, 10, onRetry, fallbackContent);
        }
    }

    /**
     * Renders the email-code step by passing an AuthRegisterContent, which captures every
     * argument, through RenderUtils.rememberCachedState into ScreenScaffold.b. Parameter i owns
     * the bit pair 3i+1 and 3i+2 of changed and dirty. The first ten parameters fit up to bit 29;
     * onUseOtp, the eleventh, would need bit 31 and beyond, so it is tracked in the separate
     * dirtyExtra. RegisterScreen calls this while its state's checkEmail is true.
     */
    public static final void RegisterVerificationScreen(String email, String verificationCode, String errorKey,
            boolean resendEnabled, int resendSeconds, boolean loading, Clock3 onBack, Function1 onCodeChange,
            Clock3 onResend, Clock3 onChangeEmail, Clock3 onUseOtp, Composer composer, int changed) {
        composer.U(-646941280);
        int changedFlag = 4;
        int dirty;
        // Each parameter is checked only when the caller left its pair at zero. The check sets the
        // higher bit (4 for email) when composer.g is true and the lower bit (2) otherwise. If
        // changed already holds email's bits, they are kept and composer.g(email) is not called.
        if ((changed & 6) == 0) {
            dirty = (composer.g(email) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(verificationCode) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(errorKey) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(resendEnabled) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.e(resendSeconds) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(loading) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.i(onBack) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.i(onCodeChange) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.i(onResend) ? 67108864 : 33554432;
        }
        // onChangeEmail is the tenth parameter, so its pair sits at bits 28 and 29 (268435456 and
        // 536870912).
        int dirtyAll = (0x30000000 & changed) == 0 ? dirty | (composer.i(onChangeEmail) ? 536870912 : 268435456) : dirty;
        // onUseOtp is always checked, whatever changed holds: dirtyExtra is 4 when
        // composer.i(onUseOtp) is true and 2 otherwise.
        int dirtyExtra = !composer.i(onUseOtp) ? 2 : changedFlag;
        // 306783378 is 0x12492492: bit 0 clear and the lower bit of each of the ten pairs set.
        // That holds when every check above returned false, or when the caller supplied that
        // pattern. It must also be true that onUseOtp's check returned false ((dirtyExtra & 3) ==
        // 2) and composer.x() is true.
        if ((dirtyAll & 0x12492493) == 306783378 && (dirtyExtra & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            ScreenScaffold.b(SizeKt.c, null,
                    RenderUtils.rememberCachedState(1779285878, new AuthRegisterContent(onBack, email, verificationCode,
                            onCodeChange, onChangeEmail, errorKey, resendEnabled, loading, resendSeconds, onResend,
                            onUseOtp), composer), composer, 3078);
        }
        // The restart object receives every argument plus the caller's changed value, not the
        // computed dirty bits.
        ScopeRecord scope = composer.r();
        if (scope != null) {
            scope.d = new VerificationScreenRestart(email, verificationCode, errorKey, resendEnabled, resendSeconds,
                    loading, onBack, onCodeChange, onResend, onChangeEmail, onUseOtp, changed);
        }
    }

    /**
     * Drives registration from the register state of a SearchController. It resolves the view
     * model and an AuthEventSource, derives a password-mismatch flag and whether the form may be
     * submitted, and wires callbacks to view-model methods. While checkEmail is true it shows
     * RegisterVerificationScreen. Otherwise it shows a scrolling form with email, password,
     * confirmation and invite fields, an animated error line, a legal-consent row and a continue
     * button. Focus moves from email to password to confirmation through two FocusTarget objects,
     * and the last two fields and the button share one submit action.
     */
    public static final void RegisterScreen(Clock3 onBack, Function1 onNavigate, SearchController viewModel,
            AuthEventSource eventSource, Composer composer, int changed) {
        composer.U(1605053963);
        // onBack takes bits 1-2 and onNavigate bits 4-5. 0x480 unconditionally sets bits 7 and 10,
        // the lower bits of the viewModel and eventSource pairs.
        int dirty = changed | (composer.i(onBack) ? 4 : 2) | (composer.i(onNavigate) ? 32 : 16) | 0x480;
        SearchController authViewModel;
        AuthEventSource events;
        // 0x493 keeps bits 0, 1, 4, 7 and 10, and 1170 is 0x492. Because 0x480 always supplies
        // bits 7 and 10, the test reduces to bit 0 clear, composer.i(onBack) false (bit 1),
        // composer.i(onNavigate) false (bit 4) and composer.x() true. On that path the arguments
        // are used as given.
        if ((dirty & 0x493) == 1170 && composer.x()) {
            composer.N();
            authViewModel = viewModel;
            events = eventSource;
        } else {
            composer.P();
            Object empty = ComposeInternals.EMPTY;
            int defaultsDirty;
            // When bit 0 of changed is set and composer.w() is false, the caller's viewModel and
            // eventSource are kept. Otherwise both are replaced by instances looked up below, so
            // the two arguments are only used on this path and the skip path.
            if ((changed & 1) != 0 && !composer.w()) {
                composer.N();
                events = eventSource;
                defaultsDirty = dirty & ~0x1f80;
                authViewModel = viewModel;
            } else {
                // SearchController is obtained from the current ViewModelStoreOwner, with the
                // owner's default creation extras when it offers them; a missing owner throws.
                composer.T(1890788296);
                ViewModelStoreOwner owner = OwnerLookup.current(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                Factory factory = OwnerKt.r(owner, composer);
                composer.T(1729797275);
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                ViewModel created = ComposeUtils.t(SearchController.class, owner, null, factory, extras, composer);
                composer.p(false);
                composer.p(false);
                authViewModel = (SearchController) created;
                // The owner is looked up a second time for AuthHostViewModel, and only its events
                // field is kept as the event source.
                composer.T(1890788296);
                ViewModelStoreOwner hostOwner = OwnerLookup.current(composer);
                if (hostOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                Factory hostFactory = OwnerKt.r(hostOwner, composer);
                composer.T(1729797275);
                CreationExtras hostExtras = hostOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) hostOwner).getDefaultViewModelCreationExtras()
                        : CreationExtras.Empty.INSTANCE;
                ViewModel hostCreated = ComposeUtils.t(AuthHostViewModel.class, hostOwner, null, hostFactory,
                        hostExtras, composer);
                composer.p(false);
                composer.p(false);
                events = ((AuthHostViewModel) hostCreated).events;
                // ~0x1f80 clears bits 7 to 12, the viewModel and eventSource pairs. This leaves
                // only the onBack and onNavigate bits for the later tests on defaultsDirty.
                defaultsDirty = dirty & ~0x1f80;
            }
            composer.q();
            composer.S(1785963301);
            // AuthEventEffect is rebuilt when composer.i(events) is true or the slot is still
            // ComposeInternals.EMPTY. It is then given to ContextFactory.j together with events.
            boolean eventsChanged = composer.i(events);
            Object eventEffect = composer.H();
            if (eventsChanged || eventEffect == empty) {
                eventEffect = new AuthEventEffect(events, null);
                composer.d0(eventEffect);
            }
            Function2 eventBlock = (Function2) eventEffect;
            composer.p(false);
            ContextFactory.j(composer, eventBlock, events);
            CollectedState uiState = FlowCollectKt.p(authViewModel.registerFlow, composer);
            // The CoroutineScope from ContextFactory.B is stored once, when the slot is
            // ComposeInternals.EMPTY, and reused afterwards; no dependency check replaces it.
            Object scopeSlot = composer.H();
            if (scopeSlot == empty) {
                scopeSlot = ContextFactory.B(composer);
                composer.d0(scopeSlot);
            }
            CoroutineScope coroutineScope = (CoroutineScope) scopeSlot;
            // keyboard and focusManager feed the submit action and the link handler; uiHost is the
            // Context later captured by RegistrationResultEffect.
            KeyboardController keyboard = (KeyboardController) composer.k(Locals.p);
            FocusManager focusManager = (FocusManager) composer.k(Locals.i);
            Context uiHost = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            composer.S(1785980518);
            // Each FocusTarget is created once. The email field's next action targets
            // passwordFocus, and the password field's next action targets confirmFocus.
            Object passwordFocusSlot = composer.H();
            if (passwordFocusSlot == empty) {
                passwordFocusSlot = new FocusTarget();
                composer.d0(passwordFocusSlot);
            }
            FocusTarget passwordFocus = (FocusTarget) passwordFocusSlot;
            Object confirmFocusSlot = InlineHelpers.j(1785982214, composer, false);
            if (confirmFocusSlot == empty) {
                confirmFocusSlot = new FocusTarget();
                composer.d0(confirmFocusSlot);
            }
            FocusTarget confirmFocus = (FocusTarget) confirmFocusSlot;
            composer.p(false);
            int mismatch;
            // The flag is set only once something is typed into the confirmation. Password
            // "secret12" with confirm "" gives 0, with "secret1" gives 1, and with "secret12"
            // gives 0. It is an int used as a boolean.
            if (((RegisterUiState) uiState.getValue()).confirm.length() > 0
                    && !((RegisterUiState) uiState.getValue()).password.equals(((RegisterUiState) uiState.getValue()).confirm)) {
                mismatch = 1;
            } else {
                mismatch = 0;
            }
            boolean canSubmit;
            // Submitting needs a non-blank email, a password of at least 8 characters, a non-blank
            // confirmation with no mismatch, and legalAccepted. A 7-character password such as
            // "abcdefg" makes canSubmit false even when everything else holds.
            if (!StringsKt.isBlank(((RegisterUiState) uiState.getValue()).email)
                    && ((RegisterUiState) uiState.getValue()).password.length() >= 8
                    && !StringsKt.isBlank(((RegisterUiState) uiState.getValue()).confirm) && mismatch == 0
                    && ((RegisterUiState) uiState.getValue()).legalAccepted) {
                canSubmit = true;
            } else {
                canSubmit = false;
            }
            composer.S(1785998191);
            // RegisterSubmitAction captures canSubmit as a value. It is therefore rebuilt whenever
            // canSubmit or any of the other checked inputs reports true; reusing an older instance
            // would keep the older canSubmit.
            boolean submitChanged = composer.g(keyboard) | composer.i(focusManager) | composer.h(canSubmit)
                    | composer.g(uiState) | composer.i(coroutineScope) | composer.i(authViewModel);
            Object submitSlot = composer.H();
            if (submitChanged || submitSlot == empty) {
                submitSlot = new RegisterSubmitAction(keyboard, focusManager, canSubmit, coroutineScope, uiState,
                        authViewModel);
                composer.d0(submitSlot);
            }
            Clock3 onSubmit = (Clock3) submitSlot;
            composer.p(false);
            // A local mismatch takes priority: "passwords_mismatch" replaces the state's own
            // errorKey for as long as the two passwords differ.
            String errorKey = mismatch != 0 ? "passwords_mismatch" : ((RegisterUiState) uiState.getValue()).errorKey;
            Boolean awaiting = ((RegisterUiState) uiState.getValue()).checkEmail;
            Long codeSentAt = ((RegisterUiState) uiState.getValue()).resendCooldownDeadlineMs;
            composer.S(1786009192);
            // VerificationTimerEffect is rebuilt when the uiState or authViewModel check is true.
            // It is given to ContextFactory.k together with checkEmail and
            // resendCooldownDeadlineMs.
            boolean timerChanged = composer.g(uiState) | composer.i(authViewModel);
            Object timerSlot = composer.H();
            if (timerChanged || timerSlot == empty) {
                timerSlot = new VerificationTimerEffect(authViewModel, uiState, null);
                composer.d0(timerSlot);
            }
            Function2 timerBlock = (Function2) timerSlot;
            composer.p(false);
            ContextFactory.k(awaiting, codeSentAt, timerBlock, composer);
            Boolean awaitingResult = ((RegisterUiState) uiState.getValue()).checkEmail;
            Long registeredAt = ((RegisterUiState) uiState.getValue()).verificationPollDeadlineMs;
            composer.S(1786017435);
            // RegistrationResultEffect also captures uiHost. It is given to ContextFactory.l with
            // checkEmail, verificationPollDeadlineMs and that Context.
            boolean resultChanged = composer.g(uiState) | composer.i(uiHost) | composer.i(authViewModel);
            Object resultSlot = composer.H();
            if (resultChanged || resultSlot == empty) {
                resultSlot = new RegistrationResultEffect(uiHost, uiState, authViewModel, null);
                composer.d0(resultSlot);
            }
            Function2 resultBlock = (Function2) resultSlot;
            composer.p(false);
            ContextFactory.l(awaitingResult, registeredAt, uiHost, resultBlock, composer);
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            FillElement fillMaxSize = SizeKt.c;
            long backgroundColor = ThemeColors.screenBackground(composer);
            RectShape rectangle = RectShape.INSTANCE;
            UiModifier boxModifier = InsetModifiers.D(BackgroundKt.b(fillMaxSize, backgroundColor, rectangle));
            LayoutPolicy boxPolicy = BoxLayout.d(Alignments.g, false);
            // Each layout node here follows one order. It reads composer.P as the key hash and
            // composer.m() as the locals, materializes the modifier and calls composer.W(). It
            // then creates the node through nodeFactory when composer.O is true, or calls
            // composer.g0() otherwise. Finally it sets policy, locals, key hash and modifier,
            // writing the key hash only when composer.O is true or composer.H() differs from it.
            int boxKeyHash = composer.P;
            LocalMap boxLocals = composer.m();
            UiModifier boxMaterialized = OwnerKt.U(composer, boxModifier);
            NodeFactoryMethod nodeFactory = NodeSetters.b;
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            NodeSetter setPolicy = NodeSetters.e;
            ComposeUtils.p(composer, setPolicy, boxPolicy);
            NodeSetter setLocals = NodeSetters.d;
            ComposeUtils.p(composer, setLocals, boxLocals);
            KeyHashSetter setKeyHash = NodeSetters.f;
            if (composer.O || !Intrinsics.areEqual(composer.H(), boxKeyHash)) {
                GroupKeys.u(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeSetters.c;
            ComposeUtils.p(composer, setModifier, boxMaterialized);
            composer.S(772449173);
            composer.S(-1222014625);
            // The code-entry step replaces the whole form while checkEmail is true; its values
            // come straight from the same register state.
            if (((RegisterUiState) uiState.getValue()).checkEmail) {
                String email = ((RegisterUiState) uiState.getValue()).email;
                String verificationCode = ((RegisterUiState) uiState.getValue()).verificationCode;
                String stateErrorKey = ((RegisterUiState) uiState.getValue()).errorKey;
                boolean resendEnabled = ((RegisterUiState) uiState.getValue()).resendSucceeded;
                int resendSeconds = ((RegisterUiState) uiState.getValue()).resendCooldownSeconds;
                boolean loading;
                // The code screen shows loading while either loading or checkingVerification is
                // true in the state.
                if (!((RegisterUiState) uiState.getValue()).loading && !((RegisterUiState) uiState.getValue()).checkingVerification) {
                    loading = false;
                } else {
                    loading = true;
                }
                composer.S(-1222002355);
                boolean codeChanged = composer.i(authViewModel);
                Object codeSlot = composer.H();
                if (codeChanged || codeSlot == empty) {
                    // Each view-model method is wrapped in a BoundMethodRef that names the method
                    // and its JVM signature. The reference is rebuilt only when
                    // composer.i(authViewModel) is true or the slot is empty.
                    codeSlot = new BoundMethodRef(1, authViewModel, SearchController.class, "onRegisterVerificationCode",
                            "onRegisterVerificationCode(Ljava/lang/String;)V", 0, 14);
                    composer.d0(codeSlot);
                }
                FunctionRef codeRef = (FunctionRef) codeSlot;
                composer.p(false);
                Function1 onCodeChange = (Function1) codeRef;
                composer.S(-1222000088);
                boolean resendChanged = composer.g(uiState) | composer.i(coroutineScope) | composer.i(authViewModel);
                Object resendSlot = composer.H();
                if (resendChanged || resendSlot == empty) {
                    // One VerificationAction class serves three buttons, told apart by its last
                    // argument: 0 is passed as onResend, 1 as onChangeEmail and 2 as onUseOtp.
                    resendSlot = new VerificationAction(coroutineScope, uiState, authViewModel, 0);
                    composer.d0(resendSlot);
                }
                Clock3 onResend = (Clock3) resendSlot;
                composer.p(false);
                composer.S(-1221992936);
                boolean changeEmailChanged = composer.g(uiState) | composer.i(coroutineScope) | composer.i(authViewModel);
                Object changeEmailSlot = composer.H();
                if (changeEmailChanged || changeEmailSlot == empty) {
                    changeEmailSlot = new VerificationAction(coroutineScope, uiState, authViewModel, 1);
                    composer.d0(changeEmailSlot);
                }
                Clock3 onChangeEmail = (Clock3) changeEmailSlot;
                composer.p(false);
                composer.S(-1221983115);
                boolean otpChanged = composer.g(uiState) | composer.i(coroutineScope) | composer.i(authViewModel);
                Object otpSlot = composer.H();
                if (otpChanged || otpSlot == empty) {
                    otpSlot = new VerificationAction(coroutineScope, uiState, authViewModel, 2);
                    composer.d0(otpSlot);
                }
                Clock3 onUseOtp = (Clock3) otpSlot;
                composer.p(false);
                // Shift binds tighter than &, so the last argument is (defaultsDirty << 18) &
                // 0x380000. This moves onBack's bits 1-3 to bits 19-21, the pair of onBack as
                // seventh parameter of RegisterVerificationScreen, and zeroes every other pair so
                // that method checks those itself. For example, defaultsDirty = 4 gives 0x100000.
                RegisterVerificationScreen(email, verificationCode, stateErrorKey, resendEnabled, resendSeconds,
                        loading, onBack, onCodeChange, onResend, onChangeEmail, onUseOtp, composer,
                        0x380000 & defaultsDirty << 18);
                composer.p(false);
                composer.p(false);
            } else {
                composer.p(false);
                Object top = Arrangements.c;
                HorizontalAlignment start = Alignments.s;
                ColumnPolicy outerPolicy = ColumnLayout.a(top, start, composer, 0);
                int outerKeyHash = composer.P;
                State state = uiState;
                LocalMap outerLocals = composer.m();
                UiModifier outerMaterialized = OwnerKt.U(composer, fillMaxSize);
                composer.W();
                if (composer.O) {
                    composer.l(nodeFactory);
                } else {
                    composer.g0();
                }
                ComposeUtils.p(composer, setPolicy, outerPolicy);
                ComposeUtils.p(composer, setLocals, outerLocals);
                if (composer.O || !Intrinsics.areEqual(composer.H(), outerKeyHash)) {
                    GroupKeys.u(outerKeyHash, composer, outerKeyHash, setKeyHash);
                }
                ComposeUtils.p(composer, setModifier, outerMaterialized);
                UiModifier scrollModifier = ScrollSupport.H(ColumnWeight.a(1.0F), ScrollSupport.B(composer));
                ColumnPolicy scrollPolicy = ColumnLayout.a(top, start, composer, 0);
                int scrollKeyHash = composer.P;
                LocalMap scrollLocals = composer.m();
                UiModifier scrollMaterialized = OwnerKt.U(composer, scrollModifier);
                composer.W();
                if (composer.O) {
                    composer.l(nodeFactory);
                } else {
                    composer.g0();
                }
                ComposeUtils.p(composer, setPolicy, scrollPolicy);
                ComposeUtils.p(composer, setLocals, scrollLocals);
                if (composer.O || !Intrinsics.areEqual(composer.H(), scrollKeyHash)) {
                    GroupKeys.u(scrollKeyHash, composer, scrollKeyHash, setKeyHash);
                }
                ComposeUtils.p(composer, setModifier, scrollMaterialized);
                // The header row spans the full width and is padded with ThemeColors.spacing and
                // 6; the same horizontal spacing is reused for the title, fields and footer below.
                UiModifier headerWidth = SizeKt.b(modifier, 1.0F);
                float horizontalPadding = ThemeColors.spacing;
                float verticalPadding = 6;
                UiModifier headerModifier = PaddingKt.h(headerWidth, horizontalPadding, verticalPadding);
                RowPolicy headerPolicy = RowLayout.a(Arrangements.a, Alignments.p, composer, 0);
                int headerKeyHash = composer.P;
                LocalMap headerLocals = composer.m();
                UiModifier headerMaterialized = OwnerKt.U(composer, headerModifier);
                composer.W();
                if (composer.O) {
                    composer.l(nodeFactory);
                } else {
                    composer.g0();
                }
                ComposeUtils.p(composer, setPolicy, headerPolicy);
                ComposeUtils.p(composer, setLocals, headerLocals);
                if (composer.O || !Intrinsics.areEqual(composer.H(), headerKeyHash)) {
                    GroupKeys.u(headerKeyHash, composer, headerKeyHash, setKeyHash);
                }
                ComposeUtils.p(composer, setModifier, headerMaterialized);
                // defaultsDirty & 0xe passes only onBack's bits, which is where CloseButton
                // expects its first parameter.
                AuthScreens.CloseButton(onBack, null, composer, defaultsDirty & 0xe);
                composer.p(true);
                Spacers.i(composer, SizeKt.c(modifier, 18));
                BoxLayout.a(BackgroundKt.b(SizeKt.c(SizeKt.m(PaddingKt.i(modifier,
                        horizontalPadding, 0.0F, 2), 96), 3), ThemeColors.accent(composer), Shapes.circle), composer, 0);
                AuthScreens.AuthTitle(LayoutHelpers.spaceThenString(modifier, 16, composer, R.string.auth_register_email_title, composer),
                        PaddingKt.i(modifier, horizontalPadding, 0.0F, 2), false, composer, 48, 4);
                AuthScreens.AuthSubtitle(LayoutHelpers.spaceThenString(modifier, 12, composer, R.string.auth_register_email_subtitle, composer),
                        PaddingKt.i(modifier, horizontalPadding, 0.0F, 2), composer, 48);
                Spacers.i(composer, SizeKt.c(modifier, 26));
                float fieldSpacing = ThemeColors.fieldSpacing;
                SpacedArrangement fieldArrangement = new SpacedArrangement(fieldSpacing);
                UiModifier fieldsModifier = PaddingKt.i(modifier, horizontalPadding, 0.0F, 2);
                ColumnPolicy fieldsPolicy = ColumnLayout.a(fieldArrangement, start, composer, 6);
                int fieldsKeyHash = composer.P;
                LocalMap fieldsLocals = composer.m();
                UiModifier fieldsMaterialized = OwnerKt.U(composer, fieldsModifier);
                composer.W();
                if (composer.O) {
                    composer.l(nodeFactory);
                } else {
                    composer.g0();
                }
                ComposeUtils.p(composer, setPolicy, fieldsPolicy);
                ComposeUtils.p(composer, setLocals, fieldsLocals);
                if (composer.O || !Intrinsics.areEqual(composer.H(), fieldsKeyHash)) {
                    GroupKeys.u(fieldsKeyHash, composer, fieldsKeyHash, setKeyHash);
                }
                ComposeUtils.p(composer, setModifier, fieldsMaterialized);
                // Labels are read from string resources on each pass, while the field values come
                // from the latest register state.
                String emailLabel = StringResources.stringResource(R.string.auth_email, composer);
                String email = ((RegisterUiState) state.getValue()).email;
                composer.S(-681254209);
                boolean emailChanged = composer.i(authViewModel);
                Object emailSlot = composer.H();
                if (emailChanged || emailSlot == empty) {
                    emailSlot = new BoundMethodRef(1, authViewModel, SearchController.class, "onRegisterEmail",
                            "onRegisterEmail(Ljava/lang/String;)V", 0, 15);
                    composer.d0(emailSlot);
                }
                FunctionRef emailRef = (FunctionRef) emailSlot;
                composer.p(false);
                Function1 onEmailChange = (Function1) emailRef;
                composer.S(-681248539);
                Object emailNextSlot = composer.H();
                if (emailNextSlot == empty) {
                    // FocusAction index 0 is paired with passwordFocus and index 1 with
                    // confirmFocus. Both are created once because the focus targets they capture
                    // are never replaced.
                    emailNextSlot = new FocusAction(passwordFocus, 0);
                    composer.d0(emailNextSlot);
                }
                Clock3 onEmailNext = (Clock3) emailNextSlot;
                composer.p(false);
                AuthScreens.AuthTextField(emailLabel, email, onEmailChange, null, null, 6, 6, false, false, null, null,
                        onEmailNext, composer, 1769472, 48, 1944);
                String passwordLabel = StringResources.stringResource(R.string.auth_register_password_label, composer);
                String password = ((RegisterUiState) state.getValue()).password;
                composer.S(-681240254);
                boolean passwordChanged = composer.i(authViewModel);
                Object passwordSlot = composer.H();
                if (passwordChanged || passwordSlot == empty) {
                    passwordSlot = new BoundMethodRef(1, authViewModel, SearchController.class, "onRegisterPassword",
                            "onRegisterPassword(Ljava/lang/String;)V", 0, 16);
                    composer.d0(passwordSlot);
                }
                FunctionRef passwordRef = (FunctionRef) passwordSlot;
                composer.p(false);
                Function1 onPasswordChange = (Function1) passwordRef;
                String passwordHint = StringResources.stringResource(R.string.auth_register_password_min, composer);
                composer.S(-681228380);
                Object passwordNextSlot = composer.H();
                if (passwordNextSlot == empty) {
                    passwordNextSlot = new FocusAction(confirmFocus, 1);
                    composer.d0(passwordNextSlot);
                }
                Clock3 onPasswordNext = (Clock3) passwordNextSlot;
                composer.p(false);
                // Only the password field gets the hint string and the passwordFocus target; the
                // confirmation field below is tied to confirmFocus.
                AuthScreens.AuthTextField(passwordLabel, password, onPasswordChange, null, passwordHint, 7, 6, true, false,
                        passwordFocus, null, onPasswordNext, composer, 819658752, 48, 1288);
                String confirmLabel = StringResources.stringResource(R.string.auth_confirm_password, composer);
                String confirmPassword = ((RegisterUiState) state.getValue()).confirm;
                composer.S(-681220383);
                boolean confirmChanged = composer.i(authViewModel);
                Object confirmSlot = composer.H();
                if (confirmChanged || confirmSlot == empty) {
                    confirmSlot = new BoundMethodRef(1, authViewModel, SearchController.class, "onRegisterConfirm",
                            "onRegisterConfirm(Ljava/lang/String;)V", 0, 17);
                    composer.d0(confirmSlot);
                }
                FunctionRef confirmRef = (FunctionRef) confirmSlot;
                composer.p(false);
                // The confirmation and invite fields both take onSubmit as their final action, so
                // finishing either one runs the same RegisterSubmitAction as the continue button.
                AuthScreens.AuthTextField(confirmLabel, confirmPassword, (Function1) confirmRef, null, null, 7, 2, true,
                        false, confirmFocus, null, onSubmit, composer, 819658752, 0, 1304);
                String inviteLabel = StringResources.stringResource(R.string.invite_register_label, composer);
                String inviteCode = ((RegisterUiState) state.getValue()).inviteCode;
                composer.S(-681197724);
                boolean inviteChanged = composer.i(authViewModel);
                Object inviteSlot = composer.H();
                if (inviteChanged || inviteSlot == empty) {
                    inviteSlot = new BoundMethodRef(1, authViewModel, SearchController.class, "onRegisterInviteCode",
                            "onRegisterInviteCode(Ljava/lang/String;)V", 0, 18);
                    composer.d0(inviteSlot);
                }
                FunctionRef inviteRef = (FunctionRef) inviteSlot;
                composer.p(false);
                AuthScreens.AuthTextField(inviteLabel, inviteCode, (Function1) inviteRef, null, null, 0, 7, false,
                        false, null, null, onSubmit, composer, 1572864, 0, 1976);
                composer.p(true);
                // errorKey is the local value, so the error line also appears for a password
                // mismatch while the state holds no key. IndexedTextContent receives that same
                // key.
                boolean showError = errorKey != null;
                AnimatedVisibilityKt.b(showError, null, EnterExitTransitions.defaultEnter(null, 3), EnterExitTransitions.defaultExit(null, 3), null,
                        RenderUtils.rememberCachedState(-1640194431, new IndexedTextContent(errorKey, 1), composer),
                        composer, 1600518);
                Spacers.i(composer, SizeKt.c(modifier, 24));
                composer.p(true);
                // The footer column sits after the scrolling column, drawn on the screen
                // background and topped by a 1-unit full-width divider.
                UiModifier footerModifier = BackgroundKt.b(modifier, ThemeColors.screenBackground(composer), rectangle);
                ColumnPolicy footerPolicy = ColumnLayout.a(top, start, composer, 0);
                int footerKeyHash = composer.P;
                LocalMap footerLocals = composer.m();
                UiModifier footerMaterialized = OwnerKt.U(composer, footerModifier);
                composer.W();
                if (composer.O) {
                    composer.l(nodeFactory);
                } else {
                    composer.g0();
                }
                ComposeUtils.p(composer, setPolicy, footerPolicy);
                ComposeUtils.p(composer, setLocals, footerLocals);
                if (composer.O || !Intrinsics.areEqual(composer.H(), footerKeyHash)) {
                    GroupKeys.u(footerKeyHash, composer, footerKeyHash, setKeyHash);
                }
                ComposeUtils.p(composer, setModifier, footerMaterialized);
                BoxLayout.a(BackgroundKt.b(SizeKt.c(SizeKt.b(modifier,
                        1.0F), 1), ThemeColors.divider(composer), rectangle), composer, 0);
                boolean legalAccepted = ((RegisterUiState) state.getValue()).legalAccepted;
                composer.S(-906090612);
                boolean legalChanged = composer.i(authViewModel);
                Object legalSlot = composer.H();
                if (legalChanged || legalSlot == empty) {
                    legalSlot = new BoundActionRef(0, authViewModel, SearchController.class, "toggleRegisterLegalAccepted",
                            "toggleRegisterLegalAccepted()V", 0, 28);
                    composer.d0(legalSlot);
                }
                FunctionRef legalRef = (FunctionRef) legalSlot;
                composer.p(false);
                Clock3 onToggleLegal = (Clock3) legalRef;
                composer.S(-906088055);
                // (defaultsDirty & 0x70) == 32 is true only when composer.i(onNavigate) returned
                // true. The link handler capturing onNavigate is rebuilt then, or when
                // composer.i(focusManager) is true.
                boolean linkChanged = composer.i(focusManager) | (defaultsDirty & 0x70) == 32;
                Object linkSlot = composer.H();
                if (linkChanged || linkSlot == empty) {
                    linkSlot = new PairedAction(21, focusManager, onNavigate);
                    composer.d0(linkSlot);
                }
                Function1 onLinkClick = (Function1) linkSlot;
                composer.p(false);
                AuthScreens.LegalConsent(legalAccepted, onToggleLegal, onLinkClick,
                        PaddingKt.j(modifier, horizontalPadding - 13, verticalPadding, horizontalPadding, 0.0F, 8),
                        composer, 0);
                String continueLabel = LayoutHelpers.spaceThenString(modifier, 10, composer, R.string.auth_register_continue, composer);
                boolean submitting = ((RegisterUiState) state.getValue()).loading;
                // The continue button is enabled by canSubmit and shows the state's loading flag;
                // its action is the shared onSubmit.
                AuthScreens.ActionButton(continueLabel, onSubmit, PaddingKt.i(modifier, horizontalPadding, 0.0F, 2), canSubmit,
                        submitting, composer, 384, 0);
                Spacers.i(composer, SizeKt.c(modifier, 8));
                composer.p(true);
                composer.p(true);
                composer.p(false);
            }
            composer.p(true);
        }
        // The restart object records the resolved authViewModel and events instead of the
        // viewModel and eventSource arguments, together with the caller's changed value.
        ScopeRecord scope = composer.r();
        if (scope != null) {
            scope.d = new IndexedRestartScope(onBack, onNavigate, authViewModel, events, changed, 1);
        }
    }

    /**
     * Builds the home screen from a HomeUiState. It shows a header with a title and a settings
     * button, the brand image, the connection status and location mode, and a main
     * connect-or-disconnect button. Below that come a row with node-choice and refresh buttons, an
     * optional reset button, an optional banner button and an optional error line. The shown
     * server, its name and a residential country label are worked out before any layout starts.
     * Each of the nine parameters owns a bit pair, and callbacks have their pair shifted down to
     * the first position when passed to HomeButtons.b.
     */
    public static final void HomeScreen(HomeUiState uiState, boolean busy, Clock3 onConnectClicked,
            Clock3 onDisconnectClicked, Clock3 onChooseNode, Clock3 onResetToSmart, Clock3 onNavigateToSettings,
            Clock3 onBannerClicked, Clock3 onRefresh, Composer composer, int changed) {
        composer.U(937444951);
        int dirty;
        // A parameter is checked only when the caller left its pair clear. uiState uses 4 for a
        // true composer.i result and 2 for false, busy uses 32 and 16, and so on up to onRefresh
        // at 67108864 and 33554432.
        if ((changed & 6) == 0) {
            dirty = (composer.i(uiState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(busy) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.i(onConnectClicked) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.i(onDisconnectClicked) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.i(onChooseNode) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.i(onResetToSmart) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.i(onNavigateToSettings) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.i(onBannerClicked) ? 8388608 : 4194304;
        }
        int dirtyAll = (0x6000000 & changed) == 0 ? dirty | (composer.i(onRefresh) ? 67108864 : 33554432) : dirty;
        // 38347922 is 0x2492492: bit 0 clear and the lower bit of all nine pairs set, meaning
        // every check returned false or the caller supplied those bits. With composer.x() true,
        // composer.N() is called instead of building the screen.
        if ((dirtyAll & 0x2492493) == 38347922 && composer.x()) {
            composer.N();
        } else {
            ConnectionState connection = uiState.connection;
            boolean connected = connection.isConnected();
            // The external busy flag is combined with the connection's own busy state; either one
            // disables both the main and the refresh buttons.
            boolean inProgress = connection.isBusy() || busy;
            composer.S(-872160118);
            Object focusSlot = composer.H();
            Object empty = ComposeInternals.EMPTY;
            if (focusSlot == empty) {
                focusSlot = new FocusTarget();
                composer.d0(focusSlot);
            }
            // connectFocus is created once and is both attached to the main button and handed to
            // HomeFocusEffect.
            FocusTarget connectFocus = (FocusTarget) focusSlot;
            composer.p(false);
            ServerConfig selectedServer = uiState.effectivePickServer;
            ServerConfig server;
            // While connected, the connected server is shown when present; otherwise the picked server is
            // used.
            if (!connected || (server = uiState.connectedServer) == null) {
                server = selectedServer;
            }
            boolean residential;
            // The residential label applies only while connected to a server marked residential.
            if (connected && server != null && server.isResidential) {
                residential = true;
            } else {
                residential = false;
            }
            composer.S(-872150003);
            // countryLabel stays empty unless the residential rule holds.
            String countryLabel = "";
            if (residential) {
                String countryCode;
                if (server != null) {
                    countryCode = server.countryCode;
                } else {
                    countryCode = null;
                }
                // A missing country code becomes empty. "CN" in any case gets its own string, and
                // other codes go through PlaceNames.localizeCountryForUser.
                if (countryCode == null) {
                    countryCode = "";
                }
                composer.S(-1527229758);
                if (countryCode.equalsIgnoreCase("CN")) {
                    countryLabel = StringResources.stringResource(R.string.residential_country_china_mainland, composer);
                    composer.p(false);
                } else {
                    // An empty code, from a server without countryCode, is also passed to
                    // localizeCountryForUser.
                    countryLabel = PlaceNames.localizeCountryForUser("", countryCode);
                    composer.p(false);
                }
            }
            composer.p(false);
            // Name precedence is the connected name (only while connected), then serverName, then a label
            // built from the server, then null.
            String serverName = uiState.serverName;
            if (connected) {
                String connectedName = uiState.connectedServerLabel;
                if (connectedName != null) {
                    serverName = connectedName;
                }
            }
            if (serverName == null) {
                if (server != null) {
                    serverName = PlaceNames.serverLocation(server, PlaceNames.currentLocale());
                } else {
                    serverName = null;
                }
            }
            UnitMarker unit = UnitMarker.INSTANCE;
            composer.S(-872137908);
            Object focusEffect = composer.H();
            if (focusEffect == empty) {
                // HomeFocusEffect is stored once and given to ContextFactory.j with
                // UnitMarker.INSTANCE. It has no dependency check, so later passes reuse the first
                // instance.
                focusEffect = new HomeFocusEffect(connectFocus, null);
                composer.d0(focusEffect);
            }
            Function2 focusBlock = (Function2) focusEffect;
            composer.p(false);
            ContextFactory.j(composer, focusBlock, unit);
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier background = BackgroundKt.b(SizeKt.c, HomeTheme.F(composer).p, RectShape.INSTANCE);
            float buttonHeight = 48;
            UiModifier screenModifier = PaddingKt.h(background, buttonHeight, 28);
            HorizontalAlignment centerHorizontally = Alignments.t;
            HorizontalArrangement startArrangement = Arrangements.a;
            // The screen column centers its children horizontally and spaces them 16 apart; the
            // weighted spacers inside it share the free height.
            ColumnPolicy screenPolicy = ColumnLayout.a(new SpacedArrangement(16), centerHorizontally, composer, 54);
            int screenKeyHash = composer.P;
            LocalMap screenLocals = composer.m();
            UiModifier screenMaterialized = OwnerKt.U(composer, screenModifier);
            NodeFactoryMethod nodeFactory = NodeSetters.b;
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            NodeSetter setPolicy = NodeSetters.e;
            ComposeUtils.p(composer, setPolicy, screenPolicy);
            NodeSetter setLocals = NodeSetters.d;
            ComposeUtils.p(composer, setLocals, screenLocals);
            KeyHashSetter setKeyHash = NodeSetters.f;
            if (composer.O || !Intrinsics.areEqual(composer.H(), screenKeyHash)) {
                GroupKeys.u(screenKeyHash, composer, screenKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeSetters.c;
            ComposeUtils.p(composer, setModifier, screenMaterialized);
            UiModifier headerModifier = SizeKt.b(modifier, 1.0F);
            VerticalAlignment centerVertically = Alignments.q;
            RowPolicy headerPolicy = RowLayout.a(Arrangements.a, centerVertically, composer, 48);
            int headerKeyHash = composer.P;
            LocalMap headerLocals = composer.m();
            UiModifier headerMaterialized = OwnerKt.U(composer, headerModifier);
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            ComposeUtils.p(composer, setPolicy, headerPolicy);
            ComposeUtils.p(composer, setLocals, headerLocals);
            if (composer.O || !Intrinsics.areEqual(composer.H(), headerKeyHash)) {
                GroupKeys.u(headerKeyHash, composer, headerKeyHash, setKeyHash);
            }
            ComposeUtils.p(composer, setModifier, headerMaterialized);
            TextStyleSpec titleStyle = TextStyleSpec.a(HomeTheme.G(composer).d, 0L, TextUnits.r(19), null, null, 0L, 0L,
                    null, 16777213);
            FontWeights titleWeight = FontWeights.bold;
            TextComponents.b("Skyrow", null, HomeTheme.F(composer).q, 0L, titleWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, titleStyle, composer, 196614, 0, 65498);
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            Spacers.i(composer, new LayoutWeightElement(1.0F, true));
            // dirtyAll >> 18 & 0xe moves onNavigateToSettings from bits 19-21 to bits 1-3, the
            // first-parameter position of HomeButtons.b, and 0x6030 is OR-ed in. The same pattern
            // uses shift 12 for onChooseNode, 15 for onResetToSmart, 21 for onBannerClicked and 24
            // for onRefresh.
            HomeButtons.b(onNavigateToSettings, SizeKt.m(modifier, 120), false, HomeButtonContents.settingsContent,
                    composer, dirtyAll >> 18 & 0xe | 0x6030, 12);
            composer.p(true);
            Spacers.i(composer, ColumnWeight.a(1.0F));
            Conversions.image(PainterLoader.painterResource(R.drawable.brand_mark, composer), null, SizeKt.i(modifier, 70), null, null,
                    0.0F, null, composer, 432, 120);
            ColumnPolicy statusPolicy = ColumnLayout.a(Arrangements.c, centerHorizontally, composer, 48);
            int statusKeyHash = composer.P;
            LocalMap statusLocals = composer.m();
            UiModifier statusMaterialized = OwnerKt.U(composer, modifier);
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            ComposeUtils.p(composer, setPolicy, statusPolicy);
            ComposeUtils.p(composer, setLocals, statusLocals);
            if (composer.O || !Intrinsics.areEqual(composer.H(), statusKeyHash)) {
                GroupKeys.u(statusKeyHash, composer, statusKeyHash, setKeyHash);
            }
            ComposeUtils.p(composer, setModifier, statusMaterialized);
            // The status line text comes from the connection's labelRes(); the line below picks
            // the manual or automatic location string from isManualOverride.
            String statusText = StringResources.stringResource(connection.labelRes(), composer);
            TextStyleSpec statusStyle = TextStyleSpec.a(HomeTheme.G(composer).d, 0L, TextUnits.r(18), null, null, 0L,
                    0L, null, 16777213);
            FontWeights statusWeight = FontWeights.semiBold;
            TextComponents.b(statusText, null, HomeTheme.F(composer).q, 0L, statusWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, statusStyle, composer, 196608, 0, 65498);
            Spacers.i(composer, SizeKt.c(modifier, 6));
            boolean manualLocation = uiState.isManualOverride;
            String locationText = StringResources.stringResource(manualLocation ? R.string.tv_manual_location : R.string.tv_automatic_location,
                    composer);
            TextStyleSpec locationStyle = TextStyleSpec.a(HomeTheme.G(composer).h, 0L, TextUnits.r(11), null, null, 0L,
                    0L, null, 16777213);
            TextComponents.b(locationText, null, HomeTheme.F(composer).s, 0L, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, locationStyle, composer, 0, 0, 65530);
            composer.p(true);
            // One button toggles: while connected it runs onDisconnectClicked, otherwise
            // onConnectClicked.
            Clock3 onMainAction = connected ? onDisconnectClicked : onConnectClicked;
            boolean canConnect = uiState.isEntitled;
            boolean mainEnabled;
            // The main button is enabled when nothing is in progress and either a connection
            // exists or isEntitled is true. Disconnected, idle and not entitled gives false;
            // connected and idle gives true whatever isEntitled says.
            if (!inProgress && (connected || canConnect)) {
                mainEnabled = true;
            } else {
                mainEnabled = false;
            }
            HomeButtons.b(onMainAction,
                    FocusRequesterModifierKt.a(SizeKt.c(SizeKt.m(modifier,
                    220), buttonHeight), connectFocus), mainEnabled,
                    RenderUtils.rememberCachedState(-933862552, new ConnectButtonContent(inProgress, connected), composer),
                    composer, 24576, 8);
            RowPolicy actionsPolicy = RowLayout.a(new SpacedArrangement(12), centerVertically, composer, 54);
            int actionsKeyHash = composer.P;
            LocalMap actionsLocals = composer.m();
            UiModifier actionsMaterialized = OwnerKt.U(composer, modifier);
            composer.W();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.g0();
            }
            ComposeUtils.p(composer, setPolicy, actionsPolicy);
            ComposeUtils.p(composer, setLocals, actionsLocals);
            if (composer.O || !Intrinsics.areEqual(composer.H(), actionsKeyHash)) {
                GroupKeys.u(actionsKeyHash, composer, actionsKeyHash, setKeyHash);
            }
            ComposeUtils.p(composer, setModifier, actionsMaterialized);
            // NodeButtonContent receives every derived value: residential flag, connection flag,
            // chosen name, connection, server and country label.
            HomeButtons.b(onChooseNode, SizeKt.c(SizeKt.m(modifier, 300), buttonHeight), false,
                    RenderUtils.rememberCachedState(-1986172755, new NodeButtonContent(residential, connected, serverName,
                            connection, server, countryLabel), composer), composer, dirtyAll >> 12 & 0xe | 0x6030, 12);
            // Refresh is enabled only while disconnected and idle; connected = false with busy =
            // true disables it.
            boolean refreshEnabled = !connected && !inProgress;
            HomeButtons.b(onRefresh, SizeKt.c(SizeKt.m(modifier, 100), buttonHeight), refreshEnabled,
                    RenderUtils.rememberCachedState(647237398, new RefreshButtonContent(connected), composer), composer,
                    dirtyAll >> 24 & 0xe | 0x6030, 8);
            composer.p(true);
            composer.S(2078806658);
            // The reset button appears only for a manual override while disconnected.
            if (manualLocation && !connected) {
                HomeButtons.b(onResetToSmart, SizeKt.m(modifier, 160), false, HomeButtonContents.resetContent, composer,
                        dirtyAll >> 15 & 0xe | 0x6030, 12);
            }
            composer.p(false);
            composer.S(2078829173);
            // The banner shows when connecting is not allowed or when a banner is set.
            if (!canConnect || uiState.banner != null) {
                HomeButtons.b(onBannerClicked, SizeKt.m(modifier, 180), false, HomeButtonContents.bannerContent,
                        composer, dirtyAll >> 21 & 0xe | 0x6030, 12);
            }
            composer.p(false);
            composer.S(2078851907);
            // A ConnectionError shows ConnectionError.localizedMessage when it is non-null and
            // otherwise falls back to its message field.
            if (connection instanceof ConnectionError) {
                String resolvedMessage = ConnectionError.localizedMessage(connection, composer);
                String errorText = resolvedMessage == null ? ((ConnectionError) connection).message : resolvedMessage;
                TextStyleSpec errorStyle = HomeTheme.G(composer).j;
                TextComponents.b(errorText, null, HomeTheme.F(composer).w, 0L, null, null, 0L, null, null, 0L, 2, false,
                        2, 0, errorStyle, composer, 0, 3120, 55290);
            }
            composer.p(false);
            Spacers.i(composer, ColumnWeight.a(1.0F));
            composer.p(true);
        }
        // The restart object gets all nine arguments and the caller's changed value.
        ScopeRecord scope = composer.r();
        if (scope != null) {
            scope.d = new HomeScreenRestart(uiState, busy, onConnectClicked, onDisconnectClicked, onChooseNode,
                    onResetToSmart, onNavigateToSettings, onBannerClicked, onRefresh, changed);
        }
    }

    /**
     * Feeds one pointer event into two per-axis trackers: x positions go to the
     * AxisVelocityTracker in tracker.b and y positions to the one in tracker.c. A press starts
     * over, a non-release event adds every historical sample and then the current position, and a
     * release adds nothing. lastTimestamp holds the uptime of the previous event.
     */
    public static final void addPointerChange(PointerVelocityTracker tracker, PointerChange change) {
        boolean pressed = PointerChange.changedToDown(change);
        AxisVelocityTracker yTracker = (AxisVelocityTracker) tracker.c;
        AxisVelocityTracker xTracker = (AxisVelocityTracker) tracker.b;
        // A press runs the same reset as the release check below: d filled with null and e set to
        // 0 on both trackers, and lastTimestamp set to 0. Nothing from an earlier gesture is kept.
        if (pressed) {
            Arrays.fill(xTracker.d, null);
            xTracker.e = 0;
            Arrays.fill(yTracker.d, null);
            yTracker.e = 0;
            tracker.lastTimestamp = 0L;
        }
        boolean released = PointerChange.changedToUp(change);
        long uptime = change.b;
        if (!released) {
            List history = change.k;
            // A null history list is treated as empty, so only the current position is added.
            if (history == null) {
                history = EmptyList.INSTANCE;
            }
            int size = history.size();
            for (int i = 0; i < size; i++) {
                HistoricalChange historical = (HistoricalChange) history.get(i);
                long historicalUptime = historical.uptimeMillis;
                long position = historical.c;
                // A position is one long with x's float bits in the high 32 bits and y's in the
                // low 32. For x = 1.0f (0x3F800000) and y = 0.0f the long is 0x3F80000000000000,
                // and the shift and the mask recover 1.0f and 0.0f.
                xTracker.a(Float.intBitsToFloat((int) (position >> 32)), historicalUptime);
                yTracker.a(Float.intBitsToFloat((int) (position & 0xffffffffL)), historicalUptime);
            }
            long position = change.l;
            xTracker.a(Float.intBitsToFloat((int) (position >> 32)), uptime);
            yTracker.a(Float.intBitsToFloat((int) (position & 0xffffffffL)), uptime);
        }
        // A release after a pause of more than 40 ms discards the collected samples.
        if (PointerChange.changedToUp(change) && uptime - tracker.lastTimestamp > 40L) {
            Arrays.fill(xTracker.d, null);
            xTracker.e = 0;
            Arrays.fill(yTracker.d, null);
            yTracker.e = 0;
            tracker.lastTimestamp = 0L;
        }
        // lastTimestamp is updated on every event, including the press, so the 40 ms test compares
        // a release with the event just before it.
        tracker.lastTimestamp = uptime;
    }

    /**
     * Adds one measurement to a SessionPathLedger under the given role. For challenger samples,
     * while the picker is in a trial or challenger state, it compares windowed medians of ttfbMs
     * between the baseline and challenger lists. It returns a PathUpdateResult with the picker,
     * the ledger and a ChallengerAdvantage that is non-null only when the comparison passes. In
     * that case the picker comes from backoffIfTrialing(now) and the challenger list is emptied.
     */
    public static final PathUpdateResult recordPathSample(PathPicker picker, SessionPathLedger ledger, PathRole role,
            double value, double now) {
        SessionPathLedger updated = ledger;
        // Only finite, non-negative values are recorded.
        if (Math.abs(value) <= Double.MAX_VALUE && !(value < 0.0)) {
            // The sample stores now as its time and value as its measurement; a value of -0.0
            // passes the test above and is recorded.
            PathSample sample = new PathSample(now, value, null);
            // Ordinal 0 appends to baselineSamples and ordinal 1 to challengerSamples; any other
            // ordinal throws ParcelReadException.
            int ordinal = role.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new ParcelReadException(0);
                }
                updated = SessionPathLedger.copy(ledger, null, ledger.appendSample(ledger.challengerSamples, sample), 3);
            } else {
                updated = SessionPathLedger.copy(ledger, ledger.appendSample(ledger.baselineSamples, sample), null, 5);
            }
        }
        // This runs whether or not the value was recorded, so a rejected challenger value still
        // leads to a comparison of the current windows. Baseline samples, and challenger samples
        // with a null picker, return right after recording.
        if (role == PathRole.challenger && picker != null) {
            PathPickerState state = picker.state;
            // Only a picker whose state is PathPickerState$Trial or PathPickerState$Challenger is
            // evaluated; any other state keeps the picker and returns the updated ledger.
            if (!(state instanceof PathPickerState$Trial) && !(state instanceof PathPickerState$Challenger)) {
                return new PathUpdateResult(picker, updated, null);
            }
            // Both lists are filtered by samplesWithinWindow against now before counting, so old
            // samples do not count toward the minimums.
            ArrayList primarySamples = updated.samplesWithinWindow(updated.baselineSamples, now);
            ArrayList challengerSamples = updated.samplesWithinWindow(updated.challengerSamples, now);
            int primaryCount = primarySamples.size();
            PathPickerTuning tuning = updated.tuning;
            ChallengerAdvantage advantage;
            // The windowed lists need at least tuning.minBaselineSamples and
            // tuning.minChallengerSamples entries; too few on either side means no comparison.
            if (primaryCount >= tuning.minBaselineSamples && challengerSamples.size() >= tuning.minChallengerSamples) {
                int primaryCapacity = CollectionsKt.collectionSizeOrDefault(primarySamples, 10);
                ArrayList primaryValues = new ArrayList<>(primaryCapacity);
                int primarySize = primarySamples.size();
                for (int i = 0; i < primarySize; i++) {
                    primaryValues.add(Double.valueOf(((PathSample) primarySamples.get(i)).ttfbMs));
                }
                // PathPicker.Companion.median returns a nullable Double; a null median for either
                // list also means no comparison.
                Double primaryScore = PathPicker.Companion.median(primaryValues);
                if (primaryScore != null) {
                    double primaryValue = primaryScore;
                    int challengerCapacity = CollectionsKt.collectionSizeOrDefault(challengerSamples, 10);
                    ArrayList challengerValues = new ArrayList<>(challengerCapacity);
                    int challengerSize = challengerSamples.size();
                    int i = 0;
                    while (i < challengerSize) {
                        Object sampleItem = challengerSamples.get(i);
                        i++;
                        challengerValues.add(Double.valueOf(((PathSample) sampleItem).ttfbMs));
                    }
                    Double challengerScore = PathPicker.Companion.median(challengerValues);
                    if (challengerScore != null) {
                        double challengerValue = challengerScore;
                        // The test is challenger median > ttfbWinRatio × baseline median. With
                        // ttfbWinRatio = 1.5 and a baseline median of 100, a challenger median of
                        // 160 exceeds 150 and yields ChallengerAdvantage(100.0, 160.0), while
                        // exactly 150 does not.
                        if (challengerValue > tuning.ttfbWinRatio * primaryValue) {
                            advantage = new ChallengerAdvantage(primaryValue, challengerValue);
                        } else {
                            advantage = null;
                        }
                    } else {
                        advantage = null;
                    }
                } else {
                    advantage = null;
                }
            } else {
                advantage = null;
            }
            if (advantage == null) {
                return new PathUpdateResult(picker, updated, null);
            }
            PathRole$Companion roleCompanion = PathRole.Companion;
            // When the comparison passes, the picker is replaced by backoffIfTrialing(now) and the
            // challenger list set to EmptyList. A later comparison therefore needs a new set of
            // challenger samples to reach tuning.minChallengerSamples.
            PathPicker promoted = picker.backoffIfTrialing(now);
            SessionPathLedger cleared = SessionPathLedger.copy(updated, null, EmptyList.INSTANCE, 3);
            return new PathUpdateResult(promoted, cleared, advantage);
        }
        return new PathUpdateResult(picker, updated, null);
    }

    /**
     * Finds a result column by exact name and, failing that, by the name wrapped in backticks; for
     * "id" the second search looks for "`id`". Returns -1 when neither matches.
     */
    public static final int getColumnIndex(RoomStatement statement, String name) {
        int index = columnIndexOf(statement, name);
        if (index >= 0) {
            return index;
        }
        int quotedIndex = columnIndexOf(statement, "`" + name + "`");
        if (quotedIndex >= 0) {
            return quotedIndex;
        }
        return -1;
    }

    /**
     * A linear scan with case-sensitive String.equals. With duplicate column names the lowest
     * index wins, and a statement with no columns returns -1.
     */
    public static final int columnIndexOf(RoomStatement statement, String name) {
        int count = statement.getColumnCount();
        for (int i = 0; i < count; i++) {
            if (name.equals(statement.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    // Poly1305 one-time authenticator with 26-bit limbs.
    public static byte[] poly1305Mac(byte[] key, byte[] data) {
        // Produces a 16-byte tag from a 32-byte key whose first half is r and second half s. data
        // is read in blocks of up to 16 bytes, and the accumulator h is kept as five 26-bit limbs
        // in longs so that every product stays far below 2^63. Empty data skips the loop, leaving
        // h = 0, and the tag is then s itself.
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        // r is split into five 26-bit limbs at byte offsets 0, 3, 6, 9 and 12 with shifts 0, 2, 4,
        // 6 and 8. The masks both cut each limb to size and apply the clamping of r that Poly1305
        // requires.
        long r0 = load32(0, key) & 0x3ffffffL;
        long r1 = load32(3, key) >> 2 & 0x3ffff03L;
        long r2 = load32(6, key) >> 4 & 0x3ffc0ffL;
        long r3 = load32(9, key) >> 6 & 0x3f03fffL;
        long r4 = load32(12, key) >> 8 & 0xfffffL;
        // Because 2^130 ≡ 5 modulo the prime 2^130 - 5, any product term reaching past limb 4
        // wraps to a lower limb times 5; s1 to s4 precompute those multiples.
        long s1 = r1 * 5L;
        long s2 = r2 * 5L;
        long s3 = r3 * 5L;
        long s4 = r4 * 5L;
        // 17 bytes let a full 16-byte block carry its extra byte at index 16, which becomes bit
        // 128 of the block's number.
        byte[] block = new byte[17];
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int offset = 0;
        while (offset < data.length) {
            int length = Math.min(16, data.length - offset);
            System.arraycopy(data, offset, block, 0, length);
            // A 1 byte is placed right after the data. For a 5-byte final block, block[5] = 1 and
            // indices 6 to 16 are zeroed, so block[16] is 0. A full block keeps block[16] = 1 from
            // this line.
            block[length] = 1;
            if (length != 16) {
                length++;
                Arrays.fill(block, length, 17, (byte) 0);
            }
            // Block limbs use the same offsets and shifts as r, each masked to 26 bits, and are
            // added to h.
            long t0 = h0 + (load32(0, block) & 0x3ffffffL);
            long t1 = h1 + (load32(3, block) >> 2 & 0x3ffffffL);
            long t2 = h2 + (load32(6, block) >> 4 & 0x3ffffffL);
            long t3 = h3 + (load32(9, block) >> 6 & 0x3ffffffL);
            // block[16] << 24 puts the extra byte at bit 24 of limb 4, which is bit 4 × 26 + 24 =
            // 128 of the block.
            long t4 = h4 + (load32(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
            // d0 to d4 form h × r, with every term whose limb indices sum to 5 or more taken from
            // the s multiples. Each line also adds the bits above 26 carried from the previous
            // line.
            long d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)));
            long d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 >> 26);
            long d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 >> 26);
            long d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 >> 26);
            long d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 >> 26);
            h4 = d4 & 0x3ffffffL;
            // Bits above 26 in d4 stand for multiples of 2^130 and fold into limb 0 times 5, and
            // that carry goes into limb 1. Limb 1 may therefore hold slightly more than 26 bits
            // until the next block or the final carry.
            long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            offset += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h0 = carry & 0x3ffffffL;
            h1 = (d1 & 0x3ffffffL) + (carry >> 26);
        }
        // After the last block the carries run once more from limb 1 up to limb 4 and around to
        // limb 0, leaving every limb at 26 bits except limb 1, which may keep one extra bit.
        long carry2 = h2 + (h1 >> 26);
        long limb2 = carry2 & 0x3ffffffL;
        long carry3 = h3 + (carry2 >> 26);
        long limb3 = carry3 & 0x3ffffffL;
        long carry4 = h4 + (carry3 >> 26);
        long limb4 = carry4 & 0x3ffffffL;
        long carry0 = (carry4 >> 26) * 5L + h0;
        long limb0 = carry0 & 0x3ffffffL;
        long limb1 = (h1 & 0x3ffffffL) + (carry0 >> 26);
        // sum0 to sum4 compute g = h + 5 - 2^130 limb by limb, and subtracting 67108864 (2^26)
        // from the top limb removes the 2^130. If h is at least 2^130 - 5, g is non-negative and
        // equals h reduced once.
        long sum0 = limb0 + 5L;
        long sum1 = limb1 + (sum0 >> 26);
        long sum2 = limb2 + (sum1 >> 26);
        long sum3 = limb3 + (sum2 >> 26);
        long sum4 = limb4 + (sum3 >> 26) - 67108864L;
        // sum4 >> 63 is all ones when g is negative and zero otherwise. selectMask then keeps h's
        // limbs and invertedMask keeps g's, so the choice is made by masking rather than by a
        // branch.
        long selectMask = sum4 >> 63;
        long invertedMask = ~selectMask;
        long out1 = limb1 & selectMask | sum1 & 0x3ffffffL & invertedMask;
        long out2 = limb2 & selectMask | sum2 & 0x3ffffffL & invertedMask;
        long out3 = limb3 & selectMask | sum3 & 0x3ffffffL & invertedMask;
        // The chosen limbs are regrouped into 32-bit words, with limb 1 entering word 0 at bit 26
        // and the rest following the same 26-bit stride. The s words read from key offsets 16, 20,
        // 24 and 28 are added with carry from word to word.
        long word0 = load32(16, key) + ((limb0 & selectMask | sum0 & 0x3ffffffL & invertedMask | out1 << 26) & 0xffffffffL);
        long word1 = load32(20, key) + ((out1 >> 6 | out2 << 20) & 0xffffffffL) + (word0 >> 32);
        long word2 = load32(24, key) + ((out2 >> 12 | out3 << 14) & 0xffffffffL) + (word1 >> 32);
        // Masking word3 drops the final carry, so the tag is (h + s) modulo 2^128.
        long word3 = load32(28, key) + ((out3 >> 18 | (limb4 & selectMask | sum4 & invertedMask) << 8) & 0xffffffffL)
                + (word2 >> 32) & 0xffffffffL;
        // The tag is the four words written little-endian in order.
        byte[] tag = new byte[16];
        storeUInt32(tag, word0 & 0xffffffffL, 0);
        storeUInt32(tag, word1 & 0xffffffffL, 4);
        storeUInt32(tag, word2 & 0xffffffffL, 8);
        storeUInt32(tag, word3, 12);
        return tag;
    }

    /**
     * Returns the id of the calling thread via Thread.getId.
     */
    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Sums a[i] * b[i] over the length of a, so b must be at least as long; empty arrays give 0.
     * polyFitLeastSquares always passes a vector of sampleCount length as a.
     */
    public static final float dot(float[] a, float[] b) {
        int length = a.length;
        float sum = 0.0F;
        for (int i = 0; i < length; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }

    /**
     * Same lookup as getColumnIndex, but when neither the plain nor the backtick-quoted name
     * matches it throws with every column listed. For columns a and b and name "c" the message is:
     * Column 'c' does not exist. Available columns: [a, b].
     */
    public static final int getColumnIndexOrThrow(RoomStatement stmt, String name) {
        int index = getColumnIndex(stmt, name);
        if (index >= 0) {
            return index;
        }
        int count = stmt.getColumnCount();
        ArrayList columns = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            columns.add(stmt.getColumnName(i));
        }
        // A limit of -1 means joinToString never truncates, so the "..." marker is not used.
        String available = CollectionsKt.joinToString(columns, ", ", "", "", -1, "...", null);
        throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + available + "]");
    }

    /**
     * Returns the current process name and caches it in processName. From SDK 28 it uses
     * Application.getProcessName(); below that it reads the first line of /proc/<pid>/cmdline,
     * trimmed. An IOException while opening or reading leaves the name null, so a later call tries
     * again. Any other throwable closes the reader if one is open and propagates unchanged through
     * sneakyThrow.
     */
    public static String getProcessName() {
        try {
            if (processName == null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    processName = Application.getProcessName();
                } else {
                    int pid = CursorUtils.processId;
                    // The pid comes from Process.myPid() once and is kept in processId.
                    if (pid == 0) {
                        pid = android.os.Process.myPid();
                        CursorUtils.processId = pid;
                    }
                    BufferedReader reader = null;
                    String name = null;
                    lookup: {
                        // A non-positive pid skips the file read and leaves name null.
                        if (pid > 0) {
                            BufferedReader opened;
                            closeReader: {
                                readFailed: {
                                    Throwable failure;
                                    unexpected: {
                                        try {
                                            // The capacity is the pid's digit count plus 14, the
                                            // lengths of "/proc/" (6) and "/cmdline" (8). For pid
                                            // 12345 that is 19, exactly the length of
                                            // "/proc/12345/cmdline".
                                            int capacity = String.valueOf(pid).length() + 14;
                                            String path = new StringBuilder(capacity).append("/proc/").append(pid)
                                                    .append("/cmdline").toString();
                                            // Disk reads are allowed on this thread only while the
                                            // reader opens; the finally block restores the earlier
                                            // policy even if opening throws.
                                            StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                                            try {
                                                opened = new BufferedReader(new FileReader(path));
                                            } finally {
                                                StrictMode.setThreadPolicy(policy);
                                            }
                                        } catch (IOException e) {
                                            // An IOException while opening leaves opened null, so
                                            // the code below exits the lookup without closing
                                            // anything and name stays null.
                                            opened = null;
                                            break readFailed;
                                        } catch (Throwable e) {
                                            failure = e;
                                            break unexpected;
                                        }
                                        try {
                                            // Only the first line is used. A null line makes
                                            // Intrinsics.checkNotNull throw, which goes down the
                                            // general Throwable path: the reader is closed and the
                                            // exception is rethrown.
                                            String line = opened.readLine();
                                            Intrinsics.checkNotNull(line);
                                            name = line.trim();
                                            break closeReader;
                                        } catch (IOException e) {
                                            // A read IOException leaves name null but still
                                            // reaches the close below, because opened is non-null.
                                            break readFailed;
                                        } catch (Throwable e) {
                                            failure = e;
                                            reader = opened;
                                        }
                                    }
                                    // reader is set only on the read path, so a failure while
                                    // opening has nothing to close. An IOException from close is
                                    // ignored so that the original throwable is the one rethrown.
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (IOException e) {}
                                    }
                                    throw failure;
                                }
                                if (opened == null) {
                                    break lookup;
                                }
                            }
                            try {
                                opened.close();
                            } catch (IOException e) {}
                        }
                    }
                    // The result, possibly null, becomes the cache.
                    processName = name;
                }
            }
            return processName;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a 24 × 24 filled phone icon, built on first use and cached in phoneIphoneIcon. The
     * icon is a single black path made of three subpaths, each ended by path.a(). The finished
     * node list is added to the builder as one path before build().
     */
    public static final ImageVector getPhoneIphoneIcon() {
        ImageVector cached = CursorUtils.phoneIphoneIcon;
        if (cached != null) {
            return cached;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.PhoneIphone", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                false, 96);
        int fillType = VectorDefaults.defaultFillType;
        SolidColor brush = new SolidColor(Colors.black);
        PathBuilder path = new PathBuilder();
        path.h(15.5F, 1.0F);
        path.e(-8.0F);
        path.b(6.12F, 1.0F, 5.0F, 2.12F, 5.0F, 3.5F);
        path.l(17.0F);
        path.b(5.0F, 21.88F, 6.12F, 23.0F, 7.5F, 23.0F);
        path.e(8.0F);
        path.c(1.38F, 0.0F, 2.5F, -1.12F, 2.5F, -2.5F);
        path.l(-17.0F);
        path.b(18.0F, 2.12F, 16.88F, 1.0F, 15.5F, 1.0F);
        path.a();
        path.h(11.5F, 22.0F);
        path.c(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
        path.j(0.67F, -1.5F, 1.5F, -1.5F);
        path.j(1.5F, 0.67F, 1.5F, 1.5F);
        path.j(-0.67F, 1.5F, -1.5F, 1.5F);
        path.a();
        path.h(16.0F, 18.0F);
        path.f(7.0F, 18.0F);
        path.f(7.0F, 4.0F);
        path.e(9.0F);
        path.l(14.0F);
        path.a();
        ImageVectorBuilder.addPath(builder, path.nodes, brush);
        return CursorUtils.phoneIphoneIcon = builder.build();
    }

    /**
     * Returns true at the first annotation whose item is a LinkItem and for which RangeChecks.b(0,
     * length, range.b, range.c) holds, where length comes from text.f. A null annotation list
     * returns false.
     */
    public static final boolean hasLinkAnnotations(AnnotatedText text) {
        int length = text.f.length();
        List annotations = text.e;
        if (annotations != null) {
            int size = annotations.size();
            for (int i = 0; i < size; i++) {
                AnnotationRange range = (AnnotationRange) annotations.get(i);
                if (range.item instanceof LinkItem && RangeChecks.b(0, length, range.b, range.c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps each single-bit type 1, 2, 4 … 512 to its bit position 0 to 9, so 64 gives 6. Any other
     * value, including 0, 3 or 1024, throws IllegalArgumentException with the value in the
     * message.
     */
    public static int insetTypeIndex(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type != 8) {
                        if (type != 16) {
                            if (type != 32) {
                                if (type != 64) {
                                    if (type != 128) {
                                        if (type != 256) {
                                            if (type != 512) {
                                                throw new IllegalArgumentException(InlineHelpers.o("type needs to be >= FIRST and <= LAST, type=",
                                                        type));
                                            }
                                            return 9;
                                        }
                                        return 8;
                                    }
                                    return 7;
                                }
                                return 6;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Starts an APK install when the app may request package installs, and otherwise opens the
     * install-permission screen. The allowed path decides under installer.lock whether the file
     * can go to an InstallJob, then maps that decision to LAUNCHED or UNAVAILABLE. The other path
     * returns PERMISSION_PENDING when the settings activity starts and UNAVAILABLE when it cannot.
     */
    public static final InstallLaunchResult launchInstallOrPermission(Context context, UpdateViewModel viewModel,
            File apkFile) {
        Object canInstall;
        try {
            // Any throwable from canRequestPackageInstalls is captured as a Result failure, which
            // the next check treats as false. A failed query therefore leads to the permission
            // screen rather than an exception.
            canInstall = context.getPackageManager().canRequestPackageInstalls();
        } catch (Throwable e) {
            canInstall = kotlin.ResultKt.createFailure(e);
        }
        Boolean fallback = Boolean.FALSE;
        if ((Boolean) (canInstall instanceof kotlin.Result.Failure ? fallback : canInstall)) {
            ApkInstaller installer = viewModel.updater;
            Object lock = installer.lock;
            Object outcome;
            decided: {
                PendingInstall pending;
                dispatch: {
                    // All checks and the launchingSession assignment happen under one lock, so a
                    // second caller sees launchingSession already set and gets ALREADY_RUNNING.
                    synchronized (lock) {
                        Object value = installer.state.getValue();
                        ReadyApk ready;
                        if (value instanceof ReadyApk) {
                            ready = (ReadyApk) value;
                        } else {
                            ready = null;
                        }
                        // Without a ReadyApk in installer.state there is nothing to install, so
                        // the result is NOT_READY.
                        if (ready == null) {
                            outcome = InstallDispatch.NOT_READY;
                            break decided;
                        }
                        InstallSession session = installer.activeSession;
                        if (session != null) {
                            // A session that isSessionCurrent rejects counts as missing, and a
                            // missing session also ends in NOT_READY below.
                            if (!installer.isSessionCurrent(session)) {
                                session = null;
                            }
                            if (session != null) {
                                // The requested file must be the one held by the ready state,
                                // compared by absolute path; a different file gives NOT_READY.
                                if (!Intrinsics.areEqual(ready.apk.getAbsoluteFile(), apkFile.getAbsoluteFile())) {
                                    outcome = InstallDispatch.NOT_READY;
                                    break decided;
                                }
                                if (installer.launchingSession != null) {
                                    outcome = InstallDispatch.ALREADY_RUNNING;
                                    break decided;
                                }
                                // If canInstallPackages returns false for installTarget, the state
                                // is replaced by ReadyApk.copy(ready, null, 3) and NOT_READY is
                                // returned without launching.
                                if (!(Boolean) installer.canInstallPackages.invoke(installer.installTarget)) {
                                    kotlinx.coroutines.flow.MutableStateFlow state = installer.state;
                                    ReadyApk reset = ReadyApk.copy(ready, null, 3);
                                    state.setValue(reset);
                                    outcome = InstallDispatch.NOT_READY;
                                    break decided;
                                }
                                // Setting launchingSession before the lock is released marks the
                                // session as in flight; PendingInstall carries the ready APK and
                                // the session out of the block.
                                installer.launchingSession = session;
                                pending = new PendingInstall(ready, session);
                                break dispatch;
                            }
                        }
                        outcome = InstallDispatch.NOT_READY;
                        break decided;
                    }
                }
                // The InstallJob is launched on installer.scope only after the synchronized block
                // has ended, so the lock is not held while launching.
                BuildersKt.launch(installer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InstallJob(installer, pending, null));
                outcome = InstallDispatch.DISPATCHED;
            }
            InstallLaunchResult result;
            // DISPATCHED and ALREADY_RUNNING both report LAUNCHED, NOT_READY reports UNAVAILABLE,
            // and any other value throws NoWhenBranchMatchedException.
            if (!outcome.equals(InstallDispatch.DISPATCHED) && !outcome.equals(InstallDispatch.ALREADY_RUNNING)) {
                if (!outcome.equals(InstallDispatch.NOT_READY)) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                result = InstallLaunchResult.UNAVAILABLE;
            } else {
                result = InstallLaunchResult.LAUNCHED;
            }
            return result;
        }
        launched: {
            try {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start when
                // context is not an activity.
                context.startActivity(UpdateViewModel.installPermissionIntent(context).addFlags(268435456));
                break launched;
            } catch (SecurityException e) {
                Logs.tree.w(e, "launchInstallOrPermission: install settings denied");
            } catch (ActivityNotFoundException e) {
                Logs.tree.w(e, "launchInstallOrPermission: install settings unavailable");
            }
            // SecurityException and ActivityNotFoundException are logged and reported as
            // UNAVAILABLE; other exceptions propagate.
            return InstallLaunchResult.UNAVAILABLE;
        }
        return InstallLaunchResult.PERMISSION_PENDING;
    }

    // Reads an unsigned little-endian 32-bit value.
    public static long load32(int offset, byte[] bytes) {
        // The first three bytes form the low 24 bits. The fourth byte's shift is done in int and
        // can make the value negative, which the final & 0xffffffffL undoes. Bytes ff ff ff ff
        // give 4294967295 and 01 00 00 00 gives 1; four bytes from offset must exist.
        int low = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16;
        return ((bytes[offset + 3] & 0xff) << 24 | low) & 0xffffffffL;
    }

    // Least-squares polynomial fit (degree at most 2) via Gram-Schmidt QR decomposition.
    public static final void polyFitLeastSquares(float[] xs, float[] ys, int sampleCount, float[] coefficients) {
        // coefficients must hold degree + 1 values and receives them in ascending powers, with
        // index 0 as the constant term; xs and ys need at least sampleCount entries. Zero points
        // go to Preconditions.throwIllegalArgument.
        if (sampleCount == 0) {
            Preconditions.throwIllegalArgument("At least one point must be provided");
        }
        // The degree drops when points are few: 1 point gives degree 0, 2 points give 1, and 3 or
        // more give 2.
        int degree = 2;
        if (2 >= sampleCount) {
            degree = sampleCount - 1;
        }
        int terms = degree + 1;
        float[][] powers = new float[terms][];
        for (int row = 0; row < terms; row++) {
            powers[row] = new float[sampleCount];
        }
        // powers[row][col] is xs[col] raised to row, built by repeated multiplication; row 0 is
        // all ones.
        for (int col = 0; col < sampleCount; col++) {
            powers[0][col] = 1.0F;
            for (int row = 1; row < terms; row++) {
                float value = powers[row - 1][col] * xs[col];
                powers[row][col] = value;
            }
        }
        float[][] basis = new float[terms][];
        for (int row = 0; row < terms; row++) {
            basis[row] = new float[sampleCount];
        }
        float[][] upper = new float[terms][];
        for (int row = 0; row < terms; row++) {
            upper[row] = new float[terms];
        }
        // Each basis row starts as a copy of its power row and has its projection on each earlier
        // basis row subtracted, using the partly reduced vector for each projection. It is then
        // scaled to unit length.
        for (int row = 0; row < terms; row++) {
            float[] vector = basis[row];
            float[] source = powers[row];
            System.arraycopy(source, 0, vector, 0, sampleCount);
            for (int previous = 0; previous < row; previous++) {
                float[] other = basis[previous];
                float projection = dot(vector, other);
                for (int k = 0; k < sampleCount; k++) {
                    vector[k] -= other[k] * projection;
                }
            }
            float norm = (float) Math.sqrt(dot(vector, vector));
            // A norm below 1e-06, as when three points share only two x values and the squared row
            // adds nothing new, is raised to 1e-06 so the scale stays finite.
            if (norm < 1e-06F) {
                norm = 1e-06F;
            }
            float scale = 1.0F / norm;
            for (int k = 0; k < sampleCount; k++) {
                vector[k] *= scale;
            }
            float[] upperRow = upper[row];
            // upper[row][col] holds basis[row] · powers[col] for col at or above row and 0 below
            // the diagonal, the triangular factor used by the back-substitution.
            for (int col = 0; col < terms; col++) {
                upperRow[col] = col < row ? 0.0F : dot(vector, powers[col]);
            }
        }
        // Back-substitution runs from the highest coefficient down. Each value is basis[row] · ys
        // minus the terms already solved, divided by the diagonal entry. For points (0, 1) and (1,
        // 3) it yields coefficients 1 and 2, the line y = 1 + 2x.
        for (int row = degree; -1 < row; row--) {
            float value = dot(basis[row], ys);
            float[] upperRow = upper[row];
            int next = row + 1;
            if (next <= degree) {
                int col = degree;
                while (true) {
                    value -= upperRow[col] * coefficients[col];
                    if (col == next) {
                        break;
                    }
                    col--;
                }
            }
            coefficients[row] = value / upperRow[row];
        }
    }

    // Writes the low 32 bits little-endian.
    public static void storeUInt32(byte[] output, long value, int offset) {
        // For value 0x0A0B0C0D at offset 0 it writes 0D, 0C, 0B, 0A. Bits above 32 are ignored,
        // and offset through offset + 3 must lie inside output.
        int i = 0;
        while (i < 4) {
            output[offset + i] = (byte) (int) (0xffL & value);
            i++;
            value >>= 8;
        }
    }

    /**
     * Takes the bounds from BoundsUtils.x(coordinates), passes the point (a, b) and the point (c,
     * d) each through coordinates.j, and builds a new Hu0 from the two results. Each point travels
     * as one long with x's float bits in the high 32 bits and y's in the low 32. The & 0xffffffffL
     * stops a negative y's sign extension from overwriting x.
     */
    public static final Hu0 boundsInWindow(Coordinates coordinates) {
        Hu0 bounds = BoundsUtils.x(coordinates);
        long topLeft = coordinates.j((long) Float.floatToRawIntBits(bounds.a) << 32
                | Float.floatToRawIntBits(bounds.b) & 0xffffffffL);
        long bottomRight = coordinates.j((long) Float.floatToRawIntBits(bounds.c) << 32
                | Float.floatToRawIntBits(bounds.d) & 0xffffffffL);
        return new Hu0(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 0xffffffffL)),
                Float.intBitsToFloat((int) (bottomRight >> 32)), Float.intBitsToFloat((int) (bottomRight & 0xffffffffL)));
    }

    public abstract Hu0 bounds();

    /**
     * Used by getProcessName to rethrow a caught throwable unchanged. The unchecked cast to T lets
     * a checked exception pass without a throws clause, and the RuntimeException return type
     * allows callers to write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
