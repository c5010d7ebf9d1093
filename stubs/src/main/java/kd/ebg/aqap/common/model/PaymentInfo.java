// Stand-in for the host platform's class: the payment record, with only the fields used here.
package kd.ebg.aqap.common.model;

public class PaymentInfo {

    private String subBizType;
    private boolean individual;
    private String implClassName;
    private String payRouteTrace;
    // the payee banks with this same bank
    private boolean sameBank;
    // "up" for an upward collection to the group, "down" for a downward transfer, null for no group transfer
    private String transferType;

    public String getSubBizType() {
        return subBizType;
    }

    public void setSubBizType(String subBizType) {
        this.subBizType = subBizType;
    }

    public boolean isIndividual() {
        return individual;
    }

    public void setIndividual(boolean individual) {
        this.individual = individual;
    }

    public String getImplClassName() {
        return implClassName;
    }

    public void setImplClassName(String implClassName) {
        this.implClassName = implClassName;
    }

    public String getPayRouteTrace() {
        return payRouteTrace;
    }

    public void setPayRouteTrace(String payRouteTrace) {
        this.payRouteTrace = payRouteTrace;
    }

    public boolean isSameBank() {
        return sameBank;
    }

    public void setSameBank(boolean sameBank) {
        this.sameBank = sameBank;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }
}
