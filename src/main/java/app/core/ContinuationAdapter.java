/*
 * Holds the saved locals and label of a suspended PairingRepository.approve call; resuming records
 * the result, sets the top bit of goLabel and calls approve again with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationAdapter extends ContinuationImpl {
	public PairingRepository stage;
	public Object state;
	public Session cursor;
	public Session resultHolder;
	public Object result;
	public int goLabel;
	public final PairingRepository source;

	public ContinuationAdapter(PairingRepository source, Continuation continuation) {
		super(continuation);
		this.source = source;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.goLabel |= Integer.MIN_VALUE;
		return source.approve(null, this);
	}
}
