package app.core;

import kotlinx.coroutines.Job;

/**
 * Pairs a value with the job that produced or owns it.
 */
public final class KeyValueHolder {
    public final Job job;
    public final Object value;

    public KeyValueHolder(Job job, Object obj) {
        this.job = job;
        this.value = obj;
    }
}
