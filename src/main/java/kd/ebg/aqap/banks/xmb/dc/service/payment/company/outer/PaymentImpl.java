package kd.ebg.aqap.banks.xmb.dc.service.payment.company.outer;

// PretreatmentImpl routes here ordinary payments and upward collections to the group whose payee banks elsewhere.
public class PaymentImpl {
}
