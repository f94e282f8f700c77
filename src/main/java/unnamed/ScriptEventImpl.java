/*
 * Carries the inputs of one widget script invocation: source and target widgets, op, opbase text,
 * argument array, mouse position and typed key. `run()` hands the whole object to
 * `client.runScriptEvent`, so every field a script needs must be set before that call. Several int
 * fields are stored multiplied by one constant and read back multiplied by another, so a direct
 * write must use the same scaling as the matching setter. The class also holds static helpers.
 * `processMenuClick` turns a clicked menu entry into an outgoing packet or a local action; for
 * opcode 58 it builds and runs one of these events, and for opcode 26 it calls
 * `closeTransientWidgets`. `handleWidgetAction` pushes new scene object records onto a tile layer,
 * and `encodeCp1252` writes characters as single bytes.
 */
package unnamed;

import net.runelite.api.ScriptEvent;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.widgets.Widget;

/**
 * Implements the ScriptEvent API on top of BaseSource. `setOp`, `setSource` and `setTarget` return
 * this, so calls can be chained, as in `event.setSource(w).setOp(1)`, before `run()`.
 */
public class ScriptEventImpl extends BaseSource implements ScriptEvent
{
	/**
	 * Holds flags in the scaled form written by `setFlags` and `setFlagsChecked` (`flagValue *
	 * -1516792693`); both setters produce that same stored form, and the initial value is already
	 * stored that way.
	 */
	int flags = 687872324;

	/**
	 * Stored scaled: `setOp` writes `opValue * 584521417` and `getOp` returns the field times
	 * 219341689. The opcode 58 branch of `processMenuClick` writes `identifier * 584521417`
	 * straight into this field, matching `setOp`.
	 */
	int op;

	/**
	 * Widget the event originates from; written by `setSource`, `setSourceWidget`, `updateSource`,
	 * `assignSource` and the opcode 58 menu branch, and read back by `getSource`.
	 */
	ComponentData source;

	/**
	 * `getMouseX` returns `mouseX * 70386943` and `getMouseY` returns `mouseY * 212628305`, so any
	 * code that fills these must store them in the matching scaled form.
	 */
	int mouseX;
	int mouseY;

	int priority;

	public static final int FLAG_NO_CONSUME = 0x4000;

	/**
	 * Widget the event is aimed at; written by `setTarget` and `setTargetWidget`, read by
	 * `getTarget`.
	 */
	ComponentData target;

	public static final int SCRIPT_OP_ID = 104;

	/**
	 * Read through `getTypedKeyChar`, which multiplies it by -516855171; `typedKeyCode` is scaled
	 * the same way with its own constant in `getTypedKeyCode`.
	 */
	int typedKeyChar;

	/**
	 * Text passed with the op; `processMenuClick` copies the clicked menu entry's target string
	 * here for opcode 58.
	 */
	String opbase;

	int menuFlags;

	static final int SOURCE_OP_ID = 74;

	static final int TARGET_OP_ID = 31;

	/**
	 * Script arguments as an object array. Every setter stores the reference it is given without
	 * copying, so later changes by the caller to the array are visible to the script that runs.
	 */
	Object[] arguments;

	boolean active;

	int typedKeyCode;

	// read by FriendsManager.runScript: the drag target's index (read * 860113693), the event type
	// (read * -648429445); requestRedraw flags every redraw slot once a script asked for a redraw
	int dragIndex;
	int eventType;

	/**
	 * Sets every slot of `client.redrawFlags` to true in one pass; the guard parameter is not
	 * read.
	 */
	static void requestRedraw(int guard) {
		java.util.Arrays.fill(client.redrawFlags, true);
	}

	/**
	 * For a non-null entry, decodes `typeFlags` (times -642744033) and masks it with the
	 * SIXTH_SORT mask; the result is true when any bit is shared. A null entry is handed to
	 * `WorldEntry.isSixthSortType` unchanged.
	 */
	public static boolean isHiddenWidget(WorldEntry entry) {
		if (entry == null) {
			return WorldEntry.isSixthSortType(entry);
		}
		return (WorldTypeFlag.SIXTH_SORT.getMask(1035741884) & entry.typeFlags * -642744033) != 0;
	}

	@Override
	public ScriptEventImpl setOp(int opValue) {
		// Example: `setOp(3)` stores `3 * 584521417`, which `getOp` multiplies by 219341689;
		// returning this lets `setSource(...).setOp(...)` chain.
		this.op = opValue * 584521417;
		return this;
	}

	/**
	 * Static form of `setSourceWidget`: stores component as the event's source and wraps any
	 * RuntimeException; check is not used to choose a result.
	 */
	public static void assignSource(ScriptEventImpl event, ComponentData component, int check) {
		if (event == null) {
			event.setTargetWidget(component, check);
		}

		try {
			event.source = component;
		} catch (RuntimeException e) {
			// The tag "cp.ah()" is also used by `setTargetWidget`, so a wrapped exception carrying
			// it can come from either method.
			throw ExceptionWrapper.wrap(e, "cp.ah(" + ')');
		}
	}

