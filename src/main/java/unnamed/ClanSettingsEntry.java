/*
 * Represents one clan settings entry made of a long, an optional string and an int, each stored
 * multiplied by a fixed constant. The three read methods decode one layout: a peeked byte of 255
 * means no long follows, then the string, then an unsigned short. The three write methods remove
 * the scaling and pass all three values to EntryWriter. The static helpers compare entries, clear
 * a registry, write a fixed series of key values into a packet and set a client flag.
 */
package unnamed;

public class ClanSettingsEntry extends ClanNode {
   /**
    * Starts at a fixed constant and keeps that value when an entry is read with the 255 marker.
    */
   long longValue;
   String value;
   final ClanSettings clanSettings;
   int intValue;
   static final int DEFAULT_SIZE = 16;
   static long counter;
   static final int MAX_SIZE = 16;

   public static int compareEntries(AllocatorComparator comparator, Object first, Object second) {
      return comparator == null?comparator.compareEntries((ArrayAllocator)first, (ArrayAllocator)first, (byte)-119):comparator.compareEntries((ArrayAllocator)first, (ArrayAllocator)second, (byte)-119);
   }

   ClanSettingsEntry(ClanSettings settings) {
      super();
      this.longValue = 8432005814529375195L;
      this.clanSettings = settings;
      this.value = null;
      this.intValue = 0;
   }

   @Override
   void readEntry(Buffer buffer, byte flag) {
      try {
         // A leading 255 marks an absent long; any other byte is the first byte of the long. With
         // a flag of 0 or more, that non-marker branch throws.
         int marker = buffer.readUnsignedByte(2041309645);
         if(marker != 255) {
            if(flag >= 0) {
               throw new IllegalStateException();
            }

            // step back so the peeked byte is read again as part of the long
            buffer.position -= -962389735;
            this.longValue = buffer.readLong(1799894852) * -8432005814529375195L;
         }

         // The optional string and then an unsigned short follow, whether or not the long was
         // present.
         this.value = buffer.readOptionalStringChecked((byte)-54);
         this.intValue = buffer.readUnsignedShortBE(-986513430) * 1671901025;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gv.ac(" + ')');
      }
   }

   @Override
   void writeEntry(EntryWriter writer, int flag) {
      try {
         // Multiplies each stored value by its reverse constant so EntryWriter gets the decoded
         // values.
         EntryWriter.writeValues(writer, 3794044672937015213L * this.longValue, this.value, -1720994655 * this.intValue, -1336914806);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gv.ax(" + ')');
      }
   }

   @Override
   void readEntryAlt(Buffer buffer) {
      // Same layout as readEntry, without the flag guard.
      int marker = buffer.readUnsignedByte(538567469);
      if(marker != 255) {
         buffer.position -= -962389735;
         this.longValue = buffer.readLong(-1839892708) * -8432005814529375195L;
      }

      this.value = buffer.readOptionalStringChecked((byte)-120);
      this.intValue = buffer.readUnsignedShortBE(-986513430) * 1671901025;
   }

   @Override
   void readEntryAlt2(Buffer buffer) {
      int marker = buffer.readUnsignedByte(1100082382);
      if(marker != 255) {
         buffer.position -= -962389735;
         this.longValue = buffer.readLong(2113610075) * -8432005814529375195L;
      }

      this.value = buffer.readOptionalStringChecked((byte)-126);
      this.intValue = buffer.readUnsignedShortBE(-986513430) * 1671901025;
   }

   @Override
   void writeEntryAlt(EntryWriter writer) {
      EntryWriter.writeValues(writer, 3794044672937015213L * this.longValue, this.value, -1720994655 * this.intValue, -571958949);
   }

   @Override
   void writeEntryAlt2(EntryWriter writer) {
      EntryWriter.writeValues(writer, 3794044672937015213L * this.longValue, this.value, -1720994655 * this.intValue, 1554112093);
   }

   public static void clearAll(byte flag) {
      try {
         ClanRegistry.instance.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gv.ac(" + ')');
      }
   }

   /**
    * Writes 16 values in a fixed order and mix of three-byte, big-endian, little-endian and IME
    * encodings. The eleventh slot is always a little-endian zero, so a reader must consume the
    * same sequence.
    */
   static void writeSettings(OutgoingPacket packet, int flag) {
      try {
         packet.buffer.writeThreeBytesMixed(ClanKeys1.key.value * 2108117743);
         Buffer.writeIntLEStatic2(packet.buffer, 2108117743 * ClanKeys2.key.value, 845);
         packet.buffer.writeThreeBytesMixed(ClanKeys3.key.value * 2108117743);
         packet.buffer.writeThreeBytesMixed(MathUtil.cache.value * 2108117743);
         packet.buffer.writeInt(2108117743 * DigitClassifier.key.value, (byte)61);
         packet.buffer.writeThreeBytesMixed(2108117743 * ClanKeys4.key.value);
         packet.buffer.writeIntIME(ClanKeys5.key.value * 2108117743, -715650275);
         packet.buffer.writeInt(2108117743 * ClanKeys6.key.value, (byte)-18);
         packet.buffer.writeInt(2108117743 * ClanKeys7.key.value, (byte)-34);
         Buffer.writeIntLEStatic2(packet.buffer, 2108117743 * ClanKeys8.key.value, 15098);
         Buffer.writeIntLEStatic2(packet.buffer, 0, 26556);
         packet.buffer.writeThreeBytesMixed(2108117743 * ClanKeys9.key.value);
         packet.buffer.writeInt(2108117743 * ClanKeys10.key.value, (byte)16);
         packet.buffer.writeThreeBytesMixed(ByteAllocator.key.value * 2108117743);
         packet.buffer.writeInt(ClanKeys11.key.value * 2108117743, (byte)19);
         packet.buffer.writeInt(2108117743 * BitReader.key.value, (byte)4);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gv.gg(" + ')');
      }
   }

   static void setFlag(boolean enabled, byte flag) {
      try {
         client.clanFlag = enabled;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gv.md(" + ')');
      }
   }
}
