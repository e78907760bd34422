/*
 * Holds a mutable list of bank institutions together with their count, grouped into one value.
 */
package app.model

import com.telbelia.api.rest.model.BankInstitution
import com.telbelia.api.rest.model.BankInstitutionCount

data class BankInstitutionsExtraModel(
    val institutions: MutableList<BankInstitution>,
    val institutionCount: BankInstitutionCount)
