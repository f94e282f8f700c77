/*
 * Keeps a registry of world views keyed by id, plus two id-keyed maps of Layer and ViewState that
 * fall back to stored defaults when an id is missing. Views enter through createWorldView and the
 * identical add methods, which put them in views and raise count by one fixed step; the release
 * paths drop the view's map entries, unload and release it, and lower count by the same step.
 * clearAll (run by the constructor), reset and resetAll unload every view, empty all state,
 * restore the DEFAULT layer and view state, and re-register the top-level view under -1. Point
 * lookups scan view bounds and fall back to the top-level view, player lookups go through client
 * fields, and unloading posts RuneLite despawn and unload events.
 */
package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

public class EntityScene implements Iterable {
   /**
    * Layer per id. Every getter returns defaultLayer for an unmapped id, so a lookup never yields
    * null unless the default itself is null.
    */
   final HashMap layers;
   Layer defaultLayer;
   /**
    * ViewState per id, kept in step with layers: every put and remove path in this class touches
    * both maps with the same key.
    */
   final HashMap viewStates;
   public static final int MAX_ENTRIES = 300;
   ViewState defaultViewState;
   WorldView topLevelView;
   /**
    * Every registered WorldView stored under its id; after any clear, the top-level view is
    * re-added under -1.
    */
   final EntityList views = new EntityList(16);
   static final int PADDING = 40;
   /**
    * Holds the view count in a scaled form: each add adds 149085771 and each release subtracts it,
    * and the size getters multiply by a second constant, so adds and removes must stay paired.
    */
   int count;
   static final int SECTION_SIZE = 24;

   /**
    * The map key is view.id multiplied by the same constant used wherever this class reads a view
    * id. Unlike unloadEntity, it posts no unload or draw-callback events.
    */
   void removeEntryAndRelease(WorldView v) {
      if(null != v) {
         this.layers.remove(Integer.valueOf(v.id * 1556374901));
         this.viewStates.remove(Integer.valueOf(1556374901 * v.id));
         v.unload(-2128395899);
         v.release();
         this.count -= 149085771;
      }
   }

   public WorldView findAt(int x, int y) {
      return this.findIntersecting(x, y, (short)15267);
   }

