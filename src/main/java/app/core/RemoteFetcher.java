/*
 * Continues a task chain in one of two steps chosen by kind, passing a failed input task on as a
 * failed task with its exception. Kind 0 turns a pair of strings into a token request, executes it
 * through the remote API and maps the result on the executor. Any other kind takes the token from
 * a finished TokenResult, starts the provider's fetch and chains a TaskChain carrying that token.
 */
package app.core;

import android.util.Pair;

import java.util.concurrent.ExecutorService;

public final class RemoteFetcher implements TaskContinuation {
    public final int kind;
    public final EventBus owner;
    public final ExecutorService executor;

    public RemoteFetcher(EventBus eventBus, ExecutorService executorService, int kind) {
        this.kind = kind;
        this.owner = eventBus;
        this.executor = executorService;
    }

    @Override
    public final Object transform(PendingTask task) {
        PendingTask next;
        int i = this.kind;
        EventBus eventBus = this.owner;
        switch (i) {
            case 0:
                if (!task.isSuccessful()) {
                    return LongUtils.failedTask(EventBus.exceptionOf(task));
                }
                String first = (String) ((Pair) task.getResult()).first;
                String second = (String) ((Pair) task.getResult()).second;
                MetricsSink metricsSink = (MetricsSink) eventBus.app;
                // The sink is checked active before its options and again before its store key are
                // read.
                metricsSink.ensureActive();
                AppOptions options = metricsSink.options;
                String appId = options.id;
                metricsSink.ensureActive();
                String storeKey = TokenStore.keyOf(metricsSink);
                TokenRequest tokenRequest = new TokenRequest(storeKey, options.key, appId, first, second);
                ApiHandle api = (RemoteApi) eventBus.target;
                CallBuilder callBuilder = new CallBuilder();
                callBuilder.autoResolve = true;
                callBuilder.features = new FeatureRollout[]{InitCallback.feature};
                callBuilder.call = new CallAdapter(18, api, tokenRequest);
                callBuilder.methodKey = 39001;
                PendingTask pending = api.execute(0, callBuilder.build());
                // The first string of the pair travels on to the mapper alongside the call's
                // result.
                ResultMapper resultMapper = new ResultMapper(4, first);
                next = pending.continueWith(this.executor, resultMapper);
                return next;
            default:
                if (!task.isSuccessful()) {
                    return LongUtils.failedTask(EventBus.exceptionOf(task));
                }
                String token = ((TokenResult) task.getResult()).token;
                // The fetch starts only after the token is available, and the chained step runs on
                // the same executor.
                PendingTask fetched = ((DefaultClockSource) eventBus.provider).fetch();
                TaskChain taskChain = new TaskChain(2, eventBus, token);
                next = fetched.continueWithTask(this.executor, taskChain);
                return next;
        }
    }
}
