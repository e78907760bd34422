/*
 * Completion listener that passes its stored error code to the owner's AuthCallback.onError when
 * the completion fires. Both kinds take the same path.
 */
package app.signup;

import app.pdf.CompletionListener;

public final class ErrorReporter implements CompletionListener {
    public final int             kind;
    public final AuthenticatorBase owner;
    public final int             code;

    /**
     * The argument order differs from the field order: code comes before kind.
     */
    public ErrorReporter(AuthenticatorBase owner, int code, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.code = code;
    }


    @Override
    public final void onComplete() {
        switch (kind) {
            case 0:
                owner.callback.onError(code);
                return;
            default:
                owner.callback.onError(code);
                return;
        }
    }
}
