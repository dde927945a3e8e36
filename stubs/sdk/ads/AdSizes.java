// Stand-in for the AdMob SDK's banner sizes (the ad service is not rebuilt).
package ads;

public final class AdSizes {
    public static final AdSizes BANNER = new AdSizes(50);

    public final int heightDp;

    private AdSizes(int heightDp) {
        this.heightDp = heightDp;
    }
}
