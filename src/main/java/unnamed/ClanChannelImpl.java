/*
 * Holds one clan channel's state and gives lookups over its members. A constructor or one of the
 * read methods decodes a state block from a Buffer: a flags byte, sequence and timestamp longs,
 * the name, two rank bytes and the member records. Name searches either scan the list
 * case-insensitively or binary-search a cached array of member positions ordered by name key.
 * Every add or remove clears that cache, and joins and kicks post ClanMemberJoined or
 * ClanMemberLeft through the client callbacks. Static helpers for an extent box test, an NPC
 * update bit stream and an outgoing packet also live here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;

public class ClanChannelImpl extends BaseSource implements ClanChannel {

   /**
    * Holds the long read from the state block multiplied by a fixed constant, not the value
    * exactly as read.
    */
   public long lastUpdate;
   public byte minRank;
   /**
    * Signed byte read just before minRank in the state block.
    */
   public byte kickRank;
   public String name = null;
   /**
    * Raw list of ClanMember, replaced by a fresh list only when a state block carries a positive
    * member count; with a count of zero it keeps its earlier contents, or stays null on a new
    * channel.
    */
   public List members;
   public static ClanRank[] clanRanks;
   public static final int DEFAULT_VERSION = 2;
   /**
    * Set when flag bit value 1 is present; each member record then starts with a long that is read
    * and dropped. The read methods only ever set this and the next flag to true, so a later block
    * cannot clear them.
    */
   boolean hasExtendedFields;
   /**
    * Set by flag bit value 2; when false no names are read, and every name scan throws instead of
    * returning -1.
    */
   boolean displayNamesAvailable = false;
   /**
    * Cache of member positions ordered by display-name key; null means it must be rebuilt, and
    * each add or remove sets it back to null.
    */
   int[] sortedMemberIndices;

   static {
      new BitSet(65536);
   }

   /**
    * Linear scan comparing each member's formatted display name to searchName without regard to
    * case; returns the first matching position or -1.
    */
   public int findMemberIndex(String searchName) {
      if(!this.displayNamesAvailable) {
         throw new RuntimeException("Displaynames not available");
      } else {
         for(int index = 0; index < this.members.size(); ++index) {
            ClanMember member = (ClanMember)this.members.get(index);
            if(member.displayName.format((byte)-84).equalsIgnoreCase(searchName)) {
               return index;
            }
         }

         return -1;
      }
   }

   /**
    * Builds the cache lazily: one key per member plus an identity position array, which the sorter
    * reorders in parallel with the keys. For example, keys "c", "a", "b" start with positions [0,
    * 1, 2] and end as [1, 2, 0]. Later calls return the same array object until a member change
    * clears it, so callers share it.
    */
   public int[] getSortedMemberIndices(byte flag) {
      try {
         if(null == this.sortedMemberIndices) {
            String[] keys = new String[this.members.size()];
            this.sortedMemberIndices = new int[this.members.size()];

            for(int index = 0; index < this.members.size(); ++index) {
               ClanMember member = (ClanMember)this.members.get(index);
               keys[index] = member.displayName.asKey(-1372318613);
               this.sortedMemberIndices[index] = index;
            }

            // sorts the index array alongside the member keys
            ArraySorter.sort(keys, this.sortedMemberIndices, 0, keys.length - 1, (byte)21);
         }

         return this.sortedMemberIndices;
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown wrapped with a fixed label string.
         throw ExceptionWrapper.wrap(e, "gu.ac(" + ')');
      }
   }

   /**
    * Runs after the member is already in the list, so listeners see it in members.
    */
   public void onMemberJoined(ClanMember member) {
      client.instance.getCallbacks().post(new ClanMemberJoined(this, member));
   }

   /**
    * Appends at the end, so the new member's position is size minus one. The cache is cleared
    * before the event is posted, so a listener that asks for sorted indices gets a rebuilt order
    * that includes the newcomer.
    */
   void addMember(ClanMember member, int flag) {
      try {
         this.members.add(member);
         this.sortedMemberIndices = null;
         this.onMemberJoined(member);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.ax(" + ')');
      }
   }

   /**
    * List.remove shifts every later member down by one, so positions held elsewhere past this
    * index go stale. Unlike kickMemberAt, no leave event is posted.
    */
   void removeMemberAt(int index) {
      this.members.remove(index);
      this.sortedMemberIndices = null;
   }

   /**
    * Wire order: flags byte, optional version byte (bit value 4, otherwise version 2), sequence
    * long, timestamp long, name, a skipped boolean, kickRank, minRank, unsigned-short member
    * count, then the member records. A flag of -1245925522 or below makes the first guarded branch
    * reached throw IllegalStateException.
    */
   void readState(Buffer buffer, int flag) {
      try {
         int version = 2;
         int flags = buffer.readUnsignedByte(1585733474);
         if((flags & 1) != 0) {
            if(flag <= -1245925522) {
               throw new IllegalStateException();
            }

            this.hasExtendedFields = true;
         }

         if(0 != (flags & 2)) {
            this.displayNamesAvailable = true;
         }

         if((flags & 4) != 0) {
            if(flag <= -1245925522) {
               throw new IllegalStateException();
            }

            version = buffer.readUnsignedByte(1279544807);
         }

         // sequence is not declared in this class; it is assigned from the decoded block like the
         // other fields.
         this.sequence = buffer.readLong(-946104405);
         this.lastUpdate = buffer.readLong(-305421168) * -725986866760987107L;
         this.name = buffer.readString(1400431138);
         buffer.readBoolean(-659385191);
         this.kickRank = Buffer.readByteStatic(buffer, -1015530770);
         this.minRank = Buffer.readByteStatic(buffer, -1015530770);
         // Unsigned short, so the count is 0 to 65535; a zero count ends the read with members
         // untouched.
         int count = buffer.readUnsignedShortBE(-986513430);
         if(count <= 0) {
            return;
         }

         if(flag <= -1245925522) {
            throw new IllegalStateException();
         }

         this.members = new ArrayList(count);

         for(int index = 0; index < count; ++index) {
            if(flag <= -1245925522) {
               throw new IllegalStateException();
            }

            ClanMember member = new ClanMember();
            // Member record: optional long, optional name string, rank byte, world as an unsigned
            // short, then a boolean when version is 3 or more.
            if(this.hasExtendedFields) {
               if(flag <= -1245925522) {
                  throw new IllegalStateException();
               }

               buffer.readLong(-2102836301);
            }

            if(this.displayNamesAvailable) {
               member.displayName = new DisplayName(buffer.readString(1400431138));
            }

            member.rank = Buffer.readByteStatic(buffer, -1015530770);
            // Stored multiplied by a fixed constant, like lastUpdate.
            member.worldId = buffer.readUnsignedShortBE(-986513430) * -531772245;
            if(version >= 3) {
               if(flag <= -1245925522) {
                  throw new IllegalStateException();
               }

               buffer.readBoolean(-946109824);
            }

            // The list is new and filled in order, so inserting at index appends.
            this.members.add(index, member);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.ad(" + ')');
      }
   }

   /**
    * Same lazy build as getSortedMemberIndices, without the exception wrapper.
    */
   public int[] getSortedIndices() {
      if(null == this.sortedMemberIndices) {
         String[] keys = new String[this.members.size()];
         this.sortedMemberIndices = new int[this.members.size()];

         for(int index = 0; index < this.members.size(); ++index) {
            ClanMember member = (ClanMember)this.members.get(index);
            keys[index] = member.displayName.asKey(1691970931);
            this.sortedMemberIndices[index] = index;
         }

         ArraySorter.sort(keys, this.sortedMemberIndices, 0, keys.length - 1, (byte)-67);
      }

      return this.sortedMemberIndices;
   }

   /**
    * Decodes the same layout as readState into the given channel, with no flag guards.
    */
   public static void readClanState(ClanChannelImpl channel, Buffer buffer) {
      if(channel == null) {
         channel.getMemberCount();
      }

      int version = 2;
      int flags = buffer.readUnsignedByte(1787599199);
      if((flags & 1) != 0) {
         channel.hasExtendedFields = true;
      }

      if(0 != (flags & 2)) {
         channel.displayNamesAvailable = true;
      }

      if((flags & 4) != 0) {
         version = buffer.readUnsignedByte(972230301);
      }

      channel.sequence = buffer.readLong(-1111739341);
      channel.lastUpdate = buffer.readLong(171518225) * -725986866760987107L;
      channel.name = buffer.readString(1400431138);
      buffer.readBoolean(1626558780);
      channel.kickRank = Buffer.readByteStatic(buffer, -1015530770);
      channel.minRank = Buffer.readByteStatic(buffer, -1015530770);
      int count = buffer.readUnsignedShortBE(-986513430);
      if(count > 0) {
         channel.members = new ArrayList(count);

         for(int index = 0; index < count; ++index) {
            ClanMember member = new ClanMember();
            if(channel.hasExtendedFields) {
               buffer.readLong(-1488551078);
            }

            if(channel.displayNamesAvailable) {
               member.displayName = new DisplayName(buffer.readString(1400431138));
            }

            member.rank = Buffer.readByteStatic(buffer, -1015530770);
            member.worldId = buffer.readUnsignedShortBE(-986513430) * -531772245;
            if(version >= 3) {
               buffer.readBoolean(1070011651);
            }

            channel.members.add(index, member);
         }

      }
   }

   /**
    * Same as removeMemberAt: shifts later positions and invalidates the sorted cache.
    */
   void removeMemberAtIndex(int index) {
      this.members.remove(index);
      this.sortedMemberIndices = null;
   }

   /**
    * Decodes immediately; the flag passed is above the guard threshold, so no guarded branch
    * throws.
    */
   public ClanChannelImpl(Buffer buffer) {
      this.readState(buffer, -437253901);
   }

   void removeMemberByIndex(int index) {
      this.members.remove(index);
      this.sortedMemberIndices = null;
   }

   void removeMemberSlot(int index) {
      this.members.remove(index);
      this.sortedMemberIndices = null;
   }

   public int getMemberCount() {
      return this.members.size();
   }

   public int getMemberTotal() {
      return this.members.size();
   }

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * Same decoding as readClanState, applied to this channel.
    */
   void readMembers(Buffer buffer) {
      int version = 2;
      int flags = buffer.readUnsignedByte(1977379504);
      if((flags & 1) != 0) {
         this.hasExtendedFields = true;
      }

      if(0 != (flags & 2)) {
         this.displayNamesAvailable = true;
      }

      if((flags & 4) != 0) {
         version = buffer.readUnsignedByte(1205180058);
      }

      this.sequence = buffer.readLong(-1026984666);
      this.lastUpdate = buffer.readLong(1027315228) * -725986866760987107L;
      this.name = buffer.readString(1400431138);
      buffer.readBoolean(221795495);
      this.kickRank = Buffer.readByteStatic(buffer, -1015530770);
      this.minRank = Buffer.readByteStatic(buffer, -1015530770);
      int count = buffer.readUnsignedShortBE(-986513430);
      if(count > 0) {
         this.members = new ArrayList(count);

         for(int index = 0; index < count; ++index) {
            ClanMember member = new ClanMember();
            if(this.hasExtendedFields) {
               buffer.readLong(681097791);
            }

            if(this.displayNamesAvailable) {
               member.displayName = new DisplayName(buffer.readString(1400431138));
            }

            member.rank = Buffer.readByteStatic(buffer, -1015530770);
            member.worldId = buffer.readUnsignedShortBE(-986513430) * -531772245;
            if(version >= 3) {
               buffer.readBoolean(-1687031735);
            }

            this.members.add(index, member);
         }

      }
   }

   public int indexOfName(String searchName) {
      if(!this.displayNamesAvailable) {
         throw new RuntimeException("Displaynames not available");
      } else {
         for(int index = 0; index < this.members.size(); ++index) {
            ClanMember member = (ClanMember)this.members.get(index);
            if(member.displayName.format((byte)-97).equalsIgnoreCase(searchName)) {
               return index;
            }
         }

         return -1;
      }
   }

   public int indexOfDisplayName(String searchName) {
      if(!this.displayNamesAvailable) {
         throw new RuntimeException("Displaynames not available");
      } else {
         for(int index = 0; index < this.members.size(); ++index) {
            ClanMember member = (ClanMember)this.members.get(index);
            if(member.displayName.format((byte)-72).equalsIgnoreCase(searchName)) {
               return index;
            }
         }

         return -1;
      }
   }

   /**
    * A flag of 11 or more turns both a missing-names state and a found match into
    * IllegalStateException, so only a flag below 11 can return a position; a miss returns -1 for
    * any flag.
    */
   public static int indexOfMemberName(ClanChannelImpl channel, String searchName, byte flag) {
      if(channel == null) {
         return channel.indexOfNameChecked(searchName, flag);
      } else {
         try {
            if(!channel.displayNamesAvailable) {
               if(flag >= 11) {
                  throw new IllegalStateException();
               } else {
                  throw new RuntimeException("Displaynames not available");
               }
            } else {
               for(int index = 0; index < channel.members.size(); ++index) {
                  ClanMember member = (ClanMember)channel.members.get(index);
                  if(member.displayName.format((byte)-92).equalsIgnoreCase(searchName)) {
                     if(flag >= 11) {
                        throw new IllegalStateException();
                     }

                     return index;
                  }
               }

               return -1;
            }
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gu.ao(" + ')');
         }
      }
   }

   /**
    * Indexes the grid row first, then column.
    */
   public static int getGridValue(Bounds bounds, int row, int column) {
      return bounds.grid[row][column];
   }

   /**
    * Returns the field itself, so callers read and change the live list.
    */
   @Override
   public List getMembers() {
      return this.members;
   }

   public int findMemberIndexByName(String searchName) {
      if(!this.displayNamesAvailable) {
         throw new RuntimeException("Displaynames not available");
      } else {
         for(int index = 0; index < this.members.size(); ++index) {
            ClanMember member = (ClanMember)this.members.get(index);
            if(member.displayName.format((byte)-77).equalsIgnoreCase(searchName)) {
               return index;
            }
         }

         return -1;
      }
   }

   /**
    * Binary search over getSortedIndexArray, returning the member or null. It orders by
    * displayName.asKey but compares getNameHolder().getSortKey() values, so it finds members only
    * while both keys sort the same way under String.compareTo. A name whose sort key is null
    * returns null at once.
    */
   @Override
   public ClanChannelMember findMember(String memberName) {
      String key = (new DisplayName(memberName)).getSortKey();
      if(key == null) {
         return null;
      } else {
         List memberList = this.getMembers();
         int[] indices = this.getSortedIndexArray();
         int low = 0;
         int high = indices.length - 1;

         // binary search over the members sorted by key
         while(low <= high) {
            // Unsigned shift keeps mid non-negative even if low + high overflows an int; for low 2
            // and high 5, mid is 3.
            int mid = low + high >>> 1;
            ClanMember member = (ClanMember)memberList.get(indices[mid]);
            String memberKey = member.getNameHolder().getSortKey();
            // A negative result means the member sorts before the target, so the search moves to
            // the upper half; zero means a match.
            int comparison = memberKey.compareTo(key);
            if(comparison < 0) {
               low = mid + 1;
            } else {
               if(comparison <= 0) {
                  return member;
               }

               high = mid - 1;
            }
         }

         return null;
      }
   }

   /**
    * The leave event is posted first, while the member is still at index. Removing first would
    * make onMemberLeft read the next member or run past the end.
    */
   void kickMemberAt(int index, byte flag) {
      this.onMemberLeft(index);

      try {
         this.members.remove(index);
         this.sortedMemberIndices = null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.ah(" + ')');
      }
   }

   /**
    * Box test between an extent and a shared reference point read from static fields. The box
    * centre is the offset plus the extent position, and the half sizes come from the extent, all
    * after constant scaling. It returns true only if none of six separating inequalities holds.
    * The first three compare each axis distance with the half size plus a static per-axis term;
    * for example, a distance of 10 against half size 4 plus term 3 exceeds 7 and returns false.
    * The last three compare cross products of the deltas and the static terms.
    */
   static boolean canReachTarget(AnimatedModel cache, int id, int offsetX, int offsetY, int offsetZ, byte flag) {
      try {
         Extent extent = cache.getExtent(id);
         int centerX = offsetX + extent.x * 43871951;
         int centerY = offsetY + extent.y * -583263237;
         int centerZ = offsetZ + extent.z * -1223661219;
         int halfX = extent.halfX * 275474051;
         int halfY = extent.halfY * 2103338191;
         int halfZ = extent.halfZ * -1991335067;
         int deltaX = LocalPosition.x * 1178680765 - centerX;
         int deltaY = 424378419 * LocalPositionB.y - centerY;
         int deltaZ = -549199925 * Archive2.z - centerZ;
         // box test on each axis, then on the cross-product axes
         if(Math.abs(deltaX) > halfX + -1233388255 * SizeConstantsA.value) {
            return false;
         } else if(Math.abs(deltaY) > halfY + 1116272945 * SizeConstantsB.value) {
            // With a flag of 0 or more, this rejection throws instead of returning false.
            if(flag >= 0) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(Math.abs(deltaZ) > halfZ + FlightMode.value * -801038721) {
            if(flag >= 0) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(Math.abs(1713207191 * SizeConstantsC.value * deltaZ - -1347722583 * SizeConstantsD.value * deltaY) > -801038721 * FlightMode.value * halfY + 1116272945 * SizeConstantsB.value * halfZ) {
            return false;
         } else if(Math.abs(deltaX * (-1347722583 * SizeConstantsD.value) - 663690617 * SizeConstantsE.value * deltaZ) > -1233388255 * SizeConstantsA.value * halfZ + halfX * (-801038721 * FlightMode.value)) {
            return false;
         } else if(Math.abs(663690617 * SizeConstantsE.value * deltaY - deltaX * (1713207191 * SizeConstantsC.value)) > halfY * (-1233388255 * SizeConstantsA.value) + 1116272945 * SizeConstantsB.value * halfX) {
            if(flag >= 0) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.ai(" + ')');
      }
   }

   public int getMemberListSize() {
      return this.members.size();
   }

   /**
    * Reads NPC records from a bit stream until fewer than 28 bits remain or the index sentinel
    * appears, then aligns to a byte. A flag other than 436141799 makes several branches return
    * early or throw.
    */
   static final void readClanUpdates(LinkedIterator view, boolean largeDelta, PacketBuffer2 buffer, int flag) {
      try {
         while(true) {
            int indexBits = 16;
            int indexLimit = 1 << indexBits;
            if(PacketBuffer2.bitsLeft(buffer, client.packetWriter.packetLength * 931368199, -1331587870) < 12 + indexBits) {
               if(flag != 436141799) {
                  return;
               }

               break;
            }

            // A 16-bit index; 65535 is the sentinel and is never used as an NPC key.
            int index = PacketBuffer2.readBitsStatic(buffer, indexBits, 63785164);
            // an all-ones index ends the list
            if(index == indexLimit - 1) {
               if(flag != 436141799) {
                  throw new IllegalStateException();
               }

               break;
            }

            boolean created = false;
            // Unknown indices get a new Npc stored under that index, and created records whether
            // this happened.
            Npc npc = (Npc)view.entries.get(index);
            if(npc == null) {
               if(flag != 436141799) {
                  return;
               }

               npc = new Npc(index);
               view.entries.put(npc, index);
               created = true;
            }

            SceneUtil.markDirty(view.sceneRef, index, 2012890048);
            npc.visible = false;
            npc.lastSeen = view.timestamp * 1967304247;
            // A 14-bit id is resolved to a definition and applied both through setDefinition and
            // directly to the field.
            Definitions definition = ClanMember.getItemDefinition(PacketBuffer2.readBitsStatic(buffer, 14, 56517030), -1960672513);
            npc.setDefinition(definition);
            npc.definition = definition;
            int deltaX;
            if(largeDelta) {
               deltaX = PacketBuffer2.readBitsStatic(buffer, 8, -1731034654);
               // Two's complement on 8 bits: a raw 200 becomes -56.
               if(deltaX > 127) {
                  if(flag != 436141799) {
                     throw new IllegalStateException();
                  }

                  deltaX -= 256;
               }
            } else {
               deltaX = PacketBuffer2.readBitsStatic(buffer, 6, 205225832);
               if(deltaX > 31) {
                  if(flag != 436141799) {
                     throw new IllegalStateException();
                  }

                  // Two's complement on 6 bits: a raw 40 becomes -24.
                  deltaX -= 64;
               }
            }

            int deltaY;
            if(largeDelta) {
               if(flag != 436141799) {
                  return;
               }

               deltaY = PacketBuffer2.readBitsStatic(buffer, 8, 89054302);
               if(deltaY > 127) {
                  if(flag != 436141799) {
                     throw new IllegalStateException();
                  }

                  deltaY -= 256;
               }
            } else {
               deltaY = PacketBuffer2.readBitsStatic(buffer, 6, 47308231);
               if(deltaY > 31) {
                  if(flag != 436141799) {
                     throw new IllegalStateException();
                  }

                  deltaY -= 64;
               }
            }

            int moveType = PacketBuffer2.readBitsStatic(buffer, 1, -1999112164);
            boolean hasExtra = 1 == PacketBuffer2.readBitsStatic(buffer, 1, 85126691);
            // When set, 32 more bits follow and are skipped so the next fields stay aligned.
            if(hasExtra) {
               if(flag != 436141799) {
                  throw new IllegalStateException();
               }

               PacketBuffer2.readBitsStatic(buffer, 32, -1155308277);
            }

            // A 3-bit value, so it indexes entries 0 to 7 of client.rotations.
            int rotation = client.rotations[PacketBuffer2.readBitsStatic(buffer, 3, -684701247)];
            // Only newly created NPCs take their base and spawn values from the rotation.
            if(created) {
               npc.base = rotation * -663842529;
               npc.spawnX = npc.base * -2117859167;
               npc.spawnY = 1909945637 * npc.spawnX;
            }

            if(1 == PacketBuffer2.readBitsStatic(buffer, 1, -1729022172)) {
               if(flag != 436141799) {
                  throw new IllegalStateException();
               }

               // Appends this index to updatedNpcs and advances updatedNpcCount.
               client.updatedNpcs[(client.updatedNpcCount += 18003475) * -2031647717 - 1] = index;
            }

            IndexCache.copyConfig(npc, 1669046085);
            // An NPC whose state reads zero has its base reset to 0.
            if(0 == npc.state * 2067373969) {
               if(flag != 436141799) {
                  throw new IllegalStateException();
               }

               npc.base = 0;
            }

            boolean placeInstantly;
            // Placement is instant when moveType is 1 or the NPC was just created; otherwise it is
            // not.
            if(1 != moveType) {
               if(flag != 436141799) {
                  return;
               }

               if(created == false) {
                  placeInstantly = false;
               } else {
                  if(flag != 436141799) {
                     throw new IllegalStateException();
                  }

                  placeInstantly = true;
               }
            } else {
               placeInstantly = true;
            }

            // The deltas are relative to the scaled base coordinates.
            npc.setPlacement(deltaX + -1678630217 * RenderConstants.baseX, deltaY + RenderOffsets.baseY * -2087282035, placeInstantly, 461951990);
         }

         // Later byte reads must start on a byte boundary after the bit-level fields.
         buffer.alignToByte((byte)1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.ki(" + ')');
      }
   }

   public int[] getSortedIndexArray() {
      return this.getSortedMemberIndices((byte)-65);
   }

   /**
    * Builds a new array of all 17 options, in order, on each call.
    */
   public static ChatOptions[] getRankValues(int flag) {
      try {
         return new ChatOptions[]{ChatOptions.OPTION_1, ChatOptions.OPTION_2, ChatOptions.OPTION_3, ChatOptions.OPTION_4, ChatOptions.OPTION_5, ChatOptions.OPTION_6, ChatOptions.OPTION_7, ChatOptions.OPTION_8, ChatOptions.OPTION_9, ChatOptions.OPTION_10, ChatOptions.OPTION_11, ChatOptions.OPTION_12, ChatOptions.OPTION_13, ChatOptions.OPTION_14, ChatOptions.OPTION_15, ChatOptions.OPTION_16, ChatOptions.OPTION_17};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.ac(" + ')');
      }
   }

   public static int getMemberCountOf(ClanChannelImpl channel, int flag) {
      if(channel == null) {
         return channel.getCount(flag);
      } else {
         try {
            return channel.members.size();
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gu.af(" + ')');
         }
      }
   }

   /**
    * Reads the member at index, so it must run before removal; an index outside the list makes
    * List.get throw.
    */
   public void onMemberLeft(int index) {
      ClanMember member = (ClanMember)this.getMembers().get(index);
      client.instance.getCallbacks().post(new ClanMemberLeft(this, member));
   }

   /**
    * Builds and sends one packet: fixed bytes, coordinates offset by the region base, a modifier
    * and marker coordinates. The modifier is 0 when key 82 is up, 1 when only 82 is down, and 2
    * when 81 is also down. With 82 down and a flag of 544315102 or more, it returns without
    * sending. After sending, x and y are stored scaled into client fields.
    */
   static void sendClanKick(int x, int y, int firstValue, int secondValue, int flag) {
      try {
         OutgoingPacket packet = PacketFactory.create(PacketType.clanKick, client.packetWriter.cipher, -1779200100);
         Buffer.writeByteStatic2(packet.buffer, 18, 1874634178);
         packet.buffer.writeOffsetByte2(ArraySorter.region.baseY * -1702622311 + y, (byte)18);
         packet.buffer.writeShortBE(ArraySorter.region.baseX * -1556856429 + x, -1778631172);
         PacketBuffer2 payload = packet.buffer;
         int modifier;
         if(client.keyboard.isKeyDown(82, (short)-1693)) {
            if(flag >= 544315102) {
               return;
            }

            modifier = client.keyboard.isKeyDown(81, (short)8020)?2:1;
         } else {
            modifier = 0;
         }

         payload.writeNegOffset(modifier, 956909765);
         Buffer.writeByteStatic2(packet.buffer, firstValue, 1392341905);
         Buffer.writeByteStatic2(packet.buffer, secondValue, 1014120871);
         packet.buffer.writeShortBE(client.clanX * 448267915, -1797088395);
         Buffer.writeByteStatic2(packet.buffer, 57, 1746835595);
         Buffer.writeByteStatic2(packet.buffer, 0, 1800767507);
         Buffer.writeByteStatic2(packet.buffer, 0, 1280691518);
         Buffer.writeByteStatic2(packet.buffer, 89, 1458210120);
         packet.buffer.writeShortBE(HighlightedMarker.marked.localX * -57431313, -1781669105);
         packet.buffer.writeShortBE(-1226890569 * HighlightedMarker.marked.localY, -2044119990);
         Buffer.writeByteStatic2(packet.buffer, 63, 1070451531);
         client.packetWriter.send(packet, (byte)46);
         client.lastParam0 = x * -268361493;
         client.lastParam1 = 1030172819 * y;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.hc(" + ')');
      }
   }

   /**
    * Unlike addMember, this posts no join event.
    */
   public static void addMemberTo(ClanChannelImpl channel, ClanMember member) {
      channel.members.add(member);
      channel.sortedMemberIndices = null;
   }

   public int getCount(int flag) {
      try {
         return this.members.size();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.af(" + ')');
      }
   }

   /**
    * Same flag rule as the static indexOfMemberName: a flag of 11 or more throws instead of
    * returning.
    */
   public int indexOfNameChecked(String searchName, byte flag) {
      try {
         if(!this.displayNamesAvailable) {
            if(flag >= 11) {
               throw new IllegalStateException();
            } else {
               throw new RuntimeException("Displaynames not available");
            }
         } else {
            for(int index = 0; index < this.members.size(); ++index) {
               ClanMember member = (ClanMember)this.members.get(index);
               if(member.displayName.format((byte)-92).equalsIgnoreCase(searchName)) {
                  if(flag >= 11) {
                     throw new IllegalStateException();
                  }

                  return index;
               }
            }

            return -1;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gu.ao(" + ')');
      }
   }
}
