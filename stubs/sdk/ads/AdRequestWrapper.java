// Stand-in for the AdMob SDK's ad request (the ad service is not rebuilt): it only carries its config.
package ads;

import request.RequestConfig;

public final class AdRequestWrapper {
    public final RequestConfig config;

    public AdRequestWrapper(RequestConfig config) {
        this.config = config;
    }
}