	/**
	 * Same effect as `putArguments`, `setArgumentsChecked` and `assignArguments`: the reference is
	 * stored as is.
	 */
	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	/**
	 * Same stored value as `setFlags`; the only difference is that a RuntimeException is rethrown
	 * through `ExceptionWrapper.wrap` with the tag "cp.ax()", and check does not affect the value.
	 */
	public void setFlagsChecked(int flagValue, byte check) {
		try {
			this.flags = flagValue * -1516792693;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ax(" + ')');
		}
	}

	/**
	 * Sends a CLOSE_INTERFACE packet, then closes each entry of `client.openInterfaces` whose
	 * decoded type is 0 or 3, then releases `client.pausedWidget`. `MenuState.closingInterfaces`
	 * is true for the whole loop and reset afterwards. If an exception is wrapped and rethrown,
	 * that reset is not reached.
	 */
	static final void closeTransientWidgets(int check) {
		try {
			// The packet is queued before any local interface is closed, so it goes out even if a
			// later close throws.
			OutgoingPacket packet = PacketFactory.create(PacketType.CLOSE_INTERFACE, client.packetWriter.cipher, -1779200100);
			client.packetWriter.send(packet, (byte) 116);
			MenuState.closingInterfaces = true;

			// Walks the node list with the list's own first()/next() cursor rather than an index;
			// each node is tested and possibly closed in turn.
			for (PendingWidgetNode node = (PendingWidgetNode) client.openInterfaces.first(); node != null;
				 node = (PendingWidgetNode) client.openInterfaces.next()) {
				if (check <= -523125534) {
					return;
				}

				// Node type is decoded as `-208897661 * node.type`. Type 0 goes straight to
				// `closeInterface`, type 3 falls through the nested checks to it, and any other
				// type, for example 1, hits `continue` and stays open.
				if (-208897661 * node.type != 0) {
					if (check <= -523125534) {
						return;
					}

					if (3 != -208897661 * node.type) {
						continue;
					}

					if (check <= -523125534) {
						throw new IllegalStateException();
					}
				}

				// Closes the interface node with the flag true; this runs for types 0 and 3 only.
				IntArrays.closeInterface(node, true, (byte) 0);
			}

			// A paused widget is passed to `InputUtil.invalidateWidget` and then cleared. This
			// matters because the opcode 30 menu branch only acts while `pausedWidget` is null.
			if (null != client.pausedWidget) {
				if (check <= -523125534) {
					throw new IllegalStateException();
				}

				InputUtil.invalidateWidget(client.pausedWidget, (byte) -36);
				client.pausedWidget = null;
			}

			// Cleared only after the loop and the paused-widget step have both finished.
			MenuState.closingInterfaces = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.nj(" + ')');
		}
	}

	@Override
	public Object[] getArguments() {
		return this.arguments;
	}

	@Override
	public ComponentData getTarget() {
		return this.target;
	}

	@Override
	public void run() {
		client.runScriptEvent(this);
	}

	public void putArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	public void setFlags(int flagValue) {
		this.flags = flagValue * -1516792693;
	}

	public void setSourceWidget(ComponentData component) {
		this.source = component;
	}

	public void updateSource(ComponentData component) {
		this.source = component;
	}

	/**
	 * Applies a location change at `(plane, x, y)` on one layer. It calls `beforeLocChange`, finds
	 * the existing wall, wall decor, ground decor or game object there, and pushes a new
	 * SceneObjectRecord whose last constructor argument is the previous record, so records chain
	 * newest first. Every normal path calls `afterLocChange` once before returning. The method
	 * returns true when a location existed on the matched layer and false otherwise.
	 */
	static boolean handleWidgetAction(int plane, int x, int y, int type, int orientation, int layer, int cycle,
	                                  int check) {
		// Runs before the try block, so an exception from it is not wrapped with this method's
		// tag.
		SceneLocations.beforeLocChange(plane, x, y, type, orientation, layer, cycle);
		try {
			// Layer ids are compared after decoding with -1692232457 and type ids after decoding
			// with 1210136731; each branch below uses that pairing.
			SceneLocations locations = RenderConstants.currentScene.locations;
			if (layer == -1692232457 * SceneOpCodes.WALL.id) {
				if (check <= -1796706371) {
					throw new IllegalStateException();
				}
				WallLocation wall = locations.getWallLocation(plane, x, y);
				if (null != wall) {
					if (check <= -1796706371) {
						throw new IllegalStateException();
					}
					// The object id comes from the wall's stored tag, scaled and then passed
					// through `HashUtil.idFromTag`; it is reused for both records of a pair.
					int id = HashUtil.idFromTag(wall.tag * 5837733256398399769L);
					// A wall pair gets two records, both stored as type 2: the primary with
					// orientation + 4 and the secondary with `(1 + orientation) & 3`, since `+`
					// binds tighter than `&`. Example: orientation 3 gives primary 7 and secondary
					// 0.
					if (1210136731 * ObjectTypeIds.WALL_PAIR.id == type) {
						if (check <= -1796706371) {
							throw new IllegalStateException();
						}
						wall.primaryRecord = new SceneObjectRecord(RenderConstants.currentScene, id, 2, orientation + 4,
								plane, x, y, cycle, false, wall.primaryRecord);
						wall.secondaryRecord = new SceneObjectRecord(RenderConstants.currentScene, id, 2,
								1 + orientation & 3, plane, x, y, cycle, false, wall.secondaryRecord);
					} else {
						// Any other wall type keeps its own type and orientation in a single
						// primary record.
						wall.primaryRecord = new SceneObjectRecord(RenderConstants.currentScene, id, type, orientation,
								plane, x, y, cycle, false, wall.primaryRecord);
					}
					SceneLocations.afterLocChange(plane, x, y, type, orientation, layer, cycle);
					return true;
				}
			} else if (layer == -1692232457 * SceneOpCodes.WALL_DECOR.id) {
				if (check <= -1796706371) {
					throw new IllegalStateException();
				}
				// Wall decor records are all stored as type 4; only the orientation value differs
				// by decor type.
				WallDecorLocation decor = SceneLocations.getWallDecorLocation(locations, plane, x, y);
				if (decor != null) {
					if (check <= -1796706371) {
						throw new IllegalStateException();
					}
					int id = HashUtil.idFromTag(2925549189169274633L * decor.tag);
					// Straight decor skips this block and straight-offset decor falls through to
					// the code after it; both reach the shared record that uses the orientation
					// unchanged.
					if (type != ObjectTypeIds.DECOR_STRAIGHT.id * 1210136731) {
						if (check <= -1796706371) {
							throw new IllegalStateException();
						}
						if (type != ObjectTypeIds.DECOR_STRAIGHT_OFFSET.id * 1210136731) {
							// Diagonal decor is stored as orientation + 4. Example: orientation 2
							// gives 6.
							if (type == ObjectTypeIds.DECOR_DIAGONAL.id * 1210136731) {
								if (check <= -1796706371) {
									throw new IllegalStateException();
								}
								decor.primaryRecord = new SceneObjectRecord(RenderConstants.currentScene, id, 4,
										4 + orientation, plane, x, y, cycle, false, decor.primaryRecord);
								SceneLocations.afterLocChange(plane, x, y, type, orientation, layer, cycle);
								return true;
							}
							// Diagonal-offset decor rotates by two and adds 4: orientation 3 gives
							// `((2 + 3) & 3) + 4 = 5`.
							if (type == ObjectTypeIds.DECOR_DIAGONAL_OFFSET.id * 1210136731) {
								decor.primaryRecord = new SceneObjectRecord(RenderConstants.currentScene, id, 4,
										(2 + orientation & 3) + 4, plane, x, y, cycle, false, decor.primaryRecord);
								SceneLocations.afterLocChange(plane, x, y, type, orientation, layer, cycle);
								return true;
							}
							// A diagonal pair gets a primary record at orientation + 4 and a
							// secondary at `((orientation + 2) & 3) + 4`. Example: orientation 1
							// gives 5 and 7.
							if (1210136731 * ObjectTypeIds.DECOR_DIAGONAL_PAIR.id == type) {
								decor.primaryRecord = new SceneObjectRecord(RenderConstants.currentScene, id, 4,
										4 + orientation, plane, x, y, cycle, false, decor.primaryRecord);
								decor.secondaryRecord = new SceneObjectRecord(RenderConstants.currentScene, id, 4,
										(orientation + 2 & 3) + 4, plane, x, y, cycle, false, decor.secondaryRecord);
							}
							// Reached by the diagonal pair and by a decor type matching none of
							// the cases; the latter still returns true without adding a record.
							SceneLocations.afterLocChange(plane, x, y, type, orientation, layer, cycle);
							return true;
						}
						if (check <= -1796706371) {
							throw new IllegalStateException();
						}
					}
					// Shared record for straight and straight-offset decor: type 4 with the
					// orientation as given.
					decor.primaryRecord = new SceneObjectRecord(RenderConstants.currentScene, id, 4, orientation, plane,
							x, y, cycle, false, decor.primaryRecord);
					SceneLocations.afterLocChange(plane, x, y, type, orientation, layer, cycle);
					return true;
				}
			} else if (SceneOpCodes.DECOR.id * -1692232457 == layer) {
				if (check <= -1796706371) {
					throw new IllegalStateException();
				}
				DecorLocation groundDecor = SceneLocations.getDecorLocation(locations, plane, x, y);
				// The alias type is rewritten to GROUND_DECOR before the lookup result is used.
				// The rewrite happens even when no ground decor exists, so `afterLocChange` always
				// sees the rewritten type while `beforeLocChange` saw the original.
				if (type == ObjectTypeIds.GROUND_DECOR_ALIAS.id * 1210136731) {
					if (check <= -1796706371) {
						throw new IllegalStateException();
					}
					type = ObjectTypeIds.GROUND_DECOR.id * 1210136731;
				}
				if (groundDecor != null) {
					if (check <= -1796706371) {
						throw new IllegalStateException();
					}
					// The new ground decor record carries the possibly rewritten type and chains
					// to the previous record.
					groundDecor.record = new SceneObjectRecord(RenderConstants.currentScene,
							HashUtil.idFromTag(groundDecor.tag * 896773410149771737L), type, orientation, plane, x, y,
							cycle, false, groundDecor.record);
					SceneLocations.afterLocChange(plane, x, y, type, orientation, layer, cycle);
					return true;
				}
			} else if (layer == SceneOpCodes.GAME_OBJECT.id * -1692232457) {
				if (check <= -1796706371) {
					throw new IllegalStateException();
				}
				GameObjectLocation gameObject = locations.getGameObjectLocation(plane, x, y);
				if (null != gameObject) {
					if (check <= -1796706371) {
						throw new IllegalStateException();
					}
					// A game object record is always stored as type 22 whatever type was passed,
					// while `afterLocChange` still receives the caller's type.
					gameObject.record = new SceneObjectRecord(RenderConstants.currentScene,
							HashUtil.idFromTag(-2818385522615033631L * gameObject.tag), 22, orientation, plane, x, y,
							cycle, false, gameObject.record);
					SceneLocations.afterLocChange(plane, x, y, type, orientation, layer, cycle);
					return true;
				}
			}
			// Reached when the layer matches none of the four ids or the tile has no location on
			// that layer; nothing is changed.
			SceneLocations.afterLocChange(plane, x, y, type, orientation, layer, cycle);
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.kx(" + ')');
		}
	}

	@Override
	public ScriptEventImpl setSource(Widget widget) {
		// The cast means a Widget that is not a ComponentData throws ClassCastException here; a
		// null widget is stored as null.
		this.source = (ComponentData) widget;
		return this;
	}

	@Override
	public int getTypedKeyChar() {
		// Decodes the stored key character by multiplying it by -516855171.
		return -516855171 * this.typedKeyChar;
	}

	/**
	 * Runs a clicked menu entry: posts the click event, then sends the matching packet or performs the local action.
	 */
	public static final void processMenuClick(int param0, int param1, int opcode, int identifier, int itemId,
	                                          int worldViewId, String option, String target, int clickX, int clickY,
	                                          int ignored) {
		// Looks for a live entry in `client.menuEntries` matching all eight identifying values of
		// the click.
		MenuEntryImpl entry =
				client.findMenuEntry(client.menuEntries, param0, param1, opcode, identifier, itemId, worldViewId,
						option, target);
		// The click matches the pending entry only when all eight fields agree. Option and target
		// use `Objects.equals`, so two null strings count as equal.
		boolean matchesPending = false;
		if (ChatLog.pendingMenuEntry != null) {
			matchesPending = ChatLog.pendingMenuEntry.getType() == opcode
					&& ChatLog.pendingMenuEntry.getIdentifier() == identifier
					&& java.util.Objects.equals(ChatLog.pendingMenuEntry.getOption(), option)
					&& java.util.Objects.equals(ChatLog.pendingMenuEntry.getTarget(), target)
					&& ChatLog.pendingMenuEntry.getParam0() == param0
					&& ChatLog.pendingMenuEntry.getParam1() == param1
					&& ChatLog.pendingMenuEntry.getItemId() == itemId
					&& ChatLog.pendingMenuEntry.getWorldViewId() == worldViewId;
		}

		// With no live entry but a match on the pending entry, the entry is rebuilt in the table.
		// It is appended while the decoded count is below 500; at 500, slot 0 is overwritten and
		// the count stays at 500.
		if (entry == null && matchesPending) {
			int index;
			if (client.menuEntries.count * -1440796611 < 500) {
				MenuEntries entries = client.menuEntries;
				// Count is decoded with -1440796611 and re-stored as `(current + 1) * 389211925`.
				// Example: a decoded count of 7 gives index 7 and a new count of 8.
				int current = entries.count * -1440796611;
				entries.count = (current + 1) * 389211925;
				index = current;
			} else {
				index = 0;
			}

			client.menuEntries.opcodes[index] = opcode;
			client.menuEntries.identifiers[index] = identifier;
			client.menuEntries.options[index] = option;
			client.menuEntries.targets[index] = target;
			client.menuEntries.params0[index] = param0;
			client.menuEntries.params1[index] = param1;
			client.menuEntries.itemIds[index] = itemId;
			client.menuEntries.worldViewIds[index] = worldViewId;
			client.menuEntries.marked[index] = false;
			client.menuEntries.extras[index] = null;
			// The slot's existing MenuEntryImpl object is reused and one is created only when the
			// slot is empty. Then the pending entry's `onClick` callback is carried over.
			entry = client.menuEntries.entries[index];
			if (entry == null) {
				entry = client.menuEntries.entries[index] = new MenuEntryImpl(client.menuEntries, index);
			}

			entry.onClick = ChatLog.pendingMenuEntry.onClick;
		}

		// With no entry, a warning is logged unless both click coordinates are -1. Dispatch below
		// still runs with the original parameters.
		if (entry == null) {
			if (clickX != -1 || clickY != -1) {
				client.logger.warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {} world {}",
						option, target, opcode, identifier, param0, param1, worldViewId);
			}
		} else {
			client.logger.trace("Menu click op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, opcode,
					identifier, param0, param1, worldViewId);
			// Subscribers see the click event first, then the entry's own `onClick` runs. An
			// exception from `onClick` is logged and not propagated.
			MenuOptionClicked clicked = new MenuOptionClicked(entry);
			client.instance.getCallbacks().post(clicked);
			if (entry.onClick != null) {
				try {
					entry.onClick.accept(entry);
				} catch (Exception e) {
					client.logger.warn("exception in menu callback", e);
				}
			}

			// Consumption is checked only after both the event post and `onClick`, so a callback
			// runs even when a subscriber consumed the click; a consumed click sends nothing.
			if (clicked.isConsumed()) {
				return;
			}

			// Param0, param1 and identifier are re-read from the entry, so a subscriber or
			// callback that changed them changes what is sent. Opcode, itemId, worldViewId, option
			// and target keep the values passed in.
			param0 = entry.getParam0();
			param1 = entry.getParam1();
			identifier = entry.getIdentifier();
		}
		int guard = -188898719;
		// Without a world view for `worldViewId`, no branch below runs. Tile coordinates sent to
		// the server are `baseX + param0` and `baseY + param1`, using the decoded base.
		WorldView view = client.worldViews.getEntity(worldViewId, (byte) -89);
		if (view != null) {
			int baseX = view.baseX * -1556856429;
			int baseY = -1702622311 * view.baseY;
			HashTable npcs = view.entries;
			WorldView.Table components = view.viewHost;
			// Opcodes of 2000 and above are folded down by 2000 before dispatch. Example: 2003 is
			// handled as 3, and 3001 as 1001.
			if (opcode >= 2000) {
				opcode -= 2000;
			}

			// Every opcode test below is a separate if, not an else-if chain. One click can only
			// match one opcode, but the final else block under the opcode 25 test runs for every
			// opcode except 25.
			if (opcode == 16) {
				if (guard >= 1051682921) {
					return;
				}

				// Records the click point as the mouse cross with a fixed colour and state 0, and
				// stores param0 and param1 scaled as the last params. Most packet branches below
				// repeat this pattern.
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_16, client.packetWriter.cipher, -1779200100);
				// Most packets carry a 0/1 byte saying whether key code 82 is down when the click
				// is handled; the write method for that byte varies per packet.
				Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) 5729) ? 1 : 0, 576456719);
				packet.buffer.writeOffsetByte2(-1687415035 * Projectile.instanceCount, (byte) 90);
				packet.buffer.writeOffsetByte2(baseY + param1, (byte) 84);
				packet.buffer.writeShortBE(baseX + param0, -1964278841);
				packet.buffer.writeOffsetByte2(1732764575 * LocalPosition.selectedSpellSlot, (byte) 63);
				Buffer.writeShortAddStatic(packet.buffer, identifier, 1424024088);
				packet.buffer.writeIntIME(-823912229 * ViewportState.selectedSpellWidget, -715650275);
				client.packetWriter.send(packet, (byte) 44);
			}

