/*
 * Drives the text editor behind an input component by feeding key codes, characters and mouse
 * events to the shared client.inputController. setUp builds a TextEditor with a fixed-width font
 * (8 pixels per character, 16-pixel lines) and a 400 by 48 view. It wraps the editor in a
 * ComponentData whose connection info carries the focus and submit listener arguments, then makes
 * that component the controller's target, which queues a focus event. Queued script events are
 * read back in order through queued(). The global queue is emptied before the target is set and
 * after each test, and key() presses any modifiers, then the key, then releases the modifiers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The text input jobs, driven through InputController as the window drives it. */
public class TextInputTest {
    /**
     * Key codes as onKeyPressed takes them, named by the role each plays in these tests.
     */
    static final int SHIFT = 81, CTRL = 82, ENTER = 84, BACKSPACE = 85, LEFT = 96, RIGHT = 97, UP = 98, DOWN = 99;
    static final int DELETE = 101, HOME = 102, END = 103, PAGE_UP = 104, PAGE_DOWN = 105;

    InputController controller;
    TextEditor editor;
    ComponentData field;
    Object[] focusArgs = {"focus"};
    Object[] submitArgs = {"submit"};
    /**
     * Incremented once per change-listener call, so typing "ab" gives 2.
     */
    int changes;

    /** A font whose printable characters are 8 wide, in lines 16 high. */
    static EditAction font() {
        // Only codes 32 to 255 get an advance, and each is 8 pixels, so the caret after n
        // characters on a line sits at x = 8n.
        int[] advances = new int[256];
        for (int c = 32; c < 256; c++) {
            advances[c] = 8;
        }
        return new EditAction(advances, 16);
    }

    @Before
    public void setUp() {
        controller = client.inputController;
        // client.inputController is shared client-wide, so any target left by an earlier test is
        // cleared first.
        controller.clearTarget(-2091912495);
        editor = new TextEditor();
        editor.applyEdit(font());
        // A 48-pixel-high view fits three 16-pixel lines, which is the distance PAGE_DOWN moves.
        // At 400 pixels wide, 50 characters fit on a line.
        editor.setViewSize(400, 48, -650973462);
        editor.setChangeListener(guard -> changes++);
        field = new ComponentData();
        field.reference = editor;
        field.inputMap = new InputMap();
        field.connectionInfo = new ConnectionInfo();
        field.connectionInfo.focusState = editor;
        field.connectionInfo.focusListenerArgs = focusArgs;
        field.connectionInfo.submitListenerArgs = submitArgs;
        // The queue is emptied before setTarget, so queued(0) is the focus event that this target
        // change queues.
        dropQueuedEvents();
        controller.setTarget(field, (byte) 1);
    }

    /** Drops the queued script events, so that a later flush (of this test or another) runs none of them. */
    @After
    public void dropQueuedEvents() {
        // first() is read again on every pass because each unlink changes the head of the queue.
        while (client.scriptEventQueue.first() != null) {
            LinkedNodes.unlink(client.scriptEventQueue.first());
        }
    }

    String text() {
        return editor.document.getText((byte) 0);
    }

    void type(String text) {
        for (char c : text.toCharArray()) {
            // A newline becomes shift+enter, because plain ENTER on a non-empty line submits
            // instead of breaking the line.
            if (c == '\n') {
                key(ENTER, SHIFT);
            } else {
                controller.onCharTyped(c);
            }
        }
    }

    void key(int code, int... modifiers) {
        for (int modifier : modifiers) {
            controller.onKeyPressed(modifier, (byte) 1);
        }
        controller.onKeyPressed(code, (byte) 1);
        // Modifiers are released through onKeyCancel, so the next key() starts with no modifier
        // held.
        for (int modifier : modifiers) {
            controller.onKeyCancel(modifier, 0);
        }
    }

    int anchor() {
        return editor.selectionAnchor * -550724893;
    }

    /**
     * Steps from first() with next(). The result is null when index passes the last event, which
     * is how the focus test shows that exactly two events were queued.
     */
    ScriptEventImpl queued(int index) {
        StackItem item = client.scriptEventQueue.first();
        for (int i = 0; i < index; i++) {
            item = client.scriptEventQueue.next();
        }
        return (ScriptEventImpl) item;
    }

    @Test
    public void focusQueuesFocusEventsOnGainAndLoss() {
        assertTrue(editor.isFocused());
        assertSame(field, queued(0).source);
        assertSame(focusArgs, queued(0).arguments);
        // Setting the same target again queues nothing new; only clearing it queues the second,
        // focus-loss event.
        controller.setTarget(field, (byte) 1);
        controller.clearTarget(-2091912495);
        assertFalse(editor.isFocused());
        assertSame(field, queued(1).source);
        assertEquals(null, queued(2));
    }

