/*
 * Decodes one animation from an opcode stream and poses copies of an AnimatedModel at a requested
 * frame. The pose comes either from packed frame-set entries or from a maya animation selected by
 * mayaAnimId. decodeLoop or decodeAll hand each opcode to decodeOpcode, which fills the frame
 * tables, transform map, skip flags, sound records and timing fields. The resetDefaults methods
 * read transformMap, skipFlags and frameLengths, so they only see decoded values when run after
 * decoding. Each draw path asks hasMayaData, then either splits a packed frame into a set id and
 * an index and loads the set through FrameLoader, or fetches a finished maya animation, and
 * applies the pose to a fresh copy; the blend methods pose two definitions into one copy, with
 * this definition's transformMap deciding which parts each side drives. The file also holds
 * loadFrames and loadMayaAnimation with their static LRU caches, and unrelated static helpers for
 * bit counting, string joining and minimap markers.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Animation;
import net.runelite.api.Model;

/**
 * An animation definition decoded from an opcode stream. It draws either from frame sets, where
 * each frame packs a set id and an index into one int, or from a maya animation when mayaAnimId is
 * set. Every draw method returns an AnimatedModel derived from the model it receives.
 */
public class AnimationDefinition extends AnimBase implements Animation {
    /**
     * Written only by opcode 5 from one unsigned byte, through a fixed multiplier like most int
     * fields here; any new read or write must use the same multiplier as the existing ones for
     * that field.
     */
    public int animPriority;

    public static final int RESTART_MODE_1 = 1;

    public static final int RESTART_MODE_2 = 2;

    /**
     * Stays -1 unless set outside this file; drawFrame and drawForSink look it up in
     * NO_WRAP_ANIMATION_IDS to decide what follows the last frame.
     */
    public int animationId = -1;

    /**
     * Built with room for 64 entries in the static initializer, while modelCache and spriteCache
     * get 100.
     */
    public static LruCache framesCache;

    /**
     * getBoneCount, getBoneTotal, getBones and getBoneAmount read this with the same multiplier,
     * but getBoneIndex multiplies by a different constant, so it is not interchangeable with them.
     */
    int boneCount;

    /**
     * Set by opcode 10; a resetDefaults method replaces it when it reads back as -1.
     */
    public int blendOutStep;

    /**
     * Set by opcode 7; when it reads back positive, the isFrameVisible methods report true without
     * looking at any frame.
     */
    public int offsetY;

    /**
     * Set by opcode 2 from a big-endian short; drawFrame and drawForSink subtract it from a
     * next-frame index that ran past the end, so playback loops back that many frames.
     */
    public int frameStep;

    /**
     * One duration per frame, decoded by opcode 1 in the same order as frames; summed into
     * totalDuration and passed as the tween span when two frames are interpolated.
     */
    public int[] frameLengths;

    /**
     * Recomputed by the resetDefaults methods as the sum of frameLengths, each term taken through
     * the same multiplier.
     */
    public int totalDuration;

    /**
     * Set by opcode 19, which carries no payload.
     */
    public boolean stretchable;

    /**
     * Caches FrameSet objects by group id in loadFrames; only successful loads are stored.
     */
    public static LruCache modelCache;

    /**
     * Set by opcode 6; a positive value read back makes the isFrameVisible methods return true.
     */
    public int offsetX;

    /**
     * Written by opcode 11 and by setRestartMode with the same multiplier, and read back by
     * getRestartMode.
     */
    public int restartMode;

    public static final int RESTART_MODE_0 = 0;

    /**
     * Each entry packs a set id in the high 16 bits and an index in the low 16; set 3, index 7 is
     * stored as 3 << 16 | 7 = 196615, and draw code splits it with >> 16 and & 65535.
     */
    public int[] frames;

    /**
     * Created on first use by opcode 14; maps a record key to an ArrayList of FrameEvent, and
     * repeated keys append to the same list.
     */
    public Map extraRecords;

    /**
     * Set by opcode 9; a resetDefaults method replaces it when it reads back as -1.
     */
    public int blendInStep;

    /**
     * 256 flags built by opcode 17 and indexed by an unsigned byte; passed to
     * applyMayaSkeletonFrame in the blend paths, and a non-null value changes the default blend
     * steps.
     */
    boolean[] skipFlags;

    /**
     * hasMayaData, isMayaBacked and hasMayaDataOf treat the definition as maya-backed when this
     * value times 531650405 is non-negative, and the maya loaders use that same product as the id;
     * opcode 13 writes it from a 3-byte value.
     */
    public int mayaAnimId = 1634991507;

    /**
     * Set by opcode 8 from one byte; isBlendSpeedSet applies a sign test to it.
     */
    public int blendSpeed;

    /**
     * Set by opcode 4, which has no payload.
     */
    public boolean rootFixed;

    /**
     * Set by opcode 15 together with cycleEnd; getCycle returns cycleEnd minus this, each read
     * through its own multiplier.
     */
    int cycleStart = 0;

    /**
     * Caches MayaAnimation objects by id in loadMayaAnimation; null results are not stored.
     */
    public static LruCache spriteCache;

    /**
     * Second value of opcode 15; the end of the span measured by getCycle and getCycleOffset.
     */
    int cycleEnd;

    /**
     * Animation ids whose last interpolated frame gets no following frame, so drawFrame and
     * drawForSink hold the last pose instead of looping.
     */
    public static final Set NO_WRAP_ANIMATION_IDS;

    /**
     * False at class load; when true, drawCombined and drawBlendedPair hand two frame-based
     * definitions straight to blendTwoFrames.
     */
    static boolean mayaBlendEnabled;

    /**
     * Set by opcode 16 from a signed byte read by Buffer.readByteStatic.
     */
    public int soundId;

    /**
     * The OPCODE_ constants name some branch numbers in decodeOpcode; the other opcodes are
     * compared as plain literals.
     */
    static final int OPCODE_FRAME_STEP = 2;

    static final int OPCODE_TRANSFORM_MAP = 3;

    static final int OPCODE_ROOT_FIXED = 4;

    static final int OPCODE_RESTART_MODE = 11;

    static final int OPCODE_SECONDARY_FRAMES = 12;

    static final int OPCODE_CYCLE = 15;

    static final int CACHE_CAPACITY = 100;

    /**
     * Built by opcode 3 as count byte values plus a final 9999999 entry, so a count of 2 gives a
     * length-3 array ending in 9999999; used as the part mask when two frames are combined.
     */
    int[] transformMap;

    /**
     * Built by opcode 12 in the same packed form as frames; drawFrameSimple and its variants apply
     * the entry at the same row after the main frame.
     */
    int[] secondaryFrames;

    static {
        // Static caches are created before any instance exists, so loadFrames and
        // loadMayaAnimation can use them at once.
        framesCache = new LruCache(64);
        modelCache = new LruCache(100);
        spriteCache = new LruCache(100);
        mayaBlendEnabled = false;
        // Guava's immutable set of the two animation ids; contains receives a boxed animationId.
        NO_WRAP_ANIMATION_IDS = ImmutableSet.of(Integer.valueOf(472), Integer.valueOf(1729));
    }

    /**
     * Starts each stored field at a fixed value written through its multiplier; cycleEnd and
     * soundId start at zero and both flags start false, while every array stays null until
     * decoding fills it.
     */
    AnimationDefinition() {
        this.cycleEnd = 0;
        this.frameStep = 936963479;
        this.soundId = 0;
        this.rootFixed = false;
        this.animPriority = -2066091879;
        this.offsetX = -1295400943;
        this.offsetY = -271282783;
        this.blendSpeed = -1199986163;
        this.blendInStep = -157256385;
        this.blendOutStep = 799402763;
        this.restartMode = 774331410;
        this.stretchable = false;
    }

