/*
 * Checks, through a buffer laid out with fixed glyph widths, that a run sliced from it reads its
 * characters, reports an empty range, measures its end position and last glyph width, and follows
 * the buffer's mask setting. Each test builds its buffer with layout and slices runs by start and
 * end offset. It then changes the mask with insertChar and queries a run made before the change,
 * so a run reflects later buffer changes rather than a snapshot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Runs of laid-out text: what they read, measure and mask. */
public class TextRunTest {
    /** Printable characters 8 wide, '*' 5, space 4, tab 0 (so it takes three spaces); lines 16 high. */
    static TextBuffer layout(String text) {
        // Entries default to 0 and the loop sets only codes 33 to 255 to 8, so control characters
        // such as '\n' (10) and '\t' (9) keep width 0.
        int[] advances = new int[256];
        for (int c = 33; c < 256; c++) {
            advances[c] = 8;
        }
        advances['*'] = 5;
        advances[' '] = 4;
        TextBuffer buffer = new TextBuffer();
        buffer.record(new EditAction(advances, 16), 0);
        buffer.setText(text, 0);
        return buffer;
    }

    /**
     * IntPoint holds its coordinates as objects; the cast unboxes them and throws
     * ClassCastException for anything that is not an Integer.
     */
    static int x(IntPoint point) {
        return (Integer) point.first;
    }

    static int y(IntPoint point) {
        return (Integer) point.second;
    }

    @Test
    public void runGivesTextLengthGlyphsBoundsAndMask() {
        TextBuffer buffer = layout("abc");
        TextRun run = buffer.slice(1, 3, 0);
        assertEquals("bc", run.readText());
        assertFalse(run.isEmptyRange());
        assertTrue(buffer.slice(2, 2, 0).isEmptyRange());
        assertEquals(2, run.length());
        assertEquals('c', run.charAt(1).character);
        // Index 2 lies past the two-glyph run, and the run answers null rather than throwing.
        assertNull(run.charAt(2));
        // 24 is the width of all three glyphs 'a', 'b' and 'c' (3 × 8), although the run starts at
        // offset 1.
        assertEquals(24, x(run.getBounds()));
        assertFalse(run.isHiddenAt(1));
        // The run was made before this call, yet it reports hidden glyphs afterwards, so masking
        // is read from the buffer when asked.
        buffer.insertChar(2, (byte) 0);
        assertTrue(run.isHiddenAt(1));
    }

    @Test
    public void lastGlyphWidthFollowsNewlineMaskTabAndSpaceRules() {
        TextBuffer buffer = layout("a\n\t");
        // This run ends on '\n', which measures 0.
        assertEquals(0, TextRun.lastCharWidthOf(buffer.slice(0, 2, 0)));
        // A trailing tab measures 12, three spaces of 4.
        assertEquals(12, TextRun.lastCharWidthOf(buffer.slice(0, 3, 0)));
        assertEquals(8, TextRun.lastCharWidthOf(buffer.slice(0, 1, 0)));
        buffer.insertChar(2, (byte) 0);
        // Once masked, 'a' measures 5, the width of '*', instead of its own 8.
        assertEquals(5, TextRun.lastCharWidthOf(buffer.slice(0, 1, 0)));
        assertEquals(5, buffer.slice(0, 1, 0).lastCharWidth(0));
    }

    @Test
    public void everyReaderOfARunAgrees() {
        TextBuffer buffer = layout("ab\ncd");
        TextRun run = buffer.slice(2, 5, 0);
        for (String text : new String[] {run.textOf(), run.readAll(), run.toStringFrom(0), TextRun.buildString(run), TextRun.buildStringFrom(run, 0)}) {
            assertEquals("\ncd", text);
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(run.charAt(i), run.charAtIndex(i));
            assertEquals(run.charAt(i), run.charAtOffset(i));
            assertEquals(run.charAt(i), run.charAtSafe(i, (byte) 2));
        }
        // "\ncd" starts a second line, so its end lies at x = 16 ('c' and 'd', 8 each) and y = 16,
        // one line height down.
        assertEquals(16, x(run.getBounds()));
        assertEquals(16, y(run.getBounds()));
        assertEquals(16, y(run.endBounds((byte) 2)));
        assertEquals(16, y(TextRun.boundsOf(run, (byte) 2)));
        assertFalse(TextRun.isEmptyRun(run));
        assertTrue(TextRun.isEmptyRun(buffer.slice(3, 3, 0)));
    }

    @Test
    public void maskModesHideAllNoneOrAllButTheLastTyped() {
        TextBuffer buffer = layout("ab");
        TextRun run = buffer.slice(0, 2, 0);
        Glyph a = run.charAt(0);
        assertFalse(run.shouldMask(a));
        buffer.insertChar(2, (byte) 0);
        assertTrue(run.shouldMask(a));
        assertTrue(run.isMaskedChar(a, (byte) 1));
        buffer.insertChar(3, (byte) 0);
        // After insertChar(3, 0), 'c' is typed and becomes the buffer's last typed glyph.
        buffer.typeCharAt('c', 2, Integer.MAX_VALUE, 0);
        Glyph c = run.source.lastTyped(0);
        assertTrue(TextRun.isMasked(run, a, (byte) 1));
        // Only the glyph just typed stays visible; 'a', typed earlier, is still masked.
        assertFalse(TextRun.isMasked(run, c, (byte) 1));
        assertFalse(run.shouldMask(c));
    }
}
