/*
 * Two size categories, small monster and large monster, with no data or behaviour attached.
 */
package app.pdf;

public enum MonsterSize {
    SMALL_MONSTER,
    LARGE_MONSTER
}
