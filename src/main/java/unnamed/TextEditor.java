/*
 * Implements the state and behaviour of one editable text field. A TextBuffer named document holds
 * the text, and undoHistory receives the same recorded actions and truncate limits. The class
 * tracks caret and selection anchor, pixel scroll, view size, focus, an editable switch, a blink
 * counter and mouse-drag state. Caret moves go through moveCaretTo into setSelection, which clamps
 * to the text length, restarts the blink and calls scrollCaret; scrollCaret then clamps the scroll
 * through updateSelectionFor. Editing methods change the buffer, reapply the selection, trim with
 * clampViewport and notify the change listener. While dirty is false, the setters store raw values
 * and clicks hit-test nothing.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Selection is the span between selectionAnchor and caretPos, in either order; equal values mean a
 * bare caret. Many methods exist in two to four copies, some taking a guard argument that throws
 * IllegalStateException for particular values. Those copies wrap any RuntimeException through
 * ExceptionWrapper with a per-method tag.
 */
public class TextEditor {
  // Integer fields are stored multiplied by a constant and read back through its inverse multiplier.
  int selectionAnchor;
  static final int MODE_NONE;
  public static final int FLAGS_NONE;
  /**
   * Length limit read by clampViewport through its decoding multiplier. When the document is
   * longer, the span from this value to the end goes to TextBuffer.clampIndex. setAutoScrollTick,
   * setMarkerAndFilter and setViewTopStatic write it and apply it at once.
   */
  int viewTop;
  static final int INDENT_SIZE;
  /**
   * Told about content changes through notifyListener, for example after deletions, typing, paste,
   * text replacement and trimming. May be null, which every caller checks.
   */
  ChangeListener changeListener;
  /**
   * Told by setSelection and the setSelectionRange copies, and only when the anchor or the caret
   * value actually differs from before. May be null.
   */
  ChangeListener selectionListener;
  /**
   * Every setter of editable or focused here combines the two with AND, so focus cannot stay on
   * while editing is disabled.
   */
  boolean focused;
  boolean editable;
  /**
   * Caret blink phase, counted 0 to 59 by the advance methods. The caret shows for phases below
   * 30, and setSelection zeroes the phase on every caret move so the caret is visible right after
   * moving.
   */
  int blinkTick;
  /**
   * Gate for clamping and mouse input. applyEdit sets it and the clear methods reset it. While it
   * is false, setSelection and the scroll setters store raw values and return false, clampViewport
   * does nothing, clicks resolve to index 0 and drags are ignored.
   */
  boolean dirty;
  int markerOffset;
  /**
   * Selects the acceptance rule in isWordChar: 1 to 4 delegate to classifiers and any other value
   * accepts every character. replaceText writes it and refilters the existing text.
   */
  int charFilterMode;
  /**
   * Vertical scroll in pixels. While dirty, updateSelectionFor keeps it between 0 and maxScroll
   * minus view height plus 1.
   */
  int scrollY;
  /**
   * Moving end of the selection, as an index into document. setSelection clamps it down to the
   * document length while dirty but never raises a negative value.
   */
  int caretPos;
  static int instanceCounter;
  /**
   * Index where the latest plain click or word click began. Extend clicks and word and line drags
   * measure from here, and a repeat click at this exact index counts as a multi-click.
   */
  int dragOrigin;
  static final int SCROLL_STEP;
  /**
   * Passed as the third argument of typeCharAt and pasteAt. The constructor sets its stored form.
   */
  int preferredColumn;
  /**
   * View width in pixels, used for the horizontal scroll limit, the visible box in scrollCaret and
   * the text origin from document.originX.
   */
  int viewWidth;
  /**
   * Text being edited. Every caret, anchor and drag index in this class is a position in it.
   */
  TextBuffer document;
  int viewHeight;
  int scrollX;
  /**
   * Receives each action applyEdit records and each truncate limit applied to document. The
   * getters hand out this same object.
   */
  TextBuffer undoHistory;
  static final int CLICK_COUNT_DOUBLE;
  /**
   * Selection unit while dragging. 0 moves only the caret. The word-click branches write one
   * stored value and the triple-click branch writes twice that value; the drag switch maps them to
   * whitespace-delimited word spans and newline-delimited line spans.
   */
  int dragMode;
  static boolean clipboardBusy;
  /**
   * Multi-click window. Each plain click reopens it and each blink step counts it down; while it
   * is positive, a click at dragOrigin is treated as a repeat click.
   */
  int autoScrollTick;
  static TextPainter defaultPainter;
  
