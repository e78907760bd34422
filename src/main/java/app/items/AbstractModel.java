/*
 * Empty serializable base, so subclasses can go through Java serialization.
 */
package app.items;

import java.io.Serializable;

public abstract class AbstractModel implements Serializable {
}
