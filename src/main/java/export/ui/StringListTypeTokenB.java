package export.ui;

import java.util.List;

/**
 * Same type argument as StringListTypeTokenA, kept as a separate class.
 */
public final class StringListTypeTokenB extends fe.a<List<? extends String>> {
}
