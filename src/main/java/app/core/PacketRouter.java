/*
 * Interface for routing work items: an acceptance test, a membership test, a size, and an enqueue
 * call taking deadline, dedupe key, size limit and urgency.
 */
package app.core;

public interface PacketRouter {
    boolean accepts(SinkBase priority);

    boolean contains(WorkItem precondition);

    int size();

    void enqueue(WorkItem task, long deadlineUptime, WorkKey dedupeKey, int maxSize, boolean urgent);
}
