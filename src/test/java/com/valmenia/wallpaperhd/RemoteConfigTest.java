/*
 * Tests restart the gallery against different pairs of local and remote configs and versions. The
 * "returns" flag, which the debug value turns on, shows which config was applied. Local configs
 * are written straight into preferences; remote ones go into the Firebase tree that
 * AppTestBase.remote points at and are read back through remoteNode.
 */
package com.valmenia.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;

/**
 * Which config the gallery applies. A config whose "bounded" is the settings' debug value
 * turns "returns" on when applied, which shows that it was.
 */
public class RemoteConfigTest extends AppTestBase {

    private long defaultVersion() {
        return Long.parseLong(prefs.getString("translate", ""));
    }

    /** Stores the defaults with the debug value locally under this version. */
    private void storeDebugLocally(long version) {
        AdConfig config = local();
        config.bounded = prefs.getString("sudeep", "");
        storeLocal(config, version);
    }

    private ConfigHolder remoteNode() {
        // A one-element array lets the anonymous listener pass its result out. idle() runs the
        // delivery, and the value stays null if no callback has run.
        final ConfigHolder[] node = new ConfigHolder[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                node[0] = snapshot.getValue(ConfigHolder.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return node[0];
    }

    @Test
    public void withNoRemoteVersionTheDefaultsAreWrittenRemotelyAndApplied() {
        start();
        // With the remote node cleared, the start writes the default version and the "edits" value
        // back there, while "returns" still comes on.
        remote().setValue(null);
        storeDebugLocally(defaultVersion());

        start();

        ConfigHolder node = remoteNode();
        assertEquals(defaultVersion(), node.adequacy);
        assertEquals(prefs.getString("edits", ""), node.gets.bounded);
        assertTrue(prefs.getBoolean("returns", false));
    }

    @Test
    public void withEqualVersionsTheLocalConfigIsApplied() {
        start();
        // When the local and remote versions are equal, the local config is kept, debug value
        // included.
        storeDebugLocally(defaultVersion());

        start();

        assertEquals(prefs.getString("sudeep", ""), local().bounded);
        assertTrue(prefs.getBoolean("returns", false));
    }

    @Test
    public void withDifferentVersionsTheRemoteConfigIsFetchedStoredAndApplied() {
        start();
        AdConfig config = local();
        config.bounded = prefs.getString("sudeep", "");
        // A remote version 7 above the default is fetched, stored with its version and applied.
        publish(config, defaultVersion() + 7);

        start();

        assertEquals(defaultVersion() + 7, prefs.getLong("concepts", 0));
        assertEquals(prefs.getString("sudeep", ""), local().bounded);
        assertTrue(prefs.getBoolean("returns", false));
    }

    @Test
    public void remoteVersion999AcceptsALocalConfigAtOrAboveTheDefault() {
        start();
        publish(local(), 999);
        // Remote version 999 yields to a local config at the default version. Once the local
        // version is below the default, the remote config is taken and "returns" is off.
        storeDebugLocally(defaultVersion());

        start();

        assertEquals(defaultVersion(), prefs.getLong("concepts", 0));
        assertTrue(prefs.getBoolean("returns", false));

        storeDebugLocally(defaultVersion() - 1);
        start();

        assertEquals(999, prefs.getLong("concepts", 0));
        assertFalse(prefs.getBoolean("returns", false));
    }

    @Test
    public void withoutPlayServicesTheLocalConfigIsAppliedOnlyAtOrAboveTheDefault() {
        start();
        // Without Play services, a local config is applied only at or above the default version.
        playServices(ConnectionResult.SERVICE_MISSING);
        storeDebugLocally(defaultVersion());

        start();

        assertTrue(prefs.getBoolean("returns", false));

        storeDebugLocally(defaultVersion() - 1);
        start();

        assertFalse(prefs.getBoolean("returns", false));
    }
}
