/*
 * Extends the API's BankInstitution, so it can be used wherever one is expected. It keeps id,
 * name, country, logo, provider and connect URL in the parent, and the extra bank details in final
 * fields of its own. transformWithCountries builds these models from plain institutions and a
 * country list, and several getters return the parent's values under other names.
 */
package com.garlalio.android.expensoor.domain.models;

import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankInstitutionCountry;
import com.telbelia.api.rest.model.BankProvider;
import com.telbelia.api.rest.model.BankType;
import com.telbelia.api.rest.model.LoginFormField;

import java.util.ArrayList;
import java.util.List;

/**
 * A bank as the app's screens show and connect it: the institution with what its country and
 * its connection add (login form, reminder, whether it can be connected at all).
 */
public class BankInstitutionModel extends BankInstitution {
    /**
     * Set from the constructor's second argument; transformWithCountries fills it with the same id
     * it passes as institution.
     */
    private final String identifier;
    private final String url;
    private final String instructions;
    private final BankType type;
    private final List<LoginFormField> form;
    private final Boolean autoRefresh;
    private final Boolean partner;
    private final Boolean reminder;
    /**
     * Primitive, unlike the other flags, so it is never null; isConnectable and hasApi both return
     * it.
     */
    private final boolean connectable;
    private final Boolean regulated;
    private final String token;

    public BankInstitutionModel(String institution, String identifier, String name, String country, String url, String logo,
                                String instructions, BankProvider provider, BankType type, List<LoginFormField> form,
                                String connectUrl, Boolean autoRefresh, Boolean partner, Boolean reminder,
                                boolean connectable, Boolean regulated, String token) {
        // The institution argument becomes the parent's id, which is what getInstitution returns.
        setId(institution);
        setName(name);
        setCountry(country);
        setLogo(logo);
        setProvider(provider);
        setConnect_url(connectUrl);
        this.identifier = identifier;
        this.url = url;
        this.instructions = instructions;
        this.type = type;
        this.form = form;
        this.autoRefresh = autoRefresh;
        this.partner = partner;
        this.reminder = reminder;
        this.connectable = connectable;
        this.regulated = regulated;
        this.token = token;
    }

    /** Each institution with what its country tells: an institution of a country without API access cannot be connected. */
    public static List<BankInstitutionModel> transformWithCountries(List<BankInstitution> institutions, List<BankInstitutionCountry> countries) {
        // A new list is returned on every call, empty when institutions is null, so callers never
        // receive null.
        List<BankInstitutionModel> models = new ArrayList<>();
        if (institutions == null) {
            return models;
        }
        for (BankInstitution institution : institutions) {
            // Institutions that are already models keep their own values and skip the country
            // lookup.
            if (institution instanceof BankInstitutionModel) {
                models.add((BankInstitutionModel) institution);
                continue;
            }
            // Stays true when the country list is null or has no matching code. The loop does not
            // stop at a match, so with duplicate codes the last one decides, and a country whose
            // api flag is null still counts as connectable. Example: institution country "gb" with
            // countries [GB, api=false] gives false, because codes match case-insensitively.
            boolean connectable = true;
            if (countries != null) {
                for (BankInstitutionCountry country : countries) {
                    if (country.getCode() != null && country.getCode().equalsIgnoreCase(institution.getCountry())) {
                        connectable = !Boolean.FALSE.equals(country.getApi());
                    }
                }
            }
            // Fields a plain institution lacks get fixed values: url, instructions, form,
            // regulated and token are null, type is BANK, autoRefresh is true, and partner and
            // reminder are false, so isPremium and showsConnectionReminder answer false.
            models.add(new BankInstitutionModel(institution.getId(), institution.getId(), institution.getName(), institution.getCountry(),
                    null, institution.getLogo(), null, institution.getProvider(), BankType.BANK, null, institution.getConnect_url(),
                    true, false, false, connectable, null, null));
        }
        return models;
    }

    public String getInstitution() {
        return getId();
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return getName();
    }

    public String getLogoUrl() {
        return getLogo();
    }

    public String getConnectUrl() {
        return getConnect_url();
    }

    public String getUrl() {
        return url;
    }

    public String getInstructions() {
        return instructions;
    }

    public BankType getType() {
        return type;
    }

    public List<LoginFormField> getForm() {
        return form;
    }

    public Boolean getAutoRefresh() {
        return autoRefresh;
    }

    public Boolean getReminder() {
        return reminder;
    }

    public Boolean getRegulated() {
        return regulated;
    }

    public String getToken() {
        return token;
    }

    public boolean isConnectable() {
        return connectable;
    }

    /** A partner institution is connected under the partner's plan, so the app's bank limit does not apply. */
    public boolean isPremium() {
        // Boolean.TRUE.equals treats a null partner as false.
        return Boolean.TRUE.equals(partner);
    }

    /** Whether the institution's country is served through the aggregator's API. */
    public boolean hasApi() {
        return connectable;
    }

    public boolean showsConnectionReminder() {
        return Boolean.TRUE.equals(reminder);
    }
}
