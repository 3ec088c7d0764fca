/*
 * Tests drive ads end to end. AppTestBase.startWithAds publishes a config with placement strings
 * in slots three to six under a new version and starts the gallery again, then scrollToTheAdCheck
 * has the gallery's adapter make views until the ad check runs. Results are read from AdManager's
 * static fields, such as placementKey, eventName and isAdReady, and from the "coil" preferences,
 * so what one start leaves carries into the next within a test. Expected keys and texts are
 * themselves read from those preferences.
 */
package com.valmenia.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Ads per placement through AdManager, the cherries screen, and debug toasts. */
public class AdsTest extends AppTestBase {

    /** Gallery items made until the next ad check: tuition + 5 before the first, screened after. */
    private static void scrollToTheAdCheck(biscuit gallery) {
        Gallery thumbnails = gallery.findViewById(R.id.stationary);
        // Zeroing the counter means only this loop's views are counted, whatever start() and
        // earlier checks left behind.
        gallery.viewCount = 0;
        // Before any ad has been shown (adCount 0) the check comes after tuition + 5 views, so a
        // tuition of 3 means 8; after one, it comes every screened views.
        long views = gallery.adCount == 0 ? gallery.localConfig.tuition + 5 : gallery.localConfig.screened;
        for (long i = 0; i < views; i++) {
            thumbnails.getAdapter().getView(0, null, thumbnails);
        }
        // Confirms that the adapter counts one view per getView call, so the loop stops just short
        // of the check.
        assertEquals(views, gallery.viewCount);
        // The one extra view goes past the counted ones and reaches the check.
        thumbnails.getAdapter().getView(0, null, thumbnails);
    }

    @Test
    public void scrollingLaunchesThePreloadedAdAndCountsItForToday() {
        start();
        biscuit gallery = startWithAds("", placement("jahan", 0, "unit-four"), "", "");
        String four = prefs.getString("suggests", "");
        assertEquals(four, AdManager.placementKey);
        assertTrue(AdManager.isAdReady(gallery));

        scrollToTheAdCheck(gallery);

        assertFalse(AdManager.isAdReady(gallery));
        assertEquals(four, AdManager.eventName);
        // Once the ad is launched, the mark holds the "swelling" value.
        assertEquals(prefs.getString("swelling", ""), prefs.getString("mark", ""));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The launch is counted under "jackpot" plus the yyyyMMdd date plus the placement key, so
        // each day keeps its own count.
        assertEquals(1, prefs.getLong("jackpot" + today + four, 0));
        // The same launch is also added to the total kept under the "cover" key.
        assertEquals(1, AdManager.getJackpotCount(gallery, prefs.getString("cover", "")));
    }

    @Test
    public void theGatesKeepTheAdBack() {
        start();
        biscuit gallery = startWithAds("", placement("jahan", 0, "unit-four"), "", "");
        String four = prefs.getString("suggests", "");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String[][] closed = {{"viewed", "1"}, {"history" + today + four, "5"}, {"jackpot" + today + four, "5"}};
        // Each gate is set alone and then removed. An ad still ready after the check shows that
        // this one gate held it back. The counts of 5 meet the caps of 5 that placement() writes.
        for (String[] gate : closed) {
            prefs.edit().putLong(gate[0], Long.parseLong(gate[1])).apply();
            scrollToTheAdCheck(gallery);
            assertTrue(gate[0], AdManager.isAdReady(gallery));
            prefs.edit().remove(gate[0]).apply();
        }
        // Last, turning "modal" off also keeps the ad back.
        prefs.edit().putBoolean("modal", false).apply();
        scrollToTheAdCheck(gallery);
        assertTrue(AdManager.isAdReady(gallery));
    }

    /**
     * Here the placement sits in slot three with a start of 1500, so cherries opens first and
     * receives the wait as "brady".
     */
    @Test
    public void showOnLoadWithAStartWaitsForCherriesBeforeTheAdShows() {
        start();
        biscuit gallery = startWithAds(placement("jahan", 1500, "unit-three"), "", "", "");
        Intent wait = started(gallery);
        assertEquals(cherries.class.getName(), wait.getComponent().getClassName());
        assertEquals(1500, wait.getLongExtra("brady", 0));
        // The "whites" count rises as soon as the wait screen opens, before any ad shows.
        assertEquals(1, AdManager.getJackpotCount(gallery, prefs.getString("whites", "")));
        assertEquals(prefs.getString("gravel", ""), prefs.getString("mark", ""));

        // An OK result from cherries lets the ad launch, which moves the mark from "gravel" to
        // "swelling".
        shadowOf(gallery).receiveResult(wait, Activity.RESULT_OK, null);

        assertEquals(prefs.getString("swelling", ""), prefs.getString("mark", ""));
    }

