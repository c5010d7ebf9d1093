package kd.ebg.aqap.banks.xmb.dc.service.payment.allocation.transdown;

// PretreatmentImpl routes here downward transfers to a subsidiary: capital allocations, and ordinary payments sent as a transfer, that are not upward collections.
public class PaymentImpl {
}
