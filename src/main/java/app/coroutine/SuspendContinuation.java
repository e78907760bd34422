/*
 * Continuation that re-enters a suspending body when resumed, handing itself back so the body can
 * read the stored result and label.
 */
package app.coroutine;

import app.callbacks.TaggedDelegate;
import continuation.ContextContinuation;

public final class SuspendContinuation extends ContextContinuation {
	public int labelBits;
	public Object result;
	public final TaggedDelegate body;

	public SuspendContinuation(TaggedDelegate body, ContextContinuation continuation) {
		super(continuation);
		this.body = body;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// Sign bit marks a resumed call before re-entering the suspending function.
		labelBits |= Integer.MIN_VALUE;
		this.result = result;
		// The body gets this continuation as its own, so it can tell a resumed call from a first
		// call by the sign bit.
		return body.fetchWithContext(null, this);
	}
}
