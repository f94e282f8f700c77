/*
 * Keeps a group of SceneTile players that share one location, speed, movement mode, region buffer,
 * action strings and pending slot, and writes each change of that shared state onto every member
 * in turn. New players are built by the createPlayer methods from the shared state, and they join
 * the list only through addPlayer or addPlayerInternal, which post a spawn event first.
 * despawnPlayer posts the despawn event and clears the static localPlayer before removal, while
 * the clear methods drop members silently. Many methods come in instance and static pairs with the
 * same body, and some take a check argument whose value can make them throw or return early.
 * updateEffects and removeObjectAt work on world-view object state rather than on the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

public class PlayerList {
   /**
    * Shared speed. The constructor and resetState give it the value that setSpeed would store for
    * -1, and the createPlayer methods copy it into each new player's slotTick.
    */
   int speed;
   /**
    * Buffer applied to every current member and to each new player. The createPlayer methods skip
    * applyBuffer while it is null, and the clear and reset methods set it back to null.
    */
   Buffer region;
   /**
    * Movement type put in slot 0 of each new player's movementTypes. The constructor does not set
    * it, so it is null until a reset method sets it to AppearanceType.DEFAULT.
    */
   AppearanceType moveMode;
   /**
    * Written by setUpdateTickAll and setPendingValue, then read back into each member's
    * faceDirection and, for members with no path, targetOrientation.
    */
   int updateTick;
   /**
    * Shared coordinate. Its x and y minus a world view's base give each member's scene position,
    * and its plane is copied into the plane of every member that is moved or created.
    */
   Coord location;
   byte flags;
   /**
    * Starts as three empty strings. New players share this array object, while the setActions
    * methods give the list and every member separate copies.
    */
   String[] actions;
   static int counter;
   static final int DEFAULT_COUNT = 60;
   /**
    * Members in insertion order. Elements are cast to SceneTile or ActorEntity on every read, so
    * an element of any other type fails with ClassCastException.
    */
   final ArrayList players;
   /**
    * Compared against client.localPlayerIndex to decide whether unforced messages are logged, and
    * against client.activeViewId to decide whether edge members are placed instantly.
    */
   int ownerId;
   /**
    * Static, so one value is shared by every PlayerList. It is set when the player whose id
    * matches client.localPlayerIndex spawns, and cleared on that player's despawn or by
    * clearLocalPlayer.
    */
   public static SceneTile localPlayer;
   /**
    * Copied into targetOrientation of each new player; the reset methods set it to 0.
    */
   int sessionId;
   /**
    * Slot taken from location.acquireSlot and handed back through commitSlot. hasPendingSlot and
    * isPendingEmpty test whether it reads -1.
    */
   int pendingSlot;


   /**
    * Shows text over every member that has a display name and an appearance, is not ignored
    * (tested only when options.checkIgnores is set) and is not chatHidden, and only while
    * client.chatMode reads 0. Then one chat-log line is added for the whole batch. The name logged
    * is that of the last qualifying member, so with several qualifying members only the last name
    * appears.
    */
   void sendChatMessages(int colorAndEffect, ChatOptions options, boolean autoChat, String text, byte[] pattern) {
      int sent = 0;
      String senderName = null;

      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         if(null != player.displayName && null != player.appearance) {
            boolean ignored = false;
            if(options.checkIgnores && FriendsManager.isIgnoredOrFriend(client.friendsManager, player.displayName, -1644221528)) {
               ignored = true;
            }

            if(!ignored && 0 == -1492884189 * client.chatMode && !player.chatHidden) {
               sent = 1;
               senderName = player.displayName.format((byte)-72);
               player.overheadText = text.trim();
               // colorAndEffect packs two values: the bits above the low byte give the colour and
               // the low byte gives the effect. For 0x0203 the colour part is 2 and the effect
               // part is 3.
               player.overheadColor = 960129279 * (colorAndEffect >> 8);
               player.overheadEffect = 1344279311 * (colorAndEffect & 255);
               // overheadCycle gets the same fixed value in every chat and message method of this
               // class.
               player.overheadCycle = -1612814358;
               int[] colors;
               // indices outside the colour table leave the player without a pattern
               convert: {
                  // A pattern is used only if it has 1 to 8 entries; null, empty or longer input
                  // gives no pattern. Each byte indexes ChatColorTable.colors. For pattern {0, 2}
                  // and a table of at least three entries, the result holds colors[0] and
                  // colors[2].
                  if(null != pattern && pattern.length != 0 && pattern.length <= 8) {
                     int[] mapped = new int[pattern.length];
                     for(int j = 0; j < pattern.length; ++j) {
                        if(pattern[j] < 0 || pattern[j] >= ChatColorTable.colors.length) {
                           colors = null;
                           break convert;
                        }

                        mapped[j] = ChatColorTable.colors[pattern[j]];
                     }

                     colors = mapped;
                  } else {
                     colors = null;
                  }
               }

               player.overheadPattern = colors;
               player.autoChat = autoChat;
               // Only players other than HighlightedMarker.marked are filtered, and only when
               // ignores are checked and a filter is set. The filter string is searched for
               // unchanged inside the lower-cased text.
               player.filteredOut = player != HighlightedMarker.marked && options.checkIgnores && !client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1;
            }
         }
      }

      // Logging needs at least one qualifying member. The name test is also true whenever sent is
      // 1, because both are set together.
      if(sent != 0 && null != senderName) {
         int type;
         // Message type: altChannel gives 91 for autoChat and 1 otherwise, and the default channel
         // gives 90 and 2.
         if(options.altChannel) {
            type = autoChat?91:1;
         } else {
            type = autoChat?90:2;
         }

         // When options carries an icon id other than -1, the tag from BarRenderer.iconTag is put
         // in front of the sender name.
         if(options.iconId * -232397481 != -1) {
            ChatLog.addMessage(type, BarRenderer.iconTag(options.iconId * -232397481, (byte)-10) + senderName, text, (byte)93);
         } else {
            ChatLog.addMessage(type, senderName, text, (byte)99);
         }
      }

   }

   /**
    * Gives every member the same move between a start offset and an end offset, both measured from
    * the list location relative to that member's world view base, then restarts moveProgress at 0.
    * Example: a base x of 10 with startX 1 and endX 4 makes the member move from x 11 to x 14.
    */
   void updatePositions2(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         WorldView view = player.getWorldView((short)4270);
         // The base is worked out per member because each member may sit in a different world
         // view.
         int baseX = this.location.x * -57120625 - view.baseX * -1556856429;
         int baseY = this.location.y * 993901363 - view.baseY * -1702622311;
         player.moveStartX = (baseX + startX) * -1053071641;
         player.moveStartY = (baseY + startY) * 695697935;
         player.moveEndX = (baseX + endX) * -647436443;
         player.moveEndY = (baseY + endY) * -825055949;
         player.moveStartCycle = startCycle * 1568446397;
         player.moveEndCycle = endCycle * 335053473;
         player.moveDirection = direction * -548284813;
         player.moveProgress = 0;
         // updatePath receives the end position, read back from the fields just written, so it
         // sees the target of the move and not its start.
         SceneTile.updatePath(player, player.moveEndX * 2008609389, player.moveEndY * 263839227, (byte)-52);
         // The plane is written last, after the path update.
         player.plane = this.location.plane * 209453813;
      }

   }

   /**
    * Moves every member by calling moveActor with the given rectangle values and the current
    * client.gameCycle; the last int argument is not read. Runtime exceptions are rethrown through
    * ExceptionWrapper.wrap with a tag string, as in the other wrapped methods here.
    */
   void drawPlayers(int x, int y, int width, int height, int extra, int unused) {
      try {
         for(int i = 0; i < this.players.size(); ++i) {
            ((ActorEntity)this.players.get(i)).moveActor(x, y, width, height, 1224452417 * client.gameCycle, extra, -1773993228);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.aa(" + ')');
      }
   }

   /**
    * Static form of drawPlayers, with the same moveActor call for each member.
    */
   public static void moveActorsStatic(PlayerList list, int x, int y, int width, int height, int extra) {
      if(list == null) {
         list.updatePositionsDirect(x, x, x, x, x, x, x);
         return;
      }

      for(int i = 0; i < list.players.size(); ++i) {
         ((ActorEntity)list.players.get(i)).moveActor(x, y, width, height, 1224452417 * client.gameCycle, extra, -7966031);
      }

   }

   /**
    * Runs ActorEntity.applyPath on each member with the given rectangle. check must equal
    * -845674190, otherwise the method returns before the first member is processed.
    */
   public static void applyPathStatic(PlayerList list, int x, int y, int width, int height, int check) {
      if(list == null) {
         list.drawPlayersThird(x, x, x, x, x);
      }

      try {
         for(int i = 0; i < list.players.size(); ++i) {
            if(check != -845674190) {
               return;
            }

            ActorEntity.applyPath((ActorEntity)list.players.get(i), x, y, width, height, -1994040234);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ap(" + ')');
      }
   }

   /**
    * Stores the buffer, then applies it to every current member; later players get it from the
    * createPlayer methods. A null buffer is still passed to applyBuffer for existing members,
    * although the createPlayer methods skip the call when region is null.
    */
   void setRegionLater(Buffer region) {
      this.region = region;

      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile.applyBuffer((SceneTile)this.players.get(i), this.region, 629011286);
      }

   }

   /**
    * Static form of setRegionInternal, with the same steps for each member.
    */
   public static void setRegionStatic(PlayerList list, Buffer region, byte check) {
      if(list == null) {
         list.setRegionInternal(region, check);
         return;
      }

      try {
         list.region = region;

         for(int i = 0; i < list.players.size(); ++i) {
            SceneTile.applyBuffer((SceneTile)list.players.get(i), list.region, -224732924);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ai(" + ')');
      }
   }

   /**
    * Same steps as updatePositions2; only the constants handed to getWorldView and updatePath
    * differ.
    */
   void updatePositionsDirect(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         WorldView view = player.getWorldView((short)-2171);
         int baseX = this.location.x * -57120625 - view.baseX * -1556856429;
         int baseY = this.location.y * 993901363 - view.baseY * -1702622311;
         player.moveStartX = (baseX + startX) * -1053071641;
         player.moveStartY = (baseY + startY) * 695697935;
         player.moveEndX = (baseX + endX) * -647436443;
         player.moveEndY = (baseY + endY) * -825055949;
         player.moveStartCycle = startCycle * 1568446397;
         player.moveEndCycle = endCycle * 335053473;
         player.moveDirection = direction * -548284813;
         player.moveProgress = 0;
         SceneTile.updatePath(player, player.moveEndX * 2008609389, player.moveEndY * 263839227, (byte)-81);
         player.plane = this.location.plane * 209453813;
      }

   }

   /**
    * Returns true when pendingSlot reads -1. Right after construction pendingSlot is 0, so this
    * returns false until sendPending, commitPending or a reset with slot -1 has run.
    */
   boolean hasPendingSlot() {
      return -1 == this.pendingSlot * -91591659;
   }

   /**
    * Empties the list without posting despawn events and without touching localPlayer or region.
    */
   void clearList() {
      this.players.clear();
   }

   /**
    * Runs WorldEntityDefinition.updateRoute on each member with x and y. On a non-empty list,
    * check must equal 1550021453, otherwise an IllegalStateException is thrown and rethrown
    * wrapped.
    */
   void updateHeight(int x, int y, int check) {
      try {
         for(int i = 0; i < this.players.size(); ++i) {
            if(check != 1550021453) {
               throw new IllegalStateException();
            }

            WorldEntityDefinition.updateRoute((SceneTile)this.players.get(i), x, y, 1966073437);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ag(" + ')');
      }
   }

   /**
    * Moves every member to the list location. For each member it chooses between an instant
    * setTileXY and moveTo with the given mode.
    */
   void repositionPlayers(AppearanceType mode) {
      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         WorldView view = player.getWorldView((short)-18652);
         int baseX = this.location.x * -57120625 - view.baseX * -1556856429;
         int baseY = this.location.y * 993901363 - view.baseY * -1702622311;
         // The instant override applies only when the member's view id reads -1,
         // client.activeViewId equals ownerId and SceneState.mode is ACTIVE. Example: localX 1000
         // with localY 5000 is below 1536, so setTileXY is used; localX 5000 with localY 5000
         // keeps the given mode.
         AppearanceType targetMode = mode;
         // players near the edge of the scene are placed directly
         if(view.id * 1556374901 == -1 && client.activeViewId * 118485901 == this.ownerId * 1602539005 && SceneState.mode == SceneMode.ACTIVE && (player.localX * -57431313 < 1536 || player.localY * -1226890569 < 1536 || -57431313 * player.localX >= 11776 || -1226890569 * player.localY >= 11776)) {
            targetMode = AppearanceType.INSTANT;
         }

         // The plane is set before either placement call, so both calls see the new plane.
         player.plane = 209453813 * this.location.plane;
         if(targetMode == AppearanceType.INSTANT) {
            player.setTileXY(baseX, baseY, (byte)-45);
         } else {
            player.moveTo(view, baseX, baseY, targetMode, (byte)13);
         }
      }

   }

   /**
    * Same steps as setRegionLater.
    */
   void setRegionOnly(Buffer region) {
      this.region = region;

      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile.applyBuffer((SceneTile)this.players.get(i), this.region, -1324641991);
      }

   }

   /**
    * Posts the spawn event before adding, so localPlayer is already set when the member joins.
    * Adding the same player twice leaves two entries, since ArrayList accepts duplicates.
    */
   public static void addPlayer(PlayerList list, SceneTile player, byte check) {
      if(list == null) {
         list.addPlayerInternal(player, check);
      }

      list.onPlayerSpawned(player);

      try {
         list.players.add(player);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ah(" + ')');
      }
   }

   /**
    * Builds a player from the list's shared state but does not add it; the caller must pass it to
    * addPlayer to get the spawn event and membership. actions is assigned by reference, so the new
    * player shares the list's array until a setActions method gives both new copies.
    */
   SceneTile createPlayerAt(int id, WorldView view) {
      SceneTile player = new SceneTile(id);
      if(this.region != null) {
         SceneTile.applyBuffer(player, this.region, -1109727093);
      }

      player.targetOrientation = this.sessionId * -726534091;
      player.slotTick = this.speed * 1681953905;
      player.movementTypes[0] = this.moveMode;
      player.plane = this.location.plane * 209453813;
      player.worldViewId = view.id * 1967304247;
      player.actions = this.actions;
      // The start tile is the list location minus the view base, which is the same base the
      // movement methods use.
      player.setTileXY(this.location.x * -57120625 - view.baseX * -1556856429, this.location.y * 993901363 - view.baseY * -1702622311, (byte)-50);
      return player;
   }

   /**
    * Same steps as createPlayerAt, only the constants passed to applyBuffer and setTileXY differ.
    */
   SceneTile createPlayerDefault(int id, WorldView view) {
      SceneTile player = new SceneTile(id);
      if(this.region != null) {
         SceneTile.applyBuffer(player, this.region, -1275957447);
      }

      player.targetOrientation = this.sessionId * -726534091;
      player.slotTick = this.speed * 1681953905;
      player.movementTypes[0] = this.moveMode;
      player.plane = this.location.plane * 209453813;
      player.worldViewId = view.id * 1967304247;
      player.actions = this.actions;
      player.setTileXY(this.location.x * -57120625 - view.baseX * -1556856429, this.location.y * 993901363 - view.baseY * -1702622311, (byte)-95);
      return player;
   }

   /**
    * Plays the animation on every member, in list order.
    */
   void animateAll(int animation) {
      for(int i = 0; i < this.players.size(); ++i) {
         ((ActorEntity)this.players.get(i)).playAnimation(animation, (byte)14);
      }

   }

   /**
    * Same test as hasPendingSlot; the check argument is not read.
    */
   boolean isPendingEmpty(int check) {
      try {
         return -1 == this.pendingSlot * -91591659;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ay(" + ')');
      }
   }

   /**
    * Puts text over every member with colour, effect and autoChat cleared, then logs it once as
    * type 2 under the last member's display name. text must not be empty, because charAt(0) throws
    * on an empty string. A leading '~' (code 126) is removed and marks the message as forced.
    */
   void sendMessage(String text) {
      boolean forced = text.charAt(0) == 126;
      if(forced) {
         text = text.substring(1);
      }

      DisplayName name = null;

      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         player.autoChat = false;
         player.overheadColor = 0;
         player.overheadEffect = 0;
         player.overheadCycle = -1612814358;
         player.overheadText = text;
         // name ends as the last member's display name. If that one is null, nothing is logged
         // even when earlier members had names.
         name = player.displayName;
      }

      if(null != name) {
         // Unforced messages are logged only when ownerId matches client.localPlayerIndex; forced
         // ones are always logged.
         if(forced || this.ownerId * 1602539005 == client.localPlayerIndex * 1648241705) {
            ChatLog.addMessage(2, name.format((byte)-106), text, (byte)35);
         }

      }
   }

   /**
    * Removes the first matching entry without a despawn event and without clearing localPlayer,
    * unlike despawnPlayer.
    */
   void removePlayer(SceneTile player) {
      this.players.remove(player);
   }

   /**
    * Same movement setup as updatePositions2, but check must be below -39451511, otherwise the
    * method returns before the first member.
    */
   void setBounds(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction, int check) {
      try {
         for(int i = 0; i < this.players.size(); ++i) {
            if(check >= -39451511) {
               return;
            }

            SceneTile player = (SceneTile)this.players.get(i);
            WorldView view = player.getWorldView((short)15016);
            int baseX = this.location.x * -57120625 - view.baseX * -1556856429;
            int baseY = this.location.y * 993901363 - view.baseY * -1702622311;
            player.moveStartX = (baseX + startX) * -1053071641;
            player.moveStartY = (baseY + startY) * 695697935;
            player.moveEndX = (baseX + endX) * -647436443;
            player.moveEndY = (baseY + endY) * -825055949;
            player.moveStartCycle = startCycle * 1568446397;
            player.moveEndCycle = endCycle * 335053473;
            player.moveDirection = direction * -548284813;
            player.moveProgress = 0;
            SceneTile.updatePath(player, player.moveEndX * 2008609389, player.moveEndY * 263839227, (byte)-45);
            player.plane = this.location.plane * 209453813;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ak(" + ')');
      }
   }

   /**
    * Stores the new speed, then sets each member's slotTick and resets its animation with
    * resetAnim(-1). On a non-empty list check must be positive, otherwise IllegalStateException is
    * thrown before any member changes, while the list's own speed has already been updated.
    */
   void setSpeedAndAnim(int speed, byte check) {
      try {
         this.speed = speed * -1576639661;

         for(int i = 0; i < this.players.size(); ++i) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            ((ActorEntity)this.players.get(i)).slotTick = speed * 1996346275;
            ((ActorEntity)this.players.get(i)).resetAnim(-1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.au(" + ')');
      }
   }

   /**
    * Same as clearList: no events, and localPlayer and region are kept.
    */
   void removeAll() {
      this.players.clear();
   }

   /**
    * Same placement rule as repositionPlayers, written as nested tests. check must be above
    * -1988061983, otherwise the first member throws.
    */
   void updateAll(AppearanceType mode, int check) {
      try {
         for(int i = 0; i < this.players.size(); ++i) {
            if(check <= -1988061983) {
               throw new IllegalStateException();
            }

            SceneTile player = (SceneTile)this.players.get(i);
            WorldView view = player.getWorldView((short)-6821);
            int baseX = this.location.x * -57120625 - view.baseX * -1556856429;
            int baseY = this.location.y * 993901363 - view.baseY * -1702622311;
            AppearanceType targetMode = mode;
            if(view.id * 1556374901 == -1) {
               if(check <= -1988061983) {
                  throw new IllegalStateException();
               }

               if(client.activeViewId * 118485901 == this.ownerId * 1602539005) {
                  if(check <= -1988061983) {
                     return;
                  }

                  if(SceneState.mode == SceneMode.ACTIVE) {
                     if(check <= -1988061983) {
                        throw new IllegalStateException();
                     }

                     // The nested branches reach INSTANT in four ways: localX below 1536, localY
                     // below 1536, localX at least 11776, or localY at least 11776 once the other
                     // three tests have passed.
                     if(player.localX * -57431313 >= 1536) {
                        if(check <= -1988061983) {
                           throw new IllegalStateException();
                        }

                        if(player.localY * -1226890569 >= 1536) {
                           if(check <= -1988061983) {
                              throw new IllegalStateException();
                           }

                           if(-57431313 * player.localX < 11776) {
                              if(check <= -1988061983) {
                                 throw new IllegalStateException();
                              }

                              if(-1226890569 * player.localY >= 11776) {
                                 if(check <= -1988061983) {
                                    throw new IllegalStateException();
                                 }

                                 targetMode = AppearanceType.INSTANT;
                              }
                           } else {
                              targetMode = AppearanceType.INSTANT;
                           }
                        } else {
                           targetMode = AppearanceType.INSTANT;
                        }
                     } else {
                        targetMode = AppearanceType.INSTANT;
                     }
                  }
               }
            }

            player.plane = 209453813 * this.location.plane;
            if(targetMode == AppearanceType.INSTANT) {
               if(check <= -1988061983) {
                  return;
               }

               player.setTileXY(baseX, baseY, (byte)-77);
            } else {
               player.moveTo(view, baseX, baseY, targetMode, (byte)13);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.av(" + ')');
      }
   }

   /**
    * Writes barStart, barEnd and four bar bytes to every member. On a non-empty list check must
    * not be 6.
    */
   void setOverlay(int barStart, int barEnd, byte first, byte second, byte third, byte fourth, byte check) {
      try {
         for(int i = 0; i < this.players.size(); ++i) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            SceneTile player = (SceneTile)this.players.get(i);
            player.barStart = barStart * -59940015;
            player.barEnd = barEnd * 179802195;
            player.bars.setBars(first, second, third, fourth);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.am(" + ')');
      }
   }

   /**
    * Posts PlayerDespawned at once through the client callbacks, while onPlayerSpawned uses
    * postDeferred. localPlayer is cleared only if this exact object is the current one.
    */
   public void onPlayerDespawned(SceneTile player) {
      client.instance.getCallbacks().post(new PlayerDespawned(player));
      if(player == localPlayer) {
         localPlayer = null;
      }

   }

   /**
    * localPlayer is set before the event is posted, so it already holds the player when the
    * deferred event goes out.
    */
   public void onPlayerSpawned(SceneTile player) {
      if(player.getId() == client.localPlayerIndex * 1648241705) {
         localPlayer = player;
      }

      client.instance.getCallbacks().postDeferred(new PlayerSpawned(player));
   }

   /**
    * Creates an empty list owned by id. pendingSlot and sessionId start at 0 and actions at three
    * empty strings. speed and updateTick start at the values their setters would store for -1, and
    * ownerId is first set to the value that id -1 would give and then overwritten from id.
    */
   PlayerList(int id) {
      // Initial capacity 1; the list grows as players are added.
      this.players = new ArrayList(1);
      this.pendingSlot = 0;
      this.location = new Coord();
      this.actions = new String[3];
      this.ownerId = 17598635;
      this.sessionId = 0;
      this.updateTick = -1724698811;
      this.speed = 1576639661;
      this.ownerId = id * -17598635;

      for(int i = 0; i < 3; ++i) {
         this.actions[i] = "";
      }

   }

   /**
    * Reads location.plane; the check argument is not read. getPlane, getBase and getLevel return
    * the same value.
    */
   int getLevelChecked(byte check) {
      try {
         return this.location.plane * 1202911147;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.aw(" + ')');
      }
   }

   /**
    * Hands the pending slot and x, y to location.commitSlot, then stores the value resetState
    * would store for slot -1. A second call without a new acquire passes that value to commitSlot.
    */
   void commitPending(int x, int y, int unused) {
      try {
         this.location.commitSlot(this.pendingSlot * -91591659, x, y, (short)12074);
         this.pendingSlot = 1497365699;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.as(" + ')');
      }
   }

   /**
    * Plays the animation on every member. On a non-empty list check must not equal 1427867199.
    */
   void setAnimAll(int animation, int check) {
      try {
         for(int i = 0; i < this.players.size(); ++i) {
            if(check == 1427867199) {
               throw new IllegalStateException();
            }

            ((ActorEntity)this.players.get(i)).playAnimation(animation, (byte)14);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ar(" + ')');
      }
   }

   /**
    * Replaces the list's actions with a copy and gives each member its own copy, so later changes
    * to the caller's array or to one member's array reach no one else. A null array throws
    * NullPointerException at actions.length.
    */
   void setActionsAll(String[] actions) {
      this.actions = Arrays.copyOf(actions, actions.length);

      for(int i = 0; i < this.players.size(); ++i) {
         ((SceneTile)this.players.get(i)).actions = Arrays.copyOf(actions, actions.length);
      }

   }

   /**
    * Same steps as setActionsAll.
    */
   void copyActionsToAll(String[] actions) {
      this.actions = Arrays.copyOf(actions, actions.length);

      for(int i = 0; i < this.players.size(); ++i) {
         ((SceneTile)this.players.get(i)).actions = Arrays.copyOf(actions, actions.length);
      }

   }

   /**
    * Static form of setActionsAll.
    */
   public static void setActionsStatic(PlayerList list, String[] actions) {
      if(list == null) {
         list.removeAll();
         return;
      }

      list.actions = Arrays.copyOf(actions, actions.length);

      for(int i = 0; i < list.players.size(); ++i) {
         ((SceneTile)list.players.get(i)).actions = Arrays.copyOf(actions, actions.length);
      }

   }

   /**
    * Sets the list speed and each member's slotTick without resetting animations, unlike
    * setSpeedAndAnim.
    */
   public static void setSpeed(PlayerList list, int speed) {
      if(list == null) {
         list.setLevel(speed, speed);
         return;
      }

      list.speed = -1576639661 * speed;

      for(int i = 0; i < list.players.size(); ++i) {
         ((ActorEntity)list.players.get(i)).slotTick = speed * 1996346275;
      }

   }

   /**
    * Same steps as sendMessage, including the rule that the last member's name is the one logged.
    */
   void sendMessageAlt(String text) {
      boolean forced = text.charAt(0) == 126;
      if(forced) {
         text = text.substring(1);
      }

      DisplayName name = null;

      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         player.autoChat = false;
         player.overheadColor = 0;
         player.overheadEffect = 0;
         player.overheadCycle = -1612814358;
         player.overheadText = text;
         name = player.displayName;
      }

      if(null != name) {
         if(forced || this.ownerId * 1602539005 == client.localPlayerIndex * 1648241705) {
            ChatLog.addMessage(2, name.format((byte)-52), text, (byte)18);
         }

      }
   }

   /**
    * Static form of repositionPlayers, with the same edge rule.
    */
   public static void updatePositions(PlayerList list, AppearanceType mode) {
      if(list == null) {
         list.getBase();
      }

      for(int i = 0; i < list.players.size(); ++i) {
         SceneTile player = (SceneTile)list.players.get(i);
         WorldView view = player.getWorldView((short)-15502);
         int baseX = list.location.x * -57120625 - view.baseX * -1556856429;
         int baseY = list.location.y * 993901363 - view.baseY * -1702622311;
         AppearanceType targetMode = mode;
         // players near the edge of the scene are placed directly
         if(view.id * 1556374901 == -1 && client.activeViewId * 118485901 == list.ownerId * 1602539005 && SceneState.mode == SceneMode.ACTIVE && (player.localX * -57431313 < 1536 || player.localY * -1226890569 < 1536 || -57431313 * player.localX >= 11776 || -1226890569 * player.localY >= 11776)) {
            targetMode = AppearanceType.INSTANT;
         }

         player.plane = 209453813 * list.location.plane;
         if(targetMode == AppearanceType.INSTANT) {
            player.setTileXY(baseX, baseY, (byte)-115);
         } else {
            player.moveTo(view, baseX, baseY, targetMode, (byte)13);
         }
      }

   }

   /**
    * Same placement as repositionPlayers.
    */
   void refreshPlayers(AppearanceType mode) {
      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         WorldView view = player.getWorldView((short)-16784);
         int baseX = this.location.x * -57120625 - view.baseX * -1556856429;
         int baseY = this.location.y * 993901363 - view.baseY * -1702622311;
         AppearanceType targetMode = mode;
         // players near the edge of the scene are placed directly
         if(view.id * 1556374901 == -1 && client.activeViewId * 118485901 == this.ownerId * 1602539005 && SceneState.mode == SceneMode.ACTIVE && (player.localX * -57431313 < 1536 || player.localY * -1226890569 < 1536 || -57431313 * player.localX >= 11776 || -1226890569 * player.localY >= 11776)) {
            targetMode = AppearanceType.INSTANT;
         }

         player.plane = 209453813 * this.location.plane;
         if(targetMode == AppearanceType.INSTANT) {
            player.setTileXY(baseX, baseY, (byte)-50);
         } else {
            player.moveTo(view, baseX, baseY, targetMode, (byte)13);
         }
      }

   }

   /**
    * Calls moveActorSmooth on each member. The argument order differs from moveActor: x, then
    * client.gameCycle, then y, width, height and extra.
    */
   public static void drawPlayerRects(PlayerList list, int x, int y, int width, int height, int extra) {
      if(list == null) {
         list.setUpdateTickAll(x);
         return;
      }

      for(int i = 0; i < list.players.size(); ++i) {
         ((ActorEntity)list.players.get(i)).moveActorSmooth(x, 1224452417 * client.gameCycle, y, width, height, extra, 16711935);
      }

   }

   /**
    * Drops the region and every member without despawn events. localPlayer is left as it was,
    * unlike resetAll.
    */
   void clearPlayers() {
      this.region = null;
      this.players.clear();
   }

   /**
    * Same steps as clearPlayers.
    */
   void clearRegionAndPlayers() {
      this.region = null;
      this.players.clear();
   }

   /**
    * Runs WorldEntityDefinition.updateRoute on each member with x and y.
    */
   void updateTargetsAlt(int x, int y) {
      for(int i = 0; i < this.players.size(); ++i) {
         WorldEntityDefinition.updateRoute((SceneTile)this.players.get(i), x, y, 70074162);
      }

   }

   /**
    * Same field reset as resetState.
    */
   public static void resetStateAlt(PlayerList list, int slot) {
      if(list == null) {
         list.updatePositionsDirect(slot, slot, slot, slot, slot, slot, slot);
         return;
      }

      list.pendingSlot = -1497365699 * slot;
      list.sessionId = 0;
      list.updateTick = -1724698811;
      list.speed = 1576639661;
      list.flags = 0;
      list.moveMode = AppearanceType.DEFAULT;
      list.region = null;
   }

   /**
    * Empties the list without events; the check argument is not read.
    */
   void clearAll(byte check) {
      try {
         this.players.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ao(" + ')');
      }
   }

   /**
    * Takes a new slot from location.acquireSlot and stores it as the pending slot, replacing any
    * slot that was not yet committed.
    */
   void refreshPendingSlot(int check) {
      try {
         this.pendingSlot = this.location.acquireSlot(-1208209762) * -1497365699;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.al(" + ')');
      }
   }

   /**
    * Same as refreshPendingSlot, without the wrapper.
    */
   void updatePendingSlot() {
      this.pendingSlot = this.location.acquireSlot(-1366540451) * -1497365699;
   }

   /**
    * Posts the despawn event and clears localPlayer before removing. The event is posted even if
    * the player is not in this list.
    */
   void despawnPlayer(SceneTile player, int check) {
      this.onPlayerDespawned(player);

      try {
         this.players.remove(player);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.af(" + ')');
      }
   }

   int getPlane() {
      return this.location.plane * 1202911147;
   }

   /**
    * Stores the buffer and applies it to every member; same steps as setRegionLater.
    */
   void setRegionInternal(Buffer region, byte check) {
      try {
         this.region = region;

         for(int i = 0; i < this.players.size(); ++i) {
            SceneTile.applyBuffer((SceneTile)this.players.get(i), this.region, -224732924);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ai(" + ')');
      }
   }

   int getBase() {
      return this.location.plane * 1202911147;
   }

   /**
    * Walks the effect entries of every world view in client.worldViews. An entry whose startDelay
    * reads zero spawns its previous object and is removed. Any other entry runs the end countdown,
    * which spawns the new object and removes the entry when nothing would change. Entries whose
    * object is not loaded yet are skipped and stay linked for a later call. check must be
    * 255958892, otherwise the method returns or throws at the first entry.
    */
   static final void updateEffects(int check) {
      try {
         for(WorldView view : (Iterable<WorldView>)client.worldViews) {
            for(EffectEntry entry = (EffectEntry)view.effects.first(); entry != null; entry = (EffectEntry)view.effects.next()) {
               if(check != 255958892) {
                  return;
               }

               // startDelay is moved by a fixed step only while it reads positive. If that step
               // brings it to zero, the previous object is spawned in this same call.
               if(entry.startDelay * -1539026075 > 0) {
                  if(check != 255958892) {
                     throw new IllegalStateException();
                  }

                  entry.startDelay -= 951166573;
               }

               if(-1539026075 * entry.startDelay == 0) {
                  if(check != 255958892) {
                     throw new IllegalStateException();
                  }

                  // A negative previousId spawns without a load check; otherwise the entry waits
                  // until ObjectLoader reports the object loaded.
                  if(entry.previousId * 1520152089 >= 0) {
                     if(check != 255958892) {
                        throw new IllegalStateException();
                     }

                     if(!ObjectLoader.isLoaded(entry.previousId * 1520152089, entry.previousType * -342653739, 175290600)) {
                        continue;
                     }

                     if(check != 255958892) {
                        throw new IllegalStateException();
                     }
                  }

                  // Spawns at the entry's plane, layer and x, y using the previous id, orientation
                  // and type, then unlinks the entry.
                  EffectChar.spawnObject(view, entry.plane * 1928942299, entry.layer * -917023175, -1872722453 * entry.x, entry.y * 121371639, entry.previousId * 1520152089, entry.previousOrientation * 540157665, entry.previousType * -342653739, entry.tag * 1457211069, 684901972);
                  entry.unlink();
               } else {
                  // Entries reach this branch while startDelay is still non-zero; endDelay has its
                  // own fixed step while it reads positive.
                  if(entry.endDelay * -1588959107 > 0) {
                     if(check != 255958892) {
                        throw new IllegalStateException();
                     }

                     entry.endDelay -= -651145003;
                  }

                  if(-1588959107 * entry.endDelay == 0) {
                     if(check != 255958892) {
                        throw new IllegalStateException();
                     }

                     // The new object is placed only when x and y both read from 1 to 102; entries
                     // outside that range stay linked without a spawn.
                     if(entry.x * -1872722453 >= 1) {
                        if(check != 255958892) {
                           throw new IllegalStateException();
                        }

                        if(121371639 * entry.y >= 1) {
                           if(check != 255958892) {
                              return;
                           }

                           if(entry.x * -1872722453 <= 102) {
                              if(check != 255958892) {
                                 throw new IllegalStateException();
                              }

                              if(121371639 * entry.y <= 102) {
                                 if(check != 255958892) {
                                    return;
                                 }

                                 // As with the previous object, a negative newId skips the load
                                 // check.
                                 if(entry.newId * 853055389 >= 0) {
                                    if(check != 255958892) {
                                       throw new IllegalStateException();
                                    }

                                    if(!ObjectLoader.isLoaded(entry.newId * 853055389, entry.newType * 2078643907, 1081893521)) {
                                       continue;
                                    }

                                    if(check != 255958892) {
                                       throw new IllegalStateException();
                                    }
                                 }

                                 EffectChar.spawnObject(view, entry.plane * 1928942299, entry.layer * -917023175, -1872722453 * entry.x, entry.y * 121371639, 853055389 * entry.newId, -2063363843 * entry.newOrientation, entry.newType * 2078643907, entry.tag * 1457211069, -355610655);
                                 // endDelay is given a fixed value after the spawn.
                                 entry.endDelay = 651145003;
                                 // The entry is removed when both ids read -1, or when id,
                                 // orientation and type all match between previous and new;
                                 // otherwise it stays linked.
                                 if(1520152089 * entry.previousId == entry.newId * 853055389 && 1520152089 * entry.previousId == -1) {
                                    if(check != 255958892) {
                                       return;
                                    }

                                    entry.unlink();
                                 } else if(entry.newId * 853055389 == 1520152089 * entry.previousId && entry.newOrientation * -2063363843 == 540157665 * entry.previousOrientation) {
                                    if(check != 255958892) {
                                       return;
                                    }

                                    if(-342653739 * entry.previousType == entry.newType * 2078643907) {
                                       if(check != 255958892) {
                                          throw new IllegalStateException();
                                       }

                                       entry.unlink();
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.kk(" + ')');
      }
   }

   /**
    * Every player takes the new update tick. Only players with no pending steps also get
    * targetOrientation set and refreshTick called.
    */
   void setUpdateTickAll(int tick) {
      this.updateTick = 1724698811 * tick;

      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         player.faceDirection = this.updateTick * -2049429535;
         if(0 == player.pathLength * -859513317) {
            player.targetOrientation = this.updateTick * -1645594355;
            player.refreshTick((byte)71);
         }
      }

   }

   void flushPlayers() {
      this.players.clear();
   }

   /**
    * Sets location.plane. Members keep their old plane until a movement, placement or create call
    * copies the new one.
    */
   void setLevelValue(int level) {
      this.location.plane = level * -150451453;
   }

   /**
    * Same as setLevelValue; list must not be null.
    */
   public static void setLevelStatic(PlayerList list, int level) {
      list.location.plane = level * -150451453;
   }

   /**
    * Same steps as setUpdateTickAll, but check must be above -1684942931 whenever a member has a
    * pathLength of 0.
    */
   void setPendingValue(int tick, int check) {
      try {
         this.updateTick = 1724698811 * tick;

         for(int i = 0; i < this.players.size(); ++i) {
            SceneTile player = (SceneTile)this.players.get(i);
            player.faceDirection = this.updateTick * -2049429535;
            if(0 == player.pathLength * -859513317) {
               if(check <= -1684942931) {
                  throw new IllegalStateException();
               }

               player.targetOrientation = this.updateTick * -1645594355;
               player.refreshTick((byte)82);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.an(" + ')');
      }
   }

   /**
    * Resets the per-session fields: pendingSlot from slot, sessionId 0, updateTick and speed to
    * their constructor values, flags 0, moveMode DEFAULT and no region. Members, location, actions
    * and ownerId keep their values, so existing members keep their old speed and region until the
    * matching setter runs.
    */
   public static void resetState(PlayerList list, int slot) {
      if(list == null) {
         list.sendPending(slot, slot);
      }

      list.pendingSlot = -1497365699 * slot;
      list.sessionId = 0;
      list.updateTick = -1724698811;
      list.speed = 1576639661;
      list.flags = 0;
      list.moveMode = AppearanceType.DEFAULT;
      list.region = null;
   }

   /**
    * Same reset as resetState; the second argument is not read.
    */
   void resetFields(int slot, int unused) {
      try {
         this.pendingSlot = -1497365699 * slot;
         this.sessionId = 0;
         this.updateTick = -1724698811;
         this.speed = 1576639661;
         this.flags = 0;
         this.moveMode = AppearanceType.DEFAULT;
         this.region = null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ax(" + ')');
      }
   }

   /**
    * Same steps as setRegionLater.
    */
   void setRegionAndLoad(Buffer region) {
      this.region = region;

      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile.applyBuffer((SceneTile)this.players.get(i), this.region, -887794307);
      }

   }

   /**
    * Same steps as setSpeed.
    */
   public static void setSpeedAll(PlayerList list, int speed) {
      if(list == null) {
         list.updateTargets(speed, speed);
         return;
      }

      list.speed = -1576639661 * speed;

      for(int i = 0; i < list.players.size(); ++i) {
         ((ActorEntity)list.players.get(i)).slotTick = speed * 1996346275;
      }

   }

   /**
    * Static form of setActionsInternal.
    */
   public static void setActions(PlayerList list, String[] actions, int check) {
      if(list == null) {
         list.setActionsInternal(actions, check);
      }

      try {
         list.actions = Arrays.copyOf(actions, actions.length);

         for(int i = 0; i < list.players.size(); ++i) {
            if(check <= -1527593000) {
               return;
            }

            ((SceneTile)list.players.get(i)).actions = Arrays.copyOf(actions, actions.length);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.at(" + ')');
      }
   }

   /**
    * Same writes as setOverlay, without a check.
    */
   void setPositionAll3(int barStart, int barEnd, byte first, byte second, byte third, byte fourth) {
      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         player.barStart = barStart * -59940015;
         player.barEnd = barEnd * 179802195;
         player.bars.setBars(first, second, third, fourth);
      }

   }

   /**
    * Same writes as setOverlay, without a check.
    */
   void setPositionAll2(int barStart, int barEnd, byte first, byte second, byte third, byte fourth) {
      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         player.barStart = barStart * -59940015;
         player.barEnd = barEnd * 179802195;
         player.bars.setBars(first, second, third, fourth);
      }

   }

   /**
    * Same as animateAll.
    */
   void animateAllTo(int animation) {
      for(int i = 0; i < this.players.size(); ++i) {
         ((ActorEntity)this.players.get(i)).playAnimation(animation, (byte)14);
      }

   }

   /**
    * Same as animateAll.
    */
   void animatePlayers(int animation) {
      for(int i = 0; i < this.players.size(); ++i) {
         ((ActorEntity)this.players.get(i)).playAnimation(animation, (byte)14);
      }

   }

   /**
    * Same steps as setSpeed.
    */
   void setSpeedValue(int speed) {
      this.speed = speed * -1576639661;

      for(int i = 0; i < this.players.size(); ++i) {
         ((ActorEntity)this.players.get(i)).slotTick = speed * 1996346275;
      }

   }

   /**
    * Removes the first object node at [plane][x][y] whose id and type both match, then refreshes
    * that tile through SceneUpdater.refreshTile even when no node matched. A null queue changes
    * nothing and skips the refresh. Indices outside objectQueues throw
    * ArrayIndexOutOfBoundsException, which is rethrown wrapped. check must be 3157.
    */
   static void removeObjectAt(WorldView view, int plane, int x, int y, int objectId, int objectType, short check) {
      try {
         LinkedQueue queue = view.objectQueues[plane][x][y];
         if(null != queue) {
            if(check != 3157) {
               throw new IllegalStateException();
            }

            for(ObjectNode node = (ObjectNode)queue.first(); node != null; node = (ObjectNode)queue.next()) {
               if(check != 3157) {
                  return;
               }

               if(node.objectId * -1647683001 == objectId) {
                  if(check != 3157) {
                     throw new IllegalStateException();
                  }

                  if(-36448485 * node.objectType == objectType) {
                     if(check != 3157) {
                        throw new IllegalStateException();
                     }

                     ObjectNode.remove(node, -85148357);
                     // break stops after one removal, so further nodes with the same id and type
                     // stay.
                     break;
                  }
               }
            }

            SceneUpdater.refreshTile(plane, x, y, 254279075);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.jh(" + ')');
      }
   }

   void setPositionAll(int barStart, int barEnd, byte first, byte second, byte third, byte fourth) {
      for(int i = 0; i < this.players.size(); ++i) {
         SceneTile player = (SceneTile)this.players.get(i);
         player.barStart = barStart * -59940015;
         player.barEnd = barEnd * 179802195;
         player.bars.setBars(first, second, third, fourth);
      }

   }

   /**
    * Calls moveActorSmooth on every member. check must be negative, otherwise the method returns
    * before the first member.
    */
   void drawPlayersSecond(int x, int y, int width, int height, int extra, byte check) {
      try {
         for(int i = 0; i < this.players.size(); ++i) {
            if(check >= 0) {
               return;
            }

            ((ActorEntity)this.players.get(i)).moveActorSmooth(x, client.gameCycle * 1224452417, y, width, height, extra, 16711935);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.az(" + ')');
      }
   }

   /**
    * Copies actions into the list first, then into each member. A check at or below -1527593000
    * stops before any member, which leaves the list's copy changed but the members with their old
    * arrays.
    */
   void setActionsInternal(String[] actions, int check) {
      try {
         this.actions = Arrays.copyOf(actions, actions.length);

         for(int i = 0; i < this.players.size(); ++i) {
            if(check <= -1527593000) {
               return;
            }

            ((SceneTile)this.players.get(i)).actions = Arrays.copyOf(actions, actions.length);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.at(" + ')');
      }
   }

   /**
    * Same moveActorSmooth call as drawPlayersSecond, without a check.
    */
   void drawPlayersThird(int x, int y, int width, int height, int extra) {
      for(int i = 0; i < this.players.size(); ++i) {
         ((ActorEntity)this.players.get(i)).moveActorSmooth(x, client.gameCycle * 1224452417, y, width, height, extra, 16711935);
      }

   }

   /**
    * Same moveActorSmooth call as drawPlayersSecond, without a check.
    */
   void drawPlayersRect(int x, int y, int width, int height, int extra) {
      for(int i = 0; i < this.players.size(); ++i) {
         ((ActorEntity)this.players.get(i)).moveActorSmooth(x, client.gameCycle * 1224452417, y, width, height, extra, 16711935);
      }

   }

   /**
    * Same moveActorSmooth call as drawPlayersSecond, without a check.
    */
   void moveActorsSmooth(int x, int y, int width, int height, int extra) {
      for(int i = 0; i < this.players.size(); ++i) {
         ((ActorEntity)this.players.get(i)).moveActorSmooth(x, client.gameCycle * 1224452417, y, width, height, extra, 16711935);
      }

   }

   /**
    * Same steps as createPlayerAt, plus resetAnim(-1) right after slotTick is set. check must
    * equal -1238320687 whenever region is non-null.
    */
   SceneTile createPlayer(int id, WorldView view, int check) {
      try {
         SceneTile player = new SceneTile(id);
         if(this.region != null) {
            if(check != -1238320687) {
               throw new IllegalStateException();
            }

            SceneTile.applyBuffer(player, this.region, 255809612);
         }

         player.targetOrientation = this.sessionId * -726534091;
         player.slotTick = this.speed * 1681953905;
         player.resetAnim(-1);
         player.movementTypes[0] = this.moveMode;
         player.plane = this.location.plane * 209453813;
         player.worldViewId = view.id * 1967304247;
         player.actions = this.actions;
         player.setTileXY(this.location.x * -57120625 - view.baseX * -1556856429, this.location.y * 993901363 - view.baseY * -1702622311, (byte)-116);
         return player;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ad(" + ')');
      }
   }

   /**
    * Runs WorldEntityDefinition.updateRoute on each member with x and y.
    */
   void updateTargets(int x, int y) {
      for(int i = 0; i < this.players.size(); ++i) {
         WorldEntityDefinition.updateRoute((SceneTile)this.players.get(i), x, y, -1722967272);
      }

   }

   /**
    * Clears the static localPlayer, which affects every PlayerList because the field is shared.
    */
   public void clearLocalPlayer() {
      localPlayer = null;
   }

   int getLevel() {
      return this.location.plane * 1202911147;
   }

   /**
    * Clears localPlayer, region and members; no despawn events are posted.
    */
   public static void clearStatic(PlayerList list, int check) {
      if(list == null) {
         list.resetAll(check);
      }

      list.clearLocalPlayer();

      try {
         list.region = null;
         list.players.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ac(" + ')');
      }
   }

   /**
    * Static form of animateAll.
    */
   public static void setAnimStatic(PlayerList list, int animation) {
      if(list == null) {
         list.updatePositions2(animation, animation, animation, animation, animation, animation, animation);
         return;
      }

      for(int i = 0; i < list.players.size(); ++i) {
         ((ActorEntity)list.players.get(i)).playAnimation(animation, (byte)14);
      }

   }

   /**
    * Same steps as commitPending.
    */
   void sendPending(int x, int y) {
      this.location.commitSlot(this.pendingSlot * -91591659, x, y, (short)20351);
      this.pendingSlot = 1497365699;
   }

   /**
    * Same steps as clearStatic: localPlayer, region and members are all cleared, with no events.
    */
   void resetAll(int check) {
      this.clearLocalPlayer();

      try {
         this.region = null;
         this.players.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ac(" + ')');
      }
   }

   /**
    * Same as setLevelValue.
    */
   void setBase(int level) {
      this.location.plane = level * -150451453;
   }

   /**
    * Static form of drawPlayersSecond, with the same rule that check must be negative.
    */
   public static void drawAllPlayers(PlayerList list, int x, int y, int width, int height, int extra, byte check) {
      if(list == null) {
         list.drawPlayersSecond(x, x, x, x, x, check);
      }

      try {
         for(int i = 0; i < list.players.size(); ++i) {
            if(check >= 0) {
               return;
            }

            ((ActorEntity)list.players.get(i)).moveActorSmooth(x, client.gameCycle * 1224452417, y, width, height, extra, 16711935);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.az(" + ')');
      }
   }

   /**
    * Same rules as sendChatMessages, written as nested tests, with one added step:
    * refreshOverhead(-1) is called right after the text is set and before colour, effect, cycle
    * and pattern are written. With check 99 the method returns before the first member.
    */
   void sendChatMessage(int colorAndEffect, ChatOptions options, boolean autoChat, String text, byte[] pattern, byte check) {
      try {
         int sent = 0;
         String senderName = null;

         for(int i = 0; i < this.players.size(); ++i) {
            if(check == 99) {
               return;
            }

            SceneTile player = (SceneTile)this.players.get(i);
            if(null != player.displayName) {
               if(check == 99) {
                  throw new IllegalStateException();
               }

               if(null != player.appearance) {
                  if(check == 99) {
                     throw new IllegalStateException();
                  }

                  boolean ignored = false;
                  if(options.checkIgnores) {
                     if(check == 99) {
                        throw new IllegalStateException();
                     }

                     if(FriendsManager.isIgnoredOrFriend(client.friendsManager, player.displayName, -746100127)) {
                        ignored = true;
                     }
                  }

                  if(!ignored) {
                     if(check == 99) {
                        throw new IllegalStateException();
                     }

                     if(0 == -1492884189 * client.chatMode) {
                        if(check == 99) {
                           throw new IllegalStateException();
                        }

                        if(!player.chatHidden) {
                           if(check == 99) {
                              throw new IllegalStateException();
                           }

                           sent = 1;
                           senderName = player.displayName.format((byte)-118);
                           player.overheadText = text.trim();
                           player.refreshOverhead(-1);
                           player.overheadColor = 960129279 * (colorAndEffect >> 8);
                           player.overheadEffect = 1344279311 * (colorAndEffect & 255);
                           player.overheadCycle = -1612814358;
                           int[] colors;
                           // indices outside the colour table leave the player without a pattern
                           convert: {
                              if(null != pattern) {
                                 if(check == 99) {
                                    throw new IllegalStateException();
                                 }

                                 if(pattern.length != 0) {
                                    if(check == 99) {
                                       throw new IllegalStateException();
                                    }

                                    // Same length bounds as in sendChatMessages: 1 to 8 entries.
                                    if(pattern.length <= 8) {
                                       int[] mapped = new int[pattern.length];
                                       int j = 0;
                                       while(j < pattern.length) {
                                          if(pattern[j] >= 0) {
                                             if(pattern[j] < ChatColorTable.colors.length) {
                                                mapped[j] = ChatColorTable.colors[pattern[j]];
                                                ++j;
                                                continue;
                                             }

                                             if(check == 99) {
                                                throw new IllegalStateException();
                                             }
                                          }

                                          colors = null;
                                          break convert;
                                       }

                                       colors = mapped;
                                    } else {
                                       if(check == 99) {
                                          throw new IllegalStateException();
                                       }

                                       colors = null;
                                    }
                                 } else {
                                    colors = null;
                                 }
                              } else {
                                 colors = null;
                              }
                           }

                           player.overheadPattern = colors;
                           player.autoChat = autoChat;
                           boolean filtered;
                           // Example: filter "abc" with text "Hello" gives filtered true, since
                           // "hello" does not contain "abc".
                           if(player != HighlightedMarker.marked && options.checkIgnores) {
                              if(check == 99) {
                                 throw new IllegalStateException();
                              }

                              if(!client.chatFilter.isEmpty()) {
                                 if(check == 99) {
                                    throw new IllegalStateException();
                                 }

                                 if(text.toLowerCase().indexOf(client.chatFilter) == -1) {
                                    if(check == 99) {
                                       throw new IllegalStateException();
                                    }

                                    filtered = true;
                                 } else {
                                    filtered = false;
                                 }
                              } else {
                                 filtered = false;
                              }
                           } else {
                              filtered = false;
                           }

                           player.filteredOut = filtered;
                        }
                     }
                  }
               }
            }
         }

         if(sent != 0) {
            if(check == 99) {
               throw new IllegalStateException();
            }

            if(null != senderName) {
               if(check == 99) {
                  throw new IllegalStateException();
               }

               int type;
               if(options.altChannel) {
                  if(check == 99) {
                     throw new IllegalStateException();
                  }

                  int chosen;
                  if(autoChat) {
                     if(check == 99) {
                        throw new IllegalStateException();
                     }

                     chosen = 91;
                  } else {
                     chosen = 1;
                  }

                  type = chosen;
               } else {
                  int chosen;
                  if(autoChat) {
                     if(check == 99) {
                        throw new IllegalStateException();
                     }

                     chosen = 90;
                  } else {
                     chosen = 2;
                  }

                  type = chosen;
               }

               // The icon tag is joined in front of the sender name with a StringBuilder, just as
               // in sendChatMessages.
               if(options.iconId * -232397481 != -1) {
                  if(check == 99) {
                     return;
                  }

                  ChatLog.addMessage(type, (new StringBuilder()).append(BarRenderer.iconTag(options.iconId * -232397481, (byte)-73)).append(senderName).toString(), text, (byte)101);
               } else {
                  ChatLog.addMessage(type, senderName, text, (byte)63);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ae(" + ')');
      }
   }

   /**
    * Static form of updatePositions2, with the same movement steps for each member.
    */
   public static void updateAllPositions(PlayerList list, int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      if(list == null) {
         list.drawPlayersRect(startX, startX, startX, startX, startX);
      }

      for(int i = 0; i < list.players.size(); ++i) {
         SceneTile player = (SceneTile)list.players.get(i);
         WorldView view = player.getWorldView((short)-11608);
         int baseX = list.location.x * -57120625 - view.baseX * -1556856429;
         int baseY = list.location.y * 993901363 - view.baseY * -1702622311;
         player.moveStartX = (baseX + startX) * -1053071641;
         player.moveStartY = (baseY + startY) * 695697935;
         player.moveEndX = (baseX + endX) * -647436443;
         player.moveEndY = (baseY + endY) * -825055949;
         player.moveStartCycle = startCycle * 1568446397;
         player.moveEndCycle = endCycle * 335053473;
         player.moveDirection = direction * -548284813;
         player.moveProgress = 0;
         SceneTile.updatePath(player, player.moveEndX * 2008609389, player.moveEndY * 263839227, (byte)-100);
         player.plane = list.location.plane * 209453813;
      }

   }

   /**
    * Sets location.plane; the second argument is not read.
    */
   void setLevel(int level, int unused) {
      try {
         this.location.plane = level * -150451453;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ab(" + ')');
      }
   }

   /**
    * Same as addPlayer: the spawn event is posted before the player is appended.
    */
   void addPlayerInternal(SceneTile player, byte check) {
      this.onPlayerSpawned(player);

      try {
         this.players.add(player);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.ah(" + ')');
      }
   }

   /**
    * Static form of sendPending; list must not be null.
    */
   public static void sendPendingStatic(PlayerList list, int x, int y) {
      list.location.commitSlot(list.pendingSlot * -91591659, x, y, (short)8817);
      list.pendingSlot = 1497365699;
   }

   /**
    * Static form of updateTargets; list must not be null.
    */
   public static void updateTargetsStatic(PlayerList list, int x, int y) {
      for(int i = 0; i < list.players.size(); ++i) {
         WorldEntityDefinition.updateRoute((SceneTile)list.players.get(i), x, y, 1265223985);
      }

   }

   /**
    * Static form of setSpeedAndAnim, with the same rule that check must be positive for a
    * non-empty list.
    */
   public static void setSpeedStatic(PlayerList list, int speed, byte check) {
      if(list == null) {
         list.setSpeedAndAnim(speed, check);
         return;
      }

      try {
         list.speed = speed * -1576639661;

         for(int i = 0; i < list.players.size(); ++i) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            ((ActorEntity)list.players.get(i)).slotTick = speed * 1996346275;
            ((ActorEntity)list.players.get(i)).resetAnim(-1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.au(" + ')');
      }
   }

   /**
    * Unforced messages here are logged only when the list's owner is the local player. Each
    * player gets refreshOverhead after its overhead fields are set.
    */
   void sendMessageInternal(String text, int check) {
      try {
         boolean forced;
         // text must not be empty, since charAt(0) throws on an empty string.
         if(text.charAt(0) == 126) {
            if(check <= -1335091547) {
               throw new IllegalStateException();
            }

            forced = true;
         } else {
            forced = false;
         }

         if(forced) {
            text = text.substring(1);
         }

         DisplayName name = null;

         for(int i = 0; i < this.players.size(); ++i) {
            // check at or below -1335091547 throws at the first member.
            if(check <= -1335091547) {
               throw new IllegalStateException();
            }

            SceneTile player = (SceneTile)this.players.get(i);
            player.autoChat = false;
            player.overheadColor = 0;
            player.overheadEffect = 0;
            player.overheadCycle = -1612814358;
            player.overheadText = text;
            player.refreshOverhead(-1);
            name = player.displayName;
         }

         // If the last member has no display name, nothing is logged.
         if(null == name) {
            if(check <= -1335091547) {
               throw new IllegalStateException();
            }

         } else {
            if(!forced) {
               if(check <= -1335091547) {
                  throw new IllegalStateException();
               }

               if(1602539005 * this.ownerId != 1648241705 * client.localPlayerIndex) {
                  return;
               }

               if(check <= -1335091547) {
                  throw new IllegalStateException();
               }
            }

            // Logged as type 2 under the last member's formatted name.
            ChatLog.addMessage(2, name.format((byte)-71), text, (byte)104);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.aq(" + ')');
      }
   }

   /**
    * Static form of sendMessageInternal with the same steps and the same check rule: check at or
    * below -1335091547 throws.
    */
   public static void sendMessageStatic(PlayerList list, String text, int check) {
      if(list == null) {
         list.sendMessageInternal(text, check);
         return;
      }

      try {
         boolean isForced;
         if(text.charAt(0) == 126) {
            if(check <= -1335091547) {
               throw new IllegalStateException();
            }

            isForced = true;
         } else {
            isForced = false;
         }

         boolean forced = isForced;
         if(forced) {
            text = text.substring(1);
         }

         DisplayName name = null;

         for(int i = 0; i < list.players.size(); ++i) {
            if(check <= -1335091547) {
               throw new IllegalStateException();
            }

            SceneTile player = (SceneTile)list.players.get(i);
            player.autoChat = false;
            player.overheadColor = 0;
            player.overheadEffect = 0;
            player.overheadCycle = -1612814358;
            player.overheadText = text;
            player.refreshOverhead(-1);
            name = player.displayName;
         }

         if(null == name) {
            if(check <= -1335091547) {
               throw new IllegalStateException();
            }

         } else {
            if(!forced) {
               if(check <= -1335091547) {
                  throw new IllegalStateException();
               }

               if(1602539005 * list.ownerId != 1648241705 * client.localPlayerIndex) {
                  return;
               }

               if(check <= -1335091547) {
                  throw new IllegalStateException();
               }
            }

            ChatLog.addMessage(2, name.format((byte)-71), text, (byte)104);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "br.aq(" + ')');
      }
   }
}
