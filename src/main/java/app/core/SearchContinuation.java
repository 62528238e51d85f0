/*
 * Holds the saved state of a suspended SearchController.search call. Resuming stores the result,
 * sets the top bit of goLabel and calls search again with itself. The suspension marker is passed
 * through, and any other value is wrapped in Result.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
	public ScopeUtil tracker;
	public LongValue pending;
	public Clock3 clock;
	public Object result;
	public int goLabel;
	public final SearchController owner;

	public SearchContinuation(SearchController owner, ContinuationImpl continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.goLabel |= Integer.MIN_VALUE;
		Object value = owner.search(null, null, null, null, this);
		if (value == CoroutineState.COROUTINE_SUSPENDED) {
			return value;
		}
		return new Result(value);
	}
}
