// Stand-in for the host platform's class: the base of pretreatments, answering from the payment.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class PretreatmentTrace {

    public boolean isPay_for_salary(PaymentInfo paymentInfo) {
        return "pay_for_salary".equals(paymentInfo.getSubBizType());
    }

    public boolean isPay_for_capital_allocation(PaymentInfo paymentInfo) {
        return "pay_for_capital_allocation".equals(paymentInfo.getSubBizType());
    }

    public boolean isPay(PaymentInfo paymentInfo) {
        return "pay".equals(paymentInfo.getSubBizType()) || "private_pay".equals(paymentInfo.getSubBizType());
    }

    public boolean isTransferUseCN(PaymentInfo paymentInfo) {
        return paymentInfo.getTransferType() != null;
    }

    public boolean isTransferUpUseCN(PaymentInfo paymentInfo) {
        return "up".equals(paymentInfo.getTransferType());
    }

    public boolean isSameBank(PaymentInfo paymentInfo) {
        return paymentInfo.isSameBank();
    }

    public void setImplClassName(PaymentInfo paymentInfo, String implClassName) {
        paymentInfo.setImplClassName(implClassName);
    }

    public void setPayRouteTrace(PaymentInfo paymentInfo) {
        paymentInfo.setPayRouteTrace(getClass().getName() + " -> " + paymentInfo.getImplClassName());
    }
}
