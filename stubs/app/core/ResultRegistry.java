package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * Stand-in for androidx.activity.result.ActivityResultRegistry with ComponentActivity's launching
 * (MainActivity reads {@code keyToLifecycleContainers} and calls {@link #registerKey} itself): each
 * key gets a request code; launching starts the contract's intent for a result (or requests the
 * permissions) with that code; the activity hands results back by request code to
 * {@link #dispatchResult}, which gives the parsed result to the key's callback if it is registered
 * (owner started), or keeps it until it is. Codes, launched keys and unparsed results are saved with
 * the activity's state.
 */
public class ResultRegistry extends Ft {
    private static final String KEY_RCS = "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS";
    private static final String KEY_KEYS = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS";
    private static final String KEY_LAUNCHED = "KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS";
    private static final String KEY_PENDING = "KEY_COMPONENT_ACTIVITY_PENDING_RESULT";

    public final Activity host;
    public final LinkedHashMap<Integer, String> rcToKey = new LinkedHashMap<>();
    public final LinkedHashMap<String, Integer> keyToRc = new LinkedHashMap<>();
    public final LinkedHashMap<String, RegistryEntry> keyToLifecycleContainers = new LinkedHashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    /** A started key's callback with its contract (the same map as {@link Ft#e}). */
    public final LinkedHashMap<String, k2> keyToCallback = e;
    /** Results parsed while their key was stopped (the same map as {@link Ft#f}). */
    public final LinkedHashMap<String, Object> parsedPendingResults = f;
    /** Results not yet parsed, an {@link f2} under each key (the same bundle as {@link Ft#g}). */
    public final Bundle pendingResults = g;
    private final Random random = new Random();

    public ResultRegistry(Activity host) {
        this.host = host;
    }

    /** Gives key a request code unless it has one. */
    public void registerKey(String key) {
        if (keyToRc.containsKey(key)) {
            return;
        }
        int rc = random.nextInt(Integer.MAX_VALUE - 0x10000 + 1) + 0x10000;
        while (rcToKey.containsKey(rc)) {
            rc = random.nextInt(Integer.MAX_VALUE - 0x10000 + 1) + 0x10000;
        }
        rcToKey.put(rc, key);
        keyToRc.put(key, rc);
    }

    /** Forgets key unless a launch of it is waiting for its result. */
    @Override
    public void e(String key) {
        if (!launchedKeys.contains(key)) {
            Integer rc = keyToRc.remove(key);
            if (rc != null) {
                rcToKey.remove(rc);
            }
        }
        keyToCallback.remove(key);
        parsedPendingResults.remove(key);
        pendingResults.remove(key);
        RegistryEntry entry = keyToLifecycleContainers.remove(key);
        if (entry != null) {
            entry.clearObservers();
        }
    }

    /** Starts contract's work for input under requestCode (ComponentActivity's onLaunch). */
    public void onLaunch(final int requestCode, ResultContract contract, Object input) {
        final Object synchronous = contract.getSynchronousResult(host, input);
        if (synchronous != null) {
            new Handler(Looper.getMainLooper()).post(() -> dispatchParsedResult(requestCode, synchronous));
            return;
        }
        Intent intent = contract.createIntent(host, input);
        // Only the permission action is told apart; ComponentActivity also sends an
        // IntentSenderRequest action through startIntentSenderForResult, which here goes to
        // startActivityForResult like any other intent.
        if (ResultContract.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] permissions = intent.getStringArrayExtra(ResultContract.EXTRA_PERMISSIONS);
            // Activity's own requestPermissions is called; ComponentActivity goes through
            // ActivityCompat.requestPermissions, which throws on a null or empty permission name.
            host.requestPermissions(permissions == null ? new String[0] : permissions, requestCode);
        } else {
            // No options bundle is passed, where ComponentActivity forwards the one the contract's
            // intent carries in its extras.
            host.startActivityForResult(intent, requestCode);
        }
    }

    /** Delivers a result by request code; false when the code is not this registry's. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        k2 target = keyToCallback.get(key);
        if (target != null && launchedKeys.contains(key)) {
            target.callback.a(target.contract.L(resultCode, data));
            launchedKeys.remove(key);
        } else {
            parsedPendingResults.remove(key);
            pendingResults.putParcelable(key, new f2(resultCode, data));
        }
        return true;
    }

    /** Delivers an already parsed result by request code. */
    public boolean dispatchParsedResult(int requestCode, Object result) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        k2 target = keyToCallback.get(key);
        if (target == null) {
            pendingResults.remove(key);
            parsedPendingResults.put(key, result);
        } else if (launchedKeys.remove(key)) {
            target.callback.a(result);
        }
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putIntegerArrayList(KEY_RCS, new ArrayList<>(keyToRc.values()));
        outState.putStringArrayList(KEY_KEYS, new ArrayList<>(keyToRc.keySet()));
        outState.putStringArrayList(KEY_LAUNCHED, new ArrayList<>(launchedKeys));
        outState.putBundle(KEY_PENDING, new Bundle(pendingResults));
    }

    public void onRestoreInstanceState(Bundle savedState) {
        if (savedState == null) {
            return;
        }
        ArrayList<Integer> rcs = savedState.getIntegerArrayList(KEY_RCS);
        ArrayList<String> keys = savedState.getStringArrayList(KEY_KEYS);
        if (rcs == null || keys == null) {
            return;
        }
        ArrayList<String> launched = savedState.getStringArrayList(KEY_LAUNCHED);
        if (launched != null) {
            launchedKeys.addAll(launched);
        }
        Bundle pending = savedState.getBundle(KEY_PENDING);
        if (pending != null) {
            pendingResults.putAll(pending);
        }
        for (int i = 0; i < keys.size() && i < rcs.size(); i++) {
            String key = keys.get(i);
            // A key registered before the restore (in a constructor) keeps its new code only if it
            // was not launched; a launched key's result will come back under the saved code.
            if (keyToRc.containsKey(key)) {
                Integer fresh = keyToRc.remove(key);
                if (!pendingResults.containsKey(key)) {
                    rcToKey.remove(fresh);
                }
            }
            rcToKey.put(rcs.get(i), key);
            keyToRc.put(key, rcs.get(i));
        }
    }
}
