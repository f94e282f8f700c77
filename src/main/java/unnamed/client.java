package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.locks.LockSupport;
import net.runelite.api.hooks.Callbacks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's start: makes the client, opens its window and runs the game loop, a thread that
 * ticks at a steady rate.
 */
public final class client implements Runnable {
    public static final Logger logger = LoggerFactory.getLogger(client.class);

    /**
     * This is 20 ms, or 50 ticks a second.
     */
    static final long TICK_NANOS = 20_000_000L;

    /** The one client object; the host reaches it here. */
    public static client instance;

    /** Game loop ticks, stored scaled: the count is {@code gameCycle * 1224452417}. */
    public static int gameCycle;

    final Callbacks callbacks;

    public Frame frame;

    public Canvas canvas;

    volatile boolean running;

    Thread loop;

    // text input: scene level filter, focus script events, the focused-field controller
    static boolean currentPlaneOnly;
    static final LinkedQueue scriptEventQueue = new LinkedQueue();
    static final InputController inputController = new InputController();
    static int viewportScale;
    static int zoomDistance;
    static int cameraFocusX;
    static int cameraFocusY;
    static int cameraFocusHeight;
    // network: the game-server connection, the incoming packet dispatch, script id sets
    public static PacketWriter packetWriter = new PacketWriter();

    /** Incoming packet handlers by opcode; registerHandlers fills it. */
    public static final PacketHandler[] packetHandlers = new PacketHandler[256];

    static ScriptIdSets scriptState = new ScriptIdSets();

