package visit;

import com.google.firebase.inject.Provider;

/** Hands over a component once it is available. */
public interface VisitEvent extends Provider<Object> {
}