    /**
     * Gives the blend steps defaults and recomputes totalDuration. Any check other than
     * -1433756232 produces the same result as resetDefaultsB: a step that reads back -1 becomes 0
     * when neither transformMap nor skipFlags is set, and a fixed nonzero value otherwise.
     */
    void resetDefaultsD(int check) {
        try {
            if (-1 == blendInStep * 721945921) {
                if (transformMap == null) {
                    if (skipFlags == null) {
                        blendInStep = 0;
                    } else {
                        if (check == -1433756232) throw new IllegalStateException();
                        blendInStep = 314512770;
                    }
                } else {
                    blendInStep = 314512770;
                }
            }

            if (-1 == 941029213 * blendOutStep) {
                if (check == -1433756232) return;
                if (transformMap == null) {
                    if (check == -1433756232) throw new IllegalStateException();
                    if (skipFlags == null) {
                        blendOutStep = 0;
                    } else {
                        if (check == -1433756232) throw new IllegalStateException();
                        blendOutStep = -1598805526;
                    }
                } else {
                    blendOutStep = -1598805526;
                }
            }

            // Skipped when no opcode 1 was decoded, so totalDuration then keeps whatever value it
            // had.
            if (null != frameLengths) {
                if (check == -1433756232) return;
                totalDuration = 0;

                for (int index = 0; index < frameLengths.length; ++index) {
                    if (check == -1433756232) throw new IllegalStateException();
                    // The products add with 32-bit wraparound, so lengths 3, 5 and 4 leave the
                    // stored form of 12, the same as multiplying the plain sum once.
                    totalDuration += frameLengths[index] * 1370871375;
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown as whatever ExceptionWrapper.wrap builds from the
            // exception and a tag string; most checked methods here end this way.
            throw ExceptionWrapper.wrap(e, "io.ad(" + ')');
        }
    }

    /**
     * Poses two frame-based definitions into one copy. It splits both packed frames; if the first
     * set does not load it draws only the second frame through drawFrame, and if the second does
     * not load it draws only the first. Otherwise it applies both through applyBlendedFrames,
     * masked by first.transformMap. Callers in this file pass 22506 or 493, both above 150, so the
     * check guards never throw for them.
     */
    public static AnimatedModel blendTwoFrames(AnimationDefinition first, AnimatedModel model, int frame, AnimationDefinition second, int secondFrame, short check) {
        if (first == null) {
            return first.drawBlendedShort(model, frame, first, frame, check);
        }

        try {
            int packed = first.frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1834077623);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return second.drawFrame(model, secondFrame, (byte) 24);
            } else {
                int secondPacked = second.frames[secondFrame];
                FrameSet secondSet = FrameLoader.load(secondPacked >> 16, 578903602);
                int secondIndex = secondPacked & 65535;
                if (secondSet == null) {
                    if (check <= 150) throw new IllegalStateException();
                    boolean noAlpha;
                    if (!frameSet.hasAlphaTransform(frameIndex, (byte) -119)) {
                        if (check <= 150) throw new IllegalStateException();
                        noAlpha = true;
                    } else {
                        noAlpha = false;
                    }

                    // copyAnimated receives true only when the frame has no alpha transform.
                    AnimatedModel animated = model.copyAnimated(noAlpha);
                    AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                    return animated;
                } else {
                    boolean firstNoAlpha;
                    if (!frameSet.hasAlphaTransform(frameIndex, (byte) -68)) {
                        if (check <= 150) throw new IllegalStateException();
                        firstNoAlpha = true;
                    } else {
                        firstNoAlpha = false;
                    }

                    boolean secondNoAlpha;
                    if (!secondSet.hasAlphaTransform(secondIndex, (byte) -56)) {
                        if (check <= 150) throw new IllegalStateException();
                        secondNoAlpha = true;
                    } else {
                        secondNoAlpha = false;
                    }

                    // The combined flag is true only when neither frame has an alpha transform;
                    // one alpha frame is enough to pass false.
                    AnimatedModel animated = model.copyAnimated(firstNoAlpha & secondNoAlpha);
                    animated.applyBlendedFrames(frameSet, frameIndex, secondSet, secondIndex, first.transformMap);
                    return animated;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.av(" + ')');
        }
    }

    @Override
    public int getId() {
        return animationId;
    }

    @Override
    public int getRestartMode() {
        // Reads back the value that opcode 11 or setRestartMode stored.
        return restartMode * -1355005895;
    }

    /**
     * Span of the cycle range from opcode 15; getMayaDuration and so getNumFrames and getDuration
     * use it for maya-backed animations.
     */
    public int getCycle(int unused) {
        try {
            return cycleEnd * -1117964289 - cycleStart * 1828468311;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.au(" + ')');
        }
    }

    /**
     * Reads one unsigned byte per opcode and stops at a zero byte, so the stream must end with 0
     * or reading runs past its data. It passes 2037730304, which is above 402699805, so none of
     * decodeOpcode's guards fire; this method's own guard throws at the end marker when check is
     * at most -715650275.
     */
    void decodeLoop(Buffer buffer, int check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(1506845391);
                if (0 == opcode) {
                    if (check <= -715650275) throw new IllegalStateException();
                    return;
                }

                this.decodeOpcode(buffer, opcode, 2037730304);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.af(" + ')');
        }
    }

    /**
     * Returns the maya animation only when the definition is maya-backed, MayaLoader returns one,
     * and tryFinish reports it finished; otherwise it returns null, so callers must treat null as
     * not yet available. On the maya path, any check other than 4032 throws, and the two blend
     * methods pass 4032.
     */
    public MayaAnimation getMayaFrame(short check) {
        try {
            if (this.hasMayaData(2039996192)) {
                if (check != 4032) throw new IllegalStateException();
                MayaAnimation loaded = MayaLoader.load(mayaAnimId * 531650405, (byte) -105);
                MayaAnimation ready;
                if (null != loaded && loaded.tryFinish((byte) -13)) {
                    if (check != 4032) throw new IllegalStateException();
                    ready = loaded;
                } else {
                    ready = null;
                }

                return ready;
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.aa(" + ')');
        }
    }

    public int getBoneCount(int unused) {
        try {
            return boneCount * -2125263929;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.az(" + ')');
        }
    }

    /**
     * Applies one opcode's payload to this definition. Both callers in this file pass checks above
     * 402699805, so the guard lines never throw or return early for them. An opcode that matches
     * no branch, such as 18, reads nothing, so any payload bytes it had would be read as the
     * following opcodes.
     */
    void decodeOpcode(Buffer buffer, int opcode, int check) {
        try {
            int count;
            int index;
            // Layout: a big-endian short count, then count frame lengths, then count low halves,
            // then count high halves. Count 2 with lengths 4, 6, lows 7, 8 and highs 3, 3 yields
            // frames 196615 and 196616.
            if (opcode == 1) {
                if (check <= 402699805) throw new IllegalStateException();
                count = buffer.readUnsignedShortBE(-986513430);
                frameLengths = new int[count];

                for (index = 0; index < count; ++index) {
                    if (check <= 402699805) throw new IllegalStateException();
                    frameLengths[index] = buffer.readUnsignedShortBE(-986513430);
                }

                // Low halves fill the array first so the later loop can add the set id into the
                // upper bits.
                frames = new int[count];

                for (index = 0; index < count; ++index) {
                    if (check <= 402699805) throw new IllegalStateException();
                    frames[index] = buffer.readUnsignedShortBE(-986513430);
                }

                // High 16 bits hold the frame set id, low 16 bits the frame index.
                for (index = 0; index < count; ++index) {
                    if (check <= 402699805) return;
                    frames[index] += buffer.readUnsignedShortBE(-986513430) << 16;
                }
            } else if (opcode == OPCODE_FRAME_STEP) {
                frameStep = buffer.readUnsignedShortBE(-986513430) * -936963479;
            } else if (opcode == OPCODE_TRANSFORM_MAP) {
                if (check <= 402699805) throw new IllegalStateException();
                // The count is a single unsigned byte, so at most 255 entries are read before the
                // sentinel.
                count = buffer.readUnsignedByte(983537801);
                transformMap = new int[count + 1];

                for (index = 0; index < count; ++index) {
                    if (check <= 402699805) throw new IllegalStateException();
                    transformMap[index] = buffer.readUnsignedByte(1394370025);
                }

                // The sentinel sits in the extra slot allocated above, so the map is always one
                // longer than the count read.
                transformMap[count] = 9999999;
            } else if (OPCODE_ROOT_FIXED == opcode) {
                rootFixed = true;
            } else if (opcode == 5) {
                if (check <= 402699805) throw new IllegalStateException();
                // Opcodes 5 to 11 each read one fixed-size value into a single field, so they may
                // appear in any order.
                animPriority = buffer.readUnsignedByte(1394673405) * -1272211835;
            } else if (opcode == 6) {
                offsetX = buffer.readUnsignedShortBE(-986513430) * 1295400943;
            } else if (7 == opcode) {
                offsetY = buffer.readUnsignedShortBE(-986513430) * 271282783;
            } else if (8 == opcode) {
                if (check <= 402699805) return;
                blendSpeed = buffer.readUnsignedByte(1231943713) * -706257201;
            } else if (opcode == 9) {
                blendInStep = buffer.readUnsignedByte(2085436442) * 157256385;
            } else if (opcode == 10) {
                if (check <= 402699805) throw new IllegalStateException();
                blendOutStep = buffer.readUnsignedByte(631853521) * -799402763;
            } else if (OPCODE_RESTART_MODE == opcode) {
                if (check <= 402699805) throw new IllegalStateException();
                restartMode = buffer.readUnsignedByte(1101291189) * 387165705;
            } else if (opcode == OPCODE_SECONDARY_FRAMES) {
                if (check <= 402699805) throw new IllegalStateException();
                // Unlike opcode 1, the count here is one byte and there is no length table; the
                // low halves come first, then the high halves are added into the same entries.
                count = buffer.readUnsignedByte(525745025);
                secondaryFrames = new int[count];

                for (index = 0; index < count; ++index) {
                    if (check <= 402699805) return;
                    secondaryFrames[index] = buffer.readUnsignedShortBE(-986513430);
                }

                for (index = 0; index < count; ++index) {
                    if (check <= 402699805) throw new IllegalStateException();
                    secondaryFrames[index] += buffer.readUnsignedShortBE(-986513430) << 16;
                }
            } else if (13 == opcode) {
                if (check <= 402699805) throw new IllegalStateException();
                // A 3-byte value; hasMayaData and the maya loaders read this field back through
                // the matching multiplier.
                this.mayaAnimId = buffer.readMedium((byte) -802987086) * -1634991507;
            } else if (opcode == 14) {
                if (check <= 402699805) return;
                // A short record count follows; each record is a short key, a short event id and
                // four unsigned bytes (volume, loops, delay, range), 7 bytes in all. All fields
                // are consumed even when the record is then discarded.
                count = buffer.readUnsignedShortBE(-986513430);
                if (extraRecords == null) {
                    if (check <= 402699805) throw new IllegalStateException();
                    extraRecords = new HashMap();
                }

                for (index = 0; index < count; ++index) {
                    if (check <= 402699805) throw new IllegalStateException();
                    int key = buffer.readUnsignedShortBE(-986513430);
                    FrameEvent event;
                    if (null != buffer) {
                        if (check <= 402699805) throw new IllegalStateException();
                        int eventId = buffer.readUnsignedShortBE(-986513430);
                        int volume = buffer.readUnsignedByte(1413968328);
                        int loops = buffer.readUnsignedByte(2100994082);
                        int delay = buffer.readUnsignedByte(725540918);
                        int range = buffer.readUnsignedByte(996299379);
                        // An event is kept only when the event id is at least 1, loops is at least
                        // 1 and delay and range are not negative; otherwise it is dropped after
                        // its bytes are read.
                        if (eventId >= 1) {
                            if (check <= 402699805) throw new IllegalStateException();
                            if (loops >= 1 && delay >= 0) {
                                if (check <= 402699805) throw new IllegalStateException();
                                if (range >= 0) {
                                    event = new FrameEvent(eventId, volume, loops, delay, range);
                                } else {
                                    event = null;
                                }
                            } else {
                                event = null;
                            }
                        } else {
                            event = null;
                        }
                    } else {
                        event = null;
                    }

                    if (event == null) {
                        if (check <= 402699805) return;
                    } else {
                        // The first valid event under a key creates that key's list, and later
                        // events with the same key append to it; two records with key 5 give a
                        // two-entry list.
                        if (!extraRecords.containsKey(key)) {
                            if (check <= 402699805) throw new IllegalStateException();
                            extraRecords.put(key, new ArrayList());
                        }

                        ((ArrayList) extraRecords.get(key)).add(event);
                    }
                }
            } else if (opcode == OPCODE_CYCLE) {
                if (check <= 402699805) throw new IllegalStateException();
                // Start and end are read in this order, and getCycle subtracts start from end.
                cycleStart = buffer.readUnsignedShortBE(-986513430) * -438889113;
                this.cycleEnd = buffer.readUnsignedShortBE(-986513430) * -2040346625;
            } else if (opcode == 16) {
                // A signed byte, so the value can be negative before it is stored.
                soundId = Buffer.readByteStatic(buffer, -1015530770) * -1258719367;
            } else if (opcode == 17) {
                if (check <= 402699805) throw new IllegalStateException();
                // A new 256-entry array replaces any earlier one, so a repeated opcode 17 discards
                // the flags set before it.
                skipFlags = new boolean[256];

                for (count = 0; count < skipFlags.length; ++count) {
                    if (check <= 402699805) return;
                    skipFlags[count] = false;
                }

                // A count byte follows, then that many byte indexes; each index is set true, which
                // stays in range for any value from 0 to 255, and duplicates do no harm.
                count = buffer.readUnsignedByte(873943101);

                for (index = 0; index < count; ++index) {
                    if (check <= 402699805) throw new IllegalStateException();
                    skipFlags[buffer.readUnsignedByte(1056752887)] = true;
                }
            } else if (19 == opcode) {
                if (check <= 402699805) throw new IllegalStateException();
                stretchable = true;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.ao(" + ')');
        }
    }

    /**
     * Same loop as decodeLoop with no guard of its own; it passes 1853907707, which is also above
     * 402699805.
     */
    void decodeAll(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1879869689);
            if (0 == opcode) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 1853907707);
        }
    }

    /**
     * Same rules as resetDefaultsA, resetDefaultsC, resetDefaultsD and resetDefaultsOf: a blend
     * step read back as -1 becomes 0 with no transformMap and no skipFlags, otherwise a fixed
     * nonzero value, and totalDuration becomes the sum of frameLengths.
     */
    void resetDefaultsB() {
        if (-1 == blendInStep * 721945921) {
            if (transformMap == null && skipFlags == null) {
                blendInStep = 0;
            } else {
                blendInStep = 314512770;
            }
        }

        if (-1 == 941029213 * blendOutStep) {
            if (transformMap == null && skipFlags == null) {
                blendOutStep = 0;
            } else {
                blendOutStep = -1598805526;
            }
        }

        if (null != frameLengths) {
            totalDuration = 0;

            for (int index = 0; index < frameLengths.length; ++index) {
                totalDuration += frameLengths[index] * 1370871375;
            }
        }

    }

    /**
     * Negative frames carry packed interpolation data: after the sign bit is cleared, bits 0 to 15
     * are the row and bits 16 to 29 the tween. Unlike drawFrame, running past the last row never
     * wraps or steps back; there is simply no next frame. Other frames pose a single row or a maya
     * frame.
     */
    AnimatedModel drawFrameShifted(AnimatedModel model, int frame, byte unused) {
        if (frame < 0 && !this.isMayaAnim()) {
            // Clearing the sign bit turns 0x80000000 | 5 << 16 | 2 into tween 5, row 2 and next
            // row 3.
            frame ^= Integer.MIN_VALUE;
            int tween = frame >> 16 & 16383;
            int current = frame & 65535;
            int next = current + 1;
            if (next >= frames.length) {
                // Without a next row, nextSet stays null and nextIndex -1 for the interpolation
                // call.
                next = -1;
            }

            int packed = frames[current];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1834077623);
            int frameIndex = packed & 65535;
            int nextIndex = -1;
            FrameSet nextSet = null;
            if (next != -1) {
                int nextPacked = frames[next];
                nextSet = FrameLoader.load(nextPacked >> 16, 1834077623);
                nextIndex = nextPacked & 65535;
            }

            if (frameSet == null) {
                return model.copyAnimated(true);
            } else {
                // This path reads the alpha flag straight from the set's entry at frameIndex
                // instead of calling hasAlphaTransform.
                AnimatedModel animated = model.copyAnimated(!frameSet.entries[frameIndex].alpha);
                // frameLengths[current] gives the span the tween is measured against, so
                // frameLengths must have as many entries as frames.
                animated.applyInterpolatedFrame(RenderSink.instance, frameSet, frameIndex, nextSet, nextIndex, tween, this.frameLengths[current]);
                return animated;
            }
        } else {
            // A negative frame only reaches here for maya-backed definitions, and only its low 16
            // bits are kept as the maya frame.
            if (frame < 0) {
                frame = (frame ^ Integer.MIN_VALUE) & 65535;
            }

            try {
                if (!this.hasMayaData(1930988467)) {
                    int packed = this.frames[frame];
                    FrameSet frameSet = FrameLoader.load(packed >> 16, 1535242661);
                    int frameIndex = packed & 65535;
                    if (frameSet == null) {
                        return model.copyAnimated(true);
                    } else {
                        boolean noAlpha;
                        if (!frameSet.hasAlphaTransform(frameIndex, (byte) -35)) {
                            noAlpha = true;
                        } else {
                            noAlpha = false;
                        }

                        AnimatedModel animated = model.copyAnimated(noAlpha);
                        AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                        return animated;
                    }
                } else {
                    MayaAnimation loaded = MayaLoader.load(this.mayaAnimId * 531650405, (byte) -31);
                    MayaAnimation ready;
                    // A maya animation that is loaded but not finished is handled like a missing
                    // one, giving an unposed copy.
                    if (loaded != null && loaded.tryFinish((byte) 1)) {
                        ready = loaded;
                    } else {
                        ready = null;
                    }

                    MayaAnimation maya = ready;
                    if (maya == null) {
                        return model.copyAnimated(true);
                    } else {
                        boolean noAlpha;
                        if (!maya.isCurvedFlag((byte) 8)) {
                            noAlpha = true;
                        } else {
                            noAlpha = false;
                        }

                        AnimatedModel animated = model.copyAnimated(noAlpha);
                        animated.applyMayaFrame(maya, frame);
                        return animated;
                    }
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "io.aw(" + ')');
            }
        }
    }

    /**
     * Main single-definition draw. A negative frame on a frame-based animation is unpacked like in
     * drawFrameShifted, with bit 30 as an extra wrap flag, and interpolates row current toward the
     * next row. Any other frame poses one row or one maya frame without interpolation.
     */
    public AnimatedModel drawFrame(AnimatedModel model, int frame, byte unused) {
        if (frame < 0 && !this.isMayaAnim()) {
            frame ^= Integer.MIN_VALUE;
            int tween = frame >> 16 & 16383;
            // Bit 30 lies outside the 14-bit tween mask above, so setting it never changes the
            // tween.
            int wraps = (frame & 1073741824) != 0 ? 1 : 0;
            int current = frame & 65535;
            int next = current + 1;
            // Past the end, the NO_WRAP ids get no next row; otherwise a positive frameStep steps
            // back, as with 10 rows, row 9 and frameStep 4 giving next 10 - 4 = 6; otherwise the
            // wrap flag picks row 0.
            if (next >= frames.length) {
                if (NO_WRAP_ANIMATION_IDS.contains(animationId)) {
                    next = -1;
                } else if (frameStep * 2063572441 > 0) {
                    next -= frameStep * 2063572441;
                } else if (wraps != 0) {
                    next = 0;
                }
            }

            int packed = frames[current];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1834077623);
            int frameIndex = packed & 65535;
            int nextIndex = -1;
            FrameSet nextSet = null;
            // If none of the cases above applied, next still equals frames.length and fails this
            // bounds test, so the last row is drawn without a next pose.
            if (next >= 0 && next < frames.length) {
                int nextPacked = frames[next];
                nextSet = FrameLoader.load(nextPacked >> 16, 1834077623);
                nextIndex = nextPacked & 65535;
            }

            if (frameSet == null) {
                return model.copyAnimated(true);
            } else {
                AnimatedModel animated = model.copyAnimated(!frameSet.entries[frameIndex].alpha);
                animated.applyInterpolatedFrame(RenderSink.instance, frameSet, frameIndex, nextSet, nextIndex, tween, this.frameLengths[current]);
                return animated;
            }
        } else {
            // Strips the packed bits from a negative maya frame, keeping only the low 16.
            if (frame < 0) {
                frame = (frame ^ Integer.MIN_VALUE) & 65535;
            }

            try {
                if (!this.hasMayaData(2143329539)) {
                    int packed = this.frames[frame];
                    FrameSet frameSet = FrameLoader.load(packed >> 16, 934457459);
                    int frameIndex = packed & 65535;
                    if (frameSet == null) {
                        return model.copyAnimated(true);
                    } else {
                        boolean noAlpha;
                        if (!frameSet.hasAlphaTransform(frameIndex, (byte) -10)) {
                            noAlpha = true;
                        } else {
                            noAlpha = false;
                        }

                        AnimatedModel animated = model.copyAnimated(noAlpha);
                        AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                        return animated;
                    }
                } else {
                    MayaAnimation loaded = MayaLoader.load(this.mayaAnimId * 531650405, (byte) -34);
                    MayaAnimation ready;
                    if (loaded != null && loaded.tryFinish((byte) -47)) {
                        ready = loaded;
                    } else {
                        ready = null;
                    }

                    MayaAnimation maya = ready;
                    if (null == maya) {
                        return model.copyAnimated(true);
                    } else {
                        boolean noAlpha;
                        if (!maya.isCurvedFlag((byte) 8)) {
                            noAlpha = true;
                        } else {
                            noAlpha = false;
                        }

                        AnimatedModel animated = model.copyAnimated(noAlpha);
                        animated.applyMayaFrame(maya, frame);
                        return animated;
                    }
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "io.ay(" + ')');
            }
        }
    }

    /**
     * Poses a frame-based row and then, when secondaryFrames has an entry for the same row, poses
     * that entry on top of it. A secondary index of 65535, as in packed value 2 << 16 | 65535,
     * means no overlay. Maya-backed definitions go to drawFrame instead.
     */
    public AnimatedModel drawFrameSimple(AnimatedModel model, int frame) {
        if (!this.hasMayaData(2080532570)) {
            int packed = this.frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 969141466);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return model.copyAnimated(true);
            } else {
                FrameSet secondarySet = null;
                int secondaryIndex = 0;
                // Rows past the end of secondaryFrames are drawn without an overlay instead of
                // failing.
                if (this.secondaryFrames != null && frame < this.secondaryFrames.length) {
                    int secondaryPacked = this.secondaryFrames[frame];
                    secondarySet = FrameLoader.load(secondaryPacked >> 16, 1189422697);
                    secondaryIndex = secondaryPacked & 65535;
                }

                if (secondarySet != null && secondaryIndex != 65535) {
                    boolean firstNoAlpha;
                    if (!frameSet.hasAlphaTransform(frameIndex, (byte) -127)) {
                        firstNoAlpha = true;
                    } else {
                        firstNoAlpha = false;
                    }

                    boolean secondNoAlpha;
                    if (!secondarySet.hasAlphaTransform(secondaryIndex, (byte) -99)) {
                        secondNoAlpha = true;
                    } else {
                        secondNoAlpha = false;
                    }

                    // The order matters: the main frame is applied first and the overlay second,
                    // so the overlay's transforms act on the already posed model.
                    AnimatedModel animated = model.copyAnimated(firstNoAlpha & secondNoAlpha);
                    AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                    AnimatedModel.applyFrame(animated, secondarySet, secondaryIndex);
                    return animated;
                } else {
                    boolean noAlpha;
                    if (!frameSet.hasAlphaTransform(frameIndex, (byte) -121)) {
                        noAlpha = true;
                    } else {
                        noAlpha = false;
                    }

                    AnimatedModel animated = model.copyAnimated(noAlpha);
                    AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                    return animated;
                }
            }
        } else {
            return this.drawFrame(model, frame, (byte) 24);
        }
    }

    /**
     * Fixed entry point to drawFrameShifted, which handles packed negative frames without
     * wrapping.
     */
    public AnimatedModel drawFrameDefault(AnimatedModel model, int frame) {
        return this.drawFrameShifted(model, frame, (byte) -1);
    }

    /**
     * Poses exactly one row or maya frame; a negative frame is not unpacked here, so for
     * frame-based definitions frame must be a valid index into frames.
     */
    AnimatedModel drawFrameNoCull(AnimatedModel model, int frame) {
        if (!this.hasMayaData(1989338844)) {
            int packed = this.frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 820430782);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return model.copyAnimated(true);
            } else {
                boolean noAlpha;
                if (!frameSet.hasAlphaTransform(frameIndex, (byte) -95)) {
                    noAlpha = true;
                } else {
                    noAlpha = false;
                }

                AnimatedModel animated = model.copyAnimated(noAlpha);
                AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                return animated;
            }
        } else {
            MayaAnimation loaded = MayaLoader.load(this.mayaAnimId * 531650405, (byte) -33);
            MayaAnimation ready;
            if (loaded != null && loaded.tryFinish((byte) -110)) {
                ready = loaded;
            } else {
                ready = null;
            }

            MayaAnimation maya = ready;
            if (maya == null) {
                return model.copyAnimated(true);
            } else {
                boolean noAlpha;
                if (!maya.isCurvedFlag((byte) 8)) {
                    noAlpha = true;
                } else {
                    noAlpha = false;
                }

                AnimatedModel animated = model.copyAnimated(noAlpha);
                animated.applyMayaFrame(maya, frame);
                return animated;
            }
        }
    }

