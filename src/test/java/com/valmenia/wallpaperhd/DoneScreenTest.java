/*
 * Tests open turquoise through the gallery's set button (openDone) and check its views by id:
 * "nitrate" is the rate button, "genesis" the second button and "hoover" the close button.
 * Counters in the "coil" preferences, such as "viewed" and "edinburgh", carry from one opening to
 * the next, so the order of openings within a test matters. Expected texts, links and flags are
 * read from those preferences.
 */
package com.valmenia.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The done screen that turquoise shows after a set or a save. */
public class DoneScreenTest extends AppTestBase {

    private static String text(turquoise screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getRules returns an array indexed by the rule constants, holding RelativeLayout.TRUE where a
     * rule is set and 0 where it is not.
     */
    private static int[] rules(turquoise screen, int id) {
        return ((RelativeLayout.LayoutParams) screen.findViewById(id).getLayoutParams()).getRules();
    }

    @Test
    public void showsTheTextsAndCentresTheRateButtonOnceTheRuleHolds() {
        biscuit gallery = start();
        AdConfig config = local();
        // kenya is set to 1 in the stored config that the following openings read.
        config.kenya = 1;
        storeLocal(config, prefs.getLong("concepts", 0));

        turquoise first = setAndOpenDone(gallery);

        assertEquals(prefs.getString("saras", ""), text(first, R.id.maltese));
        assertEquals(prefs.getString("gregory", ""), text(first, R.id.propane));
        assertEquals(prefs.getString("prostores", ""), text(first, R.id.surprises));
        assertEquals(prefs.getString("grep", ""), text(first, R.id.nitrate));
        assertEquals(prefs.getString("prahlad", ""), text(first, R.id.genesis));
        assertFalse(text(first, R.id.hoover).isEmpty());
        assertEquals(View.VISIBLE, first.findViewById(R.id.volleyball).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.genesis).getVisibility());
        // On the first opening, the rate button is pinned to the right, next to the visible second
        // button.
        assertEquals(RelativeLayout.TRUE, rules(first, R.id.nitrate)[RelativeLayout.ALIGN_PARENT_RIGHT]);

        turquoise second = setAndOpenDone(gallery);

        // By the second opening, the second button is gone, the rate button is centred instead,
        // and "edinburgh" has reached 1.
        assertEquals(View.GONE, second.findViewById(R.id.genesis).getVisibility());
        assertEquals(0, rules(second, R.id.nitrate)[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules(second, R.id.nitrate)[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs.getLong("edinburgh", 0));
    }

    @Test
    public void rateOpensTheStorePageInTheStoreAppWhenInstalledElseOnTheWeb() {
        biscuit gallery = start();
        turquoise web = setAndOpenDone(gallery);

        web.findViewById(R.id.nitrate).performClick();

        // With no store app to resolve the page, rating opens the "rainfall" link plus the package
        // name and sets "viewed" to 1.
        assertEquals(Uri.parse(prefs.getString("rainfall", "") + web.getPackageName()), started(web).getData());
        assertEquals(1, prefs.getLong("viewed", 0));

        // "viewed" goes back to 0 so the next click rates again. A fake app under the "wastewater"
        // package is made to resolve the "definite" page.
        prefs.edit().putLong("viewed", 0).apply();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StorePage";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = prefs.getString("wastewater", "");
        Uri page = Uri.parse(prefs.getString("definite", "") + gallery.getPackageName());
        shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        turquoise inStore = setAndOpenDone(gallery);

        inStore.findViewById(R.id.nitrate).performClick();

        Intent opened = started(inStore);
        // The page is sent straight to that app's package rather than to the web.
        assertEquals(page, opened.getData());
        assertEquals(prefs.getString("wastewater", ""), opened.getComponent().getPackageName());
    }

    @Test
    public void onceRatedRateOpensThePromotionByTheCleanRuleElseTheGallery() {
        biscuit gallery = start();
        turquoise odd = setAndOpenDone(gallery);
        odd.findViewById(R.id.nitrate).performClick();
        // Draining the rating's intent makes the next started() call return the intent from the
        // second click.
        started(odd);

        odd.findViewById(R.id.nitrate).performClick();

        // Once rated, a further click on the same screen reopens the gallery. On the next screen
        // opened, the button opens the promotion link instead.
        assertEquals(biscuit.class.getName(), started(odd).getComponent().getClassName());

        turquoise even = setAndOpenDone(gallery);
        even.findViewById(R.id.nitrate).performClick();

        Intent promotion = started(even);
        assertEquals(Uri.parse(prefs.getString("sluts", "") + prefs.getString("savage", "")), promotion.getData());
        int flags = Integer.parseInt(prefs.getString("danville", ""));
        // Only the bits named by "danville" are checked; other flags may also be set.
        assertEquals(flags, promotion.getFlags() & flags);
        assertEquals(prefs.getString("anay", ""), prefs.getString("mark", ""));
    }

    @Test
    public void withoutAReadyAdTheSecondButtonClosesAndSoDoesClose() {
        biscuit gallery = start();
        turquoise second = setAndOpenDone(gallery);
        // With no ad configured, the second button just closes the screen, as the close button
        // does.
        second.findViewById(R.id.genesis).performClick();
        assertTrue(second.isFinishing());

        turquoise close = setAndOpenDone(gallery);
        close.findViewById(R.id.hoover).performClick();
        assertTrue(close.isFinishing());
    }

    @Test
    public void comingBackKeepsOrClosesTheScreenByTheMarkRules() {
        biscuit gallery = start();
        ActivityController<turquoise> screen = openDone(gallery);
        String placementNine = prefs.getString("prints", "");

        // A mark of "gravel" or "prints" keeps the screen on resume, and either way the mark is
        // reset to the "prints" value.
        for (String kept : new String[] {prefs.getString("gravel", ""), placementNine}) {
            prefs.edit().putString("mark", kept).apply();
            screen.pause().resume();
            assertFalse(kept, screen.get().isFinishing());
            assertEquals(placementNine, prefs.getString("mark", ""));
        }
        // With the mark on "swelling", the screen stays when the last event is "sourabh" or
        // "subtitle", but closes when it is "suggests".
        for (String launched : new String[] {prefs.getString("sourabh", ""), prefs.getString("subtitle", "")}) {
            prefs.edit().putString("mark", prefs.getString("swelling", "")).apply();
            AdManager.eventName = launched;
            screen.pause().resume();
            assertFalse(launched, screen.get().isFinishing());
        }

        prefs.edit().putString("mark", prefs.getString("swelling", "")).apply();
        AdManager.eventName = prefs.getString("suggests", "");
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());

        ActivityController<turquoise> promoted = openDone(gallery);
        // A mark of "anay" closes a fresh screen on resume and is also reset to "prints".
        prefs.edit().putString("mark", prefs.getString("anay", "")).apply();
        promoted.pause().resume();
        assertTrue(promoted.get().isFinishing());
        assertEquals(placementNine, prefs.getString("mark", ""));
    }
}
