// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings), under the name the code imports
// (app.config.FetchConfig): the minimum interval between fetches. The stand-in never fetches, so nothing reads it.
package app.config;

public class FetchConfig {
    private final long fetchInterval;

    private FetchConfig(long fetchInterval) {
        this.fetchInterval = fetchInterval;
    }

    public static class FetchConfigBuilder {
        private long fetchInterval;

        public FetchConfigBuilder setFetchInterval(long seconds) {
            fetchInterval = seconds;
            return this;
        }

        public FetchConfig build() {
            return new FetchConfig(fetchInterval);
        }
    }
}
