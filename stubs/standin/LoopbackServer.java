// Stand-in support: the HTTP server on loopback that the stand-in servers of this folder answer on.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public abstract class LoopbackServer {
    private final HttpServer server;

    /** Binds to the port of the setting {@code portSetting} (0 or unset: any free port); {@link #start()} serves. */
    protected LoopbackServer(String portSetting) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger(portSetting, 0)), 0);
        server.createContext("/", this::handle);
    }

    protected final void start() {
        server.start();
    }

    protected abstract void handle(HttpExchange ex) throws IOException;

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