    /** The incoming packet handlers, by opcode. */
    static void registerHandlers() {
        // the friend list (60) and the ignore list (61)
        packetHandlers[60] = (packet, length) -> friendsManager.applyFriendUpdate(packet, length, -1933046836);
        // Opcodes index a 256-entry array, so each handler below replaces any earlier one for its
        // opcode.
        packetHandlers[61] = (packet, length) -> friendsManager.ignores.read(packet, length);
        // the clan channel (20) becomes the client's and goes to the host; members join (21) and leave (22)
        packetHandlers[20] = (packet, length) -> {
            clanChannel = new ClanChannelImpl(packet);
            instance.getCallbacks().post(new net.runelite.api.events.ClanChannelChanged(clanChannel));
        };
        packetHandlers[21] = (packet, length) -> clanChannel.addMember(ClanMember.read(packet), 0);
        packetHandlers[22] = (packet, length) -> clanChannel.kickMemberAt(packet.readUnsignedShortBE(-986513430), (byte) 0);
        // a clan's settings (23: clan id, then the entries ClanSettings reads) go to the registry
        packetHandlers[23] = (packet, length) -> ClanRegistry.instance.put(packet.readLong(0), new ClanSettings(packet));
        // objects on a tile of the local player's view, collision following (plane, layer or
        // x first, u8 each; ids u16, 65535 for none; kind << 2 | rotation u8; delays u16 in ticks):
        // 24 replace now, 25 replace after a delay and put back later, 26 queue for a span of
        // cycles, 27 unqueue, 28 record a change of the object at a location
        packetHandlers[24] = (packet, length) -> {
            // Java evaluates the reads left to right in packet order. Reordering them, or the
            // reads inside an argument list, changes which bytes go where.
            int plane = packet.readUnsignedByte(0), layer = packet.readUnsignedByte(0), x = packet.readUnsignedByte(0), y = packet.readUnsignedByte(0);
            int id = packet.readUnsignedShortBE(-986513430), config = packet.readUnsignedByte(0);
            // The value 65535 marks no object and becomes -1.
            if (id == 65535) id = -1;
            // The low 2 bits of config are the rotation and the rest is the kind. For example, 46
            // gives rotation 2 and kind 11.
            TextRun.placeTileObjects(playerView(), plane, layer, x, y, id, config & 3, config >> 2, 0, 0);
        };
        packetHandlers[25] = (packet, length) -> {
            int plane = packet.readUnsignedByte(0), layer = packet.readUnsignedByte(0), x = packet.readUnsignedByte(0), y = packet.readUnsignedByte(0);
            int id = packet.readUnsignedShortBE(-986513430), config = packet.readUnsignedByte(0);
            if (id == 65535) id = -1;
            // The first short is the delay and the second is the until span, matching
            // queueObjectChange's parameter order.
            queueObjectChange(playerView(), plane, layer, x, y, id, config, packet.readUnsignedShortBE(-986513430), packet.readUnsignedShortBE(-986513430));
        };
        packetHandlers[26] = (packet, length) -> {
            int plane = packet.readUnsignedByte(0), x = packet.readUnsignedByte(0), y = packet.readUnsignedByte(0);
            int id = packet.readUnsignedShortBE(-986513430), config = packet.readUnsignedByte(0), position = packet.readUnsignedByte(0);
            int start = packet.readUnsignedShortBE(-986513430), end = packet.readUnsignedShortBE(-986513430);
            // The final byte equal to 1 gives true. Any other value gives false.
            Session.addObjectNode(playerView(), plane, x, y, id, config, position, start, end, packet.readUnsignedShortBE(-986513430), packet.readUnsignedByte(0) == 1, (byte) 0);
        };
        packetHandlers[27] = (packet, length) -> PlayerList.removeObjectAt(playerView(), packet.readUnsignedByte(0), packet.readUnsignedByte(0), packet.readUnsignedByte(0),
                packet.readUnsignedShortBE(-986513430), packet.readUnsignedByte(0), (short) 3157);
        packetHandlers[28] = (packet, length) -> {
            RenderConstants.currentScene = playerView();
            int plane = packet.readUnsignedByte(0), x = packet.readUnsignedByte(0), y = packet.readUnsignedByte(0), layer = packet.readUnsignedByte(0);
            int config = packet.readUnsignedByte(0);
            // The change falls due at the current tick count plus the delay in the packet.
            ScriptEventImpl.handleWidgetAction(plane, x, y, config >> 2, config & 3, layer, gameCycle * 1224452417 + packet.readUnsignedShortBE(-986513430), 0);
        };
        // the player list: reset (80: local index, then the bit section) and updates (81); NPC info for a world view (82: view id, then the bit sections); world entities: spawn (83: id, view width, height and planes, packed position) and despawn (84: id; the players in its view despawn first)
        packetHandlers[80] = (packet, length) -> {
            // The index is stored scaled, and localPlayerIndex's comment gives the read factor.
            localPlayerIndex = packet.readUnsignedShortBE(-986513430) * -684314599;
            playerSync.initLocalPlayer(packet, (byte) -1);
        };
        packetHandlers[81] = (packet, length) -> PlayerSync.readSyncFull(playerSync, packet, length, -1234007229);
        packetHandlers[83] = (packet, length) -> {
            int id = packet.readUnsignedShortBE(-986513430);
            // The width, height and planes are read in argument order, left to right.
            WorldView view = EntityScene.createWorldView(worldViews, id, packet.readUnsignedByte(0), packet.readUnsignedByte(0), packet.readUnsignedByte(0), EntityKind.ENTITY, 0);
            WorldEntity entity = new WorldEntity(id, view);
            entity.location.setPacked(packet.readInt(0), 0);
            // The location is read back and stored scaled for the view's base fields.
            view.baseX = entity.location.x * -57120625 * 1980892315;
            view.baseY = entity.location.y * 993901363 * -227665751;
            // The slot is the entity's id, so it must be below 2048, the table's size.
            worldViews.topLevelView.worldEntities.put(entity, id);
        };
        packetHandlers[82] = (packet, length) -> worldViews.getEntity((short) packet.readUnsignedShortBE(-986513430), (byte) 0).readNpcInfo(packet);
        packetHandlers[84] = (packet, length) -> {
            int id = packet.readUnsignedShortBE(-986513430);
            WorldView view = worldViews.getEntity(id, (byte) 0);
            if (view != null) {
                // Players in the view are removed before the view is unloaded.
                for (Object tile : view.viewHost.entries) {
                    playerSync.removeMember((SceneTile) tile, 0);
                }
            }
            worldViews.unloadWorldView(id, 0);
            // The view is dropped from the registry and its slot is cleared, so later lookups of
            // the id find nothing.
            worldViews.views.values.remove((long) id);
            worldViews.topLevelView.worldEntities.put(null, id);
        };
    }

