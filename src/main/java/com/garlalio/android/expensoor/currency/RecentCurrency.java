package com.garlalio.android.expensoor.currency;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.model.UserModel;
import com.garlalio.android.expensoor.model.UserSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's recently used currencies (at most ten, newest first), kept in the user's settings
 * under "recent_currencies" as the current screens keep them. Only a fixed rate is stored; other
 * rates come from the currency list.
 */
public class RecentCurrency {

    private static final int MAX_COUNT = 10;

    private final UserSession userSession;
    private final CurrencyList currencyList;
    private final EntityCurrency mainCurrency;

    public RecentCurrency(UserSession userSession, CurrencyList currencyList, EntityCurrency mainCurrency) {
        this.userSession = userSession;
        this.currencyList = currencyList;
        this.mainCurrency = mainCurrency;
    }

    /** Seeds the list with the given currency when it is empty. */
    public void checkDefault(EntityCurrency currency) {
        if (getAll().isEmpty()) {
            add(currency);
        }
    }

    public void add(EntityCurrency currency) {
        JsonArray updated = new JsonArray();
        updated.add(toJson(currency));
        for (JsonElement element : settings().getRecentCurrencies()) {
            JsonObject item = element.getAsJsonObject();
            if (updated.size() < MAX_COUNT && !currency.getCode().equals(item.get("code").getAsString())) {
                updated.add(item);
            }
        }
        UserModel user = userSession.getUserModel();
        user.getSettings().setRecentCurrencies(updated).save(user);
    }

    /** The stored currencies that are still known, newest first. */
    public List<EntityCurrency> getAll() {
        List<EntityCurrency> list = new ArrayList<>();
        for (JsonElement element : settings().getRecentCurrencies()) {
            JsonObject item = element.getAsJsonObject();
            String code = item.get("code").getAsString();
            if (item.has("exchange_rate")) {
                list.add(new EntityCurrency(code, item.get("exchange_rate").getAsBigDecimal(), true));
            } else if (currencyList.getCurrency(code) != null) {
                list.add(new EntityCurrency(code, rateOf(code), false));
            }
        }
        return list;
    }

    /** The rate of a currency against the user's main currency. */
    private BigDecimal rateOf(String code) {
        if (mainCurrency != null && code.equals(mainCurrency.getCode())) {
            return BigDecimal.ONE;
        }
        return currencyList.getCurrency(code).getRate();
    }

    private UserSettings settings() {
        return userSession.getUserModel().getSettings();
    }

    private static JsonObject toJson(EntityCurrency currency) {
        JsonObject json = new JsonObject();
        json.addProperty("code", currency.getCode());
        if (currency.isFixed()) {
            json.addProperty("exchange_rate", currency.getRate());
        }
        return json;
    }
}
