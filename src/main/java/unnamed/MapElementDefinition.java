/*
 * Holds one world-map element definition (icon ids, name, actions, scale, layer, area points and
 * two enum types) and decodes it from an opcode stream, alongside a shared icon cache. initialize
 * fills the shared LongCodec.slots array. For each file in group 35 it builds a default
 * definition, runs decode (which pulls opcodes until a zero byte and hands each to
 * readOpcodeStatic), then calls updateBounds to widen the min/max box over the decoded area
 * points. The lookup methods return the stored slot or a fresh default. getMapIcon and resolveIcon
 * pick an icon id and fetch it through loadIcon, which checks and fills the static LRU cache
 * before loading from definitionArchive.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

/**
 * Implements MapElementConfig, whose getMapIcon and getCategory overrides appear below. The int
 * fields mapIconId, selectedIconId, scale, layer, category, index, definitionCount and the four
 * bounds are stored as products with fixed constants, so write and read them only through the same
 * multipliers the existing code uses.
 */
public class MapElementDefinition extends AnimBase implements MapElementConfig {
   /**
    * Smallest y among the areaCoords points; the bounds methods compare and write it through
    * constant multipliers, starting from the constructor's seed.
    */
   int minY;
   /**
    * Largest y. It starts at Integer.MIN_VALUE, and multiplying that by any odd constant wraps
    * back to Integer.MIN_VALUE, so the first point's y always replaces it.
    */
   int maxY;
   /**
    * File count of group 35 times a constant, set by initialize; the slot array length and the
    * fill loop bound are both this value times 1333239599.
    */
   public static int definitionCount;
   /**
    * Set by opcode 19 from an unsigned big-endian short times 133632689; getCategory multiplies it
    * by 300807761 on the way out.
    */
   public int category;
   /**
    * Fixed at construction as 604207915 times the id; getIndex, getIndexValue, getIndexFor and
    * getIndexStatic all return it times 917990275.
    */
   public final int index;
   /**
    * Five slots filled by opcodes 10 to 14, opcode 10 going to slot 0 and opcode 14 to slot 4;
    * slots whose opcode never appears stay null.
    */
   public String[] actions;
   public String name;
   /**
    * Set by opcode 30; stays MapIconType.DEFAULT when that opcode is absent.
    */
   public MapIconType iconType;
   /**
    * x bounds of the area points, updated the same way as minY and maxY; maxX also starts at
    * Integer.MIN_VALUE, so the first x always sets it.
    */
   int minX;
   int maxX;
   public MapElementType elementType;
   /**
    * One signed byte per area point, read last in opcode 15; null if that opcode never appeared.
    */
   byte[] encodedFlags;
   public static final String DATE_OF_BIRTH_UPDATE_TEXT = "Updating date of birth...";
   /**
    * Shared by every definition and keyed by icon id, not definition id. It holds MapIcon objects
    * stored by loadIcon and loadIconById and is emptied by clearCache or resetCache.
    */
   static LruCache definitionCache = new LruCache(256);
   /**
    * Interleaved points from opcode 15, with x at even indexes and y at odd ones, so the length is
    * always twice the point count. It is null when the opcode is absent, and then every bounds
    * method does nothing.
    */
   int[] areaCoords;
   /**
    * Set only by bit 2 of opcode 7's flags; no code here clears it afterwards.
    */
   public boolean highlighted;
   /**
    * Icon id used for the selected view, written by opcode 2 and chosen by resolveIcon and
    * getAlternateIcon when selected is true.
    */
   int selectedIconId;
   /**
    * Equals the size passed to the LruCache for definitionCache.
    */
   public static final int CACHE_CAPACITY = 256;
   /**
    * Icon id written by opcode 1 and used when selected is false.
    */
   public int mapIconId;
   /**
    * True from the constructor; opcode 7 clears it when bit 1 of its flags is zero.
    */
   public boolean visible;
   /**
    * Ints read in opcode 15 after the points; their count comes from a single unsigned byte, so
    * there are 0 to 255 entries.
    */
   int[] extraValues;
   public int scale;
   public String tooltip;
   public static final int DEFAULT_ICON_SIZE = 48;
   /**
    * Archive that icons are loaded from. initialize sets it to its second argument, not to the
    * archive holding the definitions.
    */
   static Archive definitionArchive;
   /**
    * Set by opcode 6 from one unsigned byte times a constant.
    */
   public int layer;

