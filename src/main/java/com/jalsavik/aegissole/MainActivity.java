/*
 * Keeps an announcement state (a show-connection flag, an optional launch with owner and fence
 * state, and a revision counter) in one observable holder. That state is carried across new
 * intents and activity recreation. onCreate rebuilds it by merging the values onSaveInstanceState
 * wrote with the launch parsed from the starting intent, and onNewIntent merges each later intent
 * into the current state. Every change goes through setAnnouncementState. The revision moves
 * forward only when a different launch is accepted, wrapping from Long.MAX_VALUE to 1. onCreate
 * also sets up window styling, starts two lifecycle-scoped coroutines and sets the content, and
 * any intent carrying the points action bumps a counter once.
 */
package com.jalsavik.aegissole;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import app.core.AnnouncementLaunch;
import app.core.AnnouncementOwner;
import app.core.AnnouncementState;
import app.core.BaseActivity;
import app.core.BaseWindowConfigurator;
import app.core.CompanionHolder;
import app.core.ComposeContent;
import app.core.ContentSetter;
import app.core.CoroutineHost;
import kotlinx.coroutines.CoroutineScope;
import app.core.DelegateProvider;
import app.core.EditorKeyMapper;
import app.core.EdgeToEdgeApi29;
import app.core.EdgeToEdgeApi30;
import app.core.FenceState;
import app.core.Flows;
import app.core.FocusDirections;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.core.LifecycleRegistry;
import app.core.LifecycleStarter;
import app.core.LifecycleStarterApi31;
import app.core.LifecycleState;
import app.core.MutableState;
import app.core.PushNotificationRegistrar;
import app.core.PushRegistrar;
import app.core.RegistryEntry;
import app.core.RegistryObserver;
import app.core.ResultCallback;
import app.core.ResultContract;
import app.core.ResultLauncher;
import app.core.ResultRegistry;
import app.core.SavedStateRestorer;
import app.core.ScrimDefaults;
import app.core.Sessions;
import app.core.SpringConfig;
import app.core.SystemBarDefaults;
import app.core.SystemBarStyle;
import app.core.TunnelManager;
import app.core.TunnelStartContinuation;
import app.core.WindowConfigurator;
import app.core.MainActivityAction;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.LinkedHashMap;

public final class MainActivity extends BaseActivity implements CoroutineHost {
  public static final CompanionHolder Companion = new CompanionHolder();

  /**
   * Created lazily by getDelegate under double-checked locking; volatile so another thread that
   * sees it non-null also sees a fully built instance.
   */
  public volatile DelegateProvider delegate;

  /**
   * Monitor used only by getDelegate's locked creation path.
   */
  public final Object lock;

  public boolean initialized;

  public boolean resumed;

  /**
   * Set in onCreateBase only when the application is a CoroutineHost, so it can stay null;
   * onDestroy clears its extras.
   */
  public EditorKeyMapper sessionHolder;

  /**
   * Single source of truth for announcement state; read through getAnnouncementState and written
   * through setAnnouncementState.
   */
  public final MutableState announcementState;

  public TunnelManager navigationState;

  public PushRegistrar pushRegistrar;

  /**
   * Its state flow holds a long counter that handlePointsIntent raises by one per matching intent.
   */
  public Sessions pointsLaunchGate;

  public final ResultLauncher launcher;