    /**
     * Poses this definition and other into one copy. Negative frames are first reduced to their
     * low 16 bits. This side's pose is applied first, unless other is maya-backed, in which case
     * it is applied last; the two sides are split by transformMap, and finishTransform ends the
     * combined pose. When one side's data is missing, the method falls back to drawing the other
     * side alone.
     */
    public AnimatedModel drawCombined(AnimatedModel model, int frame, AnimationDefinition other, int otherFrame, int unused) {
        if (frame < 0) {
            frame = (frame ^ Integer.MIN_VALUE) & 65535;
        }

        if (otherFrame < 0) {
            otherFrame = (otherFrame ^ Integer.MIN_VALUE) & 65535;
        }

        try {
            if (mayaBlendEnabled && !this.hasMayaData(1971414797) && !other.hasMayaData(1874907099)) {
                return blendTwoFrames(this, model, frame, other, otherFrame, (short) 22506);
            } else {
                // Passing false means the copy is not marked alpha-free, since the final mix of
                // frames is not known yet.
                AnimatedModel animated = model.copyAnimated(false);
                Skeleton skeleton = null;
                boolean applyOwnLast = false;
                // Saves the row index, because frame is reused below for the index inside the
                // loaded set, and the fallback drawFrame call needs the row.
                int ownFrame = frame;
                FrameSet frameSet = null;
                int otherIndex;
                if (this.hasMayaData(2063309818)) {
                    MayaAnimation maya = this.getMayaFrame((short) 4032);
                    if (null == maya) {
                        // If the maya data is not ready, the copy is returned unposed, without
                        // trying other.
                        return animated;
                    }

                    // When both sides are maya-backed and there are no skip flags, only this
                    // side's maya frame is applied and other is ignored.
                    if (other.hasMayaData(1973729306) && null == this.skipFlags) {
                        animated.applyMayaFrame(maya, frame);
                        return animated;
                    }

                    skeleton = maya.skeleton;
                    otherIndex = frame;
                    boolean[] flags = this.skipFlags;
                    boolean otherIsFrameBased;
                    if (!other.hasMayaData(1927453725)) {
                        otherIsFrameBased = true;
                    } else {
                        otherIsFrameBased = false;
                    }

                    // The last argument tells applyMayaSkeletonFrame whether other will be applied
                    // from frame sets rather than from its own maya data.
                    animated.applyMayaSkeletonFrame(skeleton, maya, otherIndex, flags, false, otherIsFrameBased);
                } else {
                    int packed = this.frames[frame];
                    frameSet = FrameLoader.load(packed >> 16, 1095734613);
                    frame = packed & 65535;
                    if (null == frameSet) {
                        // If this side's set is missing, other is drawn alone from its own frame.
                        return other.drawFrame(model, otherFrame, (byte) 24);
                    }

                    if (!other.hasMayaData(1990343258) && (this.transformMap == null || otherFrame == -1)) {
                        AnimatedModel.applyFrame(animated, frameSet, frame);
                        return animated;
                    }

                    // Without a transformMap there is nothing to mask with, so only this side's
                    // frame is applied.
                    if (null == this.transformMap || -1 == otherFrame) {
                        AnimatedModel.applyFrame(animated, frameSet, frame);
                        return animated;
                    }

                    // If other is maya-backed, this side's masked frame waits until after other's
                    // skeleton frame; otherwise it goes first.
                    applyOwnLast = other.hasMayaData(2018043385);
                    if (!applyOwnLast) {
                        animated.applyMaskedFrame(frameSet, frame, this.transformMap, false);
                    }
                }

                if (other.hasMayaData(1998226274)) {
                    MayaAnimation otherMaya = other.getMayaFrame((short) 4032);
                    if (null == otherMaya) {
                        return animated;
                    }

                    // Keeps this side's skeleton when it has one, so both maya poses share it.
                    if (skeleton == null) {
                        skeleton = otherMaya.skeleton;
                    }

                    animated.applyMayaSkeletonFrame(skeleton, otherMaya, otherFrame, this.skipFlags, true, true);
                } else {
                    int otherPacked = other.frames[otherFrame];
                    FrameSet otherSet = FrameLoader.load(otherPacked >> 16, 620716758);
                    otherIndex = otherPacked & 65535;
                    if (null == otherSet) {
                        // If other's set is missing, only this side is drawn, using the row index
                        // saved in ownFrame.
                        return this.drawFrame(model, ownFrame, (byte) 24);
                    }

                    // The true argument applies the parts of the mask opposite to those this side
                    // took with false.
                    animated.applyMaskedFrame(otherSet, otherIndex, this.transformMap, true);
                }

                if (applyOwnLast && frameSet != null) {
                    animated.applyMaskedFrame(frameSet, frame, this.transformMap, false);
                }

                // Runs only after both sides are applied; the early returns above skip it.
                animated.finishTransform();
                return animated;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.ab(" + ')');
        }
    }

    /**
     * Returns 0 when the maya animation is loaded and finished, 1 when loaded but not finished,
     * and 2 when there is no maya id or nothing loaded. On the maya path any check other than
     * 502205979 throws, and callers in this file pass that value.
     */
    int getMayaState(int check) {
        try {
            if (this.hasMayaData(2024805665)) {
                if (check != 502205979) throw new IllegalStateException();
                MayaAnimation loaded = MayaLoader.load(531650405 * this.mayaAnimId, (byte) -46);
                int state;
                if (null == loaded) {
                    if (check != 502205979) throw new IllegalStateException();
                    state = 2;
                } else {
                    int readyState;
                    if (loaded.tryFinish((byte) -54)) {
                        if (check != 502205979) throw new IllegalStateException();
                        readyState = 0;
                    } else {
                        readyState = 1;
                    }
                    state = readyState;
                }

                return state;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.aq(" + ')');
        }
    }

    /**
     * Readiness test: maya-backed definitions need state 0; frame-based ones need frames to be
     * non-empty and the set of the first row to load. Later rows are not checked, and an empty or
     * null frames gives false. On these paths check must be above 770574859.
     */
    public boolean isMayaAnimLoaded(int check) {
        try {
            if (this.hasMayaData(1912034010)) {
                if (check <= 770574859) throw new IllegalStateException();
                return this.getMayaState(502205979) == 0;
            }

            if (this.frames != null) {
                if (check <= 770574859) throw new IllegalStateException();
                if (this.frames.length > 0 && FrameLoader.load(this.frames[0] >> 16, 913605445) != null) {
                    if (check <= 770574859) throw new IllegalStateException();
                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.ar(" + ')');
        }
    }

    /**
     * Returns true at once when either offset reads back positive. Otherwise a frame-based row
     * reports whether its frame has an alpha transform, and a maya animation reports isCurvedFlag.
     * A missing set or an unready maya animation gives false.
     */
    public boolean isFrameVisible(int frame) {
        if (98619151 * this.offsetX > 0 || this.offsetY * -523933281 > 0) {
            return true;
        } else if (!this.hasMayaData(2024475882)) {
            int packed = this.frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 693558063);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return false;
            } else {
                return frameSet.hasAlphaTransform(frameIndex, (byte) -88);
            }
        } else {
            MayaAnimation loaded = MayaLoader.load(531650405 * this.mayaAnimId, (byte) -76);
            MayaAnimation ready;
            if (loaded != null && loaded.tryFinish((byte) -14)) {
                ready = loaded;
            } else {
                ready = null;
            }

            MayaAnimation maya = ready;
            if (maya == null) {
                return false;
            } else {
                return maya.isCurvedFlag((byte) 8);
            }
        }
    }

    /**
     * Same steps and results as isFrameVisible.
     */
    public boolean isFrameVisibleAlt(int frame) {
        if (98619151 * this.offsetX > 0 || this.offsetY * -523933281 > 0) {
            return true;
        } else if (!this.hasMayaData(1901542387)) {
            int packed = this.frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1420719816);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return false;
            } else {
                return frameSet.hasAlphaTransform(frameIndex, (byte) -25);
            }
        } else {
            MayaAnimation loaded = MayaLoader.load(mayaAnimId * 531650405, (byte) -81);
            MayaAnimation ready;
            if (loaded != null && loaded.tryFinish((byte) -120)) {
                ready = loaded;
            } else {
                ready = null;
            }

            MayaAnimation maya = ready;
            if (maya == null) {
                return false;
            } else {
                return maya.isCurvedFlag((byte) 8);
            }
        }
    }

    /**
     * Frame-based blend of two rows with this definition's transformMap, with the same fallbacks
     * as blendTwoFrames. There is no maya check, so both definitions must have frames, and frame
     * and otherFrame must be plain indexes.
     */
    AnimatedModel drawBlendedRotated(AnimatedModel model, int frame, AnimationDefinition other, int otherFrame) {
        int packed = this.frames[frame];
        FrameSet frameSet = FrameLoader.load(packed >> 16, 1171041333);
        int frameIndex = packed & 65535;
        if (frameSet == null) {
            return other.drawFrame(model, otherFrame, (byte) 24);
        } else {
            int otherPacked = other.frames[otherFrame];
            FrameSet otherSet = FrameLoader.load(otherPacked >> 16, 1958180772);
            int otherIndex = otherPacked & 65535;
            if (otherSet == null) {
                boolean noAlpha;
                if (!frameSet.hasAlphaTransform(frameIndex, (byte) -118)) {
                    noAlpha = true;
                } else {
                    noAlpha = false;
                }

                AnimatedModel animated = model.copyAnimated(noAlpha);
                AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                return animated;
            } else {
                boolean firstNoAlpha;
                if (!frameSet.hasAlphaTransform(frameIndex, (byte) -11)) {
                    firstNoAlpha = true;
                } else {
                    firstNoAlpha = false;
                }

                boolean secondNoAlpha;
                if (!otherSet.hasAlphaTransform(otherIndex, (byte) -83)) {
                    secondNoAlpha = true;
                } else {
                    secondNoAlpha = false;
                }

                AnimatedModel animated = model.copyAnimated(firstNoAlpha & secondNoAlpha);
                animated.applyBlendedFrames(frameSet, frameIndex, otherSet, otherIndex, this.transformMap);
                return animated;
            }
        }
    }

    /**
     * For frame-based definitions this is the row count, with 1 when frames was never decoded; for
     * maya-backed ones it is the cycle span.
     */
    @Override
    public int getNumFrames() {
        if (this.isMayaAnim()) {
            return this.getMayaDuration();
        } else {
            return this.frames != null ? this.frames.length : 1;
        }
    }

    /**
     * Same steps as drawCombined, but frames are used as given and exceptions are not wrapped.
     * With a frame-based own side, an otherFrame of -1 reaches the test below and draws this side
     * alone.
     */
    public AnimatedModel drawBlendedPair(AnimatedModel model, int frame, AnimationDefinition other, int otherFrame) {
        if (mayaBlendEnabled && !this.hasMayaData(2084343759) && !other.hasMayaData(1975654562)) {
            return blendTwoFrames(this, model, frame, other, otherFrame, (short) 493);
        } else {
            AnimatedModel animated = model.copyAnimated(false);
            Skeleton skeleton = null;
            boolean applyOwnLast = false;
            int ownFrame = frame;
            FrameSet frameSet = null;
            if (this.hasMayaData(2080924595)) {
                MayaAnimation maya = this.getMayaFrame((short) 4032);
                if (null == maya) {
                    return animated;
                }

                if (other.hasMayaData(2051481788) && null == this.skipFlags) {
                    animated.applyMayaFrame(maya, frame);
                    return animated;
                }

                skeleton = maya.skeleton;
                // The last argument is true when other will be applied from frame sets, matching
                // what drawCombined computes into otherIsFrameBased.
                animated.applyMayaSkeletonFrame(skeleton, maya, frame, this.skipFlags, false, !other.hasMayaData(2068530903));
            } else {
                int packed = this.frames[frame];
                frameSet = FrameLoader.load(packed >> 16, 684750765);
                frame = packed & 65535;
                if (null == frameSet) {
                    return other.drawFrame(model, otherFrame, (byte) 24);
                }

                if (!other.hasMayaData(1968813229) && (this.transformMap == null || otherFrame == -1)) {
                    AnimatedModel.applyFrame(animated, frameSet, frame);
                    return animated;
                }

                if (null == this.transformMap || -1 == otherFrame) {
                    AnimatedModel.applyFrame(animated, frameSet, frame);
                    return animated;
                }

                // A maya-backed other is posed first and this side's masked frame is reapplied
                // after it.
                applyOwnLast = other.hasMayaData(2075193669);
                if (!applyOwnLast) {
                    animated.applyMaskedFrame(frameSet, frame, this.transformMap, false);
                }
            }

            if (other.hasMayaData(1897848114)) {
                MayaAnimation otherMaya = other.getMayaFrame((short) 4032);
                if (null == otherMaya) {
                    return animated;
                }

                if (skeleton == null) {
                    skeleton = otherMaya.skeleton;
                }

                animated.applyMayaSkeletonFrame(skeleton, otherMaya, otherFrame, this.skipFlags, true, true);
            } else {
                int otherPacked = other.frames[otherFrame];
                FrameSet otherSet = FrameLoader.load(otherPacked >> 16, 1062411087);
                int otherIndex = otherPacked & 65535;
                if (null == otherSet) {
                    // ownFrame still holds the row index, because frame was overwritten with the
                    // index inside the set.
                    return this.drawFrame(model, ownFrame, (byte) 24);
                }

                animated.applyMaskedFrame(otherSet, otherIndex, this.transformMap, true);
            }

            if (applyOwnLast && frameSet != null) {
                animated.applyMaskedFrame(frameSet, frame, this.transformMap, false);
            }

            animated.finishTransform();
            return animated;
        }
    }

    /**
     * Same multiplier and result as getBoneCount, getBones and getBoneAmount.
     */
    public int getBoneTotal() {
        return -2125263929 * this.boneCount;
    }

    public int getBones() {
        return -2125263929 * this.boneCount;
    }

    @Override
    public int getFrameStep() {
        // Same multiplier that drawFrame and drawForSink use when they step back past the last
        // frame.
        return frameStep * 2063572441;
    }

    public int getBoneAmount() {
        return -2125263929 * this.boneCount;
    }

    /**
     * Same test as isFrameDataReady: maya state 0, or a loadable set for the first row.
     */
    public boolean hasSkeletonData() {
        if (this.hasMayaData(1997120030)) {
            return this.getMayaState(502205979) == 0;
        } else {
            return this.frames != null && this.frames.length > 0 && FrameLoader.load(this.frames[0] >> 16, 796913061) != null;
        }
    }

    /**
     * Uses a different multiplier from the other bone getters.
     */
    public int getBoneIndex() {
        return boneCount * 1789255415;
    }

    @Override
    public int[] getFrameLengths() {
        return frameLengths;
    }

    /**
     * Same readiness test as hasSkeletonData.
     */
    public boolean hasFrameSprites() {
        if (this.hasMayaData(1948390172)) {
            return this.getMayaState(502205979) == 0;
        } else {
            return this.frames != null && this.frames.length > 0 && FrameLoader.load(this.frames[0] >> 16, 584139126) != null;
        }
    }

    /**
     * Same subtraction as getCycle, without the exception wrapping.
     */
    public int getCycleOffset() {
        return cycleEnd * -1117964289 - cycleStart * 1828468311;
    }

    /**
     * Goes through drawCombined, so negative packed frames are reduced to their low 16 bits first.
     */
    public Model getModel(AnimatedModel model, int frame, AnimationDefinition other, int otherFrame) {
        return this.drawCombined(model, frame, other, otherFrame, 2085538186);
    }

    /**
     * Goes through drawFrame, so a negative packed frame is interpolated.
     */
    public Model getModelForFrame(AnimatedModel model, int frame) {
        return this.drawFrame(model, frame, (byte) 24);
    }

    /**
     * Static form of drawBlendedRotated with first's transformMap: if first's set is missing,
     * second is drawn alone; if second's set is missing, first is drawn alone; otherwise both are
     * blended.
     */
    public static AnimatedModel blendPairUnrotated(AnimationDefinition first, AnimatedModel model, int frame, AnimationDefinition second, int secondFrame) {
        int packed = first.frames[frame];
        FrameSet frameSet = FrameLoader.load(packed >> 16, 1865262500);
        int frameIndex = packed & 65535;
        if (frameSet == null) {
            return second.drawFrame(model, secondFrame, (byte) 24);
        } else {
            int secondPacked = second.frames[secondFrame];
            FrameSet secondSet = FrameLoader.load(secondPacked >> 16, 2070197751);
            int secondIndex = secondPacked & 65535;
            if (secondSet == null) {
                boolean noAlpha;
                if (!frameSet.hasAlphaTransform(frameIndex, (byte) -34)) {
                    noAlpha = true;
                } else {
                    noAlpha = false;
                }

                AnimatedModel animated = model.copyAnimated(noAlpha);
                AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                return animated;
            } else {
                boolean firstNoAlpha;
                if (!frameSet.hasAlphaTransform(frameIndex, (byte) -73)) {
                    firstNoAlpha = true;
                } else {
                    firstNoAlpha = false;
                }

                boolean secondNoAlpha;
                if (!secondSet.hasAlphaTransform(secondIndex, (byte) -124)) {
                    secondNoAlpha = true;
                } else {
                    secondNoAlpha = false;
                }

                AnimatedModel animated = model.copyAnimated(firstNoAlpha & secondNoAlpha);
                animated.applyBlendedFrames(frameSet, frameIndex, secondSet, secondIndex, first.transformMap);
                return animated;
            }
        }
    }

    /**
     * Static form of drawFrameSimple for the given definition: main row, then the same-row
     * secondary overlay unless it is absent or its index is 65535, with maya-backed definitions
     * going to drawFrame.
     */
    public static AnimatedModel drawFrameWithSecondaryOf(AnimationDefinition definition, AnimatedModel model, int frame) {
        if (definition == null) {
            definition.resetDefaultsB();
        }

        if (!definition.hasMayaData(2088199049)) {
            int packed = definition.frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 2084993317);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return model.copyAnimated(true);
            } else {
                FrameSet secondarySet = null;
                int secondaryIndex = 0;
                if (definition.secondaryFrames != null && frame < definition.secondaryFrames.length) {
                    int secondaryPacked = definition.secondaryFrames[frame];
                    secondarySet = FrameLoader.load(secondaryPacked >> 16, 1374150154);
                    secondaryIndex = secondaryPacked & 65535;
                }

                if (secondarySet != null && secondaryIndex != 65535) {
                    boolean firstNoAlpha;
                    if (!frameSet.hasAlphaTransform(frameIndex, (byte) -29)) {
                        firstNoAlpha = true;
                    } else {
                        firstNoAlpha = false;
                    }

                    boolean secondNoAlpha;
                    if (!secondarySet.hasAlphaTransform(secondaryIndex, (byte) -54)) {
                        secondNoAlpha = true;
                    } else {
                        secondNoAlpha = false;
                    }

                    AnimatedModel animated = model.copyAnimated(firstNoAlpha & secondNoAlpha);
                    AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                    AnimatedModel.applyFrame(animated, secondarySet, secondaryIndex);
                    return animated;
                } else {
                    boolean noAlpha;
                    if (!frameSet.hasAlphaTransform(frameIndex, (byte) -117)) {
                        noAlpha = true;
                    } else {
                        noAlpha = false;
                    }

                    AnimatedModel animated = model.copyAnimated(noAlpha);
                    AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                    return animated;
                }
            }
        } else {
            return definition.drawFrame(model, frame, (byte) 24);
        }
    }

    /**
     * Turns the copy by orientation & 3 before the pose and back afterward, so the frame is
     * applied in rotated space and the model ends in its original facing. For example, 1 applies
     * rotate270, the frame, then rotate90, and 5 acts like 1. An orientation of 0 applies no
     * rotation.
     */
    AnimatedModel drawFrameOriented(AnimatedModel model, int frame, int orientation) {
        if (!hasMayaData(2009276523)) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1214520516);
            int frameIndex = packed & 65535;
            if (null == frameSet) {
                return model.copyAnimated(true);
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -90));
            int rotation = orientation & 3;
            if (rotation == 1) {
                animated.rotate270();
            } else if (rotation == 2) {
                AnimatedModel.rotate180(animated);
            } else if (3 == rotation) {
                animated.rotate90();
            }

            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            // Each undo is the opposite turn of the one above, so the two turns together make a
            // full circle.
            if (rotation == 1) {
                animated.rotate90();
            } else if (2 == rotation) {
                AnimatedModel.rotate180(animated);
            } else if (rotation == 3) {
                animated.rotate270();
            }

