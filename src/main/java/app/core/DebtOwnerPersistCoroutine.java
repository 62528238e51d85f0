/*
 * Suspend body that adds or removes one owner name in the string set stored under the
 * unregister-debt-owners key of the PushRegistrar's cleanup preferences. It writes the result back
 * synchronously and yields whether the commit succeeded. invoke and create each build a fresh
 * instance carrying the same registrar, flag and owner.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class DebtOwnerPersistCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean add;
    public final String owner;
    public final PushRegistrar prefsHolder;

    public DebtOwnerPersistCoroutine(PushRegistrar pushRegistrar, boolean add, String owner, CoroutineContinuation continuation) {
        super(2, continuation);
        this.prefsHolder = pushRegistrar;
        this.add = add;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PushRegistrar pushRegistrar = this.prefsHolder;
        String owner = this.owner;
        boolean add = this.add;
        // Each invocation runs a new instance straight away with the unit value, so repeated calls
        // never share coroutine state.
        return new DebtOwnerPersistCoroutine(pushRegistrar, add, owner, (CoroutineContinuation) continuation).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation continuation) {
        return new DebtOwnerPersistCoroutine(this.prefsHolder, this.add, this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here before the preferences are touched.
        MiscUtils.throwOnFailure(result);
        Set<String> stringSet = this.prefsHolder.cleanupDebtPrefs.getStringSet("aegis.update_notifications.unregister_debt_owners", EmptySet.INSTANCE);
        // The stored set is copied before editing, because a set returned by SharedPreferences
        // must not be modified in place. A missing set starts from an empty LinkedHashSet.
        Set owners = stringSet != null ? CollectionsKt.toMutableSet(stringSet) : new LinkedHashSet();
        if (this.add) {
            // Adding an owner already present, or removing one that is absent, leaves the set as
            // it was, but it is still committed.
            owners.add(this.owner);
        } else {
            owners.remove(this.owner);
        }
        try {
            // commit writes synchronously and returns false when the write fails, so the caller
            // learns the outcome directly.
            return Boolean.valueOf(this.prefsHolder.cleanupDebtPrefs.edit().putStringSet("aegis.update_notifications.unregister_debt_owners", owners).commit());
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            TaggedLogger logger = Logs.tree;
            logger.tag("Aegis.Push");
            logger.log("PUSH_EMERGENCY_DEBT_PERSIST_FAILED");
            return Boolean.FALSE;
        }
    }
}