			// Tile-style branches like this one send only when `view.viewHost` holds an entry for
			// the identifier; otherwise the click is ignored.
			if (15 == opcode && (SceneTile) components.get(identifier) != null) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_15, client.packetWriter.cipher, -1779200100);
				Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) 14739) ? 1 : 0,
						1459275322);
				Buffer.writeShortAddStatic(packet.buffer, 562250837 * client.selectedItemSlot, 1976882875);
				Buffer.writeShortAddStatic(packet.buffer, 265175279 * client.selectedItemId, 1482553201);
				packet.buffer.writeIntIME(502374837 * PacketType.selectedItemWidget, -715650275);
				packet.buffer.writeShortBE(identifier, -2054227168);
				client.packetWriter.send(packet, (byte) 124);
			}

			// Sets the mouse cross but not the last params, and sends only the identifier.
			if (opcode == 1002) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_1002, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffsetByte2(identifier, (byte) 34);
				client.packetWriter.send(packet, (byte) 24);
			}

			if (18 == opcode) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_18, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeShortBE(identifier, -1639106528);
				Buffer.writeShortLEStatic(packet.buffer, param0 + baseX, (byte) 2);
				packet.buffer.writeShortBE(baseY + param1, -2051361305);
				packet.buffer.writeNegOffset(client.keyboard.isKeyDown(82, (short) -23286) ? 1 : 0, -624873228);
				client.packetWriter.send(packet, (byte) 81);
			}

			if (9 == opcode) {
				if (guard >= 1051682921) {
					return;
				}

				// NPC branches send only when the view's entries table holds an NPC under the
				// identifier.
				if (null != (Npc) npcs.get(identifier)) {
					client.mouseCrossX = clickX * -878722487;
					client.mouseCrossY = 912346757 * clickY;
					client.mouseCrossColor = 127255786;
					client.mouseCrossState = 0;
					client.lastParam0 = -268361493 * param0;
					client.lastParam1 = param1 * 1030172819;
					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_9, client.packetWriter.cipher, -1779200100);
					Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
					packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) 8418) ? 1 : 0, (byte) 121);
					client.packetWriter.send(packet, (byte) 34);
				}
			}

			if (opcode == 47) {
				if (guard >= 1051682921) {
					return;
				}

				if (null != (SceneTile) components.get(identifier)) {
					client.mouseCrossX = clickX * -878722487;
					client.mouseCrossY = clickY * 912346757;
					client.mouseCrossColor = 127255786;
					client.mouseCrossState = 0;
					client.lastParam0 = -268361493 * param0;
					client.lastParam1 = 1030172819 * param1;
					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_47, client.packetWriter.cipher, -1779200100);
					Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) 9405) ? 1 : 0,
							-809376637);
					Buffer.writeShortAddStatic(packet.buffer, identifier, 2073836858);
					client.packetWriter.send(packet, (byte) 71);
				}
			}

			if (opcode == 1013) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_1013, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeShortBE(identifier, -1985407816);
				client.packetWriter.send(packet, (byte) 23);
			}

			// Checks the view's world entities table rather than NPCs or tiles before sending.
			if (61 == opcode && (WorldEntity) view.worldEntities.get(identifier) != null) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_61, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortAddStatic(packet.buffer, identifier, 1102240659);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) -21966) ? 1 : 0, (byte) 108);
				packet.buffer.writeShortBE(-1687415035 * Projectile.instanceCount, -1956695275);
				packet.buffer.writeShortBE(1732764575 * LocalPosition.selectedSpellSlot, -1646684001);
				Buffer.writeIntLEStatic2(packet.buffer, -823912229 * ViewportState.selectedSpellWidget, 12972);
				client.packetWriter.send(packet, (byte) 53);
			}

			if (opcode == 13 && (Npc) npcs.get(identifier) != null) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_13, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				packet.buffer.writeNegOffset(client.keyboard.isKeyDown(82, (short) 9191) ? 1 : 0, 1593754410);
				client.packetWriter.send(packet, (byte) 10);
			}

			if (1003 == opcode) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				// The NPC's definition is transformed first when it has transforms. If the
				// transform yields null, nothing is sent; otherwise the decoded definition id is
				// sent.
				Npc npc = (Npc) npcs.get(identifier);
				if (npc != null) {
					Definitions definition = npc.definition;
					if (definition.transforms != null) {
						definition = definition.transform(329056448);
					}

					if (definition != null) {
						if (guard >= 1051682921) {
							return;
						}

						OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_1003, client.packetWriter.cipher, -1779200100);
						Buffer.writeShortLEStatic(packet.buffer, -1173914549 * definition.id, (byte) 2);
						client.packetWriter.send(packet, (byte) 44);
					}
				}
			}

			if (opcode == 46) {
				if (guard >= 1051682921) {
					return;
				}

				if (null != (SceneTile) components.get(identifier)) {
					if (guard >= 1051682921) {
						return;
					}

					client.mouseCrossX = clickX * -878722487;
					client.mouseCrossY = clickY * 912346757;
					client.mouseCrossColor = 127255786;
					client.mouseCrossState = 0;
					client.lastParam0 = param0 * -268361493;
					client.lastParam1 = 1030172819 * param1;
					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_46, client.packetWriter.cipher, -1779200100);
					Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
					Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) -22564) ? 1 : 0,
							1587677109);
					client.packetWriter.send(packet, (byte) 24);
				}
			}

			if (opcode == 1001) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_1001, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffsetByte2(identifier, (byte) 44);
				Buffer.writeShortLEStatic(packet.buffer, baseY + param1, (byte) 2);
				Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) 9580) ? 1 : 0,
						1788959146);
				Buffer.writeShortAddStatic(packet.buffer, param0 + baseX, 1427499433);
				client.packetWriter.send(packet, (byte) 23);
			}

			if (opcode == 10) {
				if (guard >= 1051682921) {
					return;
				}

				if ((Npc) npcs.get(identifier) != null) {
					client.mouseCrossX = clickX * -878722487;
					client.mouseCrossY = clickY * 912346757;
					client.mouseCrossColor = 127255786;
					client.mouseCrossState = 0;
					client.lastParam0 = param0 * -268361493;
					client.lastParam1 = 1030172819 * param1;
					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_10, client.packetWriter.cipher, -1779200100);
					packet.buffer.writeShortBE(identifier, -2030117112);
					Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) 10543) ? 1 : 0,
							-809376637);
					client.packetWriter.send(packet, (byte) 63);
				}
			}

			if (opcode == 4) {
				if (guard >= 1051682921) {
					return;
				}

				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_4, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeShortBE(baseX + param0, -2014385269);
				packet.buffer.writeOffsetByte2(identifier, (byte) 31);
				packet.buffer.writeShortBE(baseY + param1, -1994183431);
				Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) -3487) ? 1 : 0,
						1661016455);
				client.packetWriter.send(packet, (byte) 21);
			}

			if (1 == opcode) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_1, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffsetByte2(baseY + param1, (byte) 16);
				Buffer.writeIntLEStatic2(packet.buffer, -823912229 * ViewportState.selectedSpellWidget, 27182);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) 8684) ? 1 : 0, (byte) 122);
				Buffer.writeShortLEStatic(packet.buffer, param0 + baseX, (byte) 2);
				Buffer.writeShortAddStatic(packet.buffer, Projectile.instanceCount * -1687415035, 425627317);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				packet.buffer.writeOffsetByte2(LocalPosition.selectedSpellSlot * 1732764575, (byte) 123);
				client.packetWriter.send(packet, (byte) 84);
			}

			// Purely local: clears the view's selection when `client.deselectOnClick` is set,
			// otherwise enables it; no packet is sent.
			if (23 == opcode) {
				if (client.deselectOnClick) {
					view.selection.clear();
				} else {
					view.selection.setEnabled(true);
				}
			}

			if (opcode == 2) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_2, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffsetByte2(562250837 * client.selectedItemSlot, (byte) 78);
				packet.buffer.writeOffsetByte2(param0 + baseX, (byte) 72);
				Buffer.writeIntLEStatic2(packet.buffer, PacketType.selectedItemWidget * 502374837, 5364);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) 7293) ? 1 : 0, (byte) 106);
				packet.buffer.writeShortBE(identifier, -1930693231);
				packet.buffer.writeShortBE(baseY + param1, -1837757895);
				Buffer.writeShortAddStatic(packet.buffer, 265175279 * client.selectedItemId, 590575641);
				client.packetWriter.send(packet, (byte) 10);
			}

			if (44 == opcode && null != (SceneTile) components.get(identifier)) {
				if (guard >= 1051682921) {
					return;
				}

				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_44, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) -12864) ? 1 : 0,
						1112297567);
				client.packetWriter.send(packet, (byte) 75);
			}

			// The child widget is looked up by parent param1 and child param0. When it has an op
			// listener, a ScriptEventImpl runs locally before the packet is sent, carrying
			// identifier as op, target as opbase and the listener array as arguments.
			if (opcode == 58) {
				ComponentData widget = WidgetLookup.getChild(ArchiveIndex.widgets, param1, param0, -898818616);
				if (widget != null) {
					if (null != widget.onOpListener) {
						ScriptEventImpl event = new ScriptEventImpl();
						event.source = widget;
						event.op = identifier * 584521417;
						event.opbase = target;
						event.arguments = widget.onOpListener;
						ScriptRunner.run(event, -942617140);
					}

					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_58, client.packetWriter.cipher, -1779200100);
					packet.buffer.writeShortBE(param0, -1984367576);
					Buffer.writeShortLEStatic(packet.buffer, client.selectedItemId * 265175279, (byte) 2);
					Buffer.writeShortAddStatic(packet.buffer, 562250837 * client.selectedItemSlot, -366462445);
					Buffer.writeIntLEStatic2(packet.buffer, PacketType.selectedItemWidget * 502374837, 31885);
					packet.buffer.writeOffsetByte2(itemId, (byte) 103);
					packet.buffer.writeIntIME(param1, -715650275);
					client.packetWriter.send(packet, (byte) 111);
				}
			}

			if (opcode == 6) {
				if (guard >= 1051682921) {
					return;
				}

				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_6, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeShortBE(param1 + baseY, -1987004623);
				Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) -13364) ? 1 : 0,
						923780681);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				Buffer.writeShortAddStatic(packet.buffer, param0 + baseX, 1188602718);
				client.packetWriter.send(packet, (byte) 110);
			}

			if (opcode == 14 && (SceneTile) components.get(identifier) != null) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_14, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortAddStatic(packet.buffer, 1732764575 * LocalPosition.selectedSpellSlot, 2144641369);
				Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) -16783) ? 1 : 0,
						1873121408);
				Buffer.writeShortAddStatic(packet.buffer, identifier, 1156600907);
				packet.buffer.writeOffsetByte2(-1687415035 * Projectile.instanceCount, (byte) 36);
				Buffer.writeIntLEStatic2(packet.buffer, ViewportState.selectedSpellWidget * -823912229, 14079);
				client.packetWriter.send(packet, (byte) 123);
			}

			if (opcode == 1004) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_1004, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortLEStatic(packet.buffer, baseY + param1, (byte) 2);
				Buffer.writeShortAddStatic(packet.buffer, identifier, 754849449);
				Buffer.writeShortAddStatic(packet.buffer, param0 + baseX, 317771174);
				client.packetWriter.send(packet, (byte) 110);
			}

			if (48 == opcode && (SceneTile) components.get(identifier) != null) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_48, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeShortBE(identifier, -1635257851);
				Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) -4452) ? 1 : 0,
						-809376637);
				client.packetWriter.send(packet, (byte) 72);
			}

			if (49 == opcode && null != (SceneTile) components.get(identifier)) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_49, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeNegOffset(client.keyboard.isKeyDown(82, (short) -3638) ? 1 : 0, 1815027796);
				packet.buffer.writeOffsetByte2(identifier, (byte) 40);
				client.packetWriter.send(packet, (byte) 72);
			}

			if (opcode == 5) {
				if (guard >= 1051682921) {
					return;
				}

				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_5, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortAddStatic(packet.buffer, identifier, 1224351210);
				Buffer.writeShortLEStatic(packet.buffer, param1 + baseY, (byte) 2);
				packet.buffer.writeShortBE(baseX + param0, -1865743938);
				Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) -267) ? 1 : 0,
						-809376637);
				client.packetWriter.send(packet, (byte) 43);
			}

			if (8 == opcode && null != (Npc) npcs.get(identifier)) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_8, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortAddStatic(packet.buffer, identifier, 616778883);
				packet.buffer.writeOffsetByte2(562250837 * client.selectedItemSlot, (byte) 84);
				packet.buffer.writeIntIME(502374837 * PacketType.selectedItemWidget, -715650275);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) -13193) ? 1 : 0, (byte) 109);
				Buffer.writeShortAddStatic(packet.buffer, client.selectedItemId * 265175279, 48583951);
				client.packetWriter.send(packet, (byte) 8);
			}

			if (20 == opcode) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_20, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				Buffer.writeShortAddStatic(packet.buffer, param1 + baseY, 175482316);
				Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) 13596) ? 1 : 0,
						-809376637);
				packet.buffer.writeShortBE(baseX + param0, -1819371531);
				client.packetWriter.send(packet, (byte) 43);
			}

			// Acts only while no widget is paused. After `resumePause` the looked-up child becomes
			// `client.pausedWidget` and is invalidated; `closeTransientWidgets` is what clears it
			// again.
			if (opcode == 30 && null == client.pausedWidget) {
				if (guard >= 1051682921) {
					return;
				}

				MenuBuilder.resumePause(param1, param0, -18243943);
				client.pausedWidget = WidgetLookup.getChild(ArchiveIndex.widgets, param1, param0, -898818616);
				InputUtil.invalidateWidget(client.pausedWidget, (byte) -26);
			}

			if (opcode == 3) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_3, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) -1472) ? 1 : 0, (byte) 111);
				packet.buffer.writeOffsetByte2(baseY + param1, (byte) 35);
				packet.buffer.writeShortBE(identifier, -1762980164);
				Buffer.writeShortAddStatic(packet.buffer, baseX + param0, -400035678);
				client.packetWriter.send(packet, (byte) 30);
			}

			if (opcode == 12 && (Npc) npcs.get(identifier) != null) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_12, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) 9608) ? 1 : 0,
						-809376637);
				client.packetWriter.send(packet, (byte) 60);
			}

			if (opcode == 63) {
				if (guard >= 1051682921) {
					return;
				}

				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_63, client.packetWriter.cipher, -1779200100);
				Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) 7093) ? 1 : 0,
						771585065);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				client.packetWriter.send(packet, (byte) 112);
			}

			// Opcodes 57 and 1007 share one handler, reached only when the child widget exists.
			if ((57 == opcode || opcode == 1007)
					&& null != WidgetLookup.getChild(ArchiveIndex.widgets, param1, param0, -898818616)) {
				Widgets.handleWidgetOp(identifier, param1, param0, itemId, target, (byte) 17);
			}

			if (opcode == 21) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_21, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortLEStatic(packet.buffer, param1 + baseY, (byte) 2);
				Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) -1854) ? 1 : 0,
						-809376637);
				packet.buffer.writeShortBE(identifier, -2113817338);
				packet.buffer.writeShortBE(baseX + param0, -2136979684);
				client.packetWriter.send(packet, (byte) 68);
			}

			if (65 == opcode) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_65, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) 1389) ? 1 : 0, (byte) 106);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				client.packetWriter.send(packet, (byte) 12);
			}

			if (opcode == 51 && (SceneTile) components.get(identifier) != null) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_51, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeShortBE(identifier, -1937279429);
				Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) 16505) ? 1 : 0,
						-809376637);
				client.packetWriter.send(packet, (byte) 123);
			}

			// Uses a different cross colour and records the identifier in `lastIdentifier` instead
			// of the last params.
			if (opcode == 60) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = -2083855755;
				client.mouseCrossState = 0;
				client.lastIdentifier = identifier * -930073615;
				client.lastIdentifierState = -1308613982;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_60, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffset4(identifier, (byte) 111);
				client.packetWriter.send(packet, (byte) 53);
			}

			if (7 == opcode && null != (Npc) npcs.get(identifier)) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_7, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeNegOffset(client.keyboard.isKeyDown(82, (short) 26624) ? 1 : 0, -784331768);
				Buffer.writeShortAddStatic(packet.buffer, identifier, -347292744);
				Buffer.writeIntLEStatic2(packet.buffer, ViewportState.selectedSpellWidget * -823912229, 23429);
				packet.buffer.writeShortBE(Projectile.instanceCount * -1687415035, -2124006911);
				packet.buffer.writeOffsetByte2(LocalPosition.selectedSpellSlot * 1732764575, (byte) 95);
				client.packetWriter.send(packet, (byte) 85);
			}

			if (opcode == 67) {
				if (guard >= 1051682921) {
					return;
				}

				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_67, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeShortBE(identifier, -1729944292);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) 3574) ? 1 : 0, (byte) 120);
				client.packetWriter.send(packet, (byte) 2);
			}

			if (opcode == 64) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_64, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				packet.buffer.writeNegOffset(client.keyboard.isKeyDown(82, (short) 20676) ? 1 : 0, 572242222);
				client.packetWriter.send(packet, (byte) 16);
			}

			// Opcodes 1008 through 1012 go to the map handler, with param0 and param1 wrapped as
			// Coord values; no packet is sent here.
			if (opcode == 1008 || opcode == 1009 || opcode == 1010 || opcode == 1011
					|| 1012 == opcode) {
				Definitions.mapHandler.handleMenuOp(opcode, identifier, new Coord(param0), new Coord(param1),
						2059208261);
			}

			if (opcode == 17) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_17, client.packetWriter.cipher, -1779200100);
				Buffer.writeIntLEStatic2(packet.buffer, PacketType.selectedItemWidget * 502374837, 28890);
				Buffer.writeShortAddStatic(packet.buffer, baseY + param1, 288023537);
				packet.buffer.writeOffsetByte2(identifier, (byte) 8);
				Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) 5187) ? 1 : 0,
						-809376637);
				packet.buffer.writeShortBE(265175279 * client.selectedItemId, -2020417365);
				Buffer.writeShortLEStatic(packet.buffer, param0 + baseX, (byte) 2);
				packet.buffer.writeShortBE(client.selectedItemSlot * 562250837, -2100906072);
				client.packetWriter.send(packet, (byte) 83);
			}

			// The button packet is sent whether or not the widget exists. When the widget's first
			// script op is 5, the varp it names is set to 1 minus its value, so 0 and 1 swap (0
			// becomes 1) while 5 would become -4.
			if (28 == opcode) {
				OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_BUTTON, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeInt(param1, (byte) -56);
				client.packetWriter.send(packet, (byte) 70);
				ComponentData widget = ArchiveIndex.widgets.get(param1, -1314263605);
				if (widget != null && null != widget.scriptOps && 5 == widget.scriptOps[0][0]) {
					// The varp index comes from the widget's script data and is used as an array
					// index without a range check.
					int varp = widget.scriptOps[0][1];
					Varps.values[varp] = 1 - Varps.values[varp];
					client.onVarpChanged(varp);
					ObjectPool.refreshVarp(varp, 1830847772);
				}
			}

			if (22 == opcode) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_22, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffsetByte2(baseY + param1, (byte) 13);
				Buffer.writeNegatedByteStatic(packet.buffer, client.keyboard.isKeyDown(82, (short) -2631) ? 1 : 0,
						-809376637);
				Buffer.writeShortLEStatic(packet.buffer, baseX + param0, (byte) 2);
				Buffer.writeShortAddStatic(packet.buffer, identifier, 1166573831);
				client.packetWriter.send(packet, (byte) 13);
			}

			if (11 == opcode && (Npc) npcs.get(identifier) != null) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = 912346757 * clickY;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = -268361493 * param0;
				client.lastParam1 = param1 * 1030172819;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_11, client.packetWriter.cipher, -1779200100);
				Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) 5564) ? 1 : 0, (byte) 105);
				client.packetWriter.send(packet, (byte) 36);
			}

			// Sends the button packet, then sets the named varp to the widget's first script
			// value. Change notification and refresh run only when the value actually differs.
			if (opcode == 29) {
				OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_BUTTON, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeInt(param1, (byte) -2);
				client.packetWriter.send(packet, (byte) 126);
				ComponentData widget = ArchiveIndex.widgets.get(param1, -96680870);
				if (widget != null) {
					if (widget.scriptOps != null && widget.scriptOps[0][0] == 5) {
						if (guard >= 1051682921) {
							return;
						}

						int varp = widget.scriptOps[0][1];
						if (Varps.values[varp] != widget.scriptValues[0]) {
							Varps.values[varp] = widget.scriptValues[0];
							client.onVarpChanged(varp);
							ObjectPool.refreshVarp(varp, 1478957180);
						}
					}
				}
			}

			if (66 == opcode) {
				client.mouseCrossX = clickX * -878722487;
				client.mouseCrossY = clickY * 912346757;
				client.mouseCrossColor = 127255786;
				client.mouseCrossState = 0;
				client.lastParam0 = param0 * -268361493;
				client.lastParam1 = 1030172819 * param1;
				OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_66, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeOffsetByte2(identifier, (byte) 56);
				packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) -26345) ? 1 : 0, (byte) 113);
				client.packetWriter.send(packet, (byte) 74);
			}

			// Sends the button packet only when the widget's decoded button type is 0 or below, or
			// when `WidgetVisibility.canClick` allows it.
			if (opcode == 24) {
				ComponentData widget = ArchiveIndex.widgets.get(param1, -2132047804);
				if (null != widget) {
					boolean clickable = true;
					if (-852257533 * widget.buttonType > 0) {
						clickable = WidgetVisibility.canClick(widget, -1625377012);
					}

					if (clickable) {
						OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_BUTTON, client.packetWriter.cipher, -1779200100);
						packet.buffer.writeInt(param1, (byte) -67);
						client.packetWriter.send(packet, (byte) 15);
					}
				}
			}

			// Starts spell targeting from the child widget: resets the menu, starts targeting with
			// its settings-derived value and itemId, and clears item selection. It then fills the
			// spell action and name used elsewhere.
			if (opcode == 25) {
				ComponentData widget = WidgetLookup.getChild(ArchiveIndex.widgets, param1, param0, -898818616);
				if (null != widget) {
					CursorState.resetMenu((byte) -45);
					Counters.startTargeting(param1, param0, ScriptValues.toInt(
							ScriptNames.getSettings(widget, -1949311076), 1556374901), itemId,
							-1839989843);
					client.itemSelectedState = 0;
					client.selectedSpellAction = WidgetTextProvider.getActionName(widget, 1031120106);
					// A null action name falls back to `Strings.defaultSpellAction`.
					if (client.selectedSpellAction == null) {
						if (guard >= 1051682921) {
							return;
						}

						client.selectedSpellAction = Strings.defaultSpellAction;
					}

					// For if3 widgets the name is the widget's `targetName` followed by a colour
					// tag for 0xFFFFFF. Other widgets wrap `spellName` between a 0x00FF00 tag and
					// a 0xFFFFFF tag.
					if (widget.isIf3) {
						client.selectedSpellName =
								widget.targetName + ColorTag.colorStart(16777215, (byte) 103);
					} else {
						client.selectedSpellName =
								ColorTag.colorStart(65280, (byte) 112) + widget.spellName
										+ ColorTag.colorStart(16777215, (byte) 60);
					}
				}
			} else {
				if (opcode == 45 && null != (SceneTile) components.get(identifier)) {
					client.mouseCrossX = clickX * -878722487;
					client.mouseCrossY = 912346757 * clickY;
					client.mouseCrossColor = 127255786;
					client.mouseCrossState = 0;
					client.lastParam0 = -268361493 * param0;
					client.lastParam1 = param1 * 1030172819;
					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_45, client.packetWriter.cipher, -1779200100);
					packet.buffer.writeShortBE(identifier, -2030550855);
					Buffer.writeByteStatic2(packet.buffer, client.keyboard.isKeyDown(82, (short) -1738) ? 1 : 0,
							2058842276);
					client.packetWriter.send(packet, (byte) 100);
				}

				// Opcode 26 closes interfaces through `closeTransientWidgets` and sends no menu
				// packet of its own.
				if (opcode == 26) {
					closeTransientWidgets(147777175);
				}

				if (opcode == 50 && null != (SceneTile) components.get(identifier)) {
					client.mouseCrossX = clickX * -878722487;
					client.mouseCrossY = 912346757 * clickY;
					client.mouseCrossColor = 127255786;
					client.mouseCrossState = 0;
					client.lastParam0 = -268361493 * param0;
					client.lastParam1 = param1 * 1030172819;
					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_50, client.packetWriter.cipher, -1779200100);
					packet.buffer.writeNegOffset(client.keyboard.isKeyDown(82, (short) 1588) ? 1 : 0, -825509239);
					packet.buffer.writeOffsetByte2(identifier, (byte) 86);
					client.packetWriter.send(packet, (byte) 18);
				}

				if (19 == opcode) {
					if (guard >= 1051682921) {
						return;
					}

					client.mouseCrossX = clickX * -878722487;
					client.mouseCrossY = 912346757 * clickY;
					client.mouseCrossColor = 127255786;
					client.mouseCrossState = 0;
					client.lastParam0 = param0 * -268361493;
					client.lastParam1 = 1030172819 * param1;
					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_19, client.packetWriter.cipher, -1779200100);
					Buffer.writeShortAddStatic(packet.buffer, baseX + param0, -109879572);
					packet.buffer.writeOffset4(client.keyboard.isKeyDown(82, (short) -28676) ? 1 : 0, (byte) 108);
					Buffer.writeShortLEStatic(packet.buffer, param1 + baseY, (byte) 2);
					Buffer.writeShortLEStatic(packet.buffer, identifier, (byte) 2);
					client.packetWriter.send(packet, (byte) 127);
				}

				if (62 == opcode && (WorldEntity) view.worldEntities.get(identifier) != null) {
					client.mouseCrossX = clickX * -878722487;
					client.mouseCrossY = 912346757 * clickY;
					client.mouseCrossColor = 127255786;
					client.mouseCrossState = 0;
					client.lastParam0 = -268361493 * param0;
					client.lastParam1 = param1 * 1030172819;
					OutgoingPacket packet = PacketFactory.create(PacketType.MENU_OP_62, client.packetWriter.cipher, -1779200100);
					packet.buffer.writeShortBE(562250837 * client.selectedItemSlot, -1931550621);
					packet.buffer.writeInt(PacketType.selectedItemWidget * 502374837, (byte) 24);
					packet.buffer.writeOffsetByte2(identifier, (byte) 53);
					Buffer.writeShortAddStatic(packet.buffer, client.selectedItemId * 265175279, 649389274);
					packet.buffer.writeNegOffset(client.keyboard.isKeyDown(82, (short) -14097) ? 1 : 0, 1741231428);
					client.packetWriter.send(packet, (byte) 99);
				}

				// For every opcode except 25, an active item selection is cleared here and the
				// selected item's widget is invalidated.
				if (0 != client.itemSelectedState * 628085671) {
					client.itemSelectedState = 0;
					InputUtil.invalidateWidget(
							ArchiveIndex.widgets.get(502374837 * PacketType.selectedItemWidget, 1365072150),
							(byte) 15);
				}

				// Also runs for every opcode except 25, after any packet above has been sent.
				if (client.resetMenuOnClick) {
					CursorState.resetMenu((byte) 81);
				}
			}
		}
	}

	@Override
	public ComponentData getSource() {
		return this.source;
	}

	@Override
	public String getOpbase() {
		return this.opbase;
	}

	@Override
	public int getTypedKeyCode() {
		// Decodes the stored key code by multiplying it by -1153137985.
		return -1153137985 * this.typedKeyCode;
	}

	@Override
	public int getMouseY() {
		return 212628305 * this.mouseY;
	}

	@Override
	public ScriptEventImpl setTarget(Widget widget) {
		// Same cast rule as `setSource`: a non-ComponentData widget throws ClassCastException.
		this.target = (ComponentData) widget;
		return this;
	}

	@Override
	public int getMouseX() {
		return 70386943 * this.mouseX;
	}

	/**
	 * Static form of `setArgumentsChecked`: stores the reference into the event and wraps a
	 * RuntimeException with the tag "cp.ac()", which `setArgumentsChecked` also uses.
	 */
	public static void assignArguments(ScriptEventImpl event, Object[] arguments, int check) {
		if (event == null) {
			event.setArgumentsChecked(arguments, check);
		}

		try {
			event.arguments = arguments;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ac(" + ')');
		}
	}

	/**
	 * Encodes characters as CP-1252 bytes; characters without a mapping become '?'.
	 */
	public static int encodeCp1252(CharSequence text, int start, int end, byte[] dest,
	                               int offset, byte check) {
		try {
			// Returns `end - start` as the count written; dest must have room from offset for that
			// many bytes, or an ArrayIndexOutOfBoundsException is wrapped and rethrown. If end is
			// below start, nothing is written and the negative difference is returned.
			int length = end - start;

			for (int index = 0; index < length; ++index) {
				if (check != 1) {
					throw new IllegalStateException();
				}

				char ch = text.charAt(start + index);
				// Breaking out of this block writes the char as its own low byte; every mapped or
				// unmapped case below uses `continue` to skip that write.
				direct:
				{
					// Characters 1 to 127 pass through unchanged. Character 0 fails this test,
					// misses the 160 to 255 range and every mapping, and so becomes '?' (63).
					if (ch > 0) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						if (ch < 128) {
							break direct;
						}

						if (check != 1) {
							throw new IllegalStateException();
						}
					}

					// Characters 160 to 255 also pass through, as the cast keeps their low byte.
					// Example: 233 is written as byte -23, which is 0xE9 unsigned.
					if (ch >= 160) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						if (ch <= 255) {
							if (check != 1) {
								throw new IllegalStateException();
							}

							break direct;
						}
					}

					// From here each mapped character becomes a negative byte, the signed form of
					// 0x80 to 0x9F. Example: 8364 becomes -128, which is 0x80.
					if (8364 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -128;
						continue;
					}

					if (8218 == ch) {
						dest[offset + index] = -126;
						continue;
					}

					if (ch == 402) {
						dest[index + offset] = -125;
						continue;
					}

					if (ch == 8222) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -124;
						continue;
					}

					if (ch == 8230) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -123;
						continue;
					}

					if (8224 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -122;
						continue;
					}

					if (ch == 8225) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -121;
						continue;
					}

					if (ch == 710) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -120;
						continue;
					}

					if (ch == 8240) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -119;
						continue;
					}

					if (ch == 352) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -118;
						continue;
					}

					if (ch == 8249) {
						dest[offset + index] = -117;
						continue;
					}

					if (338 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -116;
						continue;
					}

					if (ch == 381) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -114;
						continue;
					}

					if (8216 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -111;
						continue;
					}

					if (8217 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -110;
						continue;
					}

					if (ch == 8220) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -109;
						continue;
					}

					if (ch == 8221) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -108;
						continue;
					}

					if (8226 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -107;
						continue;
					}

					if (8211 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -106;
						continue;
					}

					if (8212 == ch) {
						dest[offset + index] = -105;
						continue;
					}

					if (ch == 732) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -104;
						continue;
					}

					if (8482 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -103;
						continue;
					}

					if (ch == 353) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -102;
						continue;
					}

					if (8250 == ch) {
						dest[offset + index] = -101;
						continue;
					}

					if (ch == 339) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[offset + index] = -100;
						continue;
					}

					if (382 == ch) {
						if (check != 1) {
							throw new IllegalStateException();
						}

						dest[index + offset] = -98;
						continue;
					}

					if (376 == ch) {
						dest[offset + index] = -97;
						continue;
					}

					// Any character left, including 128 to 159 and anything above 255 without a
					// mapping, becomes '?'.
					dest[offset + index] = 63;
					continue;
				}

				dest[offset + index] = (byte) ch;
			}

			return length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ao(" + ')');
		}
	}

	@Override
	public int getOp() {
		// Reverses the scaling that `setOp` applies.
		return 219341689 * this.op;
	}

	/**
	 * Same stored result as `setArguments`; a RuntimeException is wrapped with the tag "cp.ac()".
	 */
	public void setArgumentsChecked(Object[] arguments, int check) {
		try {
			this.arguments = arguments;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ac(" + ')');
		}
	}

	/**
	 * Stores the target reference, wrapping a RuntimeException with the tag "cp.ah()" shared with
	 * `assignSource`.
	 */
	public void setTargetWidget(ComponentData component, int check) {
		try {
			this.target = component;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ah(" + ')');
		}
	}
}
