/*
 * Contract that turns a JSON root and a ParseContext into ConfigSettings, possibly throwing
 * JSONException.
 */
package app.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

import settings.ParseContext;

public interface ConfigParser {

    ConfigSettings parse(ParseContext configuration, JSONObject root) throws JSONException;
}