    @Test
    public void typingFiltersLimitsAndTellsListeners() {
        type("ab");
        assertEquals("ab", text());
        assertEquals(2, changes);
        // Filter 2 keeps digits only and also refilters the existing text: "ab" becomes empty, and
        // of "x5" only the 5 is kept.
        editor.replaceText(2, (byte) 0);
        type("x5");
        assertEquals("5", text());
        // This caps the text at three characters: of "678" only 6 and 7 fit after the existing 5,
        // giving "567".
        TextEditor.setViewTopStatic(editor, 3, 0);
        type("678");
        assertEquals("567", text());
    }

    @Test
    public void filterChangeKeepsTheSelectionInsideTheText() {
        type("pasted 42");
        // The selection 2..6 fits "pasted 42" but runs past the end of the refiltered "42". Typing
        // afterwards still appends 7 at the end, so the selection was pulled back inside the text.
        editor.setSelection(2, 6, 0);
        editor.replaceText(2, (byte) 0);
        assertEquals("42", text());
        type("7");
        assertEquals("427", text());
    }

    @Test
    public void backspaceAndDeleteTakeACharOrAWord() {
        type("one two three");
        key(BACKSPACE);
        assertEquals("one two thre", text());
        // Ctrl+backspace removes the word "thre" back to the space. After HOME, DELETE takes the
        // "o", and ctrl+delete takes the rest of the word, "ne".
        key(BACKSPACE, CTRL);
        assertEquals("one two ", text());
        key(HOME);
        key(DELETE);
        assertEquals("ne two ", text());
        key(DELETE, CTRL);
        assertEquals(" two ", text());
    }

    @Test
    public void caretMovesByCharWordLineAndPageAndShiftExtends() {
        // The line starts are at offsets 0, 6, 12, 15 and 18, and the text is 20 characters long.
        type("ab cd\nef gh\nij\nkl\nmn");
        key(HOME, CTRL);
        assertEquals(0, editor.getCaretPos());
        key(RIGHT);
        assertEquals(1, editor.getCaretPos());
        // Ctrl+right from offset 1 stops at the end of the word, 2, then at 5, the end of "cd".
        // Ctrl+left from 5 stops at that word's start, 3.
        key(RIGHT, CTRL);
        assertEquals(2, editor.getCaretPos());
        key(RIGHT, CTRL);
        assertEquals(5, editor.getCaretPos());
        key(LEFT, CTRL);
        assertEquals(3, editor.getCaretPos());
        key(LEFT);
        assertEquals(2, editor.getCaretPos());
        // DOWN keeps the column: column 2 of the line starting at 6 is offset 8.
        key(DOWN);
        assertEquals(8, editor.getCaretPos());
        key(UP);
        assertEquals(2, editor.getCaretPos());
        key(END);
        assertEquals(5, editor.getCaretPos());
        key(HOME);
        assertEquals(0, editor.getCaretPos());
        key(PAGE_DOWN);
        assertEquals(15, editor.getCaretPos());
        key(PAGE_UP);
        assertEquals(0, editor.getCaretPos());
        // Ctrl+shift+end leaves the anchor at 0 and moves the caret to the end, 20.
        key(END, CTRL, SHIFT);
        assertEquals(0, anchor());
        assertEquals(20, editor.getCaretPos());
        key(RIGHT, SHIFT);
        // Plain LEFT on a selection leaves the caret and anchor equal.
        key(LEFT);
        assertEquals(anchor(), editor.getCaretPos());
    }

