/*
 * Holds the suspended state of FileStore.write, including two output streams, and re-enters write
 * when resumed.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.FileOutputStream;

// Continuation of the suspending FileStore.write call.
public final class FileWriteContinuation extends ContinuationImpl {
    public FileOutputStream backupStream;
    public FileOutputStream outputStream;
    public Object result;
    public int labelState;
    public final FileStore owner;

    public FileWriteContinuation(FileStore fileStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of labelState is set before re-entering write. write receives null as its
        // first argument and this object as its continuation.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.write(null, this);
    }
}