    /** Connects to the game server at client.server.host, port client.server.port (default 40001), when the host is set. */
    static void connectToServer() {
        String host = System.getProperty("client.server.host");
        if (host == null) {
            return;
        }
        try {
            // The port defaults to 40001. A failure is logged and the client runs on with no
            // connection.
            packetWriter.connect(host, Integer.getInteger("client.server.port", 40001));
        } catch (java.io.IOException e) {
            logger.error("cannot connect to the game server at " + host, e);
        }
    }
    // the clan channel, the walk packet's state, NPC update lists, the running script event, the route finder
    static int clanX;
    static ClanChannelImpl clanChannel;
    static int lastParam0;
    static int lastParam1;
    static boolean clanFlag;
    /** The facing (AngleMath's 2048ths, 0 south, 512 west) of each direction of Npc.move, north-west to south-east. */
    static int[] rotations = {768, 1024, 1280, 512, 1536, 256, 0, 1792};
    static int[] updatedNpcs = new int[65536];
    static int updatedNpcCount;
    static int[] removedNpcs = new int[65536];
    static int removedNpcCount;
    static ScriptEventImpl activeScriptEvent;
    static PathFinder pathFinder;

    /**
     * A click on local tile (x, y) of the view: routes the local player there over the view's
     * collision (falling back to the nearest reachable tile) and sends the walk packet for the
     * route's end. Returns the waypoint count, 0 when already there, -1 when no route.
     */
    static int walkTo(WorldView view, int x, int y) {
        // The path finder and its buffers are made once, on the first walk.
        if (pathFinder == null) {
            pathFinder = new PathFinder();
            pathFinder.initBuffers((byte) 0);
        }
        // the walk packet is sent relative to the view, from the local player's position
        ArraySorter.region = view;
        ActorEntity player = worldViews.getCurrentTile();
        int[] pathX = new int[25];
        int[] pathY = new int[25];
        // The player's local position is scaled, then shifted right 7 into tiles. For example,
        // 6464 becomes tile 50. The 25-entry arrays cap the waypoints.
        int count = pathFinder.findPath(player.localX * -57431313 >> 7, player.localY * -1226890569 >> 7, 1, new Utf8Decoder(x, y, 1, 1),
                view.collisionMaps[view.plane * 267563645], true, pathX, pathY, (byte) 0);
        if (count > 0) {
            // Only the route's last waypoint is sent.
            ClanChannelImpl.sendClanKick(pathX[count - 1], pathY[count - 1], 0, 0, 0);
        }
        return count;
    }
    // the object changes of the incoming packets 24-28
    /** The world view the local player stands in. */
    static WorldView playerView() {
        // The id is scaled, and -1 is the top-level view.
        return worldViews.getEntity(playerWorldViewId * -1898935733, (byte) 0);
    }

    /**
     * After delay ticks the object in the tile's layer is replaced by id (-1: none, config kind << 2
     * | rotation); after until ticks the object there now comes back (PlayerList.updateEffects).
     */
    static void queueObjectChange(WorldView view, int plane, int layer, int x, int y, int id, int config, int delay, int until) {
        SceneGraph graph = view.scene;
        // Layer 0 is a wall, 1 a wall decoration, 2 an object, and anything else a floor
        // decoration.
        long tag = layer == 0 ? graph.wallTag(plane, x, y) : layer == 1 ? SceneGraph.wallDecorationTag(graph, plane, x, y)
                : layer == 2 ? graph.objectTag(plane, x, y) : graph.floorDecorationTag(plane, x, y);
        // A tag of 0 means nothing is there, which gives previous id -1 with flags 0.
        int flags = tag == 0L ? 0 : SceneGraph.objectFlags(graph, plane, x, y, tag);
        EffectEntry entry = new EffectEntry();
        entry.plane = plane * -1428924077;
        entry.layer = layer * 1839052809;
        entry.x = x * 569932483;
        entry.y = y * -1791806009;
        entry.previousId = (tag == 0L ? -1 : TagCodec.idOf(tag)) * 736218665;
        // The low 5 bits are the type and bits 6 to 7 the orientation. For example, flags 154 give
        // type 26 and orientation 2.
        entry.previousType = (flags & 31) * 167351421;
        entry.previousOrientation = (flags >> 6 & 3) * -1697538783;
        entry.newId = id * -1280203083;
        entry.newType = (config >> 2) * 145443307;
        entry.newOrientation = (config & 3) * 78187605;
        entry.endDelay = delay * -651145003;
        entry.startDelay = until * 951166573;
        view.effects.add(entry);
    }
    // preferences, world list, friends and ignores, script interpreter
    /** Member status, stored scaled: the status is {@code memberStatus * -271519351}; 1 lifts the list caps. */
    static int memberStatus;
    /** The world the client is on, stored scaled: {@code currentWorld * -684416369}. */
    static int currentWorld;
    static final java.util.List widgetGroups = new java.util.ArrayList();
    static final WidgetTriggers friendTriggers = new WidgetTriggers();
    static int scriptPc;
    // the client-wide script op limit and warning threshold that FriendsManager.runScript
    // raises its caller's values to; ScriptRunner.run passes them (no line of the files names them)
    int maxScriptOps = 500000;
    int scriptWarnOps = 475000;
    static final FriendsManager friendsManager = new FriendsManager(new NameConfig());
    static final boolean[] redrawFlags = new boolean[100];

