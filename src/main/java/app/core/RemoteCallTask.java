/*
 * Runs one remote API method described by a MethodConfig and reports its outcome through a
 * TaskSource. Feature requirements come straight from the config. executeRemote invokes the remote
 * service and maps each kind of failure either to a status-based exception or straight onto the
 * task source. storeResult records the task in the starter's results map and adds a main-thread
 * cleanup listener to the task.
 */
package app.core;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class RemoteCallTask extends RemoteTask {
   public final MethodConfig config;
   public final PolicyHolder callback;
   public final TaskSource taskSource;

   public RemoteCallTask(int type, MethodConfig config, TaskSource taskSource, PolicyHolder callback) {
      super(type);
      this.taskSource = taskSource;
      this.config = config;
      this.callback = callback;
      // Type 2 cannot be combined with autoResolve, so this pairing fails when the task is
      // constructed.
      if (type == 2 && config.autoResolve) {
         throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
      }
   }

   @Override
   public final ApiFeature[] getRequiredFeatures(ApiRequest request) {
      return this.config.features;
   }

   @Override
   public final boolean isAutoResolve(ApiRequest request) {
      return this.config.autoResolve;
   }

   @Override
   public final int getFeatureCount(ApiRequest request) {
      return this.config.featureCount;
   }

   @Override
   public final void failWithStatus(Status status) {
      // getClass is called only for its effect: a null callback throws NullPointerException before
      // any exception reaches the task source.
      this.callback.getClass();
      StatusException exception;
      // A status whose g field is set becomes a StatusFailure; any other status becomes a plain
      // StatusException.
      if (status.g != null) {
         exception = new StatusFailure(status);
      } else {
         exception = new StatusException(status);
      }

      this.taskSource.setException(exception);
   }

   @Override
   public final void failWithException(RuntimeException exception) {
      this.taskSource.setException(exception);
   }

   @Override
   public final void storeResult(LifecycleStarter starter, boolean value) {
      ((Map) starter.results).put(this.taskSource, value);
      TaskSource source = this.taskSource;
      TaskCleanupListener listener = new TaskCleanupListener(starter, source);
      TaskImpl task = source.task;
      MainThreadTaskExecutor executor = MainExecutors.MAIN;
      CompletionEntry entry = new CompletionEntry(executor, listener);
      // The listener is queued first and then the task is asked to dispatch if it is already
      // complete.
      task.listeners.enqueue(entry);
      task.dispatchIfComplete();
   }

   @Override
   public final void executeRemote(ApiRequest request) {
      try {
         try {
            ((RemoteService) ((MethodConfig) this.config.delegate).delegate).execute(request.client, this.taskSource);
         } catch (DeadObjectException e) {
            throw e;
         } catch (RemoteException e) {
            // Any other RemoteException is converted to a Status by toStatus and reported through
            // failWithStatus.
            this.failWithStatus(toStatus(e));
            return;
         } catch (RuntimeException e) {
            this.taskSource.setException(e);
            return;
         }

      } catch (Throwable e) {
         // Only the rethrown DeadObjectException and Errors reach here. They leave unchanged and
         // unwrapped, even though executeRemote declares no checked exceptions.
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Never returns. The cast is unchecked, so the original object is thrown as is.
      throw (T) thrown;
   }
}
