/*
 * Resolves a country code to a BankInstitutionCountry by a linear search of the given list,
 * returning the first element whose code equals the argument exactly.
 */
package bank.sync;

import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CountryResolver {
    /**
     * Source of the fallback country's code and name.
     */
    public static final Locale defaultLocale = Locale.US;

    /**
     * A null code or null list skips the search. Example: code "DE" with a list lacking DE yields
     * a new object with code "US" and Locale.US's display name, which depends on the JVM's default
     * display locale; each miss builds a fresh fallback.
     */
    public static BankInstitutionCountry findCountry(String code, List countries) {
        if (code != null && countries != null) {
            Iterator it = countries.iterator();
            while (it.hasNext()) {
                BankInstitutionCountry bankInstitutionCountry = (BankInstitutionCountry) it.next();
                if (bankInstitutionCountry.getCode().equals(code)) {
                    return bankInstitutionCountry;
                }
            }
        }
        // No match: fall back to the default locale's country
        BankInstitutionCountry fallback = new BankInstitutionCountry();
        Locale locale = defaultLocale;
        fallback.setCode(locale.getCountry());
        fallback.setName(locale.getDisplayCountry());
        return fallback;
    }
}