    /** The host's hook before a script runs or resumes; the host stand-in sets none. */
    static void prepareScript(Script script) {
    }

    /** The host's hook to skip a script opcode; the host stand-in skips none. */
    static boolean skipsOpcode(int opcode) {
        return false;
    }

    /** A varp changed: the ambient sounds resolve their definitions again. */
    static void onVarpChanged(int varp) {
        Projectile.requeueAll();
    }

    /** The preferences loaded at start, as the host sees them. */
    public net.runelite.api.Preferences getPreferences() {
        return ClientGlobals.preferences;
    }

    /** The loaded world list, as the host sees it. */
    public WorldEntry[] getWorldList() {
        return WorldListHolder.worlds;
    }

    public void addFriend(String name) {
        friendsManager.addFriendChecked(name);
    }

    public void removeFriend(String name) {
        friendsManager.addFriendAndRefresh(name, -737135879);
    }

    public void addIgnore(String name) {
        friendsManager.addFriendRequest(name);
    }

    public void removeIgnore(String name) {
        friendsManager.ignoreAndNotify(name, true, (byte) 0);
    }
    // players and world views: the view registry, the local player's index and view, chat settings
    /** The 2048 player slots the player-update packets are applied to. */
    static final PlayerSync playerSync = new PlayerSync();
    /** The world views by id, the top-level view under -1. */
    static final EntityScene worldViews = new EntityScene();
    /** Read as {@code localPlayerIndex * 1648241705}. */
    static int localPlayerIndex;
    /** The id of the world view the local player stands in (-1 the top level), read as {@code playerWorldViewId * -1898935733}. */
    static int playerWorldViewId = 307466397;
    /** The world view whose owner the camera follows, read as {@code activeViewId * 118485901}. */
    static int activeViewId;
    /** Public chat shown when {@code chatMode * -1492884189} is 0; chatFilter, when set, must appear in a shown message. */
    static int chatMode;
    static String chatFilter = "";
    /** Connection state that EntityScene.resetClientState clears: the timer, status line, pending logout, idle ticks and game state. */
    static int connectionTimer;
    static String statusText = "";
    static boolean pendingLogout;
    static int idleTicks;
    static int gameState;
    /** The host's renderer hooks, when it draws the scene. */
    static net.runelite.api.hooks.DrawCallbacks drawCallbacks;

    /** A local point (1/128 tile) of a world view in world units (1/128 tile). */
    static Point3 toWorldPoint(WorldView view, int localX, int localY) {
        return Point3.of((view.baseX * -1556856429 << 7) + localX, (view.baseY * -1702622311 << 7) + localY, 0.0F);
    }

