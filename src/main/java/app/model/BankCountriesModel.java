/*
 * Serializable AutoValue holding the available institution countries plus the user's own country.
 * The user's country may be null, while the list is required and is null-checked by the generated
 * constructor.
 */
package app.model;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.io.Serializable;
import java.util.List;

@AutoValue
public abstract class BankCountriesModel implements Serializable {

    @Nullable
    public abstract BankInstitutionCountry userCountry();

    public abstract List<BankInstitutionCountry> countries();

    public static BankCountriesModel create(@Nullable BankInstitutionCountry userCountry,
                                            List<BankInstitutionCountry> countries) {
        return new AutoValue_BankCountriesModel(userCountry, countries);
    }
}
