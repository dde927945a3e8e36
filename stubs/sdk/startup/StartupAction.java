// Stand-in for the AdMob SDK's initialisation listener (the ad service is not rebuilt).
package startup;

public interface StartupAction {
    void run();
}