  /**
   * Guarded copy of advanceBlink. Example: phase 59 becomes (59 + 1) % 60 = 0. A guard at or above
   * 1320514615 throws, but only while the multi-click window is still open.
   */
  void advanceBlinkChecked(int guard) {
    try {
      this.blinkTick = -110913035 * ((1 + -878212515 * this.blinkTick) % 60);
      if (this.autoScrollTick * 1366813675 > 0) {
        if (guard >= 1320514615) {
          throw new IllegalStateException();
        }
        this.autoScrollTick -= 1 * -98638653;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ac(" + ')');
    }
  }
  
  /**
   * Jumps to the end of the whitespace-delimited word after the caret. lineBounds is asked at
   * caret + 1 so that a caret already on a word end passes the next separator. Example: on "ab cd"
   * with the caret at 2, asking at 2 would return end 2 and not move; asking at 3 yields (3,5), so
   * the caret goes to 5. Skipped at the end of the text, where caret + 1 would be out of range.
   */
  public void moveCaretToLineEnd(boolean extend) {
    if (this.caretPos * -1796706371 < this.document.length(79161313)) {
      this.moveCaretTo((Integer) lineBounds(this, 1 + this.caretPos * -1796706371, (byte) 8).second, extend, 994889310);
    }
    
  }
  
  /**
   * Records an action in both buffers, then reruns the clamps that were skipped while dirty was
   * false. dirty must be set before updateSelectionFor and setSelection, or they would store the
   * values unclamped again. The result is true if the editor was not dirty before, if scroll or
   * selection moved when reapplied, or if clampViewport cut text. Only the cut path notifies the
   * change listener here.
   */
  boolean applyEdit(EditAction action) {
    boolean changed = !this.dirty;
    this.document.record(action, 674453311);
    this.undoHistory.record(action, -748688964);
    this.dirty = true;
    // Reapplying the current scroll clamps it against the content size after the edit.
    changed |= this.updateSelectionFor(this.scrollX * -1094344957, this.scrollY * 654771521, -1146913375);
    // Reapplying the current ends clamps them to the new document length and restarts the blink if
    // the caret moved.
    changed |= this.setSelection(-550724893 * this.selectionAnchor, this.caretPos * -1796706371, -54363708);
    if (this.clampViewport(-750797609)) {
      notifyListener(this, -1405420100);
      changed = true;
    }
    
    return changed;
  }
  
  /**
   * Joins two spans into one selection, keeping the anchor on the far side of the span where the
   * gesture began. Example: from = (5,9) and to = (0,3) lies before it, giving anchor 9 and caret
   * 0; with to = (12,15) the result is anchor 5 and caret 15.
   */
  void selectSpan(IndexPair from, IndexPair to) {
    if ((Integer) to.first < (Integer) from.first) {
      this.setSelection((Integer) from.second, (Integer) to.first, 203735669);
    } else {
      this.setSelection((Integer) from.first, (Integer) to.second, 676962387);
    }
    
  }
  
  /**
   * Guarded copy of applyEdit. A guard equal to -899497514 throws on the not-dirty path or the cut
   * path.
   */
  boolean applyEditChecked(EditAction action, int guard) {
    try {
      boolean wasClean;
      if (!this.dirty) {
        if (guard == -899497514) {
          throw new IllegalStateException();
        }
        wasClean = true;
      } else {
        wasClean = false;
      }
      
      boolean changed = wasClean;
      this.document.record(action, 236413422);
      this.undoHistory.record(action, 630653054);
      this.dirty = true;
      changed |= this.updateSelectionFor(this.scrollX * -1094344957, this.scrollY * 654771521, -1138527922);
      changed |= this.setSelection(-550724893 * this.selectionAnchor, this.caretPos * -1796706371, -171634000);
      if (this.clampViewport(-1210380053)) {
        if (guard == -899497514) {
          throw new IllegalStateException();
        }
        notifyListener(this, -1166496431);
        changed = true;
      }
      
      return changed;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ad(" + ')');
    }
  }
  
  /**
   * Compares the decoded ends. Equal ends mean no selection, whichever end is larger otherwise.
   */
  public static boolean hasSelectionStatic(TextEditor editor) {
    return -550724893 * editor.selectionAnchor != -1796706371 * editor.caretPos;
  }
  
  /**
   * Returns the whitespace-delimited word around position, not a line. Start is the index after
   * the nearest space, newline or tab before position, and end is the nearest such character at or
   * after position; they default to 0 and the length. Example on "ab cd" at 4: scanning back finds
   * the space at 2, so start is 3, and no separator follows, so end is 5. At a separator preceded
   * by another separator the span is empty: "a  b" at 2 gives (2,2).
   */
  public static IndexPair lineBounds(TextEditor editor, int position, byte guard) {
    if (editor == null) {
      return editor.wordBoundsChecked(position, guard);
    } else {
      try {
        // Read once, so the forward scan bound stays fixed for this call.
        int length = editor.document.length(79161313);
        int start = 0;
        int end = length;
        int index = position;
        
        while (index > 0) {
          if (guard != 8) {
            throw new IllegalStateException();
          }
          
          if (isWhitespaceChar(editor, editor.document.glyphAt(index - 1, (short) -9125).character, -206501374)) {
            start = index;
            break;
          }
          
          --index;
        }
        
        // The forward scan starts at position itself, so a separator under position ends the span
        // right there.
        for (int next = position; next < length; ++next) {
          if (!isWhitespaceChar(editor, editor.document.glyphAt(next, (short) -19584).character, 393253306)) {
            continue;
          }
          if (guard != 8) {
            throw new IllegalStateException();
          }
          
          end = next;
          break;
        }
        
        return new IndexPair(start, end);
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "oh.cw(" + ')');
      }
    }
  }
  
  /**
   * Stores a new view size and re-clamps the current scroll, because a larger view lowers the
   * scroll maximum. Returns true if either dimension changed or the scroll moved. A guard other
   * than -650973462 throws only when the width matches and the height differs.
   */
  public boolean setViewSize(int width, int height, int guard) {
    try {
      boolean resized;
      if (-597885845 * this.viewWidth == width) {
        if (height == 813582339 * this.viewHeight) {
          resized = false;
        } else {
          if (guard != -650973462) {
            throw new IllegalStateException();
          }
          
          resized = true;
        }
      } else {
        resized = true;
      }
      
      boolean changed = resized;
      this.viewWidth = width * 1752813635;
      this.viewHeight = -1688427861 * height;
      return changed | this.updateSelectionFor(-1094344957 * this.scrollX, 654771521 * this.scrollY, -1522911785);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ay(" + ')');
    }
  }
  
  /**
   * Pixel origin of the text inside the view, as the document computes it from the view size. The
   * click and drag handlers subtract it from scrolled pointer coordinates before hit testing.
   */
  public static IndexPair visibleRange(TextEditor editor, byte guard) {
    if (editor == null) {
      return editor.historyOrigin(guard);
    } else {
      try {
        int originX = editor.document.originX(editor.viewWidth * -597885845, (byte) -82);
        int originY = editor.document.originY(editor.viewHeight * 813582339, 1644491019);
        return new IndexPair(originX, originY);
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "oh.dk(" + ')');
      }
    }
  }
  
  /**
   * Writes offset into markerOffset in its scaled form.
   */
  public static void setMarkerOffsetStatic(TextEditor editor, int offset, byte guard) {
    if (editor == null) {
      editor.setAnchorScaled(offset, guard);
    }
    
    try {
      editor.markerOffset = 532064267 * offset;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cy(" + ')');
    }
  }
  
  /**
   * Moves the caret forward by as many rows as fit in the view. getCharWidth supplies viewHeight
   * divided by line height, and document.movePosition applies that row delta. Skipped at the end
   * of the text.
   */
  public static void moveCaretToColumn(TextEditor editor, boolean extend) {
    if (-1796706371 * editor.caretPos < editor.document.length(79161313)) {
      int rows = getCharWidth(editor, (byte) 76);
      editor.moveCaretTo(editor.document.movePosition(-1796706371 * editor.caretPos, rows, (byte) 16), extend, 1341444302);
    }
    
  }
  
  /**
   * Returns document.count. setCursorPosition and its copies compare their limit with this same
   * value.
   */
  public int getLineCount() {
    return this.document.count(1550596711);
  }
  
  public boolean isFocused() {
    return this.focused;
  }
  
  /**
   * Replaces the content only when the stored text differs from text. The input is filtered by the
   * current mode before storing, but the comparison uses the unfiltered input, so text holding
   * rejected characters is rewritten and notified on every call. After storing, selection and
   * scroll are reapplied so they clamp to the new length, then clampViewport trims and the change
   * listener fires.
   */
  public boolean setText(String text, int guard) {
    try {
      if (!this.document.getText((byte) -50).equals(text)) {
        if (guard >= 2024049477) {
          throw new IllegalStateException();
        }
        
        String filtered = filterPrintable(this, text, (byte) 22);
        this.document.setText(filtered, -1237254947);
        this.setSelection(this.selectionAnchor * -550724893, -1796706371 * this.caretPos, 1717932794);
        this.updateSelectionFor(this.scrollX * -1094344957, this.scrollY * 654771521, -1841953603);
        this.clampViewport(-1495315498);
        notifyListener(this, -1729153952);
        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.af(" + ')');
    }
  }
  
  /**
   * Pairs with both values in 0..2 are passed to document.isRangeValid; any other pair returns
   * false without calling it. Example: (1,2) reaches the document, while (3,0) or (-1,1) do not. A
   * guard at or below 1044911559 throws whenever second is not negative.
   */
  public boolean isValidRange(int first, int second, int guard) {
    try {
      int valid = 1;
      if (first >= 0) {
        if (first > 2) {
          if (guard <= 1044911559) {
            throw new IllegalStateException();
          }
          
          valid = 0;
        }
      } else {
        valid = 0;
      }
      
      if (second >= 0) {
        if (guard <= 1044911559) {
          throw new IllegalStateException();
        }
        
        if (second > 2) {
          if (guard <= 1044911559) {
            throw new IllegalStateException();
          }
          
          valid = 0;
        }
      } else {
        valid = 0;
      }
      
      if (valid != 0) {
        if (guard <= 1044911559) {
          throw new IllegalStateException();
        }
        
        return this.document.isRangeValid(first, second, -829192686);
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.av(" + ')');
    }
  }
  
  /**
   * Forwards value to document.insertChar.
   */
  public void scrollLinesTo(int value, int guard) {
    try {
      this.document.insertChar(value, (byte) 65);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ai(" + ')');
    }
  }
  
  /**
   * Decodes the stored mode with the inverse multiplier.
   */
  public int getCharFilterMode() {
    return -1885344601 * this.charFilterMode;
  }
  
  /**
   * Backspace. ensureEditable removes a selection if there is one and returns true, in which case
   * nothing more is deleted. Otherwise, with the caret past 0, document.boundary at caret - 1
   * gives the index to collapse to; the listener is told and the caret lands there. A guard at or
   * above 2090483191 throws.
   */
  public void deleteBackward(int guard) {
    try {
      if (!this.ensureEditable(1287444996)) {
        if (guard >= 2090483191) {
          throw new IllegalStateException();
        }
        
        if (this.caretPos * -1796706371 > 0) {
          if (guard >= 2090483191) {
            throw new IllegalStateException();
          }
          
          int position = this.document.boundary(this.caretPos * -1796706371 - 1, -16215549);
          notifyListener(this, -1656008006);
          this.setSelection(position, position, 275981793);
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.aa(" + ')');
    }
  }
  
  /**
   * Forward delete. It mirrors deleteBackward but asks document.boundary at the caret itself, and
   * it is skipped at the end of the text.
   */
  public void deleteForward(int guard) {
    try {
      if (!this.ensureEditable(1287444996) && this.caretPos * -1796706371 < this.document.length(79161313)) {
        if (guard >= -1852620699) {
          throw new IllegalStateException();
        }
        
        int position = this.document.boundary(this.caretPos * -1796706371, 1544337980);
        notifyListener(this, -2101524895);
        this.setSelection(position, position, 1088911355);
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.az(" + ')');
    }
  }
  
  /**
   * Deletes from the caret to the end of the word around it. lineBounds gives the span at the
   * caret, clampIndex takes caret to span end and returns where the caret collapses. Example: "ab
   * cd" with the caret at 3 gives span (3,5), so the range 3 to 5 is passed. A guard at or below
   * 500739079 throws once the delete path is entered.
   */
  public static void deleteWordForward(TextEditor editor, int guard) {
    if (editor == null) {
      editor.jumpToWordEndInHistory(guard);
    }
    
    try {
      if (!editor.ensureEditable(1287444996) && editor.caretPos * -1796706371 < editor.document.length(79161313)) {
        if (guard <= 500739079) {
          throw new IllegalStateException();
        }
        
        IndexPair word = lineBounds(editor, editor.caretPos * -1796706371, (byte) 8);
        int position = TextBuffer.clampIndex(editor.document, -1796706371 * editor.caretPos, (Integer) word.second, (byte) 74);
        notifyListener(editor, -934863211);
        editor.setSelection(position, position, -271584385);
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.an(" + ')');
    }
  }
  
  /**
   * Returns the editable switch, wrapping any failure.
   */
  public static boolean isEditableFor(TextEditor editor, int guard) {
    if (editor == null) {
      return editor.isEditable(guard);
    } else {
      try {
        return editor.editable;
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "oh.bb(" + ')');
      }
    }
  }
  
  /**
   * Deletes back to the start of the word before the caret. lineBounds is asked at caret - 1, so a
   * caret right after a separator reaches the previous word. Example: "ab cd" with the caret at 3
   * asks at 2, gets (0,2), and clampIndex receives (0,3), taking "ab " including the space. With
   * the caret at 5 the span is (3,5).
   */
  public void deleteWordBackward(int guard) {
    try {
      if (!this.ensureEditable(1287444996)) {
        if (guard == 326694287) {
          throw new IllegalStateException();
        }
        
        if (this.caretPos * -1796706371 > 0) {
          if (guard == 326694287) {
            throw new IllegalStateException();
          }
          
          IndexPair word = lineBounds(this, this.caretPos * -1796706371 - 1, (byte) 8);
          int position = TextBuffer.clampIndex(this.document, (Integer) word.first, this.caretPos * -1796706371, (byte) 91);
          notifyListener(this, -1817098758);
          this.setSelection(position, position, -524139386);
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ar(" + ')');
    }
  }
  
  /**
   * Forward delete. It removes any selection, or else asks document.boundary at the caret, then
   * collapses the caret there.
   */
  public void selectToLineEnd() {
    if (!this.ensureEditable(1287444996) && this.caretPos * -1796706371 < this.document.length(79161313)) {
      int position = this.document.boundary(this.caretPos * -1796706371, 587167207);
      notifyListener(this, -1568967202);
      this.setSelection(position, position, 2111130708);
    }
    
  }
  
  /**
   * Selects from 0 to the document length. The clamps in setSelection keep the result within the
   * text.
   */
  public void selectAll(int guard) {
    try {
      this.setSelection(0, this.document.length(79161313), 710999185);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ak(" + ')');
    }
  }
  
  /**
   * Number of whole text rows that fit in the view: viewHeight divided by the line height, rounded
   * down. Example: a 100-pixel view with 12-pixel lines gives 8. The page movements use it as
   * their row delta.
   */
  public static int getCharWidth(TextEditor editor, byte guard) {
    if (editor == null) {
      editor.getCharWidthOf(guard);
    }
    
    try {
      return editor.viewHeight * 813582339 / editor.document.getLineHeight(768127762);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cr(" + ')');
    }
  }
  
  /**
   * Central selection setter. While dirty is false it stores both values as given and returns
   * false without notifying anyone. Otherwise it lowers each end to the document length, reports
   * whether either end moved, restarts the blink and scrolls when the caret itself moved, and
   * tells the selection listener on any change. Example: length 10, current (4,4), call (4,15):
   * caret becomes 10 and the result is true. A guard at or below -743223397 throws on most paths.
   */
  public boolean setSelection(int anchor, int caret, int guard) {
    try {
      if (!this.isDirty(-1157739758)) {
        if (guard <= -743223397) {
          throw new IllegalStateException();
        }
        
        this.selectionAnchor = 1991998155 * anchor;
        this.caretPos = -89996395 * caret;
        return false;
      }
      
      // Only upper bounds are enforced; a negative anchor or caret is kept.
      if (anchor > this.document.length(79161313)) {
        if (guard <= -743223397) {
          throw new IllegalStateException();
        }
        
        anchor = this.document.length(79161313);
      }
      
      if (caret > this.document.length(79161313)) {
        if (guard <= -743223397) {
          throw new IllegalStateException();
        }
        
        caret = this.document.length(79161313);
      }
      
      boolean moved;
      if (-550724893 * this.selectionAnchor == anchor) {
        if (-1796706371 * this.caretPos == caret) {
          moved = false;
        } else {
          if (guard <= -743223397) {
            throw new IllegalStateException();
          }
          
          moved = true;
        }
      } else {
        moved = true;
      }
      
      boolean changed = moved;
      this.selectionAnchor = anchor * 1991998155;
      // Only a caret move resets the blink and scrolls the view; changing just the anchor leaves
      // both alone.
      if (caret != this.caretPos * -1796706371) {
        if (guard <= -743223397) {
          throw new IllegalStateException();
        }
        
        this.caretPos = caret * -89996395;
        this.blinkTick = 0;
        this.scrollCaret((byte) -77);
      }
      
      if (changed) {
        if (guard <= -743223397) {
          throw new IllegalStateException();
        }
        
        // Fires after the new values are stored, so the listener reads the updated selection.
        if (this.selectionListener != null) {
          if (guard <= -743223397) {
            throw new IllegalStateException();
          }
          
          this.selectionListener.onChange(-1689580758);
        }
      }
      
      return changed;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.at(" + ')');
    }
  }
  
  /**
   * Moves to the start of the newline-delimited line holding the caret, extending the selection
   * when asked.
   */
  public void moveToLineStart(boolean extend, int guard) {
    try {
      this.moveCaretTo((Integer) this.getLineBoundsAt(-1796706371 * this.caretPos, -947746749).first, extend, 1235295233);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.am(" + ')');
    }
  }
  
  /**
   * Replaces the change listener; null turns notifications off.
   */
  public static void setChangeListenerStatic(TextEditor editor, ChangeListener listener, int guard) {
    if (editor == null) {
      editor.setChangeListenerChecked(listener, guard);
    }
    
    try {
      editor.changeListener = listener;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.by(" + ')');
    }
  }
  
  /**
   * Guarded copy of getLineCount.
   */
  public int getLineCountFor(int guard) {
    try {
      return this.document.count(1550596711);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cb(" + ')');
    }
  }
  
  /**
   * Moves or extends the caret to index 0.
   */
  public void moveToStart(boolean extend, int guard) {
    try {
      this.moveCaretTo(0, extend, 788181107);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.aj(" + ')');
    }
  }
  
  /**
   * Moves or extends the caret to the document length.
   */
  public void moveToEnd(boolean extend, byte guard) {
    try {
      this.moveCaretTo(this.document.length(79161313), extend, 858998920);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bm(" + ')');
    }
  }
  
  /**
   * Moves one row up through document.movePosition with a delta of -1. Skipped at index 0.
   */
  public void moveCaretBackLine(boolean extend) {
    if (-1796706371 * this.caretPos > 0) {
      this.moveCaretTo(this.document.movePosition(-1796706371 * this.caretPos, -1, (byte) -80), extend, 912052176);
    }
    
  }
  
  /**
   * With a selection and no extend, collapses to the lower end instead of stepping, as a left
   * arrow does. Otherwise steps back one index, stopping at 0. A guard at or above -1434093472
   * throws or returns early when a selection exists.
   */
  public void moveLeft(boolean extend, int guard) {
    try {
      if (this.hasSelection(987041335)) {
        if (guard >= -1434093472) {
          throw new IllegalStateException();
        }
        
        if (!extend) {
          if (guard >= -1434093472) {
            return;
          }
          
          this.moveCaretTo(Math.min(-550724893 * this.selectionAnchor, this.caretPos * -1796706371), extend, 2138221362);
          return;
        }
      }
      
      if (-1796706371 * this.caretPos > 0) {
        this.moveCaretTo(this.caretPos * -1796706371 - 1, extend, 1679451114);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bk(" + ')');
    }
  }
  
  /**
   * Same word-end jump as moveCaretToLineEnd. A guard equal to -443236103 returns without moving.
   */
  public void moveWordRight(boolean extend, int guard) {
    try {
      if (this.caretPos * -1796706371 < this.document.length(79161313)) {
        if (guard == -443236103) {
          return;
        }
        
        this.moveCaretTo((Integer) lineBounds(this, 1 + this.caretPos * -1796706371, (byte) 8).second, extend, 1708793574);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bq(" + ')');
    }
  }
  
  /**
   * One row up. The guard must be 114 when the caret is past 0.
   */
  public void moveUp(boolean extend, byte guard) {
    try {
      if (-1796706371 * this.caretPos > 0) {
        if (guard != 114) {
          throw new IllegalStateException();
        }
        
        this.moveCaretTo(this.document.movePosition(-1796706371 * this.caretPos, -1, (byte) 7), extend, 1586844227);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bh(" + ')');
    }
  }
  
  /**
   * Static form of the drag update that handleDrag performs. A guard of 4 or more throws when
   * dirty, or returns without moving when also focused.
   */
  public static void handleMouseDragStatic(TextEditor editor, int x, int y, byte guard) {
    if (editor == null) {
      editor.handleMouseDragChecked(x, x, guard);
    }
    
    try {
      if (editor.dirty) {
        if (guard >= 4) {
          throw new IllegalStateException();
        }
        
        if (editor.isFocused(-835993688)) {
          if (guard >= 4) {
            return;
          }
          
          int pointX = x + editor.scrollX * -1094344957;
          int pointY = y + 654771521 * editor.scrollY;
          IndexPair origin = visibleRange(editor, (byte) 93);
          int position = editor.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, 649660897);
          switch (editor.dragMode * 733588831) {
            case 0:
              editor.setSelection(-550724893 * editor.selectionAnchor, position, 963753653);
              break;
            case 1:
              editor.selectSpanBy(lineBounds(editor, -1771162515 * editor.dragOrigin, (byte) 8), lineBounds(editor, position, (byte) 8), (byte) 1);
              break;
            case 2:
              editor.selectSpanBy(editor.getLineBoundsAt(editor.dragOrigin * -1771162515, -947746749), editor.getLineBoundsAt(position, -947746749), (byte) 1);
              break;
            default:
              break;
          }
        }
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bs(" + ')');
    }
  }
  
  /**
   * Focus is granted only while editable. Losing focus collapses the selection onto the caret so
   * no highlighted span remains. Returns whether the focus state changed.
   */
  public boolean updateFocused(boolean focus) {
    boolean newFocused = focus && this.editable;
    boolean changed = newFocused != this.focused;
    this.focused = newFocused;
    if (!this.focused) {
      this.setSelection(-1796706371 * this.caretPos, -1796706371 * this.caretPos, 1327344779);
    }
    
    return changed;
  }
  
  /**
   * Moves the caret up by one view of rows, using the negative row count as the delta. A guard at
   * or below 1 throws when the caret is past 0.
   */
  public void pageUp(boolean extend, byte guard) {
    try {
      if (-1796706371 * this.caretPos > 0) {
        if (guard <= 1) {
          throw new IllegalStateException();
        }
        
        int rows = getCharWidth(this, (byte) 122);
        this.moveCaretTo(this.document.movePosition(this.caretPos * -1796706371, -rows, (byte) 59), extend, 1808768779);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bj(" + ')');
    }
  }
  
  /**
   * Moves the caret down by one view of rows. A guard at or below 1 returns without moving.
   */
  public void pageDown(boolean extend, byte guard) {
    try {
      if (-1796706371 * this.caretPos < this.document.length(79161313)) {
        if (guard <= 1) {
          return;
        }
        
        int rows = getCharWidth(this, (byte) 102);
        this.moveCaretTo(this.document.movePosition(-1796706371 * this.caretPos, rows, (byte) -63), extend, 1856770244);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bv(" + ')');
    }
  }
  
  /**
   * Stores offset into markerOffset in scaled form.
   */
  public void setMarkerOffset(int offset) {
    this.markerOffset = 532064267 * offset;
  }
  
  /**
   * Mouse press. The pointer is shifted by the scroll and the text origin, then the document hit
   * test turns it into an index; while dirty is false the index is 0. A word click selects the
   * word under the pointer, or with extend spans from the word at dragOrigin. An extend click
   * selects from dragOrigin, and a plain click collapses at the pointer unless it repeats inside
   * the multi-click window. A guard of 7 or more returns or throws on most branches.
   */
  public void handleClick(int x, int y, boolean wordSelect, boolean extend, byte guard) {
    try {
      int offset = 0;
      int position;
      if (!this.dirty) {
        if (guard >= 7) {
          return;
        }
        
        position = 0;
      } else {
        // Adding the scroll turns view coordinates into content coordinates. Example: x 40 with
        // scrollX 100 and origin x 4 hits content x 136.
        int pointX = x + -1094344957 * this.scrollX;
        int pointY = y + this.scrollY * 654771521;
        IndexPair origin = visibleRange(this, (byte) 77);
        position = this.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, 378511250);
      }
      
      if (wordSelect) {
        if (guard >= 7) {
          return;
        }
        
        if (extend) {
          if (guard >= 7) {
            return;
          }
          
          // Word-drag mode, so a following drag grows by whole words.
          this.dragMode = 685895327;
          IndexPair word = lineBounds(this, position, (byte) 8);
          // Spans from the word holding dragOrigin to the word under the pointer, ordered by
          // selectSpanBy. dragOrigin itself is not moved.
          this.selectSpanBy(lineBounds(this, this.dragOrigin * -1771162515, (byte) 8), word, (byte) 1);
          return;
        }
      }
      
      if (wordSelect) {
        if (guard >= 7) {
          throw new IllegalStateException();
        }
        
        this.dragMode = 685895327;
        IndexPair word = lineBounds(this, position, (byte) 8);
        this.setSelection((Integer) word.first, (Integer) word.second, -543599889);
        // Remembers the word start so later extend clicks and drags measure from this word.
        this.dragOrigin = (Integer) word.first * 1981674853;
      } else if (extend) {
        if (guard >= 7) {
          throw new IllegalStateException();
        }
        
        this.setSelection(-1771162515 * this.dragOrigin, position, 620854532);
      } else {
        // Repeat-click detection. A second click at the same index with a bare caret selects the
        // word. A third click, where that word is now selected, selects the whole
        // newline-delimited line and enters line-drag mode. dragOrigin is left unchanged here, so
        // further clicks keep matching it.
        if (this.autoScrollTick * 1366813675 > 0) {
          if (guard >= 7) {
            return;
          }
          
          if (this.dragOrigin * -1771162515 == position) {
            if (this.caretPos * -1796706371 == this.selectionAnchor * -550724893) {
              if (guard >= 7) {
                throw new IllegalStateException();
              }
              
              this.dragMode = 685895327;
              IndexPair word = lineBounds(this, position, (byte) 8);
              this.setSelection((Integer) word.first, (Integer) word.second, 958792674);
            } else {
              this.dragMode = 1371790654;
              IndexPair line = this.getLineBoundsAt(position, -947746749);
              this.setSelection((Integer) line.first, (Integer) line.second, -155455870);
            }
          } else {
            this.dragMode = 0;
            this.setSelection(position, position, 1714776813);
            this.dragOrigin = 1981674853 * position;
          }
        } else {
          this.dragMode = 0;
          this.setSelection(position, position, 1714776813);
          this.dragOrigin = 1981674853 * position;
        }
        
        // Reopens the multi-click window on every plain click; the blink methods count it down.
        this.autoScrollTick = 1829000971;
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bc(" + ')');
    }
  }
  
  /**
   * Copies the selected text to the given clipboard as a StringSelection with no owner. If the
   * slice is zero-length or builds an empty string, the clipboard is not touched and keeps its
   * previous contents. The slice is requested with anchor and caret in whatever order they stand.
   * A guard at or below 27213729 returns early or throws.
   */
  public void copySelection(Clipboard clipboard, int guard) {
    try {
      TextRun selected = this.document.slice(-550724893 * this.selectionAnchor, -1796706371 * this.caretPos, -1749878195);
      if (!selected.isZeroLength(-909731384)) {
        if (guard <= 27213729) {
          return;
        }
        
        String text = TextRun.buildStringFrom(selected, -57458352);
        if (!text.isEmpty()) {
          if (guard <= 27213729) {
            throw new IllegalStateException();
          }
          
          StringSelection selection = new StringSelection(text);
          clipboard.setContents(selection, null);
        }
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bg(" + ')');
    }
  }
  
  /**
   * Cut. The selection is copied first, then ensureEditable deletes it and collapses the caret;
   * without a selection nothing happens. The copy is given a guard value above its threshold so it
   * proceeds.
   */
  public void cutSelection(Clipboard clipboard, int guard) {
    try {
      if (this.hasSelection(987041335)) {
        this.copySelection(clipboard, 1543802067);
        this.ensureEditable(1287444996);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bw(" + ')');
    }
  }
  
  /**
   * Pastes plain text at the caret. Only content offering DataFlavor.stringFlavor is used; its
   * characters go through the current filter and any selection is deleted. pasteAt then returns
   * the new anchor and caret, and the text is trimmed and the listener told. A failure anywhere in
   * the inner block, including the checked exceptions getTransferData may raise, is swallowed, so
   * the steps that already ran stay applied.
   */
  public void pasteText(Clipboard clipboard, int guard) {
    try {
      Transferable contents = clipboard.getContents(null);
      if (contents != null) {
        if (guard != -453512179) {
          throw new IllegalStateException();
        }
        
        if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          if (guard != -453512179) {
            throw new IllegalStateException();
          }
          
          try {
            String text = filterPrintable(this, (String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 111);
            this.ensureEditable(1287444996);
            PositionResult result = this.document.pasteAt(text, this.caretPos * -1796706371, -1024433627 * this.preferredColumn, -14431975);
            this.setSelection(PositionResult.getValue(result, (byte) 53), PositionResult.getValue(result, (byte) 89), -609651315);
            this.clampViewport(-1187332443);
            notifyListener(this, -1514116148);
          } catch (Exception ignored) {
          }
        }
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bp(" + ')');
    }
  }
  
  /**
   * Clears dirty, so setters store raw values again until the next applyEdit.
   */
  public void clearDirty() {
    this.dirty = false;
  }
  
  /**
   * Applies a length limit to both buffers with TextBuffer.truncate; a negative limit becomes
   * Integer.MAX_VALUE. The result starts as whether limit equals document.count, and it becomes
   * true when clampViewport cuts text. Only the cut notifies the listener. A guard other than 3
   * throws on the negative, equal or cut paths.
   */
  public boolean setCursorPosition(int limit, byte guard) {
    try {
      if (limit < 0) {
        if (guard != 3) {
          throw new IllegalStateException();
        }
        
        limit = Integer.MAX_VALUE;
      }
      
      boolean same;
      if (limit == this.document.count(1550596711)) {
        if (guard != 3) {
          throw new IllegalStateException();
        }
        
        same = true;
      } else {
        same = false;
      }
      
      boolean changed = same;
      TextBuffer.truncate(this.document, limit, (byte) 88);
      TextBuffer.truncate(this.undoHistory, limit, (byte) -54);
      if (this.clampViewport(-1722522256)) {
        if (guard != 3) {
          throw new IllegalStateException();
        }
        
        notifyListener(this, -1288622740);
        changed = true;
      }
      
      return changed;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.al(" + ')');
    }
  }
  
  /**
   * Moves the caret to the text under its own x position at the bottom edge of the view. The
   * caret's pixel point comes from the bounds of the text before it, and the y given to hitTest is
   * scrollY plus viewHeight.
   */
  public static void moveToBottom(TextEditor editor, boolean extend, byte guard) {
    if (editor == null) {
      editor.moveCaretToLineTopChecked(extend, guard);
    }
    
    try {
      IndexPair caretPoint = TextRun.boundsOf(editor.document.slice(0, -1796706371 * editor.caretPos, -1850791751), (byte) 60);
      editor.moveCaretTo(editor.document.hitTest((Integer) caretPoint.first, editor.scrollY * 654771521 + 813582339 * editor.viewHeight, 1029138722), extend, 2061480442);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bl(" + ')');
    }
  }
  
  /**
   * Static copy of scrollCaret without guard checks.
   */
  public static void adjustScrollStatic(TextEditor editor) {
    IndexPair caretPoint = TextRun.boundsOf(editor.document.slice(0, editor.caretPos * -1796706371, -1599801179), (byte) 92);
    int lineHeight = editor.document.getLineHeight(768127762);
    int left = (Integer) caretPoint.first - 10;
    int right = 20 + left;
    int top = (Integer) caretPoint.second - 3;
    int bottom = top + 6 + lineHeight;
    int viewLeft = editor.scrollX * -1094344957;
    int viewRight = -597885845 * editor.viewWidth + viewLeft;
    int viewTopY = 654771521 * editor.scrollY;
    int viewBottom = 813582339 * editor.viewHeight + viewTopY;
    int newScrollX = editor.scrollX * -1094344957;
    int newScrollY = editor.scrollY * 654771521;
    if (left < viewLeft) {
      newScrollX = left;
    } else if (right > viewRight) {
      newScrollX = right - editor.viewWidth * -597885845;
    }
    
    if (top < viewTopY) {
      newScrollY = top;
    } else if (bottom > viewBottom) {
      newScrollY = bottom - 813582339 * editor.viewHeight;
    }
    
    editor.updateSelectionFor(newScrollX, newScrollY, -1586969174);
  }
  
  /**
   * Passes count to document.deleteAt, then trims with clampViewport. It returns true, and the
   * listener is told, only when that trim cut something.
   */
  public boolean deleteChars(int count) {
    this.document.deleteAt(count, (byte) 1);
    if (this.clampViewport(-557934727)) {
      notifyListener(this, -856669467);
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Returns the undoHistory buffer itself.
   */
  public TextBuffer getUndoHistoryAt(int guard) {
    try {
      return this.undoHistory;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bz(" + ')');
    }
  }
  
  /**
   * Returns the document slice between anchor and caret, in the order they stand.
   */
  public TextRun getSelectedText(byte guard) {
    try {
      return this.document.slice(-550724893 * this.selectionAnchor, -1796706371 * this.caretPos, 445711376);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.br(" + ')');
    }
  }
  
  public boolean isFocused(int guard) {
    try {
      return this.focused;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ba(" + ')');
    }
  }
  
  /**
   * The caret shows during phases 0 to 29 of the 60-step cycle, and only while focused; phase 45,
   * for example, is in the hidden half. A guard of 1052688 throws when focused.
   */
  public boolean isCursorBlinkOn(int guard) {
    try {
      if (this.isFocused(1527579734)) {
        if (guard == 1052688) {
          throw new IllegalStateException();
        }
        
        if (-878212515 * this.blinkTick % 60 < 30) {
          return true;
        }
      }
      
      return false;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bn(" + ')');
    }
  }
  
  /**
   * Space (32), newline (10) and tab (9) are the separators where the word-bound scans stop.
   */
  public static boolean isWhitespaceStatic(TextEditor editor, int character) {
    if (editor == null) {
      editor.jumpToWordStartInHistory(character);
    }
    
    return 32 == character || 10 == character || character == 9;
  }
  
  /**
   * Static copy of the word-end jump.
   */
  public static void moveCaretToWordEndStatic(TextEditor editor, boolean extend) {
    if (editor.caretPos * -1796706371 < editor.document.length(79161313)) {
      editor.moveCaretTo((Integer) lineBounds(editor, 1 + editor.caretPos * -1796706371, (byte) 8).second, extend, 1115021476);
    }
    
  }
  
  /**
   * Guarded separator test; a guard at or above 1915724095 throws for any character other than a
   * space.
   */
  public static boolean isWhitespaceChar(TextEditor editor, int character, int guard) {
    if (editor == null) {
      return editor.isWhitespaceChecked(character, character);
    } else {
      try {
        if (32 != character) {
          if (guard >= 1915724095) {
            throw new IllegalStateException();
          }
          
          if (10 != character) {
            if (guard >= 1915724095) {
              throw new IllegalStateException();
            }
            
            if (character != 9) {
              return false;
            }
          }
        }
        
        return true;
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "oh.cx(" + ')');
      }
    }
  }
  
  /**
   * Deletes the current selection if there is one. clampIndex gets the span between anchor and
   * caret and returns the index to collapse to, the change listener is told, and the caret
   * collapses there. Returns false when nothing was selected, which the delete, typing and paste
   * paths use to decide their next step. The guard must be 1287444996 on the no-selection path,
   * the value every caller passes.
   */
  boolean ensureEditable(int guard) {
    try {
      if (!this.hasSelection(987041335)) {
        if (guard != 1287444996) {
          throw new IllegalStateException();
        }
        
        return false;
      } else {
        int position = TextBuffer.clampIndex(this.document, -550724893 * this.selectionAnchor, this.caretPos * -1796706371, (byte) 12);
        notifyListener(this, -2064609273);
        this.setSelection(position, position, 1181860803);
        return true;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ae(" + ')');
    }
  }
  
  /**
   * Newline-delimited line around position. Start is just past the previous newline, end is the
   * next newline, which is excluded. Example on "ab\ncd": position 4 gives (3,5), and position 2
   * gives (0,2) because the newline under it ends the first line.
   */
  IndexPair findLineBounds(int position) {
    int length = this.document.length(79161313);
    int start = 0;
    int end = length;
    
    for (int index = position; index > 0; --index) {
      if (this.document.glyphAt(index - 1, (short) -3013).character == '\n') {
        start = index;
        break;
      }
    }
    
    for (int index = position; index < length; ++index) {
      if (this.document.glyphAt(index, (short) 5604).character == '\n') {
        end = index;
        break;
      }
    }
    
    return new IndexPair(start, end);
  }
  
  /**
   * Returns the dirty gate, wrapping any failure.
   */
  public boolean isDirty(int guard) {
    try {
      return this.dirty;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cn(" + ')');
    }
  }
  
  /**
   * Decodes the horizontal scroll.
   */
  public int getScrollX(int guard) {
    try {
      return -1094344957 * this.scrollX;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ck(" + ')');
    }
  }
  
  /**
   * Drag update after a press, ignored unless dirty and focused. The pointer is hit-tested like
   * handleClick. Mode 0 moves only the caret and keeps the anchor from the press; the word and
   * line modes span from the unit at dragOrigin to the unit under the pointer.
   */
  public void handleDrag(int x, int y) {
    if (this.dirty && this.isFocused(-46368899)) {
      int pointX = x + this.scrollX * -1094344957;
      int pointY = y + 654771521 * this.scrollY;
      IndexPair origin = visibleRange(this, (byte) 85);
      int position = this.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, -1940813216);
      switch (this.dragMode * 733588831) {
        case 0:
          this.setSelection(-550724893 * this.selectionAnchor, position, -179956089);
          break;
        case 1:
          this.selectSpanBy(lineBounds(this, -1771162515 * this.dragOrigin, (byte) 8), lineBounds(this, position, (byte) 8), (byte) 1);
          break;
        case 2:
          this.selectSpanBy(this.getLineBoundsAt(this.dragOrigin * -1771162515, -947746749), this.getLineBoundsAt(position, -947746749), (byte) 1);
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * Static, guarded copy of deleteChars. A guard other than -98892625 throws when the trim cut
   * text.
   */
  public static boolean deleteAndCheckStatic(TextEditor editor, int count, int guard) {
    if (editor == null) {
      editor.deleteWithFilterCheck(count, count);
    }
    
    try {
      editor.document.deleteAt(count, (byte) 1);
      if (editor.clampViewport(-808732264)) {
        if (guard != -98892625) {
          throw new IllegalStateException();
        }
        
        notifyListener(editor, -1955455307);
        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.as(" + ')');
    }
  }
  
  /**
   * Guarded copy of clearDirty.
   */
  public void clearDirtyFlag(byte guard) {
    try {
      this.dirty = false;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.au(" + ')');
    }
  }
  
  /**
   * Called once per tick. It moves the blink phase forward modulo 60 and, while the multi-click
   * window is positive, counts it down by one step.
   */
  void advanceBlink() {
    this.blinkTick = -110913035 * ((1 + -878212515 * this.blinkTick) % 60);
    if (this.autoScrollTick * 1366813675 > 0) {
      this.autoScrollTick -= 1 * -98638653;
    }
    
  }
  
  /**
   * Returns document.totalLength, the same value getLineLimit reads as its bound.
   */
  public int getTextLength() {
    return this.document.totalLength(879469210);
  }
  
  /**
   * Types one character if the current filter accepts it. Any selection is deleted first,
   * typeCharAt inserts at the caret and returns the new selection ends, then the text is trimmed
   * and the listener told. Rejected characters change nothing, yet the method returns true either
   * way. The guard must be -980106113 when the character is accepted.
   */
  public boolean insertChar(int character, int guard) {
    try {
      if (this.isWordChar(character, (byte) 63)) {
        if (guard != -980106113) {
          throw new IllegalStateException();
        }
        
        this.ensureEditable(1287444996);
        PositionResult result = this.document.typeCharAt((char) character, -1796706371 * this.caretPos, this.preferredColumn * -1024433627, 1265779040);
        this.setSelection(PositionResult.getValue(result, (byte) 127), PositionResult.getValue(result, (byte) 91), 688708041);
        this.clampViewport(-1894549816);
        notifyListener(this, -873296319);
      }
      
      return true;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.aq(" + ')');
    }
  }
  
  /**
   * Switches the filter mode and refilters the existing text. Filtering only drops characters, so
   * a change in length is enough to show something was removed. In that case the text is stored,
   * selection and scroll re-clamped, trimmed and notified. Returns false when every character
   * passes the new filter. A guard of 1 throws when text shrank.
   */
  public boolean replaceText(int mode, byte guard) {
    try {
      this.charFilterMode = mode * -925435113;
      String text = this.document.getText((byte) -71);
      int length = text.length();
      String filtered = filterPrintable(this, text, (byte) 89);
      if (filtered.length() != length) {
        if (guard == 1) {
          throw new IllegalStateException();
        }
        
        this.document.setText(filtered, 20750844);
        this.setSelection(this.selectionAnchor * -550724893, -1796706371 * this.caretPos, 1444943379);
        this.updateSelectionFor(this.scrollX * -1094344957, 654771521 * this.scrollY, -1877500816);
        this.clampViewport(-766925222);
        notifyListener(this, -1047614008);
        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ag(" + ')');
    }
  }
  
  /**
   * Decodes the length limit that clampViewport enforces.
   */
  public int getViewTop() {
    return this.viewTop * 322976041;
  }
  
  /**
   * Sets the length limit read by clampViewport and applies it at once; returns true and notifies
   * if text was cut. A guard of -426514434 throws on the cut path.
   */
  public static boolean setViewTopStatic(TextEditor editor, int value, int guard) {
    if (editor == null) {
      editor.setAutoScrollTick(value, value);
    }
    
    try {
      editor.viewTop = value * -1790610663;
      if (editor.clampViewport(-879924606)) {
        if (guard == -426514434) {
          throw new IllegalStateException();
        }
        
        notifyListener(editor, -1615102313);
        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.aw(" + ')');
    }
  }
  
  /**
   * Forwards capacity to document.setCapacity, the same call the constructor uses with 1.
   */
  public void truncateDocument(int capacity, byte guard) {
    try {
      this.document.setCapacity(capacity, -1772092883);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cm(" + ')');
    }
  }
  
  /**
   * Unguarded copy of deleteChars.
   */
  public boolean deleteCharOrRange(int count) {
    this.document.deleteAt(count, (byte) 1);
    if (this.clampViewport(-1305913208)) {
      notifyListener(this, -1669519733);
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Static copy of setViewSize without the guard: stores the size and re-clamps the scroll.
   */
  public static boolean setCaretStatic(TextEditor editor, int width, int height) {
    boolean changed = -597885845 * editor.viewWidth != width || height != 813582339 * editor.viewHeight;
    editor.viewWidth = width * 1752813635;
    editor.viewHeight = -1688427861 * height;
    return changed | editor.updateSelectionFor(-1094344957 * editor.scrollX, 654771521 * editor.scrollY, -1212083182);
  }
  
  /**
   * Replaces the selection listener.
   */
  public static void setSelectionListenerStatic(TextEditor editor, ChangeListener listener, byte guard) {
    if (editor == null) {
      editor.setSelectionListenerChecked(listener, guard);
    } else {
      try {
        editor.selectionListener = listener;
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "oh.bf(" + ')');
      }
    }
  }
  
  /**
   * Static copy of the blink visibility test.
   */
  public static boolean isBlinkOnStatic(TextEditor editor) {
    if (editor == null) {
      editor.getViewTopRow();
    }
    
    return editor.isFocused(-113727440) && -878212515 * editor.blinkTick % 60 < 30;
  }
  
  /**
   * True when getLineLimit, the document's totalLength, is above 1. The guard must be 7 on that
   * path.
   */
  public boolean isMultiline(byte guard) {
    try {
      boolean multiple;
      if (this.getLineLimit(-240844871) > 1) {
        if (guard != 7) {
          throw new IllegalStateException();
        }
        
        multiple = true;
      } else {
        multiple = false;
      }
      
      return multiple;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cz(" + ')');
    }
  }
  
  /**
   * Returns TextBuffer.countLines on document, not on undoHistory.
   */
  public int getUndoCount(int guard) {
    try {
      return TextBuffer.countLines(this.document, -1558309561);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cs(" + ')');
    }
  }
  
  /**
   * Same separator test as isWhitespaceStatic.
   */
  public static boolean isWhitespaceStatic2(TextEditor editor, int character) {
    if (editor == null) {
      editor.setViewSizeB(character, character);
    }
    
    return 32 == character || 10 == character || character == 9;
  }
  
  /**
   * Guarded copy of selectSpan: the anchor goes on the far side of from, away from to.
   */
  void selectSpanBy(IndexPair from, IndexPair to, byte guard) {
    try {
      if ((Integer) to.first < (Integer) from.first) {
        this.setSelection((Integer) from.second, (Integer) to.first, 906960311);
      } else {
        this.setSelection((Integer) from.first, (Integer) to.second, 1774185684);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ch(" + ')');
    }
  }
  
  /**
   * Returns TextBuffer.countLines on document.
   */
  public int getUndoSize() {
    return TextBuffer.countLines(this.document, -1707655958);
  }
  
  /**
   * Guarded copy of findLineBounds. The guard must be -947746749, which every caller in this class
   * passes.
   */
  IndexPair getLineBoundsAt(int position, int guard) {
    try {
      int length = this.document.length(79161313);
      int start = 0;
      int end = length;
      
      for (int index = position; index > 0; --index) {
        if (guard != -947746749) {
          throw new IllegalStateException();
        }
        
        if (this.document.glyphAt(index - 1, (short) -18462).character == '\n') {
          if (guard != -947746749) {
            throw new IllegalStateException();
          }
          
          start = index;
          break;
        }
      }
      
      for (int index = position; index < length; ++index) {
        if (guard != -947746749) {
          throw new IllegalStateException();
        }
        
        if (this.document.glyphAt(index, (short) 7442).character == '\n') {
          if (guard != -947746749) {
            throw new IllegalStateException();
          }
          
          end = index;
          break;
        }
      }
      
      return new IndexPair(start, end);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.co(" + ')');
    }
  }
  
  /**
   * Rows that fit in the view: height divided by line height, rounded down.
   */
  int getViewRows() {
    return this.viewHeight * 813582339 / this.document.getLineHeight(768127762);
  }
  
  /**
   * Scrolls just enough to keep a margin box around the caret visible. The box is 20 pixels wide
   * centred on the caret x, and runs from 3 pixels above the caret point to 3 pixels below one
   * line under it. If the box pokes out left or top, that view edge moves to it; if it pokes out
   * right or bottom, the opposite edge moves so the box fits. Example: caret x 250, a 200-pixel
   * view at scrollX 0 gives box 240..260, so scrollX becomes 60. updateSelectionFor then clamps
   * the result.
   */
  void scrollCaret(byte guard) {
    try {
      // The caret's pixel point is taken from the bounds of the text before it, so it sits at the
      // end of that run.
      IndexPair caretPoint = TextRun.boundsOf(this.document.slice(0, this.caretPos * -1796706371, 495237351), (byte) 97);
      int lineHeight = this.document.getLineHeight(768127762);
      int left = (Integer) caretPoint.first - 10;
      int right = 20 + left;
      int top = (Integer) caretPoint.second - 3;
      int bottom = top + 6 + lineHeight;
      int viewLeft = this.scrollX * -1094344957;
      int viewRight = -597885845 * this.viewWidth + viewLeft;
      int viewTopY = 654771521 * this.scrollY;
      int viewBottom = 813582339 * this.viewHeight + viewTopY;
      int newScrollX = this.scrollX * -1094344957;
      int newScrollY = this.scrollY * 654771521;
      if (left < viewLeft) {
        if (guard == 0) {
          throw new IllegalStateException();
        }
        
        newScrollX = left;
      } else if (right > viewRight) {
        if (guard == 0) {
          throw new IllegalStateException();
        }
        
        newScrollX = right - this.viewWidth * -597885845;
      }
      
      if (top < viewTopY) {
        if (guard == 0) {
          throw new IllegalStateException();
        }
        
        newScrollY = top;
      } else if (bottom > viewBottom) {
        if (guard == 0) {
          throw new IllegalStateException();
        }
        
        newScrollY = bottom - 813582339 * this.viewHeight;
      }
      
      this.updateSelectionFor(newScrollX, newScrollY, -1787208405);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cj(" + ')');
    }
  }
  
  /**
   * Character acceptance rule for typing, paste and filtering, chosen by charFilterMode. Mode 4
   * accepts what SymbolClassifier accepts plus the six letters k, K, m, M, b and B. Any mode
   * outside 1 to 4 accepts everything. The checks in mode 4 throw only for a negative guard.
   */
  boolean isWordChar(int character, byte guard) {
    try {
      switch (this.charFilterMode * -1885344601) {
        case 1:
          return ConnectionInfo.isAllowed((char) character, (byte) 68);
        case 2:
          return DigitClassifier.isDigit((char) character, (byte) -1);
        case 3:
          return SymbolClassifier.isSymbol((char) character, -307694508);
        case 4:
          char c = (char) character;
          if (SymbolClassifier.isSymbol(c, 1356700847)) {
            return true;
          } else {
            if (c != 'k') {
              if (guard <= -1) {
                throw new IllegalStateException();
              }
              
              if (c != 'K' && c != 'm') {
                if (guard <= -1) {
                  throw new IllegalStateException();
                }
                
                if ('M' != c) {
                  if (guard <= -1) {
                    throw new IllegalStateException();
                  }
                  
                  if ('b' != c) {
                    if (guard <= -1) {
                      throw new IllegalStateException();
                    }
                    
                    if (c != 'B') {
                      return false;
                    }
                  }
                }
              }
            }
            
            return true;
          }
        default:
          return true;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.dt(" + ')');
    }
  }
  
  /**
   * Guarded copy of getViewTop.
   */
  public int getViewTopAt(int guard) {
    try {
      return this.viewTop * 322976041;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ct(" + ')');
    }
  }
  
  /**
   * True when the static instance field of client is set.
   */
  public static boolean hasClient(int guard) {
    try {
      return client.instance != null;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ov(" + ')');
    }
  }
  
  /**
   * Replaces the text of undoHistory, not document, and reports true.
   */
  boolean setUndoText(String text) {
    this.undoHistory.setText(text, -1912892427);
    return true;
  }
  
  /**
   * Unguarded copy of isValidRange: both values must lie in 0..2 before the document is asked.
   */
  public boolean isValidPair(int first, int second) {
    int valid = 1;
    if (first < 0 || first > 2) {
      valid = 0;
    }
    
    if (second < 0 || second > 2) {
      valid = 0;
    }
    
    if (valid != 0) {
      return this.document.isRangeValid(first, second, -237696886);
    } else {
      return false;
    }
  }
  
  /**
   * Copy of updateFocused.
   */
  public boolean updateFocusedEx(boolean focus) {
    boolean newFocused = focus && this.editable;
    boolean changed = newFocused != this.focused;
    this.focused = newFocused;
    if (!this.focused) {
      this.setSelection(-1796706371 * this.caretPos, -1796706371 * this.caretPos, 1292065548);
    }
    
    return changed;
  }
  
  /**
   * Static copy of insertChar without the guard; also returns true whether or not the character
   * was accepted.
   */
  public static boolean typeCharStatic(TextEditor editor, int character) {
    if (editor == null) {
      editor.findLineBounds(character);
    }
    
    if (editor.isWordChar(character, (byte) 126)) {
      editor.ensureEditable(1287444996);
      PositionResult result = editor.document.typeCharAt((char) character, -1796706371 * editor.caretPos, editor.preferredColumn * -1024433627, 814802417);
      editor.setSelection(PositionResult.getValue(result, (byte) 102), PositionResult.getValue(result, (byte) 78), 1197538399);
      editor.clampViewport(-1596872308);
      notifyListener(editor, -1550431855);
    }
    
    return true;
  }
  
  /**
   * Disabling editing also drops focus. Enabling it does not grant focus, and unlike the focus
   * setters the selection is not collapsed.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
    this.focused = editable && this.focused;
  }
  
  /**
   * Unguarded copy of setText, with the same unfiltered comparison.
   */
  public boolean setTextIfChanged(String text) {
    if (!this.document.getText((byte) 20).equals(text)) {
      String filtered = filterPrintable(this, text, (byte) 38);
      this.document.setText(filtered, -677314921);
      this.setSelection(this.selectionAnchor * -550724893, -1796706371 * this.caretPos, 1444943379);
      this.updateSelectionFor(this.scrollX * -1094344957, this.scrollY * 654771521, -1983109510);
      this.clampViewport(-1753296209);
      notifyListener(this, -1087250219);
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Moves the caret to the text under its own x at the bottom edge of the view, the same
   * computation as moveToBottom.
   */
  public void moveCaretToDocStart(boolean extend) {
    IndexPair caretPoint = TextRun.boundsOf(this.document.slice(0, -1796706371 * this.caretPos, -495069509), (byte) 12);
    this.moveCaretTo(this.document.hitTest((Integer) caretPoint.first, this.scrollY * 654771521 + 813582339 * this.viewHeight, -2087005080), extend, 1677054011);
  }
  
  /**
   * Left-arrow behaviour: collapse to the lower end of a selection when not extending, else step
   * back one index.
   */
  public void moveCaretSmart(boolean extend) {
    if (this.hasSelection(987041335) && !extend) {
      this.moveCaretTo(Math.min(-550724893 * this.selectionAnchor, this.caretPos * -1796706371), extend, 1935893688);
    } else if (-1796706371 * this.caretPos > 0) {
      this.moveCaretTo(this.caretPos * -1796706371 - 1, extend, 1489432376);
    }
    
  }
  
  /**
   * Unguarded copy of setCursorPosition.
   */
  public boolean setCaretIndex(int limit) {
    if (limit < 0) {
      limit = Integer.MAX_VALUE;
    }
    
    boolean changed = limit == this.document.count(1550596711);
    TextBuffer.truncate(this.document, limit, (byte) 30);
    TextBuffer.truncate(this.undoHistory, limit, (byte) -91);
    if (this.clampViewport(-1228160090)) {
      notifyListener(this, -750167521);
      changed = true;
    }
    
    return changed;
  }
  
  /**
   * Same origin computation as visibleRange.
   */
  IndexPair getCaretBounds() {
    int originX = this.document.originX(this.viewWidth * -597885845, (byte) -40);
    int originY = this.document.originY(this.viewHeight * 813582339, 694994019);
    return new IndexPair(originX, originY);
  }
  
  /**
   * Cut: copies the selection, then deletes it through ensureEditable.
   */
  public void copyAll(Clipboard clipboard) {
    if (this.hasSelection(987041335)) {
      this.copySelection(clipboard, 880044267);
      this.ensureEditable(1287444996);
    }
  }
  
  /**
   * Copy of advanceBlink.
   */
  void advanceBlinkCounter() {
    this.blinkTick = -110913035 * ((1 + -878212515 * this.blinkTick) % 60);
    if (this.autoScrollTick * 1366813675 > 0) {
      this.autoScrollTick -= 1 * -98638653;
    }
    
  }
  
  /**
   * Decodes both ends and reports whether they differ.
   */
  boolean hasSelection(int guard) {
    try {
      return -550724893 * this.selectionAnchor != -1796706371 * this.caretPos;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cv(" + ')');
    }
  }
  
  /**
   * Guarded copy of setUndoText.
   */
  boolean appendUndo(String text, byte guard) {
    try {
      this.undoHistory.setText(text, -1745273006);
      return true;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ao(" + ')');
    }
  }
  
  /**
   * Unguarded copy of updateSelectionFor. Scroll is clamped to 0..maxX and 0..maxY while dirty,
   * and stored raw otherwise.
   */
  public boolean setScrollPosition(int x, int y) {
    if (!this.isDirty(-410630618)) {
      this.scrollX = -1765063765 * x;
      this.scrollY = y * -1293907263;
      return false;
    } else {
      int oldX = this.scrollX * -1094344957;
      int oldY = this.scrollY * 654771521;
      int maxX = Math.max(0, this.document.getMaxColumn(2033973667) - -597885845 * this.viewWidth + 2);
      int maxY = Math.max(0, TextBuffer.maxScroll(this.document, -726155930) - 813582339 * this.viewHeight + 1);
      this.scrollX = Math.max(0, Math.min(maxX, x)) * -1765063765;
      this.scrollY = Math.max(0, Math.min(maxY, y)) * -1293907263;
      return oldX != -1094344957 * this.scrollX || 654771521 * this.scrollY != oldY;
    }
  }
  
  /**
   * Copy of setCursorPosition.
   */
  public boolean setCaretLine(int limit) {
    if (limit < 0) {
      limit = Integer.MAX_VALUE;
    }
    
    boolean changed = limit == this.document.count(1550596711);
    TextBuffer.truncate(this.document, limit, (byte) 47);
    TextBuffer.truncate(this.undoHistory, limit, (byte) -53);
    if (this.clampViewport(-834540747)) {
      notifyListener(this, -1898064904);
      changed = true;
    }
    
    return changed;
  }
  
  /**
   * Copy of isValidPair.
   */
  public boolean isValidCell(int first, int second) {
    int valid = 1;
    if (first < 0 || first > 2) {
      valid = 0;
    }
    
    if (second < 0 || second > 2) {
      valid = 0;
    }
    
    if (valid != 0) {
      return this.document.isRangeValid(first, second, 1519309474);
    } else {
      return false;
    }
  }
  
  /**
   * Builds a copy of text keeping, in order, only the characters isWordChar accepts under the
   * current mode. With mode 0 the result equals the input, and an empty input gives an empty
   * string. The builder is sized to the input length because the output is never longer. The guard
   * must be positive for any non-empty input.
   */
  public static String filterPrintable(TextEditor editor, String text, byte guard) {
    if (editor == null) {
      return editor.filterPrintableD(text, guard);
    } else {
      try {
        StringBuilder builder = new StringBuilder(text.length());
        
        for (int index = 0; index < text.length(); ++index) {
          if (guard <= 0) {
            throw new IllegalStateException();
          }
          
          char character = text.charAt(index);
          if (editor.isWordChar(character, (byte) 25)) {
            if (guard <= 0) {
              throw new IllegalStateException();
            }
            
            builder.append(character);
          }
        }
        
        return builder.toString();
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "oh.cc(" + ')');
      }
    }
  }
  
  /**
   * Backspace copy: deletes the selection, or else the boundary before the caret.
   */
  public void selectPrevLine() {
    if (!this.ensureEditable(1287444996) && this.caretPos * -1796706371 > 0) {
      int position = this.document.boundary(this.caretPos * -1796706371 - 1, 1765351470);
      notifyListener(this, -1702844481);
      this.setSelection(position, position, -535148024);
    }
    
  }
  
  /**
   * Static, guarded form of setEditable. When editable is true, a guard at or above -1315090644
   * throws before focus is touched.
   */
  public static void setFocusedStatic(TextEditor editor, boolean editable, int guard) {
    if (editor == null) {
      editor.setEditableChecked(editable, guard);
    }
    
    try {
      editor.editable = editable;
      boolean keepFocus;
      if (editable) {
        if (guard >= -1315090644) {
          throw new IllegalStateException();
        }
        
        if (editor.focused) {
          if (guard >= -1315090644) {
            return;
          }
          
          keepFocus = true;
        } else {
          keepFocus = false;
        }
      } else {
        keepFocus = false;
      }
      
      editor.focused = keepFocus;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ah(" + ')');
    }
  }
  
  /**
   * Forwards value to document.insertChar.
   */
  public void writeChar(int value) {
    this.document.insertChar(value, (byte) 47);
  }
  
  /**
   * One row down through movePosition with a delta of 1; skipped at the end of the text.
   */
  public void moveDown(boolean extend, int guard) {
    try {
      if (-1796706371 * this.caretPos < this.document.length(79161313)) {
        this.moveCaretTo(this.document.movePosition(this.caretPos * -1796706371, 1, (byte) -1), extend, 1709610129);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bo(" + ')');
    }
  }
  
  /**
   * Sets the scroll offsets. While dirty, x is clamped to 0..max(0, maxColumn - viewWidth + 2) and
   * y to 0..max(0, maxScroll - viewHeight + 1), and the result tells whether either moved.
   * Example: maxColumn 300 with a 200-pixel view gives maxX 102, so a request of 150 lands on 102
   * and -5 lands on 0. While dirty is false, a guard at or above -919028353 throws.
   */
  public boolean updateSelectionFor(int x, int y, int guard) {
    try {
      if (!this.isDirty(-855816747)) {
        if (guard >= -919028353) {
          throw new IllegalStateException();
        }
        
        this.scrollX = -1765063765 * x;
        this.scrollY = y * -1293907263;
        return false;
      } else {
        int oldX = this.scrollX * -1094344957;
        int oldY = this.scrollY * 654771521;
        int maxX = Math.max(0, this.document.getMaxColumn(1536262971) - -597885845 * this.viewWidth + 2);
        int maxY = Math.max(0, TextBuffer.maxScroll(this.document, -118646814) - 813582339 * this.viewHeight + 1);
        this.scrollX = Math.max(0, Math.min(maxX, x)) * -1765063765;
        this.scrollY = Math.max(0, Math.min(maxY, y)) * -1293907263;
        if (oldX == -1094344957 * this.scrollX) {
          if (guard >= -919028353) {
            throw new IllegalStateException();
          }
          
          if (654771521 * this.scrollY == oldY) {
            return false;
          }
          
          if (guard >= -919028353) {
            throw new IllegalStateException();
          }
        }
        
        return true;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ab(" + ')');
    }
  }
  
  /**
   * Word-backward delete, the same steps as deleteWordBackward without a guard.
   */
  public void deletePrevLine() {
    if (!this.ensureEditable(1287444996) && this.caretPos * -1796706371 > 0) {
      IndexPair word = lineBounds(this, this.caretPos * -1796706371 - 1, (byte) 8);
      int position = TextBuffer.clampIndex(this.document, (Integer) word.first, this.caretPos * -1796706371, (byte) 66);
      notifyListener(this, -2075024966);
      this.setSelection(position, position, 926605380);
    }
    
  }
  
  /**
   * Copy of clearDirty.
   */
  public void clearDirtyFlagB() {
    this.dirty = false;
  }
  
  /**
   * Copy of getViewRows.
   */
  int getViewHeightRows() {
    return this.viewHeight * 813582339 / this.document.getLineHeight(768127762);
  }
  
  /**
   * Guarded copy of updateFocused. Any guard at or above -234750486 throws as soon as focus is
   * requested, changes, or is lost.
   */
  public boolean setFocused(boolean focus, int guard) {
    try {
      boolean wanted;
      if (focus) {
        if (guard >= -234750486) {
          throw new IllegalStateException();
        }
        
        if (this.editable) {
          if (guard >= -234750486) {
            throw new IllegalStateException();
          }
          
          wanted = true;
        } else {
          wanted = false;
        }
      } else {
        wanted = false;
      }
      
      boolean newFocused = wanted;
      boolean differs;
      if (newFocused != this.focused) {
        if (guard >= -234750486) {
          throw new IllegalStateException();
        }
        
        differs = true;
      } else {
        differs = false;
      }
      
      boolean changed = differs;
      this.focused = newFocused;
      if (!this.focused) {
        if (guard >= -234750486) {
          throw new IllegalStateException();
        }
        
        this.setSelection(-1796706371 * this.caretPos, -1796706371 * this.caretPos, 1998616072);
      }
      
      return changed;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ax(" + ')');
    }
  }
  
  /**
   * Forward-delete copy: deletes the selection, or else the boundary at the caret.
   */
  public void selectNextLine() {
    if (!this.ensureEditable(1287444996) && this.caretPos * -1796706371 < this.document.length(79161313)) {
      int position = this.document.boundary(this.caretPos * -1796706371, 1665213460);
      notifyListener(this, -980900415);
      this.setSelection(position, position, 1740113255);
    }
    
  }
  
  /**
   * Copy of advanceBlink.
   */
  void advanceBlinkTimer() {
    this.blinkTick = -110913035 * ((1 + -878212515 * this.blinkTick) % 60);
    if (this.autoScrollTick * 1366813675 > 0) {
      this.autoScrollTick -= 1 * -98638653;
    }
    
  }
  
  public static void repaintStatic(ViewHost host, boolean flag) {
    if (host == null) {
      host.repaint();
    }
    
  }
  
  /**
   * Scrolls down one line height, capped at maxScroll minus view height and never below 0.
   * Example: 12-pixel lines, scrollY 30 and a cap of 100 give 42; at scrollY 95 it stops at 100.
   * This cap omits the +1 that updateSelectionFor allows.
   */
  public void clampScrollY() {
    this.scrollY = Math.min(Math.max(0, TextBuffer.maxScroll(this.document, 86851375) - this.viewHeight * 813582339), 654771521 * this.scrollY + this.document.getLineHeight(768127762)) * -1293907263;
  }
  
  /**
   * Deletes the selection like ensureEditable, without a guard, and returns whether there was one.
   */
  boolean moveCaretLineEnd() {
    if (!this.hasSelection(987041335)) {
      return false;
    } else {
      int position = TextBuffer.clampIndex(this.document, -550724893 * this.selectionAnchor, this.caretPos * -1796706371, (byte) 39);
      notifyListener(this, -1138994538);
      this.setSelection(position, position, 1069178676);
      return true;
    }
  }
  
  /**
   * Same origin computation as visibleRange.
   */
  IndexPair getCaretLineBounds() {
    int originX = this.document.originX(this.viewWidth * -597885845, (byte) 89);
    int originY = this.document.originY(this.viewHeight * 813582339, 624292828);
    return new IndexPair(originX, originY);
  }
  
  /**
   * Selects the whole text.
   */
  public void selectAllText() {
    this.setSelection(0, this.document.length(79161313), 379618818);
  }
  
  public void selectEntireText() {
    this.setSelection(0, this.document.length(79161313), -600197826);
  }
  
  /**
   * Unguarded copy of setSelection, with the same clamping, blink reset, scroll and listener
   * rules.
   */
  public boolean setSelectionRange(int anchor, int caret) {
    if (!this.isDirty(-1246801578)) {
      this.selectionAnchor = 1991998155 * anchor;
      this.caretPos = -89996395 * caret;
      return false;
    } else {
      if (anchor > this.document.length(79161313)) {
        anchor = this.document.length(79161313);
      }
      
      if (caret > this.document.length(79161313)) {
        caret = this.document.length(79161313);
      }
      
      boolean changed = -550724893 * this.selectionAnchor != anchor || -1796706371 * this.caretPos != caret;
      this.selectionAnchor = anchor * 1991998155;
      if (caret != this.caretPos * -1796706371) {
        this.caretPos = caret * -89996395;
        this.blinkTick = 0;
        this.scrollCaret((byte) -37);
      }
      
      if (changed && this.selectionListener != null) {
        this.selectionListener.onChange(-870983006);
      }
      
      return changed;
    }
  }
  
  /**
   * Copy of setSelectionRange.
   */
  public boolean setSelectionRangeChecked(int anchor, int caret) {
    if (!this.isDirty(-1680907299)) {
      this.selectionAnchor = 1991998155 * anchor;
      this.caretPos = -89996395 * caret;
      return false;
    } else {
      if (anchor > this.document.length(79161313)) {
        anchor = this.document.length(79161313);
      }
      
      if (caret > this.document.length(79161313)) {
        caret = this.document.length(79161313);
      }
      
      boolean changed = -550724893 * this.selectionAnchor != anchor || -1796706371 * this.caretPos != caret;
      this.selectionAnchor = anchor * 1991998155;
      if (caret != this.caretPos * -1796706371) {
        this.caretPos = caret * -89996395;
        this.blinkTick = 0;
        this.scrollCaret((byte) -90);
      }
      
      if (changed && this.selectionListener != null) {
        this.selectionListener.onChange(922191168);
      }
      
      return changed;
    }
  }
  
  /**
   * Copy of setSelectionRange.
   */
  public boolean setSelectionRangeRaw(int anchor, int caret) {
    if (!this.isDirty(-113586325)) {
      this.selectionAnchor = 1991998155 * anchor;
      this.caretPos = -89996395 * caret;
      return false;
    } else {
      if (anchor > this.document.length(79161313)) {
        anchor = this.document.length(79161313);
      }
      
      if (caret > this.document.length(79161313)) {
        caret = this.document.length(79161313);
      }
      
      boolean changed = -550724893 * this.selectionAnchor != anchor || -1796706371 * this.caretPos != caret;
      this.selectionAnchor = anchor * 1991998155;
      if (caret != this.caretPos * -1796706371) {
        this.caretPos = caret * -89996395;
        this.blinkTick = 0;
        this.scrollCaret((byte) -61);
      }
      
      if (changed && this.selectionListener != null) {
        this.selectionListener.onChange(455037680);
      }
      
      return changed;
    }
  }
  
  /**
   * Moves to the start of the caret's newline-delimited line.
   */
  public void moveCaretNextChar(boolean extend) {
    this.moveCaretTo((Integer) this.getLineBoundsAt(-1796706371 * this.caretPos, -947746749).first, extend, 798150622);
  }
  
  public void clearFlag() {
    this.dirty = false;
  }
  
  /**
   * Moves to the end of the caret's newline-delimited line, before its newline.
   */
  public void moveCaretPrevChar(boolean extend) {
    this.moveCaretTo((Integer) this.getLineBoundsAt(-1796706371 * this.caretPos, -947746749).second, extend, 1003484667);
  }
  
  /**
   * Moves or extends the caret to index 0.
   */
  public void selectFromStart(boolean extend) {
    this.moveCaretTo(0, extend, 704740433);
  }
  
  /**
   * Also moves or extends the caret to index 0.
   */
  public void selectFromEnd(boolean extend) {
    this.moveCaretTo(0, extend, 2067052361);
  }
  
  /**
   * Static copy of clampScrollY.
   */
  public static void clampScrollStatic(TextEditor editor) {
    editor.scrollY = Math.min(Math.max(0, TextBuffer.maxScroll(editor.document, 905018750) - editor.viewHeight * 813582339), 654771521 * editor.scrollY + editor.document.getLineHeight(768127762)) * -1293907263;
  }
  
  /**
   * Guarded, static read of the filter mode.
   */
  public static int getCharFilterModeStatic(TextEditor editor, byte guard) {
    if (editor == null) {
      editor.getViewWidthScaled(guard);
    }
    
    try {
      return -1885344601 * editor.charFilterMode;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ca(" + ')');
    }
  }
  
  /**
   * Moves or extends the caret to the document length.
   */
  public void moveCaretLastLine(boolean extend) {
    this.moveCaretTo(this.document.length(79161313), extend, 624635784);
  }
  
  /**
   * Moves or extends the caret to the document length.
   */
  public void moveCaretEndOfLine(boolean extend) {
    this.moveCaretTo(this.document.length(79161313), extend, 1081609611);
  }
  
  /**
   * Left-arrow behaviour, as moveCaretSmart.
   */
  public void moveCaretNextWord(boolean extend) {
    if (this.hasSelection(987041335) && !extend) {
      this.moveCaretTo(Math.min(-550724893 * this.selectionAnchor, this.caretPos * -1796706371), extend, 1169557121);
    } else if (-1796706371 * this.caretPos > 0) {
      this.moveCaretTo(this.caretPos * -1796706371 - 1, extend, 1312650092);
    }
    
  }
  
  /**
   * Right-arrow behaviour: collapse to the higher end of a selection when not extending, else step
   * forward one index up to the length.
   */
  public void moveCaretBackWord(boolean extend) {
    if (this.hasSelection(987041335) && !extend) {
      this.moveCaretTo(Math.max(this.selectionAnchor * -550724893, this.caretPos * -1796706371), extend, 1437687626);
    } else if (this.caretPos * -1796706371 < this.document.length(79161313)) {
      this.moveCaretTo(this.caretPos * -1796706371 + 1, extend, 1113862615);
    }
    
  }
  
  /**
   * Unguarded copy of isWordChar.
   */
  boolean isAllowedChar(int character) {
    switch (this.charFilterMode * -1885344601) {
      case 1:
        return ConnectionInfo.isAllowed((char) character, (byte) 30);
      case 2:
        return DigitClassifier.isDigit((char) character, (byte) -1);
      case 3:
        return SymbolClassifier.isSymbol((char) character, 431794239);
      case 4:
        char c = (char) character;
        if (SymbolClassifier.isSymbol(c, -379657671)) {
          return true;
        } else {
          return c == 'k' || c == 'K' || 'm' == c || 'M' == c || 'b' == c || 'B' == c;
        }
      default:
        return true;
    }
  }
  
  /**
   * Copy of the word-end jump.
   */
  public void moveCaretToNextLineB(boolean extend) {
    if (this.caretPos * -1796706371 < this.document.length(79161313)) {
      this.moveCaretTo((Integer) lineBounds(this, 1 + this.caretPos * -1796706371, (byte) 8).second, extend, 752538588);
    }
    
  }
  
  /**
   * Static, unguarded read of the filter mode.
   */
  public static int getCharFilterModeOf(TextEditor editor) {
    return -1885344601 * editor.charFilterMode;
  }
  
  /**
   * Moves to the end of the caret's line.
   */
  public void moveCaretPrevLineEnd(boolean extend) {
    this.moveCaretTo((Integer) this.getLineBoundsAt(-1796706371 * this.caretPos, -947746749).second, extend, 663714110);
  }
  
  /**
   * One row down, skipped at the end of the text.
   */
  public void moveCaretPrevPage(boolean extend) {
    if (-1796706371 * this.caretPos < this.document.length(79161313)) {
      this.moveCaretTo(this.document.movePosition(this.caretPos * -1796706371, 1, (byte) -51), extend, 1624213502);
    }
    
  }
  
  /**
   * Moves up by one view of rows, skipped at index 0.
   */
  public void moveCaretNextPage(boolean extend) {
    if (-1796706371 * this.caretPos > 0) {
      int rows = getCharWidth(this, (byte) 85);
      this.moveCaretTo(this.document.movePosition(this.caretPos * -1796706371, -rows, (byte) -14), extend, 488736352);
    }
    
  }
  
  /**
   * Static copy of copySelection without the guard.
   */
  public static void copySelectionStatic(TextEditor editor, Clipboard clipboard) {
    if (editor == null) {
      editor.copyRangeToClipboard(clipboard);
    } else {
      TextRun selected = editor.document.slice(-550724893 * editor.selectionAnchor, -1796706371 * editor.caretPos, 1180928748);
      if (!selected.isZeroLength(-1044222999)) {
        String text = TextRun.buildStringFrom(selected, 270472554);
        if (!text.isEmpty()) {
          StringSelection selection = new StringSelection(text);
          clipboard.setContents(selection, null);
        }
      }
    }
    
  }
  
  /**
   * Moves to the start of the word before the caret. Asking at caret - 1 lets a caret sitting at a
   * word start reach the previous word: "ab cd" with the caret at 3 goes to 0.
   */
  public void moveCaretLineUp(boolean extend) {
    if (-1796706371 * this.caretPos > 0) {
      this.moveCaretTo((Integer) lineBounds(this, this.caretPos * -1796706371 - 1, (byte) 8).first, extend, 1891584303);
    }
    
  }
  
  /**
   * Returns the focus flag.
   */
  public boolean isFocusedNow() {
    return this.focused;
  }
  
  /**
   * Moves down by one view of rows.
   */
  public void moveCaretBackLineFar(boolean extend) {
    if (-1796706371 * this.caretPos < this.document.length(79161313)) {
      int rows = getCharWidth(this, (byte) 77);
      this.moveCaretTo(this.document.movePosition(-1796706371 * this.caretPos, rows, (byte) -11), extend, 1845782658);
    }
    
  }
  
  /**
   * Moves the caret to the text under its own x at the top edge of the view, y being scrollY.
   */
  public void moveCaretToLineAnchor(boolean extend) {
    IndexPair caretPoint = TextRun.boundsOf(this.document.slice(0, -1796706371 * this.caretPos, 86957441), (byte) 18);
    this.moveCaretTo(this.document.hitTest((Integer) caretPoint.first, this.scrollY * 654771521, 645331468), extend, 1316975354);
  }
  
  /**
   * Moves the caret to the text under its own x at the bottom edge of the view.
   */
  public void moveCaretToLineBoundary(boolean extend) {
    IndexPair caretPoint = TextRun.boundsOf(this.document.slice(0, -1796706371 * this.caretPos, -415858307), (byte) 32);
    this.moveCaretTo(this.document.hitTest((Integer) caretPoint.first, this.scrollY * 654771521 + 813582339 * this.viewHeight, 1087077543), extend, 882331952);
  }
  
  /**
   * Unguarded copy of handleClick, with the same branch order.
   */
  public void handleClickB(int x, int y, boolean wordSelect, boolean extend) {
    int offset = 0;
    int position;
    if (!this.dirty) {
      position = 0;
    } else {
      int pointX = x + -1094344957 * this.scrollX;
      int pointY = y + this.scrollY * 654771521;
      IndexPair origin = visibleRange(this, (byte) 31);
      position = this.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, -756322734);
    }
    
    if (wordSelect && extend) {
      this.dragMode = 685895327;
      IndexPair word = lineBounds(this, position, (byte) 8);
      this.selectSpanBy(lineBounds(this, this.dragOrigin * -1771162515, (byte) 8), word, (byte) 1);
    } else if (wordSelect) {
      this.dragMode = 685895327;
      IndexPair word = lineBounds(this, position, (byte) 8);
      this.setSelection((Integer) word.first, (Integer) word.second, -105080834);
      this.dragOrigin = (Integer) word.first * 1981674853;
    } else if (extend) {
      this.setSelection(-1771162515 * this.dragOrigin, position, 1372018546);
    } else {
      if (this.autoScrollTick * 1366813675 > 0 && this.dragOrigin * -1771162515 == position) {
        if (this.caretPos * -1796706371 == this.selectionAnchor * -550724893) {
          this.dragMode = 685895327;
          IndexPair word = lineBounds(this, position, (byte) 8);
          this.setSelection((Integer) word.first, (Integer) word.second, 1920822542);
        } else {
          this.dragMode = 1371790654;
          IndexPair line = this.getLineBoundsAt(position, -947746749);
          this.setSelection((Integer) line.first, (Integer) line.second, -259340401);
        }
      } else {
        this.dragMode = 0;
        this.setSelection(position, position, 1981970307);
        this.dragOrigin = 1981674853 * position;
      }
      
      this.autoScrollTick = 1829000971;
    }
    
  }
  
  /**
   * Static read of TextBuffer.getLimit for the document.
   */
  public static int getLimitStatic(TextEditor editor, int guard) {
    if (editor == null) {
      editor.countDocumentLines(guard);
    }
    
    try {
      return TextBuffer.getLimit(editor.document, (byte) -21);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cu(" + ')');
    }
  }
  
  /**
   * Unguarded copy of handleClick.
   */
  public void handleClickC(int x, int y, boolean wordSelect, boolean extend) {
    int offset = 0;
    int position;
    if (!this.dirty) {
      position = 0;
    } else {
      int pointX = x + -1094344957 * this.scrollX;
      int pointY = y + this.scrollY * 654771521;
      IndexPair origin = visibleRange(this, (byte) 29);
      position = this.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, 964434405);
    }
    
    if (wordSelect && extend) {
      this.dragMode = 685895327;
      IndexPair word = lineBounds(this, position, (byte) 8);
      this.selectSpanBy(lineBounds(this, this.dragOrigin * -1771162515, (byte) 8), word, (byte) 1);
    } else if (wordSelect) {
      this.dragMode = 685895327;
      IndexPair word = lineBounds(this, position, (byte) 8);
      this.setSelection((Integer) word.first, (Integer) word.second, 908165593);
      this.dragOrigin = (Integer) word.first * 1981674853;
    } else if (extend) {
      this.setSelection(-1771162515 * this.dragOrigin, position, 716860450);
    } else {
      if (this.autoScrollTick * 1366813675 > 0 && this.dragOrigin * -1771162515 == position) {
        if (this.caretPos * -1796706371 == this.selectionAnchor * -550724893) {
          this.dragMode = 685895327;
          IndexPair word = lineBounds(this, position, (byte) 8);
          this.setSelection((Integer) word.first, (Integer) word.second, 1523695545);
        } else {
          this.dragMode = 1371790654;
          IndexPair line = this.getLineBoundsAt(position, -947746749);
          this.setSelection((Integer) line.first, (Integer) line.second, -400358229);
        }
      } else {
        this.dragMode = 0;
        this.setSelection(position, position, 1015661601);
        this.dragOrigin = 1981674853 * position;
      }
      
      this.autoScrollTick = 1829000971;
    }
    
  }
  
  /**
   * Copy of handleDrag.
   */
  public void handleDragUpdate(int x, int y) {
    if (this.dirty && this.isFocused(872951344)) {
      int pointX = x + this.scrollX * -1094344957;
      int pointY = y + 654771521 * this.scrollY;
      IndexPair origin = visibleRange(this, (byte) 110);
      int position = this.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, 1601528812);
      switch (this.dragMode * 733588831) {
        case 0:
          this.setSelection(-550724893 * this.selectionAnchor, position, 1768190575);
          break;
        case 1:
          this.selectSpanBy(lineBounds(this, -1771162515 * this.dragOrigin, (byte) 8), lineBounds(this, position, (byte) 8), (byte) 1);
          break;
        case 2:
          this.selectSpanBy(this.getLineBoundsAt(this.dragOrigin * -1771162515, -947746749), this.getLineBoundsAt(position, -947746749), (byte) 1);
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * Returns document.totalLength. clampViewport uses it as the bound for document.getUndoCount,
   * and the isMultiline methods test it against 1.
   */
  public int getLineLimit(int guard) {
    try {
      return this.document.totalLength(1869747544);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cl(" + ')');
    }
  }
  
  /**
   * Copy of handleDrag.
   */
  public void handleDragMove(int x, int y) {
    if (this.dirty && this.isFocused(456904143)) {
      int pointX = x + this.scrollX * -1094344957;
      int pointY = y + 654771521 * this.scrollY;
      IndexPair origin = visibleRange(this, (byte) 28);
      int position = this.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, -298991603);
      switch (this.dragMode * 733588831) {
        case 0:
          this.setSelection(-550724893 * this.selectionAnchor, position, 929574987);
          break;
        case 1:
          this.selectSpanBy(lineBounds(this, -1771162515 * this.dragOrigin, (byte) 8), lineBounds(this, position, (byte) 8), (byte) 1);
          break;
        case 2:
          this.selectSpanBy(this.getLineBoundsAt(this.dragOrigin * -1771162515, -947746749), this.getLineBoundsAt(position, -947746749), (byte) 1);
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * Copy of handleDrag.
   */
  public void handleDragExtend(int x, int y) {
    if (this.dirty && this.isFocused(-333305876)) {
      int pointX = x + this.scrollX * -1094344957;
      int pointY = y + 654771521 * this.scrollY;
      IndexPair origin = visibleRange(this, (byte) 89);
      int position = this.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, 1566596784);
      switch (this.dragMode * 733588831) {
        case 0:
          this.setSelection(-550724893 * this.selectionAnchor, position, 1299394997);
          break;
        case 1:
          this.selectSpanBy(lineBounds(this, -1771162515 * this.dragOrigin, (byte) 8), lineBounds(this, position, (byte) 8), (byte) 1);
          break;
        case 2:
          this.selectSpanBy(this.getLineBoundsAt(this.dragOrigin * -1771162515, -947746749), this.getLineBoundsAt(position, -947746749), (byte) 1);
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * Unguarded copy of copySelection.
   */
  public void copySelectedText(Clipboard clipboard) {
    TextRun selected = this.document.slice(-550724893 * this.selectionAnchor, -1796706371 * this.caretPos, 1014202671);
    if (!selected.isZeroLength(-2085252514)) {
      String text = TextRun.buildStringFrom(selected, 28975684);
      if (!text.isEmpty()) {
        clipboard.setContents(new StringSelection(text), null);
      }
    }
  }
  
  /**
   * Unguarded copy of copySelection.
   */
  public void copySelectedTextTo(Clipboard clipboard) {
    TextRun selected = this.document.slice(-550724893 * this.selectionAnchor, -1796706371 * this.caretPos, -1133527955);
    if (!selected.isZeroLength(-2024334922)) {
      String text = TextRun.buildStringFrom(selected, 388486868);
      if (!text.isEmpty()) {
        clipboard.setContents(new StringSelection(text), null);
      }
    }
  }
  
  /**
   * Cut copy: copy the selection, then delete it.
   */
  public void cutSelectionTo(Clipboard clipboard) {
    if (this.hasSelection(987041335)) {
      this.copySelection(clipboard, 1820298421);
      this.ensureEditable(1287444996);
    }
  }
  
  /**
   * Caret movement primitive. With extend the anchor stays and only the caret moves, so the
   * selection grows or shrinks; without it both ends land on position. A guard at or below
   * 344758260 throws on the extend path.
   */
  void moveCaretTo(int position, boolean extend, int guard) {
    try {
      if (extend) {
        if (guard <= 344758260) {
          throw new IllegalStateException();
        }
        
        this.setSelection(this.selectionAnchor * -550724893, position, 924780537);
      } else {
        this.setSelection(position, position, 370979537);
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cd(" + ')');
    }
  }
  
  /**
   * Scrolls up one line height, stopping at 0. Example: scrollY 30 with 12-pixel lines gives 18,
   * and scrollY 5 gives 0.
   */
  public void scrollUp(int guard) {
    try {
      this.scrollY = Math.max(0, this.scrollY * 654771521 - this.document.getLineHeight(768127762)) * -1293907263;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bi(" + ')');
    }
  }
  
  /**
   * Unguarded copy of pasteText; failures inside the paste are likewise swallowed.
   */
  public void pasteFrom(Clipboard clipboard) {
    Transferable contents = clipboard.getContents(null);
    if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
      try {
        String text = filterPrintable(this, (String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 63);
        this.ensureEditable(1287444996);
        PositionResult result = this.document.pasteAt(text, this.caretPos * -1796706371, -1024433627 * this.preferredColumn, 1239446505);
        this.setSelection(PositionResult.getValue(result, (byte) 12), PositionResult.getValue(result, (byte) 44), -176492725);
        this.clampViewport(-1058155742);
        notifyListener(this, -1401987501);
      } catch (Exception ignored) {
      }
    }
  }
  
  /**
   * Unguarded copy of pasteText.
   */
  public void pasteInto(Clipboard clipboard) {
    Transferable contents = clipboard.getContents(null);
    if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
      try {
        String text = filterPrintable(this, (String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 122);
        this.ensureEditable(1287444996);
        PositionResult result = this.document.pasteAt(text, this.caretPos * -1796706371, -1024433627 * this.preferredColumn, -1492290408);
        this.setSelection(PositionResult.getValue(result, (byte) 31), PositionResult.getValue(result, (byte) 98), 1115477357);
        this.clampViewport(-1190320615);
        notifyListener(this, -899633696);
      } catch (Exception ignored) {
      }
    }
  }
  
  /**
   * Decodes the anchor.
   */
  public int getSelectionAnchor(byte guard) {
    try {
      return this.selectionAnchor * -550724893;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ci(" + ')');
    }
  }
  
  /**
   * Backspace copy.
   */
  public void selectPrevBoundary() {
    if (!this.ensureEditable(1287444996) && this.caretPos * -1796706371 > 0) {
      int position = this.document.boundary(this.caretPos * -1796706371 - 1, -1378005852);
      notifyListener(this, -753279135);
      this.setSelection(position, position, -42100266);
    }
  }
  
  /**
   * Moves to the end of the caret's line.
   */
  public void moveToLineEnd(boolean extend, int guard) {
    try {
      this.moveCaretTo((Integer) this.getLineBoundsAt(-1796706371 * this.caretPos, -947746749).second, extend, 1542230757);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ap(" + ')');
    }
  }
  
  /**
   * Static read of the vertical scroll.
   */
  public static int getScrollYStatic(TextEditor editor, int guard) {
    if (editor == null) {
      return editor.getDragModeScaled(guard);
    }
    
    try {
      return 654771521 * editor.scrollY;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cg(" + ')');
    }
  }
  
  /**
   * Replaces the change listener.
   */
  public void setChangeListener(ChangeListener listener) {
    this.changeListener = listener;
  }
  
  /**
   * Static copy of selectSpan.
   */
  public static void selectSpanStatic(TextEditor editor, IndexPair from, IndexPair to) {
    if (editor == null) {
      editor.getViewTopRow();
    }
    
    if ((Integer) to.first < (Integer) from.first) {
      editor.setSelection((Integer) from.second, (Integer) to.first, -527075184);
    } else {
      editor.setSelection((Integer) from.first, (Integer) to.second, 54672074);
    }
  }
  
  /**
   * Replaces the change listener.
   */
  public void attachChangeListener(ChangeListener listener) {
    this.changeListener = listener;
  }
  
  /**
   * Word-left move, as moveCaretLineUp.
   */
  public void moveWordLeft(boolean extend, int guard) {
    try {
      if (-1796706371 * this.caretPos > 0) {
        this.moveCaretTo((Integer) lineBounds(this, this.caretPos * -1796706371 - 1, (byte) 8).first, extend, 485167027);
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bt(" + ')');
    }
  }
  
  /**
   * Replaces the change listener.
   */
  public void useChangeListener(ChangeListener listener) {
    this.changeListener = listener;
  }
  
  /**
   * Returns the undoHistory object itself.
   */
  public TextBuffer getUndoHistoryView() {
    return this.undoHistory;
  }
  
  /**
   * Returns the undoHistory object itself, the same as getUndoHistoryView.
   */
  public TextBuffer getUndoHistoryCopy() {
    return this.undoHistory;
  }
  
  /**
   * Static copy of the line-limit test against 1.
   */
  public static boolean isMultiLineStatic(TextEditor editor) {
    if (editor == null) {
      editor.getViewHeightRowsB();
    }
    
    return editor.getLineLimit(-906039913) > 1;
  }
  
  /**
   * Returns the selected slice.
   */
  public TextRun getSelectedTextB() {
    return this.document.slice(-550724893 * this.selectionAnchor, -1796706371 * this.caretPos, 367091566);
  }
  
  /**
   * Static copy of deleteChars.
   */
  public static boolean deleteCharStatic(TextEditor editor, int count) {
    if (editor == null) {
      editor.deleteFromHistory(count);
    }
    
    editor.document.deleteAt(count, (byte) 1);
    if (editor.clampViewport(-1940818861)) {
      notifyListener(editor, -2104676741);
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Returns the selected slice.
   */
  public TextRun getSelectedTextC() {
    return this.document.slice(-550724893 * this.selectionAnchor, -1796706371 * this.caretPos, 994759383);
  }
  
  /**
   * Static read of markerOffset.
   */
  public static int getMarkerOffsetStatic(TextEditor editor, byte guard) {
    if (editor == null) {
      editor.getScaledViewWidth(guard);
    }
    
    try {
      return editor.markerOffset * 832349091;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cf(" + ')');
    }
  }
  
  /**
   * Returns the selected slice.
   */
  public TextRun getSelectedTextD() {
    return this.document.slice(-550724893 * this.selectionAnchor, -1796706371 * this.caretPos, 611704659);
  }
  
  /**
   * Static copy of clampViewport without guard checks.
   */
  public static boolean adjustViewport(TextEditor editor) {
    if (editor == null) {
      editor.advanceBlink();
    }
    
    if (!editor.isDirty(-1638106004)) {
      return false;
    } else {
      boolean trimmed = false;
      if (editor.document.length(79161313) > 322976041 * editor.viewTop) {
        TextBuffer.clampIndex(editor.document, 322976041 * editor.viewTop, editor.document.length(79161313), (byte) 73);
        trimmed = true;
      }
      
      int lineLimit = editor.getLineLimit(-1291651883);
      if (editor.document.getUndoCount(986908149) > lineLimit) {
        int start = editor.document.movePosition(0, lineLimit, (byte) -96) - 1;
        TextBuffer.clampIndex(editor.document, start, editor.document.length(79161313), (byte) 101);
        trimmed = true;
      }
      
      if (trimmed) {
        int caret = editor.caretPos * -1796706371;
        int anchor = editor.selectionAnchor * -550724893;
        int length = editor.document.length(79161313);
        if (-1796706371 * editor.caretPos > length) {
          caret = length;
        }
        
        if (editor.selectionAnchor * -550724893 > length) {
          anchor = length;
        }
        
        editor.setSelection(anchor, caret, -280563776);
      }
      
      return trimmed;
    }
  }
  
  /**
   * Static move to the start of the caret's line.
   */
  public static void moveCaretToLineStartStatic(TextEditor editor, boolean extend) {
    editor.moveCaretTo((Integer) editor.getLineBoundsAt(-1796706371 * editor.caretPos, -947746749).first, extend, 1256779999);
  }
  
  /**
   * Moves up by one view of rows.
   */
  public void moveCaretPageUp(boolean extend) {
    if (-1796706371 * this.caretPos > 0) {
      int rows = getCharWidth(this, (byte) 125);
      this.moveCaretTo(this.document.movePosition(this.caretPos * -1796706371, -rows, (byte) -2), extend, 799159667);
    }
    
  }
  
  /**
   * Guarded copy of clampScrollY: one line down within the cap.
   */
  public void scrollDown(byte guard) {
    try {
      this.scrollY = Math.min(Math.max(0, TextBuffer.maxScroll(this.document, 136359221) - this.viewHeight * 813582339), 654771521 * this.scrollY + this.document.getLineHeight(768127762)) * -1293907263;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bx(" + ')');
    }
  }
  
  /**
   * Right-arrow behaviour with guard checks. A guard at or below -550142509 throws once a
   * selection exists or a step is taken.
   */
  public void moveRight(boolean extend, int guard) {
    try {
      if (this.hasSelection(987041335)) {
        if (guard <= -550142509) {
          throw new IllegalStateException();
        }
        
        if (!extend) {
          if (guard <= -550142509) {
            throw new IllegalStateException();
          }
          
          this.moveCaretTo(Math.max(this.selectionAnchor * -550724893, this.caretPos * -1796706371), extend, 1451441257);
          return;
        }
      }
      
      if (this.caretPos * -1796706371 < this.document.length(79161313)) {
        if (guard <= -550142509) {
          throw new IllegalStateException();
        }
        
        this.moveCaretTo(this.caretPos * -1796706371 + 1, extend, 1872174652);
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bd(" + ')');
    }
  }
  
  /**
   * Returns the editable switch.
   */
  public boolean isEditable() {
    return this.editable;
  }
  
  /**
   * Returns the editable switch.
   */
  public boolean isEditableB() {
    return this.editable;
  }
  
  /**
   * Returns the editable switch.
   */
  public boolean isEditableC() {
    return this.editable;
  }
  
  /**
   * Guarded move to the text under the caret's x at the top edge of the view.
   */
  public void moveToTop(boolean extend, byte guard) {
    try {
      IndexPair caretPoint = TextRun.boundsOf(this.document.slice(0, -1796706371 * this.caretPos, -1863760212), (byte) 43);
      this.moveCaretTo(this.document.hitTest((Integer) caretPoint.first, this.scrollY * 654771521, 451761975), extend, 1630290134);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bu(" + ')');
    }
  }
  
  /**
   * Unguarded blink visibility: focused and phase below 30.
   */
  public boolean isCaretBlinkOn() {
    return this.isFocused(-9020923) && -878212515 * this.blinkTick % 60 < 30;
  }
  
  /**
   * Static copy of insertChar without the guard.
   */
  public static boolean typeCharUnchecked(TextEditor editor, int character) {
    if (editor == null) {
      editor.deleteSelectionAndScroll(character);
    }
    
    if (editor.isWordChar(character, (byte) 85)) {
      editor.ensureEditable(1287444996);
      PositionResult result = editor.document.typeCharAt((char) character, -1796706371 * editor.caretPos, editor.preferredColumn * -1024433627, 1571510021);
      editor.setSelection(PositionResult.getValue(result, (byte) 110), PositionResult.getValue(result, (byte) 25), 744569018);
      editor.clampViewport(-2006881187);
      notifyListener(editor, -767166780);
    }
    
    return true;
  }
  
  /**
   * Decodes the caret index.
   */
  public int getCaretPos() {
    return this.caretPos * -1796706371;
  }
  
  /**
   * Static read of document.count.
   */
  public static int getLineCountStatic(TextEditor editor) {
    return editor.document.count(1550596711);
  }
  
  /**
   * Enforces the text limits after a change and returns whether text was cut. First, if the
   * document is longer than the viewTop limit, the span from that limit to the end goes through
   * clampIndex. Second, if document.getUndoCount exceeds getLineLimit, the span from one index
   * before the position movePosition reaches from 0 by that many steps, to the end, goes the same
   * way. Afterwards anchor and caret are lowered to the new length and reapplied. While dirty is
   * false nothing is checked.
   */
  boolean clampViewport(int guard) {
    try {
      if (!this.isDirty(-1605783432)) {
        if (guard >= 8396800) {
          throw new IllegalStateException();
        }
        
        return false;
      } else {
        boolean trimmed = false;
        if (this.document.length(79161313) > 322976041 * this.viewTop) {
          if (guard >= 8396800) {
            throw new IllegalStateException();
          }
          
          TextBuffer.clampIndex(this.document, 322976041 * this.viewTop, this.document.length(79161313), (byte) 87);
          trimmed = true;
        }
        
        int lineLimit = this.getLineLimit(-715596126);
        if (this.document.getUndoCount(-1266743652) > lineLimit) {
          if (guard >= 8396800) {
            throw new IllegalStateException();
          }
          
          // Starting one index before the reached position makes the cut include that index as
          // well.
          int start = this.document.movePosition(0, lineLimit, (byte) -58) - 1;
          TextBuffer.clampIndex(this.document, start, this.document.length(79161313), (byte) 46);
          trimmed = true;
        }
        
        if (trimmed) {
          if (guard >= 8396800) {
            throw new IllegalStateException();
          }
          
          // Lowering the ends before setSelection keeps both inside the shortened text;
          // setSelection would clamp too, but here the reapplied values also trigger the caret
          // scroll and listener.
          int caret = this.caretPos * -1796706371;
          int anchor = this.selectionAnchor * -550724893;
          int length = this.document.length(79161313);
          if (-1796706371 * this.caretPos > length) {
            caret = length;
          }
          
          if (this.selectionAnchor * -550724893 > length) {
            anchor = length;
          }
          
          this.setSelection(anchor, caret, -8976687);
        }
        
        return trimmed;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ce(" + ')');
    }
  }
  
  /**
   * Unguarded line-limit test against 1.
   */
  public boolean isMultiLineC() {
    return this.getLineLimit(-38632169) > 1;
  }
  
  /**
   * Returns the dirty gate.
   */
  public boolean isDirtyC() {
    return this.dirty;
  }
  
  /**
   * Static read of the caret index.
   */
  public static int getCaretPosStatic(TextEditor editor, int guard) {
    if (editor == null) {
      editor.getUndoCountE(guard);
    }
    
    try {
      return editor.caretPos * -1796706371;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cq(" + ')');
    }
  }
  
  /**
   * Decodes the horizontal scroll.
   */
  public int getScrollXB() {
    return -1094344957 * this.scrollX;
  }
  
  /**
   * Decodes the horizontal scroll.
   */
  public int getScrollXA2() {
    return -1094344957 * this.scrollX;
  }
  
  /**
   * Static read of TextBuffer.countLines on document.
   */
  public static int getUndoCountStatic(TextEditor editor) {
    return TextBuffer.countLines(editor.document, -1645981088);
  }
  
  /**
   * Decodes the vertical scroll.
   */
  public int getScrollYB() {
    return 654771521 * this.scrollY;
  }
  
  /**
   * Decodes the vertical scroll.
   */
  public int getScrollYC() {
    return 654771521 * this.scrollY;
  }
  
  /**
   * Returns document.count.
   */
  public int getLineCountB() {
    return this.document.count(1550596711);
  }
  
  /**
   * Clears dirty.
   */
  public void resetDirty() {
    this.dirty = false;
  }
  
  /**
   * Static copy of setCursorPosition without the guard.
   */
  public static boolean setCaretInclusiveStatic(TextEditor editor, int limit) {
    if (editor == null) {
      return editor.adjustViewport2();
    } else {
      if (limit < 0) {
        limit = Integer.MAX_VALUE;
      }
      
      boolean changed = limit == editor.document.count(1550596711);
      TextBuffer.truncate(editor.document, limit, (byte) 62);
      TextBuffer.truncate(editor.undoHistory, limit, (byte) 32);
      if (editor.clampViewport(-246259845)) {
        notifyListener(editor, -1005686473);
        changed = true;
      }
      
      return changed;
    }
  }
  
  /**
   * Decodes the length limit.
   */
  public int getViewTopB() {
    return this.viewTop * 322976041;
  }
  
  /**
   * Returns the document buffer itself.
   */
  public TextBuffer getBufferB(int guard) {
    try {
      return this.document;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.be(" + ')');
    }
  }
  
  /**
   * Scroll setter, the same clamping as updateSelectionFor without guards.
   */
  public boolean setViewSizeB(int x, int y) {
    if (!this.isDirty(-1531941828)) {
      this.scrollX = -1765063765 * x;
      this.scrollY = y * -1293907263;
      return false;
    } else {
      int oldX = this.scrollX * -1094344957;
      int oldY = this.scrollY * 654771521;
      int maxX = Math.max(0, this.document.getMaxColumn(1533602124) - -597885845 * this.viewWidth + 2);
      int maxY = Math.max(0, TextBuffer.maxScroll(this.document, 927864139) - 813582339 * this.viewHeight + 1);
      this.scrollX = Math.max(0, Math.min(maxX, x)) * -1765063765;
      this.scrollY = Math.max(0, Math.min(maxY, y)) * -1293907263;
      return oldX != -1094344957 * this.scrollX || 654771521 * this.scrollY != oldY;
    }
  }
  
  /**
   * Returns TextBuffer.getLimit for the document.
   */
  public int getUndoSizeB() {
    return TextBuffer.getLimit(this.document, (byte) -62);
  }
  
  /**
   * Forwards capacity to document.setCapacity.
   */
  public void setPreferredLine(int capacity) {
    this.document.setCapacity(capacity, -1772092883);
  }
  
  /**
   * Deletes the selection like ensureEditable, without a guard.
   */
  boolean adjustViewport2() {
    if (!this.hasSelection(987041335)) {
      return false;
    } else {
      int position = TextBuffer.clampIndex(this.document, -550724893 * this.selectionAnchor, this.caretPos * -1796706371, (byte) 68);
      notifyListener(this, -1173859542);
      this.setSelection(position, position, 1584747357);
      return true;
    }
  }
  
  /**
   * Static call to TextBuffer.setLimit on document only; undoHistory is left as is.
   */
  public static void flushUndoStatic(TextEditor editor, int limit, byte guard) {
    if (editor == null) {
      editor.setLimitChecked(limit, guard);
    } else {
      try {
        TextBuffer.setLimit(editor.document, limit, -1269804588);
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "oh.cp(" + ')');
      }
    }
  }
  
  /**
   * Returns the decoded filter mode.
   */
  public int getUndoSize2() {
    return -1885344601 * this.charFilterMode;
  }
  
  /**
   * Returns the decoded filter mode.
   */
  public int getUndoCountD2() {
    return -1885344601 * this.charFilterMode;
  }
  
  /**
   * Returns TextBuffer.countLines on document.
   */
  public int getUndoCountB() {
    return TextBuffer.countLines(this.document, -1787970339);
  }
  
  /**
   * Calls TextBuffer.setLimit on document.
   */
  public void flushUndoB(int limit) {
    TextBuffer.setLimit(this.document, limit, -874035255);
  }
  
  /**
   * Calls TextBuffer.setLimit on document.
   */
  public void flushUndoC(int limit) {
    TextBuffer.setLimit(this.document, limit, -1144396308);
  }
  
  /**
   * Calls TextBuffer.setLimit on document.
   */
  public void flushUndoD(int limit) {
    TextBuffer.setLimit(this.document, limit, -32344732);
  }
  
  /**
   * Line-limit test against 1.
   */
  public boolean isMultiLineB() {
    return this.getLineLimit(-911873376) > 1;
  }
  
  /**
   * Returns the focus flag.
   */
  public boolean isFocusedB() {
    return this.focused;
  }
  
  /**
   * Unguarded selection test.
   */
  boolean hasSelectionB() {
    return -550724893 * this.selectionAnchor != -1796706371 * this.caretPos;
  }
  
  /**
   * Static copy of setEditable.
   */
  public static void setFocusedStatic2(TextEditor editor, boolean editable) {
    if (editor == null) {
      editor.moveCaretLineUp(editable);
    } else {
      editor.editable = editable;
      editor.focused = editable && editor.focused;
    }
    
  }
  
  /**
   * Unguarded copy of filterPrintable.
   */
  String filterPrintableB(String text) {
    StringBuilder builder = new StringBuilder(text.length());
    
    for (int index = 0; index < text.length(); ++index) {
      char character = text.charAt(index);
      if (this.isWordChar(character, (byte) 19)) {
        builder.append(character);
      }
    }
    
    return builder.toString();
  }
  
  /**
   * Copy of selectSpan.
   */
  void selectSpanB(IndexPair from, IndexPair to) {
    if ((Integer) to.first < (Integer) from.first) {
      this.setSelection((Integer) from.second, (Integer) to.first, 1924772499);
    } else {
      this.setSelection((Integer) from.first, (Integer) to.second, 403052198);
    }
    
  }
  
  /**
   * Returns the decoded selection anchor.
   */
  public int getViewTopRow() {
    return this.selectionAnchor * -550724893;
  }
  
  /**
   * Unguarded copy of the whitespace-delimited word span in lineBounds.
   */
  IndexPair getLineBoundsB(int position) {
    int length = this.document.length(79161313);
    int start = 0;
    int end = length;
    
    for (int index = position; index > 0; --index) {
      if (isWhitespaceChar(this, this.document.glyphAt(index - 1, (short) 18240).character, -929494169)) {
        start = index;
        break;
      }
    }
    
    for (int index = position; index < length; ++index) {
      if (isWhitespaceChar(this, this.document.glyphAt(index, (short) -2217).character, 8130300)) {
        end = index;
        break;
      }
    }
    
    return new IndexPair(start, end);
  }
  
  /**
   * Unguarded copy of the word span in lineBounds.
   */
  IndexPair getLineBoundsC(int position) {
    int length = this.document.length(79161313);
    int start = 0;
    int end = length;
    
    for (int index = position; index > 0; --index) {
      if (isWhitespaceChar(this, this.document.glyphAt(index - 1, (short) 1651).character, 889217390)) {
        start = index;
        break;
      }
    }
    
    for (int index = position; index < length; ++index) {
      if (isWhitespaceChar(this, this.document.glyphAt(index, (short) 16127).character, 1106155077)) {
        end = index;
        break;
      }
    }
    
    return new IndexPair(start, end);
  }
  
  /**
   * Static copy of advanceBlink.
   */
  public static void advanceBlinkStatic(TextEditor editor) {
    editor.blinkTick = -110913035 * ((1 + -878212515 * editor.blinkTick) % 60);
    if (editor.autoScrollTick * 1366813675 > 0) {
      editor.autoScrollTick -= 1 * -98638653;
    }
    
  }
  
  /**
   * Copy of clampViewport without guard checks.
   */
  boolean adjustViewportB() {
    if (!this.isDirty(-1693220179)) {
      return false;
    } else {
      boolean trimmed = false;
      if (this.document.length(79161313) > 322976041 * this.viewTop) {
        TextBuffer.clampIndex(this.document, 322976041 * this.viewTop, this.document.length(79161313), (byte) 94);
        trimmed = true;
      }
      
      int lineLimit = this.getLineLimit(-623944657);
      if (this.document.getUndoCount(-661718539) > lineLimit) {
        int start = this.document.movePosition(0, lineLimit, (byte) 14) - 1;
        TextBuffer.clampIndex(this.document, start, this.document.length(79161313), (byte) 40);
        trimmed = true;
      }
      
      if (trimmed) {
        int caret = this.caretPos * -1796706371;
        int anchor = this.selectionAnchor * -550724893;
        int length = this.document.length(79161313);
        if (-1796706371 * this.caretPos > length) {
          caret = length;
        }
        
        if (this.selectionAnchor * -550724893 > length) {
          anchor = length;
        }
        
        this.setSelection(anchor, caret, 1934967636);
      }
      
      return trimmed;
    }
  }
  
  /**
   * Copy of clampViewport without guard checks.
   */
  boolean adjustViewportC() {
    if (!this.isDirty(-998194827)) {
      return false;
    } else {
      boolean trimmed = false;
      if (this.document.length(79161313) > 322976041 * this.viewTop) {
        TextBuffer.clampIndex(this.document, 322976041 * this.viewTop, this.document.length(79161313), (byte) 31);
        trimmed = true;
      }
      
      int lineLimit = this.getLineLimit(1285842635);
      if (this.document.getUndoCount(1297981101) > lineLimit) {
        int start = this.document.movePosition(0, lineLimit, (byte) -36) - 1;
        TextBuffer.clampIndex(this.document, start, this.document.length(79161313), (byte) 80);
        trimmed = true;
      }
      
      if (trimmed) {
        int caret = this.caretPos * -1796706371;
        int anchor = this.selectionAnchor * -550724893;
        int length = this.document.length(79161313);
        if (-1796706371 * this.caretPos > length) {
          caret = length;
        }
        
        if (this.selectionAnchor * -550724893 > length) {
          anchor = length;
        }
        
        this.setSelection(anchor, caret, 1944609837);
      }
      
      return trimmed;
    }
  }
  
  /**
   * Rows that fit in the view.
   */
  int getViewHeightRowsB() {
    return this.viewHeight * 813582339 / this.document.getLineHeight(768127762);
  }
  
  /**
   * Rows that fit in the view.
   */
  int getViewRowsC() {
    return this.viewHeight * 813582339 / this.document.getLineHeight(768127762);
  }
  
  /**
   * Separator test used by the word spans.
   */
  boolean isWhitespaceB(int character) {
    return 32 == character || 10 == character || character == 9;
  }
  
  /**
   * Tells the change listener if one is set.
   */
  void notifyChange() {
    if (this.changeListener != null) {
      this.changeListener.onChange(1124308099);
    }
    
  }
  
  /**
   * Tells the change listener if one is set.
   */
  void notifyChangeB() {
    if (this.changeListener != null) {
      this.changeListener.onChange(-1355019041);
    }
    
  }
  
  /**
   * Static copy of setViewSize without the guard.
   */
  public static boolean setCaretStaticB(TextEditor editor, int width, int height) {
    boolean changed = -597885845 * editor.viewWidth != width || height != 813582339 * editor.viewHeight;
    editor.viewWidth = width * 1752813635;
    editor.viewHeight = -1688427861 * height;
    return changed | editor.updateSelectionFor(-1094344957 * editor.scrollX, 654771521 * editor.scrollY, -963271031);
  }
  
  /**
   * Tells the change listener if one is set.
   */
  void notifyChangeC() {
    if (this.changeListener != null) {
      this.changeListener.onChange(353502457);
    }
    
  }
  
  /**
   * Unguarded copy of filterPrintable.
   */
  String filterPrintableC(String text) {
    StringBuilder builder = new StringBuilder(text.length());
    
    for (int index = 0; index < text.length(); ++index) {
      char character = text.charAt(index);
      if (this.isWordChar(character, (byte) 59)) {
        builder.append(character);
      }
    }
    
    return builder.toString();
  }
  
  /**
   * Unguarded copy of isWordChar.
   */
  boolean isFilteredChar(int character) {
    switch (this.charFilterMode * -1885344601) {
      case 1:
        return ConnectionInfo.isAllowed((char) character, (byte) 112);
      case 2:
        return DigitClassifier.isDigit((char) character, (byte) -1);
      case 3:
        return SymbolClassifier.isSymbol((char) character, 2065908210);
      case 4:
        char c = (char) character;
        if (SymbolClassifier.isSymbol(c, -447757034)) {
          return true;
        } else {
          return c == 'k' || c == 'K' || 'm' == c || 'M' == c || 'b' == c || 'B' == c;
        }
      default:
        return true;
    }
  }
  
  /**
   * Starts unfocused but editable, not dirty, with caret, anchor, scroll and view size at 0. Both
   * buffers are created and given capacity 1. Because dirty starts false, the selection and scroll
   * setters store values unclamped until applyEdit runs.
   */
  TextEditor() {
    this.focused = false;
    this.editable = true;
    this.blinkTick = 0;
    this.dirty = false;
    this.markerOffset = 0;
    this.dragMode = 0;
    this.charFilterMode = 0;
    this.caretPos = 0;
    this.selectionAnchor = 0;
    this.dragOrigin = 0;
    this.autoScrollTick = 0;
    this.preferredColumn = 483202643;
    this.viewTop = -356872985;
    this.viewWidth = 0;
    this.viewHeight = 0;
    this.scrollX = 0;
    this.scrollY = 0;
    this.document = new TextBuffer();
    this.undoHistory = new TextBuffer();
    this.document.setCapacity(1, -1772092883);
    this.undoHistory.setCapacity(1, -1772092883);
  }
  
  /**
   * Moves up by one view of rows.
   */
  public void moveCaretPageBack(boolean extend) {
    if (-1796706371 * this.caretPos > 0) {
      int rows = getCharWidth(this, (byte) 81);
      this.moveCaretTo(this.document.movePosition(this.caretPos * -1796706371, -rows, (byte) -90), extend, 980875995);
    }
    
  }
  
  /**
   * Returns the length of ResourceTable.entries.
   */
  static int getResourceTableSize(int guard) {
    try {
      return ResourceTable.entries.length;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ah(" + ')');
    }
  }
  
  /**
   * Moves to the start of the caret's line.
   */
  public void moveCaretToMarkerLine(boolean extend) {
    this.moveCaretTo((Integer) this.getLineBoundsAt(-1796706371 * this.caretPos, -947746749).first, extend, 1326197620);
  }
  
  /**
   * Sets the viewTop length limit and applies it at once through clampViewport. A guard of
   * -426514434 throws when text was cut.
   */
  public boolean setAutoScrollTick(int value, int guard) {
    try {
      this.viewTop = value * -1790610663;
      if (this.clampViewport(-879924606)) {
        if (guard == -426514434) {
          throw new IllegalStateException();
        }
        
        notifyListener(this, -1615102313);
        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.aw(" + ')');
    }
  }
  
  /**
   * Tells the change listener, if set, that content changed. Editing paths call it after changing
   * the buffer and before or after reapplying the selection.
   */
  public static void notifyListener(TextEditor editor, int guard) {
    if (editor == null) {
      editor.jumpToWordStartInHistory(guard);
    } else {
      try {
        if (editor.changeListener != null) {
          editor.changeListener.onChange(-562180614);
        }
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "oh.df(" + ')');
      }
    }
  }
  
  /**
   * Sets the viewTop limit and applies it, notifying when text was cut.
   */
  public boolean setMarkerAndFilter(int offset) {
    this.viewTop = offset * -1790610663;
    if (this.clampViewport(-893321629)) {
      notifyListener(this, -2014677564);
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Unguarded copy of copySelection.
   */
  public void copyRangeToClipboard(Clipboard clipboard) {
    TextRun selected = this.document.slice(-550724893 * this.selectionAnchor, -1796706371 * this.caretPos, 1180928748);
    if (!selected.isZeroLength(-1044222999)) {
      String text = TextRun.buildStringFrom(selected, 270472554);
      if (!text.isEmpty()) {
        StringSelection selection = new StringSelection(text);
        clipboard.setContents(selection, null);
      }
    }
    
  }
  
  /**
   * Guarded copy of handleDrag. A guard of 4 or more throws when dirty, or returns without moving
   * when also focused.
   */
  public void handleMouseDragChecked(int x, int y, byte guard) {
    try {
      if (this.dirty) {
        if (guard >= 4) {
          throw new IllegalStateException();
        }
        
        if (this.isFocused(-835993688)) {
          if (guard >= 4) {
            return;
          }
          
          int pointX = x + this.scrollX * -1094344957;
          int pointY = y + 654771521 * this.scrollY;
          IndexPair origin = visibleRange(this, (byte) 93);
          int position = this.document.hitTest(pointX - (Integer) origin.first, pointY - (Integer) origin.second, 649660897);
          switch (this.dragMode * 733588831) {
            case 0:
              this.setSelection(-550724893 * this.selectionAnchor, position, 963753653);
              break;
            case 1:
              this.selectSpanBy(lineBounds(this, -1771162515 * this.dragOrigin, (byte) 8), lineBounds(this, position, (byte) 8), (byte) 1);
              break;
            case 2:
              this.selectSpanBy(this.getLineBoundsAt(this.dragOrigin * -1771162515, -947746749), this.getLineBoundsAt(position, -947746749), (byte) 1);
              break;
            default:
              break;
          }
        }
      }
      
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bs(" + ')');
    }
  }
  
  /**
   * Guarded replacement of the change listener.
   */
  public void setChangeListenerChecked(ChangeListener listener, int guard) {
    try {
      this.changeListener = listener;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.by(" + ')');
    }
  }
  
  /**
   * Static copy of setEditable.
   */
  public static void setFocusedStatic3(TextEditor editor, boolean editable) {
    if (editor == null) {
      editor.getViewHeightRows();
    }
    
    editor.editable = editable;
    editor.focused = editable && editor.focused;
  }
  
  /**
   * Guarded read of the editable switch.
   */
  public boolean isEditable(int guard) {
    try {
      return this.editable;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bb(" + ')');
    }
  }
  
  /**
   * Guarded call to TextBuffer.setLimit on document.
   */
  public void setLimitChecked(int limit, byte guard) {
    try {
      TextBuffer.setLimit(this.document, limit, -1269804588);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cp(" + ')');
    }
  }
  
  /**
   * Static word-backward delete, the same steps as deleteWordBackward.
   */
  public static void deletePrevWordStatic(TextEditor editor) {
    if (editor == null) {
      editor.isEditableC();
    }
    
    if (!editor.ensureEditable(1287444996) && editor.caretPos * -1796706371 > 0) {
      IndexPair word = lineBounds(editor, editor.caretPos * -1796706371 - 1, (byte) 8);
      int position = TextBuffer.clampIndex(editor.document, (Integer) word.first, editor.caretPos * -1796706371, (byte) 84);
      notifyListener(editor, -2121986318);
      editor.setSelection(position, position, -292874137);
    }
    
  }
  
  /**
   * Guarded read of TextBuffer.countLines on document.
   */
  public int getUndoCountE(int guard) {
    try {
      return TextBuffer.countLines(this.document, -1558309561);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cs(" + ')');
    }
  }
  
  /**
   * Instance copy of filterPrintable; the guard must be positive for any non-empty input.
   */
  String filterPrintableD(String text, byte guard) {
    try {
      StringBuilder builder = new StringBuilder(text.length());
      
      for (int index = 0; index < text.length(); ++index) {
        if (guard <= 0) {
          throw new IllegalStateException();
        }
        
        char character = text.charAt(index);
        if (this.isWordChar(character, (byte) 25)) {
          if (guard <= 0) {
            throw new IllegalStateException();
          }
          
          builder.append(character);
        }
      }
      
      return builder.toString();
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cc(" + ')');
    }
  }
  
  /**
   * Guarded row count: view height divided by line height.
   */
  int getCharWidthOf(byte guard) {
    try {
      return this.viewHeight * 813582339 / this.document.getLineHeight(768127762);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cr(" + ')');
    }
  }
  
  /**
   * Writes value into markerOffset in scaled form.
   */
  public void setAnchorScaled(int value, byte guard) {
    try {
      this.markerOffset = 532064267 * value;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cy(" + ')');
    }
  }
  
  /**
   * Forward word delete, the same steps as deleteWordForward.
   */
  void jumpToWordStartInHistory(int guard) {
    try {
      if (!this.ensureEditable(1287444996) && this.caretPos * -1796706371 < this.document.length(79161313)) {
        if (guard <= 500739079) {
          throw new IllegalStateException();
        }
        
        IndexPair word = lineBounds(this, this.caretPos * -1796706371, (byte) 8);
        int position = TextBuffer.clampIndex(this.document, -1796706371 * this.caretPos, (Integer) word.second, (byte) 74);
        notifyListener(this, -934863211);
        this.setSelection(position, position, -271584385);
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.an(" + ')');
    }
  }
  
  /**
   * Guarded copy of the origin computation in visibleRange.
   */
  IndexPair historyOrigin(byte guard) {
    try {
      int originX = this.document.originX(this.viewWidth * -597885845, (byte) -82);
      int originY = this.document.originY(this.viewHeight * 813582339, 1644491019);
      return new IndexPair(originX, originY);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.dk(" + ')');
    }
  }
  
  /**
   * Forward word delete, the same steps as deleteWordForward.
   */
  public void jumpToWordEndInHistory(int guard) {
    try {
      if (!this.ensureEditable(1287444996) && this.caretPos * -1796706371 < this.document.length(79161313)) {
        if (guard <= 500739079) {
          throw new IllegalStateException();
        }
        
        IndexPair word = lineBounds(this, this.caretPos * -1796706371, (byte) 8);
        int position = TextBuffer.clampIndex(this.document, -1796706371 * this.caretPos, (Integer) word.second, (byte) 74);
        notifyListener(this, -934863211);
        this.setSelection(position, position, -271584385);
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.an(" + ')');
    }
  }
  
  /**
   * Guarded copy of ensureEditable: deletes the selection and returns whether there was one.
   */
  public boolean deleteSelectionAndScroll(int guard) {
    try {
      if (!this.hasSelection(987041335)) {
        if (guard != 1287444996) {
          throw new IllegalStateException();
        }
        
        return false;
      } else {
        int position = TextBuffer.clampIndex(this.document, -550724893 * this.selectionAnchor, this.caretPos * -1796706371, (byte) 12);
        notifyListener(this, -2064609273);
        this.setSelection(position, position, 1181860803);
        return true;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ae(" + ')');
    }
  }
  
  /**
   * Static copy of scrollCaret without guard checks.
   */
  public static void scrollToCaretStatic(TextEditor editor) {
    IndexPair caretPoint = TextRun.boundsOf(editor.document.slice(0, editor.caretPos * -1796706371, -204289549), (byte) 98);
    int lineHeight = editor.document.getLineHeight(768127762);
    int left = (Integer) caretPoint.first - 10;
    int right = 20 + left;
    int top = (Integer) caretPoint.second - 3;
    int bottom = top + 6 + lineHeight;
    int viewLeft = editor.scrollX * -1094344957;
    int viewRight = -597885845 * editor.viewWidth + viewLeft;
    int viewTopY = 654771521 * editor.scrollY;
    int viewBottom = 813582339 * editor.viewHeight + viewTopY;
    int newScrollX = editor.scrollX * -1094344957;
    int newScrollY = editor.scrollY * 654771521;
    if (left < viewLeft) {
      newScrollX = left;
    } else if (right > viewRight) {
      newScrollX = right - editor.viewWidth * -597885845;
    }
    
    if (top < viewTopY) {
      newScrollY = top;
    } else if (bottom > viewBottom) {
      newScrollY = bottom - 813582339 * editor.viewHeight;
    }
    
    editor.updateSelectionFor(newScrollX, newScrollY, -1784554957);
  }
  
  /**
   * Returns the decoded vertical scroll.
   */
  public int getDragModeScaled(int guard) {
    try {
      return 654771521 * this.scrollY;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cg(" + ')');
    }
  }
  
  /**
   * Guarded read of TextBuffer.countLines on document.
   */
  public int countDocumentLines(int guard) {
    try {
      return TextBuffer.countLines(this.document, -1558309561);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cs(" + ')');
    }
  }
  
  /**
   * Returns the decoded filter mode.
   */
  public int getViewWidthScaled(byte guard) {
    try {
      return -1885344601 * this.charFilterMode;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ca(" + ')');
    }
  }
  
  /**
   * Instance copy of lineBounds; the guard must be 8 whenever a scan step runs.
   */
  IndexPair wordBoundsChecked(int position, byte guard) {
    try {
      int length = this.document.length(79161313);
      int start = 0;
      int end = length;
      
      for (int index = position; index > 0; --index) {
        if (guard != 8) {
          throw new IllegalStateException();
        }
        
        if (isWhitespaceChar(this, this.document.glyphAt(index - 1, (short) -9125).character, -206501374)) {
          start = index;
          break;
        }
      }
      
      for (int index = position; index < length; ++index) {
        if (!isWhitespaceChar(this, this.document.glyphAt(index, (short) -19584).character, 393253306)) {
          continue;
        }
        
        if (guard != 8) {
          throw new IllegalStateException();
        }
        
        end = index;
        break;
      }
      
      return new IndexPair(start, end);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cw(" + ')');
    }
  }
  
  /**
   * Guarded replacement of the selection listener.
   */
  public void setSelectionListenerChecked(ChangeListener listener, byte guard) {
    try {
      this.selectionListener = listener;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bf(" + ')');
    }
  }
  
  /**
   * Scrolls up one line height, stopping at 0, the same as scrollUp.
   */
  public static void scrollUpPageStatic(TextEditor editor) {
    editor.scrollY = Math.max(0, editor.scrollY * 654771521 - editor.document.getLineHeight(768127762)) * -1293907263;
  }
  
  /**
   * Returns the undoHistory object itself.
   */
  public TextBuffer getUndoHistoryD() {
    return this.undoHistory;
  }
  
  /**
   * Guarded copy of deleteChars. A guard other than -98892625 throws when the trim cut text.
   */
  public boolean deleteWithFilterCheck(int count, int guard) {
    try {
      this.document.deleteAt(count, (byte) 1);
      if (this.clampViewport(-808732264)) {
        if (guard != -98892625) {
          throw new IllegalStateException();
        }
        
        notifyListener(this, -1955455307);
        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.as(" + ')');
    }
  }
  
  /**
   * Guarded move to the text under the caret's x at the bottom edge of the view.
   */
  public void moveCaretToLineTopChecked(boolean extend, byte guard) {
    try {
      IndexPair caretPoint = TextRun.boundsOf(this.document.slice(0, -1796706371 * this.caretPos, -1850791751), (byte) 60);
      this.moveCaretTo(this.document.hitTest((Integer) caretPoint.first, this.scrollY * 654771521 + 813582339 * this.viewHeight, 1029138722), extend, 2061480442);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.bl(" + ')');
    }
  }
  
  /**
   * Guarded separator test, the instance form of isWhitespaceChar.
   */
  boolean isWhitespaceChecked(int character, int guard) {
    try {
      if (32 != character) {
        if (guard >= 1915724095) {
          throw new IllegalStateException();
        }
        
        if (10 != character) {
          if (guard >= 1915724095) {
            throw new IllegalStateException();
          }
          
          if (character != 9) {
            return false;
          }
        }
      }
      
      return true;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cx(" + ')');
    }
  }
  
  /**
   * Copy of deleteChars.
   */
  public boolean deleteFromHistory(int count) {
    this.document.deleteAt(count, (byte) 1);
    if (this.clampViewport(-1940818861)) {
      notifyListener(this, -2104676741);
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Guarded copy of setEditable; see setFocusedStatic for when the guard fires.
   */
  public void setEditableChecked(boolean editable, int guard) {
    try {
      this.editable = editable;
      boolean keepFocus;
      if (editable) {
        if (guard >= -1315090644) {
          throw new IllegalStateException();
        }
        
        if (this.focused) {
          if (guard >= -1315090644) {
            return;
          }
          
          keepFocus = true;
        } else {
          keepFocus = false;
        }
      } else {
        keepFocus = false;
      }
      
      this.focused = keepFocus;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.ah(" + ')');
    }
  }
  
  /**
   * Returns the decoded markerOffset.
   */
  public int getScaledViewWidth(byte guard) {
    try {
      return this.markerOffset * 832349091;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oh.cf(" + ')');
    }
  }
  
  /**
   * Returns document.totalLength.
   */
  public int getTextLengthB() {
    return this.document.totalLength(1550596711);
  }
  
  /**
   * Returns the document length; the guard is not checked.
   */
  public static int lengthOf(TextEditor editor, byte guard) {
    return editor.document.length(79161313);
  }
  
  static {
    MODE_NONE = 0;
    FLAGS_NONE = 0;
    INDENT_SIZE = 4;
    SCROLL_STEP = 3;
    CLICK_COUNT_DOUBLE = 2;
  }
}