            return animated;
        }

        MayaAnimation loaded = MayaLoader.load(531650405 * mayaAnimId, (byte) -12);
        MayaAnimation maya;
        if (null != loaded && loaded.tryFinish((byte) -111)) {
            maya = loaded;
        } else {
            maya = null;
        }

        if (maya == null) {
            return model.copyAnimated(true);
        }

        // Maya frames use the same turn, pose and turn-back order as frame sets.
        AnimatedModel animated = model.copyAnimated(!maya.isCurvedFlag((byte) 8));
        int rotation = orientation & 3;
        if (rotation == 1) {
            animated.rotate270();
        } else if (rotation == 2) {
            AnimatedModel.rotate180(animated);
        } else if (3 == rotation) {
            animated.rotate90();
        }

        animated.applyMayaFrame(maya, frame);
        if (1 == rotation) {
            animated.rotate90();
        } else if (2 == rotation) {
            AnimatedModel.rotate180(animated);
        } else if (rotation == 3) {
            animated.rotate270();
        }

        return animated;
    }

    /**
     * Same result as blendPairUnrotated, with the alpha flags computed inline.
     */
    public static AnimatedModel blendFramesOf(AnimationDefinition first, AnimatedModel model, int frame, AnimationDefinition second, int secondFrame) {
        int packed = first.frames[frame];
        FrameSet frameSet = FrameLoader.load(packed >> 16, 1464795306);
        int frameIndex = packed & 65535;
        if (frameSet == null) {
            return second.drawFrame(model, secondFrame, (byte) 24);
        }

        int secondPacked = second.frames[secondFrame];
        FrameSet secondSet = FrameLoader.load(secondPacked >> 16, 819118737);
        int secondIndex = secondPacked & 65535;
        if (secondSet == null) {
            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -87));
            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            return animated;
        }

        AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -39) & !secondSet.hasAlphaTransform(secondIndex, (byte) -51));
        animated.applyBlendedFrames(frameSet, frameIndex, secondSet, secondIndex, first.transformMap);
        return animated;
    }

    /**
     * Static form of getMayaFrame without a check argument: the maya animation if it is loaded and
     * finished, otherwise null.
     */
    public static MayaAnimation getLoadedMaya(AnimationDefinition definition) {
        if (definition == null) {
            definition.isMayaBacked();
        }

        if (definition.hasMayaData(1884144408)) {
            MayaAnimation loaded = MayaLoader.load(definition.mayaAnimId * 531650405, (byte) -30);
            MayaAnimation ready;
            if (null != loaded && loaded.tryFinish((byte) -93)) {
                ready = loaded;
            } else {
                ready = null;
            }

            return ready;
        }

        return null;
    }

    /**
     * Maya duration is taken from the opcode 15 cycle range, not from the maya data itself.
     */
    public int getMayaDuration() {
        return getCycle(-1794133253);
    }

    /**
     * Static form of getMayaState with the same 0, 1 and 2 results and no check guard.
     */
    public static int getMayaStateOf(AnimationDefinition definition) {
        if (definition == null) {
            definition.getFrameLengths();
        }

        if (definition.hasMayaData(2106187903)) {
            MayaAnimation loaded = MayaLoader.load(531650405 * definition.mayaAnimId, (byte) -85);
            int state;
            if (null == loaded) {
                state = 2;
            } else {
                state = loaded.tryFinish((byte) -73) ? 0 : 1;
            }

            return state;
        }

        return 2;
    }

    /**
     * Same results as isFrameVisible. When check is at most -185559307, the guards throw on the
     * paths that reach them.
     */
    public boolean isFrameVisibleChecked(int frame, int check) {
        try {
            if (offsetX * 98619151 <= 0) {
                if (check <= -185559307) throw new IllegalStateException();
                if (-523933281 * offsetY <= 0) {
                    if (!hasMayaData(1910772745)) {
                        int packed = frames[frame];
                        FrameSet frameSet = FrameLoader.load(packed >> 16, 867000888);
                        int frameIndex = packed & 65535;
                        if (frameSet == null) {
                            if (check <= -185559307) throw new IllegalStateException();
                            return false;
                        }

                        return frameSet.hasAlphaTransform(frameIndex, (byte) -17);
                    }

                    MayaAnimation loaded = MayaLoader.load(mayaAnimId * 531650405, (byte) -31);
                    MayaAnimation maya;
                    if (loaded != null) {
                        if (check <= -185559307) throw new IllegalStateException();
                        if (loaded.tryFinish((byte) -122)) {
                            maya = loaded;
                        } else {
                            maya = null;
                        }
                    } else {
                        maya = null;
                    }

                    if (null == maya) {
                        if (check <= -185559307) throw new IllegalStateException();
                        return false;
                    }

                    return maya.isCurvedFlag((byte) 8);
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.al(" + ')');
        }
    }

    /**
     * Draws with drawForSink into RenderSink.instance, the same sink drawFrame uses for
     * interpolation.
     */
    AnimatedModel drawForDefaultSink(AnimatedModel model, int frame, int orientation, int unused) {
        return drawForSink(RenderSink.instance, model, frame, orientation);
    }

    /**
     * Fills the -1 blend steps and recomputes totalDuration, with the same rules as
     * resetDefaultsB.
     */
    void resetDefaultsA() {
        if (-1 == blendInStep * 721945921) {
            if (transformMap == null && skipFlags == null) {
                blendInStep = 0;
            } else {
                blendInStep = 314512770;
            }
        }

        if (-1 == 941029213 * blendOutStep) {
            if (transformMap == null && skipFlags == null) {
                blendOutStep = 0;
            } else {
                blendOutStep = -1598805526;
            }
        }

        if (null != frameLengths) {
            totalDuration = 0;

            for (int index = 0; index < frameLengths.length; index++) {
                totalDuration += 1370871375 * frameLengths[index];
            }
        }
    }

    /**
     * Same overlay steps as drawFrameSimple; on the frame-based path any check other than
     * 502205979 throws.
     */
    public AnimatedModel drawFrameSimpleChecked(AnimatedModel model, int frame, int check) {
        try {
            if (!hasMayaData(1907530725)) {
                if (check != 502205979) throw new IllegalStateException();
                int packed = frames[frame];
                FrameSet frameSet = FrameLoader.load(packed >> 16, 936130077);
                int frameIndex = packed & 65535;
                if (frameSet == null) {
                    if (check != 502205979) throw new IllegalStateException();
                    return model.copyAnimated(true);
                }

                FrameSet secondarySet = null;
                int secondaryIndex = 0;
                if (secondaryFrames != null && frame < secondaryFrames.length) {
                    int secondaryPacked = secondaryFrames[frame];
                    secondarySet = FrameLoader.load(secondaryPacked >> 16, 856413749);
                    secondaryIndex = secondaryPacked & 65535;
                }

                if (secondarySet != null) {
                    if (check != 502205979) throw new IllegalStateException();
                    if (secondaryIndex != 65535) {
                        boolean noAlpha;
                        if (!frameSet.hasAlphaTransform(frameIndex, (byte) -20)) {
                            if (check != 502205979) throw new IllegalStateException();
                            noAlpha = true;
                        } else {
                            noAlpha = false;
                        }

                        // As in drawFrameSimple, the flag is true only when neither the main frame
                        // nor the overlay has an alpha transform.
                        AnimatedModel animated = model.copyAnimated(noAlpha & !secondarySet.hasAlphaTransform(secondaryIndex, (byte) -73));
                        AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                        AnimatedModel.applyFrame(animated, secondarySet, secondaryIndex);
                        return animated;
                    }

                    if (check != 502205979) throw new IllegalStateException();
                }

                boolean noAlpha;
                if (!frameSet.hasAlphaTransform(frameIndex, (byte) -69)) {
                    if (check != 502205979) throw new IllegalStateException();
                    noAlpha = true;
                } else {
                    noAlpha = false;
                }

                AnimatedModel animated = model.copyAnimated(noAlpha);
                AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                return animated;
            }

            return drawFrame(model, frame, (byte) 24);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.ai(" + ')');
        }
    }

    /**
     * Counts frame lengths, not their sum, so three frames of lengths 4, 6 and 8 give 3; 1 when
     * there is no length table.
     */
    @Override
    public int getDuration() {
        if (isMayaAnim()) {
            return getMayaDuration();
        }

        if (frameLengths != null) {
            return frameLengths.length;
        }

        return 1;
    }

    /**
     * The single sign test that decides between the maya path and the frame-set path everywhere in
     * this class.
     */
    public boolean hasMayaData(int unused) {
        try {
            return mayaAnimId * 531650405 >= 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.ag(" + ')');
        }
    }

    /**
     * Returns a cached set if present. Otherwise it builds one only when every file of the group
     * is present and the skeleton file named by the first present file's leading two bytes exists.
     * Incomplete or failing loads return null and are not cached, so a later call retries.
     */
    static FrameSet loadFrames(int id) {
        FrameSet cached = (FrameSet) modelCache.get(id);
        if (cached != null) {
            return cached;
        }

        Archive frameArchive = FrameIndex.archive;
        Archive skeletonArchive = SkeletonIndex.archive;
        int complete = 1;
        int skeletonId = -1;
        int[] fileIds = frameArchive.getFileIds(id, (byte) 83);
        // A missing file marks the load incomplete but the loop continues, so the skeleton id can
        // still come from a later file.
        for (int index = 0; index < fileIds.length; index++) {
            byte[] data = frameArchive.getFile(id, fileIds[index], (byte) 90);
            if (null == data) {
                complete = 0;
            } else if (skeletonId == -1) {
                // Big-endian id from the first two bytes: bytes 1 and 44 give 1 << 8 | 44 = 300.
                // Only the first present file sets it, and the others are not compared.
                skeletonId = (data[0] & 0xff) << 8 | data[1] & 0xff;
            }
        }

        if (skeletonId != -1) {
            if (null == skeletonArchive.getFile(skeletonId, 0, (byte) 85)) {
                complete = 0;
            }
        } else {
            // An empty group, or one whose files are all missing, leaves no skeleton id, so
            // nothing is built.
            complete = 0;
        }

        FrameSet loaded;
        if (complete == 0) {
            loaded = null;
        } else {
            try {
                loaded = new FrameSet(frameArchive, skeletonArchive, id);
            } catch (Exception e) {
                // Any exception while building the set becomes a null result, which the caller
                // sees as not loaded.
                loaded = null;
            }
        }

        if (null != loaded) {
            // The value comes before the key in this cache's put.
            modelCache.put(loaded, id);
        }

        return loaded;
    }

    /**
     * Looks up the cache first; otherwise it asks MayaAnimationFactory and caches only non-null
     * results, so a missing animation is requested again on the next call.
     */
    public static MayaAnimation loadMayaAnimation(int id) {
        MayaAnimation cached = (MayaAnimation) spriteCache.get(id);
        if (null != cached) {
            return cached;
        }

        MayaAnimation created = MayaAnimationFactory.create(MayaIndex.archive, SkeletonIndex.archive, id, (byte) 74);
        if (created != null) {
            spriteCache.put(created, id);
        }

        return created;
    }

    /**
     * Same steps as drawFrameNoCull: one row or one maya frame, with no packed-frame handling.
     */
    public AnimatedModel drawFramePlain(AnimatedModel model, int frame) {
        if (!hasMayaData(2091092677)) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 2057306204);
            int frameIndex = packed & 65535;
            if (null == frameSet) {
                return model.copyAnimated(true);
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -126));
            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            return animated;
        }

        MayaAnimation loaded = MayaLoader.load(531650405 * mayaAnimId, (byte) -32);
        MayaAnimation maya;
        if (null != loaded && loaded.tryFinish((byte) -78)) {
            maya = loaded;
        } else {
            maya = null;
        }

        if (null == maya) {
            return model.copyAnimated(true);
        }

        AnimatedModel animated = model.copyAnimated(!maya.isCurvedFlag((byte) 8));
        animated.applyMayaFrame(maya, frame);
        return animated;
    }

    /**
     * Same rules as resetDefaultsA and resetDefaultsB.
     */
    void resetDefaultsC() {
        if (-1 == blendInStep * 721945921) {
            if (transformMap == null && skipFlags == null) {
                blendInStep = 0;
            } else {
                blendInStep = 314512770;
            }
        }

        if (-1 == 941029213 * blendOutStep) {
            if (transformMap == null && skipFlags == null) {
                blendOutStep = 0;
            } else {
                blendOutStep = -1598805526;
            }
        }

        if (null != frameLengths) {
            totalDuration = 0;

            for (int index = 0; index < frameLengths.length; index++) {
                totalDuration += 1370871375 * frameLengths[index];
            }
        }
    }

    @Override
    public void setRestartMode(int mode) {
        // Stores through the same multiplier opcode 11 uses, so getRestartMode reads back the
        // value passed here.
        restartMode = mode * 387165705;
    }

    /**
     * Same steps as drawFrameNoCull.
     */
    public AnimatedModel drawFrameMasked(AnimatedModel model, int frame) {
        if (!hasMayaData(2010763779)) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1165736655);
            int frameIndex = packed & 65535;
            if (null == frameSet) {
                return model.copyAnimated(true);
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -36));
            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            return animated;
        }

        MayaAnimation loaded = MayaLoader.load(531650405 * mayaAnimId, (byte) -56);
        MayaAnimation maya;
        if (null != loaded && loaded.tryFinish((byte) -59)) {
            maya = loaded;
        } else {
            maya = null;
        }

        if (null == maya) {
            return model.copyAnimated(true);
        }

        AnimatedModel animated = model.copyAnimated(!maya.isCurvedFlag((byte) 8));
        animated.applyMayaFrame(maya, frame);
        return animated;
    }

    /**
     * Same steps as drawFrameNoCull.
     */
    public AnimatedModel drawFrameBasic(AnimatedModel model, int frame) {
        if (!hasMayaData(1867168730)) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1908955824);
            int frameIndex = packed & 65535;
            if (null == frameSet) {
                return model.copyAnimated(true);
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -79));
            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            return animated;
        }

        MayaAnimation loaded = MayaLoader.load(531650405 * mayaAnimId, (byte) -54);
        MayaAnimation maya;
        if (null != loaded && loaded.tryFinish((byte) -5)) {
            maya = loaded;
        } else {
            maya = null;
        }

        if (null == maya) {
            return model.copyAnimated(true);
        }

        AnimatedModel animated = model.copyAnimated(!maya.isCurvedFlag((byte) 8));
        animated.applyMayaFrame(maya, frame);
        return animated;
    }

    /**
     * Same turn, pose and turn-back order as drawFrameOriented.
     */
    AnimatedModel drawFrameOrientedAlt(AnimatedModel model, int frame, int orientation) {
        if (!hasMayaData(2009144719)) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1087675039);
            int frameIndex = packed & 65535;
            if (null == frameSet) {
                return model.copyAnimated(true);
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -120));
            int rotation = orientation & 3;
            if (rotation == 1) {
                animated.rotate270();
            } else if (rotation == 2) {
                AnimatedModel.rotate180(animated);
            } else if (3 == rotation) {
                animated.rotate90();
            }

            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            if (rotation == 1) {
                animated.rotate90();
            } else if (2 == rotation) {
                AnimatedModel.rotate180(animated);
            } else if (rotation == 3) {
                animated.rotate270();
            }

            return animated;
        }

        MayaAnimation loaded = MayaLoader.load(531650405 * mayaAnimId, (byte) -110);
        MayaAnimation maya;
        if (null != loaded && loaded.tryFinish((byte) -85)) {
            maya = loaded;
        } else {
            maya = null;
        }

        if (maya == null) {
            return model.copyAnimated(true);
        }

        AnimatedModel animated = model.copyAnimated(!maya.isCurvedFlag((byte) 8));
        int rotation = orientation & 3;
        if (rotation == 1) {
            animated.rotate270();
        } else if (rotation == 2) {
            AnimatedModel.rotate180(animated);
        } else if (3 == rotation) {
            animated.rotate90();
        }

        animated.applyMayaFrame(maya, frame);
        if (1 == rotation) {
            animated.rotate90();
        } else if (2 == rotation) {
            AnimatedModel.rotate180(animated);
        } else if (rotation == 3) {
            animated.rotate270();
        }

        return animated;
    }

    /**
     * Same steps as drawFrameNoCull.
     */
    AnimatedModel drawFrameShallow(AnimatedModel model, int frame) {
        if (!hasMayaData(2099217229)) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 915027804);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return model.copyAnimated(true);
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) 1));
            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            return animated;
        }

        MayaAnimation loaded = MayaLoader.load(mayaAnimId * 531650405, (byte) -102);
        MayaAnimation maya;
        if (loaded != null && loaded.tryFinish((byte) -59)) {
            maya = loaded;
        } else {
            maya = null;
        }

        if (maya == null) {
            return model.copyAnimated(true);
        }

        AnimatedModel animated = model.copyAnimated(!maya.isCurvedFlag((byte) 8));
        animated.applyMayaFrame(maya, frame);
        return animated;
    }

    /**
     * Same steps as drawFrameNoCull.
     */
    AnimatedModel drawFrameShallowAlt(AnimatedModel model, int frame) {
        if (!hasMayaData(2047692879)) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1034094695);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return model.copyAnimated(true);
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -6));
            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            return animated;
        }

        MayaAnimation loaded = MayaLoader.load(mayaAnimId * 531650405, (byte) -119);
        MayaAnimation maya;
        if (loaded != null && loaded.tryFinish((byte) -34)) {
            maya = loaded;
        } else {
            maya = null;
        }

        if (maya == null) {
            return model.copyAnimated(true);
        }

        AnimatedModel animated = model.copyAnimated(!maya.isCurvedFlag((byte) 8));
        animated.applyMayaFrame(maya, frame);
        return animated;
    }

    /**
     * Same overlay steps as drawFrameSimple, with the alpha flags computed inline.
     */
    public AnimatedModel drawFrameWithSecondary(AnimatedModel model, int frame) {
        if (!hasMayaData(1878478058)) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 2131985638);
            int frameIndex = packed & 65535;
            if (frameSet == null) {
                return model.copyAnimated(true);
            }

            FrameSet secondarySet = null;
            int secondaryIndex = 0;
            if (secondaryFrames != null && frame < secondaryFrames.length) {
                int secondaryPacked = secondaryFrames[frame];
                secondarySet = FrameLoader.load(secondaryPacked >> 16, 627714705);
                secondaryIndex = secondaryPacked & 65535;
            }

            if (secondarySet != null && secondaryIndex != 65535) {
                AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -23) & !secondarySet.hasAlphaTransform(secondaryIndex, (byte) -9));
                AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                AnimatedModel.applyFrame(animated, secondarySet, secondaryIndex);
                return animated;
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) -95));
            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            return animated;
        }

        return drawFrame(model, frame, (byte) 24);
    }

    @Override
    public boolean isMayaAnim() {
        return hasMayaData(1999948418);
    }

    /**
     * Static form of isMayaBacked; the result depends only on the stored mayaAnimId.
     */
    public static boolean hasMayaDataOf(AnimationDefinition definition) {
        if (definition == null) {
            definition.isBlendSpeedSet();
        }

        return definition.mayaAnimId * 531650405 >= 0;
    }

    public boolean isMayaBacked() {
        return mayaAnimId * 531650405 >= 0;
    }

    /**
     * Combines interpolation with orientation for a caller-chosen sink. A negative frame on a
     * frame-based definition is unpacked into row and tween, but past the end the next row is
     * found by subtracting frameStep whatever its sign, and bit 30 is ignored. A frameStep of 0
     * therefore leaves next at frames.length, which fails the bounds test, so no next pose is
     * used. Maya frames here go through MayaAnimation.get and isReady rather than MayaLoader.
     */
    public AnimatedModel drawForSink(RenderSink sink, AnimatedModel model, int frame, int orientation) {
        if (frame < 0 && !isMayaAnim()) {
            int flags = frame ^ 0x80000000;
            int tween = flags >> 16 & 0x3fff;
            int current = flags & 0xffff;
            int next = current + 1;
            if (next >= frames.length) {
                if (NO_WRAP_ANIMATION_IDS.contains(animationId)) {
                    next = -1;
                } else {
                    next -= frameStep * 2063572441;
                }
            }

            int packed = frames[current];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1834077623);
            int frameIndex = packed & 0xffff;
            int nextIndex = -1;
            FrameSet nextSet = null;
            if (next >= 0 && next < frames.length) {
                int nextPacked = frames[next];
                nextSet = FrameLoader.load(nextPacked >> 16, 1834077623);
                nextIndex = nextPacked & 0xffff;
            }

            if (frameSet == null) {
                return model.copyAnimated(true);
            }

            // As in drawFrame, alpha comes from the set entry itself on the interpolated path.
            AnimatedModel animated = model.copyAnimated(!frameSet.entries[frameIndex].alpha);
            int rotation = orientation & 3;
            if (rotation == 1) {
                animated.rotate270();
            } else if (rotation == 2) {
                AnimatedModel.rotate180(animated);
            } else if (rotation == 3) {
                animated.rotate90();
            }

            // Turns happen around the interpolated pose, in the same order as drawFrameOriented.
            animated.applyInterpolatedFrame(sink, frameSet, frameIndex, nextSet, nextIndex, tween, frameLengths[current]);
            if (rotation == 1) {
                animated.rotate90();
            } else if (rotation == 2) {
                AnimatedModel.rotate180(animated);
            } else if (rotation == 3) {
                animated.rotate270();
            }

            return animated;
        }

        if (!isMayaAnim()) {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1834077623);
            int frameIndex = packed & 0xffff;
            if (frameSet == null) {
                return model.copyAnimated(true);
            }

            AnimatedModel animated = model.copyAnimated(!frameSet.hasAlphaTransform(frameIndex, (byte) 0));
            int rotation = orientation & 3;
            if (rotation == 1) {
                animated.rotate270();
            } else if (rotation == 2) {
                AnimatedModel.rotate180(animated);
            } else if (rotation == 3) {
                animated.rotate90();
            }

            AnimatedModel.applyFrame(animated, frameSet, frameIndex);
            if (rotation == 1) {
                animated.rotate90();
            } else if (rotation == 2) {
                AnimatedModel.rotate180(animated);
            } else if (rotation == 3) {
                animated.rotate270();
            }

            return animated;
        }

        if (frame < 0) {
            frame = (frame ^ 0x80000000) & 0xffff;
        }

        // If the animation is absent or not ready, the method falls through to an unposed copy.
        MayaAnimation maya = MayaAnimation.get(mayaAnimId * 531650405);
        if (maya != null && maya.isReady()) {
            AnimatedModel animated = model.copyAnimated(!maya.hasCurves);
            int rotation = orientation & 3;
            if (rotation == 1) {
                animated.rotate270();
            } else if (rotation == 2) {
                AnimatedModel.rotate180(animated);
            } else if (rotation == 3) {
                animated.rotate90();
            }

            animated.applyMayaFrameToSink(sink, maya, frame);
            if (rotation == 1) {
                animated.rotate90();
            } else if (rotation == 2) {
                AnimatedModel.rotate180(animated);
            } else if (rotation == 3) {
                animated.rotate270();
            }

            return animated;
        }

        return model.copyAnimated(true);
    }

    /**
     * Same 0, 1 and 2 states as getMayaState, without a check argument.
     */
    int getMayaStatus() {
        if (hasMayaData(2104569623)) {
            MayaAnimation loaded = MayaLoader.load(531650405 * mayaAnimId, (byte) -79);
            int state;
            if (null == loaded) {
                state = 2;
            } else {
                state = loaded.tryFinish((byte) -9) ? 0 : 1;
            }

            return state;
        }

        return 2;
    }

    /**
     * Same result as getMayaFrame without its check guard.
     */
    public MayaAnimation getLoadedMayaAnimation() {
        if (hasMayaData(2128917260)) {
            MayaAnimation loaded = MayaLoader.load(mayaAnimId * 531650405, (byte) -60);
            MayaAnimation ready;
            if (null != loaded && loaded.tryFinish((byte) -58)) {
                ready = loaded;
            } else {
                ready = null;
            }

            return ready;
        }

        return null;
    }

    /**
     * Static form of resetDefaultsB for the given definition.
     */
    public static void resetDefaultsOf(AnimationDefinition definition) {
        if (-1 == definition.blendInStep * 721945921) {
            if (definition.transformMap == null && definition.skipFlags == null) {
                definition.blendInStep = 0;
            } else {
                definition.blendInStep = 314512770;
            }
        }

        if (-1 == 941029213 * definition.blendOutStep) {
            if (definition.transformMap == null && definition.skipFlags == null) {
                definition.blendOutStep = 0;
            } else {
                definition.blendOutStep = -1598805526;
            }
        }

        if (null != definition.frameLengths) {
            definition.totalDuration = 0;

            for (int index = 0; index < definition.frameLengths.length; index++) {
                definition.totalDuration += 1370871375 * definition.frameLengths[index];
            }
        }
    }

    /**
     * Forwards to Invoker.invoke with a fixed final argument and returns its result unchanged.
     */
    public static int invoke(InvocationContext context, int value, InvocationArgs args) {
        return Invoker.invoke(context, value, args, (byte) 99);
    }

    /**
     * Same result as getLoadedMayaAnimation.
     */
    public MayaAnimation getMayaAnimationIfLoaded() {
        if (hasMayaData(1965832440)) {
            MayaAnimation loaded = MayaLoader.load(mayaAnimId * 531650405, (byte) -64);
            MayaAnimation ready;
            if (null != loaded && loaded.tryFinish((byte) -74)) {
                ready = loaded;
            } else {
                ready = null;
            }

            return ready;
        }

        return null;
    }

    // Population count of the given value.
    public static int countBits(int value, byte unused) {
        try {
            // Adds neighbouring bits into 2-bit counts: for 11 (binary 1011) this gives fields 2
            // and 1.
            int pairs = (value & 0x55555555) + (value >>> 1 & 0x55555555);
            // Adds pairs of 2-bit counts into 4-bit counts: 2 + 1 = 3 for the example value.
            int nibbles = (pairs >>> 2 & 0x33333333) + (pairs & 0x33333333);
            int bytes = nibbles + (nibbles >>> 4) & 0xf0f0f0f;
            int halves = bytes + (bytes >>> 8);
            // Folds the per-byte counts into the low byte; unsigned shifts keep negative inputs
            // correct, so -1 gives 32, which still fits under the 0xff mask.
            return halves + (halves >>> 16) & 0xff;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.ax(" + ')');
        }
    }

    public boolean isFrameDataReady() {
        if (hasMayaData(2109099806)) {
            return getMayaState(502205979) == 0;
        }

        return frames != null && frames.length > 0 && FrameLoader.load(frames[0] >> 16, 1693609285) != null;
    }

    public boolean isFrameDataAvailable() {
        if (hasMayaData(2005069598)) {
            return getMayaState(502205979) == 0;
        }

        return frames != null && (frames.length > 0 && FrameLoader.load(frames[0] >> 16, 1934545348) != null);
    }

    /**
     * Places a marker for a projected map target relative to the camera focus, in units of 32. A
     * squared distance above 4225 but below 90000 draws an edge arrow; anything else goes to
     * MapMarkers.draw. For example, offsets 40 and 60 give 5200 and draw an arrow, while 10 and 10
     * give 200 and draw a plain marker. On the arrow path any check other than 2 throws.
     */
    static final void drawMinimapMarker(MapTarget target, int tileX, int tileY, int x, int y, int angle, MapMask mask, MapArea area, byte check) {
        try {
            ProjectedPoint point = MapProjection.project(target, tileX, tileY, (byte) 0);
            int pointX = (int) point.x;
            int pointY = (int) point.y;
            // The coordinates are copied into locals before release, and point is not read after
            // it.
            point.release(-1448579225);
            int deltaX = pointX / 32 - -43096211 * client.cameraFocusX / 32;
            int deltaY = pointY / 32 - 2125579783 * client.cameraFocusY / 32;
            int distanceSquared = deltaY * deltaY + deltaX * deltaX;
            if (distanceSquared > 4225) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                // Far markers are drawn as an arrow on the edge of the map area.
                if (distanceSquared < 90000) {
                    if (check != 2) {
                        throw new IllegalStateException();
                    }

                    int sine = Trig.SINE[angle];
                    int cosine = Trig.COSINE[angle];
                    // Rotates the offset by the table sine and cosine for angle and takes the
                    // angle of the rotated offset, so the arrow direction follows the map
                    // rotation.
                    double theta = Math.atan2(sine * deltaY + cosine * deltaX >> 16, deltaY * cosine - sine * deltaX >> 16);
                    // The arrow sits 25 pixels inside half the area width from the centre, along
                    // theta.
                    int radius = area.width * -590392079 / 2 - 25;
                    int arrowX = (int) (Math.sin(theta) * radius);
                    int arrowY = (int) (Math.cos(theta) * radius);
                    int size = 20;
                    // The 20-pixel sprite is centred on the arrow point; arrowY is subtracted
                    // because screen y grows downward, and the arrow sits a further 10 pixels up.
                    MapSprites.arrow.drawRotated(x + area.width * -590392079 / 2 - size / 2 + arrowX,
                            y + area.height * -170473585 / 2 - size / 2 - arrowY - 10, size, size, 15, 15, theta, 256);
                    return;
                }
            }

            MapMarkers.draw(x, y, deltaX, deltaY, angle, mask, area, -127463847);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.al(" + ')');
        }
    }

    /**
     * Concatenates count CharSequence entries starting at start, writing "null" for null entries.
     * A count of 0 returns an empty string, and a count of 1 returns that entry's toString. A
     * non-CharSequence entry fails its cast and is rethrown through ExceptionWrapper.wrap. When
     * check equals -63641218, the guards throw.
     */
    public static String joinStrings(Object[] values, int start, int count, int check) {
        try {
            if (count == 0) {
                if (check == -63641218) {
                    throw new IllegalStateException();
                }

                return "";
            }

            if (1 == count) {
                if (check == -63641218) {
                    throw new IllegalStateException();
                }

                CharSequence sequence = (CharSequence) values[start];
                if (null == sequence) {
                    if (check == -63641218) {
                        throw new IllegalStateException();
                    }

                    return "null";
                }

                return sequence.toString();
            }

            // The first pass measures the exact output length so the builder never grows: {"ab",
            // null, "c"} gives 2 + 4 + 1 = 7 and then "abnullc".
            int end = count + start;
            int length = 0;
            for (int index = start; index < end; index++) {
                if (check == -63641218) {
                    throw new IllegalStateException();
                }

                CharSequence sequence = (CharSequence) values[index];
                if (null == sequence) {
                    if (check == -63641218) {
                        throw new IllegalStateException();
                    }

                    // Four characters reserved for the "null" text appended in the second pass.
                    length += 4;
                } else {
                    length += sequence.length();
                }
            }

            StringBuilder builder = new StringBuilder(length);
            for (int index = start; index < end; index++) {
                CharSequence sequence = (CharSequence) values[index];
                if (null == sequence) {
                    builder.append("null");
                } else {
                    builder.append(sequence);
                }
            }

            return builder.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.ac(" + ')');
        }
    }

    /**
     * Instance form of blendTwoFrames using this definition's transformMap and the same fallbacks:
     * other alone when this set is missing, this frame alone when other's set is missing. With
     * check at most 150, the guards throw on the paths that reach them.
     */
    AnimatedModel drawBlendedShort(AnimatedModel model, int frame, AnimationDefinition other, int otherFrame, short check) {
        try {
            int packed = frames[frame];
            FrameSet frameSet = FrameLoader.load(packed >> 16, 1834077623);
            int frameIndex = packed & 0xffff;
            if (frameSet == null) {
                return other.drawFrame(model, otherFrame, (byte) 24);
            }

            int otherPacked = other.frames[otherFrame];
            FrameSet otherSet = FrameLoader.load(otherPacked >> 16, 578903602);
            int otherIndex = otherPacked & 0xffff;
            if (otherSet == null) {
                if (check <= 150) {
                    throw new IllegalStateException();
                }

                boolean noAlpha;
                if (!frameSet.hasAlphaTransform(frameIndex, (byte) -119)) {
                    if (check <= 150) {
                        throw new IllegalStateException();
                    }

                    noAlpha = true;
                } else {
                    noAlpha = false;
                }

                AnimatedModel animated = model.copyAnimated(noAlpha);
                AnimatedModel.applyFrame(animated, frameSet, frameIndex);
                return animated;
            }

            boolean firstNoAlpha;
            if (!frameSet.hasAlphaTransform(frameIndex, (byte) -68)) {
                if (check <= 150) {
                    throw new IllegalStateException();
                }

                firstNoAlpha = true;
            } else {
                firstNoAlpha = false;
            }

            boolean secondNoAlpha;
            if (!otherSet.hasAlphaTransform(otherIndex, (byte) -56)) {
                if (check <= 150) {
                    throw new IllegalStateException();
                }

                secondNoAlpha = true;
            } else {
                secondNoAlpha = false;
            }

            AnimatedModel animated = model.copyAnimated(firstNoAlpha & secondNoAlpha);
            animated.applyBlendedFrames(frameSet, frameIndex, otherSet, otherIndex, transformMap);
            return animated;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.av(" + ')');
        }
    }

    /**
     * Sign test on blendSpeed through the same multiplier that hasMayaData applies to mayaAnimId.
     */
    public boolean isBlendSpeedSet() {
        return blendSpeed * 531650405 >= 0;
    }
}
