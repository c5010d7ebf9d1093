package kd.ebg.aqap.banks.xmb.dc.service.payment.individual.salary;

// PretreatmentImpl routes salary payments here.
public class PaymentImpl {
}
