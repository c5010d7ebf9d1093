// Stand-in for the host platform's class: the base of bank implementations.
package kd.ebg.egf.common.framework.bank.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractImpl {

    private static final String CHARSET = "GBK";

    public ConnectionFactory getConnectionFactory() {
        return new ConnectionFactory(System.getProperty("sign.url", "http://localhost:8088/"));
    }

    public void send(OutputStream outputStream, String message) throws IOException {
        outputStream.write(message.getBytes(CHARSET));
        outputStream.flush();
    }

    public String recv(InputStream inputStream) throws IOException {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = inputStream.read(buffer)) != -1; ) {
            reply.write(buffer, 0, n);
        }
        return reply.toString(CHARSET);
    }
}
