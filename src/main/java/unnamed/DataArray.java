/*
 * A typed array holding ints, longs or objects, chosen by kind, with one backing array in use per
 * instance. Size and capacity are kept in scaled form. Size is written by multiplying by
 * 1747802545 and read by multiplying by 1338593105; capacity uses 1268015099 and 837800755 the
 * same way. Growth first goes through an ensure or reserve step that checks growable and the
 * 0..5000 range, then clampCapacity picks the new capacity and resizeStorage copies the backing
 * array. resizeAndFill then moves size, clearing dropped slots and filling new ones with
 * fillValue, and writeTo serialises the count, a kind tag and each element into a Buffer.
 */
package unnamed;

import java.util.Arrays;

public class DataArray {

   /**
    * Every method dispatches on kind to pick intData, longData or objectData, so only the array
    * matching kind is ever read or written.
    */
   public final ArrayKind kind;
   // size and capacity are stored multiplied by encoding constants
   public int size;
   /**
    * Capacity is the backing array length in scaled form; for example resizeStorage stores 15 as
    * 15 * 1268015099 and later compares requests against capacity * 837800755.
    */
   public int capacity;
   /**
    * When false, every ensure and reserve method throws before touching storage, so setCount,
    * setLength and setSize fail on a fixed array.
    */
   public final boolean growable;
   /**
    * Must be an Integer for INT and a Long for LONG because resizeAndFill unboxes it when size
    * grows; any object for STRING. Factory-built arrays leave it null.
    */
   Object fillValue;
   int[] intData;
   public long[] longData;
   Object[] objectData;

   /**
    * Size starts at zero, so resizeAndFill grows it from 0 to initialSize and writes fillValue
    * into that range; initialSize must not exceed initialCapacity or the fill runs past the end of
    * the array.
    */
   public DataArray(ArrayKind kind, Object fillValue, int initialSize, int initialCapacity) {
      this.growable = true;
      this.kind = kind;
      this.capacity = initialCapacity * 1268015099;
      this.fillValue = fillValue;
      if(kind == ArrayKind.INT) {
         this.intData = new int[initialCapacity];
      } else if(ArrayKind.LONG == kind) {
         this.longData = new long[initialCapacity];
      } else if(kind == ArrayKind.STRING) {
         // The backing store is a String[] even though the field type is Object[], so later
         // storing a non-String object here throws ArrayStoreException.
         this.objectData = new String[initialCapacity];
      }

      // 8 is the only check value under which resizeAndFill both clears and fills; any other value
      // skips or throws.
      resizeAndFill(this, initialSize, (byte)8);
   }

   public final int getCount() {
      return this.size * 1338593105;
   }

   /**
    * Grows storage first (127 is above the 101 cutoff in ensureCapacity, so the range check runs),
    * then moves size. A length below 0 or above 5000, or any call on a non-growable array, throws
    * before size changes.
    */
   public final void setCount(int length) {
      ensureCapacity(length, (byte)127);
      resizeAndFill(this, length, (byte)8);
   }

   /**
    * Output is the count written through writeShortBE, one tag byte (0 for INT, 1 for LONG, 2 for
    * STRING), then exactly size elements. If kind matches none of the three, only the count is
    * written.
    */
   public void writeTo(Buffer writer) {
      writer.writeShortBE(1338593105 * this.size, -1660409124);
      if(ArrayKind.INT == this.kind) {
         Buffer.writeByteStatic2(writer, 0, 1709162048);

         for(int index = 0; index < this.size * 1338593105; ++index) {
            writer.writeInt(this.intData[index], (byte)65);
         }
      } else if(this.kind == ArrayKind.LONG) {
         Buffer.writeByteStatic2(writer, 1, 1833989910);

         for(int index = 0; index < this.size * 1338593105; ++index) {
            writer.writeLong(this.longData[index]);
         }
      } else if(ArrayKind.STRING == this.kind) {
         Buffer.writeByteStatic2(writer, 2, 1968561022);

         for(int index = 0; index < this.size * 1338593105; ++index) {
            // Each element is cast to String, so an object array holding other types fails here
            // with ClassCastException.
            writer.writeCString((String)this.objectData[index], 1241811625);
         }
      }
   }

