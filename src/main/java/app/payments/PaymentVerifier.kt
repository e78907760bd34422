package app.payments

import com.telbelia.api.rest.model.Payment

/** Looks up the details of a payment. */
interface PaymentVerifier {
    suspend fun loadPaymentDetails(payment: Payment): Any
}
