// Stand-in for the AdMob SDK's interstitial (the ad service is not rebuilt): load answers on the
// main thread after the call, failing for an empty ad unit id; showing one is logged.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ads.AdRequestWrapper;
import ads.CallbackBase;
import errors.LoadError;

public final class Callback {
    public final String adUnitId;

    private Callback(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequestWrapper request, CallbackBase callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                Log.w("AdMob", "interstitial failed to load: no ad unit id");
                callback.clear(new LoadError("no ad unit id"));
            } else {
                Log.i("AdMob", "interstitial loaded: " + adUnitId);
                callback.apply(new Callback(adUnitId));
            }
        });
    }

    public void show(Activity activity) {
        Log.i("AdMob", "interstitial shown: " + adUnitId + " over " + activity.getClass().getSimpleName());
    }
}
