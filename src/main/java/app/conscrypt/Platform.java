package app.conscrypt;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.network.Protocol;

/**
 * TLS set-up of the platform's own provider; subclasses such as ConscryptPlatform replace it.
 */
public class Platform {

    public void configureSocketFactory(SSLSocketFactory socketFactory) {
    }

    /** The platform's provider sets no TLS extensions. */
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    }

    public SSLContext newSslContext() {
        try {
            return SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("No TLS provider", e);
        }
    }

    /** Null: the platform's provider reports no negotiated protocol. */
    public String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    /** The ALPN names of the protocols, in order. */
    public static List<String> alpnProtocolNames(List<Protocol> protocols) {
        List<String> names = new ArrayList<>();
        for (Protocol protocol : protocols) {
            names.add(protocol.toString());
        }
        return names;
    }
}