    static {
        // The top-level view, 104 × 104 with 4 planes, exists as soon as the class loads, before
        // any packet.
        worldViews.createEntity(104, 104, 4, 0);
    }
    // the cache archives by number (the cache opener fills it)
    public static ObjectPool[] archives = new ObjectPool[256];
    // the menu, the click cross, item and spell selection, open interfaces, the keyboard, the view's scale
    static final MenuEntries menuEntries = new MenuEntries();
    static int menuX;
    static int menuY;
    /** Where on the scene the last click picked: where the menu was opened, or the click itself. */
    static int pickX;
    static int pickY;
    /** The click cross: position (read * 392941561, * -116360627), colour 1 or 2 (read * -797024803) and animation step. */
    static int mouseCrossX;
    static int mouseCrossY;
    static int mouseCrossColor;
    static int mouseCrossState;
    static int lastIdentifier;
    static int lastIdentifierState;
    /** The selected item: its slot (read * 562250837) and id (read * 265175279); itemSelectedState (read * 628085671) is 0 when none is. */
    static int selectedItemSlot;
    static int selectedItemId;
    static int itemSelectedState;
    static String selectedSpellAction;
    static String selectedSpellName;
    /** The component a paused dialogue waits on. */
    static ComponentData pausedWidget;
    static final LinkedQueue openInterfaces = new LinkedQueue();
    static boolean deselectOnClick;
    static boolean resetMenuOnClick = true;
    static final Keyboard keyboard = new Keyboard();
    static final java.awt.event.MouseAdapter menuClicks = new java.awt.event.MouseAdapter() {
        @Override
        public void mousePressed(java.awt.event.MouseEvent event) {
            // Clicks arrive on the AWT thread and are queued, so menu state only changes on the
            // game loop thread in InputHandler.runPending.
            InputHandler.PENDING.add(() -> menuClick(event.getX(), event.getY(), event.getButton() == java.awt.event.MouseEvent.BUTTON3));
        }
    };
    static double scaleStart = 1.0;
    static double scaleEnd = 1.2;
    static double minRatio = 1.0;
    static double maxRatio = 1.6;
    static double minScale = 0.5;
    static double maxScale = 2.0;
    /** The 3D view: scale (read * 266199759) and rectangle (read * 1711904427, * -1983286311, * -1809767725, * -1930198835). */
    static int scaleFactor;
    static int viewX;
    static int viewY;
    static int viewWidth;
    static int viewHeight;
    static int[] viewPixels;

    /** The 3D view's pixels for its new size. */
    static void resize(int width, int height) {
        // The buffer is one int per pixel, width times height.
        viewPixels = new int[width * height];
    }

    /**
     * Each tick: the sounds a varp change queued resolve their definitions again (those that have
     * transforms), then every ambient sound follows the local player's distance.
     */
    static void updateAmbientSounds() {
        // The queue is drained fully each tick. Sounds without a definition are dropped.
        for (Object queued; (queued = Projectile.projectileQueue.pop()) != null; ) {
            Projectile sound = (Projectile) queued;
            if (sound.definition != null) {
                sound.refreshDefinition();
            }
        }
        SceneTile player = worldViews.getCurrentTile();
        // With no local player, the distances are not updated.
        if (player != null) {
            Projectile.updateProjectiles(worldViews.getEntity(player.worldViewId * -29518925, (byte) 0),
                    player.plane * 212511775, player.getLocalX(), player.getLocalY(), 1);
        }
    }

    /** Each tick: after a "walk here" click the local player walks to the scene tile the click picked. */
    static void walkSelected() {
        WorldView view = playerView();
        if (view != null && view.selection.enabled) {
            // The selection is cleared first, so one click walks once.
            view.selection.clear();
            walkTo(view, SceneView.tileX(pickX), SceneView.tileY(pickY));
        }
    }

    /** Runs a script event (the host's ScriptEvent.run). */
    static void runScriptEvent(ScriptEventImpl event) {
        ScriptRunner.run(event, 0);
    }

    /**
     * A click on the window: with the menu shown, the row under the mouse (the newest entry on
     * top, rows of 15 below a 19-pixel header) runs and the menu closes; otherwise a right click
     * shows the menu and a left click runs the newest entry.
     */
    static void menuClick(int x, int y, boolean rightButton) {
        int count = menuEntries.count * -1440796611;
        int index;
        if (MenuState.menuOpen) {
            // The menu closes on any click, even one that misses every row.
            MenuState.menuOpen = false;
            pickX = menuX;
            pickY = menuY;
            int row = y - menuY - 19;
            if (row < 0 || row / 15 >= count) {
                return;
            }
            // Rows count down from the newest entry. For example, a click 51 pixels below menuY is
            // row 32 / 15 = 2, which gives index count - 3.
            index = count - 1 - row / 15;
        } else if (rightButton) {
            // A right click with no entries leaves the menu closed.
            MenuState.menuOpen = count > 0;
            menuX = x;
            menuY = y;
            return;
        } else if (count > 0) {
            index = count - 1;
            pickX = x;
            pickY = y;
        } else {
            return;
        }
        MenuEntries m = menuEntries;
        ScriptEventImpl.processMenuClick(m.params0[index], m.params1[index], m.opcodes[index], m.identifiers[index],
                m.itemIds[index], m.worldViewIds[index], m.options[index], m.targets[index], x, y, 0);
    }

