/*
 * Runs the payment pretreatment or the sign service once from the command line and prints what
 * they produce. With "pretreat", it builds a PaymentInfo from the arguments, passes it to
 * PretreatmentImpl.appendData, and prints the handler class, the individual flag and the route
 * trace that the call left on it. With "sign", it prints the result of SignService.sign for the
 * given text. Exit code 2 means the arguments were wrong, 1 means the service threw
 * EBServiceException, and any other exception is not caught.
 */
package example;

import kd.ebg.aqap.banks.xmb.dc.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.xmb.dc.service.sign.SignService;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;

/**
 * Plays the host's part: hands a payment to the pretreatment, or a message to the sign service.
 * Usage: example.Main pretreat SUB_BIZ_TYPE [same|other] [up|down]
 *        example.Main sign TEXT
 */
public class Main {

    public static void main(String[] args) {
        try {
            if (args.length > 1 && "pretreat".equals(args[0])) {
                PaymentInfo paymentInfo = new PaymentInfo();
                paymentInfo.setSubBizType(args[1]);
                // A missing third argument, or any value other than "same", counts as a payee at
                // another bank.
                paymentInfo.setSameBank(args.length > 2 && "same".equals(args[2]));
                // Without a fourth argument the transfer type stays null, which means no group
                // transfer.
                if (args.length > 3) {
                    paymentInfo.setTransferType(args[3]);
                }
                IPretreat pretreat = new PretreatmentImpl();
                pretreat.appendData(paymentInfo);
                System.out.println("implClassName=" + paymentInfo.getImplClassName());
                System.out.println("individual=" + paymentInfo.isIndividual());
                System.out.println("payRouteTrace=" + paymentInfo.getPayRouteTrace());
            } else if (args.length > 1 && "sign".equals(args[0])) {
                System.out.println(SignService.sign(args[1]));
            } else {
                System.err.println("usage: example.Main pretreat SUB_BIZ_TYPE [same|other] [up|down] | sign TEXT");
                System.exit(2);
            }
        } catch (EBServiceException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