   /**
    * Does the same size move as resizeAndFill, without the check argument or exception wrapping.
    * Capacity is not touched, so newSize must already fit the backing array.
    */
   final void adjustSize(int newSize) {
      int oldSize = this.size * 1338593105;
      this.size = newSize * 1747802545;
      if(newSize < oldSize) {
         if(ArrayKind.INT == this.kind) {
            // Clearing dropped slots keeps every slot at or past size at 0 or null. Arrays.copyOf
            // pads new capacity the same way, which is why the grow branch can skip a zero fill.
            Arrays.fill(this.intData, newSize, oldSize, 0);
         } else if(this.kind == ArrayKind.LONG) {
            Arrays.fill(this.longData, newSize, oldSize, 0L);
         } else {
            Arrays.fill(this.objectData, newSize, oldSize, null);
         }
      } else if(newSize > oldSize) {
         if(ArrayKind.INT == this.kind) {
            // Example: growing size from 2 to 5 with fillValue 7 sets slots 2, 3 and 4 to 7. With
            // fillValue 0 nothing is written, because those slots already hold 0.
            int intFill = ((Integer)this.fillValue).intValue();
            if(0 != intFill) {
               Arrays.fill(this.intData, oldSize, newSize, intFill);
            }
         } else if(ArrayKind.LONG == this.kind) {
            long longFill = ((Long)this.fillValue).longValue();
            if(longFill != 0L) {
               Arrays.fill(this.longData, oldSize, newSize, longFill);
            }
         } else if(this.fillValue != null) {
            Arrays.fill(this.objectData, oldSize, newSize, this.fillValue);
         }
      }
   }

   /**
    * Same steps as setCount. Check 125 is also above 101, so growth and range checking behave
    * identically.
    */
   public final void setLength(int length) {
      ensureCapacity(length, (byte)125);
      resizeAndFill(this, length, (byte)8);
   }

   /**
    * Leaves the data arrays and fillValue null and size and capacity zero (zero stays zero when
    * scaled). The static factories set the backing array, size and capacity right after calling
    * this.
    */
   public DataArray(ArrayKind kind, boolean growable) {
      this.kind = kind;
      this.growable = growable;
   }

   /**
    * Adopts the caller's array without copying, so setElement writes show up in that array.
    * Because the array is not growable, its size stays at values.length.
    */
   public static DataArray newStringArrayFixed(String[] values) {
      DataArray array = new DataArray(ArrayKind.STRING, false);
      array.objectData = values;
      array.size = values.length * 1747802545;
      array.capacity = 1268015099 * values.length;
      return array;
   }

   public final int getSize() {
      return this.size * 1338593105;
   }

   /**
    * Growable, so the first growth replaces intData with a copy. From then on the caller's array
    * no longer sees changes.
    */
   public static DataArray newGrowableIntArray(int[] values) {
      DataArray array = new DataArray(ArrayKind.INT, true);
      array.intData = values;
      array.size = 1747802545 * values.length;
      array.capacity = values.length * 1268015099;
      return array;
   }

   /**
    * Same effect as newIntArray: a fixed INT array sharing the caller's array, with size and
    * capacity both values.length.
    */
   public static DataArray newIntArrayFixed(int[] values) {
      DataArray array = new DataArray(ArrayKind.INT, false);
      array.intData = values;
      array.size = values.length * 1747802545;
      array.capacity = values.length * 1268015099;
      return array;
   }

   /**
    * Stores the scaled capacity, then copies the backing array to newCapacity; Arrays.copyOf pads
    * with 0 or null. Every shown caller passes a check below 1474570853, so the copy branch runs.
    * An equal capacity leaves everything unchanged.
    */
   void resizeStorage(int newCapacity, int check) {
      try {
         if(newCapacity != this.capacity * 837800755) {
            this.capacity = newCapacity * 1268015099;
            if(this.kind == ArrayKind.INT) {
               if(check >= 1474570853) {
                  throw new IllegalStateException();
               } else {
                  this.intData = Arrays.copyOf(this.intData, newCapacity);
               }
            } else if(this.kind == ArrayKind.LONG) {
               if(check >= 1474570853) {
                  throw new IllegalStateException();
               } else {
                  this.longData = Arrays.copyOf(this.longData, newCapacity);
               }
            } else if(this.kind == ArrayKind.STRING) {
               if(check >= 1474570853) {
                  throw new IllegalStateException();
               } else {
                  this.objectData = Arrays.copyOf(this.objectData, newCapacity);
               }
            }
         }
      } catch (RuntimeException e) {
         // Every failure, including the IllegalStateException branches above, is rethrown as the
         // result of ExceptionWrapper.wrap, tagged with a fixed label.
         throw ExceptionWrapper.wrap(e, "ub.aw(" + ')');
      }
   }

