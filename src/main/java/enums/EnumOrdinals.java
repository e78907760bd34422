package enums;

/** Positions of enum constants and of the entry editor's toolbar sections. */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    /** The constant's position, or -1 for null. */
    public static int ordinal(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }

    /** The panel of a toolbar section: sections 0 to 4 have one, any other gives -1. */
    public static int indexOf(int section) {
        return section >= 0 && section <= 4 ? section : -1;
    }
}
