// Stand-in for the ad service's ad request and its builder. Ad services are not rebuilt here.
package unnamed;

public class AdRequestFactory {

    private AdRequestFactory() {
    }

    public static class AdRequestBuilder {
        public AdRequestFactory build() {
            return new AdRequestFactory();
        }
    }
}
