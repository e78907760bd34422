/*
 * Subclassing TypeToken captures Map<String, CurrencyElement>, so Gson keeps the value type when
 * it reads the currency map.
 */
package app.support;

import com.telbelia.sdk.java.model.CurrencyElement;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CurrencyMapTypeToken extends TypeToken<Map<String, CurrencyElement>> {
    public CurrencyMapTypeToken() {}
}
