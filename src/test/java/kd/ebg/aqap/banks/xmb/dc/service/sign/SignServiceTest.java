/*
 * Tests SignService.sign against local HTTP servers. Each test points the service at its server
 * through the global sign.url system property, which AbstractImpl.getConnectionFactory reads, so
 * every test sets it before calling sign. The tests cover a good reply from SignServer, a set of
 * bad replies that each map to their own exact message, and a port with nothing listening.
 */
package kd.ebg.aqap.banks.xmb.dc.service.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import kd.ebg.egf.common.exception.EBServiceException;
import signserver.SignServer;

public class SignServiceTest {

    private static void pointAt(HttpServer server) {
        // The servers bind port 0, so the real port is read back from the server's address.
        System.setProperty("sign.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    private static void assertSignFails(String expectedMessage) {
        try {
            SignService.sign("<msg>付款</msg>");
            fail("expected: " + expectedMessage);
        } catch (EBServiceException e) {
            assertEquals(expectedMessage, e.getMessage());
        }
    }

    @Test
    public void signReturnsTheServersSignatureOnOneLine() throws Exception {
        HttpServer server = SignServer.start(0);
        try {
            pointAt(server);
            String signature = SignService.sign("<msg>付款</msg>");
            // SignServer signs with a 2048-bit key, giving 256 bytes, which become 344 Base64
            // characters ending in "==". Its MIME encoder breaks those into lines of 76, so
            // matching without line breaks shows that sign joins them back into one line.
            assertTrue(signature, signature.matches("[A-Za-z0-9+/]{300,}={0,2}"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void badRepliesFailWithTheirOwnMessage() throws Exception {
        // The replies are: a result other than 0, no result node, no sign node, an empty sign
        // node, and an empty body. Each is paired with the exact message it must produce.
        String[][] cases = {
                {"<result>1</result><sign>abc</sign>", "签名失败， <result>返回值：1。"},
                {"<sign>abc</sign>", "签名失败， 签名放回报文中不包含<result></result>节点。"},
                {"<result>0</result>", "签名失败， 签名放回报文中不包含<sign></sign>节点。"},
                {"<result>0</result><sign></sign>", "签名失败， 签名时银行返回 签名数据<sign>为空。"},
                {"", "签名失败，签名时银行返回报文为空。"},
        };
        for (String[] reply : cases) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                // Encoded in GBK, the charset AbstractImpl.recv decodes with.
                byte[] bytes = reply[0].getBytes("GBK");
                // In HttpServer a length of -1 sends no body, while 0 would mean a chunked reply,
                // so the empty case needs -1.
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
            try {
                pointAt(server);
                assertSignFails(reply[1]);
            } finally {
                // Stopped in finally so that a failed assertion does not leave the port bound for
                // the next case.
                server.stop(0);
            }
        }
    }

    @Test
    public void noServerListeningFailsWithTheConnectMessage() throws Exception {
        int port;
        // Binds a free loopback port and closes it at once, so the connection attempt below finds
        // nothing listening and is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty("sign.url", "http://localhost:" + port + "/");
        assertSignFails("无法连接签名服务器，请检查网络连接或者配置信息。");
    }
}