   /**
    * On a growable array with check above 101: a request in 0..5000 grows storage only when it
    * exceeds the current capacity, and any other request throws. With check at or below 101, any
    * non-negative request returns without growing.
    */
   final void ensureCapacity(int requested, byte check) {
      try {
         if(!this.growable) {
            if(check <= 101) {
               throw new IllegalStateException();
            }
            throw new RuntimeException();
         }
         if(requested >= 0) {
            if(check <= 101) {
               return;
            }
            if(requested <= 5000) {
               if(requested > 837800755 * this.capacity) {
                  // clampCapacity never returns less than requested, which is already above
                  // capacity, so this call only enlarges and never truncates.
                  resizeStorage(clampCapacity(this, requested, (byte)19), -1529840229);
               }
               return;
            }
            if(check <= 101) {
               throw new IllegalStateException();
            }
         }
         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.al(" + ')');
      }
   }

   /**
    * Returns the live backing array, whose length is the capacity, not the size; loops over it
    * must stop at getCount.
    */
   public final Object[] getObjects(int unused) {
      try {
         return this.objectData;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.ah(" + ')');
      }
   }

   /**
    * Same steps as setCount, but any failure is rethrown through ExceptionWrapper.wrap.
    */
   public final void setSize(int length, int unused) {
      try {
         ensureCapacity(length, (byte)127);
         resizeAndFill(this, length, (byte)8);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.ay(" + ')');
      }
   }

   /**
    * Example: capacity 10 gives min(10 + 5, 5000) = 15, so a request of 12 returns 15 and a
    * request of 40 returns 40. A capacity of 4000 is capped to 5000.
    */
   int growCapacity(int requested) {
      int scaled = this.capacity * 837800755;
      requested = Math.max(requested, Math.min((scaled >> 1) + this.capacity * 837800755, 5000));
      return requested;
   }

   /**
    * Order matters: computeSize reads RandomFactory.primaryPool, so that field must be assigned
    * first.
    */
   public static void configure(ObjectPool primary, ObjectPool secondary, int unused) {
      try {
         RandomFactory.primaryPool = primary;
         DisplayName.secondaryPool = secondary;
         // Limits.count holds the computed value multiplied by -2121499091, not the raw value.
         Limits.count = ArchiveUtil.computeSize(RandomFactory.primaryPool, 3, (byte)8) * -2121499091;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.ac(" + ')');
      }
   }

   /**
    * For INT and LONG the value is unboxed, so it must be an Integer or a Long. The index is
    * checked only against the backing array length, so writes between size and capacity succeed
    * without changing size.
    */
   final void setElement(int index, Object value) {
      if(this.kind == ArrayKind.INT) {
         this.intData[index] = ((Integer)value).intValue();
      } else if(ArrayKind.LONG == this.kind) {
         this.longData[index] = ((Long)value).longValue();
      } else {
         this.objectData[index] = value;
      }
   }

   public final Object[] getObjectsView() {
      return this.objectData;
   }

   /**
    * Sets size to length, then with check 8 clears [length, oldSize) on a shrink and writes
    * fillValue into [oldSize, length) on a grow. Capacity is not checked, so callers grow storage
    * first, as setCount, setLength and setSize do. With any other check, a shrink returns after
    * only updating size, and a grow throws with size already set.
    */
   public static void resizeAndFill(DataArray array, int length, byte check) {
      if(array == null) {
         array.ensureCapacityChecked(length, check);
      }

      try {
         int oldSize = array.size * 1338593105;
         array.size = length * 1747802545;
         if(length < oldSize) {
            if(check != 8) {
               return;
            }

            if(ArrayKind.INT == array.kind) {
               Arrays.fill(array.intData, length, oldSize, 0);
            } else if(array.kind == ArrayKind.LONG) {
               if(check != 8) {
                  throw new IllegalStateException();
               } else {
                  Arrays.fill(array.longData, length, oldSize, 0L);
               }
            } else {
               Arrays.fill(array.objectData, length, oldSize, null);
            }
         } else if(length > oldSize) {
            if(check != 8) {
               throw new IllegalStateException();
            }

            if(ArrayKind.INT == array.kind) {
               int intFill = ((Integer)array.fillValue).intValue();
               if(0 != intFill) {
                  if(check != 8) {
                     throw new IllegalStateException();
                  }

                  Arrays.fill(array.intData, oldSize, length, intFill);
               }
            } else if(ArrayKind.LONG == array.kind) {
               long longFill = ((Long)array.fillValue).longValue();
               if(longFill != 0L) {
                  if(check != 8) {
                     throw new IllegalStateException();
                  }

                  Arrays.fill(array.longData, oldSize, length, longFill);
               }
            } else if(array.fillValue != null) {
               if(check != 8) {
                  return;
               }

               Arrays.fill(array.objectData, oldSize, length, array.fillValue);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.ab(" + ')');
      }
   }

   public static DataArray newIntArray(int[] values) {
      DataArray array = new DataArray(ArrayKind.INT, false);
      array.intData = values;
      array.size = values.length * 1747802545;
      array.capacity = values.length * 1268015099;
      return array;
   }

   final long[] getLongs(int unused) {
      try {
         return this.longData;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.ax(" + ')');
      }
   }

   /**
    * Same range and growable rules as ensureCapacity with a passing check, but throws a plain
    * RuntimeException directly, without wrapping.
    */
   final void reserveCapacityLimit(int requested) {
      if(!this.growable) {
         throw new RuntimeException();
      } else {
         if(requested >= 0 && requested <= 5000) {
            if(requested > 837800755 * this.capacity) {
               resizeStorage(clampCapacity(this, requested, (byte)19), 969459609);
            }
         } else {
            throw new RuntimeException();
         }
      }
   }

   final long[] getLongData() {
      return this.longData;
   }

   /**
    * Uses the same half-again growth, capped at 5000, as clampCapacity, applied to this instance.
    */
   int clampCapacityOf(int requested, byte unused) {
      try {
         int scaledSize = this.capacity * 837800755;
         requested = Math.max(requested, Math.min(this.capacity * 837800755 + (scaledSize >> 1), 5000));
         return requested;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.as(" + ')');
      }
   }

   public final int getSizeAt(int unused) {
      try {
         return this.size * 1338593105;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.af(" + ')');
      }
   }

   public final int[] getInts(int unused) {
      try {
         return this.intData;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.ac(" + ')');
      }
   }

   public static DataArray newGrowableIntArrayAlt(int[] values) {
      DataArray array = new DataArray(ArrayKind.INT, true);
      array.intData = values;
      array.size = 1747802545 * values.length;
      array.capacity = values.length * 1268015099;
      return array;
   }

   /**
    * Same copy as resizeStorage, without the check argument or wrapping. A newCapacity below the
    * current size drops the tail elements while size stays unchanged, so callers must pass at
    * least the size.
    */
   void reallocateStorage(int newCapacity) {
      if(newCapacity != this.capacity * 837800755) {
         this.capacity = newCapacity * 1268015099;
         if(this.kind == ArrayKind.INT) {
            this.intData = Arrays.copyOf(this.intData, newCapacity);
         } else if(this.kind == ArrayKind.LONG) {
            this.longData = Arrays.copyOf(this.longData, newCapacity);
         } else if(this.kind == ArrayKind.STRING) {
            this.objectData = Arrays.copyOf(this.objectData, newCapacity);
         }
      }
   }

   /**
    * Same rules as reserveCapacityLimit; only the pass-through check value given to resizeStorage
    * differs.
    */
   final void reserveCapacity(int requested) {
      if(!this.growable) {
         throw new RuntimeException();
      } else {
         if(requested >= 0 && requested <= 5000) {
            if(requested > 837800755 * this.capacity) {
               resizeStorage(clampCapacity(this, requested, (byte)19), -1344509572);
            }
         } else {
            throw new RuntimeException();
         }
      }
   }

   public static Object[] objectsOf(DataArray array) {
      return array.objectData;
   }

   /**
    * Check 7 makes INT and LONG stores throw, wrapped; object stores happen for any check.
    */
   final void setElementChecked(int index, Object value, byte check) {
      try {
         if(this.kind == ArrayKind.INT) {
            if(check == 7) {
               throw new IllegalStateException();
            } else {
               this.intData[index] = ((Integer)value).intValue();
            }
         } else if(ArrayKind.LONG == this.kind) {
            if(check == 7) {
               throw new IllegalStateException();
            } else {
               this.longData[index] = ((Long)value).longValue();
            }
         } else {
            this.objectData[index] = value;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.ad(" + ')');
      }
   }

   public final Object[] getObjectData() {
      return this.objectData;
   }

   /**
    * Boxes int and long elements, so each call on those kinds returns a wrapper object rather than
    * the primitive.
    */
   final Object getElement(int index) {
      return ArrayKind.INT == this.kind?Integer.valueOf(this.intData[index]):(this.kind == ArrayKind.LONG?Long.valueOf(this.longData[index]):this.objectData[index]);
   }

   public static DataArray newStringArray(String[] values) {
      DataArray array = new DataArray(ArrayKind.STRING, false);
      array.objectData = values;
      array.size = values.length * 1747802545;
      array.capacity = 1268015099 * values.length;
      return array;
   }

   /**
    * Behaves the same as ensureCapacity, with the same 101 cutoff and the same 0..5000 range.
    */
   final void ensureCapacityChecked(int requested, byte check) {
      try {
         if(!this.growable) {
            if(check <= 101) {
               throw new IllegalStateException();
            }
            throw new RuntimeException();
         }
         if(requested >= 0) {
            if(check <= 101) {
               return;
            }
            if(requested <= 5000) {
               if(requested > 837800755 * this.capacity) {
                  resizeStorage(clampCapacity(this, requested, (byte)19), -1529840229);
               }
               return;
            }
            if(check <= 101) {
               throw new IllegalStateException();
            }
         }
         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.al(" + ')');
      }
   }

   // grows the capacity by half, capped at 5000, but never below the requested value
   public static int clampCapacity(DataArray array, int requested, byte check) {
      if(array == null) {
         return array.clampCapacityOf(requested, check);
      } else {
         try {
            int scaledCapacity = array.capacity * 837800755;
            // Example: capacity 6 and a request of 7 give min(6 + 3, 5000) = 9, then max(7, 9) =
            // 9.
            requested = Math.max(requested, Math.min(scaledCapacity + (array.capacity * 837800755 >> 1), 5000));
            return requested;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ub.as(" + ')');
         }
      }
   }

   /**
    * Produces the same bytes as writeTo. A check of -2085592409 throws once the count is already
    * written: at the first element, or for LONG before the tag.
    */
   public void writeToChecked(Buffer writer, int check) {
      try {
         writer.writeShortBE(1338593105 * this.size, -2017888119);
         if(ArrayKind.INT == this.kind) {
            Buffer.writeByteStatic2(writer, 0, 1708600039);

            for(int index = 0; index < this.size * 1338593105; ++index) {
               if(check == -2085592409) {
                  throw new IllegalStateException();
               } else {
                  writer.writeInt(this.intData[index], (byte)-63);
               }
            }
         } else if(this.kind == ArrayKind.LONG) {
            if(check == -2085592409) {
               throw new IllegalStateException();
            } else {
               Buffer.writeByteStatic2(writer, 1, 727406814);

               for(int index = 0; index < this.size * 1338593105; ++index) {
                  if(check == -2085592409) {
                     throw new IllegalStateException();
                  }

                  writer.writeLong(this.longData[index]);
               }
            }
         } else if(ArrayKind.STRING == this.kind) {
            Buffer.writeByteStatic2(writer, 2, 1205468240);

            for(int index = 0; index < 1338593105 * this.size; ++index) {
               if(check == -2085592409) {
                  throw new IllegalStateException();
               }

               writer.writeCString((String)this.objectData[index], 1853277790);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.au(" + ')');
      }
   }

   /**
    * Same copy as reallocateStorage; the same rule applies that newCapacity must not fall below
    * the size.
    */
   void reallocate(int newCapacity) {
      if(newCapacity != this.capacity * 837800755) {
         this.capacity = newCapacity * 1268015099;
         if(this.kind == ArrayKind.INT) {
            this.intData = Arrays.copyOf(this.intData, newCapacity);
         } else if(this.kind == ArrayKind.LONG) {
            this.longData = Arrays.copyOf(this.longData, newCapacity);
         } else if(this.kind == ArrayKind.STRING) {
            this.objectData = Arrays.copyOf(this.objectData, newCapacity);
         }
      }
   }

   /**
    * Same copy as reallocateStorage, so the same rule on newCapacity applies here.
    */
   void reallocateScaled(int newCapacity) {
      if(newCapacity != this.capacity * 837800755) {
         this.capacity = newCapacity * 1268015099;
         if(this.kind == ArrayKind.INT) {
            this.intData = Arrays.copyOf(this.intData, newCapacity);
         } else if(this.kind == ArrayKind.LONG) {
            this.longData = Arrays.copyOf(this.longData, newCapacity);
         } else if(this.kind == ArrayKind.STRING) {
            this.objectData = Arrays.copyOf(this.objectData, newCapacity);
         }
      }
   }

   /**
    * Autoboxes like getElement; a value past size returns 0 or null rather than throwing, as long
    * as it is within capacity.
    */
   final Object elementAt(int index) {
      if(ArrayKind.INT == this.kind) {
         return this.intData[index];
      }
      if(this.kind == ArrayKind.LONG) {
         return this.longData[index];
      }
      return this.objectData[index];
   }

   /**
    * A check at or below -186219935 makes LONG reads throw, wrapped; INT and object reads ignore
    * check.
    */
   final Object getElementChecked(int index, int check) {
      try {
         if(ArrayKind.INT == this.kind) {
            return this.intData[index];
         }
         if(this.kind == ArrayKind.LONG) {
            if(check <= -186219935) {
               throw new IllegalStateException();
            }
            return this.longData[index];
         }
         return this.objectData[index];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ub.ao(" + ')');
      }
   }

   /**
    * Same rules as reserveCapacity: fixed arrays and requests outside 0..5000 throw, and otherwise
    * storage grows only past the current capacity.
    */
   final void reserveCapacityAlt(int requested) {
      if(!this.growable) {
         throw new RuntimeException();
      }
      if(requested >= 0 && requested <= 5000) {
         if(requested > 837800755 * this.capacity) {
            resizeStorage(clampCapacity(this, requested, (byte)19), 723728094);
         }
         return;
      }
      throw new RuntimeException();
   }

   /**
    * Static form of reserveCapacity for a given non-null array, with the same growable and 0..5000
    * checks.
    */
   public static void reserveCapacityOf(DataArray array, int requested) {
      if(array == null) {
         array.setSize(requested, requested);
         return;
      }
      if(!array.growable) {
         throw new RuntimeException();
      }
      if(requested >= 0 && requested <= 5000) {
         if(requested > 837800755 * array.capacity) {
            array.resizeStorage(clampCapacity(array, requested, (byte)19), -1065841402);
         }
         return;
      }
      throw new RuntimeException();
   }

   /**
    * Same steps as adjustSize; unboxing here happens through casts instead of intValue and
    * longValue.
    */
   final void adjustSizeAlt(int newSize) {
      int oldSize = this.size * 1338593105;
      this.size = newSize * 1747802545;
      if(newSize < oldSize) {
         if(ArrayKind.INT == this.kind) {
            Arrays.fill(this.intData, newSize, oldSize, 0);
         } else if(this.kind == ArrayKind.LONG) {
            Arrays.fill(this.longData, newSize, oldSize, 0L);
         } else {
            Arrays.fill(this.objectData, newSize, oldSize, null);
         }
      } else if(newSize > oldSize) {
         if(ArrayKind.INT == this.kind) {
            int intFill = (Integer)this.fillValue;
            if(0 != intFill) {
               Arrays.fill(this.intData, oldSize, newSize, intFill);
            }
         } else if(ArrayKind.LONG == this.kind) {
            long longFill = (Long)this.fillValue;
            if(longFill != 0L) {
               Arrays.fill(this.longData, oldSize, newSize, longFill);
            }
         } else if(this.fillValue != null) {
            Arrays.fill(this.objectData, oldSize, newSize, this.fillValue);
         }
      }
   }
}
