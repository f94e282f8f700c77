/*
 * Decodes the bit-packed player update stream into 2048 per-index player slots and keeps their
 * scene tiles in step across every world view. An update runs in a fixed order: four byte-aligned
 * bit passes over the active and inactive index lists read movement, skip runs and region state,
 * and queue removals and indices whose mask blocks follow; removals are then applied, visibility
 * is recomputed per view, one mask block per queued index is read from the byte data, and
 * appearance changes are flushed. The index lists and their counters, needsUpdate, appearances and
 * the shared infoBuffer and chatMessages scratch space carry state between these steps. A separate
 * initialisation path clears every slot, places the local player from a 30-bit position and seeds
 * each other index from an 18-bit region value before any update is read. Many methods repeat one
 * of these steps under another name, or as a static form that takes the instance as its first
 * argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.api.events.PlayerDespawned;

/**
 * Every per-index array has 2048 entries, and the same index selects a player in all of them. The
 * list-building loops run from 1, so index 0 is allocated and cleared but never placed in the
 * active or inactive list.
 */
public class PlayerSync {
    static final int FLAG_TWO = 2;
    static final int FLAG_ONE = 1;
    /**
     * Scratch space for the three strings of a 16384 mask block; each such block overwrites all
     * three entries before the array is passed to PlayerList.setActions.
     */
    final String[] chatMessages;
    /**
     * Indices taken out by movement type 0 without an update bit; the removal methods walk the
     * first removedCount entries once the bit section has been fully read.
     */
    final int[] removedIndices;
    /**
     * Indices read through readPlayerState instead of readMovement: every non-local index after
     * initialisation, and afterwards each index whose isPendingEmpty call returned false at the
     * last rebuild.
     */
    final int[] inactiveIndices;
    /**
     * Every read of this counter multiplies the stored field and every append changes it with -=,
     * so new code must reuse those exact expressions rather than the raw field value.
     */
    int inactiveCount;
    /**
     * AppearanceType handed to updateAll during the flush; any location change copies moveMode
     * into it, and the 1024 and 8192 mask blocks can overwrite it afterwards in the same update.
     */
    final AppearanceType[] appearances;
    /**
     * True when the flush should call updateAll for the index. Set by every movement that changes
     * location; cleared by the flush, by exact position commits, by the 256 mask block and by type
     * 0 movement with an update bit.
     */
    final boolean[] needsUpdate;
    /**
     * Created once in the constructor for every index and reused for the life of this object;
     * resets go through resetFields, clearStatic and clearAll instead of new instances.
     */
    final PlayerList[] players;
    /**
     * 5000-byte buffer reused for the chat text of the 512 block and the discarded bytes of the 8
     * block; each use rewinds it to position 0 before and after copying, so its contents last only
     * until the next such block.
     */
    final Buffer infoBuffer;
    /**
     * Counter for removedIndices, zeroed at the start of every four-pass read; reads multiply it
     * like the other counters.
     */
    int removedCount;
    /**
     * Indices read through readMovement: only the local player after initialisation, then each
     * index whose isPendingEmpty call returned true at the last rebuild. The visibility, flush and
     * notify methods walk only this list.
     */
    final int[] activeIndices;
    /**
     * Counter for activeIndices; resetAllPlayers and clearPlayers zero it without touching
     * inactiveCount.
     */
    int activeCount;
    /**
     * Indices whose update bit was set during the bit section, in the order they were met; the
     * byte section supplies exactly one mask block per entry, in that same order.
     */
    final int[] pendingIndices;
    /**
     * Counter for pendingIndices, zeroed by each update entry point before the bit passes start.
     */
    int pendingCount;

    /**
     * Clears every slot, then reads the initial layout in one bit section: a 30-bit position for
     * the local player, then an 18-bit region value for each other index from 1 to 2047 in
     * ascending order. Afterwards the local player is the only active index and has a tile in the
     * top-level view, while every other index is inactive with no tile. A check other than -1
     * makes the loop throw on its first iteration. readLocalSpawn, readSyncListsAlt0,
     * readLocalSpawnAlt and initLocalPlayerStatic do the same work.
     */
    final void initLocalPlayer(PacketBuffer2 buffer, byte check) {
        try {
            // Runs before any field is set, so activeCount is zeroed and clearStatic has reset
            // every PlayerList, index 0 included, before the lists are rebuilt below.
            resetAllPlayersB(this, (byte) -63);
            // Opens the bit section that alignToByte closes at the end of the method; every
            // readBitsStatic call in between consumes bits rather than bytes.
            buffer.markBitPosition(135274506);
            int localIndex = client.localPlayerIndex * 1648241705;
            PlayerList localPlayer = this.players[localIndex];
            // The local player's full position takes 30 bits, against the 18-bit region values
            // read for the others; resetFields is given -1 instead of a packed region, and
            // setPacked then stores the position in location.
            int packed = PacketBuffer2.readBitsStatic(buffer, 30, -465324285);
            localPlayer.resetFields(-1, 318874671);
            localPlayer.location.setPacked(packed, -734886795);
            // With flags bit 1 clear, the local player is read in the first active pass of the
            // next update.
            localPlayer.flags = 0;
            // The tile is created for the top-level view only; other views get a tile for the
            // local player later, through the visibility methods, when its location falls inside
            // them.
            SceneTile tile = localPlayer.createPlayer(localIndex, client.worldViews.topLevelView, -1238320687);
            PlayerList.addPlayer(localPlayer, tile, (byte) -89);
            // Registering the tile under localIndex lets viewHost.get(index) find it, which the
            // visibility and removal code rely on.
            client.worldViews.topLevelView.viewHost.put(tile, localIndex);
            // The visibility methods never despawn the tile stored here, so the local player's
            // top-level tile survives even when its location lies outside that view's bounds.
            HighlightedMarker.marked = tile;
            this.activeCount = 0;
            // The active list now holds localIndex and nothing else.
            this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
            this.inactiveCount = 0;

            // Every other slot starts inactive with an 18-bit packed region position.
            for (int other = 1; other < 2048; ++other) {
                if (check != -1) {
                    throw new IllegalStateException();
                }

                // The local index contributes no bits to this section; every other index
                // contributes exactly 18, so skipping it keeps the remaining values aligned with
                // their indices.
                if (other == localIndex) {
                    if (check != -1) {
                        throw new IllegalStateException();
                    }
                } else {
                    // Example: packed 0x1A2B3 splits into plane 1, regionX 0xA2 (162) and regionY
                    // 0xB3 (179); with 18 bits the plane can only be 0..3.
                    packed = PacketBuffer2.readBitsStatic(buffer, 18, -1985768785);
                    int plane = packed >> 16;
                    int regionX = packed >> 8 & 255;
                    int regionY = packed & 255;
                    int coord = Coord.pack(plane, regionX, regionY, 1115981651);
                    // Other players receive the packed region coordinate directly through
                    // resetFields, where the local player got -1.
                    this.players[other].resetFields(coord, 2055612437);
                    // Each other index joins the inactive list in ascending order, so pass 3 and 4
                    // of the next update visit them in that order.
                    this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = other;
                }
            }

            // Closes the bit section so that whatever follows starts on a whole byte.
            buffer.alignToByte((byte) 1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ac(" + ')');
        }
    }

    /**
     * Despawns the player whose index is stored in the tile; a null tile is ignored. The tile is
     * not released here, unlike in applyRemovedPlayers. dropPlayer, removeEntity and removeMember
     * behave the same way.
     */
    void removePlayerEntity(SceneTile tile) {
        if (null == tile) {
            return;
        }

        // The index is read from the tile itself, so the tile must belong to this PlayerSync's
        // players array range of 0..2047.
        PlayerList player = this.players[tile.index * 320285063];
        player.despawnPlayer(tile, -715926944);
    }

    /**
     * Reads one complete update of length bytes and checks that length afterwards. The steps feed
     * each other: the bit passes fill removedIndices and pendingIndices, applyRemovedPlayers
     * consumes the first, resetOthers refreshes tiles in every view, readExtendedBlocksB reads one
     * mask block per pending index from the bytes after the last aligned pass, and
     * applyAppearances flushes whatever movement and mask blocks marked. processPlayerUpdate runs
     * the same sequence.
     */
    final void readPlayerUpdate(PacketBuffer2 buffer, int length) {
        // The start position is kept so the consumed byte count can be compared with length; the
        // position is read through the same multiply at both ends.
        int start = 1342780201 * buffer.position;
        // Reset here rather than inside the passes, so pendingIndices holds only this update's
        // entries when the mask blocks are read.
        this.pendingCount = 0;
        // readActiveSection is given 269219011, the only value its guards accept.
        readActiveSection(this, buffer, 269219011);
        // Removals are applied only after all four passes have finished reading.
        this.applyRemovedPlayers(-1684963553);
        this.resetOthers((byte) 26);
        // The mask blocks begin exactly where the last pass aligned the buffer, and their order
        // follows pendingIndices.
        readExtendedBlocksB(this, buffer, (byte) 0);
        applyAppearances(this, -1586279095);
        // Any difference between bytes consumed and length throws with both numbers in the
        // message, for example "38 40" when two bytes were left unread.
        if (buffer.position * 1342780201 - start != length) {
            throw new RuntimeException(
                    1342780201 * buffer.position - start + " " + length);
        }
    }

    /**
     * Decodes one active player's entry after its presence bit: an update bit, then a 2-bit
     * movement type. Type 0 keeps the player in place or queues it for removal, types 1 and 2
     * apply one of 8 or 16 fixed direction offsets to location, and type 3 applies a 12-bit or a
     * 30-bit relative move. Every location change sets needsUpdate and copies moveMode into
     * appearances. Callers pass negative check values; 2 or more stops the method at a guard.
     * readPlayerMove decodes the same layout.
     */
    void readMovement(PacketBuffer2 buffer, int index, byte check) {
        try {
            boolean hasUpdate = false;
            // The update bit comes before the movement type, so the index is queued for its mask
            // block in the same order the bit section lists players.
            if (PacketBuffer2.readBitsStatic(buffer, 1, -1930384195) == 1) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }

                hasUpdate = true;
            }

            if (hasUpdate) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }

                // The mask block for this index is read later by readExtendedBlocksB, at this
                // position in the queue.
                this.pendingIndices[(this.pendingCount -= 333814017) * -2022401793 - 1] = index;
            }

