/*
 * Declares one method returning the annotations of an annotated element.
 */
package app.reflect;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
