/*
 * Combines two results into one model: a list of bank institutions and their count become a
 * BankInstitutionsExtraModel. apply casts without checks, so the first argument must be the list
 * and the second the count.
 */
package app.combine;

import app.model.BankInstitutionsExtraModel;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankInstitutionCount;
import functions.Combiner;
import io.reactivex.functions.BiFunction;
import java.util.List;

/** Kind 11 joins a page of institutions with their count. */
public final class Session implements Combiner, BiFunction<Object, Object, Object> {
    public final int kind;

    public Session(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object first, Object second) {
        return new BankInstitutionsExtraModel((List<BankInstitution>) first, (BankInstitutionCount) second);
    }
}