  public MainActivity() {
    ((LifecycleStarter) this.savedStateController.registry)
        .registerProvider("androidx:appcompat", new SavedStateRestorer(this));
    addOnContextAvailableListener(new MainActivityAction(this, 0));
    this.lock = new Object();
    this.initialized = false;
    addOnContextAvailableListener(new MainActivityAction(this, 1));
    this.announcementState = Flows.mutableStateOf(new AnnouncementState(false, null, 7));

    // Registers the result launcher; this has to happen before the activity is started
    ResultContract contract = new ResultContract(2);
    ResultCallback callback = new ResultCallback(this);
    ResultRegistry registry = this.activityResultRegistry;
    // Each registration gets its own key from the incrementing request-code counter, so callbacks
    // of separate launchers never share a slot.
    String key = "activity_rq#" + this.nextRequestCode.getAndIncrement();
    LifecycleRegistry lifecycle = this.lifecycleRegistry;
    // Any state ordered at or after STARTED is rejected; the constructor runs before the lifecycle
    // advances, so this check passes during normal construction.
    if (lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
      String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.state
          + ". LifecycleOwners must call register before they are STARTED.";
      throw new IllegalStateException(message);
    }
    registry.registerKey(key);
    LinkedHashMap containers = registry.keyToLifecycleContainers;
    // An entry already stored for this key is reused so its observer list grows; otherwise a new
    // entry wraps this activity's lifecycle.
    RegistryEntry entry = (RegistryEntry) containers.get(key);
    if (entry == null) {
      entry = new RegistryEntry(lifecycle);
    }
    // The observer ties the callback and contract to the key for as long as the lifecycle it is
    // added to.
    RegistryObserver observer = new RegistryObserver(registry, key, callback, contract);
    entry.lifecycle.addObserver(observer);
    entry.observers.add(observer);
    containers.put(key, entry);
    // The launcher uses the same registry, key and contract, so results it requests come back
    // through the callback registered above.
    this.launcher = new ResultLauncher(registry, key, contract, 0);
  }

