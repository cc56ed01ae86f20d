/*
 * Uses Conscrypt as the TLS implementation when its classes can be loaded and it reports itself
 * available; otherwise buildIfSupported returns null so the caller can choose another Platform.
 * Each override first checks whether the socket or factory belongs to Conscrypt and, if so,
 * applies Conscrypt's own hostname, session-ticket and ALPN settings. Other sockets go to the base
 * Platform. SSL contexts come from a fresh Conscrypt provider that also supplies a trust manager,
 * asking for TLSv1.3 first and then plain TLS.
 */
package app.conscrypt;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.network.Protocol;

import org.conscrypt.Conscrypt;

/** Platform using Conscrypt when available. */
public class ConscryptPlatform extends Platform {
  private ConscryptPlatform() {
  }

  public static ConscryptPlatform buildIfSupported() {
    try {
      // Loading the class by name first turns a missing library into a ClassNotFoundException,
      // which is caught so the method returns null.
      Class.forName("org.conscrypt.Conscrypt");

      if (Conscrypt.isAvailable()) {
        return new ConscryptPlatform();
      }
    } catch (ClassNotFoundException ignored) {
      // Conscrypt isn't installed.
    }

    return null;
  }

  @Override public void configureSocketFactory(SSLSocketFactory socketFactory) {
    if (Conscrypt.isConscrypt(socketFactory)) {
      Conscrypt.setUseEngineSocket(socketFactory, true);
    }
  }

  @Override public void configureTlsExtensions(
      SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      // With a null hostname, SNI and session tickets are skipped, but ALPN protocols are still
      // set below.
      if (hostname != null) {
        Conscrypt.setUseSessionTickets(sslSocket, true);
        Conscrypt.setHostname(sslSocket, hostname);
      }
      Conscrypt.setApplicationProtocols(sslSocket,
          Platform.alpnProtocolNames(protocols).toArray(new String[0]));
    } else {
      super.configureTlsExtensions(sslSocket, hostname, protocols);
    }
  }

  @Override public SSLContext newSslContext() {
    try {
      return SSLContext.getInstance("TLSv1.3", newProvider());
    } catch (NoSuchAlgorithmException e) {
      try {
        return SSLContext.getInstance("TLS", newProvider());
      } catch (NoSuchAlgorithmException ex) {
        // The exception carries the TLSv1.3 failure as its cause, not the failure of the TLS
        // fallback.
        throw new IllegalStateException("No TLS provider", e);
      }
    }
  }

  @Override public String getSelectedProtocol(SSLSocket socket) {
    if (Conscrypt.isConscrypt(socket)) {
      return Conscrypt.getApplicationProtocol(socket);
    }
    return super.getSelectedProtocol(socket);
  }

  private Provider newProvider() {
    return Conscrypt.newProviderBuilder()
        .provideTrustManager()
        .build();
  }

}
