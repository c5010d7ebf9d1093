/*
 * Obtains a digital signature for an outgoing message by posting it to a sign server and pulling
 * the signature out of the XML-like reply. The static sign method builds a new SignService for
 * each call. It first sends the text through dosign, which delegates to sendAndRcv4Sign, and then
 * passes the reply to getSignedData. getSignedData requires <result> to be exactly "0" (ignoring
 * case) and returns the text inside <sign>. Every failure reaches the caller as an
 * EBServiceException with a localized message. An EBServiceException that is already detailed is
 * rethrown unchanged rather than wrapped again.
 */
package kd.ebg.aqap.banks.xmb.dc.service.sign;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 数字签名服务
 */
public class SignService extends AbstractImpl {

    static EBGLogger logger = EBGLogger.getInstance().getLogger(SignService.class);

    /**
     *
     * @param originData 原始报文
     * @return 签名数据
     */
    public static String sign(String originData) throws EBServiceException {
        logger.info("---------签名开始----------");
        SignService signService = new SignService();
        String signedContent = signService.dosign(originData);
        String signedData = signService.getSignedData(signedContent);
        logger.info("---------签名完成----------");
        return signedData;
    }

    private String dosign(String signMsg) throws EBServiceException {
        EBGLogger logger = EBGLogger.getInstance().getLogger(this.getClass());
        String signedContent = null;
        try {
            // Any failure inside sendAndRcv4Sign already arrives as an EBServiceException, which
            // the first catch passes through as is.
            signedContent = sendAndRcv4Sign(signMsg);
        } catch (EBServiceException ex) {
            // 已经是明细错误信息
            throw ex;
        } catch (Exception ex) {
            EBServiceException e = EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名服务器签名失败，原因：%s。", "SignService_10", "ebg-aqap-banks-xmb-dc", new Object[0]), ex.getMessage()), ex);
            logger.error("", e);
            throw e;
        }

        return signedContent;
    }

    private String getSignedData(String signedContent) throws EBServiceException {
        String signData = "";
        try {
            if (StringUtils.isEmpty(signedContent))
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("签名失败，签名时银行返回报文为空。", "SignService_1", "ebg-aqap-banks-xmb-dc", new Object[0]));
            // indexOf finds the first occurrence of each tag, so only the first <result> element
            // is read.
            int start = signedContent.indexOf("<result>");
            int end = signedContent.indexOf("</result>");
            if (-1 == start || -1 == end)
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("签名失败， 签名放回报文中不包含<result></result>节点。", "SignService_2", "ebg-aqap-banks-xmb-dc", new Object[0]));
            // The offset skips the opening tag, whose length is the name plus two for the angle
            // brackets. For example, in "<result>0</result>" start is 0 and end is 9, so
            // substring(8, 9) gives "0". If the closing tag comes before the opening one,
            // substring throws, and the generic catch reports this as a parse error.
            String ret = signedContent.substring(start + "result".length() + 2, end);

            // Any value other than "0", including one with surrounding spaces, counts as a failed
            // signature.
            if (!"0".equalsIgnoreCase(ret)) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名失败， <result>返回值：%s。", "SignService_11", "ebg-aqap-banks-xmb-dc", new Object[0]), ret));
            }

            start = signedContent.indexOf("<sign>");
            end = signedContent.indexOf("</sign>");
            if (-1 == start || -1 == end)
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("签名失败， 签名放回报文中不包含<sign></sign>节点。", "SignService_4", "ebg-aqap-banks-xmb-dc", new Object[0]));
            // The same offset rule applies here: "<sign>" is 6 characters, so the signature begins
            // right after it.
            signData = signedContent.substring(start + "sign".length() + 2, end);
        } catch (EBServiceException e) {
            throw e;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名失败， 解析签名报文异常：%s。", "SignService_12", "ebg-aqap-banks-xmb-dc", new Object[0]), e.getMessage()), e);
        }
        // This is checked outside the try so that an empty <sign></sign> element gets its own
        // message.
        if (StringUtils.isEmpty(signData))
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("签名失败， 签名时银行返回 签名数据<sign>为空。", "SignService_6", "ebg-aqap-banks-xmb-dc", new Object[0]));

        // CRLF pairs are removed first and then lone LFs, so the signature comes back on one line;
        // a lone CR is kept.
        return signData.replaceAll("\r\n", "").replaceAll("\n", "");
    }

    public String sendAndRcv4Sign(String signMsg) throws EBServiceException {
        String respMsg;
        try {
            ConnectionFactory connectionFactory = this.getConnectionFactory();
            // The header is set on the factory before the connection is created, so the request
            // declares GBK XML.
            connectionFactory.setHttpHeader("content-type", "INFOSEC_SIGN/1.0;application/xml; charset=GBK");
            IConnection connection = connectionFactory.createSignConnection();
            connection.openConnection();
            // The input stream is opened inside the output stream's block, so the output stream is
            // closed only after the response has been read.
            try (OutputStream outputStream = connection.getOutputStream()) {
                // 发送报文
                this.send(outputStream, signMsg);
                try (InputStream inputStream = connection.getInputStream()) {
                    // 签名后返回的报文
                    respMsg = this.recv(inputStream);
                }
            }
        } catch (ConnectException e) {
            // Connection refusals get a dedicated message that points at network or configuration
            // settings.
            throw EBExceiptionUtil.serviceException(
                    ResManager.loadKDString("无法连接签名服务器，请检查网络连接或者配置信息。",
                            "SignService_7", "ebg-aqap-banks-xmb-dc", new Object[0]));
        } catch (Exception e) {
            // Every other exception is rewrapped with its message, including an EBServiceException
            // thrown by send or recv.
            throw EBExceiptionUtil.serviceException(String.format
                    (ResManager.loadKDString("签名过程中发生异常,原因:%s, 请检查网络通讯情况。",
                            "SignService_13", "ebg-aqap-banks-xmb-dc", new Object[0]), e.getMessage()));
        }
        return respMsg;
    }
}
