package export.ui;

import java.util.List;

/**
 * Gson type token with the same List<? extends String> type, used to parse or write a JSON string
 * array.
 */
public final class StringListTypeTokenB extends com.google.gson.reflect.TypeToken<List<? extends String>> {
}
