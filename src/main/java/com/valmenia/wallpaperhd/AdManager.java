/*
 * Shows interstitial ads from one of three networks (Google, Facebook or Unity). The network is
 * picked by comparing the lowercased name given to setNetwork with identifiers that init reads
 * from the "coil" preferences. There are two paths. loadAd fills the primary slots and shows each
 * ad as soon as it loads. preloadAd fills the Alt slots, which isAdReady checks and launchAd later
 * shows. All state is static and shared, so the latest load or preload decides which activity,
 * placement and Unity IDs later callbacks and showAd use. Daily counters under keys with a
 * yyyymmdd date record shows ("jackpot") and clicks or finishes ("history"); shouldShow applies a
 * per-placement threshold, interval and cap. Call init first, then setNetwork, before any load,
 * show or readiness check.
 */
package com.valmenia.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    
    public static String currentPlacement;
    public static String placementKey;
    /**
     * Primary Google slot. loadAd fills it, and showAd shows it only when fromCallback is true.
     */
    private static com.google.android.gms.ads.InterstitialAd googleInterstitial;
    /**
     * Alt Google slot. preloadAd fills it, isAdReady polls it, and showAd shows it when
     * fromCallback is false.
     */
    public static com.google.android.gms.ads.InterstitialAd googleInterstitialAlt;
    /**
     * Facebook slots follow the same primary/Alt split as the Google pair. destroyAd destroys both
     * but keeps the references.
     */
    private static InterstitialAd facebookInterstitial;
    private static InterstitialAd facebookInterstitialAlt;
    public static String placement;
    /**
     * Unity IDs parsed from a "gameId#placementId" string. loadAd sets the plain pair and
     * preloadAd the Alt pair, and each resets its pair to empty before parsing.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementAlt = "";
    /**
     * Holds the last event name passed to launchAd or showLoadedAd.
     */
    public static String eventName;

    private static AdRequest adRequest;
    private static String tag;
    private static Context context;
    private static Context applicationContext;
    private static Activity currentActivity;
    /**
     * Number of loadAd and preloadAd calls since init first ran. isAdReady answers false while it
     * is zero.
     */
    private static int loadCount;
    private static Activity switchedActivity;
    private static SharedPreferences prefs;
    private static String network;
    private static String errorSuffix;
    private static String emptyString;
    /**
     * Chooses the slot showAd uses: true after showLoadedAd (primary slots), false after launchAd
     * (Alt slots). The last caller wins.
     */
    private static boolean fromCallback;
    /**
     * Set to "-" in init and stripped from java.sql.Date text, so a yyyy-mm-dd day becomes
     * yyyymmdd inside counter keys.
     */
    private static String dateSeparator;
    /**
     * The three network identifiers come from preferences in init. The branch chains compare
     * network against them in the order Google, Facebook, Unity.
     */
    private static String googleNetwork;
    private static String facebookNetwork;
    private static String unityNetwork;
    private static String defaultRequestCode;
    /**
     * Request code used when starting cherries for a result. handleResult ignores any other code.
     */
    private static int requestCode;

    public static void setNetwork(String string) {
        // A stored identifier only matches if it is itself lowercase, because equals is
        // case-sensitive; "Unity" and "unity" both become "unity" here. A null argument throws
        // NullPointerException.
        network = string.toLowerCase();
    }

    public static void init(Activity activity) {
        // Acts as a run-once guard: getString with an empty default never returns null, so once
        // this branch has run, later init calls skip it.
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
            
            // Reset only on the first init, so loadCount keeps growing across later init calls.
            loadCount = 0;
            emptyString = "";

            errorSuffix = prefs.getString("clearly", emptyString);
            defaultRequestCode = prefs.getString("twiki", emptyString);
            facebookNetwork = prefs.getString("ukraine", emptyString);
            googleNetwork = prefs.getString("jahan", emptyString);
            unityNetwork = prefs.getString("orbit", emptyString);
            // The value under "succeeded", or the "twiki" value as fallback, must be an integer
            // string. Otherwise parseInt throws and dateSeparator stays unset, and the guard above
            // blocks a second attempt.
            requestCode = Integer.parseInt(prefs.getString("succeeded", defaultRequestCode));
            dateSeparator = "-";
        }
    }

    public static long getJackpotCount(Activity activity, String placement) {
        final String KEY_PATTERN = "jackpot%s%s";
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone. For placement "home"
        // the key becomes "jackpot" + yyyymmdd + "home", which matches the key launchAd and
        // showLoadedAd increment for event "home". The count resets each new day because the key
        // changes.
        String countKey = String.format(KEY_PATTERN, new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString), placement);
        // Every entry point reassigns the shared prefs. Later ad callbacks use whichever instance
        // was stored last.
        prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
        return prefs.getLong(countKey, 0);
    }

    public static long getHistoryCount(Activity activity, String placement) {
        final String KEY_PATTERN = "history%s%s";
        // Reads the same daily per-placement key that the click and finish callbacks increment.
        // Pass the "cover" preference value as placement to get the overall daily total.
        String countKey = String.format(KEY_PATTERN, new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString), placement);
        prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
        return prefs.getLong(countKey, 0);
    }

    public static Boolean shouldShow(Activity activity, String placement, Long threshold, Long interval, Long maxCount) {
        prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        
        final String TRANSITION_KEY_PATTERN = "tranny%s";
        final String HISTORY_KEY_PATTERN = "falak%s";
        
        final String TRANSITION_KEY = String.format(TRANSITION_KEY_PATTERN, placement);
        final String HISTORY_KEY = String.format(HISTORY_KEY_PATTERN, placement);
        
        // The transition count is saved on every call, whether the answer is true or false. Each
        // call therefore counts as one transition for this placement.
        Long transitions = prefs.getLong(TRANSITION_KEY, 0) + 1;
        editor.putLong(TRANSITION_KEY, transitions);
        editor.apply();

        prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
        // Reads the cap counter under the "falak" key, with 0 when absent.
        Long history = prefs.getLong(HISTORY_KEY, 0);
        // interval must be non-zero, or the % below throws ArithmeticException; ConfigEntry clamps
        // parsed intervals below 1 to 1.
        Long transitionsPastThreshold = transitions - threshold - 1;
        
        // Example with threshold 2, interval 3, maxCount 5 and history 0. Calls 1 and 2 give false
        // (not past threshold). Call 3 gives past=0, so true. Calls 4 and 5 give past 1 and 2, so
        // false. Call 6 gives past=3, so true again.
        if (transitions > threshold && transitionsPastThreshold % interval == 0 && history < maxCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * json is the ad unit ID for Google and Facebook, or "gameId#placementId" for Unity. The ad is
     * shown as soon as it loads, not held for launchAd.
     */
    public static void loadAd(String json, Activity activity, Long start, String placement) {
        prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            context = activity;
            // The callbacks read these fields when they fire, not when they are created. A second
            // loadAd before a click lands moves that click's count to the newer placement.
            AdManager.placement = placement;
            currentPlacement = placement;
            AdManager.tag = tag;
            // Counts the load even when network matches none of the three identifiers.
            loadCount += 1;
            // If setNetwork has not run, network is null and this throws. The catch at the end of
            // the method handles it.
            if (network.equals(googleNetwork)) {
                googleInterstitial =
                        new com.google.android.gms.ads.InterstitialAd(activity);
                googleInterstitial.setAdUnitId(json);

                adRequest = new AdRequest.Builder().build();
                googleInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (googleInterstitial != null) {
                            // Uses currentActivity at load time, which a later loadAd or preloadAd
                            // may have replaced. showLoadedAd sets fromCallback, so showAd picks
                            // googleInterstitial.
                            showLoadedAd(currentActivity, start, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Errors go to stdout always. A toast appears only when the "returns"
                        // preference is true, the same gate every branch uses.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("returns", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    // Leaving the app from the ad is counted as a click. Two daily counters rise:
                    // one for this placement and one overall.
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor
                                = prefs.edit();
                        
                        final String HISTORY_KEY_PATTERN = "history%s%s";

                        String nowDate = (new Date(System.currentTimeMillis())).toString();
                        // For placement "home" this is "history" + yyyymmdd + "home";
                        // getHistoryCount(activity, "home") reads it back.
                        String currentHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), AdManager.placement);
                        long currentHistory = prefs.getLong(currentHistoryKey, 0);
                        editor.putLong(currentHistoryKey, currentHistory + 1);
                        
                        // The overall counter uses the string in the "cover" preference as its
                        // placement part. If that preference is missing, the key is just "history"
                        // + yyyymmdd.
                        String overallHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
                        long overallHistory = prefs.getLong(overallHistoryKey, 0);
                        editor.putLong(overallHistoryKey, overallHistory + 1);
                        
                        editor.apply();
                        // Refreshes the shared prefs from the activity that made the latest load,
                        // after apply has queued the write.
                        prefs = currentActivity.getSharedPreferences("coil", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                googleInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                facebookInterstitial = new InterstitialAd(activity, json);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("returns", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor
                                = prefs.edit();
                        
                        final String HISTORY_KEY_PATTERN = "history%s%s";

                        String nowDate = (new Date(System.currentTimeMillis())).toString();
                        String currentHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), AdManager.placement);
                        long currentHistory = prefs.getLong(currentHistoryKey, 0);
                        editor.putLong(currentHistoryKey, currentHistory + 1);
                        
                        String overallHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
                        long overallHistory = prefs.getLong(overallHistoryKey, 0);
                        editor.putLong(overallHistoryKey, overallHistory + 1);
                        
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("coil", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                // expected format: "<gameId>#<placementId>"
                String[] creds = json.split("#");
                // Cleared first, so input that does not split into two parts leaves both IDs
                // empty.
                unityGameId = "";
                unityPlacement = "";
                // String.split drops trailing empty parts. "1234#video" gives gameId "1234" and
                // placement "video", while "abc", "a#" and "a#b#c" fail this test.
                if (creds.length == 2) {
                    unityGameId = creds[0];
                    unityPlacement = creds[1];
                    // initialize, and so this listener, is set up only while the placement is not
                    // yet ready.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback can fire for any placement of the game. Only
                                // the one parsed above is shown, and the current value of
                                // unityPlacement is checked when the callback fires.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }
                            @Override
                            public void onUnityAdsStart(String s) { }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("returns", false)) {
                                    Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A COMPLETED or ERROR finish increments both daily history
                                // counters. A SKIPPED finish changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor
                                            = prefs.edit();
                                    
                                    final String HISTORY_KEY_PATTERN = "history%s%s";

                                    String nowDate = (new Date(System.currentTimeMillis())).toString();
                                    String currentHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), AdManager.placement);
                                    long currentHistory = prefs.getLong(currentHistoryKey, 0);
                                    editor.putLong(currentHistoryKey, currentHistory + 1);
                                    
                                    String overallHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
                                    long overallHistory = prefs.getLong(overallHistoryKey, 0);
                                    editor.putLong(overallHistoryKey, overallHistory + 1);
                                    
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("coil", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {


                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor
                                            = prefs.edit();
                                    
                                    final String HISTORY_KEY_PATTERN = "history%s%s";


                                    String nowDate = (new Date(System.currentTimeMillis())).toString();
                                    String currentHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), AdManager.placement);
                                    long currentHistory = prefs.getLong(currentHistoryKey, 0);
                                    editor.putLong(currentHistoryKey, currentHistory + 1);
                                    
                                    String overallHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
                                    long overallHistory = prefs.getLong(overallHistoryKey, 0);

                                    editor.putLong(overallHistoryKey, overallHistory + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("coil", Context.MODE_PRIVATE);
                                }
                            }
                        }, prefs.getBoolean("returns", false));
                    }
                } else {
                    // This else pairs with the credential-count check, so the toast comes from
                    // malformed Unity input. An unknown network in loadAd ends silently after
                    // loadCount is incremented.
                    if (prefs.getBoolean("returns", false))
                        Toast.makeText(context, prefs.getString("chatter", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("returns", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads into the Alt slots without showing anything. isAdReady reports readiness, and launchAd
     * shows the ad afterwards. AdManager.placement is left untouched.
     */
    public static void preloadAd(String json, Activity activity, String placement) {
        prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            context = activity;
            AdManager.tag = tag;
            // The click and finish counters in this method read placementKey, so a later preload
            // moves where they are counted.
            placementKey = placement;
            currentPlacement = placement;
            loadCount += 1;
            // Each call replaces the Alt slot, so an earlier preloaded ad that has not been shown
            // can no longer be reached.
            if (network.equals(googleNetwork)) {
                googleInterstitialAlt =
                        new com.google.android.gms.ads.InterstitialAd(activity);
                googleInterstitialAlt.setAdUnitId(json);

                adRequest = new AdRequest.Builder().build();
                googleInterstitialAlt.setAdListener(new AdListener() {
                    // Nothing happens on load. The ad waits in googleInterstitialAlt until
                    // launchAd leads to showAd.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Preload errors also go to the Android log under the "pain" tag, with
                        // errorSuffix appended.
                        Log.e("pain", errorCode + errorSuffix);
                        if (prefs.getBoolean("returns", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor
                                = prefs.edit();
                        
                        final String HISTORY_KEY_PATTERN = "history%s%s";

                        String nowDate = (new Date(System.currentTimeMillis())).toString();
                        // Keyed by placementKey rather than AdManager.placement, so the preload
                        // path counts apart from loadAd placements.
                        String currentHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), placementKey);
                        long currentHistory = prefs.getLong(currentHistoryKey, 0);
                        editor.putLong(currentHistoryKey, currentHistory + 1);
                        
                        String overallHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
                        long overallHistory = prefs.getLong(overallHistoryKey, 0);
                        editor.putLong(overallHistoryKey, overallHistory + 1);
                        
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("coil", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        
                    }
                });

                // One AdRequest object is shared, and each load or preload replaces it.
                googleInterstitialAlt.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                facebookInterstitialAlt = new InterstitialAd(activity, json);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("pain", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("returns", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Loading only fills facebookInterstitialAlt; isAdLoaded reports it to
                    // isAdReady.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        
                        SharedPreferences.Editor editor
                                = prefs.edit();
                        
                        final String HISTORY_KEY_PATTERN = "history%s%s";
                        String nowDate = (new Date(System.currentTimeMillis())).toString();
                        String currentHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), placementKey);
                        long currentHistory = prefs.getLong(currentHistoryKey, 0);
                        editor.putLong(currentHistoryKey, currentHistory + 1);
                        
                        String overallHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
                        long overallHistory = prefs.getLong(overallHistoryKey, 0);
                        editor.putLong(overallHistoryKey, overallHistory + 1);
                        
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("coil", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitialAlt.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Uses the same "gameId#placementId" format and two-part rule as loadAd, but
                // writes only the Alt IDs.
                String[] creds = json.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                if (creds.length == 2) {
                    unityGameIdAlt = creds[0];
                    unityPlacementAlt = creds[1];
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }
                            @Override
                            public void onUnityAdsStart(String s) { }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("returns", false)) {
                                    Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // As in loadAd, COMPLETED and ERROR count, keyed by placementKey,
                                // and SKIPPED does not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor
                                            = prefs.edit();
                                    
                                    final String HISTORY_KEY_PATTERN = "history%s%s";
                                    String nowDate = (new Date(System.currentTimeMillis())).toString();
                                    String currentHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), placementKey);
                                    long currentHistory = prefs.getLong(currentHistoryKey, 0);
                                    editor.putLong(currentHistoryKey, currentHistory + 1);
                                    
                                    String overallHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
                                    long overallHistory = prefs.getLong(overallHistoryKey, 0);
                                    editor.putLong(overallHistoryKey, overallHistory + 1);
                                    
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("coil", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {


                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor
                                            = prefs.edit();
                                    
                                    final String HISTORY_KEY_PATTERN = "history%s%s";
                                    String nowDate = (new Date(System.currentTimeMillis())).toString();
                                    String currentHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), placementKey);
                                    long currentHistory = prefs.getLong(currentHistoryKey, 0);
                                    editor.putLong(currentHistoryKey, currentHistory + 1);
                                    
                                    String overallHistoryKey = String.format(HISTORY_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
                                    long overallHistory = prefs.getLong(overallHistoryKey, 0);
                                    editor.putLong(overallHistoryKey, overallHistory + 1);
                                    
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("coil", Context.MODE_PRIVATE);
                                }
                            }
                        }, prefs.getBoolean("returns", false));
                    }
                }
            } else {
                if (prefs.getBoolean("returns", false))
                    Toast.makeText(context, context.getSharedPreferences("coil", Context.MODE_PRIVATE).getString("chatter", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Exceptions are written both to stdout and to the Android log.
            Log.e("pain", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("returns", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Answers false unless a load has run, the caller has the same class as the activity that last
     * loaded, and the Alt slot for the current network reports ready. Any exception also gives
     * false.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) return false;
        
        if (activity == null) return false;
        
        prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
        // Stored so showAd, reached later through launchAd or handleResult, has a context for its
        // toasts.
        applicationContext = activity.getApplicationContext();
        // The check is by local class name, not instance. A recreated instance of the same
        // activity class passes, while a different screen gets false.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) return false;
        
        try {
            // loadCount counts both loadAd and preloadAd calls, so a primary-only load also passes
            // this check.
            if (loadCount == 0) return false;
            if (network.equals(googleNetwork)) {
                if (googleInterstitialAlt == null) return false;
                return googleInterstitialAlt.isLoaded();
            } else if (network.equals(facebookNetwork)) {
                if (facebookInterstitialAlt == null) return false;
                return facebookInterstitialAlt.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                // Side effect: clears the IDs loadAd stored, leaving only the Alt pair in use.
                unityGameId = "";
                unityPlacement = "";
                // Asks Unity about the Alt placement only. An empty placement from malformed input
                // is passed through as is.
                return UnityAds.isReady(unityPlacementAlt);
            } else {
                if (prefs.getBoolean("returns", false))
                    Toast.makeText(applicationContext, prefs.getString("chatter", emptyString), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            Log.e("pain", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("returns", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows the preloaded Alt ad. A non-zero start first starts cherries for a result, and
     * handleResult shows the ad on RESULT_OK. Zero shows at once.
     */
    public static void launchAd(Activity activity, long start, String event) {
        // launchAd needs currentActivity from an earlier load. Without one, the class check throws
        // into the catch and the ad is not shown.
        prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
        // Selects the Alt slots for showAd, whether showAd is reached directly or later through
        // handleResult.
        fromCallback = false;
        try {
            switchedActivity = activity;
            applicationContext = activity.getApplicationContext();
            // Only the activity class that last loaded may launch. Otherwise the method returns
            // before any counter changes, showing the "tailor" message if toasts are enabled.
            if (!currentActivity.getLocalClassName().equals(switchedActivity.getLocalClassName())) {
                if (prefs.getBoolean("returns", false))
                    Toast.makeText(applicationContext, prefs.getString("tailor", emptyString), Toast.LENGTH_LONG).show();
                return;
            }
            eventName = event;
            
            SharedPreferences.Editor editor
                    = prefs.edit();
            final String JACKPOT_KEY_PATTERN = "jackpot%s%s";
            String nowDate = (new Date(System.currentTimeMillis())).toString();
            // The show counter is keyed by event, not by placement. getJackpotCount(activity,
            // event) reads today's value back.
            String currentjackpotKey = String.format(JACKPOT_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), event);
            long currentjackpot = prefs.getLong(currentjackpotKey, 0);
            editor.putLong(currentjackpotKey, currentjackpot + 1);
            
            String overallJackpotKey = String.format(JACKPOT_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
            long overalljackpot = prefs.getLong(overallJackpotKey, 0);
            // The overall show counter uses the "cover" preference value, mirroring the overall
            // click counter.
            editor.putLong(overallJackpotKey, overalljackpot + 1);
            
            editor.apply();
            prefs = activity.getSharedPreferences("coil", Context.MODE_PRIVATE);
            // The counters above are bumped before the ad is actually shown. On the start path
            // they count even if cherries returns a result other than RESULT_OK.
            if (start != 0) {
                Intent intent = new Intent(applicationContext, cherries.class);
                intent.putExtra("brady", start);
                intent.putExtra("caucasian", prefs.getString("caucasian", emptyString));
                // The ad appears only if the host activity hands this result to handleResult with
                // RESULT_OK.
                switchedActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("pain", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("returns", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the primary Google load callback. Works like launchAd, but targets the primary
     * slots and skips the activity class check.
     */
    public static void showLoadedAd(Activity source, long start, String event) {
        prefs = source.getSharedPreferences("coil", Context.MODE_PRIVATE);
        applicationContext = source.getApplicationContext();
        // Set before the try, so showAd picks the primary slot even if a later step throws.
        fromCallback = true;
        try {
            eventName = event;
            
            SharedPreferences.Editor editor
                    = prefs.edit();
            
            final String JACKPOT_KEY_PATTERN = "jackpot%s%s";
            String nowDate = (new Date(System.currentTimeMillis())).toString();
            String currentjackpotKey = String.format(JACKPOT_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), event);
            long currentjackpot = prefs.getLong(currentjackpotKey, 0);
            editor.putLong(currentjackpotKey, currentjackpot + 1);
            
            String overallJackpotKey = String.format(JACKPOT_KEY_PATTERN, nowDate.replace(dateSeparator, emptyString), prefs.getString("cover", emptyString));
            long overalljackpot = prefs.getLong(overallJackpotKey, 0);
            editor.putLong(overallJackpotKey, overalljackpot + 1);
            
            editor.apply();
            prefs = source.getSharedPreferences("coil", Context.MODE_PRIVATE);
            if (start != 0) {
                // Only the start path copies the "gravel" value into "mark" first. showAd later
                // overwrites "mark" with "swelling" just before showing.
                prefs.edit().putString("mark", prefs.getString("gravel", emptyString)).apply();
                // context and currentActivity come from the most recent loadAd or preloadAd, not
                // from source.
                Intent intent = new Intent(context, cherries.class);
                intent.putExtra("brady", start);
                intent.putExtra("caucasian", prefs.getString("caucasian", emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            // Unlike the other catches, nothing is logged. The message is only toasted when the
            // "returns" preference is on.
            if (prefs.getBoolean("returns", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void destroyAd(Activity activity) {
        try {
            // With no network set, nothing is released and the method returns quietly.
            if (network != null) {
                if (network.equals(googleNetwork)) {
                    if (googleInterstitialAlt != null) {
                        // Google slots are only dropped from these fields; no destroy call is made
                        // on them.
                        googleInterstitialAlt = null;
                    }
                    if (googleInterstitial != null) {
                        googleInterstitial = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    // Facebook slots are destroyed but stay referenced, so isAdReady and showAd
                    // can still reach the destroyed objects.
                    if (facebookInterstitialAlt != null)
                        facebookInterstitialAlt.destroy();
                    if (facebookInterstitial != null)
                        facebookInterstitial.destroy();
                } else if (network.equals(unityNetwork)) {
                } else {
                    if (prefs.getBoolean("returns", false))
                        Toast.makeText(activity, prefs.getString("chatter", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("pain", e.getMessage());
            if (prefs.getBoolean("returns", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    static void handleResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored. Any result code other than RESULT_OK drops
        // the pending ad without showing it.
        if (requestCode == AdManager.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    static void showAd() {
        try {
            // Uses the shared prefs from the last entry point. "mark" is set to this value just
            // before each show call below.
            String adMark = prefs.getString("swelling", emptyString);

            if (network.equals(googleNetwork)) {
                // A null slot means nothing is shown and "mark" is left unchanged.
                if (fromCallback) {
                    if (googleInterstitial != null) {
                        prefs.edit().putString("mark", adMark).apply();
                        googleInterstitial.show();
                    }
                } else {
                    if (googleInterstitialAlt != null) {
                        prefs.edit().putString("mark", adMark).apply();
                        googleInterstitialAlt.show();
                    }
                }

            } else if (network.equals(facebookNetwork)) {
                if (fromCallback) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("mark", adMark).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("mark", adMark).apply();
                        facebookInterstitialAlt.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // Unity shows are made without a readiness check. The placement comes from loadAd
                // or preloadAd, according to fromCallback.
                if (fromCallback) {
                    prefs.edit().putString("mark", adMark).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("mark", adMark).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            } else {
                // Reached only when network matches none of the three identifiers.
                if (prefs.getBoolean("returns", false))
                    Toast.makeText(applicationContext, prefs.getString("chatter", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("pain", e.getMessage());
            if (prefs.getBoolean("returns", false))
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
