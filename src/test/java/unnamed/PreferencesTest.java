/*
 * Tests Session, the client's saved preferences: defaults when the file is absent, writing changes
 * back to the file the GameSettings instance names, VolumeChanged events recorded through
 * PostedEvents, the host Preferences view, the capped case-insensitive named settings and the
 * record encoders and decoder. setUp gives each test a fresh recording client, a GameSettings
 * pointing at a file in a temporary folder, and no global Session. tearDown clears
 * ClientGlobals.preferences again, so no test sees another test's Session.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    PostedEvents events;
    File file;

    @Before
    public void setUp() {
        events = PostedEvents.install();
        file = new File(folder.getRoot(), "preferences.dat");
        GameSettings.instance = new GameSettings(file.getPath());
        // Each test starts with no global Session, and only changeIsWrittenBackAndLoadedAgain
        // installs one.
        ClientGlobals.preferences = null;
    }

    @After
    public void tearDown() {
        ClientGlobals.preferences = null;
    }

    @Test
    public void missingFileGivesDefaults() {
        Session session = Session.loadFromFile();
        assertEquals(127, session.getMusicVolume());
        assertEquals(127, session.getSoundEffectVolume());
        assertEquals(127, session.getAreaSoundEffectVolume());
        assertEquals(2, session.getQuality());
        assertEquals(25, session.getTimeoutInt());
        assertNull(session.getRememberedUsername());
        // Loading alone leaves the preferences file absent.
        assertFalse(file.exists());
    }

    @Test
    public void changeIsWrittenBackAndLoadedAgain() throws Exception {
        // The setters below are called on the global Session, and the file is then read directly
        // with no separate save call, so these setters are expected to write the record
        // themselves.
        ClientGlobals.preferences = Session.loadFromFile();
        ClientGlobals.preferences.setMusicVolumeAndNotify(40, 0);
        ClientGlobals.preferences.setRememberedUsernameValue("alice");
        ClientGlobals.preferences.setHideUsername(true, 0);
        ClientGlobals.preferences.setTimeout(9, (byte) 0);
        ClientGlobals.preferences.setRememberLogin(true);
        // The first byte of the written file is 12. This is the version byte of the V12 record the
        // encode test checks, and the boundary that olderAndNewerRecordsKeepDefaults probes with 3
        // and 13.
        assertEquals(12, Files.readAllBytes(file.toPath())[0]);
        Session loaded = Session.loadFromFile();
        assertEquals(40, loaded.getMusicVolume());
        assertEquals("alice", loaded.getRememberedUsername());
        assertTrue(loaded.getHideUsername());
        assertEquals(9, loaded.getTimeoutInt());
        assertTrue(loaded.isRememberLogin());
    }

    @Test
    public void volumeSettersPostTheirEvents() {
        Session session = new Session();
        // Clearing drops anything posted while the client or Session was built, so only the three
        // setters' events are compared, in call order.
        events.posted.clear();
        session.setMusicVolumeAndNotify(1, 0);
        Session.setSoundVolumeAndNotify(session, 2, (byte) 0);
        Session.setAreaVolumeAndNotify(session, 3, 0);
        // The list comparison relies on VolumeChanged comparing by its type: music, then effects,
        // then area, one event per setter.
        assertEquals(Arrays.asList(new VolumeChanged(VolumeChanged.Type.MUSIC), new VolumeChanged(VolumeChanged.Type.EFFECTS),
                new VolumeChanged(VolumeChanged.Type.AREA)), events.posted);
        assertEquals(3, session.getAreaVolume((byte) 0));
    }

    @Test
    public void hostPreferencesGettersAndSetters() {
        Preferences preferences = new Session();
        preferences.setSoundEffectVolume(50);
        preferences.setAreaSoundEffectVolume(60);
        preferences.setRememberedUsername("bob");
        assertEquals(50, preferences.getSoundEffectVolume());
        assertEquals(60, preferences.getAreaSoundEffectVolume());
        assertEquals("bob", preferences.getRememberedUsername());
        // A new Session reports the username as not hidden.
        assertFalse(preferences.getHideUsername());
    }

    @Test
    public void namedSettingsAreCaseInsensitiveAndEvictTheOldest() {
        Session session = new Session();
        session.putSettingLimited("Zoom", 7);
        assertEquals(7, session.getSettingValue("zoom"));
        for (int i = 0; i < 10; i++) {
            session.putSettingLimited("name" + i, i);
        }
        // The named settings hold at most ten entries. After "Zoom" and name0 to name9 (eleven
        // insertions), the oldest entry, "Zoom", has been evicted, which is why ZOOM is gone while
        // NAME9 is still found.
        assertEquals(10, session.settingValues.size());
        assertFalse(session.containsSetting("ZOOM"));
        assertEquals(9, session.getSettingInt("NAME9"));
    }

    @Test
    public void theEncodeTwinsWriteTheV12Record() {
        Session session = new Session();
        session.setMasterEnabled(true);
        session.setRememberPassword(true);
        session.setQuality(3, 0);
        session.putSettingLimited("a", 5);
        session.setRememberedUsernameValue("carol");
        session.setHideUsername(true, 0);
        session.setMusicVolume(11);
        session.setSoundVolumeA(22);
        session.setAreaVolume(33);
        session.setExtraValue(4, 0);
        session.setEffectsMuted(true);
        session.setSequence(123456);
        session.setTimeoutValue(17);
        // NetworkTest.bytes turns each returned buffer into an array. The other four encoders are
        // compared byte for byte against encodeSettings called with the same int argument that
        // toBufferFailedCopy takes.
        byte[] expected = NetworkTest.bytes(Session.encodeSettings(session, 1301756667));
        assertArrayEquals(expected, NetworkTest.bytes(session.encodeState()));
        assertArrayEquals(expected, NetworkTest.bytes(session.toBufferAlt()));
        assertArrayEquals(expected, NetworkTest.bytes(Session.encodeSettingsStatic(session)));
        assertArrayEquals(expected, NetworkTest.bytes(session.toBufferFailedCopy(1301756667)));
        // Decoding the reference bytes through the Buffer constructor must restore the fields set
        // above. The value set with setSoundVolumeA reads back through getSoundVolumeOffset.
        Session loaded = new Session(new Buffer(expected));
        assertEquals(3, loaded.getQuality());
        assertEquals(11, loaded.getMusicVolume());
        assertEquals(22, loaded.getSoundVolumeOffset());
        assertEquals(33, loaded.getAreaVolumeValue());
        assertEquals(4, loaded.getModeValue());
        assertEquals(123456, loaded.getSequenceCount());
        assertTrue(loaded.isEffectsMuted() && loaded.isMasterEnabled() && loaded.isRememberPassword());
    }

    @Test
    public void olderAndNewerRecordsKeepDefaults() {
        // A record with version byte 3 still yields masterEnabled and quality 1 from the bytes
        // that follow.
        Session old = new Session(new Buffer(new byte[] {3, 1, 0, 0}));
        assertTrue(old.isMasterEnabled());
        assertEquals(1, old.getQuality());
        // Version byte 13 is newer than the 12 the encoders write, so nothing after it is applied:
        // masterEnabled stays false and music volume keeps its default of 127.
        Session newer = new Session(new Buffer(new byte[] {13, 1}));
        assertFalse(newer.isMasterEnabled());
        assertEquals(127, newer.getMusicVolume());
    }
}