    @Test
    public void clickDoubleClickAndDragSelect() {
        type("one two\nthree");
        Canvas canvas = new Canvas();
        // The ticks of this second client process the mouse events that the canvas listeners pass
        // to the shared controller.
        client loop = new client(null);
        InputHandler.attach(canvas, controller);
        field.connectionInfo.viewX = 10;
        field.connectionInfo.viewY = 20;
        MouseListener press = canvas.getMouseListeners()[0];
        MouseMotionListener drag = canvas.getMouseMotionListeners()[0];
        // Mouse coordinates are offset by the view origin (10, 20). x = 41 is nearest the
        // character boundary at 40, which is offset 5 of "one two".
        press.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 10 + 41, 20 + 4, 1, false));
        loop.tick();
        assertEquals(5, anchor());
        assertEquals(5, editor.getCaretPos());
        // y = 20 falls in the second 16-pixel line. x = 17 is nearest the boundary at 16, column 2
        // of "three", which starts at offset 8, so the caret goes to 10 and the anchor stays at 5.
        drag.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 10 + 17, 20 + 20, 1, false));
        loop.tick();
        assertEquals(5, anchor());
        assertEquals(10, editor.getCaretPos());
        press.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 10 + 17, 20 + 4, 1, false));
        loop.tick();
        assertEquals(2, editor.getCaretPos());
        // A click count of 2 selects the word "one" (0 to 3), and a count of 3 selects the whole
        // line "one two" (0 to 7).
        press.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 10 + 17, 20 + 4, 2, false));
        loop.tick();
        assertEquals(0, anchor());
        assertEquals(3, editor.getCaretPos());
        press.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 10 + 17, 20 + 4, 3, false));
        loop.tick();
        assertEquals(0, anchor());
        assertEquals(7, editor.getCaretPos());
        for (int tick = 0; tick < 25; tick++) {
            loop.tick();
        }
        // After 25 more ticks, a click count of 1 places a plain caret at offset 2.
        press.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 10 + 17, 20 + 4, 1, false));
        loop.tick();
        assertEquals(2, anchor());
        assertEquals(2, editor.getCaretPos());
    }

    @Test
    public void scrollingKeepsTheCaretInView() {
        type("abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz1234");
        // 56 characters at 8 pixels are 448 wide, more than the 400-pixel view, so the view is
        // scrolled by 50 to keep the caret in sight; HOME scrolls back to 0.
        assertEquals(50, editor.getScrollX(0));
        key(HOME);
        assertEquals(0, editor.getScrollX(0));
    }

    @Test
    public void selectAllCopyCutAndPasteUseTheClipboard() throws Exception {
        // The copy, cut and paste keys here read and write this fresh Clipboard held in
        // Plugin.clipboard.
        Plugin.clipboard = new Clipboard("test");
        type("hello world");
        // With CTRL held, judged by the assertions, 48 selects all, 65 copies, 67 cuts and 66
        // pastes.
        key(48, CTRL);
        assertEquals(0, anchor());
        assertEquals(11, editor.getCaretPos());
        key(65, CTRL);
        assertEquals("hello world", Plugin.clipboard.getData(DataFlavor.stringFlavor));
        key(END);
        key(LEFT, CTRL, SHIFT);
        key(67, CTRL);
        assertEquals("world", Plugin.clipboard.getData(DataFlavor.stringFlavor));
        assertEquals("hello ", text());
        Plugin.clipboard.setContents(new StringSelection("there"), null);
        key(66, CTRL);
        assertEquals("hello there", text());
    }

    @Test
    public void enterBreaksAnEmptyOrShiftedLineAndOtherwiseSubmits() {
        // On empty text, plain ENTER inserts a newline. After "a", shift+enter adds another. The
        // final plain ENTER submits: it queues the submit event and then focus loss, clears the
        // target, and marks the field for redrawing.
        key(ENTER);
        assertEquals("\n", text());
        type("a");
        key(ENTER, SHIFT);
        assertEquals("\na\n", text());
        key(ENTER);
        assertSame(field, queued(1).source);
        assertSame(submitArgs, queued(1).arguments);
        assertSame(focusArgs, queued(2).arguments);
        assertEquals(null, controller.getTarget());
        assertFalse(editor.isFocused());
        assertTrue(Widgets.invalidated.contains(field));
    }

    @Test
    public void lineLimitTrimsTextAndMakesShiftEnterSubmit() {
        // setCursorPosition(2, ...) here sets a two-line limit, so pasting three lines keeps
        // "a\nb". Lowering the limit to 1 trims the text to "a", and shift+enter at the limit then
        // submits instead of breaking the line.
        editor.setCursorPosition(2, (byte) 3);
        Plugin.clipboard = new Clipboard("test");
        Plugin.clipboard.setContents(new StringSelection("a\nb\nc"), null);
        key(66, CTRL);
        assertEquals("a\nb", text());
        editor.setCursorPosition(1, (byte) 3);
        assertEquals("a", text());
        key(ENTER, SHIFT);
        assertEquals("a", text());
        assertSame(submitArgs, queued(1).arguments);
    }

    @Test
    public void amountFilterTakesSignedDigitsAndSuffixes() {
        // Filter 4 accepts a minus sign, digits and the suffixes k, m and b in either case, and
        // drops x and !.
        editor.replaceText(4, (byte) 0);
        type("-12kKmMbBx!");
        assertEquals("-12kKmMbB", text());
    }
}
