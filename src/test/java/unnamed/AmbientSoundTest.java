package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test writes its own cache into a fresh temporary folder. setUp swaps out config archive 2
 * and the preferences, and tearDown puts both back, so later tests in the same JVM never read this
 * cache.
 */
public class AmbientSoundTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    WorldView view;
    ObjectPool previousConfig;
    Session previousPreferences;

    @After
    public void tearDown() {
        // Restores the values saved in setUp. Without this, later tests would still see the cache
        // and the 200 volume set here.
        client.archives[2] = previousConfig;
        ClientGlobals.preferences = previousPreferences;
    }

    /**
     * Each int keeps only its low 8 bits, so 255 is stored as the byte -1 and larger values wrap.
     */
    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Before
    public void setUp() throws Exception {
        File cache = folder.getRoot();
        // Sounds 77, 78, 79: one second at 22050 Hz.
        byte[] sound = new byte[2 + 22050];
        sound[0] = 0x56;
        sound[1] = 0x22;
        for (int id = 77; id <= 79; id++) {
            CacheTest.put(cache, 4, id, 0, sound, 0);
        }
        // 1: sound 77 over 4 tiles, inner 1, fades of 0 ms. 2: background sound 78 every 3 cycles.
        // 3: sound 77, turning into 4 (sound 79) while varp 9 is 0. 5: as 1 with a 1000 ms ease-in fade.
        CacheTest.put(cache, 2, 40, 1, bytes(1, 0, 77, 4, 4, 5, 1, 10, 0, 0, 0, 11, 0, 0, 0, 0), 0);
        CacheTest.put(cache, 2, 40, 2, bytes(8, 1, 0, 78, 6, 0, 3, 7, 0, 3, 4, 4, 10, 0, 0, 0, 0), 0);
        CacheTest.put(cache, 2, 40, 3, bytes(1, 0, 77, 4, 4, 13, 0, 9, 2, 0, 4, 255, 255, 0), 0);
        CacheTest.put(cache, 2, 40, 4, bytes(1, 0, 79, 4, 4, 0), 0);
        CacheTest.put(cache, 2, 40, 5, bytes(1, 0, 77, 4, 4, 10, 3, 232, 1, 0), 0);
        Archives.soundEffects = new ObjectPool(new File(cache, "4"));
        // Drops definitions cached by earlier tests so they are decoded again from this test's
        // files.
        ProjectileDefinition.cache.clear();
        PostedEvents.install();
        previousPreferences = ClientGlobals.preferences;
        ClientGlobals.preferences = new Session();
        // 200 is the full volume that volumeFollowsDistance expects; the midway volume is half of
        // it, 100.
        ClientGlobals.preferences.setAreaSoundEffectVolume(200);
        // Objects 501 to 505 give off sounds 1 to 5.
        for (int def = 1; def <= 5; def++) {
            CacheTest.put(cache, 2, 6, 500 + def, bytes(7, 0, def, 0), 0);
            // Evicts any cached object definition so 501 to 505 are read from the files just
            // written.
            ObjectDefinitions.definitions.remove(500 + def);
        }
        // Saved before being replaced so tearDown can restore it.
        previousConfig = client.archives[2];
        client.archives[2] = new ObjectPool(new File(cache, "2"));
        view = client.worldViews.getEntity(-1, (byte) 0);
        // Unlinks emitters left by earlier tests, so each test starts with an empty list.
        for (StackItem node = view.soundList.first(); node != null; node = view.soundList.next()) {
            LinkedNodes.unlink(node);
        }
    }

    /** An object with an ambient sound enters the view at tile (x, y); returns its emitter. */
    Projectile spawn(int def, int x, int y) {
        WallObject.addObject(view, 0, 0, x, y, 500 + def, 0, 10, 0, null, null, null, (byte) 0);
        Projectile sound = null;
        // Keeps the last emitter in the list; the result is null if the object added none.
        for (StackItem node = view.sounds(0).first(); node != null; node = view.sounds(0).next()) {
            sound = (Projectile) node;
        }
        return sound;
    }

    /** One tick of the game loop's ambient sound step, with the local player at local (x, y). */
    void tick(int x, int y) {
        // The player sits in the host slot only for this one call and is removed after it, so no
        // player is left between ticks.
        SceneTile player = new SceneTile(client.localPlayerIndex * 1648241705);
        player.worldViewId = -1 * 551375739;
        player.localX = x * -1960393713;
        player.localY = y * -1695982841;
        view.viewHost.put(player, client.localPlayerIndex * 1648241705);
        client.updateAmbientSounds();
        view.viewHost.put(null, client.localPlayerIndex * 1648241705);
    }

    /** The emitter starts when its object enters the scene and is released, streams and all, when it leaves. */
    @Test
    public void emittersFollowTheirObjects() {
        Projectile sound = spawn(1, 10, 20);
        assertEquals(77, sound.getSoundEffectId());
        // Local units are tiles shifted left by 7, i.e. 128 per tile: tile 10 is 1280.
        tick(10 << 7, 20 << 7);
        assertTrue(ClientState.soundMixer.streams.contains(sound.startSpotAnim));
        view.unmarkObject(0, 10, 20, ObjectDefinitions.get(501, 0), 0, 0);
        assertNull(view.sounds(0).first());
        assertNull(sound.startSpotAnim);
    }

    /** The volume follows the listener: full inside, half midway between the inner (1 tile) and outer (4 tiles) radius, none beyond. */
    @Test
    public void volumeFollowsDistance() {
        Projectile sound = spawn(1, 10, 20);
        tick(10 << 7, 20 << 7);
        // On the first tick the stream starts at volume 0; full volume appears only on the next
        // tick.
        assertEquals(0, sound.startSpotAnim.getVolume());
        tick(10 << 7, 20 << 7);
        assertEquals(200, sound.startSpotAnim.getVolume());
        // 320 units is 2.5 tiles, midway between 128 and 512: (512 - 320) / (512 - 128) = 0.5 of
        // 200, so 100.
        tick((10 << 7) - 320, 20 << 7);
        assertEquals(100, sound.startSpotAnim.getVolume());
        // 600 is past the 512-unit outer radius, so the volume is 0.
        tick((10 << 7) - 600, 20 << 7);
        assertEquals(0, sound.startSpotAnim.getVolume());
    }

    /** A fade moves along its easing: halfway through a 1000 ms ease-in, a quarter of the way up. */
    @Test
    public void fadeFollowsItsEasing() {
        Projectile sound = spawn(5, 10, 20);
        tick(10 << 7, 20 << 7);
        tick(10 << 7, 20 << 7);
        // Backdates the fade by 500 ms, half of its 1000 ms. With an ease-in that is a quarter of
        // 200, so 50, within 1 for rounding.
        sound.startSpotAnim.fadeStartTime = Clock.now(0) - 500;
        sound.updateStartSpotVolume((byte) 31);
        assertEquals(50, sound.startSpotAnim.getVolume(), 1);
    }

    /** A background sound starts once its delay of 3 cycles has run out. */
    @Test
    public void backgroundSoundWaitsForItsDelay() {
        Projectile sound = spawn(2, 10, 20);
        tick(10 << 7, 20 << 7);
        tick(10 << 7, 20 << 7);
        // Two ticks are not enough; the 3-cycle delay runs out on the third.
        assertNull(sound.endSpotAnim);
        tick(10 << 7, 20 << 7);
        assertNotNull(sound.endSpotAnim);
        assertTrue(sound.endSpotAnim.started);
    }

    /** A varp change makes the emitter resolve its definition again on the next tick. */
    @Test
    public void changedDefinitionIsReapplied() {
        Projectile sound = spawn(3, 10, 20);
        Varps.values[9] = 0;
        client.onVarpChanged(9);
        client.updateAmbientSounds();
        assertEquals(79, sound.getSoundEffectId());
        assertTrue(sound.dirty);
        Varps.values[9] = 1;
        client.onVarpChanged(9);
        client.updateAmbientSounds();
        // With varp 9 at 1, the definition resolves to no sound, reported as -1.
        assertEquals(-1, sound.getSoundEffectId());
    }

    /** The host reads the sound id, background ids, covered rectangle (local units) and plane. */
    @Test
    public void hostAccessors() {
        AmbientSoundEffect sound = spawn(2, 10, 20);
        assertEquals(-1, sound.getSoundEffectId());
        assertArrayEquals(new int[] {78}, sound.getBackgroundSoundEffectIds());
        assertEquals(new LocalPoint(10 << 7, 20 << 7, -1), sound.getMinPosition());
        // A one-tile object spans from tile 10 to one tile further, 11 << 7.
        assertEquals(new LocalPoint(11 << 7, 21 << 7, -1), sound.getMaxPosition());
        assertEquals(0, sound.getPlane());
    }
}
