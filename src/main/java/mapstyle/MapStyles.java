/*
 * Supplies the map's night styling as a JSON style array for MapStyleOptions. Every call builds
 * new options from the same constant, whatever context is passed.
 */
package mapstyle;

import android.content.Context;

import com.google.android.gms.maps.model.MapStyleOptions;

/** The map's look in night mode: dark land and water, light labels. */
public final class MapStyles {
    /**
     * Each entry pairs an optional feature type and element type with stylers, and the string must
     * stay valid JSON for the map to apply it.
     */
    private static final String NIGHT = "["
            + "{\"elementType\":\"geometry\",\"stylers\":[{\"color\":\"#242f3e\"}]},"
            + "{\"elementType\":\"labels.text.fill\",\"stylers\":[{\"color\":\"#c8c8c8\"}]},"
            + "{\"elementType\":\"labels.text.stroke\",\"stylers\":[{\"color\":\"#242f3e\"}]},"
            + "{\"featureType\":\"road\",\"elementType\":\"geometry\",\"stylers\":[{\"color\":\"#38414e\"}]},"
            + "{\"featureType\":\"water\",\"elementType\":\"geometry\",\"stylers\":[{\"color\":\"#17263c\"}]}"
            + "]";

    private MapStyles() {
    }

    public static MapStyleOptions forContext(Context context) {
        return new MapStyleOptions(NIGHT);
    }
}