   /**
    * Replaces topLevelView with a new view of id -1 registered through createWorldView, so it also
    * counts one step; any wrapped failure is tagged with a fixed label.
    */
   WorldView createEntity(int width, int height, int planes, int guard) {
      try {
         return this.topLevelView = createWorldView(this, -1, width, height, planes, EntityKind.DEFAULT, 1133088003);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ac(" + ')');
      }
   }

   /**
    * NPC despawn events are posted first, while the view can still be found by id; then the view
    * is unloaded, and the world-entity despawn is looked up in the top-level view last.
    */
   void unloadWorldView(int id, int guard) {
      despawnNpcs(id);

      try {
         this.unloadEntity((WorldView)this.views.get(id), -2066814027);
         this.notifyWorldEntityDespawn(id);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ah(" + ')');
      }
   }

   /**
    * Resets the connection: closes the packet writer and clears its buffers, packet history and
    * timers, resets the top-level view, replaces Counters.table, sets game state 30 and then marks
    * 100 redraw flags. The guard must be 489063915, or the first loop pass throws after all
    * earlier resets have already run.
    */
   static void resetClientState(int guard) {
      try {
         client.packetWriter.close();
         client.packetWriter.pendingCount = 0;
         client.packetWriter.buffer.position = 0;
         client.packetWriter.currentPacket = null;
         client.packetWriter.lastPacket = null;
         client.packetWriter.secondLastPacket = null;
         client.packetWriter.thirdLastPacket = null;
         client.packetWriter.packetLength = 0;
         client.packetWriter.idleCycles = 0;
         client.connectionTimer = 0;
         client.statusText = "";
         client.packetWriter.packetBuffer.position = 0;
         client.packetWriter.packetBuffer.markBitPosition(-1);
         client.pendingLogout = false;
         ArchiveIndex.loadedCount = 0;
         client.idleTicks = 0;
         WorldView.reset(client.worldViews.topLevelView, 800479399);
         Counters.table = new PacketBuffer2(32);
         Loader.setGameState(30, (byte)4);

         // Marks redraw flags 0 to 99 before the widget refresh, so every one of them is redrawn.
         for(int index = 0; index < 100; ++index) {
            if(guard != 489063915) {
               throw new IllegalStateException();
            }

            client.redrawFlags[index] = true;
         }

         WidgetManager.refreshAll(-1685406570);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.gm(" + ')');
      }
   }

   EntityScene() {
      this.layers = new HashMap(16);
      this.viewStates = new HashMap(16);
      this.count = 0;
      // Runs after both maps exist; topLevelView is still null here, so the result is an empty
      // registry with count 0 and the DEFAULT layer and view state.
      clearAll(this, -1766924163);
   }

   /**
    * Posts one NpcDespawned per NPC in the view with this id; an unregistered id posts nothing.
    */
   public void despawnNpcs(int id) {
      WorldView view = this.getEntityAt(id);
      if(view != null) {
         Callbacks callbacks = client.instance.getCallbacks();
         IndexedObjectSet npcs = view.npcs();
         Iterator iterator = npcs.iterator();

         while(iterator.hasNext()) {
            Npc npc = (Npc)iterator.next();
            callbacks.post(new NpcDespawned(npc));
         }
      }

   }

   public WorldView getCurrentEntity(int guard) {
      try {
         return this.topLevelView;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ad(" + ')');
      }
   }

   public WorldView getPrimaryEntity() {
      return this.getEntityForClient((byte)52);
   }

   /**
    * The player's world view id is scaled by a constant before the lookup, in the same way as in
    * every other player lookup here.
    */
   WorldView getEntityForClient(byte guard) {
      try {
         return this.getEntity(-1898935733 * client.playerWorldViewId, (byte)-63);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ay(" + ')');
      }
   }

   /**
    * Same steps as clearAll and resetAll: unload each view, clear everything, then re-add the
    * reset top-level view under -1 so that count holds exactly one step.
    */
   void reset() {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
         WorldView view = (WorldView)iterator.next();
         this.unloadEntity(view, -2015893136);
      }

      this.views.clear();
      this.count = 0;
      this.layers.clear();
      this.viewStates.clear();
      this.defaultLayer = Layer.DEFAULT;
      this.defaultViewState = ViewState.DEFAULT;
      if(null != this.topLevelView) {
         WorldView.reset(this.topLevelView, 45941068);
         this.views.put(this.topLevelView, -1L);
         this.count = 149085771;
      }

   }

   /**
    * Returns the ViewState mapped to the id, or defaultViewState when none is; getViewByKey,
    * getViewForKey and getViewOrAmbient behave the same way.
    */
   ViewState getViewById(int id) {
      ViewState viewState = (ViewState)this.viewStates.get(id);
      return null != viewState?viewState:this.defaultViewState;
   }

   ViewState getViewByKey(int id) {
      ViewState viewState = (ViewState)this.viewStates.get(id);
      return null != viewState?viewState:this.defaultViewState;
   }

   /**
    * Returns the mapped layer or defaultLayer. A guard of 880173746 throws, but only when the id
    * is mapped; getLayerAt passes 1220745371.
    */
   Layer getLayer(int id, int guard) {
      try {
         Layer layer = (Layer)this.layers.get(id);
         Layer result;
         if(null != layer) {
            if(guard == 880173746) {
               throw new IllegalStateException();
            }

            result = layer;
         } else {
            result = this.defaultLayer;
         }

         return result;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.aa(" + ')');
      }
   }

   /**
    * The same fallback as getLayer, without the guard check.
    */
   Layer getLayerOrDefault(int id) {
      Layer layer = (Layer)this.layers.get(id);
      return null != layer?layer:this.defaultLayer;
   }

   /**
    * Removes the id from both maps; an unmapped id changes nothing.
    */
   public static void removeEntryById(EntityScene scene, int id, int guard) {
      if(scene == null) {
         scene.removeEntryPair(id, id);
      }

      try {
         scene.layers.remove(Integer.valueOf(id));
         scene.viewStates.remove(Integer.valueOf(id));
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.aq(" + ')');
      }
   }

   /**
    * A direct lookup in views: returns null when no view is registered under this id.
    */
   public WorldView getEntity(int id, byte guard) {
      try {
         return (WorldView)this.views.get(id);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ao(" + ')');
      }
   }

   /**
    * These spawn methods and spawnEntityAt each make a new top-level view with id -1 and register
    * it, exactly as createEntity does.
    */
   WorldView spawnLocal(int width, int height, int planes) {
      return this.topLevelView = createWorldView(this, -1, width, height, planes, EntityKind.DEFAULT, 1635269027);
   }

   WorldView spawnRemote(int width, int height, int planes) {
      return this.topLevelView = createWorldView(this, -1, width, height, planes, EntityKind.DEFAULT, 338890397);
   }

   /**
    * Looks the entity up in the top-level view, where world entities stand. Posts nothing when
    * no entity has that id.
    */
   public void notifyWorldEntityDespawn(int id) {
      WorldEntity entity = (WorldEntity)this.topLevelView.worldEntities.get(id);
      if(entity != null) {
         client.logger.debug("WorldEntity despawn: {}", Integer.valueOf(entity.id * -17394387));
         client.instance.getCallbacks().post(new WorldEntityDespawned(entity));
      }

   }

   public WorldView getCurrentEntityOrNull() {
      return this.topLevelView;
   }

   ViewState getViewOrAmbient(int id, byte guard) {
      try {
         ViewState viewState = (ViewState)this.viewStates.get(id);
         return null != viewState?viewState:this.defaultViewState;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.az(" + ')');
      }
   }

   @Override
   public Iterator iterator() {
      try {
         return this.views.iterator();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.iterator(" + ')');
      }
   }

   /**
    * These four add methods are identical: build the view, register it under its id and raise
    * count by one step. The caller receives the view to configure.
    */
   WorldView addEntity(int id, int width, int height, int planes, EntityKind kind) {
      WorldView view = new WorldView(id, width, height, planes, kind);
      this.views.put(view, id);
      this.count += 149085771;
      return view;
   }

   /**
    * Returns the local player's tile in the player's view, or null when that view is not
    * registered.
    */
   public SceneTile getCurrentTile() {
      return getCurrentViewStatic(this, (byte) -102);
   }

   WorldView addEntityCopy(int id, int width, int height, int planes, EntityKind kind) {
      WorldView view = new WorldView(id, width, height, planes, kind);
      this.views.put(view, id);
      this.count += 149085771;
      return view;
   }

   WorldView addEntityDelayed(int id, int width, int height, int planes, EntityKind kind) {
      WorldView view = new WorldView(id, width, height, planes, kind);
      this.views.put(view, id);
      this.count += 149085771;
      return view;
   }

   /**
    * Removes the id from both maps; the views registry is not touched.
    */
   public static void removeEntryStatic(EntityScene scene, int id) {
      if(null == scene) {
         scene.removeKey(id);
      }

      scene.layers.remove(Integer.valueOf(id));
      scene.viewStates.remove(Integer.valueOf(id));
   }

   public Layer getLayerAt(int id) {
      return this.getLayer(id, 1220745371);
   }

   WorldView addEntityTemp(int id, int width, int height, int planes, EntityKind kind) {
      WorldView view = new WorldView(id, width, height, planes, kind);
      this.views.put(view, id);
      this.count += 149085771;
      return view;
   }

   /**
    * Identical to removeEntityNow and removeEntryAndRelease: clears the view's map entries,
    * unloads and releases it, and lowers count, all without events.
    */
   void removeEntityLater(WorldView view) {
      if(null != view) {
         this.layers.remove(Integer.valueOf(view.id * 1556374901));
         this.viewStates.remove(Integer.valueOf(1556374901 * view.id));
         view.unload(-2122714874);
         view.release();
         this.count -= 149085771;
      }
   }

   void removeEntityNow(WorldView view) {
      if(null != view) {
         this.layers.remove(Integer.valueOf(view.id * 1556374901));
         this.viewStates.remove(Integer.valueOf(1556374901 * view.id));
         view.unload(-2128729264);
         view.release();
         this.count -= 149085771;
      }
   }

   public WorldView getEntityAt(int id) {
      return this.getEntity(id, (byte) -50);
   }

   /**
    * Sets the layer and view state for one id together; a second call with the same id overwrites
    * both.
    */
   void putView(int id, Layer layer, ViewState viewState, int guard) {
      try {
         this.layers.put(id, layer);
         this.viewStates.put(id, viewState);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.au(" + ')');
      }
   }

   /**
    * The central creator: a new view is put in views under the given id, and count goes up by one
    * step. An id of -1 marks the top-level view, which the bounds scans skip.
    */
   public static WorldView createWorldView(EntityScene scene, int id, int width, int height, int planes, EntityKind kind, int guard) {
      if(scene == null) {
         return scene.createAndAdd(id, id, id, id, kind, id);
      } else {
         try {
            WorldView view = new WorldView(id, width, height, planes, kind);
            scene.views.put(view, id);
            scene.count += 149085771;
            return view;
         } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "cr.ax(" + ')');
         }
      }
   }

   /**
    * Multiplies count by a constant in int arithmetic, so the result wraps rather than failing on
    * overflow; getCount and getLength return the same value.
    */
   int getSize(int guard) {
      try {
         return this.count * 748845923;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ai(" + ')');
      }
   }

   WorldView getCurrentOrDefault() {
      return this.getEntity(-1898935733 * client.playerWorldViewId, (byte) -34);
   }

   /**
    * Converts the local player's tile through client.toWorldPoint, then overwrites z with the
    * tile's local height; a missing view or tile gives a zero point.
    */
   public static Point3 getCameraPosition(EntityScene scene, byte guard) {
      if(scene == null) {
         scene.getCameraPos(guard);
      }

      WorldView view = scene.getPrimaryEntity();
      if(view == null) {
         return Point3.of(0.0F, 0.0F, 0.0F);
      } else {
         SceneTile tile = view.findTile(1648241705 * client.localPlayerIndex);
         if(tile == null) {
            return Point3.of(0.0F, 0.0F, 0.0F);
         } else {
            Point3 point = client.toWorldPoint(view, tile.getLocalX(), tile.getLocalY());
            point.z = tile.getLocalHeight();
            return point;
         }
      }
   }

   /**
    * Bounds are half-open after rescaling: a view with base X 3200 and width 64 matches x from
    * 3200 through 3263, and 3264 falls through. Views with id -1 are skipped, so the top-level
    * view is only a fallback, and with overlapping views the first one in iteration order wins.
    */
   WorldView findEntityAtPoint(int x, int y) {
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         WorldView view = (WorldView)iterator.next();
         if(-1 != view.id * 1556374901) {
            int minX = -1556856429 * view.baseX;
            int minY = -1702622311 * view.baseY;
            int maxX = minX + 690289157 * view.width;
            int maxY = minY + 2136348891 * view.height;
            if(x >= minX && y >= minY && x < maxX && y < maxY) {
               return view;
            }
         }
      }

      return this.topLevelView;
   }

   WorldView spawnEntityAt(int width, int height, int planes) {
      return this.topLevelView = createWorldView(this, -1, width, height, planes, EntityKind.DEFAULT, 1881018009);
   }

   /**
    * The same scan as findEntityAtPoint.
    */
   WorldView findEntityContaining(int x, int y) {
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         WorldView view = (WorldView)iterator.next();
         if(-1 != view.id * 1556374901) {
            int minX = -1556856429 * view.baseX;
            int minY = -1702622311 * view.baseY;
            int maxX = minX + 690289157 * view.width;
            int maxY = minY + 2136348891 * view.height;
            if(x >= minX && y >= minY && x < maxX && y < maxY) {
               return view;
            }
         }
      }

      return this.topLevelView;
   }

   /**
    * Looks up the player's view and returns its tile for the local player index in a single chain.
    */
   SceneTile getCurrentChunkView() {
      return this.getEntity(-1898935733 * client.playerWorldViewId, (byte) -87).findTile(1648241705 * client.localPlayerIndex);
   }

   /**
    * Uses Definitions.toScenePoint, not the client.toWorldPoint used by getCameraPos, and then
    * sets z from the tile height; getPlayerCenter is identical.
    */
   public Point3 getCenterPoint() {
      WorldView view = this.getEntityForClient((byte)14);
      SceneTile tile = view.findTile(1648241705 * client.localPlayerIndex);
      Point3 point = Definitions.toScenePoint(view, tile.getLocalX(), tile.getLocalY(), (byte)0);
      point.z = tile.getLocalHeight();
      return point;
   }

   public Point3 getPlayerCenter() {
      WorldView view = this.getEntityForClient((byte)67);
      SceneTile tile = view.findTile(1648241705 * client.localPlayerIndex);
      Point3 point = Definitions.toScenePoint(view, tile.getLocalX(), tile.getLocalY(), (byte)0);
      point.z = tile.getLocalHeight();
      return point;
   }

   int getCount() {
      return this.count * 748845923;
   }

   /**
    * The same sequence as reset.
    */
   void resetAll() {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
         WorldView view = (WorldView)iterator.next();
         this.unloadEntity(view, -2128349355);
      }

      this.views.clear();
      this.count = 0;
      this.layers.clear();
      this.viewStates.clear();
      this.defaultLayer = Layer.DEFAULT;
      this.defaultViewState = ViewState.DEFAULT;
      if(null != this.topLevelView) {
         WorldView.reset(this.topLevelView, 1233528307);
         this.views.put(this.topLevelView, -1L);
         this.count = 149085771;
      }

   }

   int getLength() {
      return this.count * 748845923;
   }

   /**
    * Returns the mapped layer or the scene's defaultLayer.
    */
   public static Layer getLayerById(EntityScene scene, int id) {
      if(scene == null) {
         scene.getCenterPoint();
      }

      Layer layer = (Layer)scene.layers.get(id);
      return null != layer?layer:scene.defaultLayer;
   }

   /**
    * The bounds scan of findEntityAtPoint, run on the given scene.
    */
   public static WorldView findEntityAtStatic(EntityScene scene, int x, int y) {
      if(scene == null) {
         scene.getLength();
      }

      Iterator iterator = scene.iterator();

      while(iterator.hasNext()) {
         WorldView view = (WorldView)iterator.next();
         if(-1 != view.id * 1556374901) {
            int minX = -1556856429 * view.baseX;
            int minY = -1702622311 * view.baseY;
            int maxX = minX + 690289157 * view.width;
            int maxY = minY + 2136348891 * view.height;
            if(x >= minX && y >= minY && x < maxX && y < maxY) {
               return view;
            }
         }
      }

      return scene.topLevelView;
   }

   /**
    * Replaces the fallbacks returned for every unmapped id; mapped ids are unaffected.
    */
   void setDefaults(Layer layer, ViewState viewState) {
      this.defaultLayer = layer;
      this.defaultViewState = viewState;
   }

   /**
    * Like putView and putViewPairB, it writes both maps under one id.
    */
   void putViewPairA(int id, Layer layer, ViewState viewState) {
      this.layers.put(id, layer);
      this.viewStates.put(id, viewState);
   }

   void putViewPairB(int id, Layer layer, ViewState viewState) {
      this.layers.put(id, layer);
      this.viewStates.put(id, viewState);
   }

   /**
    * removeView, removeKey, removeKeyBoth and removeViewOnly all drop the id from both maps and
    * nothing else.
    */
   void removeView(int id) {
      this.layers.remove(Integer.valueOf(id));
      this.viewStates.remove(Integer.valueOf(id));
   }

   // First world view whose bounds contain the point, otherwise the top-level view.
   WorldView findIntersecting(int x, int y, short guard) {
      try {
         Iterator iterator = this.iterator();

         while(iterator.hasNext()) {
            // The guard 204 makes any iteration throw; findAt passes 15267, so the scan runs
            // normally.
            if(guard == 204) {
               throw new IllegalStateException();
            }

            WorldView view = (WorldView)iterator.next();
            if(-1 == view.id * 1556374901) {
               if(guard == 204) {
                  throw new IllegalStateException();
               }

               continue;
            }

            int minX = -1556856429 * view.baseX;
            int minY = -1702622311 * view.baseY;
            int maxX = minX + 690289157 * view.width;
            int maxY = minY + 2136348891 * view.height;
            // These nested tests give the same half-open containment as the single condition in
            // findEntityAtPoint.
            if(x >= minX) {
               if(guard == 204) {
                  throw new IllegalStateException();
               }

               if(y >= minY) {
                  if(guard == 204) {
                     throw new IllegalStateException();
                  }

                  if(x < maxX && y < maxY) {
                     if(guard == 204) {
                        throw new IllegalStateException();
                     }

                     return view;
                  }
               }
            }
         }

         return this.topLevelView;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.al(" + ')');
      }
   }

   WorldView spawnRemoteEntity(int width, int height, int planes) {
      return this.topLevelView = createWorldView(this, -1, width, height, planes, EntityKind.DEFAULT, 553499863);
   }

   void removeKey(int id) {
      this.layers.remove(Integer.valueOf(id));
      this.viewStates.remove(Integer.valueOf(id));
   }

   /**
    * Events go out before removal, so listeners still see the view registered. For a non-null view
    * the guard must be below -1859624216 or it throws; each caller in this class passes a value
    * below it.
    */
   void unloadEntity(WorldView view, int guard) {
      this.notifyWorldViewUnload(view);

      try {
         if(null != view) {
            if(guard >= -1859624216) {
               throw new IllegalStateException();
            }

            this.layers.remove(Integer.valueOf(view.id * 1556374901));
            this.viewStates.remove(Integer.valueOf(1556374901 * view.id));
            view.unload(-2134237226);
            view.release();
            this.count -= 149085771;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.af(" + ')');
      }
   }

   public static Layer getLayerForKey(EntityScene scene, int id) {
      Layer layer = (Layer)scene.layers.get(id);
      return null != layer?layer:scene.defaultLayer;
   }

   ViewState getViewForKey(int id) {
      ViewState viewState = (ViewState)this.viewStates.get(id);
      return null != viewState?viewState:this.defaultViewState;
   }

   /**
    * Reads the entity by id from the top-level view's worldEntities.
    */
   public static WorldEntity getWorldEntity(EntityScene scene, int id) {
      return scene == null?scene.getWorldEntityFromClient(id):(WorldEntity)scene.getCurrentEntity(1200117503).worldEntities.get(id);
   }

   /**
    * Takes the id directly and reads the same top-level worldEntities map.
    */
   public WorldEntity getWorldEntityAt(int id, byte guard) {
      try {
         return (WorldEntity)this.getCurrentEntity(-40522143).worldEntities.get(id);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.aw(" + ')');
      }
   }

   /**
    * The same iterator as iterator(), over every registered view.
    */
   public Iterator entries() {
      return this.views.iterator();
   }

   /**
    * WorldViewUnloaded is posted only for a view with a scene, while drawCallbacks, when set, are
    * told about every non-null view.
    */
   public void notifyWorldViewUnload(WorldView view) {
      if(view != null) {
         if(view.scene != null) {
            client.instance.getCallbacks().post(new WorldViewUnloaded(view));
         }

         if(client.drawCallbacks != null) {
            client.drawCallbacks.despawnWorldView(view);
         }
      }

   }

   void removeKeyBoth(int id) {
      this.layers.remove(Integer.valueOf(id));
      this.viewStates.remove(Integer.valueOf(id));
   }

   /**
    * The guard must equal -1766924163 or the loop throws on its first view; the constructor passes
    * it. After clearing, only the reset top-level view remains, under -1, with count at one step.
    */
   public static void clearAll(EntityScene scene, int guard) {
      if(scene == null) {
         scene.removeViewOnly(guard);
      }

      try {
         Iterator iterator = scene.views.iterator();

         while(iterator.hasNext()) {
            if(guard != -1766924163) {
               throw new IllegalStateException();
            }

            WorldView entry = (WorldView)iterator.next();
            scene.unloadEntity(entry, -2121165180);
         }

         scene.views.clear();
         scene.count = 0;
         scene.layers.clear();
         scene.viewStates.clear();
         scene.defaultLayer = Layer.DEFAULT;
         scene.defaultViewState = ViewState.DEFAULT;
         if(null != scene.topLevelView) {
            WorldView.reset(scene.topLevelView, 1634431252);
            scene.views.put(scene.topLevelView, -1L);
            scene.count = 149085771;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ar(" + ')');
      }
   }

   /**
    * Registers a view under the caller's id without touching topLevelView.
    */
   public WorldView createEntityPublic(int id, int width, int height, int planes, EntityKind kind) {
      return createWorldView(this, id, width, height, planes, kind, 1133088003);
   }

   /**
    * Registers the single MouseHandler.instance as the component's mouse, motion and focus
    * listener.
    */
   static void attachListeners(Component component, int guard) {
      try {
         component.addMouseListener(MouseHandler.instance);
         component.addMouseMotionListener(MouseHandler.instance);
         component.addFocusListener(MouseHandler.instance);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ac(" + ')');
      }
   }

   /**
    * Uses the player's world view id as a key into the top-level view's world entities, giving the
    * entity that carries the player's view.
    */
   public static WorldEntity getWorldEntityById(EntityScene scene, int guard) {
      if(scene == null) {
         return scene.getWorldEntityFor(guard);
      }

      try {
         return (WorldEntity)scene.getCurrentEntity(337895862).worldEntities.get(-1898935733 * client.playerWorldViewId);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ab(" + ')');
      }
   }

   /**
    * Sets both fallbacks together, as setDefaults does.
    */
   public static void setLayers(EntityScene scene, Layer layer, ViewState viewState, int guard) {
      if(scene == null) {
         scene.setLayersInstance(layer, viewState, guard);
      }

      try {
         scene.defaultLayer = layer;
         scene.defaultViewState = viewState;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ag(" + ')');
      }
   }

   /**
    * Registers with views.put like the other creators.
    */
   WorldView createAndAdd(int id, int width, int height, int planes, EntityKind kind, int guard) {
      // Creates the view, registers it under its id and adds one step to count.
      try {
         WorldView view = new WorldView(id, width, height, planes, kind);
         this.views.put(view, id);
         this.count += 149085771;
         return view;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ax(" + ')');
      }
   }

   /**
    * Uses the player's world view and index. Returns null when that view is not
    * registered.
    */
   SceneTile getCurrentView(byte guard) {
      WorldView view = this.getEntityAt(client.playerWorldViewId * -1898935733);
      if(view == null) {
         return null;
      } else {
         SceneTile tile;
         tile = view.findTile(1648241705 * client.localPlayerIndex);
         return tile;
      }
   }

   /**
    * Same result as getCurrentView, run on the given scene.
    */
   public static SceneTile getCurrentViewStatic(EntityScene scene, byte guard) {
      if(scene == null) {
         scene.getCurrentView(guard);
      }

      WorldView view = scene.getEntityAt(client.playerWorldViewId * -1898935733);
      if(view == null) {
         return null;
      } else {
         SceneTile tile = view.findTile(1648241705 * client.localPlayerIndex);
         return tile;
      }
   }

   /**
    * Same lookup as getWorldEntityById and getWorldEntityFromClient.
    */
   public WorldEntity getWorldEntityFor(int guard) {
      try {
         return (WorldEntity)this.getCurrentEntity(337895862).worldEntities.get(-1898935733 * client.playerWorldViewId);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ab(" + ')');
      }
   }

   void removeViewOnly(int id) {
      this.layers.remove(Integer.valueOf(id));
      this.viewStates.remove(Integer.valueOf(id));
   }

   /**
    * Instance form of setLayers.
    */
   void setLayersInstance(Layer layer, ViewState viewState, int guard) {
      try {
         this.defaultLayer = layer;
         this.defaultViewState = viewState;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ag(" + ')');
      }
   }

   /**
    * Removes the id from both maps, with failures tagged by a fixed label.
    */
   void removeEntryPair(int id, int guard) {
      try {
         this.layers.remove(Integer.valueOf(id));
         this.viewStates.remove(Integer.valueOf(id));
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.aq(" + ')');
      }
   }

   /**
    * Follows the local player. Both missing-view and missing-tile cases yield a zero point.
    */
   public Point3 getCameraPos(byte guard) {
      WorldView view = this.getPrimaryEntity();
      if(view == null) {
         return Point3.of(0.0F, 0.0F, 0.0F);
      } else {
         SceneTile tile = view.findTile(1648241705 * client.localPlayerIndex);
         if(tile == null) {
            return Point3.of(0.0F, 0.0F, 0.0F);
         } else {
            Point3 point = client.toWorldPoint(view, tile.getLocalX(), tile.getLocalY());
            point.z = tile.getLocalHeight();
            return point;
         }
      }
   }

   /**
    * Returns the world entity keyed by the player's world view id in the top-level view.
    */
   public WorldEntity getWorldEntityFromClient(int guard) {
      try {
         return (WorldEntity)this.getCurrentEntity(337895862).worldEntities.get(-1898935733 * client.playerWorldViewId);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cr.ab(" + ')');
      }
   }
}
