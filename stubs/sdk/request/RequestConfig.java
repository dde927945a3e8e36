// Stand-in for the AdMob SDK's request settings (the ad service is not rebuilt): it keeps its value.
package request;

public final class RequestConfig {
    public final int value;

    public RequestConfig(int value) {
        this.value = value;
    }
}
