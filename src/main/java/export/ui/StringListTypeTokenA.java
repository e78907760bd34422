package export.ui;

import java.util.List;

/**
 * Gson type token for List<? extends String>, letting Gson read or write a JSON string array with
 * its generic type kept.
 */
public final class StringListTypeTokenA extends com.google.gson.reflect.TypeToken<List<? extends String>> {
}
