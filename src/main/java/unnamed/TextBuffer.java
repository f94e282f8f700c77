package unnamed;

/**
 * The text of an editable field laid out in its font. Lines break after '\n' and, when a wrap width
 * is set, before a glyph that would pass it; a '\n' glyph starts the line it opens, so a caret after
 * it stands at that line's start. It also holds the field's line limit, its alignment in the view
 * (0 start, 1 centre, 2 end), the line spacing and the mask settings its runs read.
 */
public class TextBuffer extends TextLayout {
    /**
     * No limit until truncate sets one; count and totalLength both return it.
     */
    int lineLimit = Integer.MAX_VALUE;
    int wrapWidth;
    int lineSpacing;
    int alignX;
    int alignY;
    /**
     * At least 1: empty text still lays out as one line.
     */
    int lineCount = 1;
    int maxWidth;

    int length(int guard) {
        return glyphs.size();
    }

    /** The line limit (count and totalLength both read it). */
    int count(int guard) {
        return lineLimit;
    }

    int totalLength(int guard) {
        return lineLimit;
    }

    static void truncate(TextBuffer buffer, int limit, byte guard) {
        // Only stores the limit; text already longer is neither cut nor laid out again.
        buffer.lineLimit = limit;
    }

    /** The number of laid-out lines. */
    int getUndoCount(int guard) {
        return lineCount;
    }

    static int countLines(TextBuffer buffer, int guard) {
        return buffer.getUndoCount(guard);
    }

    String getText(byte guard) {
        return TextRun.buildString(slice(0, glyphs.size(), 0));
    }

    void setText(String text, int guard) {
        glyphs.clear();
        // No glyph of the old text stays the last typed one.
        lastTyped = null;
        // With the buffer empty, limit MAX_VALUE inserts all of text and limit - size cannot
        // overflow.
        pasteAt(text, 0, Integer.MAX_VALUE, guard);
    }

    TextRun slice(int from, int to, int guard) {
        // The ends may come in either order; the run always spans the smaller to the larger.
        return new TextRun(this, Math.min(from, to), Math.max(from, to));
    }

    /** Deletes the glyph at position; the caret stays there. */
    int boundary(int position, int guard) {
        // position must be below length(), or ArrayList throws.
        glyphs.remove(position);
        layout();
        return position;
    }

    /** Deletes the glyphs between the two positions and returns where they began. */
    static int clampIndex(TextBuffer buffer, int from, int to, byte guard) {
        int start = Math.min(from, to);
        // Equal ends delete nothing; either end may be the larger.
        buffer.glyphs.subList(start, Math.max(from, to)).clear();
        buffer.layout();
        return start;
    }

    /** Inserts a typed character while the text is shorter than limit; it is the last typed glyph. */
    PositionResult typeCharAt(char character, int position, int limit, int guard) {
        PositionResult result = pasteAt(String.valueOf(character), position, limit, guard);
        // Only when the character went in, that is when the limit was not reached.
        if (PositionResult.getValue(result, (byte) 0) > position) {
            // Set after pasteAt, which clears lastTyped; layout then runs again with it set.
            lastTyped = glyphs.get(position);
            layout();
        }
        return result;
    }

    /** Inserts as much of text as fits under limit and returns the position after it. */
    PositionResult pasteAt(String text, int position, int limit, int guard) {
        // A position past the end appends.
        position = Math.min(position, glyphs.size());
        // room is 0 when the text is at or over limit; e.g. limit 10, 8 glyphs and "abc" insert
        // only "ab".
        int room = Math.max(0, Math.min(text.length(), limit - glyphs.size()));
        for (int i = 0; i < room; i++) {
            glyphs.add(position + i, new Glyph(text.charAt(i)));
        }
        // After a paste no glyph is spared, in the modes that spare the last typed one.
        lastTyped = null;
        layout();
        return new PositionResult(position + room);
    }

    /** Sets the wrap width in pixels (0 wraps only at '\n'). */
    void deleteAt(int width, byte guard) {
        wrapWidth = width;
        layout();
    }

    /** Sets the mask mode. */
    void insertChar(int mode, byte guard) {
        maskMode = mode * -944567719;
        layout();
    }

    /** 1 keeps the last glyph of a masked run readable in mask mode 1. */
    void setCapacity(int reveal, int guard) {
        // Any value but 1 turns revealing off; layout is not redone here.
        revealLast = reveal == 1;
    }

