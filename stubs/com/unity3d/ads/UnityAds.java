// Stand-in for the Unity Ads SDK (an ad service, not rebuilt). initialize with a game id makes the
// SDK ready and reports ready, on the main thread, for each placement isReady was asked about; an
// empty game id reports an error. show reports the ad started and then finished COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum UnityAdsError { INVALID_ARGUMENT }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static final Set<String> placements = new LinkedHashSet<String>();
    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener listener,
                                  boolean testMode) {
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameId.isEmpty()) {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "no game id");
                    return;
                }
                ready = true;
                for (String placement : placements) {
                    listener.onUnityAdsReady(placement);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        placements.add(placementId);
        return ready;
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener shown = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.onUnityAdsStart(placementId);
                shown.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
