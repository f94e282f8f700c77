package unnamed;

import java.util.ArrayList;

/**
 * The glyphs of one text, each placed by the font. maskMode is stored scaled (read as
 * {@code maskMode * 1508613609}): 0 shows every glyph, 1 masks them (all but the last glyph of a run
 * when revealLast is set), 2 masks them all, and any other mode masks all but the last typed glyph.
 */
public class TextLayout {
    EditAction font;
    int maskMode;
    boolean revealLast;
    /**
     * In text order; a glyph's index is the caret position just before it.
     */
    ArrayList<Glyph> glyphs = new ArrayList<>();
    /**
     * Null when no glyph is the last typed one, so no glyph is spared in those modes.
     */
    Glyph lastTyped;

    Glyph glyphAt(int index, short guard) {
        return glyphs.get(index);
    }

    Glyph lastTyped(int guard) {
        return lastTyped;
    }

    static int maskModeOf(TextLayout layout, int guard) {
        // Undoes the scaled storage that TextBuffer.insertChar writes.
        return layout.maskMode * 1508613609;
    }
}
