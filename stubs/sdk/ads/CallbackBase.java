// Stand-in for the AdMob SDK's interstitial load callback (the ad service is not rebuilt).
package ads;

import errors.LoadError;

public abstract class CallbackBase {
    /** The load failed. */
    public abstract void clear(LoadError error);

    /** The load succeeded with this interstitial. */
    public abstract void apply(Object interstitial);
}
