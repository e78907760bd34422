/*
 * Result variant holding an exception: equality and the hash code follow the held exception, and
 * toString prints it, for example "Failure(error=java.io.IOException: timeout)".
 */
package api.requests;

public final class Failure extends Result {
    public final Exception error;

    public Failure(Exception exc) {
        this.error = exc;
    }

    @Override
    public final boolean equals(Object o) {
        // The same object is equal at once; otherwise only another Failure with an equal error
        // matches. A null error makes equals and hashCode throw.
        if (this != o) {
            if (o instanceof Failure) {
                if (error.equals(((Failure) o).error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return error.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder w = new StringBuilder();
        w.append("Failure(error=");
        w.append(error);
        w.append(')');
        return w.toString();
    }
}
