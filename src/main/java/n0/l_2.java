package n0;

/** String helpers under their machine name: q joins three parts. */
public final class l_2 {
    private l_2() {
    }

    public static String q(String first, String second, String third) {
        return first + second + third;
    }
}
