/*
 * Represents a half-open span [start, end) of glyphs inside a TextLayout and answers questions
 * about it: its text, its length, glyph lookup by relative index, the pixel extent of its last
 * glyph, and whether glyphs are masked. Many methods are near-identical copies. The guarded
 * variants take an extra int or byte, throw IllegalStateException when that argument falls on the
 * wrong side of a fixed threshold, and rewrap any RuntimeException through ExceptionWrapper with a
 * short label. Masking decisions read the source layout's mask mode, its revealLast flag and its
 * last-typed glyph. A separate static routine swaps the object in one slot of a scene tile and
 * keeps scene, collision and marks in step.
 */
package unnamed;

public class TextRun {
    /**
     * Inclusive lower bound of the span. It is stored scaled and is only ever read through a
     * multiplication by a fixed factor, as every method below does.
     */
    int start = 0;
    /**
     * Layout the span indexes into; glyphAt, the font advances and the mask settings all come from
     * it.
     */
    TextLayout source;
    /**
     * Exclusive upper bound of the span, stored scaled like start.
     */
    int end = 0;

    /**
     * The given bounds are scaled by fixed factors before they are stored, and each read in this
     * class applies its own fixed factor. New code touching start or end must reuse those read
     * factors and must not use the raw fields.
     */
    TextRun(TextLayout source, int start, int end) {
        this.source = source;
        this.start = start * 247113437;
        this.end = end * 1795209193;
    }

    boolean blocksEntry(Glyph tile) {
        // Mask mode 2 hides every glyph and mode 0 hides none. Any other mode hides every glyph
        // except the one most recently typed, compared by reference.
        if (source.maskMode * 1508613609 == 2) return true;
        if (source.maskMode * 1508613609 == 0) return false;
        return source.lastTyped(-547253971) != tile;
    }

    /**
     * Both keys are cast to SortKey before delegating, so any other key type throws
     * ClassCastException.
     */
    public static int compareKeys(KeyComparator comparator, Object o1, Object o2) {
        if (comparator == null) {
            comparator.compareObjects(o1, o1);
        }
        return comparator.compareKeys((SortKey) o1, (SortKey) o2, -1986821224);
    }

    public String readText() {
        // The builder is presized to the span length, and each index in [start, end) contributes
        // its glyph's character, so a span of 3..6 yields three characters.
        if (isZeroLength(-2024708707)) return "";
        StringBuilder sb = new StringBuilder(rangeLength(286488138));
        for (int i = 903373173 * start; i < end * -2017095591; i++) {
            sb.append(source.glyphAt(i, (short) -452).character);
        }
        return sb.toString();
    }

