/*
 * Picks the handler class that will carry out a payment and records its name on the PaymentInfo
 * through setImplClassName. The decision is made by testing the payment against predicates this
 * class does not define. Salary payments go to the individual salary handler. Capital-allocation
 * payments go to an upward-collection or a downward-transfer handler. Ordinary payments go to the
 * company inner or outer handler, depending on whether the bank is the same. appendData is the
 * entry point: it runs this selection and only then sets the pay route trace. A payment that
 * matches no branch fails with a service exception.
 */
package kd.ebg.aqap.banks.xmb.dc.service.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.xmb.dc.service.payment.company.inner.PaymentImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {


    /**
     * 填充实际的处理类信息
     * @param paymentInfo
     */
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();

        // Captured before the branches only so the error message can show the unsupported type.
        String subBizType = paymentInfo.getSubBizType();
        //是否代发工资
        if (isPay_for_salary(paymentInfo)) {
            setSubBizType4Salary(paymentInfo);
        } else if (isPay_for_capital_allocation(paymentInfo)) {
            setSubBizType4CapitalAllocation(paymentInfo);
        }
        //是否普通商务或对私付款
        else if (isPay(paymentInfo)) {
            // Ordinary payments that satisfy isTransferUseCN are routed exactly like capital
            // allocation, including being marked non-individual.
            if (isTransferUseCN(paymentInfo)) {
                setSubBizType4CapitalAllocation(paymentInfo);
            } else if (!isTransferUseCN(paymentInfo)) {
                // Same-bank payments go to the imported company.inner PaymentImpl; all others go
                // to company.outer.
                if (isSameBank(paymentInfo)) {
                    setImplClassName(paymentInfo, PaymentImpl.class.getName());
                } else if (!isSameBank(paymentInfo)) {
                    setImplClassName(paymentInfo, kd.ebg.aqap.banks.xmb.dc.service.payment.company.outer.PaymentImpl.class.getName());
                }
            }

        } else {
            // Reached only when none of the three top-level predicates match; the message includes
            // the original subBizType.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未实现该种业务类型%s， 请检查该业务类型是否正确。", "PretreatmentImpl_3", "ebg-aqap-banks-xmb-dc",
                    new Object[0]), subBizType));
        }
        // The returned object is never filled in; the selected handler lives on paymentInfo via
        // setImplClassName.
        return busiImplInfo;
    }

    /**
     * 设置额外的属性到对象里面
     * @param paymentInfo
     */
    public void appendData(PaymentInfo paymentInfo) {
        // The return value is discarded, because the call matters only for what it sets on
        // paymentInfo, and it runs before the route trace is set.
        getBusiImplInfo(paymentInfo); //绑定实际处理的业务逻辑类
        setPayRouteTrace(paymentInfo); //设置支付路由信息
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    public String getBizCode() {
        return null;
    }

    public String getBizDesc() {
        return null;
    }

    public String getDeveloper() {
        return "dev_user";
    }

    //设置代发工资的实际处理类
    private void setSubBizType4Salary(PaymentInfo paymentInfo) {
        // Salary payments are always flagged as individual, while allocation payments are flagged
        // as not individual.
        paymentInfo.setIndividual(true);
        setImplClassName(paymentInfo, kd.ebg.aqap.banks.xmb.dc.service.payment.individual.salary.PaymentImpl.class.getName());
    }

    private void setSubBizType4CapitalAllocation(PaymentInfo paymentInfo) throws EBServiceException {
        paymentInfo.setIndividual(false);
        // The true branch is the upward collection to the group, which still depends on same-bank
        // routing; the false branch is the downward transfer to a subsidiary.
        if (isTransferUpUseCN(paymentInfo)) {
            //上收集团

            if (isSameBank(paymentInfo)) {
                setImplClassName(paymentInfo, PaymentImpl.class.getName());
            } else {
                setImplClassName(paymentInfo, kd.ebg.aqap.banks.xmb.dc.service.payment.company.outer.PaymentImpl.class.getName());
            }
        } else {
            //下放集团子公司
            setImplClassName(paymentInfo, kd.ebg.aqap.banks.xmb.dc.service.payment.allocation.transdown.PaymentImpl.class.getName());
        }
    }


}