   /**
    * Reads opcodes until a zero byte and applies each through readOpcodeStatic with -2107511169.
    * That value is below -1482608876, so none of that method's guard checks fire. Any
    * RuntimeException raised while reading is rethrown wrapped by ExceptionWrapper.
    */
   void decode(Buffer reader, int guard) {
      try {
         while(true) {
            int opcode = reader.readUnsignedByte(1285259409);
            if (opcode == 0) {
               // Zero ends the definition, and this guard test chooses between a normal exit and
               // IllegalStateException. initialize passes -1556012889, which is below 340980301
               // and so takes the break.
               if(guard < 340980301)
                  break;
                  
               throw new IllegalStateException();
            }

            readOpcodeStatic(this, reader, opcode, -2107511169);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.af(" + ')');
      }
   }

   /**
    * Picks selectedIconId or mapIconId, each read through its own multiplier, and loads it via
    * loadIcon with mode -75. That mode is not 3, so loadIcon returns the icon or null instead of
    * throwing. A selected request throws IllegalStateException only when guard equals 190020837;
    * getMapIcon passes 475389597.
    */
   public MapIcon resolveIcon(boolean selected, int guard) {
      try {
          int iconId;
         if (selected) {
            
            if(guard == 190020837){
                throw new IllegalStateException();
            }
            
            iconId = this.selectedIconId * -861005083;
         } else {
            iconId = this.mapIconId * -1765668873;
         }

         int resolvedId = iconId;
         return this.loadIcon(resolvedId, (byte) -75);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ay(" + ')');
      }
   }

   /**
    * Negative ids yield null without touching the cache. A cache hit is returned directly;
    * otherwise the icon is loaded through IconLoader.load and stored under its id. Mode 3 turns
    * both the negative-id path and the cache-hit path into IllegalStateException.
    */
   MapIcon loadIcon(int iconId, byte mode) {
      try {
         if(iconId < 0) {
            if(mode != 3)
                return null;
              
            throw new IllegalStateException();
         }
         // The cache key is the icon id, so definitions that share an icon id get the same MapIcon
         // object.
         MapIcon icon = (MapIcon)definitionCache.get(iconId);
         if(icon != null) {
            if(mode != 3)
                return icon;
                
            throw new IllegalStateException();
         }
         // On a cache miss, loads from the archive stored by initialize, passing 0 as the second
         // argument.
         icon = IconLoader.load(definitionArchive, iconId, 0, (byte) -113);
         // Only non-null icons are cached, so an id that loads as null goes back to the archive on
         // every later call.
         if(null != icon) {
            definitionCache.put(icon, iconId);
         }

         return icon;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.al(" + ')');
      }
   }

   /**
    * Applies one opcode's payload to this definition with no guard checks; its branches match
    * readOpcodeAlt, readOpcodeLegacy and readOpcodeCompact. Opcodes 5, 8, 18, 21 to 25 and 28 are
    * read and discarded so that the next opcode starts at the right byte. Opcode 16 has no
    * payload, and any other unlisted opcode reads nothing.
    */
   void readOpcode(Buffer reader, int opcode) {
      if(1 == opcode) {
         // Stored times -1233851961; resolveIcon reads it back times -1765668873.
         this.mapIconId = Buffer.readCompactStatic(reader, -568902232) * -1233851961;
      } else if(opcode == 2) {
         this.selectedIconId = Buffer.readCompactStatic(reader, -507620696) * 2036929261;
      } else if(3 == opcode) {
         this.name = reader.readString(1400431138);
      } else if(4 == opcode) {
         // Opcode 4 fills scale from readMedium, while opcode 5 calls the same reader and discards
         // the result.
         this.scale = reader.readMedium((byte) 125) * -969102191;
      } else if(opcode == 5) {
         reader.readMedium((byte) 35);
      } else if(6 == opcode) {
         this.layer = reader.readUnsignedByte(871816880) * 1910664653;
      } else if(7 == opcode) {
         // Example: flags 2 has bit 1 clear and bit 2 set, so the element becomes invisible and
         // highlighted; flags 1 leaves both defaults unchanged.
         int flags = reader.readUnsignedByte(807148465);
         if((flags & 1) == 0) {
            this.visible = false;
         }

         if((flags & 2) == 2) {
            this.highlighted = true;
         }
      } else if(8 == opcode) {
         reader.readUnsignedByte(2031732968);
      } else if(opcode >= 10 && opcode <= 14) {
         // Opcodes 10 to 14 map directly to actions slots 0 to 4, so the five-slot array from the
         // constructor always fits.
         this.actions[opcode - 10] = reader.readString(1400431138);
      } else if(15 == opcode) {
         // Opcode 15 layout: a point-count byte, that many x,y short pairs, one ignored int, a
         // count byte and that many ints, then one byte per point. Example: count 3 with an extra
         // count of 2 reads 6 shorts, 1 int, a byte, 2 ints and 3 flag bytes.
         int count = reader.readUnsignedByte(1514217406);
         this.areaCoords = new int[count * 2];

         // 2 * count equals the array length, so each point gets its x and then its y.
         for(int coordIndex = 0; coordIndex < 2 * count; ++coordIndex) {
            this.areaCoords[coordIndex] = reader.readShort((byte) -106);
         }

         // This int is consumed but not stored anywhere.
         reader.readInt(1576244461);
         this.extraValues = new int[reader.readUnsignedByte(1834830919)];

         for(int valueIndex = 0; valueIndex < this.extraValues.length; ++valueIndex) {
            this.extraValues[valueIndex] = reader.readInt(1075142761);
         }

         // Sized by the point count, not by extraValues, so there is one flag per point.
         this.encodedFlags = new byte[count];

         for(int flagIndex = 0; flagIndex < count; ++flagIndex) {
            this.encodedFlags[flagIndex] = Buffer.readByteStatic(reader, -1015530770);
         }
      } else if(opcode != 16) {
         if(opcode == 17) {
            this.tooltip = reader.readString(1400431138);
         } else if(opcode == 18) {
            Buffer.readCompactStatic(reader, -570362797);
         } else if(19 == opcode) {
            this.category = reader.readUnsignedShortBE(-986513430) * 133632689;
         } else if(21 == opcode) {
            reader.readInt(188624401);
         } else if(22 == opcode) {
            reader.readInt(464401786);
         } else if(opcode == 23) {
            reader.readUnsignedByte(528571151);
            reader.readUnsignedByte(1008190478);
            reader.readUnsignedByte(1165829216);
         } else if(opcode == 24) {
            reader.readShort((byte) -54);
            reader.readShort((byte) -20);
         } else if(25 == opcode) {
            Buffer.readCompactStatic(reader, 106311151);
         } else if(28 == opcode) {
            reader.readUnsignedByte(2035637325);
         } else if(29 == opcode) {
            // EnumUtil.findById maps the read byte to one of three MapElementType values,
            // searching the array in the order given here.
            this.elementType = (MapElementType)EnumUtil.findById(new MapElementType[]{MapElementType.SECONDARY,
                MapElementType.DEFAULT, MapElementType.TERTIARY}, reader.readUnsignedByte(555690743), -730270678);
         } else if(30 == opcode) {
            // Same lookup for MapIconType; this array lists DEFAULT first, unlike the
            // MapElementType array above.
            this.iconType = (MapIconType)EnumUtil.findById(new MapIconType[]{MapIconType.DEFAULT,
                MapIconType.SECONDARY, MapIconType.TERTIARY}, reader.readUnsignedByte(2105464733), -453041488);
         } 
      }
   }

   /**
    * Returns the decoded definition in LongCodec.slots when id is in range and the slot is filled.
    * Otherwise it returns a new default definition that is not stored, so two calls for the same
    * missing id give different objects. Example: id -1, or any id before initialize allocates the
    * array, gets a fresh default.
    */
   public static MapElementDefinition lookup(int id) {
      return id >= 0 && null != LongCodec.slots && id < LongCodec.slots.length && null != LongCodec.slots[id]?
          LongCodec.slots[id] : new MapElementDefinition(id);
   }

   /**
    * Empties only the shared icon cache; definitions in LongCodec.slots are kept, and their icons
    * reload from the archive on the next request.
    */
   public static void clearCache() {
      definitionCache.clear();
   }

   /**
    * Widens minX, maxX, minY and maxY over every point in areaCoords, and returns at once when the
    * element has no points. Mode 321 throws IllegalStateException before the loop, so the breaks
    * inside the loop are never reached. initialize passes 2124, which runs the full loop.
    */
   public static void updateBounds(MapElementDefinition element, short mode) {
      // Dereferences a null definition on purpose.
      if(element == null) {
         element.updateBoundsFor(mode);
      }
      try {
         if(null == element.areaCoords)
            return;
         if(mode == 321)
             throw new IllegalStateException();   
             
         

         // Steps by two because areaCoords interleaves x and y; i + 1 stays in range because the
         // length is always even.
         for(int i = 0; i < element.areaCoords.length; i += 2) {
            if(element.areaCoords[i] < -413861519 * element.minX) {
                if(mode == 321)
                    break;
                    
               element.minX = 159819665 * element.areaCoords[i];
            }
            // maxX starts at Integer.MIN_VALUE and an odd multiplier leaves it there, so the first
            // point always sets maxX; the same holds for maxY below.
            if(element.areaCoords[i] > -833497063 * element.maxX) {
               element.maxX = -635173847 * element.areaCoords[i];
            }

            if(element.areaCoords[i + 1] < 141016277 * element.minY) {
                if(mode == 321)
                    break;
                    
               element.minY = 1554750589 * element.areaCoords[1 + i];
            }
            if(element.areaCoords[i + 1] > element.maxY * -1257349675) {
                if(mode == 321)
                    break;
                    
               element.maxY = element.areaCoords[1 + i] * -1480592515;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ad(" + ')');
      }
   }

   /**
    * Same slot-or-fresh-default rule as lookup.
    */
   public static MapElementDefinition lookupById(int id) {
      return id >= 0 && null != LongCodec.slots && id < LongCodec.slots.length && null != LongCodec.slots[id]?
          LongCodec.slots[id] : new MapElementDefinition(id);
   }

   /**
    * Guarded opcode reader used by decode, readAllOpcodes and decodeAllStatic. Most branches throw
    * IllegalStateException when guardOffset is at or above -1482608876; opcodes 18 and 24 return
    * early in that case instead, and opcodes 1, 2, 19, 23, 25 and 28 have no check. All three
    * callers pass values below the limit (-2107511169, -2140510477, -1746685261), so every payload
    * is read as in readOpcode.
    */
   public static void readOpcodeStatic(MapElementDefinition element, Buffer reader, int opcode, int guardOffset) {
      // Dereferences a null definition on purpose.
      if(element == null) {
         element.readOpcodeChecked(reader, opcode, opcode);
      }
      try {
          
         if(1 == opcode) {
            element.mapIconId = Buffer.readCompactStatic(reader, -748821697) * -1233851961;
         } else if(opcode == 2) {
            element.selectedIconId = Buffer.readCompactStatic(reader, 728623323) * 2036929261;
         } else if(3 == opcode) {
            if(guardOffset >= -1482608876) {
                throw new IllegalStateException();
            }
            
            element.name = reader.readString(1400431138);
         } else if(4 == opcode) {
             if(guardOffset >= -1482608876) {
                 throw new IllegalStateException();
             }
             
            element.scale = reader.readMedium((byte) 56) * -969102191;
         } else if(opcode == 5) {
             
            if(guardOffset >= -1482608876) {
                throw new IllegalStateException();
            }
             
            reader.readMedium((byte) 39);
         } else if(6 == opcode) {
            
            if(guardOffset >= -1482608876) {
                throw new IllegalStateException();
            }
            element.layer = reader.readUnsignedByte(1528789458) * 1910664653;
         } else if(7 == opcode) {
             
            if(guardOffset >= -1482608876) {
                throw new IllegalStateException();
            }
            int flags = reader.readUnsignedByte(1787017179);
            if((flags & 1) == 0) {
                if(guardOffset >= -1482608876) {
                    throw new IllegalStateException();
                }
               element.visible = false;
            }

            if((flags & 2) == 2) {
               element.highlighted = true;
            }
         } else if(8 == opcode) {
             
            if(guardOffset >= -1482608876) {
                throw new IllegalStateException();
            }
            
            reader.readUnsignedByte(623942942);
         } else {
            // Opcodes 10 to 14 write their action and return here. Larger opcodes, and opcodes
            // below 10 not handled above, fall through to the chain that handles 15 to 30.
            if(opcode >= 10) {
               if(guardOffset >= -1482608876) {
                   throw new IllegalStateException();
               }
               if(opcode <= 14) {
                  if(guardOffset >= -1482608876) {
                      throw new IllegalStateException();
                  }
                  element.actions[opcode - 10] = reader.readString(1400431138);
                  return;
               }
            }
            if(15 == opcode) {
            
               if(guardOffset >= -1482608876) {
                   throw new IllegalStateException();
               }
               int count = reader.readUnsignedByte(958545279);
               element.areaCoords = new int[count * 2];

               for(int coordIndex = 0; coordIndex < 2 * count; ++coordIndex) {
                
                  if(guardOffset >= -1482608876) {
                      throw new IllegalStateException();
                  }
                  element.areaCoords[coordIndex] = reader.readShort((byte) -93);
               }

               reader.readInt(-863218690);
               element.extraValues = new int[reader.readUnsignedByte(796548934)];

               for(int valueIndex = 0; valueIndex < element.extraValues.length; ++valueIndex) {
                  element.extraValues[valueIndex] = reader.readInt(1225381393);
               }

               element.encodedFlags = new byte[count];

               for(int flagIndex = 0; flagIndex < count; ++flagIndex) {
                
                  if(guardOffset >= -1482608876) {
                     return;
                  }
                  element.encodedFlags[flagIndex] = Buffer.readByteStatic(reader, -1015530770);
               }
            } else if(opcode == 16) {
               if(guardOffset >= -1482608876) {
                   throw new IllegalStateException();
               }
            } else if(opcode == 17) {
               if(guardOffset >= -1482608876) {
                   throw new IllegalStateException();
               }
               element.tooltip = reader.readString(1400431138);
            } else if(opcode == 18) {
                
                if(guardOffset >= -1482608876) {
                    return;
                }
               Buffer.readCompactStatic(reader, -1425370015);
            } else if(19 == opcode) {
               // Opcode 19 has no guard check, like opcodes 1, 2, 23, 25 and 28.
               element.category = reader.readUnsignedShortBE(-986513430) * 133632689;
            } else if(21 == opcode) {
                
                if(guardOffset >= -1482608876) {
                    throw new IllegalStateException();
                }
               reader.readInt(-628840935);
            } else if(22 == opcode) {
                
                if(guardOffset >= -1482608876) {
                    throw new IllegalStateException();
                }
               reader.readInt(-1305765514);
            } else if(opcode == 23) {
               reader.readUnsignedByte(761215997);
               reader.readUnsignedByte(1522612761);
               reader.readUnsignedByte(1257598090);
            } else if(opcode == 24) {
                
                if(guardOffset >= -1482608876) {
                   return;
                }
               reader.readShort((byte) -21);
               reader.readShort((byte) -123);
            } else if(25 == opcode) {
               Buffer.readCompactStatic(reader, -1914985106);
            } else if(28 == opcode) {
               reader.readUnsignedByte(1572716791);
            } else if(29 == opcode) {
                
                if(guardOffset >= -1482608876) {
                    throw new IllegalStateException();
                }
               element.elementType = (MapElementType)EnumUtil.findById(new MapElementType[]{MapElementType.SECONDARY,
                   MapElementType.DEFAULT, MapElementType.TERTIARY}, reader.readUnsignedByte(1911985780), -1714372497);
            } else if(30 == opcode) {
                
                if(guardOffset >= -1482608876) {
                    throw new IllegalStateException();
                }
               element.iconType = (MapIconType)EnumUtil.findById(new MapIconType[]{MapIconType.DEFAULT,
                   MapIconType.SECONDARY, MapIconType.TERTIARY}, reader.readUnsignedByte(1532199062), 293619778);
            } 
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ao(" + ')');
      }
   }

   /**
    * Reads opcodes into this definition until a zero byte, like decode, but with no guard on the
    * terminator and no exception wrapping.
    */
   void readAllOpcodes(Buffer reader) {
      while(true) {
         int opcode = reader.readUnsignedByte(1633547386);
         if(opcode == 0) {
            return;
         }

         readOpcodeStatic(this, reader, opcode, -2140510477);
      }
   }

   /**
    * For a non-null source, returns true when its typeCode is the character 's'.
    */
   public static boolean isStandardType(MapLayerSource src) {
      return src == null?src.isValid():'s' == src.typeCode;
   }

   /**
    * Static counterpart of readAllOpcodes: the inner loop applies opcodes to definition until a
    * zero byte. break label24 leaves both loops at once, so the outer loop body runs only once.
    */
   public static void decodeAllStatic(MapElementDefinition definition, Buffer reader) {
      label24:
      while(true) {
         if(definition == null) {
            definition.getCategory();
         }

         while(true) {
            int opcode = reader.readUnsignedByte(1434465145);
            if(opcode == 0) {
                break label24;
            }

            readOpcodeStatic(definition, reader, opcode, -1746685261);
         }
      }

   }

   /**
    * Same rule as lookup; a missing slot yields a new definition that is not put into
    * LongCodec.slots.
    */
   public static MapElementDefinition lookupCached(int id) {
      return id >= 0 && null != LongCodec.slots && id < LongCodec.slots.length && null != LongCodec.slots[id]?
          LongCodec.slots[id] : new MapElementDefinition(id);
   }

   /**
    * Same effect as clearCache: only the icon cache is emptied.
    */
   public static void resetCache() {
      definitionCache.clear();
   }

   /**
    * MapElementConfig entry point. It passes 475389597, which differs from 190020837, so a
    * selected request never throws in resolveIcon.
    */
   @Override
   public MapIcon getMapIcon(boolean selected) {
      return resolveIcon(selected, 475389597);
   }

   /**
    * Stores the icon archive, sizes LongCodec.slots from the file count of group 35 in archive,
    * and creates one definition per file id. Each definition is decoded and then has its bounds
    * computed; that order matters because updateBounds reads the areaCoords that decoding fills.
    * Every index of the new array receives a definition, so all slots in range are non-null
    * afterwards.
    */
   public static void initialize(Archive archive, Archive iconArchive) {
      definitionArchive = iconArchive;
      // The count is stored times 986974159. The array length and the loop bound multiply it by
      // the same 1333239599, so they always agree.
      definitionCount = ArchiveUtil.getFileCount(archive, 35, (byte) 5) * 986974159;
      LongCodec.slots = new MapElementDefinition[definitionCount * 1333239599];

      for(int i = 0; i < 1333239599 * definitionCount; ++i) {
         byte[] data = archive.getFile(35, i, 1441830496);
         LongCodec.slots[i] = new MapElementDefinition(i);
         // Null data leaves the constructor defaults in place and skips both decoding and the
         // bounds pass.
         if(null != data) {
            LongCodec.slots[i].decode(new Buffer(data), -1556012889);
            // Mode 2124 is not 321, so the full bounds loop runs.
            updateBounds(LongCodec.slots[i], (short) 2124);
         }
      }

   }

   /**
    * Same slot-or-fresh-default rule as lookup.
    */
   public static MapElementDefinition lookupOrCreate(int id) {
      return id >= 0 && null != LongCodec.slots && id < LongCodec.slots.length && null != LongCodec.slots[id]?
          LongCodec.slots[id] : new MapElementDefinition(id);
   }

   /**
    * Unguarded opcode reader with the same branches, payload layouts and skipped opcodes as
    * readOpcode.
    */
   void readOpcodeAlt(Buffer reader, int opcode) {
      if(1 == opcode) {
         this.mapIconId = Buffer.readCompactStatic(reader, 421109901) * -1233851961;
      } else if(opcode == 2) {
         this.selectedIconId = Buffer.readCompactStatic(reader, 1921843178) * 2036929261;
      } else if(3 == opcode) {
         this.name = reader.readString(1400431138);
      } else if(4 == opcode) {
         this.scale = reader.readMedium((byte) 114) * -969102191;
      } else if(opcode == 5) {
         reader.readMedium((byte) 14);
      } else if(6 == opcode) {
         this.layer = reader.readUnsignedByte(1754850283) * 1910664653;
      } else if(7 == opcode) {
         int flags = reader.readUnsignedByte(1527517682);
         if((flags & 1) == 0) {
            this.visible = false;
         }

         if((flags & 2) == 2) {
            this.highlighted = true;
         }
      } else if(8 == opcode) {
         reader.readUnsignedByte(973506983);
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = reader.readString(1400431138);
      } else if(15 == opcode) {
         int count = reader.readUnsignedByte(874541406);
         this.areaCoords = new int[count * 2];

         for(int coordIndex = 0; coordIndex < 2 * count; ++coordIndex) {
            this.areaCoords[coordIndex] = reader.readShort((byte) -11);
         }

         reader.readInt(1152368307);
         this.extraValues = new int[reader.readUnsignedByte(1973454574)];

         for(int valueIndex = 0; valueIndex < this.extraValues.length; ++valueIndex) {
            this.extraValues[valueIndex] = reader.readInt(1983723017);
         }

         this.encodedFlags = new byte[count];

         for(int flagIndex = 0; flagIndex < count; ++flagIndex) {
            this.encodedFlags[flagIndex] = Buffer.readByteStatic(reader, -1015530770);
         }
      } else if(opcode != 16) {
         if(opcode == 17) {
            this.tooltip = reader.readString(1400431138);
         } else if(opcode == 18) {
            Buffer.readCompactStatic(reader, -967810044);
         } else if(19 == opcode) {
            this.category = reader.readUnsignedShortBE(-986513430) * 133632689;
         } else if(21 == opcode) {
            reader.readInt(1324423134);
         } else if(22 == opcode) {
            reader.readInt(-1633271047);
         } else if(opcode == 23) {
            reader.readUnsignedByte(2110451647);
            reader.readUnsignedByte(2121548418);
            reader.readUnsignedByte(1578510125);
         } else if(opcode == 24) {
            reader.readShort((byte) -119);
            reader.readShort((byte) -44);
         } else if(25 == opcode) {
            Buffer.readCompactStatic(reader, -468891802);
         } else if(28 == opcode) {
            reader.readUnsignedByte(1087739523);
         } else if(29 == opcode) {
            this.elementType = (MapElementType)EnumUtil.findById(new MapElementType[]{MapElementType.SECONDARY,
                MapElementType.DEFAULT, MapElementType.TERTIARY}, reader.readUnsignedByte(568415558), -1968338240);
         } else if(30 == opcode) {
            this.iconType = (MapIconType)EnumUtil.findById(new MapIconType[]{MapIconType.DEFAULT,
                MapIconType.SECONDARY, MapIconType.TERTIARY}, reader.readUnsignedByte(1672230039), -453534741);
         }
      }
   }

   /**
    * Returns index times 917990275, the same product as getIndexValue, getIndexFor and
    * getIndexStatic.
    */
   public int getIndex() {
      return 917990275 * this.index;
   }

   /**
    * Static form of getIndex; guardOffset plays no part in the result, and any RuntimeException is
    * rethrown wrapped.
    */
   public static int getIndexStatic(MapElementDefinition element, int guardOffset) {
      if(element == null) {
          element.getIndexFor(guardOffset);
      }
      try {
         return 917990275 * element.index;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.as(" + ')');
      }
   }

   /**
    * Unguarded opcode reader with the same branches as readOpcode.
    */
   void readOpcodeLegacy(Buffer reader, int opcode) {
      if(1 == opcode) {
         this.mapIconId = Buffer.readCompactStatic(reader, 908140836) * -1233851961;
      } else if(opcode == 2) {
         this.selectedIconId = Buffer.readCompactStatic(reader, -914893363) * 2036929261;
      } else if(3 == opcode) {
         this.name = reader.readString(1400431138);
      } else if(4 == opcode) {
         this.scale = reader.readMedium((byte) 85) * -969102191;
      } else if(opcode == 5) {
         reader.readMedium((byte) 109);
      } else if(6 == opcode) {
         this.layer = reader.readUnsignedByte(1663347298) * 1910664653;
      } else if(7 == opcode) {
         int flags = reader.readUnsignedByte(2040487913);
         if((flags & 1) == 0) {
            this.visible = false;
         }

         if((flags & 2) == 2) {
            this.highlighted = true;
         }
      } else if(8 == opcode) {
         reader.readUnsignedByte(1371828762);
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = reader.readString(1400431138);
      } else if(15 == opcode) {
         int count = reader.readUnsignedByte(2099072169);
         this.areaCoords = new int[count * 2];

         for(int coordIndex = 0; coordIndex < 2 * count; ++coordIndex) {
            this.areaCoords[coordIndex] = reader.readShort((byte) -17);
         }

         reader.readInt(-1828862748);
         this.extraValues = new int[reader.readUnsignedByte(1165819443)];

         for(int valueIndex = 0; valueIndex < this.extraValues.length; ++valueIndex) {
            this.extraValues[valueIndex] = reader.readInt(2132754272);
         }

         this.encodedFlags = new byte[count];

         for(int flagIndex = 0; flagIndex < count; ++flagIndex) {
            this.encodedFlags[flagIndex] = Buffer.readByteStatic(reader, -1015530770);
         }
      } else if(opcode != 16) {
         if(opcode == 17) {
            this.tooltip = reader.readString(1400431138);
         } else if(opcode == 18) {
            Buffer.readCompactStatic(reader, 1979510478);
         } else if(19 == opcode) {
            this.category = reader.readUnsignedShortBE(-986513430) * 133632689;
         } else if(21 == opcode) {
            reader.readInt(2098049525);
         } else if(22 == opcode) {
            reader.readInt(1152090477);
         } else if(opcode == 23) {
            reader.readUnsignedByte(1552165970);
            reader.readUnsignedByte(1023939483);
            reader.readUnsignedByte(732986135);
         } else if(opcode == 24) {
            reader.readShort((byte) -48);
            reader.readShort((byte) -37);
         } else if(25 == opcode) {
            Buffer.readCompactStatic(reader, 1407897324);
         } else if(28 == opcode) {
            reader.readUnsignedByte(1767684321);
         } else if(29 == opcode) {
            this.elementType = (MapElementType)EnumUtil.findById(new MapElementType[]{MapElementType.SECONDARY,
                MapElementType.DEFAULT, MapElementType.TERTIARY}, reader.readUnsignedByte(958450056), -22648542);
         } else if(30 == opcode) {
            this.iconType = (MapIconType)EnumUtil.findById(new MapIconType[]{MapIconType.DEFAULT,
                MapIconType.SECONDARY, MapIconType.TERTIARY}, reader.readUnsignedByte(1076925658), -976885025);
         }
      }
   }

   /**
    * Unguarded opcode reader with the same branches as readOpcode; opcode 16 and unlisted opcodes
    * read nothing.
    */
   void readOpcodeCompact(Buffer reader, int opcode) {
      if(1 == opcode) {
         this.mapIconId = Buffer.readCompactStatic(reader, -1320780311) * -1233851961;
      } else if(opcode == 2) {
         this.selectedIconId = Buffer.readCompactStatic(reader, 6449893) * 2036929261;
      } else if(3 == opcode) {
         this.name = reader.readString(1400431138);
      } else if(4 == opcode) {
         this.scale = reader.readMedium((byte) 70) * -969102191;
      } else if(opcode == 5) {
         reader.readMedium((byte) 74);
      } else if(6 == opcode) {
         this.layer = reader.readUnsignedByte(1810472264) * 1910664653;
      } else if(7 == opcode) {
         int flags = reader.readUnsignedByte(1863420447);
         if((flags & 1) == 0) {
            this.visible = false;
         }

         if((flags & 2) == 2) {
            this.highlighted = true;
         }
      } else if(8 == opcode) {
         reader.readUnsignedByte(1813047380);
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = reader.readString(1400431138);
      } else if(15 == opcode) {
         int count = reader.readUnsignedByte(769378634);
         this.areaCoords = new int[count * 2];

         for(int coordIndex = 0; coordIndex < 2 * count; ++coordIndex) {
            this.areaCoords[coordIndex] = reader.readShort((byte) -101);
         }

         reader.readInt(1204919137);
         this.extraValues = new int[reader.readUnsignedByte(820095711)];

         for(int valueIndex = 0; valueIndex < this.extraValues.length; ++valueIndex) {
            this.extraValues[valueIndex] = reader.readInt(518333993);
         }

         this.encodedFlags = new byte[count];

         for(int flagIndex = 0; flagIndex < count; ++flagIndex) {
            this.encodedFlags[flagIndex] = Buffer.readByteStatic(reader, -1015530770);
         }
      } else if(opcode != 16) {
         if(opcode == 17) {
            this.tooltip = reader.readString(1400431138);
         } else if(opcode == 18) {
            Buffer.readCompactStatic(reader, 675823169);
         } else if(19 == opcode) {
            this.category = reader.readUnsignedShortBE(-986513430) * 133632689;
         } else if(21 == opcode) {
            reader.readInt(1745626202);
         } else if(22 == opcode) {
            reader.readInt(9904472);
         } else if(opcode == 23) {
            reader.readUnsignedByte(1412391484);
            reader.readUnsignedByte(1681755908);
            reader.readUnsignedByte(823068825);
         } else if(opcode == 24) {
            reader.readShort((byte) -90);
            reader.readShort((byte) -29);
         } else if(25 == opcode) {
            Buffer.readCompactStatic(reader, 1594001934);
         } else if(28 == opcode) {
            reader.readUnsignedByte(569314773);
         } else if(29 == opcode) {
            this.elementType = (MapElementType)EnumUtil.findById(new MapElementType[]{MapElementType.SECONDARY,
                MapElementType.DEFAULT, MapElementType.TERTIARY}, reader.readUnsignedByte(1173805487), -1136516414);
         } else if(30 == opcode) {
            this.iconType = (MapIconType)EnumUtil.findById(new MapIconType[]{MapIconType.DEFAULT,
                MapIconType.SECONDARY, MapIconType.TERTIARY}, reader.readUnsignedByte(1931362527), 158841224);
         }
      }

   }

   /**
    * Returns the count as decimal text when it is below 999999999 and "*" at or above that.
    * Example: 1234 gives "1234", -5 gives "-5" and 999999999 gives "*". On the below-limit path
    * guard must equal -1494625250, or an IllegalStateException is thrown and wrapped by the catch;
    * the "*" path ignores guard.
    */
   static final String formatCount(int count, int guard) {
      try {
         if(count < 999999999) {
            if(guard != -1494625250)
               throw new IllegalStateException();

            return Integer.toString(count);
         }

         return "*";
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ma(" + ')');
      }
   }

   /**
    * Instance bounds pass with no mode check: each x and y replaces the stored min or max only
    * when it lies beyond the current value as read through its multiplier.
    */
   void computeBounds() {
      if(null != this.areaCoords) {
         for(int i = 0; i < this.areaCoords.length; i += 2) {
            if(this.areaCoords[i] < -413861519 * this.minX) {
               this.minX = 159819665 * this.areaCoords[i];
            }
            if(this.areaCoords[i] > -833497063 * this.maxX) {
               this.maxX = -635173847 * this.areaCoords[i];
            }

            if(this.areaCoords[i + 1] < 141016277 * this.minY) {
               this.minY = 1554750589 * this.areaCoords[1 + i];
            }
            if(this.areaCoords[i + 1] > this.maxY * -1257349675) {
               this.maxY = this.areaCoords[1 + i] * -1480592515;
            }
         }
      }

   }

   /**
    * Same icon choice as resolveIcon but with no guard argument; mode -16 is not 3, so loadIcon
    * returns the icon or null.
    */
   public MapIcon getAlternateIcon(boolean selected) {
      return this.loadIcon(selected?this.selectedIconId * -861005083:this.mapIconId * -1765668873, (byte) -16);
   }

   /**
    * loadIcon without the mode check: negative ids give null, cache hits are returned, and misses
    * are loaded and cached when non-null.
    */
   MapIcon loadIconById(int iconId) {
      if(iconId < 0) {
         return null;
      } else {
         MapIcon icon = (MapIcon)definitionCache.get(iconId);
         if(icon != null) {
            return icon;
         } else {
            icon = IconLoader.load(definitionArchive, iconId, 0, (byte) -100);
            if(null != icon) {
               definitionCache.put(icon, iconId);
            }

            return icon;
         }
      }
   }

   /**
    * Static bounds pass over element with no mode check; a null areaCoords leaves the bounds
    * untouched.
    */
   public static void recomputeBounds(MapElementDefinition element) {
      if(element == null) {
         element.getCategory();
      }

      if(null != element.areaCoords) {
         for(int i = 0; i < element.areaCoords.length; i += 2) {
            if(element.areaCoords[i] < -413861519 * element.minX) {
               element.minX = 159819665 * element.areaCoords[i];
            }
            if(element.areaCoords[i] > -833497063 * element.maxX) {
               element.maxX = -635173847 * element.areaCoords[i];
            }

            if(element.areaCoords[i + 1] < 141016277 * element.minY) {
               element.minY = 1554750589 * element.areaCoords[1 + i];
            }
            if(element.areaCoords[i + 1] > element.maxY * -1257349675) {
               element.maxY = element.areaCoords[1 + i] * -1480592515;
            }
         }
      }

   }

   /**
    * Same product as getIndex.
    */
   public int getIndexValue() {
      return 917990275 * this.index;
   }

   /**
    * Sets the state every decoded or fresh definition starts from: visible, not highlighted, five
    * empty action slots, DEFAULT enum types and layer 0. maxX and maxY start at Integer.MIN_VALUE
    * so that the first point raises them. The icon ids, category and min bounds get fixed
    * constants that are read through the same multipliers as decoded values.
    */
   MapElementDefinition(int id) {
       
      this.minX = 1987663983;
      this.minY = 592733059;
      this.maxX = Integer.MIN_VALUE;
      this.maxY = Integer.MIN_VALUE;
      this.visible = true;
      this.highlighted = false;
      // Sized for opcodes 10 to 14.
      this.actions = new String[5];
      this.mapIconId = 1233851961;
      this.selectedIconId = -2036929261;
      this.layer = 0;
      this.elementType = MapElementType.DEFAULT;
      this.iconType = MapIconType.DEFAULT;
      this.category = -133632689;
      this.index = 604207915 * id;
   }

   /**
    * Another instance bounds pass with the same comparisons and multipliers as computeBounds.
    */
   void refreshBounds() {
      if(null != this.areaCoords) {
         for(int i = 0; i < this.areaCoords.length; i += 2) {
            if(this.areaCoords[i] < -413861519 * this.minX) {
               this.minX = 159819665 * this.areaCoords[i];
            }
            if(this.areaCoords[i] > -833497063 * this.maxX) {
               this.maxX = -635173847 * this.areaCoords[i];
            }

            if(this.areaCoords[i + 1] < 141016277 * this.minY) {
               this.minY = 1554750589 * this.areaCoords[1 + i];
            }
            if(this.areaCoords[i + 1] > this.maxY * -1257349675) {
               this.maxY = this.areaCoords[1 + i] * -1480592515;
            }
         }
      }

   }

   /**
    * MapElementConfig accessor; both opcode 19's stored product and the constructor default pass
    * through this multiplier.
    */
   @Override
   public int getCategory() {
      return this.category * 300807761;
   }
   
   /**
    * Instance copy of readOpcodeStatic's guarded branches applied to this definition, with guard
    * in place of guardOffset. Values at or above -1482608876 throw for most opcodes and return
    * early for opcodes 18 and 24.
    */
   void readOpcodeChecked(Buffer reader, int opcode, int guard) {
       try {
          if(1 == opcode) {
             this.mapIconId = Buffer.readCompactStatic(reader, -748821697) * -1233851961;
          } else if(opcode == 2) {
             this.selectedIconId = Buffer.readCompactStatic(reader, 728623323) * 2036929261;
          } else if(3 == opcode) {
              if(guard >= -1482608876) {
                  throw new IllegalStateException();
              }
             this.name = reader.readString(1400431138);
          } else if(4 == opcode) {
              if(guard >= -1482608876) {
                  throw new IllegalStateException();
              }
             this.scale = reader.readMedium((byte) 56) * -969102191;
          } else if(opcode == 5) {
              if(guard >= -1482608876) {
                  throw new IllegalStateException();
              }
             reader.readMedium((byte) 39);
          } else if(6 == opcode) {
              if(guard >= -1482608876) {
                  throw new IllegalStateException();
              }
             this.layer = reader.readUnsignedByte(1528789458) * 1910664653;
          } else if(7 == opcode) {
              if(guard >= -1482608876) {
                  throw new IllegalStateException();
              }
             int flags = reader.readUnsignedByte(1787017179);
             if((flags & 1) == 0) {
                 if(guard >= -1482608876) {
                     throw new IllegalStateException();
                 }
                this.visible = false;
             }

             if((flags & 2) == 2) {
                this.highlighted = true;
             }
          } else if(8 == opcode) {
              if(guard >= -1482608876) {
                  throw new IllegalStateException();
              }
             reader.readUnsignedByte(623942942);
          } else {
             if(opcode >= 10) {
                if(guard >= -1482608876) {
                    throw new IllegalStateException();
                }
                if(opcode <= 14) {
                   if(guard >= -1482608876) {
                       throw new IllegalStateException();
                   }
                   this.actions[opcode - 10] = reader.readString(1400431138);
                   return;
                }
             }
             if(15 == opcode) {
                 if(guard >= -1482608876) {
                     throw new IllegalStateException();
                 }
                 int count = reader.readUnsignedByte(958545279);
                this.areaCoords = new int[count * 2];

                for(int coordIndex = 0; coordIndex < 2 * count; ++coordIndex) {
                 
                    if(guard >= -1482608876) {
                        throw new IllegalStateException();
                    }
                   this.areaCoords[coordIndex] = reader.readShort((byte) -93);
                }

                reader.readInt(-863218690);
                this.extraValues = new int[reader.readUnsignedByte(796548934)];

                for(int valueIndex = 0; valueIndex < this.extraValues.length; ++valueIndex) {
                   this.extraValues[valueIndex] = reader.readInt(1225381393);
                }

                this.encodedFlags = new byte[count];

                for(int flagIndex = 0; flagIndex < count; ++flagIndex) {
               	 if(guard >= -1482608876) {
                      return;
                   }
                   this.encodedFlags[flagIndex] = Buffer.readByteStatic(reader, -1015530770);
                }
             } else if(opcode == 16) {
                 if(guard >= -1482608876) {
                     throw new IllegalStateException();
                 }
             } else if(opcode == 17) {
                 if(guard >= -1482608876) {
                     throw new IllegalStateException();
                 }
                this.tooltip = reader.readString(1400431138);
             } else if(opcode == 18) {
                if(guard >= -1482608876) {
                    return;
                }
                Buffer.readCompactStatic(reader, -1425370015);
             } else if(19 == opcode) {
                this.category = reader.readUnsignedShortBE(-986513430) * 133632689;
             } else if(21 == opcode) {
                 if(guard >= -1482608876) {
                     throw new IllegalStateException();
                 }
                reader.readInt(-628840935);
             } else if(22 == opcode) {
            	 if(guard >= -1482608876) {
                     throw new IllegalStateException();
                 }
                reader.readInt(-1305765514);
             } else if(opcode == 23) {
                reader.readUnsignedByte(761215997);
                reader.readUnsignedByte(1522612761);
                reader.readUnsignedByte(1257598090);
             } else if(opcode == 24) {
                if(guard >= -1482608876) {
                    return;
                }
                reader.readShort((byte) -21);
                reader.readShort((byte) -123);
             } else if(25 == opcode) {
                Buffer.readCompactStatic(reader, -1914985106);
             } else if(28 == opcode) {
                reader.readUnsignedByte(1572716791);
             } else if(29 == opcode) {
                 if(guard >= -1482608876) {
                     throw new IllegalStateException();
                 }
                this.elementType = (MapElementType)EnumUtil.findById(new MapElementType[]{MapElementType.SECONDARY,
                    MapElementType.DEFAULT, MapElementType.TERTIARY}, reader.readUnsignedByte(1911985780), -1714372497);
             } else if(30 == opcode) {
                 if(guard >= -1482608876) {
                     throw new IllegalStateException();
                 }
                this.iconType = (MapIconType)EnumUtil.findById(new MapIconType[]{MapIconType.DEFAULT,
                    MapIconType.SECONDARY, MapIconType.TERTIARY}, reader.readUnsignedByte(1532199062), 293619778);
             } 
          }
       } catch (RuntimeException e) {
          throw ExceptionWrapper.wrap(e, "ha.ao(" + ')');
       }
    }
   
   /**
    * Instance form of updateBounds, with the same mode 321 check before the loop and the same
    * wrapping of RuntimeException.
    */
   void updateBoundsFor(short mode) {
	      try {
	          
	         if(null == this.areaCoords)
                 return;
	         
             if(mode == 321)
                 throw new IllegalStateException();   
	             
	         
	         for(int i = 0; i < this.areaCoords.length; i += 2) {
	            if(this.areaCoords[i] < -413861519 * this.minX) {
	                if(mode == 321)
	                    break;
	                this.minX = 159819665 * this.areaCoords[i];
	            }
	            if(this.areaCoords[i] > -833497063 * this.maxX) {
	               this.maxX = -635173847 * this.areaCoords[i];
	            }

	            if(this.areaCoords[i + 1] < 141016277 * this.minY) {
	                if(mode == 321)
	                    break;
	               this.minY = 1554750589 * this.areaCoords[1 + i];
	            }
	            if(this.areaCoords[i + 1] > this.maxY * -1257349675) {
	                if(mode == 321)
	                    break;
	               this.maxY = this.areaCoords[1 + i] * -1480592515;
	            }
	         }

	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "ha.ad(" + ')');
	      }
	   }

   /**
    * Ignores its argument and returns the same product as getIndex, rethrowing any
    * RuntimeException wrapped.
    */
   public int getIndexFor(int unused) {
      try {
         return 917990275 * this.index;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.as(" + ')');
      }
   }
}
