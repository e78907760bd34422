/*
 * Holds the seven values that describe one component as a registrar lists it. The constructor
 * stores each value as given, with no checks. The sets are raw, so their element types are not
 * enforced here.
 */
package typekey;

import com.google.firebase.components.ComponentFactory;

import java.util.Set;

/** A component as a registrar lists it: its name, what it provides and needs, and its factory. */
public final class ComponentRegistration {
    public final String name;
    /**
     * The set reference is kept, not copied, so later changes to the caller's set show through
     * this field.
     */
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set publishedEvents;

    public ComponentRegistration(String name, Set providedInterfaces, Set dependencies, int instantiation,
                                 int type, ComponentFactory factory, Set publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