    public static String buildStringFrom(TextRun run, int from) {
        if (run == null) {
            run.toStringFrom(from);
        }
        // Works like toStringFrom on the given run: a from at or below -1271257770 throws
        // IllegalStateException, which the catch rewraps with the label sb.ac().
        try {
            if (run.isZeroLength(-1704222282)) {
                if (from <= -1271257770) throw new IllegalStateException();
                return "";
            }
            var sb = new StringBuilder(run.rangeLength(-544788197));
            for (int i = 903373173 * run.start; i < run.end * -2017095591; i++) {
                if (from <= -1271257770) throw new IllegalStateException();
                sb.append(run.source.glyphAt(i, (short) 2831).character);
            }
            return sb.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ac(").append(')').toString());
        }
    }

    public boolean isEmptyRange() {
        // True when start and end, each read through its factor, are equal, meaning the span holds
        // no glyphs. isNone, isCollapsed, isBlank and isEmptyRun make the same test.
        return start * 903373173 == -2017095591 * end;
    }

    public Glyph charAtIndex(int index) {
        // The index is relative to start. With start 5 and length 3, indices 0..2 map to glyphs
        // 5..7, and anything else, negatives included, yields null.
        if (index < 0 || index >= rangeLength(-703220502)) return null;
        return source.glyphAt(start * 903373173 + index, (short) -13657);
    }

    public Glyph charAtOffset(int offset) {
        // Same lookup and bounds rule as charAtIndex.
        if (offset < 0 || offset >= rangeLength(376234949)) return null;
        return source.glyphAt(start * 903373173 + offset, (short) -12720);
    }

    public Glyph charAt(int index) {
        // Same lookup as charAtIndex, with the range test written the other way round.
        if (index >= 0 && index < rangeLength(1906977220)) {
            return source.glyphAt(index + 903373173 * start, (short) -14227);
        }
        return null;
    }

    public IntPoint getBounds() {
        // An empty span has no last glyph, so its extent is (0, 0).
        if (isZeroLength(-1115698189)) return new IntPoint(0, 0);
        Glyph last = source.glyphAt(end * -2017095591 - 1, (short) 7583);
        // The width reaches from the origin to the right edge of the final glyph: a last glyph at
        // x 30 whose own width is 6 gives 36. The height is simply the last glyph's y.
        int totalWidth = (-1374481241 * last.x) + lastCharWidth(-98129505);
        return new IntPoint(totalWidth, -508513973 * last.y);
    }

    /**
     * Same measurement as getBounds.
     */
    public IntPoint endBounds(byte caps) {
        // A caps of 1 or less throws IllegalStateException, but only on an empty span. Any
        // RuntimeException here is rewrapped with the label sb.ay().
        try {
            if (isZeroLength(-1619106300)) {
                if (caps <= 1) throw new IllegalStateException();
                return new IntPoint(0, 0);
            }
            Glyph last = source.glyphAt(end * -2017095591 - 1, (short) 22617);
            int totalWidth = -1374481241 * last.x + lastCharWidth(600770398);
            return new IntPoint(totalWidth, -508513973 * last.y);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ay(").append(')').toString());
        }
    }

    int lastCharWidth(int guard) {
        // Gives the advance of the span's final glyph. A guard at or below -328847431 throws only
        // on the early-return paths; the callers in this class pass values above it.
        try {
            if (isZeroLength(-1442983187)) {
                if (guard <= -328847431) throw new IllegalStateException();
                return 0;
            }
            Glyph last = source.glyphAt(end * -2017095591 - 1, (short) -3083);
            // A trailing newline adds no width, so a span ending in a line break measures only to
            // the newline's x.
            if ('\n' == last.character) {
                if (guard <= -328847431) throw new IllegalStateException();
                return 0;
            }
            // masked characters take the width of '*'
            if (isMasked(this, last, (byte) 108)) {
                if (guard <= -328847431) throw new IllegalStateException();
                return source.font.advances[42];
            }
            // Advances are indexed by the character's code, so the character must fall within the
            // font's advances array.
            int width = source.font.advances[last.character];
            // A zero advance means the font gives the character no width. A tab then counts as
            // three spaces and any other character as one, so with a space advance of 4 a tab
            // measures 12.
            if (0 == width) {
                if (guard <= -328847431) throw new IllegalStateException();
                if ('\t' == last.character)
                    return 3 * source.font.advances[32];
                return source.font.advances[32];
            }
            return width;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ad(").append(')').toString());
        }
    }

    /**
     * Unguarded copy of lastCharWidth for a given run. It passes byte 8 to isMasked, which is
     * positive, so isMasked never throws from here.
     */
    public static int lastCharWidthOf(TextRun run) {
        if (run == null) {
            run.isCollapsed();
        }
        if (run.isZeroLength(-1938329707)) return 0;
        Glyph last = run.source.glyphAt(run.end * -2017095591 - 1, (short) 8474);
        if ('\n' == last.character) return 0;
        if (isMasked(run, last, (byte) 8))
            return run.source.font.advances[42];
        int width = run.source.font.advances[last.character];
        if (0 == width) {
            if ('\t' == last.character)
                return run.source.font.advances[32] * 3;
            return run.source.font.advances[32];
        }
        return width;
    }

    public static boolean isEmptyRun(TextRun range) {
        return range.start * 903373173 == -2017095591 * range.end;
    }

    public String textOf() {
        if (isZeroLength(-1436468157)) return "";
        StringBuilder sb = new StringBuilder(rangeLength(1799196163));
        for (int i = 903373173 * start; i < end * -2017095591; i++) {
            sb.append(source.glyphAt(i, (short) -27597).character);
        }
        return sb.toString();
    }

    public int length() {
        // End minus start, each read through its factor. A well-formed span gives zero or more,
        // and rangeLength returns the same value.
        return -2017095591 * end - start * 903373173;
    }

    public boolean isNone() {
        return start * 903373173 == -2017095591 * end;
    }

    public static IntPoint boundsOf(TextRun range, byte caps) {
        if (range == null) {
            range.endBounds(caps);
        }
        // Static form of endBounds, with the same caps rule and the same wrap label.
        try {
            if (range.isZeroLength(-1619106300)) {
                if (caps <= 1) throw new IllegalStateException();
                return new IntPoint(0, 0);
            }
            Glyph last = range.source.glyphAt(range.end * -2017095591 - 1, (short) 22617);
            int totalWidth = last.x * -1374481241 + range.lastCharWidth(600770398);
            return new IntPoint(totalWidth, -508513973 * last.y);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ay(").append(')').toString());
        }
    }

    public static Glyph charAtChecked(TextRun range, int index, byte neg) {
        if (range == null) {
            return range.charAtSafe(index, neg);
        }
        try {
            // Same behaviour as charAtSafe: a non-negative index with neg of 1 or less throws
            // before the range test, while a negative index returns null without checking neg.
            if (index >= 0) {
                if (neg <= 1) throw new IllegalStateException();
                if (index < range.rangeLength(549629095)) {
                    return range.source.glyphAt(index + 903373173 * range.start, (short) -9828);
                }
                if (neg <= 1) throw new IllegalStateException();
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.al(").append(')').toString());
        }
    }

    /**
     * An empty run yields "". Otherwise the characters are gathered the same way readText gathers
     * them.
     */
    public String toStringFrom(int guard) {
        try {
            // The guard is tested on the empty path and again on every loop pass, so a failing
            // guard throws before the first character is appended.
            if (isZeroLength(-1704222282)) {
                if (guard <= -1271257770) throw new IllegalStateException();
                return "";
            }
            StringBuilder sb = new StringBuilder(rangeLength(-544788197));
            for (int i = 903373173 * start; i < end * -2017095591; i++) {
                if (guard <= -1271257770) throw new IllegalStateException();
                sb.append(source.glyphAt(i, (short) 2831).character);
            }
            return sb.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ac(").append(')').toString());
        }
    }

    boolean isOwnedBy(Glyph tile) {
        // Same masking test as blocksEntry and shouldMask.
        if (source.maskMode * 1508613609 == 2) return true;
        if (source.maskMode * 1508613609 == 0) return false;
        return source.lastTyped(-547253971) != tile;
    }

    boolean shouldMask(Glyph tile) {
        if (source.maskMode * 1508613609 == 2) return true;
        if (source.maskMode * 1508613609 == 0) return false;
        return source.lastTyped(-547253971) != tile;
    }

    /**
     * Masking rule: mode 2 masks everything, and mode 0 masks nothing. Otherwise only glyphs other
     * than the last typed one are masked.
     */
    boolean isMaskedChar(Glyph tile, byte neg) {
        try {
            if (source.maskMode * 1508613609 == 2) return true;
            if (source.maskMode * 1508613609 == 0) return false;
            // In a partial mode a masked glyph needs a positive neg, or IllegalStateException is
            // thrown. An unmasked glyph returns false whatever neg is.
            if (source.lastTyped(-547253971) != tile) {
                if (neg <= 0) throw new IllegalStateException();
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ao(").append(')').toString());
        }
    }

    public int rangeLength(int guard) {
        // The guard argument is ignored. The try only routes any RuntimeException through
        // ExceptionWrapper with the label sb.af().
        try {
            return -2017095591 * end - start * 903373173;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.af(").append(')').toString());
        }
    }

    public static String buildString(TextRun range) {
        if (range == null) {
            range.isCollapsed();
        }
        // Gathers the characters the same way readText does, for the given run.
        if (range.isZeroLength(-846883635)) return "";
        StringBuilder sb = new StringBuilder(range.rangeLength(-88718773));
        for (int i = 903373173 * range.start; i < range.end * -2017095591; i++) {
            sb.append(range.source.glyphAt(i, (short) -195).character);
        }
        return sb.toString();
    }

    public boolean isCollapsed() {
        return start * 903373173 == -2017095591 * end;
    }

    boolean isExtendBlocked(int index, int guard) {
        try {
            // Returns true in mode 2. In mode 1 it returns true unless revealLast is set and index
            // is the span's final position. Every other mode returns false. Outside mode 2 the
            // guard must equal -1307743131, or IllegalStateException is thrown.
            if (TextLayout.maskModeOf(source, -1689057990) != 2) {
                if (guard != -1307743131) throw new IllegalStateException();
                if (TextLayout.maskModeOf(source, -1793742083) == 1) {
                    if (guard != -1307743131) throw new IllegalStateException();
                    if (!source.revealLast) return true;
                    if (guard != -1307743131) throw new IllegalStateException();
                    if (index != end * -2017095591 - 1) return true;
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ax(").append(')').toString());
        }
    }

    boolean isHiddenAt(int index) {
        // Same outcome as isExtendBlocked, without a guard. Mode 2 hides all positions; mode 1
        // also hides all, except the span's last index when revealLast is set. With end 8, index 7
        // shows and index 6 is hidden.
        return TextLayout.maskModeOf(source, -1714395913) == 2 ||
                TextLayout.maskModeOf(source, -1883338281) == 1 && (!source.revealLast || index != end * -2017095591 - 1);
    }

    boolean isMaskedAt(int index) {
        // Same test as isHiddenAt.
        return TextLayout.maskModeOf(source, -2086536721) == 2 ||
                TextLayout.maskModeOf(source, -2015250409) == 1 && (!source.revealLast || index != end * -2017095591 - 1);
    }

    boolean isObscuredAt(int index) {
        // Same test as isHiddenAt.
        return TextLayout.maskModeOf(source, -1844854130) == 2 ||
                TextLayout.maskModeOf(source, -1953262104) == 1 && (!source.revealLast || index != end * -2017095591 - 1);
    }

    public boolean isZeroLength(int guard) {
        try {
            // A guard at or above -688124194 makes an empty span throw, while a non-empty span
            // returns false whatever the guard is. Every caller here passes a smaller value.
            if (start * 903373173 == -2017095591 * end) {
                if (guard >= -688124194) throw new IllegalStateException();
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ah(").append(')').toString());
        }
    }

    public static boolean isMasked(TextRun run, Glyph tile, byte neg) {
        if (run == null) {
            run.isMaskedChar(tile, neg);
        }
        try {
            // Static form of isMaskedChar with the same neg rule. It decides by glyph identity,
            // whereas isMaskedAt decides by position and revealLast.
            if (run.source.maskMode * 1508613609 == 2) return true;
            if (run.source.maskMode * 1508613609 == 0) return false;
            if (run.source.lastTyped(-547253971) != tile) {
                if (neg <= 0) throw new IllegalStateException();
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ao(").append(')').toString());
        }
    }

    public boolean isBlank() {
        return start * 903373173 == -2017095591 * end;
    }

    public String readAll() {
        if (isZeroLength(-1131654205)) return "";
        StringBuilder sb = new StringBuilder(rangeLength(1793811350));
        for (int i = 903373173 * start; i < end * -2017095591; i++) {
            sb.append(source.glyphAt(i, (short) -24037).character);
        }
        return sb.toString();
    }

    public Glyph charAtSafe(int index, byte neg) {
        try {
            // The index is relative to start, as in charAtIndex.
            if (index >= 0) {
                if (neg <= 1) throw new IllegalStateException();
                if (index < rangeLength(549629095)) {
                    return source.glyphAt(index + 903373173 * start, (short) -9828);
                }
                if (neg <= 1) throw new IllegalStateException();
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.al(").append(')').toString());
        }
    }

    /**
     * Replaces whatever occupies one slot of a tile with objectId, or only removes it when
     * objectId is negative. The slot selects the layer: 0 wall, 1 wall decoration, 2 game object,
     * 3 floor decoration.
     */
    static final void placeTileObjects(WorldView scene, int dxp, int dyp, int x, int y, int newObjectId, int newRotation, int newKind, int newData, int tileHeight) {
        // The flag is saved here, cleared for the whole swap and restored in finally, so it comes
        // back even when the method throws or returns early.
        boolean savedFlag = client.currentPlaneOnly;
        try {
            client.currentPlaneOnly = false;
            // The parameters are copied to locals: dxp becomes the level, dyp the slot, x the tile
            // column (named plane) and y the row.
            int data = newData;
            int kind = newKind;
            int rotation = newRotation;
            int objectId = newObjectId;
            int y1 = y;
            int plane = x;
            int slot = dyp;
            int level = dxp;
            WorldView target = scene;
            try {
                SceneGraph graph = target.scene;
                // Edge tiles are skipped: x must lie in 1..width-2 and y in 1..height-2, so in a
                // view 104 tiles wide x runs from 1 to 102.
                if (plane >= 1)
                        if (plane <= 690289157 * target.width - 2)
                                if (y1 >= 1)
                                        if (y1 <= 2136348891 * target.height - 2)
                                                if (!client.currentPlaneOnly || level == target.plane * 267563645) {
                                                    Renderable renderable1 = null;
                                                    Renderable renderable2 = null;
                                                    int oldObjectId = -1;
                                                    long tag = 0L;

                                                    int oldKind = 0;
                                                    int oldRotation = 0;
                                                    // Each slot reads its own tag. A zero tag means the
                                                    // slot is empty, and nothing is removed.
                                                    if (0 == slot)
                                                            tag = graph.wallTag(level, plane, y1);
                                                    if (1 == slot)
                                                            tag = SceneGraph.wallDecorationTag(graph, level, plane, y1);
                                                    if (slot == 2)
                                                            tag = graph.objectTag(level, plane, y1);
                                                    if (3 == slot)
                                                            tag = graph.floorDecorationTag(level, plane, y1);
                                                    // remove whatever currently occupies this slot
                                                    if (0L != tag) {
                                                        int flags = SceneGraph.objectFlags(graph, level, plane, y1, tag);

                                                        oldObjectId = TagCodec.idOf(tag);
                                                        // The low five bits hold the kind and bits 6-7 hold
                                                        // the rotation, so flags 74 yields kind 10 and
                                                        // rotation 1.
                                                        oldKind = flags & 31;
                                                        oldRotation = flags >> 6 & 3;
                                                        ObjectDefinition oldDef = ObjectDefinitionLoader.load(oldObjectId, -1196694870);
                                                        // The old object's mark is cleared before its scene
                                                        // entry goes, using the rotation it was placed with.
                                                        target.unmarkObject(level, plane, y1, oldDef, oldRotation, 446341433);
                                                        if (0 == slot) {
                                                            WallObject wall = graph.getWall(level, plane, y1);
                                                            renderable1 = wall.renderable1;
                                                            renderable2 = wall.renderable2;
                                                            graph.removeWall(level, plane, y1);
                                                            // Collision is cleared only for a nonzero clip type,
                                                            // and wall collision needs the old kind and
                                                            // rotation.
                                                            if (0 != oldDef.clipType * 2058695473)
                                                                    Collision.removeWall(target.collisionMaps[level], plane, y1, oldKind, oldRotation, oldDef.solid, -1813188257);
                                                        }

                                                        if (1 == slot) {
                                                            WallDecoration decoration = SceneGraph.getWallDecoration(graph, level, plane, y1);

                                                            renderable1 = decoration.renderable1;
                                                            renderable2 = decoration.renderable2;
                                                            graph.removeWallDecoration(level, plane, y1);
                                                        }

                                                        if (2 == slot) {
                                                            renderable1 = SceneGraph.getGameObject(graph, level, plane, y1).renderable;
                                                            graph.removeGameObject(level, plane, y1);
                                                            // When the old footprint runs past the view edge the
                                                            // method returns here, after the old object has left
                                                            // the scene. In that case the collision removal and
                                                            // the new placement are both skipped.
                                                            if (plane + oldDef.sizeX * -1969198077 > target.width * 690289157 - 1 || y1 + oldDef.sizeX * -1969198077 > target.height * 2136348891 - 1)
                                                                    return;

                                                            if (plane + oldDef.sizeY * -729016067 > target.width * 690289157 - 1 || y1 + oldDef.sizeY * -729016067 > target.height * 2136348891 - 1)
                                                                    return;

                                                            if (oldDef.clipType * 2058695473 != 0)
                                                                    target.collisionMaps[level].removeObject(plane, y1, -1969198077 * oldDef.sizeX, -729016067 * oldDef.sizeY, oldRotation, oldDef.solid, 1517760658);
                                                        }

                                                        if (3 == slot) {
                                                            renderable1 = graph.getFloorDecoration(level, plane, y1).renderable;
                                                            graph.removeFloorDecoration(level, plane, y1);
                                                            // Floor decorations clear collision only for clip
                                                            // type 1.
                                                            if (oldDef.clipType * 2058695473 == 1)
                                                                    target.collisionMaps[level].removeFloor(plane, y1, -1707781466);
                                                        }
                                                    }

                                                    if (objectId >= 0) {
                                                        // tile flag 2 on level 1 shifts the object up one level
                                                        int targetLevel = level;
                                                        // Only levels below 3 are raised, so the result
                                                        // never goes beyond 3.
                                                        if (targetLevel < 3 && (target.tileFlags[1][plane][y1] & 2) == 2) {
                                                            targetLevel++;
                                                        }

                                                        // The old renderables carry over only when the same
                                                        // object id is placed again; a different id passes
                                                        // null for both.
                                                        if (oldObjectId != objectId) {
                                                            renderable1 = null;
                                                            renderable2 = null;
                                                        }

                                                        // The level picks the collision map, and the
                                                        // possibly raised targetLevel is passed separately.
                                                        WallObject.addObject(target, level, targetLevel, plane, y1, objectId, rotation, kind, data, target.collisionMaps[level], renderable1, renderable2, (byte) -28);
                                                        // The new definition is loaded after placement; a
                                                        // null definition, or one that isMarkable rejects,
                                                        // gets no mark.
                                                        ObjectDefinition newDef = ObjectDefinitionLoader.load(objectId, 475079043);
                                                        // The mark uses the original level and the new
                                                        // rotation, matching the level that removal unmarks.
                                                        if (null != newDef && newDef.isMarkable(-2082422911))
                                                                target.markObject(level, plane, y1, newDef, rotation, -2140392096);
                                                    }
                                                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, new StringBuilder().append("sb.ke(").append(')').toString());
            }
        } finally {
            client.currentPlaneOnly = savedFlag;
        }
    }
}
