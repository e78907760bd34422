package app.reflect;

import java.util.Collection;

/** Element that declares callables (functions and properties). */
public interface DeclarationContainer {
    Collection getMembers();
}
