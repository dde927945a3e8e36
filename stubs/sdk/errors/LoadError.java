// Stand-in for the AdMob SDK's load error (the ad service is not rebuilt).
package errors;

public final class LoadError {
    public final String message;

    public LoadError(String message) {
        this.message = message;
    }
}
