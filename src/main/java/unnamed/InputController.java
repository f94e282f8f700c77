/*
 * Keeps track of which component holds text focus and sends keyboard and character events to that
 * component's text editor. The target field is the shared state. setTarget and setTargetDirect
 * replace it, and clearTarget, releaseTarget, releaseCurrent, dropTarget and resetTarget set it to
 * null. When a component's focus state flips and it has listener arguments, these methods put a
 * script event on the queue that getSender returns. Key callbacks ask the target's InputMap
 * whether a code is accepted and whether it is consumed, and they track two modifier flags for
 * codes 81 and 82. Other accepted codes go to handleWidgetKey, which turns them into TextEditor
 * edits, cursor moves, clipboard actions or a submit event. The two static helpers at the end
 * place an object in a scene and count matching entries in a DataArray.
 */
package unnamed;

public class InputController implements InputHandler {

	static final int DEFAULT_VALUE = 12;

	// set while key 81 is held
	boolean shiftHeld;
	// set while key 82 is held
	boolean ctrlHeld;
	/**
	 * The component whose connection info, input map and editor receive input. Null means nothing
	 * has focus, and every input handler then returns false before doing any other work.
	 */
	ComponentData target = null;

	/**
	 * Both flags start false, so no modifier counts as held until a press event for code 81 or 82
	 * is accepted.
	 */
	public InputController() {
		this.ctrlHeld = false;
		this.shiftHeld = false;
	}

	/**
	 * The guard byte is not read. Every focus, unfocus and submit event in this class is added to
	 * the queue returned here, so events reach it in the order the methods run. Any
	 * RuntimeException raised while reading the field is wrapped with a tag for this method.
	 */
	public static LinkedQueue getSender(byte guard) {
		try {
			return client.scriptEventQueue;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.ih(" + ')');
		}
	}

	/**
	 * Static form of the release logic that takes the controller explicitly. It returns at once
	 * when there is no target. Otherwise the target ends up null, and its focus state ends up
	 * false whenever connection info exists.
	 */
	public static void releaseTarget(InputController controller) {
		if (null == controller.target) {
			return;
		}

		// The connection info and the old component are captured before the field is nulled, so
		// the queued event still names the component that is losing focus.
		ConnectionInfo connectionInfo = controller.target.getConnectionInfo(1873641026);
		ComponentData previousTarget = controller.target;
		controller.target = null;
		if (null == connectionInfo) {
			return;
		}

		// An unfocus event is queued only when the state was focused and listener arguments exist.
		// The setFocused(false) below still runs in every other case with connection info, so the
		// state never stays focused after a release.
		if (connectionInfo.focusState.isFocused(1379529505) && null != connectionInfo.focusListenerArgs) {
			ScriptEventImpl scriptEvent = new ScriptEventImpl();
			ScriptEventImpl.assignSource(scriptEvent, previousTarget, -1797478309);
			ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.focusListenerArgs, -193078829);
			InputController.getSender((byte) 20).add(scriptEvent);
		}

		connectionInfo.focusState.setFocused(false, -1681721606);
	}

