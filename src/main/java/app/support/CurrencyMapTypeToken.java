package app.support;

import com.telbelia.sdk.java.model.CurrencyElement;

import java.util.Map;

/**
 * Used when parsing the currency response as a map keyed by code.
 */
class CurrencyMapTypeToken extends fe.a<Map<String, CurrencyElement>> {
    public CurrencyMapTypeToken() {}
}