            // Two bits: 0 no move or removal, 1 an 8-way direction, 2 a 16-way direction, 3 a
            // relative move with its own sub-form bit.
            int type = PacketBuffer2.readBitsStatic(buffer, 2, -780367786);
            PlayerList player = this.players[index];
            if (type == 0) {
                // Type 0 with the update bit: the player stays where it is and only its mask block
                // follows, so needsUpdate is cleared instead of set.
                if (hasUpdate) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    this.needsUpdate[index] = false;
                } else {
                    // Type 0 without the update bit removes the player, which is never allowed for
                    // the local player; such a stream is rejected with a RuntimeException.
                    if (client.localPlayerIndex * 1648241705 == index) {
                        throw new RuntimeException();
                    }

                    // refreshPendingSlot runs first, so the optional region state read below
                    // starts from the refreshed pendingSlot.
                    player.refreshPendingSlot(1235803350);
                    // A further bit says region state for the leaving player follows;
                    // readPlayerState's return value is not used on this path.
                    if (PacketBuffer2.readBitsStatic(buffer, 1, -288348828) != 0) {
                        if (check >= 2) {
                            return;
                        }

                        this.readPlayerState(buffer, index, (byte) 32);
                    }

                    // The despawn itself waits for applyRemovedPlayers, which runs after all four
                    // passes.
                    this.removedIndices[(this.removedCount -= 776478945) * 237690079 - 1] = index;
                }
            } else if (type == 1) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }

                // Three bits select one of 8 offsets: directions 1 and 6 change only y, 3 and 4
                // change only x, and 0, 2, 5 and 7 change both; opposite directions subtract
                // constants of opposite sign.
                int direction = PacketBuffer2.readBitsStatic(buffer, 3, -1464196101);
                Coord location = player.location;
                if (0 == direction) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= -1617185169;
                    location.y -= -809977861;
                } else if (direction == 1) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.y -= -809977861;
                } else if (2 == direction) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= 1617185169;
                    location.y -= -809977861;
                } else if (3 == direction) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= -1617185169;
                } else if (direction == 4) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= 1617185169;
                } else if (direction == 5) {
                    location.x -= -1617185169;
                    location.y -= 809977861;
                } else if (6 == direction) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.y -= 809977861;
                } else if (7 == direction) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= 1617185169;
                    location.y -= 809977861;
                }

                // Any location change marks the player for the appearance flush with its current
                // moveMode; a 1024 or 8192 mask block later in the same update can still overwrite
                // appearances.
                this.needsUpdate[index] = true;
                this.appearances[index] = player.moveMode;
            } else if (2 == type) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }

                // Four bits select one of 16 offsets built from the type-1 constants and a second
                // pair (1060596958 and 1619955722); directions 7 and 8 change only x, 2 and 13
                // only y, and every other direction changes both.
                int direction = PacketBuffer2.readBitsStatic(buffer, 4, 8250054);
                Coord location = player.location;
                if (direction == 0) {
                    location.x -= 1060596958;
                    location.y -= -1619955722;
                } else if (1 == direction) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= -1617185169;
                    location.y -= -1619955722;
                } else if (2 == direction) {
                    location.y -= -1619955722;
                } else if (3 == direction) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= 1617185169;
                    location.y -= -1619955722;
                } else if (4 == direction) {
                    if (check >= 2) {
                        return;
                    }

                    location.x += 1060596958;
                    location.y -= -1619955722;
                } else if (direction == 5) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= 1060596958;
                    location.y -= -809977861;
                } else if (6 == direction) {
                    location.x += 1060596958;
                    location.y -= -809977861;
                } else if (direction == 7) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= 1060596958;
                } else if (8 == direction) {
                    location.x += 1060596958;
                } else if (direction == 9) {
                    location.x -= 1060596958;
                    location.y -= 809977861;
                } else if (direction == 10) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x += 1060596958;
                    location.y -= 809977861;
                } else if (11 == direction) {
                    if (check >= 2) {
                        return;
                    }

                    location.x -= 1060596958;
                    location.y -= 1619955722;
                } else if (direction == 12) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= -1617185169;
                    location.y -= 1619955722;
                } else if (13 == direction) {
                    if (check >= 2) {
                        return;
                    }

                    location.y -= 1619955722;
                } else if (direction == 14) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x -= 1617185169;
                    location.y -= 1619955722;
                } else if (15 == direction) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    location.x += 1060596958;
                    location.y -= 1619955722;
                }

                this.needsUpdate[index] = true;
                this.appearances[index] = player.moveMode;
            } else if (PacketBuffer2.readBitsStatic(buffer, 1, -622334865) == 0) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }

                // 12 bits: the top 2 are a plane change, and the next two 5-bit fields are signed
                // x and y deltas in -16..15. Example: 1987 gives plane change 1, deltaX 30 - 32 =
                // -2 and deltaY 3.
                int packed = PacketBuffer2.readBitsStatic(buffer, 12, -1115722882);
                int planeDelta = packed >> 10;
                int deltaX = packed >> 5 & 31;
                // Values 16..31 in a 5-bit field stand for -16..-1, so subtracting 32 restores the
                // sign.
                if (deltaX > 15) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    deltaX -= 32;
                }

                int deltaY = packed & 31;
                if (deltaY > 15) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    deltaY -= 32;
                }

                Coord location = player.location;
                // The plane change is added to the stored plane and only the low two bits are
                // kept, so plane 3 plus 2 becomes 1.
                location.plane = (byte) (planeDelta + 1202911147 * location.plane & 3) * -150451453;
                // The signed deltas are added without masking, unlike the 30-bit form below.
                location.x += -1617185169 * deltaX;
                location.y += -809977861 * deltaY;
                this.needsUpdate[index] = true;
                this.appearances[index] = player.moveMode;
            } else {
                // The 30-bit form is split by Coord.planeOf, xOf and yOf; each read-back
                // coordinate plus its delta is masked with 16383, so the result wraps within
                // 0..16383, e.g. 16380 plus 10 gives 6.
                int packed = PacketBuffer2.readBitsStatic(buffer, 30, -702074167);
                int planeDelta = Coord.planeOf(packed, -1272002733);
                int deltaX = Coord.xOf(packed, 1944828232);
                int deltaY = Coord.yOf(packed, (short) 4011);
                Coord location = player.location;
                location.plane = -150451453 * (byte) (planeDelta + location.plane
                        * 1202911147 & 3);
                location.x = (-57120625 * location.x + deltaX & 16383) * -1617185169;
                location.y = -809977861 * (deltaY + location.y * 993901363 & 16383);
                this.needsUpdate[index] = true;
                this.appearances[index] = player.moveMode;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ao(" + ')');
        }
    }

    /**
     * Reads a count after a 2-bit size selector: 0 means 0, 1 reads 5 bits (0..31), 2 reads 8 bits
     * (0..255) and 3 reads 11 bits (0..2047). Example: selector 2 followed by 00010100 gives 20.
     * readVarCount, readSmallCount, readBigCount and readCountSized use the same layout.
     */
    public static int readCount(PlayerSync sync, PacketBuffer2 buffer) {
        if (sync == null) {
            sync.readSyncListsAlt(buffer);
        }

        int type = PacketBuffer2.readBitsStatic(buffer, 2, -884938794);
        int count;
        if (type == 0) {
            count = 0;
        } else if (1 == type) {
            count = PacketBuffer2.readBitsStatic(buffer, 5, -1948453104);
        } else if (2 == type) {
            count = PacketBuffer2.readBitsStatic(buffer, 8, -1176870339);
        } else {
            count = PacketBuffer2.readBitsStatic(buffer, 11, -1878056205);
        }

        return count;
    }

    /**
     * Reads the bit section of an update in four byte-aligned passes: active players with flags
     * bit 1 clear, active with it set, inactive with it set, then inactive with it clear. In each
     * pass a 1 bit gives the player an entry (readMovement for active, readPlayerState for
     * inactive), while a 0 bit starts a skip run covering readVarCount further eligible players;
     * skipped players get flags bit 2. Afterwards flags shift right and both lists are rebuilt.
     * check must be 269219011, or a guard throws or returns. readPlayerLists is the instance form.
     */
    public static void readActiveSection(PlayerSync sync, PacketBuffer2 buffer, int check) {
        if (sync == null) {
            sync.readPlayerLists(buffer, check);
        } else {
            try {
                // skip counts the eligible players still to pass over after a 0 bit; it must be
                // back to 0 when each pass ends, so a run never crosses into the next pass.
                int skip = 0;
                // Zeroed here, so applyRemovedPlayers sees only the players removed during this
                // read.
                sync.removedCount = 0;
                // Each pass opens its own bit section and closes it with alignToByte, so the four
                // passes are byte-aligned blocks read back to back.
                buffer.markBitPosition(-1373140698);

                for (int i = 0; i < sync.activeCount * -1912688021; ++i) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    int index = sync.activeIndices[i];
                    // Pass 1: active players whose flags bit 1 is clear, that is, those not
                    // skipped in the previous update.
                    if ((sync.players[index].flags & 1) == 0) {
                        if (check != 269219011) {
                            throw new IllegalStateException();
                        }

                        // Inside a skip run the player reads no bits and is only marked with bit
                        // 2.
                        if (skip > 0) {
                            if (check != 269219011) {
                                throw new IllegalStateException();
                            }

                            --skip;
                            sync.players[index].flags |= 2;
                        } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -822420193)) {
                            // Example: a 0 bit, selector 1 and 5-bit value 3 skip this player plus
                            // the next three eligible players of this pass, all four getting bit
                            // 2.
                            skip = readVarCount(sync, buffer, -1492897136);
                            sync.players[index].flags |= 2;
                        } else {
                            // A 1 bit means the player has an entry; readMovement itself does not
                            // touch flags.
                            sync.readMovement(buffer, index, (byte) -103);
                        }
                    }
                }

                // A run longer than the remaining eligible players leaves skip above 0, and the
                // update is rejected.
                buffer.alignToByte((byte) 1);
                if (skip != 0) {
                    throw new RuntimeException();
                }

                // Pass 2: active players that were skipped in the previous update.
                buffer.markBitPosition(492418710);

                for (int i = 0; i < sync.activeCount * -1912688021; ++i) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    int index = sync.activeIndices[i];
                    if ((sync.players[index].flags & 1) != 0) {
                        if (check != 269219011) {
                            throw new IllegalStateException();
                        }

                        if (skip > 0) {
                            if (check != 269219011) {
                                throw new IllegalStateException();
                            }

                            --skip;
                            sync.players[index].flags |= 2;
                        } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -1622768985)) {
                            if (check != 269219011) {
                                throw new IllegalStateException();
                            }

                            skip = readVarCount(sync, buffer, -1163859354);
                            sync.players[index].flags |= 2;
                        } else {
                            sync.readMovement(buffer, index, (byte) -19);
                        }
                    }
                }

                buffer.alignToByte((byte) 1);
                if (skip != 0) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException();
                }

                buffer.markBitPosition(1360592668);

                // Pass 3: inactive players that were skipped in the previous update.
                for (int i = 0; i < 1606279669 * sync.inactiveCount; ++i) {
                    if (check != 269219011) {
                        return;
                    }

                    int index = sync.inactiveIndices[i];
                    if (0 != (sync.players[index].flags & 1)) {
                        if (check != 269219011) {
                            throw new IllegalStateException();
                        }

                        if (skip > 0) {
                            --skip;
                            sync.players[index].flags |= 2;
                        } else if (PacketBuffer2.readBitsStatic(buffer, 1, -729445971) == 0) {
                            skip = readVarCount(sync, buffer, 47850921);
                            sync.players[index].flags |= 2;
                        } else if (sync.readPlayerState(buffer, index, (byte) 32)) {
                            sync.players[index].flags |= 2;
                        }
                    }
                }

                buffer.alignToByte((byte) 1);
                if (0 != skip) {
                    throw new RuntimeException();
                }

                buffer.markBitPosition(-1462949740);

                // Pass 4: inactive players that were not skipped in the previous update.
                for (int i = 0; i < sync.inactiveCount * 1606279669; ++i) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    int index = sync.inactiveIndices[i];
                    if ((sync.players[index].flags & 1) == 0) {
                        if (skip > 0) {
                            if (check != 269219011) {
                                throw new IllegalStateException();
                            }

                            --skip;
                            sync.players[index].flags |= 2;
                        } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, 43741849)) {
                            if (check != 269219011) {
                                return;
                            }

                            skip = readVarCount(sync, buffer, -694187436);
                            sync.players[index].flags |= 2;
                        } else if (sync.readPlayerState(buffer, index, (byte) 32)) {
                            sync.players[index].flags |= 2;
                        }
                    }
                }

                buffer.alignToByte((byte) 1);
                if (skip != 0) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException();
                }

                // Both lists are rebuilt from scratch below, so their old contents no longer
                // matter.
                sync.activeCount = 0;
                sync.inactiveCount = 0;

                // Rebuild the active and inactive index lists for the next cycle.
                for (int index = 1; index < 2048; ++index) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    // Shifting drops this update's bit 1 and moves bit 2 into bit 1. Example:
                    // flags 3 becomes 1, flags 2 becomes 1, flags 1 becomes 0.
                    sync.players[index].flags >>= 1;
                    // Only isPendingEmpty decides the list: true makes the index active, false
                    // inactive.
                    if (sync.players[index].isPendingEmpty(307755190)) {
                        sync.activeIndices[(sync.activeCount -= 2061145533) * -1912688021 - 1] = index;
                    } else {
                        sync.inactiveIndices[(sync.inactiveCount -= 442695075) * 1606279669 - 1] = index;
                    }
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "ds.ah(" + ')');
            }

        }
    }

    /**
     * Decodes an inactive player's entry after its presence bit. A 2-bit type selects: 0 commits
     * an exact 13-bit x and y through commitPending and returns true, 1 changes only the plane, 2
     * moves the region one step in one of 8 directions with a plane change, and 3 adds 8-bit
     * region deltas with a plane change. Types 1 to 3 repack pendingSlot and return false. A check
     * other than 32 stops it at a guard. readPlayerBits, readPlayerBitsB and readPlayerBitsC
     * decode the same layout.
     */
    boolean readPlayerState(PacketBuffer2 buffer, int index, byte check) {
        try {
            PlayerList player = this.players[index];
            int type = PacketBuffer2.readBitsStatic(buffer, 2, 165222772);
            if (type == 0) {
                // An optional bit first runs a nested readPlayerState for the same index, so a
                // region change can come before the exact position.
                if (PacketBuffer2.readBitsStatic(buffer, 1, 61816929) != 0) {
                    this.readPlayerState(buffer, index, (byte) 32);
                }

                // Two 13-bit values, so x and y each lie in 0..8191 when handed to commitPending.
                int x = PacketBuffer2.readBitsStatic(buffer, 13, -1317068920);
                int y = PacketBuffer2.readBitsStatic(buffer, 13, -1334505270);
                // The update bit queues the index for a mask block, in the same queue readMovement
                // uses.
                boolean hasUpdate = PacketBuffer2.readBitsStatic(buffer, 1, -1551370791) == 1;
                if (hasUpdate) {
                    if (check != 32) {
                        throw new IllegalStateException();
                    }

                    this.pendingIndices[(this.pendingCount -= 333814017) * -2022401793 - 1] = index;
                }

                // A true isPendingEmpty result at this point rejects the whole update instead of
                // committing.
                if (player.isPendingEmpty(-1159207810)) {
                    if (check != 32) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException();
                } else {
                    player.commitPending(x, y, 2118284193);
                    this.needsUpdate[index] = false;
                    // True tells the inactive passes to set flags bit 2 for this player.
                    return true;
                }
            } else if (1 == type) {
                // Type 1: a 2-bit plane change added modulo 4, e.g. plane 3 plus 2 gives (3 + 2) &
                // 3 = 1; the region part of the slot is untouched.
                int planeDelta = PacketBuffer2.readBitsStatic(buffer, 2, 142749957);
                int slot = -91591659 * player.pendingSlot;
                int currentPlane = Coord.planeOf(slot, -1683076793);
                planeDelta = currentPlane + planeDelta & 3;
                player.setLevel(planeDelta, -1427232494);
                // The low 28 bits of slot are kept and the new plane is stored above them with <<
                // 28.
                player.pendingSlot = -1497365699 * ((slot & 268435455)
                        + (planeDelta << 28));
                return false;
            } else if (type == 2) {
                if (check != 32) {
                    throw new IllegalStateException();
                }

                // 5 bits: the top 2 are a plane change, the low 3 a direction. Example: 22 gives
                // plane change 2 and direction 6, which raises regionY by one.
                int packed = PacketBuffer2.readBitsStatic(buffer, 5, -1657573878);
                int plane = packed >> 3;
                int direction = packed & 7;
                int slot = -91591659 * player.pendingSlot;
                plane = Coord.planeOf(slot, -1163206824) + plane & 3;
                // regionX comes from bits 14..21 of slot and regionY from bits 0..7.
                int regionX = slot >> 14 & 255;
                int regionY = slot & 255;
                // Only one test can match. Offsets on (regionX, regionY): 0 (-1,-1), 1 (0,-1), 2
                // (+1,-1), 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1). The results are not
                // masked before Coord.pack.
                if (0 == direction) {
                    --regionX;
                    --regionY;
                }

                if (1 == direction) {
                    if (check != 32) {
                        throw new IllegalStateException();
                    }

                    --regionY;
                }

                if (direction == 2) {
                    if (check != 32) {
                        throw new IllegalStateException();
                    }

                    ++regionX;
                    --regionY;
                }

                if (direction == 3) {
                    if (check != 32) {
                        throw new IllegalStateException();
                    }

                    --regionX;
                }

                if (direction == 4) {
                    if (check != 32) {
                        throw new IllegalStateException();
                    }

                    ++regionX;
                }

                if (5 == direction) {
                    --regionX;
                    ++regionY;
                }

                if (6 == direction) {
                    ++regionY;
                }

                if (7 == direction) {
                    if (check != 32) {
                        throw new IllegalStateException();
                    }

                    ++regionX;
                    ++regionY;
                }

                // setLevel gets the new plane before pendingSlot is repacked with the same value.
                player.setLevel(plane, -1469049165);
                player.pendingSlot = Coord.pack(plane, regionX, regionY, 1090041537) * -1497365699;
                return false;
            } else {
                // 18 bits: a 2-bit plane change, then 8-bit deltas for regionX and regionY that
                // wrap with & 255, e.g. regionX 250 plus 10 gives 260 & 255 = 4.
                int packed = PacketBuffer2.readBitsStatic(buffer, 18, -1866992862);
                int planeDelta = packed >> 16;
                int deltaX = packed >> 8 & 255;
                int deltaY = packed & 255;
                int slot = player.pendingSlot * -91591659;
                player.setLevel(Coord.planeOf(slot, -1032257945) + planeDelta & 3, -1547564772);
                int regionX = Coord.xOf(slot, 1944828232) + deltaX & 255;
                int regionY = Coord.yOf(slot, (short) 4011) + deltaY & 255;
                // The plane set just above is read back through getLevelChecked for packing, where
                // type 2 packs its own local plane value.
                player.pendingSlot = Coord.pack(player.getLevelChecked((byte) -92), regionX, regionY, 54527473) * -1497365699;
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ad(" + ')');
        }
    }

    /**
     * Completes the removals queued during the bit passes. For each removed index, every world
     * view is asked for a tile under that index; each tile found is despawned and released, and
     * clearAll then resets the PlayerList once all views have been checked. A check of -1392935971
     * stops it at a guard. applyPendingRemovals and the flushPending methods do the same.
     */
    void applyRemovedPlayers(int check) {
        try {
            for (int i = 0; i < this.removedCount * 237690079; ++i) {
                if (check == -1392935971) {
                    throw new IllegalStateException();
                }

                int index = this.removedIndices[i];
                PlayerList player = this.players[index];
                // All views are checked because each view keeps its own tile for an index.
                Iterator views = client.worldViews.iterator();

                while (views.hasNext()) {
                    if (check == -1392935971) {
                        throw new IllegalStateException();
                    }

                    WorldView view = (WorldView) views.next();
                    SceneTile tile = (SceneTile) view.viewHost.get(index);
                    if (tile != null) {
                        if (check == -1392935971) {
                            return;
                        }

                        player.despawnPlayer(tile, 760706313);
                        tile.release();
                    }
                }

                // clearAll runs even when no view held a tile for the index.
                player.clearAll((byte) 14);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ay(" + ')');
        }
    }

    /**
     * Count reader used for every skip run: the same 2-bit selector as readCount, giving 0 or a
     * 5-bit, 8-bit or 11-bit value. The 8-bit branch throws when check is 205701047.
     */
    public static int readVarCount(PlayerSync sync, PacketBuffer2 buffer, int check) {
        if (sync == null) {
            sync.readCountSized(buffer, check);
        }

        try {
            int type = PacketBuffer2.readBitsStatic(buffer, 2, -1470439626);
            int count;
            if (type == 0) {
                count = 0;
            } else if (1 == type) {
                count = PacketBuffer2.readBitsStatic(buffer, 5, -1782624836);
            } else if (type == 2) {
                if (check == 205701047) {
                    throw new IllegalStateException();
                }

                count = PacketBuffer2.readBitsStatic(buffer, 8, -1345446077);
            } else {
                count = PacketBuffer2.readBitsStatic(buffer, 11, -1193937770);
            }

            return count;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.af(" + ')');
        }
    }

    /**
     * Static form of readPlayerState without guards, taking the instance as its first argument;
     * the nested region state is still read through the instance method. It returns true only
     * after an exact position has been committed with commitPending.
     */
    public static boolean readPlayerBitsC(PlayerSync sync, PacketBuffer2 buffer, int index) {
        PlayerList player = sync.players[index];
        int type = PacketBuffer2.readBitsStatic(buffer, 2, 182847421);
        if (type == 0) {
            if (PacketBuffer2.readBitsStatic(buffer, 1, -52229256) != 0) {
                sync.readPlayerState(buffer, index, (byte) 32);
            }

            // 13 bits each, so x and y lie in 0..8191.
            int x = PacketBuffer2.readBitsStatic(buffer, 13, -703930823);
            int y = PacketBuffer2.readBitsStatic(buffer, 13, -1892661711);
            boolean hasUpdate = PacketBuffer2.readBitsStatic(buffer, 1, -2037843973) == 1;
            if (hasUpdate) {
                sync.pendingIndices[(sync.pendingCount -= 333814017) * -2022401793 - 1] = index;
            }

            // Rejected rather than committed when isPendingEmpty is true, as in the instance
            // method.
            if (player.isPendingEmpty(1487741812)) {
                throw new RuntimeException();
            } else {
                player.commitPending(x, y, 2090386832);
                sync.needsUpdate[index] = false;
                return true;
            }
        } else if (1 == type) {
            int planeDelta = PacketBuffer2.readBitsStatic(buffer, 2, 94152857);
            int slot = -91591659 * player.pendingSlot;
            int currentPlane = Coord.planeOf(slot, -2012128175);
            planeDelta = currentPlane + planeDelta & 3;
            player.setLevel(planeDelta, -1232146363);
            // The low 28 bits survive and the new plane is placed at bit 28.
            player.pendingSlot = -1497365699 * ((slot & 268435455)
                    + (planeDelta << 28));
            return false;
        } else if (type == 2) {
            int packed = PacketBuffer2.readBitsStatic(buffer, 5, -2123583685);
            int plane = packed >> 3;
            int direction = packed & 7;
            int slot = -91591659 * player.pendingSlot;
            plane = Coord.planeOf(slot, -1050140488) + plane & 3;
            // Bits 14..21 and 0..7 of slot give regionX and regionY before the direction offset is
            // applied.
            int regionX = slot >> 14 & 255;
            int regionY = slot & 255;
            if (0 == direction) {
                --regionX;
                --regionY;
            }

            if (1 == direction) {
                --regionY;
            }

            if (direction == 2) {
                ++regionX;
                --regionY;
            }

            if (direction == 3) {
                --regionX;
            }

            if (direction == 4) {
                ++regionX;
            }

            if (5 == direction) {
                --regionX;
                ++regionY;
            }

            if (6 == direction) {
                ++regionY;
            }

            if (7 == direction) {
                ++regionX;
                ++regionY;
            }

            player.setLevel(plane, -1467671663);
            player.pendingSlot = Coord.pack(plane, regionX, regionY, -1265768459) * -1497365699;
            return false;
        } else {
            int packed = PacketBuffer2.readBitsStatic(buffer, 18, -1878812861);
            int planeDelta = packed >> 16;
            int deltaX = packed >> 8 & 255;
            int deltaY = packed & 255;
            int slot = player.pendingSlot * -91591659;
            player.setLevel(Coord.planeOf(slot, -686610347) + planeDelta & 3, -386906594);
            // Deltas wrap with & 255: regionY 3 plus 254 gives 257 & 255 = 1.
            int regionX = Coord.xOf(slot, 1944828232) + deltaX & 255;
            int regionY = Coord.yOf(slot, (short) 4011) + deltaY & 255;
            player.pendingSlot = Coord.pack(player.getLevelChecked((byte) -44), regionX, regionY, 1119302231) * -1497365699;
            return false;
        }
    }

    /**
     * Runs updateRegion once per world view in client.worldViews iteration order, so tiles are
     * created or despawned view by view after the removals. resetOthersAlt does the same without
     * the exception wrapping.
     */
    void resetOthers(byte check) {
        try {
            // playerWorldViewId is set to a fixed value first, so it keeps that value when no view
            // contains the local player.
            client.playerWorldViewId = 307466397;
            Iterator views = client.worldViews.iterator();
            while (views.hasNext()) {
                WorldView view = (WorldView) views.next();
                updateRegion(this, view, (byte) 16);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.al(" + ')');
        }
    }

    /**
     * Reads one player's byte-mode mask blocks in a fixed order: 2, 16384, 128, 4096, 16, 512, 4,
     * 256, 8, 1, 1024, 8192, 65536, 64. This is the order the bytes arrive in, so no block may be
     * moved relative to the others. Bits 32 and 2048 only mark extra mask bytes and read nothing
     * here. readExtendedInfoLate and readPlayerFlags decode the same blocks in the same order.
     */
    void readExtendedInfo(PacketBuffer2 buffer, int index, int mask) {
        PlayerList player = this.players[index];
        // Integer.MAX_VALUE marks that no 1024 block has been read yet; the 8192 block tests for
        // it.
        int moveType = Integer.MAX_VALUE;
        int value;
        String message;
        byte[] extra;
        // Block 2 holds two lists, each with its own count byte; the second count is read with a
        // different method from the first.
        if ((mask & 2) != 0) {
            value = buffer.readUnsignedByte(1428680587);
            if (value > 0) {
                for (int i = 0; i < value; ++i) {
                    int secondType = -1;
                    int amount = -1;
                    int secondAmount = -1;
                    // Each entry starts with a variable-length type: 32767 introduces a four-value
                    // form, 32766 means no amount and a type of -1, and any other value is
                    // followed by a single amount.
                    int type = buffer.readVarLength(1419176221);
                    if (type == 32767) {
                        type = buffer.readVarLength(1538049420);
                        amount = buffer.readVarLength(1838931897);
                        secondType = buffer.readVarLength(1425803295);
                        secondAmount = buffer.readVarLength(2011467992);
                    } else if (32766 != type) {
                        amount = buffer.readVarLength(1700556211);
                    } else {
                        type = -1;
                    }

                    // Every entry ends with a delay, whatever form the type took.
                    int delay = buffer.readVarLength(2066098486);
                    player.drawPlayers(type, amount, secondType, secondAmount, delay, -1250542894);
                }
            }

            value = Buffer.readUnsignedByteSubStatic(buffer, (byte) -39);
            if (value > 0) {
                for (int i = 0; i < value; ++i) {
                    int barType = buffer.readVarLength(2083520528);
                    int duration = buffer.readVarLength(2099629474);
                    // A duration of 32767 means only barType was sent, and it goes to setAnimAll;
                    // otherwise delay and start follow, and end is read only for a positive
                    // duration, else it equals start.
                    if (32767 != duration) {
                        int delay = buffer.readVarLength(2066019585);
                        int start = Buffer.readNegByteStatic(buffer, (byte) 38);
                        int end;
                        if (duration > 0) {
                            end = buffer.readUnsignedByte(1667625487);
                        } else {
                            end = start;
                        }

                        PlayerList.drawAllPlayers(player, barType, duration, delay, start, end, (byte) -91);
                    } else {
                        player.setAnimAll(barType, -187271468);
                    }
                }
            }
        }

        if ((mask & 16384) != 0) {
            for (int i = 0; i < 3; ++i) {
                // The three strings overwrite whatever the previous 16384 block left in
                // chatMessages.
                this.chatMessages[i] = buffer.readString(1400431138);
            }

            PlayerList.setActions(player, this.chatMessages, 1781625077);
        }

        if ((mask & 128) != 0) {
            // 24-bit value: an unsigned short plus a byte shifted by 16; all 24 bits set
            // (16777215) means -1. Example: short 0x0102 and byte 3 give 0x030102 = 196866.
            value = buffer.readUnsignedShortBE(-986513430)
                    + (buffer.readNegByte(-562099950) << 16);
            if (value == 16777215) {
                value = -1;
            }

            PlayerList.setSpeedStatic(player, value, (byte) 6);
        }

        if (0 != (mask & 4096)) {
            // Java evaluates arguments left to right, so the buffer reads happen in the order
            // written; the first two values are offsets added to the scaled gameCycle.
            player.setOverlay(client.gameCycle * 1224452417 + buffer.readUnsignedShortAdd((byte) 20), 1224452417 * client.gameCycle + buffer.readUnsignedShortAddLE(-259381083), buffer.readByteNeg((byte) -35), buffer.readByteSub(1164611678), Buffer.readNegByteStatic3(buffer, -2071343784), (byte) Buffer.readNegByteStatic(buffer, (byte) 62), (byte) 90);
        }

        if (0 != (mask & 16)) {
            // 65535 stands for -1; the height byte is read either way.
            value = buffer.readUnsignedShortBE(-986513430);
            if (65535 == value) {
                value = -1;
            }

            int height = Buffer.readUnsignedByteSubStatic(buffer, (byte) 23);
            player.updateHeight(value, height, 1550021453);
        }

        if (0 != (mask & 512)) {
            // The high byte of effects is the colour that decides whether pattern bytes follow the
            // text.
            int effects = buffer.readShortE((byte) 65);
            int colour = effects >> 8;
            int patternLength;
            // Colours 13..20 carry colour - 12 pattern bytes (1..8) after the text; colour 15
            // gives 3 bytes, while 12 or 21 gives none.
            if (colour >= 13 && colour <= 20) {
                patternLength = colour - 12;
            } else {
                patternLength = 0;
            }

            // The rank is looked up by id among ClanChannelImpl.getRankValues; autoChat is true
            // only for a byte of exactly 1.
            ChatOptions rank = (ChatOptions) EnumUtil.findById(ClanChannelImpl.getRankValues(-1102603279), buffer.readNegByte(-1138243191), -2010816525);
            boolean autoChat = buffer.readUnsignedByte(716960984) == 1;
            value = Buffer.readNegByteStatic(buffer, (byte) 85);
            // The text is copied into infoBuffer at position 0 and the position rewound again, so
            // readPacked starts at the copied text rather than after it.
            this.infoBuffer.position = 0;
            buffer.readBytesInto(this.infoBuffer.buffer, 0, value, (byte) 0);
            this.infoBuffer.position = 0;
            // Decoding runs in three steps, readPacked, decode and format, each working on the
            // previous result.
            message = Interpolator.readPacked(this.infoBuffer, 981456664);
            message = Interpolator.decode(message, 627778459);
            message = EditAction.format(message);
            extra = null;
            // The pattern bytes follow the text in the stream, so they can only be read after the
            // copy above.
            if (patternLength > 0 && patternLength <= 8) {
                extra = new byte[patternLength];

                for (int i = 0; i < patternLength; ++i) {
                    extra[i] = buffer.readByteNeg((byte) 69);
                }
            }

            player.sendChatMessage(effects, rank, autoChat, message, extra, (byte) 35);
        }

        if (0 != (mask & 4)) {
            // One unsigned short, handed to setPendingValue unchanged.
            int tick = buffer.readUnsignedShortAdd((byte) 20);
            player.setPendingValue(tick, 986857092);
        }

        if (0 != (mask & 256)) {
            // Arguments are read left to right; two of them are offsets added to the scaled
            // gameCycle. This block also clears needsUpdate, so the flush skips this player unless
            // a later step sets it again.
            player.setBounds(Buffer.readNegByteStatic3(buffer, -1523429520), buffer.readByteSub(1646914326), buffer.readByteSub(2073281526), buffer.readByteSub(570139788), buffer.readUnsignedShortAddLE(-1682063963) + client.gameCycle * 1224452417, buffer.readUnsignedShortAddLE(72268290) + 1224452417 * client.gameCycle, buffer.readUnsignedShortAdd((byte) 20), -1855629454);
            this.needsUpdate[index] = false;
        }

        if ((mask & 8) != 0) {
            // The block is read to advance the buffer; its values are not used.
            buffer.readUnsignedShortAddLE(-535843015);
            buffer.readNegByte(967561612);
            Buffer.readUnsignedByteSubStatic(buffer, (byte) 59);
            int length = buffer.readUnsignedByte(825482030);
            this.infoBuffer.position = 0;
            buffer.readBytesInto(this.infoBuffer.buffer, 0, length, (byte) 0);
            this.infoBuffer.position = 0;
        }

        if ((mask & 1) != 0) {
            // A plain string, passed to sendMessageStatic.
            message = buffer.readString(1400431138);
            PlayerList.sendMessageStatic(player, message, 1539857105);
        }

        if (0 != (mask & 1024)) {
            // 127 selects AppearanceType.FIRST directly; any other value is looked up among the
            // four values by EnumUtil.findById.
            moveType = buffer.readByteSub(965497834);
            if (moveType == 127) {
                this.appearances[index] = AppearanceType.FIRST;
            } else {
                this.appearances[index] = (AppearanceType) EnumUtil.findById(new AppearanceType[]{AppearanceType.FIRST, AppearanceType.SECOND, AppearanceType.THIRD, AppearanceType.FOURTH}, moveType, -666537813);
            }
        }

        if ((mask & 8192) != 0) {
            // moveMode always changes here, but appearances follows it only when no 1024 block
            // came earlier in this mask; with 1024 and 8192 both set, appearances keeps the 1024
            // choice.
            player.moveMode = (AppearanceType) EnumUtil.findById(new AppearanceType[]{AppearanceType.FIRST, AppearanceType.SECOND, AppearanceType.THIRD, AppearanceType.FOURTH}, Buffer.readByteStatic(buffer, -1015530770), -558666713);
            if (moveType == Integer.MAX_VALUE) {
                this.appearances[index] = player.moveMode;
            }
        }

        if (0 != (mask & 65536)) {
            // An entry count, then per entry an id, an unsigned short amount and a 32-bit int.
            int entries = Buffer.readNegByteStatic(buffer, (byte) 49);

            for (int i = 0; i < entries; ++i) {
                int id = Buffer.readNegByteStatic(buffer, (byte) 125);
                int amount = buffer.readUnsignedShortAddLE(554824229);
                // The int is split into its top 16 bits, with a signed shift, and its low 16 bits:
                // 0x00030005 gives 3 and 5, while 0xFFFE0001 gives -2 and 1.
                int packed = buffer.readIntLE(689194481);
                int high = packed >> 16;
                int low = packed & 0xffff;
                PlayerList.applyPathStatic(player, id, amount, high, low, -845674190);
            }
        }

        if ((mask & 64) != 0) {
            int length = buffer.readUnsignedByte(1259201066);
            // A fresh array of length bytes per block, wrapped in its own Buffer for
            // setRegionStatic; this block does not use infoBuffer.
            byte[] data = new byte[length];
            Buffer dataBuffer = new Buffer(data);
            buffer.readBytesInto(data, 0, length, (byte) 0);
            PlayerList.setRegionStatic(player, dataBuffer, (byte) -99);
        }
    }

    /**
     * Decodes the same blocks in the same order as readExtendedInfo, apart from the constant
     * arguments passed to the buffer and PlayerList methods, so a layout change has to be made
     * here, in readExtendedInfo and in readPlayerFlags alike.
     */
    void readExtendedInfoLate(PacketBuffer2 buffer, int index, int mask) {
        PlayerList player = this.players[index];
        int moveType = Integer.MAX_VALUE;
        int value;
        String message;
        byte[] extra;
        // The two-list block: a count byte and its entries, then a second count byte and its
        // entries, all inside this one mask bit.
        if ((mask & 2) != 0) {
            value = buffer.readUnsignedByte(2077839779);
            if (value > 0) {
                for (int i = 0; i < value; ++i) {
                    int secondType = -1;
                    int amount = -1;
                    int secondAmount = -1;
                    int type = buffer.readVarLength(2143399521);
                    if (type == 32767) {
                        type = buffer.readVarLength(2054742203);
                        amount = buffer.readVarLength(1446168298);
                        secondType = buffer.readVarLength(1593279754);
                        secondAmount = buffer.readVarLength(1504522842);
                    } else if (32766 != type) {
                        amount = buffer.readVarLength(1589506486);
                    } else {
                        type = -1;
                    }

                    int delay = buffer.readVarLength(2046472468);
                    player.drawPlayers(type, amount, secondType, secondAmount, delay, -1118516927);
                }
            }

            value = Buffer.readUnsignedByteSubStatic(buffer, (byte) 35);
            if (value > 0) {
                for (int i = 0; i < value; ++i) {
                    int barType = buffer.readVarLength(1478283923);
                    int duration = buffer.readVarLength(1836417553);
                    // 32767 ends the entry after barType; any other duration brings a delay, a
                    // start and, when positive, an end.
                    if (32767 != duration) {
                        int delay = buffer.readVarLength(1881912555);
                        int start = Buffer.readNegByteStatic(buffer, (byte) 45);
                        int end;
                        if (duration > 0) {
                            end = buffer.readUnsignedByte(1457118773);
                        } else {
                            end = start;
                        }

                        PlayerList.drawAllPlayers(player, barType, duration, delay, start, end, (byte) -14);
                    } else {
                        player.setAnimAll(barType, 1912268898);
                    }
                }
            }
        }

        if ((mask & 16384) != 0) {
            for (int i = 0; i < 3; ++i) {
                this.chatMessages[i] = buffer.readString(1400431138);
            }

            PlayerList.setActions(player, this.chatMessages, 742962790);
        }

        if ((mask & 128) != 0) {
            // Same 24-bit layout as readExtendedInfo: 16777215 becomes -1.
            value = buffer.readUnsignedShortBE(-986513430)
                    + (buffer.readNegByte(-1766933137) << 16);
            if (value == 16777215) {
                value = -1;
            }

            PlayerList.setSpeedStatic(player, value, (byte) 1);
        }

        if (0 != (mask & 4096)) {
            player.setOverlay(client.gameCycle * 1224452417 + buffer.readUnsignedShortAdd((byte) 20), 1224452417 * client.gameCycle + buffer.readUnsignedShortAddLE(473211708), buffer.readByteNeg((byte) -27), buffer.readByteSub(2037942015), Buffer.readNegByteStatic3(buffer, -1302075099), (byte) Buffer.readNegByteStatic(buffer, (byte) 56), (byte) 30);
        }

        if (0 != (mask & 16)) {
            value = buffer.readUnsignedShortBE(-986513430);
            if (65535 == value) {
                value = -1;
            }

            int height = Buffer.readUnsignedByteSubStatic(buffer, (byte) 38);
            player.updateHeight(value, height, 1550021453);
        }

        // Pattern bytes are read only for colours 13..20, after the text.
        if (0 != (mask & 512)) {
            int effects = buffer.readShortE((byte) 78);
            int colour = effects >> 8;
            int patternLength;
            if (colour >= 13 && colour <= 20) {
                patternLength = colour - 12;
            } else {
                patternLength = 0;
            }

            ChatOptions rank = (ChatOptions) EnumUtil.findById(ClanChannelImpl.getRankValues(-1661578469), buffer.readNegByte(127450911), -1173731950);
            boolean autoChat = buffer.readUnsignedByte(2005906066) == 1;
            value = Buffer.readNegByteStatic(buffer, (byte) 54);
            this.infoBuffer.position = 0;
            buffer.readBytesInto(this.infoBuffer.buffer, 0, value, (byte) 0);
            this.infoBuffer.position = 0;
            message = Interpolator.readPacked(this.infoBuffer, 981456664);
            message = Interpolator.decode(message, 627778459);
            message = EditAction.format(message);
            extra = null;
            if (patternLength > 0 && patternLength <= 8) {
                extra = new byte[patternLength];

                for (int i = 0; i < patternLength; ++i) {
                    extra[i] = buffer.readByteNeg((byte) 46);
                }
            }

            player.sendChatMessage(effects, rank, autoChat, message, extra, (byte) 44);
        }

        if (0 != (mask & 4)) {
            int tick = buffer.readUnsignedShortAdd((byte) 20);
            player.setPendingValue(tick, -1265468659);
        }

        // Two of these arguments are offsets from the scaled gameCycle; needsUpdate is cleared
        // afterwards.
        if (0 != (mask & 256)) {
            player.setBounds(Buffer.readNegByteStatic3(buffer, -1553805734), buffer.readByteSub(1814723546), buffer.readByteSub(1413276154), buffer.readByteSub(1975411550), buffer.readUnsignedShortAddLE(-1865323424) + client.gameCycle * 1224452417, buffer.readUnsignedShortAddLE(1446019167) + 1224452417 * client.gameCycle, buffer.readUnsignedShortAdd((byte) 20), -629932573);
            this.needsUpdate[index] = false;
        }

        if ((mask & 8) != 0) {
            // The block is read to advance the buffer; its values are not used.
            buffer.readUnsignedShortAddLE(63411538);
            buffer.readNegByte(-922663704);
            Buffer.readUnsignedByteSubStatic(buffer, (byte) -10);
            int length = buffer.readUnsignedByte(965155383);
            this.infoBuffer.position = 0;
            buffer.readBytesInto(this.infoBuffer.buffer, 0, length, (byte) 0);
            this.infoBuffer.position = 0;
        }

        if ((mask & 1) != 0) {
            message = buffer.readString(1400431138);
            PlayerList.sendMessageStatic(player, message, -554078242);
        }

        // The 1024 block sets moveType, which stops the 8192 block below from overwriting
        // appearances.
        if (0 != (mask & 1024)) {
            moveType = buffer.readByteSub(1580128752);
            if (moveType == 127) {
                this.appearances[index] = AppearanceType.FIRST;
            } else {
                this.appearances[index] = (AppearanceType) EnumUtil.findById(new AppearanceType[]{AppearanceType.FIRST, AppearanceType.SECOND, AppearanceType.THIRD, AppearanceType.FOURTH}, moveType, -1175034281);
            }
        }

        if ((mask & 8192) != 0) {
            player.moveMode = (AppearanceType) EnumUtil.findById(new AppearanceType[]{AppearanceType.FIRST, AppearanceType.SECOND, AppearanceType.THIRD, AppearanceType.FOURTH}, Buffer.readByteStatic(buffer, -1015530770), -364256733);
            if (moveType == Integer.MAX_VALUE) {
                this.appearances[index] = player.moveMode;
            }
        }

        if (0 != (mask & 65536)) {
            int entries = Buffer.readNegByteStatic(buffer, (byte) 127);

            for (int i = 0; i < entries; ++i) {
                int id = Buffer.readNegByteStatic(buffer, (byte) 45);
                int amount = buffer.readUnsignedShortAddLE(-2079979549);
                // High half from a signed shift, low half from a 0xffff mask.
                int packed = buffer.readIntLE(1484071997);
                int high = packed >> 16;
                int low = packed & 0xffff;
                PlayerList.applyPathStatic(player, id, amount, high, low, -845674190);
            }
        }

        if ((mask & 64) != 0) {
            // Length byte first, then that many bytes copied into a new array.
            int length = buffer.readUnsignedByte(781217792);
            byte[] data = new byte[length];
            Buffer dataBuffer = new Buffer(data);
            buffer.readBytesInto(data, 0, length, (byte) 0);
            PlayerList.setRegionStatic(player, dataBuffer, (byte) -99);
        }

    }

    /**
     * Same initial layout as initLocalPlayer without its guards: clear every slot, read the local
     * player's 30-bit position and give it a top-level tile, then read one 18-bit region value per
     * other index 1..2047 and close the bit section.
     */
    final void readLocalSpawn(PacketBuffer2 buffer) {
        resetAllPlayersB(this, (byte) 10);
        buffer.markBitPosition(684534134);
        int localIndex = 1648241705 * client.localPlayerIndex;
        PlayerList localPlayer = this.players[localIndex];
        int packed = PacketBuffer2.readBitsStatic(buffer, 30, -1066874873);
        localPlayer.resetFields(-1, 1031282903);
        localPlayer.location.setPacked(packed, -1411523365);
        localPlayer.flags = 0;
        // The local player's tile is registered under localIndex and stored in
        // HighlightedMarker.marked, which keeps it from being despawned by the visibility methods.
        SceneTile tile = localPlayer.createPlayer(localIndex, client.worldViews.topLevelView, -1238320687);
        PlayerList.addPlayer(localPlayer, tile, (byte) -75);
        client.worldViews.topLevelView.viewHost.put(tile, localIndex);
        HighlightedMarker.marked = tile;
        this.activeCount = 0;
        this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
        this.inactiveCount = 0;

        for (int other = 1; other < 2048; ++other) {
            // Skipping the local index keeps each 18-bit value paired with the right index.
            if (other != localIndex) {
                packed = PacketBuffer2.readBitsStatic(buffer, 18, -1580224133);
                int plane = packed >> 16;
                int regionX = packed >> 8 & 255;
                int regionY = packed & 255;
                int coord = Coord.pack(plane, regionX, regionY, -1506628868);
                this.players[other].resetFields(coord, 1332297451);
                this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = other;
            }
        }

        buffer.alignToByte((byte) 1);
    }

    /**
     * Static flush without guards: for each active index with needsUpdate set, updateAll gets the
     * stored appearance and the flag is cleared. Inactive indices are not visited, so their flags
     * stay as they are.
     */
    public static void flushAppearances(PlayerSync sync) {
        if (sync == null) {
            sync.flushPending();
        }

        for (int i = 0; i < -1912688021 * sync.activeCount; ++i) {
            int index = sync.activeIndices[i];
            if (sync.needsUpdate[index]) {
                sync.players[index].updateAll(sync.appearances[index], 1572514436);
                sync.needsUpdate[index] = false;
            }
        }

    }

    /**
     * Same as removePlayerEntity: a null tile is ignored, otherwise the player at the tile's index
     * despawns it without releasing it.
     */
    void dropPlayer(SceneTile tile) {
        if (null == tile) {
            return;
        }

        PlayerList player = this.players[tile.index * 320285063];
        player.despawnPlayer(tile, 495108071);
    }

    /**
     * Unguarded instance form of the four bit passes in readActiveSection, with the same skip
     * runs, flag marking, per-pass alignment checks and list rebuild.
     */
    void readPlayerList(PacketBuffer2 buffer) {
        int skip = 0;
        this.removedCount = 0;
        buffer.markBitPosition(-1180471319);

        // Pass 1: active players with bit 1 clear.
        for (int i = 0; i < this.activeCount * -1912688021; ++i) {
            int index = this.activeIndices[i];
            if ((this.players[index].flags & 1) == 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -1294156846)) {
                    skip = readVarCount(this, buffer, 395245388);
                    this.players[index].flags |= 2;
                } else {
                    this.readMovement(buffer, index, (byte) -47);
                }
            }
        }

        buffer.alignToByte((byte) 1);
        // A leftover skip count means the run outlived the pass, and the update is rejected.
        if (skip != 0) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(-1943342886);

        // Pass 2: active players with bit 1 set.
        for (int i = 0; i < this.activeCount * -1912688021; ++i) {
            int index = this.activeIndices[i];
            if ((this.players[index].flags & 1) != 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -1370992118)) {
                    skip = readVarCount(this, buffer, 607756356);
                    this.players[index].flags |= 2;
                } else {
                    this.readMovement(buffer, index, (byte) -120);
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (skip != 0) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(2028336751);

        // Pass 3: inactive players with bit 1 set; a committed position also sets bit 2.
        for (int i = 0; i < 1606279669 * this.inactiveCount; ++i) {
            int index = this.inactiveIndices[i];
            if (0 != (this.players[index].flags & 1)) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (PacketBuffer2.readBitsStatic(buffer, 1, -736150126) == 0) {
                    skip = readVarCount(this, buffer, 420952704);
                    this.players[index].flags |= 2;
                } else if (this.readPlayerState(buffer, index, (byte) 32)) {
                    this.players[index].flags |= 2;
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (0 != skip) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(-1118649058);

        // Pass 4: inactive players with bit 1 clear.
        for (int i = 0; i < this.inactiveCount * 1606279669; ++i) {
            int index = this.inactiveIndices[i];
            if ((this.players[index].flags & 1) == 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -1264904482)) {
                    skip = readVarCount(this, buffer, -231511760);
                    this.players[index].flags |= 2;
                } else if (this.readPlayerState(buffer, index, (byte) 32)) {
                    this.players[index].flags |= 2;
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (skip != 0) {
            throw new RuntimeException();
        }

        this.activeCount = 0;
        this.inactiveCount = 0;

        for (int index = 1; index < 2048; ++index) {
            // Bit 2 becomes bit 1 before the list is chosen, ready for the next update's pass
            // selection.
            this.players[index].flags >>= 1;
            if (this.players[index].isPendingEmpty(-514453291)) {
                this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = index;
            } else {
                this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = index;
            }
        }

    }

    /**
     * Same initial layout as initLocalPlayer without guards: local player from 30 bits with a
     * top-level tile, then one 18-bit region value for each other index, then byte alignment.
     */
    final void readSyncListsAlt0(PacketBuffer2 buffer) {
        resetAllPlayersB(this, (byte) 31);
        buffer.markBitPosition(695335098);
        int localIndex = 1648241705 * client.localPlayerIndex;
        PlayerList localPlayer = this.players[localIndex];
        int packed = PacketBuffer2.readBitsStatic(buffer, 30, -1239944961);
        localPlayer.resetFields(-1, 1120872401);
        localPlayer.location.setPacked(packed, 1295660126);
        localPlayer.flags = 0;
        SceneTile tile = localPlayer.createPlayer(localIndex, client.worldViews.topLevelView, -1238320687);
        PlayerList.addPlayer(localPlayer, tile, (byte) -68);
        client.worldViews.topLevelView.viewHost.put(tile, localIndex);
        HighlightedMarker.marked = tile;
        this.activeCount = 0;
        // After this the local player is the only active index.
        this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
        this.inactiveCount = 0;

        for (int other = 1; other < 2048; ++other) {
            if (other != localIndex) {
                packed = PacketBuffer2.readBitsStatic(buffer, 18, -1520440357);
                int plane = packed >> 16;
                int regionX = packed >> 8 & 255;
                int regionY = packed & 255;
                int coord = Coord.pack(plane, regionX, regionY, -899009640);
                this.players[other].resetFields(coord, 1133906834);
                this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = other;
            }
        }

        buffer.alignToByte((byte) 1);
    }

    /**
     * Reconciles one view's tiles with the active players' locations. A location is visible only
     * when it lies strictly inside the view: x above baseX and below baseX + width, y likewise, so
     * with baseX 100 and width 64 the visible x values are 101..163. A visible player without a
     * tile in this view gets one; a player outside loses its tile unless that tile is
     * HighlightedMarker.marked. Only active indices are visited. updateNearby, updateNearbyAlt,
     * updateRegion and updateNearbyB do the same.
     */
    void refreshNearby(WorldView view) {
        for (int i = 0; i < -1912688021 * this.activeCount; ++i) {
            int index = this.activeIndices[i];
            PlayerList player = this.players[index];
            Coord location = player.location;
            SceneTile tile = (SceneTile) view.viewHost.get(index);
            boolean visible = -57120625 * location.x > -1556856429 * view.baseX && location.y * 993901363 > -1702622311 * view.baseY
                    && location.x * -57120625 < view.width * 690289157 + view.baseX * -1556856429
                    && location.y * 993901363 < view.height * 2136348891 + -1702622311 * view.baseY;
            // A view with id -1 never becomes playerWorldViewId, even when the local player is
            // inside it.
            if (index == client.localPlayerIndex * 1648241705 && visible && -1 != 1556374901 * view.id) {
                client.playerWorldViewId = -2087913665 * view.id;
            }

            // A visible player that already has a tile in this view is left alone.
            if (visible && tile == null) {
                SceneTile created = player.createPlayer(index, view, -1238320687);
                PlayerList.addPlayer(player, created, (byte) -37);
                view.viewHost.put(created, index);
            } else if (!visible && (null != tile && tile != HighlightedMarker.marked)) {
                player.despawnPlayer(tile, 214267072);
                tile.release();
            }
        }
    }

    /**
     * Same sequence as readPlayerUpdate: four bit passes, removals, per-view visibility, mask
     * blocks, appearance flush, then the length check.
     */
    final void processPlayerUpdate(PacketBuffer2 buffer, int length) {
        int start = 1342780201 * buffer.position;
        this.pendingCount = 0;
        readActiveSection(this, buffer, 269219011);
        this.applyRemovedPlayers(1199615987);
        this.resetOthers((byte) 90);
        readExtendedBlocksB(this, buffer, (byte) 0);
        applyAppearances(this, -1586279095);
        // Throws with the consumed count and the expected length when they differ.
        if (buffer.position * 1342780201 - start != length) {
            throw new RuntimeException(
                    1342780201 * buffer.position - start + " " + length);
        }
    }

    /**
     * Unguarded instance form of the four bit passes, identical in layout to readActiveSection.
     */
    void readSyncLists(PacketBuffer2 buffer) {
        int skip = 0;
        this.removedCount = 0;
        buffer.markBitPosition(-487052251);

        // Pass 1: active players not skipped last update, each read through readMovement.
        for (int i = 0; i < this.activeCount * -1912688021; ++i) {
            int index = this.activeIndices[i];
            if ((this.players[index].flags & 1) == 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, 190074961)) {
                    skip = readVarCount(this, buffer, 287615363);
                    this.players[index].flags |= 2;
                } else {
                    this.readMovement(buffer, index, (byte) -112);
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (skip != 0) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(1651607680);

        // Pass 2: active players skipped last update.
        for (int i = 0; i < this.activeCount * -1912688021; ++i) {
            int index = this.activeIndices[i];
            if ((this.players[index].flags & 1) != 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -1637450843)) {
                    skip = readVarCount(this, buffer, -799675356);
                    this.players[index].flags |= 2;
                } else {
                    this.readMovement(buffer, index, (byte) -26);
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (skip != 0) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(683470637);

        // Pass 3: inactive players skipped last update, read through readPlayerState.
        for (int i = 0; i < 1606279669 * this.inactiveCount; ++i) {
            int index = this.inactiveIndices[i];
            if (0 != (this.players[index].flags & 1)) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (PacketBuffer2.readBitsStatic(buffer, 1, -148648983) == 0) {
                    skip = readVarCount(this, buffer, 784097973);
                    this.players[index].flags |= 2;
                } else if (this.readPlayerState(buffer, index, (byte) 32)) {
                    this.players[index].flags |= 2;
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (0 != skip) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(1611252038);

        // Pass 4: inactive players not skipped last update.
        for (int i = 0; i < this.inactiveCount * 1606279669; ++i) {
            int index = this.inactiveIndices[i];
            if ((this.players[index].flags & 1) == 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -845674237)) {
                    skip = readVarCount(this, buffer, -1438941126);
                    this.players[index].flags |= 2;
                } else if (this.readPlayerState(buffer, index, (byte) 32)) {
                    this.players[index].flags |= 2;
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (skip != 0) {
            throw new RuntimeException();
        }

        // The lists are emptied before being refilled from indices 1..2047.
        this.activeCount = 0;
        this.inactiveCount = 0;

        for (int index = 1; index < 2048; ++index) {
            this.players[index].flags >>= 1;
            if (this.players[index].isPendingEmpty(798369852)) {
                this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = index;
            } else {
                this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = index;
            }
        }

    }

    /**
     * Static form of removeMember: a null tile returns early, otherwise the player at the tile's
     * index despawns it.
     */
    public static void removeEntity(PlayerSync sync, SceneTile tile, int check) {
        if (sync == null) {
            sync.removeMember(tile, check);
        }

        try {
            if (null == tile) {
                if (check >= -1797511631) {
                    return;
                }
                return;
            }

            PlayerList player = sync.players[tile.index * 320285063];
            player.despawnPlayer(tile, -200031550);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ai(" + ')');
        }
    }

    /**
     * Another unguarded instance form of the four bit passes; the skip-run, alignment and rebuild
     * rules are the same as in readActiveSection.
     */
    void readSyncListsAlt(PacketBuffer2 buffer) {
        int skip = 0;
        this.removedCount = 0;
        buffer.markBitPosition(1717475955);

        // Pass 1: active players with bit 1 clear.
        for (int i = 0; i < this.activeCount * -1912688021; ++i) {
            int index = this.activeIndices[i];
            if ((this.players[index].flags & 1) == 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -936262132)) {
                    skip = readVarCount(this, buffer, -1226812028);
                    this.players[index].flags |= 2;
                } else {
                    this.readMovement(buffer, index, (byte) -58);
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (skip != 0) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(-2013229102);

        // Pass 2: active players with bit 1 set.
        for (int i = 0; i < this.activeCount * -1912688021; ++i) {
            int index = this.activeIndices[i];
            if ((this.players[index].flags & 1) != 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, 132318066)) {
                    skip = readVarCount(this, buffer, 1130477294);
                    this.players[index].flags |= 2;
                } else {
                    this.readMovement(buffer, index, (byte) -87);
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (skip != 0) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(1592867833);

        // Pass 3: inactive players with bit 1 set.
        for (int i = 0; i < 1606279669 * this.inactiveCount; ++i) {
            int index = this.inactiveIndices[i];
            if (0 != (this.players[index].flags & 1)) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (PacketBuffer2.readBitsStatic(buffer, 1, 119576985) == 0) {
                    skip = readVarCount(this, buffer, -1009183823);
                    this.players[index].flags |= 2;
                } else if (this.readPlayerState(buffer, index, (byte) 32)) {
                    this.players[index].flags |= 2;
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (0 != skip) {
            throw new RuntimeException();
        }

        buffer.markBitPosition(-1001803731);

        // Pass 4: inactive players with bit 1 clear.
        for (int i = 0; i < this.inactiveCount * 1606279669; ++i) {
            int index = this.inactiveIndices[i];
            if ((this.players[index].flags & 1) == 0) {
                if (skip > 0) {
                    --skip;
                    this.players[index].flags |= 2;
                } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -688081089)) {
                    skip = readVarCount(this, buffer, 673966817);
                    this.players[index].flags |= 2;
                } else if (this.readPlayerState(buffer, index, (byte) 32)) {
                    this.players[index].flags |= 2;
                }
            }
        }

        buffer.alignToByte((byte) 1);
        if (skip != 0) {
            throw new RuntimeException();
        }

        this.activeCount = 0;
        this.inactiveCount = 0;

        for (int index = 1; index < 2048; ++index) {
            // The shift and isPendingEmpty together decide each index's flags and list for the
            // next update.
            this.players[index].flags >>= 1;
            if (this.players[index].isPendingEmpty(-255071715)) {
                this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = index;
            } else {
                this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = index;
            }
        }

    }

    /**
     * Builds a 12-entry table by finding, for each part 0..6, the lowest id whose Definition is
     * present, not hidden and matches the part and value; that id plus 256 is stored at the slot
     * SlotMapper.slotOf gives for the part. Slots without a match stay 0, which no stored entry
     * can equal, since stored entries are at least 256.
     */
    public static int[] buildLookup(Npc npc, int value) {
        if (npc == null) {
            npc.prepare(value, value);
        }

        int[] lookup = new int[12];

        int part;
        for (part = 0; part < 7; ++part) {
            // The scan stops at the first match, so lower ids win.
            for (int id = 0; id < 1897300389 * Limits.count; ++id) {
                Definition definition = ModelLoader.get(id, (short) 23536);
                if (definition != null && !definition.hidden && definition.matches(part, value, -110036067)) {
                    // If a later part maps to the same slot and also matches, its id overwrites
                    // the earlier one.
                    lookup[SlotMapper.slotOf(part, -1819802027)] = id + 256;
                    break;
                }
            }
        }

        return lookup;
    }

    /**
     * Guarded form of readExtendedInfo, called by readExtendedBlocks, readExtendedBlocksB and
     * readExtendedBlocksC. The blocks and their order are the same; the guards act only when check
     * is -1867621551, a value none of those callers pass.
     */
    void readPlayerFlags(PacketBuffer2 buffer, int index, int mask, int check) {
        try {
            PlayerList player = this.players[index];
            int moveType = Integer.MAX_VALUE;
            int value;
            String message;
            byte[] extra;
            // Block 2: two counted lists read back to back.
            if ((mask & 2) != 0) {
                value = buffer.readUnsignedByte(1946796314);
                if (value > 0) {
                    for (int i = 0; i < value; ++i) {
                        if (check == -1867621551) {
                            return;
                        }

                        int secondType = -1;
                        int amount = -1;
                        int secondAmount = -1;
                        int type = buffer.readVarLength(2025116541);
                        // 32767 marks the four-value form: a second type and amount pair follows
                        // the first.
                        if (type == 32767) {
                            if (check == -1867621551) {
                                throw new IllegalStateException();
                            }

                            type = buffer.readVarLength(1828032233);
                            amount = buffer.readVarLength(1973499349);
                            secondType = buffer.readVarLength(2090888751);
                            secondAmount = buffer.readVarLength(1610805108);
                        } else if (32766 != type) {
                            amount = buffer.readVarLength(1649623740);
                        } else {
                            type = -1;
                        }

                        int delay = buffer.readVarLength(2047864703);
                        player.drawPlayers(type, amount, secondType, secondAmount, delay, 2134686458);
                    }
                }

                value = Buffer.readUnsignedByteSubStatic(buffer, (byte) 29);
                if (value > 0) {
                    if (check == -1867621551) {
                        return;
                    }

                    for (int i = 0; i < value; ++i) {
                        if (check == -1867621551) {
                            throw new IllegalStateException();
                        }

                        int barType = buffer.readVarLength(1494269267);
                        int duration = buffer.readVarLength(1816834787);
                        // Any duration other than 32767 brings a delay and start; end repeats
                        // start unless the duration is positive.
                        if (32767 != duration) {
                            if (check == -1867621551) {
                                throw new IllegalStateException();
                            }

                            int delay = buffer.readVarLength(1498265072);
                            int start = Buffer.readNegByteStatic(buffer, (byte) 48);
                            int end;
                            if (duration > 0) {
                                end = buffer.readUnsignedByte(1659121703);
                            } else {
                                end = start;
                            }

                            PlayerList.drawAllPlayers(player, barType, duration, delay, start, end, (byte) -41);
                        } else {
                            player.setAnimAll(barType, -596191467);
                        }
                    }
                }
            }

            if ((mask & 16384) != 0) {
                if (check == -1867621551) {
                    throw new IllegalStateException();
                }

                // Exactly three strings are read, always into the same shared array.
                for (int i = 0; i < 3; ++i) {
                    if (check == -1867621551) {
                        throw new IllegalStateException();
                    }

                    this.chatMessages[i] = buffer.readString(1400431138);
                }

                PlayerList.setActions(player, this.chatMessages, 1018073627);
            }

            if ((mask & 128) != 0) {
                if (check == -1867621551) {
                    return;
                }

                // An unsigned short plus a byte shifted by 16; 16777215 maps to -1.
                value = buffer.readUnsignedShortBE(-986513430)
                        + (buffer.readNegByte(490730693) << 16);
                if (value == 16777215) {
                    if (check == -1867621551) {
                        throw new IllegalStateException();
                    }

                    value = -1;
                }

                PlayerList.setSpeedStatic(player, value, (byte) 117);
            }

            if (0 != (mask & 4096)) {
                if (check == -1867621551) {
                    return;
                }

                // Reads happen in argument order, left to right.
                player.setOverlay(client.gameCycle * 1224452417 + buffer.readUnsignedShortAdd((byte) 20), 1224452417 * client.gameCycle + buffer.readUnsignedShortAddLE(-1374141208), buffer.readByteNeg((byte) -66), buffer.readByteSub(982200611), Buffer.readNegByteStatic3(buffer, -1732515156), (byte) Buffer.readNegByteStatic(buffer, (byte) 43), (byte) -71);
            }

            if (0 != (mask & 16)) {
                if (check == -1867621551) {
                    throw new IllegalStateException();
                }

                // 65535 means -1; a height byte always follows.
                value = buffer.readUnsignedShortBE(-986513430);
                if (65535 == value) {
                    value = -1;
                }

                int height = Buffer.readUnsignedByteSubStatic(buffer, (byte) -32);
                player.updateHeight(value, height, 1550021453);
            }

            if (0 != (mask & 512)) {
                if (check == -1867621551) {
                    throw new IllegalStateException();
                }

                int effects = buffer.readShortE((byte) 68);
                int colour = effects >> 8;
                int patternLength;
                // The nested tests give the same result as a single 13..20 range check:
                // patternLength is colour - 12 inside the range and 0 outside it.
                if (colour >= 13) {
                    if (check == -1867621551) {
                        throw new IllegalStateException();
                    }

                    if (colour <= 20) {
                        patternLength = colour - 12;
                    } else {
                        patternLength = 0;
                    }
                } else {
                    patternLength = 0;
                }

                ChatOptions rank = (ChatOptions) EnumUtil.findById(ClanChannelImpl.getRankValues(202243998), buffer.readNegByte(1052717952), -973673578);
                boolean autoChat = buffer.readUnsignedByte(1835166579) == 1;
                value = Buffer.readNegByteStatic(buffer, (byte) 55);
                this.infoBuffer.position = 0;
                // The text goes through infoBuffer from position 0, and the position is rewound
                // for decoding.
                buffer.readBytesInto(this.infoBuffer.buffer, 0, value, (byte) 0);
                this.infoBuffer.position = 0;
                message = Interpolator.readPacked(this.infoBuffer, 981456664);
                message = Interpolator.decode(message, 627778459);
                message = EditAction.format(message);
                extra = null;
                // At most 8 pattern bytes are read, one per patternLength.
                if (patternLength > 0) {
                    if (check == -1867621551) {
                        throw new IllegalStateException();
                    }

                    if (patternLength <= 8) {
                        if (check == -1867621551) {
                            throw new IllegalStateException();
                        }

                        extra = new byte[patternLength];

                        for (int i = 0; i < patternLength; ++i) {
                            if (check == -1867621551) {
                                throw new IllegalStateException();
                            }

                            extra[i] = buffer.readByteNeg((byte) -79);
                        }
                    }
                }

                player.sendChatMessage(effects, rank, autoChat, message, extra, (byte) -100);
            }

            if (0 != (mask & 4)) {
                if (check == -1867621551) {
                    return;
                }

                // A single unsigned short for setPendingValue.
                int tick = buffer.readUnsignedShortAdd((byte) 20);
                player.setPendingValue(tick, -788056166);
            }

            if (0 != (mask & 256)) {
                if (check == -1867621551) {
                    throw new IllegalStateException();
                }

                // needsUpdate is cleared straight after setBounds for this player.
                player.setBounds(Buffer.readNegByteStatic3(buffer, -1911482581), buffer.readByteSub(1232385629), buffer.readByteSub(1610149641), buffer.readByteSub(1627919126), buffer.readUnsignedShortAddLE(-1584009322) + client.gameCycle * 1224452417, buffer.readUnsignedShortAddLE(-728955618) + 1224452417 * client.gameCycle, buffer.readUnsignedShortAdd((byte) 20), -1260010700);
                this.needsUpdate[index] = false;
            }

            if ((mask & 8) != 0) {
                if (check == -1867621551) {
                    return;
                }

                // The block is read to advance the buffer; its values are not used.
                buffer.readUnsignedShortAddLE(1100917048);
                buffer.readNegByte(478208833);
                Buffer.readUnsignedByteSubStatic(buffer, (byte) -16);
                int length = buffer.readUnsignedByte(529789217);
                this.infoBuffer.position = 0;
                buffer.readBytesInto(this.infoBuffer.buffer, 0, length, (byte) 0);
                this.infoBuffer.position = 0;
            }

            if ((mask & 1) != 0) {
                if (check == -1867621551) {
                    throw new IllegalStateException();
                }

                message = buffer.readString(1400431138);
                PlayerList.sendMessageStatic(player, message, -503877894);
            }

            if (0 != (mask & 1024)) {
                // 127 selects FIRST; other values go through EnumUtil.findById among the four
                // values.
                moveType = buffer.readByteSub(531229247);
                if (moveType == 127) {
                    if (check == -1867621551) {
                        throw new IllegalStateException();
                    }

                    this.appearances[index] = AppearanceType.FIRST;
                } else {
                    this.appearances[index] = (AppearanceType) EnumUtil.findById(new AppearanceType[]{AppearanceType.FIRST, AppearanceType.SECOND, AppearanceType.THIRD, AppearanceType.FOURTH}, moveType, -1307690610);
                }
            }

            if ((mask & 8192) != 0) {
                // appearances copies moveMode only when the 1024 block was absent from this mask.
                player.moveMode = (AppearanceType) EnumUtil.findById(new AppearanceType[]{AppearanceType.FIRST, AppearanceType.SECOND, AppearanceType.THIRD, AppearanceType.FOURTH}, Buffer.readByteStatic(buffer, -1015530770), -595862143);
                if (moveType == Integer.MAX_VALUE) {
                    if (check == -1867621551) {
                        throw new IllegalStateException();
                    }

                    this.appearances[index] = player.moveMode;
                }
            }

            if (0 != (mask & 65536)) {
                if (check == -1867621551) {
                    throw new IllegalStateException();
                }

                int entries = Buffer.readNegByteStatic(buffer, (byte) 115);

                for (int i = 0; i < entries; ++i) {
                    if (check == -1867621551) {
                        return;
                    }

                    int id = Buffer.readNegByteStatic(buffer, (byte) 57);
                    int amount = buffer.readUnsignedShortAddLE(301363993);
                    // Signed top half and unsigned bottom half of a little-endian int.
                    int packed = buffer.readIntLE(1477914470);
                    int high = packed >> 16;
                    int low = packed & 0xffff;
                    PlayerList.applyPathStatic(player, id, amount, high, low, -845674190);
                }
            }

            if ((mask & 64) != 0) {
                int length = buffer.readUnsignedByte(2106068219);
                // Each 64 block gets its own array and Buffer, so nothing is shared with
                // infoBuffer.
                byte[] data = new byte[length];
                Buffer dataBuffer = new Buffer(data);
                buffer.readBytesInto(data, 0, length, (byte) 0);
                PlayerList.setRegionStatic(player, dataBuffer, (byte) -2);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.av(" + ')');
        }
    }

    /**
     * Reads 0, or 5, 8 or 11 bits after a 2-bit selector, exactly as readCount does.
     */
    int readSmallCount(PacketBuffer2 buffer) {
        int type = PacketBuffer2.readBitsStatic(buffer, 2, -1768066501);
        int count;
        if (type == 0) {
            count = 0;
        } else if (1 == type) {
            count = PacketBuffer2.readBitsStatic(buffer, 5, -1337640420);
        } else if (2 == type) {
            count = PacketBuffer2.readBitsStatic(buffer, 8, -2120023766);
        } else {
            count = PacketBuffer2.readBitsStatic(buffer, 11, -1367896819);
        }

        return count;
    }

    /**
     * Same layout as readSmallCount: selector 3 followed by 11 bits of all ones gives the largest
     * count, 2047.
     */
    int readBigCount(PacketBuffer2 buffer) {
        int type = PacketBuffer2.readBitsStatic(buffer, 2, -527850422);
        int count;
        if (type == 0) {
            count = 0;
        } else if (1 == type) {
            count = PacketBuffer2.readBitsStatic(buffer, 5, -2096832835);
        } else if (2 == type) {
            count = PacketBuffer2.readBitsStatic(buffer, 8, -1060084057);
        } else {
            count = PacketBuffer2.readBitsStatic(buffer, 11, -738628104);
        }

        return count;
    }

    /**
     * Unguarded form of readMovement: the update bit, the 2-bit type, and the same direction
     * tables and relative forms.
     */
    void readPlayerMove(PacketBuffer2 buffer, int index) {
        // The update bit is read first so the mask queue keeps the bit-section order.
        boolean hasUpdate = PacketBuffer2.readBitsStatic(buffer, 1, -1080061626) == 1;
        if (hasUpdate) {
            this.pendingIndices[(this.pendingCount -= 333814017) * -2022401793 - 1] = index;
        }

        int type = PacketBuffer2.readBitsStatic(buffer, 2, -1068699615);
        PlayerList player = this.players[index];
        if (type == 0) {
            if (hasUpdate) {
                this.needsUpdate[index] = false;
            } else {
                // The local player can never be removed; a type 0 entry without update for it
                // rejects the update.
                if (client.localPlayerIndex * 1648241705 == index) {
                    throw new RuntimeException();
                }

                player.refreshPendingSlot(1910593126);
                if (PacketBuffer2.readBitsStatic(buffer, 1, -1894185004) != 0) {
                    this.readPlayerState(buffer, index, (byte) 32);
                }

                // Removal is only queued here; the despawn happens in the removal pass after the
                // bit section.
                this.removedIndices[(this.removedCount -= 776478945) * 237690079 - 1] = index;
            }
        } else if (type == 1) {
            // 8-way step: 1 and 6 change y only, 3 and 4 x only, the rest both.
            int direction = PacketBuffer2.readBitsStatic(buffer, 3, -919233490);
            Coord location = player.location;
            if (0 == direction) {
                location.x -= -1617185169;
                location.y -= -809977861;
            } else if (direction == 1) {
                location.y -= -809977861;
            } else if (2 == direction) {
                location.x -= 1617185169;
                location.y -= -809977861;
            } else if (3 == direction) {
                location.x -= -1617185169;
            } else if (direction == 4) {
                location.x -= 1617185169;
            } else if (direction == 5) {
                location.x -= -1617185169;
                location.y -= 809977861;
            } else if (6 == direction) {
                location.y -= 809977861;
            } else if (7 == direction) {
                location.x -= 1617185169;
                location.y -= 809977861;
            }

            this.needsUpdate[index] = true;
            this.appearances[index] = player.moveMode;
        } else if (2 == type) {
            // 16-way step: 7 and 8 change x only, 2 and 13 y only.
            int direction = PacketBuffer2.readBitsStatic(buffer, 4, -912866069);
            Coord location = player.location;
            if (direction == 0) {
                location.x -= 1060596958;
                location.y -= -1619955722;
            } else if (1 == direction) {
                location.x -= -1617185169;
                location.y -= -1619955722;
            } else if (2 == direction) {
                location.y -= -1619955722;
            } else if (3 == direction) {
                location.x -= 1617185169;
                location.y -= -1619955722;
            } else if (4 == direction) {
                location.x += 1060596958;
                location.y -= -1619955722;
            } else if (direction == 5) {
                location.x -= 1060596958;
                location.y -= -809977861;
            } else if (6 == direction) {
                location.x += 1060596958;
                location.y -= -809977861;
            } else if (direction == 7) {
                location.x -= 1060596958;
            } else if (8 == direction) {
                location.x += 1060596958;
            } else if (direction == 9) {
                location.x -= 1060596958;
                location.y -= 809977861;
            } else if (direction == 10) {
                location.x += 1060596958;
                location.y -= 809977861;
            } else if (11 == direction) {
                location.x -= 1060596958;
                location.y -= 1619955722;
            } else if (direction == 12) {
                location.x -= -1617185169;
                location.y -= 1619955722;
            } else if (13 == direction) {
                location.y -= 1619955722;
            } else if (direction == 14) {
                location.x -= 1617185169;
                location.y -= 1619955722;
            } else if (15 == direction) {
                location.x += 1060596958;
                location.y -= 1619955722;
            }

            this.needsUpdate[index] = true;
            this.appearances[index] = player.moveMode;
        } else if (PacketBuffer2.readBitsStatic(buffer, 1, -1347457942) == 0) {
            // 12-bit form: plane change in the top 2 bits and two signed 5-bit deltas in -16..15.
            int packed = PacketBuffer2.readBitsStatic(buffer, 12, -1491917257);
            int planeDelta = packed >> 10;
            int deltaX = packed >> 5 & 31;
            if (deltaX > 15) {
                deltaX -= 32;
            }

            int deltaY = packed & 31;
            if (deltaY > 15) {
                deltaY -= 32;
            }

            Coord location = player.location;
            location.plane = (byte) (planeDelta + 1202911147 * location.plane & 3) * -150451453;
            location.x += -1617185169 * deltaX;
            location.y += -809977861 * deltaY;
            this.needsUpdate[index] = true;
            this.appearances[index] = player.moveMode;
        } else {
            int packed = PacketBuffer2.readBitsStatic(buffer, 30, -145535064);
            int planeDelta = Coord.planeOf(packed, -1023793660);
            int deltaX = Coord.xOf(packed, 1944828232);
            int deltaY = Coord.yOf(packed, (short) 4011);
            Coord location = player.location;
            location.plane = -150451453 * (byte) (planeDelta + location.plane
                    * 1202911147 & 3);
            // 30-bit form: each sum is masked with 16383, so the coordinate wraps instead of
            // growing past 16383.
            location.x = (-57120625 * location.x + deltaX & 16383) * -1617185169;
            location.y = -809977861 * (deltaY + location.y * 993901363 & 16383);
            this.needsUpdate[index] = true;
            this.appearances[index] = player.moveMode;
        }
    }

    /**
     * Unguarded form of applyRemovedPlayers: for each queued removal, tiles in every view are
     * despawned and released, then clearAll resets the player.
     */
    void flushPending() {
        for (int i = 0; i < this.removedCount * 237690079; ++i) {
            int index = this.removedIndices[i];
            PlayerList player = this.players[index];
            Iterator views = client.worldViews.iterator();

            while (views.hasNext()) {
                WorldView view = (WorldView) views.next();
                SceneTile tile = (SceneTile) view.viewHost.get(index);
                if (tile != null) {
                    player.despawnPlayer(tile, 2058581559);
                    tile.release();
                }
            }

            // clearAll runs once per removed index, after every view has been checked.
            player.clearAll((byte) 96);
        }

    }

    /**
     * Same removal walk as flushPending: despawn and release in each view, then clearAll.
     */
    void flushPendingB() {
        for (int i = 0; i < this.removedCount * 237690079; ++i) {
            int index = this.removedIndices[i];
            PlayerList player = this.players[index];
            Iterator views = client.worldViews.iterator();

            while (views.hasNext()) {
                WorldView view = (WorldView) views.next();
                SceneTile tile = (SceneTile) view.viewHost.get(index);
                if (tile != null) {
                    player.despawnPlayer(tile, 1800850728);
                    tile.release();
                }
            }

            player.clearAll((byte) 21);
        }

    }

    /**
     * Same removal walk again; it acts only on the first removedCount entries of removedIndices.
     */
    void flushPendingC() {
        for (int i = 0; i < this.removedCount * 237690079; ++i) {
            int index = this.removedIndices[i];
            PlayerList player = this.players[index];
            Iterator views = client.worldViews.iterator();

            while (views.hasNext()) {
                WorldView view = (WorldView) views.next();
                SceneTile tile = (SceneTile) view.viewHost.get(index);
                if (tile != null) {
                    player.despawnPlayer(tile, -890385489);
                    tile.release();
                }
            }

            player.clearAll((byte) 78);
        }

    }

    /**
     * Resets playerWorldViewId to the same fixed value as resetOthers, then runs updateRegion for
     * each view; here any exception propagates unwrapped.
     */
    void resetOthersAlt() {
        client.playerWorldViewId = 307466397;
        Iterator views = client.worldViews.iterator();

        while (views.hasNext()) {
            WorldView view = (WorldView) views.next();
            updateRegion(this, view, (byte) 76);
        }

    }

    /**
     * Static form of refreshNearby: strict bounds decide visibility, the local player's view id is
     * recorded for ids other than -1, tiles are created for visible players lacking one, and tiles
     * other than HighlightedMarker.marked are despawned and released once out of bounds.
     */
    public static void updateNearby(PlayerSync sync, WorldView view) {
        if (sync == null) {
            sync.flushPendingC();
        }

        for (int i = 0; i < -1912688021 * sync.activeCount; ++i) {
            int index = sync.activeIndices[i];
            PlayerList player = sync.players[index];
            Coord location = player.location;
            SceneTile tile = (SceneTile) view.viewHost.get(index);
            // All four comparisons are strict, so a location exactly on baseX or baseX + width is
            // outside.
            boolean visible = -57120625 * location.x > -1556856429 * view.baseX && location.y * 993901363 > -1702622311 * view.baseY && (location.x * -57120625 < view.width * 690289157 + view.baseX * -1556856429 && location.y * 993901363 < view.height * 2136348891 + -1702622311 * view.baseY);
            if (index == client.localPlayerIndex * 1648241705 && (visible && -1 != 1556374901 * view.id)) {
                client.playerWorldViewId = -2087913665 * view.id;
            }

            if (visible && tile == null) {
                SceneTile created = player.createPlayer(index, view, -1238320687);
                PlayerList.addPlayer(player, created, (byte) -96);
                view.viewHost.put(created, index);
            } else if (!visible && null != tile && tile != HighlightedMarker.marked) {
                player.despawnPlayer(tile, -279508953);
                tile.release();
            }
        }

    }

    /**
     * Instance form of the same visibility walk, over active indices only.
     */
    void updateNearbyAlt(WorldView view) {
        for (int i = 0; i < -1912688021 * this.activeCount; ++i) {
            int index = this.activeIndices[i];
            PlayerList player = this.players[index];
            Coord location = player.location;
            SceneTile tile = (SceneTile) view.viewHost.get(index);
            boolean visible = -57120625 * location.x > -1556856429 * view.baseX && location.y * 993901363 > -1702622311 * view.baseY && (location.x * -57120625 < view.width * 690289157 + view.baseX * -1556856429 && location.y * 993901363 < view.height * 2136348891 + -1702622311 * view.baseY);
            if (index == client.localPlayerIndex * 1648241705 && (visible && -1 != 1556374901 * view.id)) {
                client.playerWorldViewId = -2087913665 * view.id;
            }

            // Creation registers the new tile under the player's index in this view.
            if (visible && tile == null) {
                SceneTile created = player.createPlayer(index, view, -1238320687);
                PlayerList.addPlayer(player, created, (byte) -2);
                view.viewHost.put(created, index);
            } else if (!visible && (null != tile && tile != HighlightedMarker.marked)) {
                player.despawnPlayer(tile, -622993076);
                tile.release();
            }
        }

    }

    /**
     * Allocates every per-index array at 2048 entries and a PlayerList for each index; no method
     * here null-checks players[index]. All four counters start at 0, so the lists stay empty until
     * an initialisation method runs.
     */
    PlayerSync() {
        this.removedIndices = new int[2048];
        this.inactiveIndices = new int[2048];
        this.chatMessages = new String[3];
        this.infoBuffer = new Buffer(new byte[5000]);
        this.appearances = new AppearanceType[2048];
        this.needsUpdate = new boolean[2048];
        this.pendingIndices = new int[2048];
        this.activeIndices = new int[2048];
        this.activeCount = 0;
        this.inactiveCount = 0;
        this.removedCount = 0;
        this.pendingCount = 0;
        this.players = new PlayerList[2048];
        for (int index = 0; index < 2048; ++index) {
            this.players[index] = new PlayerList(index);
        }

    }

    /**
     * Instance flush without guards: updateAll for each active index with needsUpdate set, then
     * the flag is cleared.
     */
    void flushAppearanceFlags() {
        for (int i = 0; i < -1912688021 * this.activeCount; ++i) {
            int index = this.activeIndices[i];
            if (this.needsUpdate[index]) {
                this.players[index].updateAll(this.appearances[index], -1144630942);
                this.needsUpdate[index] = false;
            }
        }

    }

    /**
     * Static update entry point that also drives the dirty flag: setSyncFlag sets
     * ActorEntity.dirty before reading, and notifyPlayerUpdates clears it and notifies tiles only
     * after the length check passes, so a failed read leaves dirty set. readSyncAll is the
     * instance form.
     */
    public static void readSyncFull(PlayerSync sync, PacketBuffer2 buffer, int length, int check) {
        if (sync == null) {
            sync.readSyncAll(buffer, length, length);
        } else {
            // Called before the try block, so dirty is set even when reading fails.
            sync.setSyncFlag(buffer, length);

            try {
                int start = 1342780201 * buffer.position;
                sync.pendingCount = 0;
                readActiveSection(sync, buffer, 269219011);
                sync.applyRemovedPlayers(1544959194);
                sync.resetOthers((byte) 73);
                readExtendedBlocksB(sync, buffer, (byte) 0);
                applyAppearances(sync, -1586279095);
                // A mismatch throws before notifyPlayerUpdates can run; a check other than
                // -1234007229 throws IllegalStateException instead of the length message.
                if (buffer.position * 1342780201 - start != length) {
                    if (check != -1234007229) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException(
                            1342780201 * buffer.position - start + " " + length);
                }

                // Runs only after a complete, length-checked update.
                sync.notifyPlayerUpdates(buffer, length);
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "ds.ax(" + ')');
            }

        }
    }

    /**
     * Posts a PlayerDespawned event through the host callbacks. A null tile posts nothing.
     */
    public void onPlayerDespawn(SceneTile tile) {
        if (tile != null) {
            client.instance.getCallbacks().post(new PlayerDespawned(tile));
        }

    }

    /**
     * Guarded form of refreshNearby, called by resetOthers and resetOthersAlt for every view; a
     * check of -1 stops it at a guard. Visibility uses the same strict bounds, and tiles are
     * created, kept or despawned per active player.
     */
    public static void updateRegion(PlayerSync sync, WorldView view, byte check) {
        if (sync == null) {
            sync.updateNearbyB(view, check);
        } else {
            try {
                for (int i = 0; i < -1912688021 * sync.activeCount; ++i) {
                    if (check == -1) {
                        throw new IllegalStateException();
                    }

                    int index = sync.activeIndices[i];
                    PlayerList player = sync.players[index];
                    Coord location = player.location;
                    SceneTile tile = (SceneTile) view.viewHost.get(index);
                    // visible becomes true only when all four strict bound tests pass.
                    boolean visible = false;
                    if (-57120625 * location.x > -1556856429 * view.baseX) {
                        if (check == -1) {
                            throw new IllegalStateException();
                        }

                        if (location.y * 993901363 > -1702622311 * view.baseY) {
                            if (check == -1) {
                                throw new IllegalStateException();
                            }

                            if (location.x * -57120625 < view.width * 690289157 + view.baseX * -1556856429) {
                                if (check == -1) {
                                    throw new IllegalStateException();
                                }

                                if (location.y * 993901363 < view.height * 2136348891 + -1702622311 * view.baseY) {
                                    if (check == -1) {
                                        throw new IllegalStateException();
                                    }

                                    visible = true;
                                }
                            }
                        }
                    }

                    // For the local player, a visible position in a view whose id is not -1
                    // sets client.playerWorldViewId. When several views qualify, the last one iterated
                    // wins.
                    if (index == client.localPlayerIndex * 1648241705) {
                        if (check == -1) {
                            throw new IllegalStateException();
                        }

                        if (visible) {
                            if (check == -1) {
                                throw new IllegalStateException();
                            }

                            if (-1 != 1556374901 * view.id) {
                                client.playerWorldViewId = -2087913665 * view.id;
                            }
                        }
                    }

                    // A tile is created only for a visible player without one in this view, and it
                    // is registered under the player's index.
                    if (visible && tile == null) {
                        if (check == -1) {
                            return;
                        }

                        SceneTile created = player.createPlayer(index, view, -1238320687);
                        PlayerList.addPlayer(player, created, (byte) -66);
                        view.viewHost.put(created, index);
                    } else if (!visible) {
                        if (check == -1) {
                            throw new IllegalStateException();
                        }

                        if (null != tile) {
                            if (check == -1) {
                                throw new IllegalStateException();
                            }

                            // The tile in HighlightedMarker.marked is kept even when it is out of
                            // bounds.
                            if (tile != HighlightedMarker.marked) {
                                player.despawnPlayer(tile, -823060919);
                                tile.release();
                            }
                        }
                    }
                }

            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "ds.as(" + ')');
            }
        }
    }

    /**
     * Zeroes activeCount and clears all 2048 players through clearStatic; inactiveCount,
     * removedCount and pendingCount are left as they are, while the initialisation methods reset
     * inactiveCount themselves.
     */
    void clearPlayers() {
        this.activeCount = 0;

        for (int index = 0; index < 2048; ++index) {
            PlayerList.clearStatic(this.players[index], 1811746819);
        }

    }

    /**
     * Same initial layout as initLocalPlayer without guards: 30-bit local position with a
     * top-level tile, then 18 bits for each other index, then alignment.
     */
    final void readLocalSpawnAlt(PacketBuffer2 buffer) {
        resetAllPlayersB(this, (byte) -33);
        buffer.markBitPosition(-908212780);
        int localIndex = 1648241705 * client.localPlayerIndex;
        PlayerList localPlayer = this.players[localIndex];
        int packed = PacketBuffer2.readBitsStatic(buffer, 30, -1082901750);
        localPlayer.resetFields(-1, -32253234);
        localPlayer.location.setPacked(packed, -800017636);
        localPlayer.flags = 0;
        SceneTile tile = localPlayer.createPlayer(localIndex, client.worldViews.topLevelView, -1238320687);
        PlayerList.addPlayer(localPlayer, tile, (byte) -86);
        client.worldViews.topLevelView.viewHost.put(tile, localIndex);
        // The marked tile is the one the visibility methods never despawn.
        HighlightedMarker.marked = tile;
        this.activeCount = 0;
        this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
        this.inactiveCount = 0;

        for (int other = 1; other < 2048; ++other) {
            if (other != localIndex) {
                // Plane in bits 16..17, regionX in bits 8..15, regionY in bits 0..7.
                packed = PacketBuffer2.readBitsStatic(buffer, 18, -592786258);
                int plane = packed >> 16;
                int regionX = packed >> 8 & 255;
                int regionY = packed & 255;
                int coord = Coord.pack(plane, regionX, regionY, -1965906794);
                this.players[other].resetFields(coord, -264839969);
                this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = other;
            }
        }

        buffer.alignToByte((byte) 1);
    }

    /**
     * Rescales the low 7 bits of a value. -2 returns 12345678, -1 returns scale clamped to 2..126,
     * and any other value keeps bits 7..15 (mask 65408) and replaces its low 7 bits with (low 7
     * bits * scale / 128) clamped to 2..126. Example: value 4660 and scale 100 give 52 * 100 / 128
     * = 40, so the result is 4608 + 40 = 4648. A check other than -249396638 throws in any
     * clamping branch.
     */
    static final int clampSpeed(int value, int scale, int check) {
        try {
            if (value == -2) {
                if (check != -249396638) {
                    throw new IllegalStateException();
                }

                value = 12345678;
            } else if (-1 == value) {
                if (scale < 2) {
                    if (check != -249396638) {
                        throw new IllegalStateException();
                    }

                    scale = 2;
                } else if (scale > 126) {
                    if (check != -249396638) {
                        throw new IllegalStateException();
                    }

                    scale = 126;
                }

                value = scale;
            } else {
                // Integer division truncates: 52 * 100 / 128 is 40, not 41.
                scale = (value & 127) * scale / 128;
                if (scale < 2) {
                    if (check != -249396638) {
                        throw new IllegalStateException();
                    }

                    scale = 2;
                } else if (scale > 126) {
                    if (check != -249396638) {
                        throw new IllegalStateException();
                    }

                    scale = 126;
                }

                // The mask drops the old low 7 bits and anything above bit 15 before the clamped
                // value is added.
                value = (value & 65408) + scale;
            }

            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ae(" + ')');
        }
    }

    /**
     * Static form of readPlayerState without guards; type 0 commits an exact position and returns
     * true, types 1 to 3 repack pendingSlot and return false.
     */
    public static boolean readPlayerBits(PlayerSync sync, PacketBuffer2 buffer, int index) {
        PlayerList player = sync.players[index];
        int type = PacketBuffer2.readBitsStatic(buffer, 2, -596473520);
        if (type == 0) {
            if (PacketBuffer2.readBitsStatic(buffer, 1, -258898084) != 0) {
                sync.readPlayerState(buffer, index, (byte) 32);
            }

            int x = PacketBuffer2.readBitsStatic(buffer, 13, -647850134);
            int y = PacketBuffer2.readBitsStatic(buffer, 13, 170414116);
            boolean hasUpdate = PacketBuffer2.readBitsStatic(buffer, 1, -2076572948) == 1;
            if (hasUpdate) {
                sync.pendingIndices[(sync.pendingCount -= 333814017) * -2022401793 - 1] = index;
            }

            // A true isPendingEmpty result rejects the update instead of committing.
            if (player.isPendingEmpty(1457134802)) {
                throw new RuntimeException();
            } else {
                player.commitPending(x, y, 2093295724);
                sync.needsUpdate[index] = false;
                return true;
            }
        } else if (1 == type) {
            int planeDelta = PacketBuffer2.readBitsStatic(buffer, 2, -927494553);
            int slot = -91591659 * player.pendingSlot;
            int currentPlane = Coord.planeOf(slot, -1479725248);
            planeDelta = currentPlane + planeDelta & 3;
            player.setLevel(planeDelta, -1873952632);
            player.pendingSlot = -1497365699 * ((slot & 268435455)
                    + (planeDelta << 28));
            return false;
        } else if (type == 2) {
            int packed = PacketBuffer2.readBitsStatic(buffer, 5, -1865496005);
            int plane = packed >> 3;
            int direction = packed & 7;
            int slot = -91591659 * player.pendingSlot;
            plane = Coord.planeOf(slot, -1907437958) + plane & 3;
            // Region parts come from bits 14..21 and 0..7 of slot.
            int regionX = slot >> 14 & 255;
            int regionY = slot & 255;
            if (0 == direction) {
                --regionX;
                --regionY;
            }

            if (1 == direction) {
                --regionY;
            }

            if (direction == 2) {
                ++regionX;
                --regionY;
            }

            if (direction == 3) {
                --regionX;
            }

            if (direction == 4) {
                ++regionX;
            }

            if (5 == direction) {
                --regionX;
                ++regionY;
            }

            if (6 == direction) {
                ++regionY;
            }

            if (7 == direction) {
                ++regionX;
                ++regionY;
            }

            player.setLevel(plane, -1105342634);
            player.pendingSlot = Coord.pack(plane, regionX, regionY, -783707534) * -1497365699;
            return false;
        } else {
            int packed = PacketBuffer2.readBitsStatic(buffer, 18, -965345621);
            int planeDelta = packed >> 16;
            int deltaX = packed >> 8 & 255;
            int deltaY = packed & 255;
            int slot = player.pendingSlot * -91591659;
            player.setLevel(Coord.planeOf(slot, -544534095) + planeDelta & 3, -10469130);
            // Adding the delta and masking with 255 wraps the region value.
            int regionX = Coord.xOf(slot, 1944828232) + deltaX & 255;
            int regionY = Coord.yOf(slot, (short) 4011) + deltaY & 255;
            player.pendingSlot = Coord.pack(player.getLevelChecked((byte) -83), regionX, regionY, -1691811730) * -1497365699;
            return false;
        }
    }

    /**
     * Returns the first view that holds a tile for index and has an id other than -1. A view
     * with a tile but id -1 is passed over. When no view qualifies, scene.getCurrentEntity
     * is returned.
     */
    public static WorldView findPlayer(int index, EntityScene scene, int check) {
        try {
            Iterator views = scene.iterator();

            while (views.hasNext()) {
                if (check <= -870948878) {
                    throw new IllegalStateException();
                }

                WorldView view = (WorldView) views.next();
                if ((SceneTile) view.viewHost.get(index) != null) {
                    if (check <= -870948878) {
                        throw new IllegalStateException();
                    }

                    if (view.id * 1556374901 != -1) {
                        if (check <= -870948878) {
                            throw new IllegalStateException();
                        }

                        return view;
                    }
                }
            }

            return scene.getCurrentEntity(969361520);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ac(" + ')');
        }
    }

    /**
     * Instance form of readSyncFull: dirty is set first, the full update sequence is read and
     * length-checked, and only then are tiles notified and dirty cleared.
     */
    final void readSyncAll(PacketBuffer2 buffer, int length, int check) {
        this.setSyncFlag(buffer, length);

        try {
            int start = 1342780201 * buffer.position;
            this.pendingCount = 0;
            readActiveSection(this, buffer, 269219011);
            this.applyRemovedPlayers(1544959194);
            this.resetOthers((byte) 73);
            readExtendedBlocksB(this, buffer, (byte) 0);
            applyAppearances(this, -1586279095);
            // On a mismatch notifyPlayerUpdates is skipped and dirty stays set.
            if (buffer.position * 1342780201 - start != length) {
                if (check != -1234007229) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException(
                        1342780201 * buffer.position - start + " " + length);
            }

            this.notifyPlayerUpdates(buffer, length);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ax(" + ')');
        }
    }

    /**
     * Instance form of readVarCount with the same selector layout and the same guard on the 8-bit
     * branch.
     */
    int readCountSized(PacketBuffer2 buffer, int check) {
        try {
            int type = PacketBuffer2.readBitsStatic(buffer, 2, -1470439626);
            int count;
            if (type == 0) {
                count = 0;
            } else if (1 == type) {
                count = PacketBuffer2.readBitsStatic(buffer, 5, -1782624836);
            } else if (type == 2) {
                if (check == 205701047) {
                    throw new IllegalStateException();
                }

                count = PacketBuffer2.readBitsStatic(buffer, 8, -1345446077);
            } else {
                count = PacketBuffer2.readBitsStatic(buffer, 11, -1193937770);
            }

            return count;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.af(" + ')');
        }
    }

    /**
     * Instance form of readActiveSection with the same guards on check, four passes, skip runs and
     * list rebuild.
     */
    void readPlayerLists(PacketBuffer2 buffer, int check) {
        try {
            int skip = 0;
            this.removedCount = 0;
            buffer.markBitPosition(-1373140698);

            // Pass 1: active players with bit 1 clear.
            for (int i = 0; i < this.activeCount * -1912688021; ++i) {
                if (check != 269219011) {
                    throw new IllegalStateException();
                }

                int index = this.activeIndices[i];
                if ((this.players[index].flags & 1) == 0) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    if (skip > 0) {
                        if (check != 269219011) {
                            throw new IllegalStateException();
                        }

                        --skip;
                        this.players[index].flags |= 2;
                    } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -822420193)) {
                        skip = readVarCount(this, buffer, -1492897136);
                        this.players[index].flags |= 2;
                    } else {
                        this.readMovement(buffer, index, (byte) -103);
                    }
                }
            }

            buffer.alignToByte((byte) 1);
            if (skip != 0) {
                throw new RuntimeException();
            }

            buffer.markBitPosition(492418710);

            // Pass 2: active players with bit 1 set.
            for (int i = 0; i < this.activeCount * -1912688021; ++i) {
                if (check != 269219011) {
                    throw new IllegalStateException();
                }

                int index = this.activeIndices[i];
                if ((this.players[index].flags & 1) != 0) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    if (skip > 0) {
                        if (check != 269219011) {
                            throw new IllegalStateException();
                        }

                        --skip;
                        this.players[index].flags |= 2;
                    } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, -1622768985)) {
                        if (check != 269219011) {
                            throw new IllegalStateException();
                        }

                        skip = readVarCount(this, buffer, -1163859354);
                        this.players[index].flags |= 2;
                    } else {
                        this.readMovement(buffer, index, (byte) -19);
                    }
                }
            }

            buffer.alignToByte((byte) 1);
            if (skip != 0) {
                if (check != 269219011) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            buffer.markBitPosition(1360592668);

            // Pass 3: inactive players with bit 1 set.
            for (int i = 0; i < 1606279669 * this.inactiveCount; ++i) {
                if (check != 269219011) {
                    return;
                }

                int index = this.inactiveIndices[i];
                if (0 != (this.players[index].flags & 1)) {
                    if (check != 269219011) {
                        throw new IllegalStateException();
                    }

                    if (skip > 0) {
                        --skip;
                        this.players[index].flags |= 2;
                    } else if (PacketBuffer2.readBitsStatic(buffer, 1, -729445971) == 0) {
                        skip = readVarCount(this, buffer, 47850921);
                        this.players[index].flags |= 2;
                    } else if (this.readPlayerState(buffer, index, (byte) 32)) {
                        this.players[index].flags |= 2;
                    }
                }
            }

            buffer.alignToByte((byte) 1);
            if (0 != skip) {
                throw new RuntimeException();
            }

            buffer.markBitPosition(-1462949740);

            // Pass 4: inactive players with bit 1 clear.
            for (int i = 0; i < this.inactiveCount * 1606279669; ++i) {
                if (check != 269219011) {
                    throw new IllegalStateException();
                }

                int index = this.inactiveIndices[i];
                if ((this.players[index].flags & 1) == 0) {
                    if (skip > 0) {
                        if (check != 269219011) {
                            throw new IllegalStateException();
                        }

                        --skip;
                        this.players[index].flags |= 2;
                    } else if (0 == PacketBuffer2.readBitsStatic(buffer, 1, 43741849)) {
                        if (check != 269219011) {
                            return;
                        }

                        skip = readVarCount(this, buffer, -694187436);
                        this.players[index].flags |= 2;
                    } else if (this.readPlayerState(buffer, index, (byte) 32)) {
                        this.players[index].flags |= 2;
                    }
                }
            }

            buffer.alignToByte((byte) 1);
            if (skip != 0) {
                if (check != 269219011) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            this.activeCount = 0;
            this.inactiveCount = 0;

            for (int index = 1; index < 2048; ++index) {
                if (check != 269219011) {
                    throw new IllegalStateException();
                }

                // The shift moves bit 2 into bit 1 before isPendingEmpty places the index.
                this.players[index].flags >>= 1;
                if (this.players[index].isPendingEmpty(307755190)) {
                    this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = index;
                } else {
                    this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = index;
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ah(" + ')');
        }
    }

    /**
     * A null tile returns early; otherwise the player at the tile's index despawns it without
     * releasing it.
     */
    void removeMember(SceneTile tile, int check) {
        try {
            if (null == tile) {
                if (check >= -1797511631) {
                    return;
                }
                return;
            }

            PlayerList player = this.players[tile.index * 320285063];
            player.despawnPlayer(tile, -200031550);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ai(" + ')');
        }
    }

    /**
     * Turns a cropped bitmap into a full-size one in place. When width or height differs from the
     * full size, a zeroed fullWidth * fullHeight array receives each stored row at its offset, and
     * then the size and offsets are set to the full, uncropped values. Example: full size 4x3 and
     * a cropped 2x1 at offset (1, 2): the two stored pixels land at indices 9 and 10, and every
     * other pixel stays 0.
     */
    public static void expandBitmap(Bitmap cache) {
        if (cache == null) {
            cache.reset();
        } else if (cache.width != cache.fullWidth || cache.height != cache.fullHeight) {
            byte[] expanded = new byte[cache.fullWidth * cache.fullHeight];
            int source = 0;

            for (int row = 0; row < cache.height; ++row) {
                for (int column = 0; column < cache.width; ++column) {
                    // Target index is column + offsetX + (row + offsetY) * fullWidth; source
                    // pixels are consumed row by row in storage order.
                    expanded[column + cache.offsetX + (row + cache.offsetY) * cache.fullWidth] = cache.pixels[source++];
                }
            }

            // The fields change only after the copy, since the loop still needs the cropped sizes
            // and offsets.
            cache.pixels = expanded;
            cache.width = cache.fullWidth;
            cache.height = cache.fullHeight;
            cache.offsetX = 0;
            cache.offsetY = 0;

        }
    }

    /**
     * Instance form of updateRegion with the same guards: strict-bounds visibility, local view id
     * recording for ids other than -1, and creation or despawn of tiles per active player.
     */
    void updateNearbyB(WorldView view, byte check) {
        try {
            for (int i = 0; i < -1912688021 * this.activeCount; ++i) {
                if (check == -1) {
                    throw new IllegalStateException();
                }

                int index = this.activeIndices[i];
                PlayerList player = this.players[index];
                Coord location = player.location;
                SceneTile tile = (SceneTile) view.viewHost.get(index);
                boolean visible = false;
                if (-57120625 * location.x > -1556856429 * view.baseX) {
                    if (check == -1) {
                        throw new IllegalStateException();
                    }

                    if (location.y * 993901363 > -1702622311 * view.baseY) {
                        if (check == -1) {
                            throw new IllegalStateException();
                        }

                        if (location.x * -57120625 < view.width * 690289157 + view.baseX * -1556856429) {
                            if (check == -1) {
                                throw new IllegalStateException();
                            }

                            if (location.y * 993901363 < view.height * 2136348891 + -1702622311 * view.baseY) {
                                if (check == -1) {
                                    throw new IllegalStateException();
                                }

                                visible = true;
                            }
                        }
                    }
                }

                if (index == client.localPlayerIndex * 1648241705) {
                    if (check == -1) {
                        throw new IllegalStateException();
                    }

                    if (visible) {
                        if (check == -1) {
                            throw new IllegalStateException();
                        }

                        if (-1 != 1556374901 * view.id) {
                            client.playerWorldViewId = -2087913665 * view.id;
                        }
                    }
                }

                // A tile is created and registered only when the player is visible and has none in
                // this view.
                if (visible && tile == null) {
                    if (check == -1) {
                        return;
                    }

                    SceneTile created = player.createPlayer(index, view, -1238320687);
                    PlayerList.addPlayer(player, created, (byte) -66);
                    view.viewHost.put(created, index);
                } else if (!visible) {
                    if (check == -1) {
                        throw new IllegalStateException();
                    }

                    if (null != tile) {
                        if (check == -1) {
                            throw new IllegalStateException();
                        }

                        // The marked local tile is never despawned here.
                        if (tile != HighlightedMarker.marked) {
                            player.despawnPlayer(tile, -823060919);
                            tile.release();
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.as(" + ')');
        }
    }

    /**
     * Reads the byte section that follows the bit passes: one variable-length mask per pending
     * index, in queue order, each followed by its blocks read through readPlayerFlags. A check
     * other than 0 throws.
     */
    void readExtendedBlocks(PacketBuffer2 buffer, byte check) {
        try {
            for (int i = 0; i < -2022401793 * this.pendingCount; ++i) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                int index = this.pendingIndices[i];
                // Example: bytes 0x22, 0x08, 0x01 give 34 + 2048 + 65536 = 67618, which selects
                // blocks 2 and 65536 and carries the 32 and 2048 markers.
                int mask = buffer.readUnsignedByte(959582642);
                if ((mask & 32) != 0) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    mask += buffer.readUnsignedByte(1394293744) << 8;
                }

                // Bit 2048 can only come from the second byte, so a third byte is read only after
                // a second one.
                if ((mask & 2048) != 0) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    mask += buffer.readUnsignedByte(1862370919) << 16;
                }

                this.readPlayerFlags(buffer, index, mask, -2069788944);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.aw(" + ')');
        }
    }

    /**
     * Static form of readPlayerState without guards, with the same four entry types and the same
     * return values.
     */
    public static boolean readPlayerBitsB(PlayerSync sync, PacketBuffer2 buffer, int index) {
        if (sync == null) {
            sync.readPlayerList(buffer);
        }

        PlayerList player = sync.players[index];
        int type = PacketBuffer2.readBitsStatic(buffer, 2, -926277001);
        if (type == 0) {
            if (PacketBuffer2.readBitsStatic(buffer, 1, -1214643683) != 0) {
                sync.readPlayerState(buffer, index, (byte) 32);
            }

            int x = PacketBuffer2.readBitsStatic(buffer, 13, -1832183645);
            int y = PacketBuffer2.readBitsStatic(buffer, 13, -745208544);
            boolean hasUpdate = PacketBuffer2.readBitsStatic(buffer, 1, -1557777649) == 1;
            if (hasUpdate) {
                sync.pendingIndices[(sync.pendingCount -= 333814017) * -2022401793 - 1] = index;
            }

            // Commit happens only when isPendingEmpty is false.
            if (player.isPendingEmpty(-816766151)) {
                throw new RuntimeException();
            } else {
                player.commitPending(x, y, 1983639284);
                sync.needsUpdate[index] = false;
                return true;
            }
        } else if (1 == type) {
            int planeDelta = PacketBuffer2.readBitsStatic(buffer, 2, -462881608);
            int slot = -91591659 * player.pendingSlot;
            int currentPlane = Coord.planeOf(slot, -421434349);
            planeDelta = currentPlane + planeDelta & 3;
            player.setLevel(planeDelta, -693602405);
            player.pendingSlot = -1497365699 * ((slot & 268435455)
                    + (planeDelta << 28));
            return false;
        } else if (type == 2) {
            int packed = PacketBuffer2.readBitsStatic(buffer, 5, -1035354326);
            int plane = packed >> 3;
            int direction = packed & 7;
            int slot = -91591659 * player.pendingSlot;
            plane = Coord.planeOf(slot, -1843994415) + plane & 3;
            // regionX and regionY come from bits 14..21 and 0..7 of slot.
            int regionX = slot >> 14 & 255;
            int regionY = slot & 255;
            if (0 == direction) {
                --regionX;
                --regionY;
            }

            if (1 == direction) {
                --regionY;
            }

            if (direction == 2) {
                ++regionX;
                --regionY;
            }

            if (direction == 3) {
                --regionX;
            }

            if (direction == 4) {
                ++regionX;
            }

            if (5 == direction) {
                --regionX;
                ++regionY;
            }

            if (6 == direction) {
                ++regionY;
            }

            if (7 == direction) {
                ++regionX;
                ++regionY;
            }

            player.setLevel(plane, -747628664);
            player.pendingSlot = Coord.pack(plane, regionX, regionY, -375524307) * -1497365699;
            return false;
        } else {
            int packed = PacketBuffer2.readBitsStatic(buffer, 18, 223445588);
            int planeDelta = packed >> 16;
            int deltaX = packed >> 8 & 255;
            int deltaY = packed & 255;
            int slot = player.pendingSlot * -91591659;
            player.setLevel(Coord.planeOf(slot, -732911398) + planeDelta & 3, -260504127);
            // Region deltas wrap with & 255, as in readPlayerState.
            int regionX = Coord.xOf(slot, 1944828232) + deltaX & 255;
            int regionY = Coord.yOf(slot, (short) 4011) + deltaY & 255;
            player.pendingSlot = Coord.pack(player.getLevelChecked((byte) 28), regionX, regionY, -198769264) * -1497365699;
            return false;
        }
    }

    /**
     * Flushes appearance changes for active players: each one with needsUpdate set gets updateAll
     * with its stored AppearanceType, and the flag is cleared, so each call applies a change once.
     * A check other than -1586279095 returns early.
     */
    public static void applyAppearances(PlayerSync sync, int check) {
        if (sync == null) {
            sync.applyPendingRemovals(check);
            return;
        }

        try {
            for (int i = 0; i < -1912688021 * sync.activeCount; ++i) {
                if (check != -1586279095) {
                    return;
                }

                int index = sync.activeIndices[i];
                if (sync.needsUpdate[index]) {
                    if (check != -1586279095) {
                        throw new IllegalStateException();
                    }

                    sync.players[index].updateAll(sync.appearances[index], 209218011);
                    sync.needsUpdate[index] = false;
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ab(" + ')');
        }
    }

    /**
     * Static form of readExtendedBlocks used by every update entry point; the mask layout, queue
     * order and guard are the same.
     */
    public static void readExtendedBlocksB(PlayerSync sync, PacketBuffer2 buffer, byte check) {
        if (sync == null) {
            sync.readExtendedBlocks(buffer, check);
        } else {
            try {
                for (int i = 0; i < -2022401793 * sync.pendingCount; ++i) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    int index = sync.pendingIndices[i];
                    // One mask per queued index; bit 32 adds a second byte and bit 2048 a third.
                    int mask = buffer.readUnsignedByte(959582642);
                    if ((mask & 32) != 0) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        mask += buffer.readUnsignedByte(1394293744) << 8;
                    }

                    if ((mask & 2048) != 0) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        mask += buffer.readUnsignedByte(1862370919) << 16;
                    }

                    sync.readPlayerFlags(buffer, index, mask, -2069788944);
                }

            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "ds.aw(" + ')');
            }
        }
    }

    /**
     * Static form of the initial layout read: clear every slot, place the local player from 30
     * bits with a top-level tile, seed every other index from 18 bits, then align.
     */
    public static void initLocalPlayerStatic(PlayerSync sync, PacketBuffer2 buffer) {
        if (sync == null) {
            sync.readSmallCount(buffer);
        }

        resetAllPlayersB(sync, (byte) -13);
        buffer.markBitPosition(-2071908714);
        int localIndex = 1648241705 * client.localPlayerIndex;
        PlayerList localPlayer = sync.players[localIndex];
        int packed = PacketBuffer2.readBitsStatic(buffer, 30, -666650982);
        localPlayer.resetFields(-1, -416249968);
        localPlayer.location.setPacked(packed, 1846796515);
        localPlayer.flags = 0;
        SceneTile tile = localPlayer.createPlayer(localIndex, client.worldViews.topLevelView, -1238320687);
        PlayerList.addPlayer(localPlayer, tile, (byte) -48);
        client.worldViews.topLevelView.viewHost.put(tile, localIndex);
        HighlightedMarker.marked = tile;
        sync.activeCount = 0;
        // The active list starts with the local player alone.
        sync.activeIndices[(sync.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
        sync.inactiveCount = 0;

        for (int other = 1; other < 2048; ++other) {
            if (other != localIndex) {
                packed = PacketBuffer2.readBitsStatic(buffer, 18, -1357159354);
                int plane = packed >> 16;
                int regionX = packed >> 8 & 255;
                int regionY = packed & 255;
                int coord = Coord.pack(plane, regionX, regionY, -1604791828);
                sync.players[other].resetFields(coord, 1068461968);
                sync.inactiveIndices[(sync.inactiveCount -= 442695075) * 1606279669 - 1] = other;
            }
        }

        buffer.alignToByte((byte) 1);
    }

    /**
     * Sets ActorEntity.dirty before an update is read; notifyPlayerUpdates is the only method here
     * that clears it.
     */
    public void setSyncFlag(PacketBuffer2 buffer, int length) {
        ActorEntity.dirty = true;
    }

    /**
     * Unguarded static form of readExtendedBlocks: same mask bytes and queue order, passing its
     * own check value to readPlayerFlags.
     */
    public static void readExtendedBlocksC(PlayerSync sync, PacketBuffer2 buffer) {
        if (sync == null) {
            sync.clearPlayers();
        }

        for (int i = 0; i < -2022401793 * sync.pendingCount; ++i) {
            int index = sync.pendingIndices[i];
            int mask = buffer.readUnsignedByte(821127522);
            if ((mask & 32) != 0) {
                mask += buffer.readUnsignedByte(1174510006) << 8;
            }

            if ((mask & 2048) != 0) {
                mask += buffer.readUnsignedByte(1970040925) << 16;
            }

            sync.readPlayerFlags(buffer, index, mask, -1949561323);
        }

    }

    /**
     * Zeroes activeCount and clears each of the 2048 players with clearStatic; a check of 1 throws
     * on the first iteration. The other counters are not touched here.
     */
    void resetAllPlayers(byte check) {
        try {
            this.activeCount = 0;

            for (int index = 0; index < 2048; ++index) {
                if (check == 1) {
                    throw new IllegalStateException();
                }

                PlayerList.clearStatic(this.players[index], 473888510);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ag(" + ')');
        }
    }

    /**
     * Static form of resetAllPlayers, called first by every initialisation method so that no
     * player keeps state from before.
     */
    public static void resetAllPlayersB(PlayerSync sync, byte check) {
        if (sync == null) {
            sync.resetAllPlayers(check);
        } else {
            try {
                sync.activeCount = 0;

                for (int index = 0; index < 2048; ++index) {
                    if (check == 1) {
                        throw new IllegalStateException();
                    }

                    PlayerList.clearStatic(sync.players[index], 473888510);
                }

            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "ds.ag(" + ')');
            }
        }
    }

    /**
     * Clears ActorEntity.dirty, then calls notifyUpdate on every tile in each active player's
     * players list; inactive players are not notified.
     */
    public void notifyPlayerUpdates(PacketBuffer2 buffer, int length) {
        ActorEntity.dirty = false;

        for (int i = 0; i < this.activeCount * -1912688021; ++i) {
            int index = this.activeIndices[i];
            PlayerList player = this.players[index];
            ArrayList tiles = player.players;

            for (int j = 0; j < tiles.size(); ++j) {
                SceneTile tile = (SceneTile) tiles.get(j);
                tile.notifyUpdate();
            }
        }

    }

    /**
     * Same removal walk as applyRemovedPlayers: despawn and release each tile found in any view,
     * then clearAll the player; a check of -1392935971 stops it at a guard.
     */
    void applyPendingRemovals(int check) {
        try {
            for (int i = 0; i < this.removedCount * 237690079; ++i) {
                if (check == -1392935971) {
                    throw new IllegalStateException();
                }

                int index = this.removedIndices[i];
                PlayerList player = this.players[index];
                Iterator views = client.worldViews.iterator();

                while (views.hasNext()) {
                    if (check == -1392935971) {
                        throw new IllegalStateException();
                    }

                    WorldView view = (WorldView) views.next();
                    SceneTile tile = (SceneTile) view.viewHost.get(index);
                    if (tile != null) {
                        if (check == -1392935971) {
                            return;
                        }

                        player.despawnPlayer(tile, 760706313);
                        tile.release();
                    }
                }

                // clearAll runs after all views, whether or not any tile was found.
                player.clearAll((byte) 14);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ds.ay(" + ')');
        }
    }
}
