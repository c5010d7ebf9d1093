// Stand-in for the host platform's class: connections that POST to the sign server over HttpURLConnection.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionFactory {

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public ConnectionFactory(String url) {
        this.url = url;
    }

    public void setHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    public IConnection createSignConnection() {
        return new IConnection() {
            private HttpURLConnection connection;

            public void openConnection() throws IOException {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                headers.forEach(connection::setRequestProperty);
                connection.connect();
            }

            public OutputStream getOutputStream() throws IOException {
                return connection.getOutputStream();
            }

            public InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }
        };
    }
}
