/*
 * Pairs a type with a qualifier class, called kind. Two pairs are equal only when both classes
 * match, and hashCode combines both. of() uses TypeKeyTable as the kind, which toString treats as
 * "no qualifier" and prints only the type name.
 */
package typekey;

/**
 * Pair of a qualifier class and a type.
 * With {@link TypeKeyTable} as the qualifier only the type name is shown.
 */
public final class ClassPair {

    public final Class type;
    public final Class kind;

    /**
     * The constructor takes kind first and type second, which is the reverse of the field order.
     */
    public ClassPair(Class kind, Class type) {
        this.type = type;
        this.kind = kind;
    }

    public static ClassPair of(Class type){
        return new ClassPair(TypeKeyTable.class, type);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ClassPair pair = (ClassPair)o;

        if (!type.equals(pair.type))
            return false;
        return kind.equals(pair.kind);

    }


    @Override
    public final int hashCode() {
        int result = type.hashCode();
        // Combines the type and kind hashes as type * 31 + kind, matching the two classes that
        // equals compares.
        result = (result * 31) + kind.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        Class<?> t = type;
        Class<?> k = kind;
        if (k == TypeKeyTable.class) {
            return t.getName();
        }
        // Any qualifier other than TypeKeyTable gives "@", the kind's name, a space and the type's
        // name.
        return '@' + k.getName() + ' ' + t.getName();
    }
}
