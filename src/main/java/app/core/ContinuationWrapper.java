/*
 * Holds the state of a suspended AccountRepository.fetch call in public fields for fetch to read
 * when it is re-entered: the repository, the request context, two responses, the last result and a
 * label.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resuming re-enters fetch and returns whatever fetch returns.
 */
public final class ContinuationWrapper extends ContinuationImpl {
    public AccountRepository repository;
    public RequestContext context;
    public HttpResult response;
    public HttpResult lastResponse;
    public Object result;
    public int label;
    public final AccountRepository owner;
    public ContinuationWrapper(AccountRepository bW2, ContinuationImpl cVar3) {
        super(cVar3);
        this.owner = bW2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.owner.fetch(this);
    }
}
