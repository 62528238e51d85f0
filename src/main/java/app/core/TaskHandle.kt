/*
 * Links a scope to its owning state reader, with flag bits and tracking references. notifyChanged
 * forwards changes to the owner. dispose marks the owner's scopeReleased and clears the links,
 * after which isValid is false.
 */
package app.core

class TaskHandle(var owner: StateReader?) {
    var flags: Int = 0
    var validator: ChangeValidator? = null
    var scope: ((Any?, Any?) -> Any?)? = null
    var version: Int = 0
    var watcher: InstanceTracker? = null
    var derived: SnapshotReader? = null

    val isValid: Boolean
        get() = owner != null && validator?.isValid() ?: false

    fun notifyChanged(o: Any?): RetryUrgency {
        val stateMap = owner
        if (stateMap != null) {
            val recordIdentity = stateMap.invalidate(this, o)
            if (recordIdentity != null) {
                return recordIdentity
            }
        }
        // Without an owner, or when the owner returns null, the change counts as IGNORED.
        return RetryUrgency.IGNORED
    }

    fun dispose() {
        val mutableMap = owner
        if (mutableMap != null) {
            mutableMap.scopeReleased = true
        }
        owner = null
        watcher = null
        derived = null
    }

    /**
     * Only the 0x20 bit changes; e.g. flags 0x03 becomes 0x23 when set.
     */
    fun setDirtyFlag(flag: Boolean) {
        if (flag) {
            flags = flags or DirtyFlagsMask
        } else {
            flags = flags and DirtyFlagsMask.inv()
        }
    }

    companion object {
        @JvmStatic
        fun isValueChanged(state: DerivedState<*>, dependencies: SnapshotReader): Boolean {
            val current = state.currentRecord().currentValue
            val policy = state.policy ?: StateRecordPolicy.defaultPolicy
            return !policy.equivalent(current, dependencies.get(state))
        }
    }
}

private const val DirtyFlagsMask = 0x20
