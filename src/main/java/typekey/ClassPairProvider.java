/*
 * Empty final class whose only feature is implementing Marker.
 */
package typekey;

public final class ClassPairProvider implements Marker {
}
