package kd.ebg.aqap.banks.xmb.dc.service.payment.company.inner;

// PretreatmentImpl routes here ordinary payments and upward collections to the group whose payee banks with this same bank.
public class PaymentImpl {
}