	/**
	 * Same behaviour as setTarget, but without the guard checks. A null argument only clears the
	 * current target.
	 */
	public void setTargetDirect(ComponentData data) {
		if (data != null) {
			// Moving to a different component clears the old one first, which may queue its
			// unfocus event, so that event comes before the new focus event. Passing the component
			// that already has focus skips the clear.
			if (this.target != data) {
				this.clearTarget(-1916362163);
				this.target = data;
			}

			ConnectionInfo connectionInfo = data.getConnectionInfo(1717678586);
			if (null != connectionInfo) {
				// Checking the state before setting it means repeated calls for an already focused
				// component queue no second focus event. With no listener arguments the state is
				// still set to true without an event.
				if (!connectionInfo.focusState.isFocused(-1367111931) && connectionInfo.focusListenerArgs != null) {
					ScriptEventImpl scriptEvent = new ScriptEventImpl();
					ScriptEventImpl.assignSource(scriptEvent, data, -1858168137);
					ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.focusListenerArgs, -193078829);
					InputController.getSender((byte) 46).add(scriptEvent);
				}

				connectionInfo.focusState.setFocused(true, -665270314);
			}

		} else {
			this.clearTarget(-1972404043);
		}
	}

	/**
	 * Throws IllegalStateException when guard is at least -1854903895 and the target either has no
	 * connection info or is focused. Every call in this class passes a smaller value, such as
	 * -1916362163, so those calls take the normal path.
	 */
	public void clearTarget(int guard) {
		try {
			if (null == this.target) {
				return;
			}

			ConnectionInfo connectionInfo = this.target.getConnectionInfo(1082999827);
			ComponentData previousTarget = this.target;
			// The field is nulled before any event is queued, so code that reads the target while
			// the event is built already sees no focus.
			this.target = null;
			if (null == connectionInfo) {
				if (guard >= -1854903895) {
					throw new IllegalStateException();
				}
				return;
			}

			if (connectionInfo.focusState.isFocused(-1497617602)) {
				if (guard >= -1854903895) {
					throw new IllegalStateException();
				}
				if (null != connectionInfo.focusListenerArgs) {
					ScriptEventImpl scriptEvent = new ScriptEventImpl();
					ScriptEventImpl.assignSource(scriptEvent, previousTarget, -1599421446);
					ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.focusListenerArgs, -193078829);
					InputController.getSender((byte) -26).add(scriptEvent);
				}
			}

			// Runs whenever connection info exists, whether or not an event was queued, so a
			// focused component without listener arguments still ends up unfocused.
			connectionInfo.focusState.setFocused(false, -1951830442);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.au(" + ')');
		}
	}

	/**
	 * Same steps as releaseTarget, run on this instance with no guard. With no target it does
	 * nothing.
	 */
	public void releaseCurrent() {
		if (null != this.target) {
			ConnectionInfo connectionInfo = this.target.getConnectionInfo(1166079879);
			ComponentData componentData = this.target;
			this.target = null;
			if (null == connectionInfo) {
				return;
			}

			if (connectionInfo.focusState.isFocused(-1450165413)) {
				if (null != connectionInfo.focusListenerArgs) {
					ScriptEventImpl scriptEvent = new ScriptEventImpl();
					ScriptEventImpl.assignSource(scriptEvent, componentData, -1543891425);
					ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.focusListenerArgs, -193078829);
					InputController.getSender((byte) 35).add(scriptEvent);
				}
			}

			connectionInfo.focusState.setFocused(false, -1810194372);
		}

	}

	/**
	 * Another unguarded copy of the release steps. The old target is captured before the field is
	 * nulled, so it becomes the event source.
	 */
	public void dropTarget() {
		if (null == this.target) {
			return;
		}

		ConnectionInfo connectionInfo = this.target.getConnectionInfo(1864386012);
		ComponentData previousTarget = this.target;
		this.target = null;
		if (null == connectionInfo) {
			return;
		}

		if (connectionInfo.focusState.isFocused(-2083081037) && null != connectionInfo.focusListenerArgs) {
			ScriptEventImpl scriptEvent = new ScriptEventImpl();
			ScriptEventImpl.assignSource(scriptEvent, previousTarget, -1811573904);
			ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.focusListenerArgs, -193078829);
			InputController.getSender((byte) 40).add(scriptEvent);
		}

		connectionInfo.focusState.setFocused(false, -1031074481);
	}

	/**
	 * Same release steps again. With no connection info the target is dropped without touching any
	 * focus state.
	 */
	public void resetTarget() {
		if (null == this.target) {
			return;
		}

		ConnectionInfo connectionInfo = this.target.getConnectionInfo(1377357081);
		ComponentData previousTarget = this.target;
		this.target = null;
		if (null == connectionInfo) {
			return;
		}

		if (connectionInfo.focusState.isFocused(939078385) && null != connectionInfo.focusListenerArgs) {
			ScriptEventImpl scriptEvent = new ScriptEventImpl();
			ScriptEventImpl.assignSource(scriptEvent, previousTarget, -1747877523);
			ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.focusListenerArgs, -193078829);
			InputController.getSender((byte) -123).add(scriptEvent);
		}

		connectionInfo.focusState.setFocused(false, -1170463879);
	}

	/**
	 * For a non-null component, guard must be positive. With guard 0 or below, the first check
	 * throws before the target changes. A null component skips every guard check and only calls
	 * clearTarget.
	 */
	public void setTarget(ComponentData data, byte guard) {
		try {
			if (data != null) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (this.target != data) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					this.clearTarget(-2100068024);
					this.target = data;
				}

				// Example: setTarget(c, (byte) 1) when c already has focus skips the clear, queues
				// nothing and sets the state to true again. If c was not focused and has listener
				// arguments, one focus event is queued.
				ConnectionInfo connectionInfo = data.getConnectionInfo(1244947296);
				if (null != connectionInfo) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (!connectionInfo.focusState.isFocused(1151470094)) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						if (connectionInfo.focusListenerArgs != null) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							ScriptEventImpl scriptEvent = new ScriptEventImpl();
							ScriptEventImpl.assignSource(scriptEvent, data, -1596328938);
							ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.focusListenerArgs, -193078829);
							InputController.getSender((byte) -48).add(scriptEvent);
						}
					}

					connectionInfo.focusState.setFocused(true, -1909681807);
				}
			} else {
				this.clearTarget(-2091912495);
			}

		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.ag(" + ')');
		}
	}

	@Override
	public boolean onKeyPressed(int code, byte guard) {
		try {
			if (this.target == null) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				return false;
			}

			// The target and its input map are read once before the key is handled, because
			// handleWidgetKey can clear the target (keys 13 and 84).
			ComponentData current = this.target;
			// This one map, read before the key is handled, also answers consumesKey at the end,
			// even if handling the key cleared the target.
			InputMap inputMap = current.getInputMap((short) 30757);
			if (null == inputMap) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				return false;
			}

			if (inputMap.acceptsKey(code, 1045777798)) {
				switch (code) {
					// The modifier flags change only when the input map accepts code 81 or 82, and
					// they take no editing action.
					case 81:
						this.shiftHeld = true;
						break;
					case 82:
						this.ctrlHeld = true;
						break;
					default:
						// The guard -24158 is below 6600, so the guard checks inside
						// handleWidgetKey never throw for this call.
						boolean handled = this.handleWidgetKey(code, (short) -24158);
						if (handled) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							// The captured component is invalidated rather than this.target,
							// because a submit or code 13 may have already set the field to null.
							InputUtil.invalidateWidget(current, (byte) -32);
						}
				}
			}

			return inputMap.consumesKey(code, -2137987806);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.ac(" + (')'));
		}
	}

	@Override
	public boolean onCharPressed(char character, int guard) {
		try {
			if (this.target == null) {
				if (guard >= 889879650) {
					throw new IllegalStateException();
				}
				return false;
			}

			// Rejected characters return false before the editor or the map is looked up, so they
			// never reach insertChar.
			if (!CharFilter.isAllowed(character, -1404660778)) {
				if (guard >= 889879650) {
					throw new IllegalStateException();
				}
				return false;
			}

			TextEditor input = this.target.getReference(-1648043686);
			if (null != input) {
				if (guard >= 889879650) {
					throw new IllegalStateException();
				}
				if (input.isEditable(587069791)) {
					InputMap inputMap = this.target.getInputMap((short) 16663);
					if (inputMap == null) {
						return false;
					}

					// Because && short-circuits, insertChar runs only for accepted characters.
					// invalidateWidget fires only if the insert reports a change.
					if (inputMap.acceptsChar(character, (byte) 4) && input.insertChar(character, -980106113)) {
						if (guard >= 889879650) {
							throw new IllegalStateException();
						}
						InputUtil.invalidateWidget(this.target, (byte) 14);
					}

					// Like the key path, this result comes from the map alone and does not depend
					// on whether the character was inserted.
					return inputMap.consumesChar(character, (short) 25727);
				}
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.ah(" + (')'));
		}
	}

	@Override
	public boolean onCharTyped(char character) {
		if (this.target == null) {
			return false;
		}

		if (!CharFilter.isAllowed(character, -1953348119)) {
			return false;
		}

		TextEditor input = this.target.getReference(-1418045591);
		if (null != input && input.isEditable(-510663806)) {
			InputMap inputMap = this.target.getInputMap((short) 25225);
			if (inputMap == null) {
				return false;
			}

			if (inputMap.acceptsChar(character, (byte) 4)) {
				if (input.insertChar(character, -980106113)) {
					InputUtil.invalidateWidget(this.target, (byte) 63);
				}
			}

			return inputMap.consumesChar(character, (short) 26922);
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyCancel(int code, int guard) {
		try {
			switch (code) {
				case 81:
					this.shiftHeld = false;
					break;

				case 82:
					this.ctrlHeld = false;
					break;
			}

			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.ax(" + (')'));
		}
	}

	@Override
	public boolean onKeyAction(int code) {
		if (this.target == null) {
			return false;
		}

		ComponentData current = this.target;
		InputMap inputMap = current.getInputMap((short) 21601);
		if (null == inputMap) {
			return false;
		}

		if (inputMap.acceptsKey(code, 1089075384)) {
			switch (code) {
				case 81:
					this.shiftHeld = true;
					break;
				case 82:
					this.ctrlHeld = true;
					break;
				default:
					boolean handled = this.handleWidgetKey(code, (short) -21762);
					if (handled) {
						InputUtil.invalidateWidget(current, (byte) 30);
					}
			}
		}

		return inputMap.consumesKey(code, -2137987806);
	}

	@Override
	public boolean onKeyRepeat(int code) {
		if (this.target == null) {
			return false;
		}

		ComponentData current = this.target;
		InputMap inputMap = current.getInputMap((short) 21088);
		if (null == inputMap) {
			return false;
		}

		if (inputMap.acceptsKey(code, 847094781)) {
			switch (code) {
				case 81:
					this.shiftHeld = true;
					break;
				case 82:
					this.ctrlHeld = true;
					break;
				default:
					boolean handled = this.handleWidgetKey(code, (short) -20636);
					if (handled) {
						InputUtil.invalidateWidget(current, (byte) -53);
					}
			}
		}

		return inputMap.consumesKey(code, -2137987806);
	}

	/**
	 * Returns false when there is no target, no editor, or an editor that is not editable. In the
	 * listed codes it returns true even when ctrl is not held and nothing happened (for example
	 * code 48 without ctrl), which still makes callers invalidate the widget. A guard of 6600 or
	 * more throws.
	 */
	boolean handleWidgetKey(int code, short guard) {
		try {
			if (null == this.target) {
				if (guard >= 6600) {
					throw new IllegalStateException();
				}
				return false;
			}

			TextEditor input = this.target.getReference(-1171581020);
			if (null != input) {
				if (guard >= 6600) {
					throw new IllegalStateException();
				}
				if (input.isEditable(-1533135556)) {
					switch (code) {
						case 13:
							// Code 13 gives up focus. clearTarget queues an unfocus event when the
							// component was focused and has listener arguments.
							this.clearTarget(-1930095221);
							return true;
						case 48:
							if (this.ctrlHeld) {
								input.selectAll(-1059305452);
							}

							return true;
						case 65:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								input.copySelection(Plugin.clipboard, 880044267);
							}

							return true;
						case 66:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								input.pasteText(Plugin.clipboard, -453512179);
							}

							return true;
						case 67:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								input.cutSelection(Plugin.clipboard, -453512179);
							}

							return true;
						case 84:
							// Code 84 on an empty editor inserts character code 10 instead of
							// submitting. Example: with length 0 it inserts. With length 5, shift
							// held and a multiline editor, it inserts and returns early. With
							// length 5 and shift not held, it submits and releases.
							if (TextEditor.lengthOf(input, (byte) -19) == 0) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								input.insertChar(10, -980106113);
							} else {
								if (this.shiftHeld) {
									if (guard >= 6600) {
										throw new IllegalStateException();
									}
									if (input.isMultiline((byte) 7)) {
										if (guard >= 6600) {
											throw new IllegalStateException();
										}
										input.insertChar(10, -980106113);
										return true;
									}
								}
								// submit the input and release it
								ConnectionInfo connectionInfo = this.target.getConnectionInfo(1871965186);
								if (null != connectionInfo) {
									ScriptEventImpl scriptEvent = new ScriptEventImpl();
									ScriptEventImpl.assignSource(scriptEvent, this.target, -2100073904);
									ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.submitListenerArgs, -193078829);
									InputController.getSender((byte) -23).add(scriptEvent);
								}
								this.clearTarget(-2049642195);
							}

							return true;
						case 85:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								// ctrl picks the word-wise variant. In the move cases below,
								// shiftHeld is passed unchanged as the first argument of every
								// move method.
								input.deleteWordBackward(557289611);
							} else {
								input.deleteBackward(753936220);
							}

							return true;
						case 96:
							if (this.ctrlHeld) {
								input.moveWordLeft(this.shiftHeld, 2036051392);
							} else {
								input.moveLeft(this.shiftHeld, -1813514284);
							}

							return true;
						case 97:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								input.moveWordRight(this.shiftHeld, 1277961166);
							} else {
								input.moveRight(this.shiftHeld, 1831196502);
							}

							return true;
						case 98:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								input.scrollUp(1154747926);
							} else {
								input.moveUp(this.shiftHeld, (byte) 114);
							}

							return true;
						case 99:
							if (this.ctrlHeld) {
								input.scrollDown((byte) 1);
							} else {
								input.moveDown(this.shiftHeld, 1946033630);
							}

							return true;
						case 101:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								TextEditor.deleteWordForward(input, 1573897820);
							} else {
								input.deleteForward(-2001252448);
							}

							return true;
						case 102:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								input.moveToStart(this.shiftHeld, 65535);
							} else {
								input.moveToLineStart(this.shiftHeld, 91529368);
							}

							return true;
						case 103:
							if (this.ctrlHeld) {
								input.moveToEnd(this.shiftHeld, (byte) -100);
							} else {
								input.moveToLineEnd(this.shiftHeld, -1414337140);
							}

							return true;
						case 104:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								input.moveToTop(this.shiftHeld, (byte) 0);
							} else {
								input.pageUp(this.shiftHeld, (byte) 44);
							}

							return true;
						case 105:
							if (this.ctrlHeld) {
								if (guard >= 6600) {
									throw new IllegalStateException();
								}
								TextEditor.moveToBottom(input, this.shiftHeld, (byte) 1);
							} else {
								input.pageDown(this.shiftHeld, (byte) 102);
							}

							return true;
						// Keys not listed here are not handled, so the caller skips invalidateWidget.
						default:
							return false;
					}
				}
				// An editor that exists but is not editable falls through to the final false, so
				// callers skip invalidation.
				if (guard >= 6600) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.aq(" + ')');
		}
	}

	@Override
	public boolean onKeyFinish(int code) {
		switch (code) {
			case 81:
				this.shiftHeld = false;
				break;
			case 82:
				this.ctrlHeld = false;
		}

		return false;
	}

	@Override
	public boolean onKeyReset(int code) {
		switch (code) {
			case 81:
				this.shiftHeld = false;
				break;
			case 82:
				this.ctrlHeld = false;
		}

		return false;
	}

	@Override
	public boolean onKeyAbort(int code) {
		switch (code) {
			case 81:
				this.shiftHeld = false;
				break;
			case 82:
				this.ctrlHeld = false;
		}

		return false;
	}

	@Override
	public boolean onFocusChanged(boolean focused, int guard) {
		try {
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.af(" + ')');
		}
	}

	@Override
	public boolean onWindowActive(boolean active) {
		return false;
	}

	@Override
	public boolean onWindowInactive(boolean active) {
		return false;
	}

	/**
	 * Maps the same codes to the same editor calls as handleWidgetKey, without guard checks. On
	 * the submit path, connection info is read straight from the target before the event is built.
	 */
	boolean handleMenuKey(int code) {
		if (null == this.target) {
			return false;
		}

		TextEditor input = this.target.getReference(-1251489265);
		if (null != input && input.isEditable(-265193924)) {
			switch (code) {
				case 13:
					this.clearTarget(-2047129927);
					return true;
				case 48:
					if (this.ctrlHeld) {
						input.selectAll(-873877870);
					}

					return true;
				case 65:
					if (this.ctrlHeld) {
						input.copySelection(Plugin.clipboard, 880044267);
					}

					return true;
				case 66:
					if (this.ctrlHeld) {
						input.pasteText(Plugin.clipboard, -453512179);
					}

					return true;
				case 67:
					if (this.ctrlHeld) {
						input.cutSelection(Plugin.clipboard, -453512179);
					}

					return true;
				case 84:
					if (TextEditor.lengthOf(input, (byte) -5) == 0) {
						input.insertChar(10, -980106113);
					} else if (this.shiftHeld && input.isMultiline((byte) 7)) {
						input.insertChar(10, -980106113);
					} else {
						ConnectionInfo connectionInfo = this.target.getConnectionInfo(944901984);
						ScriptEventImpl scriptEvent = new ScriptEventImpl();
						ScriptEventImpl.assignSource(scriptEvent, this.target, -1740080322);
						ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.submitListenerArgs, -193078829);
						InputController.getSender((byte) 32).add(scriptEvent);
						this.clearTarget(-2013506634);
					}

					return true;
				case 85:
					if (this.ctrlHeld) {
						input.deleteWordBackward(245394389);
					} else {
						input.deleteBackward(-1306533493);
					}

					return true;
				case 96:
					if (this.ctrlHeld) {
						input.moveWordLeft(this.shiftHeld, 2104415526);
					} else {
						input.moveLeft(this.shiftHeld, -2028479679);
					}

					return true;
				case 97:
					if (this.ctrlHeld) {
						input.moveWordRight(this.shiftHeld, 1667107216);
					} else {
						input.moveRight(this.shiftHeld, 1312716043);
					}

					return true;
				case 98:
					if (this.ctrlHeld) {
						input.scrollUp(348685703);
					} else {
						input.moveUp(this.shiftHeld, (byte) 114);
					}

					return true;
				case 99:
					if (this.ctrlHeld) {
						input.scrollDown((byte) 1);
					} else {
						input.moveDown(this.shiftHeld, 2107308918);
					}

					return true;
				case 101:
					if (this.ctrlHeld) {
						TextEditor.deleteWordForward(input, 1126613400);
					} else {
						input.deleteForward(-2055642575);
					}

					return true;
				case 102:
					if (this.ctrlHeld) {
						input.moveToStart(this.shiftHeld, 65535);
					} else {
						input.moveToLineStart(this.shiftHeld, 91529368);
					}

					return true;
				case 103:
					if (this.ctrlHeld) {
						input.moveToEnd(this.shiftHeld, (byte) -8);
					} else {
						input.moveToLineEnd(this.shiftHeld, -1414337140);
					}

					return true;
				case 104:
					if (this.ctrlHeld) {
						input.moveToTop(this.shiftHeld, (byte) 0);
					} else {
						input.pageUp(this.shiftHeld, (byte) 81);
					}

					return true;
				case 105:
					if (this.ctrlHeld) {
						TextEditor.moveToBottom(input, this.shiftHeld, (byte) 1);
					} else {
						input.pageDown(this.shiftHeld, (byte) 22);
					}

					return true;
				default:
					return false;
			}
		}

		return false;
	}

	/**
	 * Another copy of the key mapping: code 13 releases focus, 84 inserts code 10 or submits, and
	 * ctrl chooses word-wise or clipboard behaviour. It returns true for every listed code.
	 */
	boolean handleEditKey(int code) {
		if (null == this.target) {
			return false;
		}

		TextEditor input = this.target.getReference(-1393093339);
		if (null != input && input.isEditable(-1892425377)) {
			switch (code) {
				case 13:
					this.clearTarget(-1917143419);
					return true;
				case 48:
					if (this.ctrlHeld) {
						input.selectAll(-1723686984);
					}

					return true;
				case 65:
					if (this.ctrlHeld) {
						input.copySelection(Plugin.clipboard, 880044267);
					}

					return true;
				case 66:
					if (this.ctrlHeld) {
						input.pasteText(Plugin.clipboard, -453512179);
					}

					return true;
				case 67:
					if (this.ctrlHeld) {
						input.cutSelection(Plugin.clipboard, -453512179);
					}

					return true;
				case 84:
					if (TextEditor.lengthOf(input, (byte) 62) == 0) {
						input.insertChar(10, -980106113);
					} else if (this.shiftHeld && input.isMultiline((byte) 7)) {
						input.insertChar(10, -980106113);
					} else {
						ConnectionInfo connectionInfo = this.target.getConnectionInfo(1703965493);
						ScriptEventImpl scriptEvent = new ScriptEventImpl();
						ScriptEventImpl.assignSource(scriptEvent, this.target, -1844095195);
						ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.submitListenerArgs, -193078829);
						InputController.getSender((byte) 78).add(scriptEvent);
						this.clearTarget(-2029546433);
					}

					return true;
				case 85:
					if (this.ctrlHeld) {
						input.deleteWordBackward(1401899436);
					} else {
						input.deleteBackward(1791314399);
					}

					return true;
				case 96:
					if (this.ctrlHeld) {
						input.moveWordLeft(this.shiftHeld, 2144807625);
					} else {
						input.moveLeft(this.shiftHeld, -1840931911);
					}

					return true;
				case 97:
					if (this.ctrlHeld) {
						input.moveWordRight(this.shiftHeld, -949366926);
					} else {
						input.moveRight(this.shiftHeld, 1595258680);
					}

					return true;
				case 98:
					if (this.ctrlHeld) {
						input.scrollUp(2023891037);
					} else {
						input.moveUp(this.shiftHeld, (byte) 114);
					}

					return true;
				case 99:
					if (this.ctrlHeld) {
						input.scrollDown((byte) 1);
					} else {
						input.moveDown(this.shiftHeld, 2130430823);
					}

					return true;
				case 101:
					if (this.ctrlHeld) {
						TextEditor.deleteWordForward(input, 827853483);
					} else {
						input.deleteForward(-2009576370);
					}

					return true;
				case 102:
					if (this.ctrlHeld) {
						input.moveToStart(this.shiftHeld, 65535);
					} else {
						input.moveToLineStart(this.shiftHeld, 91529368);
					}

					return true;
				case 103:
					if (this.ctrlHeld) {
						input.moveToEnd(this.shiftHeld, (byte) -42);
					} else {
						input.moveToLineEnd(this.shiftHeld, -1414337140);
					}

					return true;
				case 104:
					if (this.ctrlHeld) {
						input.moveToTop(this.shiftHeld, (byte) 0);
					} else {
						input.pageUp(this.shiftHeld, (byte) 84);
					}

					return true;
				case 105:
					if (this.ctrlHeld) {
						TextEditor.moveToBottom(input, this.shiftHeld, (byte) 1);
					} else {
						input.pageDown(this.shiftHeld, (byte) 31);
					}

					return true;
				default:
					return false;
			}
		}

		return false;
	}

	public ComponentData getTarget() {
		return this.target;
	}

	public ComponentData getCurrentTarget(int guard) {
		try {
			return this.target;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.ai(" + ')');
		}
	}

	/**
	 * Same key mapping as handleEditKey. It returns false for unlisted codes, a missing target, or
	 * an editor that is not editable.
	 */
	boolean handleAltKey(int code) {
		if (null == this.target) {
			return false;
		}

		TextEditor input = this.target.getReference(-1925395176);
		if (null != input && input.isEditable(-727714144)) {
			switch (code) {
				case 13:
					this.clearTarget(-2084990534);
					return true;
				case 48:
					if (this.ctrlHeld) {
						input.selectAll(-1411596943);
					}

					return true;
				case 65:
					if (this.ctrlHeld) {
						input.copySelection(Plugin.clipboard, 880044267);
					}

					return true;
				case 66:
					if (this.ctrlHeld) {
						input.pasteText(Plugin.clipboard, -453512179);
					}

					return true;
				case 67:
					if (this.ctrlHeld) {
						input.cutSelection(Plugin.clipboard, -453512179);
					}

					return true;
				case 84:
					if (TextEditor.lengthOf(input, (byte) 30) == 0) {
						input.insertChar(10, -980106113);
					} else if (this.shiftHeld && input.isMultiline((byte) 7)) {
						input.insertChar(10, -980106113);
					} else {
						ConnectionInfo connectionInfo = this.target.getConnectionInfo(738196713);
						ScriptEventImpl scriptEvent = new ScriptEventImpl();
						ScriptEventImpl.assignSource(scriptEvent, this.target, -1892334833);
						ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.submitListenerArgs, -193078829);
						InputController.getSender((byte) 97).add(scriptEvent);
						this.clearTarget(-2044362535);
					}

					return true;
				case 85:
					if (this.ctrlHeld) {
						input.deleteWordBackward(1302688921);
					} else {
						input.deleteBackward(1291777718);
					}

					return true;
				case 96:
					if (this.ctrlHeld) {
						input.moveWordLeft(this.shiftHeld, 2131576151);
					} else {
						input.moveLeft(this.shiftHeld, -1913512265);
					}

					return true;
				case 97:
					if (this.ctrlHeld) {
						input.moveWordRight(this.shiftHeld, -1542435977);
					} else {
						input.moveRight(this.shiftHeld, 363498870);
					}

					return true;
				case 98:
					if (this.ctrlHeld) {
						input.scrollUp(287217919);
					} else {
						input.moveUp(this.shiftHeld, (byte) 114);
					}

					return true;
				case 99:
					if (this.ctrlHeld) {
						input.scrollDown((byte) 1);
					} else {
						input.moveDown(this.shiftHeld, 2115492082);
					}

					return true;
				case 101:
					if (this.ctrlHeld) {
						TextEditor.deleteWordForward(input, 1732153527);
					} else {
						input.deleteForward(-2095586370);
					}

					return true;
				case 102:
					if (this.ctrlHeld) {
						input.moveToStart(this.shiftHeld, 65535);
					} else {
						input.moveToLineStart(this.shiftHeld, 91529368);
					}

					return true;
				case 103:
					if (this.ctrlHeld) {
						input.moveToEnd(this.shiftHeld, (byte) 2);
					} else {
						input.moveToLineEnd(this.shiftHeld, -1414337140);
					}

					return true;
				case 104:
					if (this.ctrlHeld) {
						input.moveToTop(this.shiftHeld, (byte) 0);
					} else {
						input.pageUp(this.shiftHeld, (byte) 39);
					}

					return true;
				case 105:
					if (this.ctrlHeld) {
						TextEditor.moveToBottom(input, this.shiftHeld, (byte) 1);
					} else {
						input.pageDown(this.shiftHeld, (byte) 111);
					}

					return true;
				default:
					return false;
			}
		}

		return false;
	}

	/**
	 * Static form of handleAltKey that takes the controller as a parameter, using the same codes
	 * and the same editor calls with the same arguments.
	 */
	public static boolean dispatchKey(InputController inputController, int key) {
		// only reached with a null controller, so this call always fails
		if (inputController == null) {
			inputController.handleAltKey(key);
		}
		// With no target it returns false before looking up any editor.
		if (null == inputController.target) {
			return false;
		}

		TextEditor input = inputController.target.getReference(-1925395176);
		if (null != input && input.isEditable(-727714144)) {
			switch (key) {
				case 13:
					inputController.clearTarget(-2084990534);
					return true;
				case 48:
					if (inputController.ctrlHeld) {
						input.selectAll(-1411596943);
					}

					return true;
				case 65:
					if (inputController.ctrlHeld) {
						input.copySelection(Plugin.clipboard, 880044267);
					}

					return true;
				case 66:
					if (inputController.ctrlHeld) {
						input.pasteText(Plugin.clipboard, -453512179);
					}

					return true;
				case 67:
					if (inputController.ctrlHeld) {
						input.cutSelection(Plugin.clipboard, -453512179);
					}

					return true;
				// Same choice as the instance handlers: an empty editor, or shift with a multiline
				// editor, gets code 10 inserted. Otherwise a submit event is queued before the
				// target is cleared.
				case 84:
					if (TextEditor.lengthOf(input, (byte) 30) == 0) {
						input.insertChar(10, -980106113);
					} else if (inputController.shiftHeld && input.isMultiline((byte) 7)) {
						input.insertChar(10, -980106113);
					} else {
						ConnectionInfo connectionInfo = inputController.target.getConnectionInfo(738196713);
						ScriptEventImpl scriptEvent = new ScriptEventImpl();
						ScriptEventImpl.assignSource(scriptEvent, inputController.target, -1892334833);
						ScriptEventImpl.assignArguments(scriptEvent, connectionInfo.submitListenerArgs, -193078829);
						InputController.getSender((byte) 97).add(scriptEvent);
						inputController.clearTarget(-2044362535);
					}

					return true;
				case 85:
					if (inputController.ctrlHeld) {
						input.deleteWordBackward(1302688921);
					} else {
						input.deleteBackward(1291777718);
					}

					return true;
				case 96:
					if (inputController.ctrlHeld) {
						input.moveWordLeft(inputController.shiftHeld, 2131576151);
					} else {
						input.moveLeft(inputController.shiftHeld, -1913512265);
					}

					return true;
				case 97:
					if (inputController.ctrlHeld) {
						input.moveWordRight(inputController.shiftHeld, -1542435977);
					} else {
						input.moveRight(inputController.shiftHeld, 363498870);
					}

					return true;
				case 98:
					if (inputController.ctrlHeld) {
						input.scrollUp(287217919);
					} else {
						input.moveUp(inputController.shiftHeld, (byte) 114);
					}

					return true;
				case 99:
					if (inputController.ctrlHeld) {
						input.scrollDown((byte) 1);
					} else {
						input.moveDown(inputController.shiftHeld, 2115492082);
					}

					return true;
				case 101:
					if (inputController.ctrlHeld) {
						TextEditor.deleteWordForward(input, 1732153527);
					} else {
						input.deleteForward(-2095586370);
					}

					return true;
				case 102:
					if (inputController.ctrlHeld) {
						input.moveToStart(inputController.shiftHeld, 65535);
					} else {
						input.moveToLineStart(inputController.shiftHeld, 91529368);
					}

					return true;
				case 103:
					if (inputController.ctrlHeld) {
						input.moveToEnd(inputController.shiftHeld, (byte) 2);
					} else {
						input.moveToLineEnd(inputController.shiftHeld, -1414337140);
					}

					return true;
				case 104:
					if (inputController.ctrlHeld) {
						input.moveToTop(inputController.shiftHeld, (byte) 0);
					} else {
						input.pageUp(inputController.shiftHeld, (byte) 39);
					}

					return true;
				case 105:
					if (inputController.ctrlHeld) {
						TextEditor.moveToBottom(input, inputController.shiftHeld, (byte) 1);
					} else {
						input.pageDown(inputController.shiftHeld, (byte) 111);
					}

					return true;
				default:
					return false;
			}
		}

		return false;
	}

	// places an object at a distance from the camera focus along the given angle
	static void drawOverlay(WorldView worldView, int angle, AnimatedModel cache, int guard) {
		try {
			// The distance from the camera focus never drops below this minimum.
			int minDistance = 512;
			float scale = (float)(client.viewportScale * -1930198835) / 334.0F;
			// Example: if the zoom product is 100 and scale is 1.0, distance is 1400 - 400 = 1000.
			// If the product is 300, the result is 200, which is raised to 512. A larger scale
			// shrinks the subtracted term and pushes the object farther out.
			int distance = Math.max(minDistance, (int)(1400.0F - (float)(client.zoomDistance * 266199759) * 4.0F / scale));
			int x = client.cameraFocusX * -43096211 - (int)(SceneOpCodes.sine(angle, (byte) 9) * distance);
			// The cosine result is divided by 65536.0 before it is scaled by distance, while the
			// sine result is used as returned. Example: a cosine of 65536 with distance 1000 moves
			// y back by 1000 from the focus.
			int y = client.cameraFocusY * 2125579783 - (int)(distance * (AngleTable.cosine(angle, -2089614392) / 65536.0));
			// The tag is built from the plane, the tile coordinates of the computed point and the
			// world view id, so it matches the position passed to addObject below.
			long tag = Hasher.computeTag(worldView.plane * 267563645, Coord.toTileCoord(x, (byte) 0), Coord.toTileCoord(y, (byte) 0), 5, false, -1, worldView.id * 1556374901, (byte) 82);
			// The object is placed at the camera focus height, on the same plane and at the same x
			// and y used for the tag.
			worldView.scene.addObject(worldView.plane * 267563645, x, y, 871036229 * client.cameraFocusHeight, 60, cache, angle, tag, false);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.in(" + ')');
		}
	}

	/**
	 * Counts entries in [start, end) equal to value. A negative start becomes 0. A negative or
	 * oversized end becomes the array size. If start is at or past end, the loop does not run and
	 * the result is 0. For INT and LONG arrays, value must be an Integer or a Long, or the
	 * unboxing cast fails and is wrapped. guard -776198831 throws.
	 */
	public static int countMatching(DataArray array, Object value, int start, int end, int guard) {
		try {
			if (start < 0) {
				if (guard == -776198831) {
					throw new IllegalStateException();
				}

				start = 0;
			}

			// Example: with size 5, start -3 and end 10 become 0 and 5, so all five entries are
			// checked. With end -1, the whole array from start is checked.
			if (end < 0 || end > array.getSizeAt(-226974897)) {
				end = array.getSizeAt(-226974897);
			}

			int count = 0;
			int index;
			if (array.kind == ArrayKind.INT) {
				if (guard == -776198831) {
					throw new IllegalStateException();
				}

				int[] ints = array.getInts(-321694453);
				int intValue = (Integer)value;

				for (index = start; index < end; ++index) {
					if (guard == -776198831) {
						throw new IllegalStateException();
					}

					if (ints[index] == intValue) {
						if (guard == -776198831) {
							throw new IllegalStateException();
						}

						++count;
					}
				}
			} else if (ArrayKind.LONG == array.kind) {
				if (guard == -776198831) {
					throw new IllegalStateException();
				}

				long[] longs = array.getLongs(-1040166884);
				long longValue = (Long)value;

				for (index = start; index < end; ++index) {
					if (guard == -776198831) {
						throw new IllegalStateException();
					}

					if (longs[index] == longValue) {
						if (guard == -776198831) {
							throw new IllegalStateException();
						}

						++count;
					}
				}
			} else {
				Object[] objects = array.getObjects(1336470458);

				for (index = start; index < end; ++index) {
					if (guard == -776198831) {
						throw new IllegalStateException();
					}

					// The identity test comes first, so a null value counts the null entries.
					// equals is called only on non-null entries, so a null entry never raises an
					// exception. Example: [null, "a", null] with a null value gives 2.
					if (value != objects[index]) {
						if (guard == -776198831) {
							throw new IllegalStateException();
						}

						if (objects[index] == null) {
							continue;
						}

						if (guard == -776198831) {
							throw new IllegalStateException();
						}

						if (!objects[index].equals(value)) {
							continue;
						}

						if (guard == -776198831) {
							throw new IllegalStateException();
						}
					}

					++count;
				}
			}

			// The count is at most end - start after clamping.
			return count;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kv.af(" + ')');
		}
	}
}