    /** The menu's entry with all these values, the newest first; null when there is none. */
    static MenuEntryImpl findMenuEntry(MenuEntries m, int param0, int param1, int opcode, int identifier, int itemId,
            int worldViewId, String option, String target) {
        // The scan goes from the newest entry, so the latest of several equal entries is found.
        for (int i = m.count * -1440796611 - 1; i >= 0; i--) {
            if (m.params0[i] == param0 && m.params1[i] == param1 && m.opcodes[i] == opcode
                    && m.identifiers[i] == identifier && m.itemIds[i] == itemId && m.worldViewIds[i] == worldViewId
                    && java.util.Objects.equals(m.options[i], option) && java.util.Objects.equals(m.targets[i], target)) {
                // The wrapper is made on first lookup and kept, so later lookups return the same
                // object.
                if (m.entries[i] == null) {
                    m.entries[i] = new MenuEntryImpl(m, i);
                }
                return m.entries[i];
            }
        }
        return null;
    }
    // end of shared members

    client(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Makes the client with the host's callbacks, opens its window where there is a display, and starts the loop. */
    public static client start(Callbacks callbacks) {
        client c = new client(callbacks);
        // The instance is set first because loading the preferences posts through instance's
        // callbacks.
        instance = c;
        if (callbacks != null) {
            // loading the preferences posts their volumes to the host, so they load when there is one
            ClientGlobals.preferences = Session.loadFromFile();
        }
        // The cache path defaults to "cache".
        ObjectPool.openCache(System.getProperty("client.cache", "cache"));
        if (!GraphicsEnvironment.isHeadless()) {
            c.openWindow();
        }
        // Handlers are in place before the connection opens.
        registerHandlers();
        connectToServer();
        c.running = true;
        c.loop = new Thread(c, "game-loop");
        c.loop.start();
        return c;
    }

    void openWindow() {
        this.canvas = new Canvas();
        this.canvas.setBackground(Color.BLACK);
        // The canvas starts at 765 × 503.
        this.canvas.setSize(765, 503);
        this.frame = new Frame("client");
        this.frame.add(this.canvas);
        InputHandler.attach(this.canvas, inputController);
        this.canvas.addMouseListener(menuClicks); // menu clicks, held keys, the drawing surface
        this.canvas.addKeyListener(keyboard);
        Game.canvas = this.canvas;
        Plugin.clipboard = this.canvas.getToolkit().getSystemClipboard();
        this.frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                client.this.stop();
            }
        });
        this.frame.pack();
        this.frame.setVisible(true);
    }

    public Callbacks getCallbacks() {
        return this.callbacks;
    }

    @Override
    public void run() {
        long next = System.nanoTime();
        while (this.running) {
            try {
                this.tick();
            } catch (RuntimeException e) {
                logger.error("game loop tick failed", e);
            }
            // The deadline moves by a fixed step, so slow ticks do not shift the rate. If the loop
            // falls behind, parkNanos gets a negative time and returns at once until it catches
            // up.
            next += TICK_NANOS;
            LockSupport.parkNanos(next - System.nanoTime());
        }
    }

    void tick() {
        // This advances the scaled tick count, which is read only through the factor in
        // gameCycle's comment.
        gameCycle += -1510611263;
        WorldListLoader.poll();
        friendsManager.purgeStale((byte) 7);
        packetWriter.process();
        worldViews.forEach(view -> ((WorldView) view).updateFacing(gameCycle * 1224452417)); // actors turn each tick
        walkSelected();
        PlayerList.updateEffects(255958892); // timed object changes (packet 25)
        updateAmbientSounds();
        // Input runs last, so anything a click sets up is seen by the earlier steps of the next
        // tick.
        InputHandler.runPending();
        if (inputController.target != null && inputController.target.reference != null) inputController.target.reference.advanceBlink();
    }

    public void stop() {
        // The field is volatile, so the loop sees the change. It stops after its current tick.
        this.running = false;
        if (this.frame != null) {
            this.frame.dispose();
        }
    }
}
