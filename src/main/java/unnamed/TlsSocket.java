package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/** A socket whose protocol object carries the output stream. */
public class TlsSocket {
    Socket val$tlsClientProtocol;

    OutputStream openOutputStream() throws IOException {
        // Socket.getOutputStream throws IOException if the socket is closed or not connected.
        return this.val$tlsClientProtocol.getOutputStream();
    }
}