    @Test
    public void cherriesShowsItsTextWaitsAndReturnsOkUnlessBackedOut() {
        start();
        biscuit gallery = startWithAds(placement("jahan", 1500, "unit-three"), "", "", "");
        Intent wait = started(gallery);
        cherries screen = Robolectric.buildActivity(cherries.class, wait).setup().get();
        // cherries sets a bare TextView as its content, so that view is the first child of the
        // content frame.
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(prefs.getString("socket", ""), text.getText().toString());

        // 1400 ms falls short of the 1500 ms wait; the last 100 ms reach it, and the screen
        // finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // A second screen built from the same intent is backed out early. When the delayed task
        // runs, isFinishing is already true, so the result stays RESULT_CANCELED.
        cherries backed = Robolectric.buildActivity(cherries.class, wait).setup().get();
        backed.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
        // Handing the cancelled result to the gallery leaves the mark on "gravel", so no ad
        // follows.
        shadowOf(gallery).receiveResult(wait, shadowOf(backed).getResultCode(), null);
        assertEquals(prefs.getString("gravel", ""), prefs.getString("mark", ""));
    }

    @Test
    public void aFinishedUnityViewCountsForItsPlacementAndTheTotal() {
        start();
        biscuit gallery = startWithAds("", placement("orbit", 0, "game#four"), "", "");
        assertTrue(AdManager.isAdReady(gallery));

        scrollToTheAdCheck(gallery);
        // idle() lets the launched view's callbacks run. The finished view then counts once under
        // the placement's key and once under the "cover" total.
        idle();

        assertEquals(1, AdManager.getHistoryCount(gallery, prefs.getString("suggests", "")));
        assertEquals(1, AdManager.getHistoryCount(gallery, prefs.getString("cover", "")));
    }

    @Test
    public void theGalleryPreloadsAgainOnComingBackAndReleasesOnLeaving() {
        start();
        startWithAds("", placement("ukraine", 0, "placement-four"), "", "");
        // The checks use a second gallery built on top. Scrolling uses up its ad, a pause and
        // resume preloads another, and destroying it leaves none ready.
        ActivityController<biscuit> controller = Robolectric.buildActivity(biscuit.class).setup();
        idle();
        biscuit gallery = controller.get();
        scrollToTheAdCheck(gallery);
        assertFalse(AdManager.isAdReady(gallery));

        controller.pause().resume();
        idle();
        assertTrue(AdManager.isAdReady(gallery));

        controller.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(gallery));
    }

    @Test
    public void theDoneScreenLaunchesItsReadyAdAndPreloadsAgainOnComingBack() {
        start();
        biscuit gallery = startWithAds("", "", "", placement("jahan", 0, "unit-six"));
        ActivityController<turquoise> controller = openDone(gallery);
        turquoise done = controller.get();
        String six = prefs.getString("subtitle", "");
        assertEquals(six, AdManager.placementKey);
        assertTrue(AdManager.isAdReady(done));

        // On the done screen, the second button launches the slot-six ad. Coming back neither
        // closes the screen nor leaves it without a preloaded ad.
        done.findViewById(R.id.genesis).performClick();

        assertFalse(AdManager.isAdReady(done));
        assertEquals(1, AdManager.getJackpotCount(done, six));
        controller.pause().resume();
        idle();
        assertFalse(done.isFinishing());
        assertTrue(AdManager.isAdReady(done));
    }

    @Test
    public void errorsAreToastedOnlyWhenTheConfigMatchesTheDebugValue() throws Exception {
        start();
        AdConfig config = local();
        config.centric = Long.parseLong(prefs.getString("translate", ""));
        // The placement names the "nowhere" network. Because "bounded" equals the debug value
        // under "sudeep", opening the done screen shows the "chatter" toast.
        config.abdulazeez32 = "5,0,5,0,1,1000,nowhere,unit-six";
        config.bounded = prefs.getString("sudeep", "");
        publish(config, prefs.getLong("concepts", 0) + 1);
        turquoise done = setAndOpenDone(start());

        assertEquals(prefs.getString("chatter", ""), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // As in a new process, where no ad has been launched yet.
        Field launched = AdManager.class.getDeclaredField("applicationContext");
        // Clearing AdManager's static applicationContext makes the click act as the first launch
        // in the process. The toast still appears, and the screen closes.
        launched.setAccessible(true);
        launched.set(null, null);
        done.findViewById(R.id.genesis).performClick();
        assertEquals(prefs.getString("chatter", ""), ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());

        ShadowToast.reset();
        // Once "bounded" is published back as the "edits" value, "returns" is off and no toast
        // appears.
        config.bounded = prefs.getString("edits", "");
        publish(config, prefs.getLong("concepts", 0) + 1);
        setAndOpenDone(start());

        assertFalse(prefs.getBoolean("returns", true));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shouldShowPassesPastTheThresholdEveryIntervalUnderTheCap() {
        biscuit gallery = start();
        // The counter under "falak" plus the name starts at 5. With threshold 2, interval 3 and
        // cap 10, calls three and six pass, three calls apart; index 0 of the array is left
        // unused.
        prefs.edit().putLong("falakgate", 5).apply();
        boolean[] shown = new boolean[7];
        for (int call = 1; call <= 6; call++) {
            shown[call] = AdManager.shouldShow(gallery, "gate", 2L, 3L, 10L);
        }
        assertEquals("[false, false, false, true, false, false, true]", java.util.Arrays.toString(shown));

        // With the counter set to the cap of 10, the third call after it is refused.
        prefs.edit().putLong("falakgate", 10).apply();
        AdManager.shouldShow(gallery, "gate", 2L, 3L, 10L);
        AdManager.shouldShow(gallery, "gate", 2L, 3L, 10L);
        assertFalse(AdManager.shouldShow(gallery, "gate", 2L, 3L, 10L));
    }
}
