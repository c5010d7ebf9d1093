/*
 * Checks that PretreatmentImpl picks the handler class, the individual flag and the route trace
 * for each kind of payment. The pretreat helper fills a PaymentInfo the way the host would, runs
 * appendData on it and returns the same object, because appendData returns nothing and reports
 * only by changing the payment. The routing targets are compared by class name against
 * implClassName.
 */
package kd.ebg.aqap.banks.xmb.dc.service.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;

public class PretreatmentImplTest {

    /**
     * Class names of the handler packages, compared as plain strings because routing records only
     * the name.
     */
    private static final String INNER = kd.ebg.aqap.banks.xmb.dc.service.payment.company.inner.PaymentImpl.class.getName();
    private static final String OUTER = kd.ebg.aqap.banks.xmb.dc.service.payment.company.outer.PaymentImpl.class.getName();
    private static final String TRANSDOWN = kd.ebg.aqap.banks.xmb.dc.service.payment.allocation.transdown.PaymentImpl.class.getName();

    private static PaymentInfo pretreat(String subBizType, boolean sameBank, String transferType) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setSubBizType(subBizType);
        paymentInfo.setSameBank(sameBank);
        paymentInfo.setTransferType(transferType);
        // the opposite of what salary and allocation set, so that their setting shows
        paymentInfo.setIndividual(!"pay_for_salary".equals(subBizType));
        IPretreat pretreat = new PretreatmentImpl();
        pretreat.appendData(paymentInfo);
        return paymentInfo;
    }

    @Test
    public void salaryIsRoutedToTheSalaryHandlerAsIndividualAndTraced() {
        PaymentInfo paymentInfo = pretreat("pay_for_salary", false, null);
        String salary = kd.ebg.aqap.banks.xmb.dc.service.payment.individual.salary.PaymentImpl.class.getName();
        assertEquals(salary, paymentInfo.getImplClassName());
        assertTrue(paymentInfo.isIndividual());
        // The trace is the pretreatment's class name, " -> ", then the handler's name, the format
        // that PretreatmentTrace.setPayRouteTrace builds from getClass().
        assertEquals(PretreatmentImpl.class.getName() + " -> " + salary, paymentInfo.getPayRouteTrace());
    }

    @Test
    public void allocationGoesUpByBankOrDownToTheSubsidiaryAsNotIndividual() {
        // An upward allocation goes to INNER or OUTER depending on sameBank. A downward one goes
        // to TRANSDOWN even with sameBank true, so the direction is checked before the bank. In
        // all three cases individual changes from the seeded true to false.
        assertRoute(INNER, false, pretreat("pay_for_capital_allocation", true, "up"));
        assertRoute(OUTER, false, pretreat("pay_for_capital_allocation", false, "up"));
        assertRoute(TRANSDOWN, false, pretreat("pay_for_capital_allocation", true, "down"));
    }

    @Test
    public void ordinaryPaymentGoesByBankUnlessItIsATransfer() {
        // Both "pay" and "private_pay" count as ordinary payments. With no transfer type they
        // follow the bank. Individual is expected true, which is also the seeded value, so these
        // two lines don't show whether the route sets it.
        assertRoute(INNER, true, pretreat("pay", true, null));
        assertRoute(OUTER, true, pretreat("private_pay", false, null));
        // A transfer type on an ordinary payment overrides the bank choice and clears individual.
        assertRoute(TRANSDOWN, false, pretreat("pay", true, "down"));
    }

    @Test
    public void unknownTypeFailsNamingTheType() {
        try {
            pretreat("no_such_type", true, null);
            // fail() throws AssertionError, not EBServiceException, so the catch below does not
            // swallow it when no exception is thrown.
            fail();
        } catch (EBServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no_such_type"));
        }
    }

    /**
     * The expected values come first, then the payment that pretreat returned.
     */
    private static void assertRoute(String implClassName, boolean individual, PaymentInfo paymentInfo) {
        assertEquals(implClassName, paymentInfo.getImplClassName());
        assertEquals(individual, paymentInfo.isIndividual());
    }
}