  public final void onCreateBase(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getApplication() instanceof CoroutineHost) {
        EditorKeyMapper holder = getDelegate().getHolder();
        // Extras are filled only when absent, so extras already on the holder are kept.
        if (holder.extras == null) {
            holder.extras = getDefaultViewModelCreationExtras();
        }
        this.sessionHolder = holder;
    }
  }

  public final void setAnnouncementState(AnnouncementState next) {
    announcementState.setValue(next);
  }

  @Override
  public final Object getDelegateValue() {
    return getDelegate().getDelegateValue();
  }

  @Override
  public final CoroutineScope getCoroutineScope() {
    return Closer.wrapScope(this, (CoroutineScope) defaultScope.getValue());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    LifecycleStarter starter;
    // The starter type depends on the API level, and it is installed before onCreateBase calls
    // super.onCreate.
    if (Build.VERSION.SDK_INT >= 31) {
      starter = new LifecycleStarterApi31(this);
    } else {
      starter = new LifecycleStarter(this);
    }
    starter.install();

    onCreateBase(savedInstanceState);
    Intent intent = getIntent();
    String restoredLaunchState =
        savedInstanceState != null
            ? savedInstanceState.getString("aegis_announcement_launch_state")
            : null;

    boolean restoredHandoffOwned = savedInstanceState != null
        && savedInstanceState.getBoolean("aegis_announcement_handoff_owned_state", false) == true;

    String restoredOwnerId =
        savedInstanceState != null
            ? savedInstanceState.getString("aegis_announcement_owner_state")
            : null;

    // The generation is kept only when positive, so both the -1 default and a saved 0 mean no
    // owner generation.
    Long restoredOwnerGen = null;
    if (savedInstanceState != null) {
      long value = savedInstanceState.getLong("aegis_announcement_owner_generation_state", -1L);
      if (value > 0)  {
        restoredOwnerGen = value;
      }
    }

    boolean restoredFenceMalformed = savedInstanceState != null
        && savedInstanceState.getBoolean("aegis_announcement_fence_malformed_state", false) == true;

    boolean restoredShowConnection = savedInstanceState != null
        && savedInstanceState.getBoolean("aegis_show_connection_state", false) == true;

    long restoredRevision =
        savedInstanceState != null
            ? savedInstanceState.getLong("aegis_announcement_revision_state", 0L) : 0L;

    // The launch parsed from the intent is merged with the restored values further down.
    AnnouncementState intentAnnouncementState = BuiltinSerializers.fromIntent(intent);

    AnnouncementOwner restoredOwner = null;
    // An owner is rebuilt only when the handoff flag was saved, the id is not blank and the
    // generation is positive.
    if (restoredHandoffOwned
        && restoredOwnerId != null
        && !StringsKt.isBlank(restoredOwnerId)
        && restoredOwnerGen != null && restoredOwnerGen > 0L) {
      restoredOwner = new AnnouncementOwner(
          restoredOwnerGen.longValue(),
          restoredOwnerId
      );
    }

    FenceState restoredFenceState = FenceState.Absent;
    FenceState malformed = FenceState.Malformed;

    // Precedence: a saved malformed flag wins, then a complete owner gives Complete, and a handoff
    // flag without a usable owner (for example a blank id) gives Malformed; otherwise the fence
    // stays Absent.
    if (restoredFenceMalformed) {
      restoredFenceState = malformed;
    } else if (restoredOwner != null) {
      restoredFenceState = FenceState.Complete;
    } else if (restoredHandoffOwned) {
      restoredFenceState = malformed;
    }

    AnnouncementLaunch restoredLaunch = null;
    // A blank saved id drops the launch entirely, together with any owner and fence rebuilt above.
    if (restoredLaunchState != null) {
        String id = restoredLaunchState;
        if(StringsKt.isBlank(id)) id = null;

        if (id != null) {
            restoredLaunch = new AnnouncementLaunch(id, restoredOwner, restoredFenceState);
        }
    }

    Long revisionVal = restoredRevision;
    // A non-positive saved revision counts as none, so the start is 0, or 1 when a launch was
    // restored; for example, an id saved without a revision restarts at 1.
    if (restoredRevision <= 0L) {
      revisionVal = null;
    }

    long startRevision = revisionVal != null
        ? revisionVal.longValue()
        : 0L;

    if (revisionVal == null && restoredLaunch != null)  {
      startRevision = 1L;
    }

    // Choice of launch: with no intent launch the restored one is used, and a Malformed intent
    // launch falls back to the restored one if it exists. An Absent intent launch with the same id
    // as an owned restored launch keeps the restored owner. An equal launch reuses the restored
    // instance.
    AnnouncementLaunch effectiveIntentLaunch = intentAnnouncementState.launch;

    if (effectiveIntentLaunch == null) {
      effectiveIntentLaunch = restoredLaunch;
    } else if (effectiveIntentLaunch.fenceState == malformed) {
      effectiveIntentLaunch = restoredLaunch != null ? restoredLaunch : effectiveIntentLaunch;
    } else {
      AnnouncementOwner restoredLaunchOwner =
          restoredLaunch != null ? restoredLaunch.owner : null;

      // Reuse restored state for identical launch id (handoff carry-over)
      if (restoredLaunchOwner != null
          && effectiveIntentLaunch.id.equals(restoredLaunch.id)
          && effectiveIntentLaunch.fenceState == FenceState.Absent) {
        effectiveIntentLaunch = restoredLaunch;
      } else if (effectiveIntentLaunch.equals(restoredLaunch)) {
        effectiveIntentLaunch = restoredLaunch;
      }
    }

    // The flag is sticky: true if either the saved state or the intent sets it.
    boolean effectiveIntentShowConnection = restoredShowConnection
        || intentAnnouncementState.showConnection;

    long intentStartRev = startRevision;
    // The revision advances only when the chosen launch differs from the restored one. For
    // example, restored revision 4 plus a new intent launch gives 5, while Long.MAX_VALUE wraps to
    // 1 instead of overflowing.
    if (effectiveIntentLaunch != null) {
       if (!effectiveIntentLaunch.equals(restoredLaunch)) {
           intentStartRev = startRevision == Long.MAX_VALUE ? 1L : startRevision + 1;
       } else {
           intentStartRev = startRevision;
       }
    }

    setAnnouncementState(new AnnouncementState(
        effectiveIntentShowConnection,
        effectiveIntentLaunch,
        intentStartRev
    ));

    // The starter consults this callback to decide how long to keep its keep condition active.
    starter.setKeepCondition(new ResultCallback(this));

    // Handled after the state is set, using the intent the activity was started with.
    handlePointsIntent(getIntent());

    Function1 detectDarkMode = SystemBarDefaults.DETECT_DARK_MODE;

    SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, detectDarkMode);

    SystemBarStyle navigationBarStyle = new SystemBarStyle(
        ScrimDefaults.LIGHT_SCRIM,
        ScrimDefaults.DARK_SCRIM,
        detectDarkMode
    );

    View view = getWindow().getDecorView();

    // Both dark-mode flags come from the same detector applied to the decor view's resources.
    Boolean darkStatus = (Boolean) detectDarkMode.invoke(view.getResources());
    Boolean darkNav = (Boolean) detectDarkMode.invoke(view.getResources());

    BaseWindowConfigurator configurator;
    // The configurator is chosen by API level: 30 and up, 29, 28, and a base version for anything
    // older.
    if (Build.VERSION.SDK_INT >= 30) {
        configurator = new EdgeToEdgeApi30();
    } else if (Build.VERSION.SDK_INT >= 29) {
        configurator = new EdgeToEdgeApi29();
    } else if (Build.VERSION.SDK_INT >= 28) {
        configurator = new WindowConfigurator();
    } else {
        configurator = new BaseWindowConfigurator();
    }

    Window window = getWindow();
    configurator.setUp(statusBarStyle, navigationBarStyle, window, view, darkStatus, darkNav);

    Window window2 = getWindow();
    configurator.adjustLayoutInDisplayCutoutMode(window2);

    // Two independent coroutines in the activity's lifecycle scope: one for push registration and
    // one to start the tunnel.
    BuildersKt.launch(FocusDirections.lifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PushNotificationRegistrar(this, null));

    BuildersKt.launch(FocusDirections.lifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TunnelStartContinuation(this, null));

    ContentSetter.setContent(this, new SpringConfig(-1944472865, new ComposeContent(this, 2), true));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Releases the creation extras set in onCreateBase so the holder no longer refers to them
    // after this activity is destroyed.
    if (sessionHolder != null) {
        sessionHolder.extras = null;
    }
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Stored first so that later getIntent calls return this intent rather than the launching one.
    setIntent(intent);

    AnnouncementState previousState = getAnnouncementState();
    AnnouncementState previous = previousState;

    AnnouncementState intentState = BuiltinSerializers.fromIntent(intent);

    long currentRev = previous.revision;
    AnnouncementLaunch currentLaunch = previous.launch;

    AnnouncementLaunch intentLaunch = intentState.launch;

    boolean combinedShowConn = previous.showConnection
        || intentState.showConnection;

    // Merging rules: a Malformed intent launch is ignored when a launch is already current,
    // keeping a copy of the previous state with the merged flag.
    if (intentLaunch != null) {
      boolean isMalformed = intentLaunch.fenceState == FenceState.Malformed;
      AnnouncementState newState;

      if (isMalformed && currentLaunch != null) {
        newState = AnnouncementState.copy(previous, combinedShowConn, null, 0L, 6);
      } else {
         // Check conditions for carrying over
         boolean isAbsentOwner = false;
         // Same-id carry-over: when the current launch has an owner and the intent's fence is
         // Absent, the intent launch is ignored so the owner survives.
         if (currentLaunch != null && currentLaunch.owner != null && intentLaunch.fenceState == FenceState.Absent) {
             if (currentLaunch.id.equals(intentLaunch.id)) {
                 isAbsentOwner = true;
             }
         }

         if (isAbsentOwner || Intrinsics.areEqual(currentLaunch, intentLaunch)) {
           newState = AnnouncementState.copy(previous, combinedShowConn, null, 0L, 6);
         } else {
           // A different launch replaces the current one and the revision advances, for example 2
           // to 3, with Long.MAX_VALUE wrapping to 1.
           newState = new AnnouncementState(
               combinedShowConn,
               intentLaunch,
               currentRev == Long.MAX_VALUE ? 1 : currentRev + 1L
           );
         }
      }
      setAnnouncementState(newState);
    } else {
      // Without an intent launch, the launch and revision stay as they were and only the flag is
      // merged.
      setAnnouncementState(new AnnouncementState(combinedShowConn, currentLaunch, currentRev));
    }

    handlePointsIntent(intent);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
      // Only true is written; a missing key reads back as false in onCreate.
      if (getAnnouncementState().showConnection) {
          outState.putBoolean("aegis_show_connection_state", true);
      }

      AnnouncementLaunch launch = getAnnouncementState().launch;
      String id = launch != null ? launch.id : null;

      // The launch keys, including the revision, are written only for a non-blank id, matching
      // onCreate, which drops blank ids. With no launch, onCreate restores revision 0.
      if (id != null && !StringsKt.isBlank(id)) {
          outState.putString("aegis_announcement_launch_state", id);

          AnnouncementLaunch currentLaunch = getAnnouncementState().launch;
          boolean hasOwner = currentLaunch != null && currentLaunch.owner != null;
          // Written even when false, so onCreate can tell whether an owner was expected.
          outState.putBoolean("aegis_announcement_handoff_owned_state", hasOwner);

          AnnouncementLaunch currentLaunch2 = getAnnouncementState().launch;
          String ownerId = null;
          if (currentLaunch2 != null && currentLaunch2.owner != null) {
              ownerId = currentLaunch2.owner.id;
          }
          if (ownerId != null) {
              outState.putString("aegis_announcement_owner_state", ownerId);
          }

          AnnouncementLaunch currentLaunch3 = getAnnouncementState().launch;
          Long ownerGen = null;
          if (currentLaunch3 != null && currentLaunch3.owner != null) {
              ownerGen = currentLaunch3.owner.generation;
          }
          if (ownerGen != null) {
              outState.putLong("aegis_announcement_owner_generation_state", ownerGen);
          }

          AnnouncementLaunch currentLaunch4 = getAnnouncementState().launch;
          boolean isMalformed = currentLaunch4 != null
              && currentLaunch4.fenceState == FenceState.Malformed;
          if (isMalformed) {
              outState.putBoolean("aegis_announcement_fence_malformed_state", true);
          }

          outState.putLong("aegis_announcement_revision_state", getAnnouncementState().revision);
      }

      // Called after the values are put, so the super implementation saves them with everything
      // else.
      super.onSaveInstanceState(outState);
  }

  public final DelegateProvider getDelegate() {
    if (delegate == null) {
      synchronized (lock) {
        if (delegate == null) {
          delegate = new DelegateProvider(this, 0);
        }
      }
    }
    return delegate;
  }

  public final AnnouncementState getAnnouncementState() {
    return (AnnouncementState) announcementState.getValue();
  }

  public final void handlePointsIntent(Intent intent) {
    // Null-safe comparison; only this exact action triggers the counter, and a null intent or
    // action returns early.
    if (!Intrinsics.areEqual(
        intent != null ? intent.getAction() : null,
        "com.jalsavik.aegissole.OPEN_POINTS")) {
      return;
    }

    // The counter rises by one per matching intent, for example from 0 to 1, so collectors of the
    // flow see a new value each time.
    MutableStateFlow trigger = pointsLaunchGate.state;
    long value = ((Number) trigger.getValue()).longValue();
    trigger.setValue(value + 1L);
    // The action is cleared so another pass over this same Intent object does not bump the counter
    // again.
    intent.setAction(null);
  }
}