    static void setLimit(TextBuffer buffer, int spacing, int guard) {
        buffer.lineSpacing = spacing;
        buffer.layout();
    }

    static int getLimit(TextBuffer buffer, byte guard) {
        return buffer.lineSpacing;
    }

    /** Sets the alignment, each 0 to 2; true when it changed. */
    boolean isRangeValid(int x, int y, int guard) {
        boolean changed = x != alignX || y != alignY;
        alignX = x;
        alignY = y;
        return changed;
    }

    void record(EditAction font, int guard) {
        this.font = font;
        layout();
    }

    int getLineHeight(int guard) {
        // Needs a font; unlike layout, this reads it without a null check.
        return font.height + lineSpacing;
    }

    static int maxScroll(TextBuffer buffer, int guard) {
        // The height of all lines, spacing included; e.g. 3 lines of font height 12 and spacing 2
        // give 42.
        return buffer.lineCount * buffer.getLineHeight(guard);
    }

    int getMaxColumn(int guard) {
        return maxWidth;
    }

    int originX(int viewWidth, byte guard) {
        // Spare width times alignX / 2: none at start, half for centre, all at end; e.g. view 100,
        // text 60, centre gives 20. Text wider than the view gives 0.
        return Math.max(0, (viewWidth - maxWidth) * alignX / 2);
    }

    int originY(int viewHeight, int guard) {
        // Like originX, but with the total line height against the view height.
        return Math.max(0, (viewHeight - maxScroll(this, guard)) * alignY / 2);
    }

    /** Where a caret before glyph position stands: after the glyph before it. */
    IntPoint caretPoint(int position) {
        return TextRun.boundsOf(slice(0, position, 0), (byte) 97);
    }

    /** The caret position on the line at y nearest to x (y past the lines takes the nearest line). */
    int hitTest(int x, int y, int guard) {
        int lineHeight = getLineHeight(guard);
        // Clamped, so a y above or below the text picks the first or last line.
        int line = Math.max(0, Math.min(lineCount - 1, Math.floorDiv(y, lineHeight)));
        // The end is the answer when no caret lies on that line.
        int best = glyphs.size();
        int bestDistance = Integer.MAX_VALUE;
        // Up to and including size: the caret after the last glyph is a candidate too.
        for (int position = 0; position <= glyphs.size(); position++) {
            IntPoint point = caretPoint(position);
            // Strict < keeps the earliest position on ties.
            if ((Integer) point.second / lineHeight == line && Math.abs((Integer) point.first - x) < bestDistance) {
                bestDistance = Math.abs((Integer) point.first - x);
                best = position;
            }
        }
        return best;
    }

    /** The position lines lines below (above when negative) at the same x; past the ends, the ends. */
    int movePosition(int position, int lines, byte guard) {
        IntPoint point = caretPoint(position);
        // The caret's line comes from its y; the line height includes spacing.
        int line = (Integer) point.second / getLineHeight(0) + lines;
        if (line < 0) {
            return 0;
        }
        if (line >= lineCount) {
            return glyphs.size();
        }
        // The target line's top y always falls on that line for hitTest.
        return hitTest((Integer) point.first, line * getLineHeight(0), 0);
    }

    /** Places every glyph by the advances of those before it. */
    void layout() {
        // Without a font nothing is placed, and lineCount and maxWidth keep their old values.
        if (font == null) {
            return;
        }
        int lineHeight = getLineHeight(0);
        int x = 0;
        int y = 0;
        int width = 0;
        maxWidth = 0;
        for (int i = 0; i < glyphs.size(); i++) {
            Glyph glyph = glyphs.get(i);
            // x moves past the previous glyph before this glyph is measured.
            x += width;
            width = new TextRun(this, i, i + 1).lastCharWidth(0);
            // Wrapping needs x > 0, so a glyph wider than wrapWidth sits alone on a line and no
            // empty line is made.
            if (glyph.character == '\n' || wrapWidth > 0 && x > 0 && x + width > wrapWidth) {
                x = 0;
                y += lineHeight;
            }
            // Stored scaled; the lineCount below reads y back with the matching factor.
            glyph.x = x * -158248169;
            glyph.y = y * 1028411491;
            maxWidth = Math.max(maxWidth, x + width);
        }
        // The last glyph's line index plus one; e.g. y 24 at line height 12 gives 3 lines.
        lineCount = glyphs.isEmpty() ? 1 : glyphs.get(glyphs.size() - 1).y * -508513973 / lineHeight + 1;
    }
}
