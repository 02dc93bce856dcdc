/*
 * Stand-in for the network: sends the app's http and https requests to the stub server on this
 * machine. http goes through a proxy; https is opened as plain http through the same proxy, so the
 * server reads the original host from the absolute request URI. No other protocol is touched.
 */
package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collections;
import java.util.List;

public class Redirect {

    static void install(int port) {
        System.setProperty("stubs.port", String.valueOf(port));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean local = host == null || host.equals("localhost") || host.equals("127.0.0.1");
                return Collections.singletonList(local ? Proxy.NO_PROXY : proxy());
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // This gives an HttpURLConnection, not the HttpsURLConnection the platform's
                    // https handler gives, so a cast to HttpsURLConnection fails.
                    return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection(proxy());
                }
            } : null);
        } catch (Error alreadySet) {
            // Set once for the JVM; it reads the port of the running server on each connection.
        }
    }

    static Proxy proxy() {
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.port")));
    }
}
