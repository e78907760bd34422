package app.combine;

import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankInstitutionCountry;
import functions.Combiner;
import io.reactivex.functions.BiFunction;
import java.util.List;

/**
 * Kinds 11 and 12 join a list of institutions with the bank countries loaded beside it: each
 * institution becomes a BankInstitutionModel that knows whether its country can be connected.
 */
public final class ResultCombiner implements Combiner, BiFunction<Object, Object, Object> {
    public final int kind;

    public ResultCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object first, Object second) {
        return BankInstitutionModel.transformWithCountries((List<BankInstitution>) first, (List<BankInstitutionCountry>) second);
    }
}
