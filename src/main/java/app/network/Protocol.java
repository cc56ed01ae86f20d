package app.network;

/**
 * The HTTP protocols a connection can negotiate, each with its ALPN name.
 */
public enum Protocol {
    HTTP_1_1("http/1.1"),
    HTTP_2("h2");

    private final String protocol;

    Protocol(String protocol) {
        this.protocol = protocol;
    }

    /** The ALPN name, e.g. "h2". */
    @Override
    public String toString() {
        return protocol;
    }
}
