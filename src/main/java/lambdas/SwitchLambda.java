/*
 * Builds a component for a container according to the chosen kind. Kind 13 creates it through the
 * registration's factory in b while a trace named by a is open.
 */
package lambdas;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.tracing.FirebaseTrace;

import typekey.ComponentRegistration;

/** Component factories chosen by kind; kind 13 creates the component inside a trace named after it. */
public final class SwitchLambda implements ComponentFactory {
    public final Object a;
    public final int kind;
    public final Object b;

    public SwitchLambda(Object a, int kind, Object b) {
        this.a = a;
        this.kind = kind;
        this.b = b;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (kind) {
            case 13:
                FirebaseTrace.pushTrace((String) a);
                try {
                    return ((ComponentRegistration) b).factory.create(container);
                } finally {
                    FirebaseTrace.popTrace();
                }
            default:
                // Every kind except 13 fails when create is called.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
