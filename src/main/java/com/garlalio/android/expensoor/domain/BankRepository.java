/*
 * Declares the bank lookups the use cases combine: institution pages, counts, popular lists and
 * countries, plus fetching, refreshing and re-authorizing a connection, each answered as one
 * RxJava Single.
 */
package com.garlalio.android.expensoor.domain;

import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankInstitutionCount;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.List;

import io.reactivex.Single;

/** The bank requests of the domain layer. */
public interface BankRepository {

    /**
     * page and perPage are boxed Integers, so callers may pass null; GetBankInstitutions forwards
     * its Params values here unchanged.
     */
    Single<List<BankInstitution>> institutions(Integer page, Integer perPage, String country, String query, boolean noAuth);

    Single<BankInstitutionCount> institutionsCount(String country, String query, boolean noAuth);

    Single<List<BankInstitution>> institutionsPopular(String country, boolean noAuth);

    Single<List<BankInstitutionCountry>> countries(boolean noAuth);

    Single<BankConnection> getConnection(String connectionId);

    Single<BankConnectionCredentials> refreshConnection(String connectionId, String theme);

    Single<BankConnectionCredentials> reAuthConnection(String connectionId, String theme);
}
