/*
 * Holds a rectangular pathing grid: a costs array and a same-shaped distances array, plus a queue
 * and a visited array that share a length, and a cursor position. Resetting sets every cost to 0
 * and every distance to 99999999. The class also carries unrelated static helpers used by the
 * script engine and the network reader. These helpers turn type descriptors into Class objects,
 * answer widget string opcodes 2800 to 2802, dispatch script events, make room for child
 * components and apply bit-packed npc update blocks.
 */
package unnamed;

import net.runelite.api.widgets.JavaScriptCallback;

public class PathGrid {
	final int[][] distances;
	/**
	 * Same length as queue. Both are sized in the constructor.
	 */
	final int[] visited;
	final int[] queue;
	final int[][] costs;
	/**
	 * Derived from size - 1 in the constructor and read back only through a multiplier.
	 */
	final int capacity;
	int cursorX;
	int cursorY;
	static final int DEFAULT_SIZE = 8;

	/**
	 * Walks costs' dimensions but also writes distances, which relies on the constructor giving
	 * both arrays the same rows and columns.
	 */
	void resetCells() {
		for (int row = 0; row < this.costs.length; row++) {
			for (int col = 0; col < this.costs[row].length; col++) {
				this.costs[row][col] = 0;
				this.distances[row][col] = 99999999;
			}
		}
	}

	/**
	 * Maps the single-letter descriptors B, I, S, J, Z, F, D and C, and the word "void", to
	 * primitive Class objects. For example, "I" gives int.class. Any other string goes to
	 * Class.forName, which throws ClassNotFoundException for unknown names. A guard of 1 throws
	 * IllegalStateException for each primitive except S and F.
	 */
	static Class loadClass(String descriptor, byte guard) throws ClassNotFoundException {
		try {
			if (descriptor.equals("B")) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return Byte.TYPE;
				}
			} else if (descriptor.equals("I")) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return Integer.TYPE;
				}
			} else if (descriptor.equals("S")) {
				return Short.TYPE;
			} else if (descriptor.equals("J")) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return Long.TYPE;
				}
			} else if (descriptor.equals("Z")) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return Boolean.TYPE;
				}
			} else if (descriptor.equals("F")) {
				return Float.TYPE;
			} else if (descriptor.equals("D")) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return Double.TYPE;
				}
			} else if (descriptor.equals("C")) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return Character.TYPE;
				}
			} else if (descriptor.equals("void")) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return Void.TYPE;
				}
			} else {
				return Class.forName(descriptor);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ah(" + ')');
		}
	}

	/**
	 * The cursor is stored scaled, and getCursorX and getCursorY apply different multipliers when
	 * reading it back.
	 */
	void setCursor(int x, int y, int guard) {
		try {
			this.cursorX = x * -106528103;
			this.cursorY = y * -1499558157;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ax(" + ')');
		}
	}

	int getCursorY() {
		return -148489669 * this.cursorY;
	}

	int getRowCount(int guard) {
		try {
			return this.costs.length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ao(" + ')');
		}
	}

	/**
	 * Same reset as resetCells, except a guard of 1342780201 throws before any cell is written.
	 */
	void resetGrid(int guard) {
		try {
			for (int row = 0; row < this.costs.length; ++row) {
				if (guard == 1342780201) {
					throw new IllegalStateException();
				}

				for (int col = 0; col < this.costs[row].length; ++col) {
					if (guard == 1342780201) {
						throw new IllegalStateException();
					}

					this.costs[row][col] = 0;
					this.distances[row][col] = 99999999;
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ac(" + ')');
		}
	}

	int[][] getDistances() {
		return this.distances;
	}

	/**
	 * Reads a component id from the int stack and looks it up first, so the id is consumed even
	 * when the opcode turns out not to be handled. In that case the method returns 2; otherwise it
	 * returns 1.
	 */
	static int executeStringOp(int opcode, ScriptContext script, boolean isSource, byte guard) {
		try {
			ComponentData component = ArchiveIndex.widgets.get(IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979], 1737016817);
			if (2800 == opcode) {
				if (guard != 0) {
					throw new IllegalStateException();
				} else {
					// Opcode 2800 stores the component's settings, converted by
					// ScriptValues.toInt, back onto the int stack.
					IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = ScriptValues.toInt(ScriptNames.getSettings(component, 838443857), 1556374901);
					return 1;
				}
			} else if (2801 == opcode) {
				// Opcode 2801 reads a 1-based action number. For example, 1 selects actions[0].
				int index = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
				--index;
				if (component.actions != null) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					if (index < component.actions.length) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						if (component.actions[index] != null) {
							IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = component.actions[index];
							return 1;
						}

						if (guard != 0) {
							throw new IllegalStateException();
						}
					}
				}

				// Reached when actions is null, the index is past the end or the slot is null, so
				// the script still receives a string.
				IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = "";
				return 1;
			} else if (opcode == 2802) {
				if (guard != 0) {
					throw new IllegalStateException();
				} else {
					// Opcode 2802 yields the component name, or an empty string when none is set.
					if (component.name == null) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = "";
					} else {
						IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = component.name;
					}

					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.bq(" + ')');
		}
	}

	int[] getVisited(int guard) {
		try {
			return this.visited;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.aw(" + ')');
		}
	}

	int getCapacity() {
		// Returns the stored capacity multiplied back by a fixed constant.
		return this.capacity * 1733223535;
	}

	void moveCursor(int x, int y) {
		this.cursorX = x * -106528103;
		this.cursorY = y * -1499558157;
	}

	void setOrigin(int x, int y) {
		this.cursorX = x * -106528103;
		this.cursorY = y * -1499558157;
	}

	int getCursorX() {
		return this.cursorX * 1544073641;
	}

	int getCursorXValue() {
		return this.cursorX * 1544073641;
	}

	int getCursorXCopy() {
		return this.cursorX * 1544073641;
	}

	int[][] getDistancesFor(int guard) {
		try {
			return this.distances;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.al(" + ')');
		}
	}

	int getCapacityAlt() {
		return this.capacity * 1733223535;
	}

	int getRows() {
		return this.costs.length;
	}

	/**
	 * Stores the item at the slot computed from the adjusted stackSize.
	 */
	public static void pushObject(ObjectStack stack, StackItem item) {
		if (stack == null) {
			stack.reset();
		} else {
			stack.stackItems[(stack.stackSize -= 1294428623) * 248578769 - 1] = item;
		}
	}

	public static int getColumnCount(PathGrid grid, int guard) {
		if (grid == null) {
			return grid.getDistanceRows(guard);
		} else {
			try {
				// Takes the width of row 0, so a grid built with zero rows throws here and the
				// exception is wrapped.
				return grid.costs[0].length;
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrap(e, "kr.ad(" + ')');
			}
		}
	}

	public static void clearAll(PathGrid grid) {
		if (grid == null) {
			grid.resetCells();
		}

		// Same per-cell reset as resetCells, done on a grid passed in.
		for (int row = 0; row < grid.costs.length; ++row) {
			for (int col = 0; col < grid.costs[row].length; ++col) {
				grid.costs[row][col] = 0;
				grid.distances[row][col] = 99999999;
			}
		}

	}

	int getColumns() {
		// Like getColumnCount, this needs at least one row.
		return this.costs[0].length;
	}

	int[][] getDistanceGrid() {
		return this.distances;
	}

	int getCapacityOf(int guard) {
		try {
			return this.capacity * 1733223535;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ab(" + ')');
		}
	}

	int[] getQueueArray() {
		return this.queue;
	}

	int getCursorXIndexed(int guard) {
		try {
			return this.cursorX * 1544073641;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ah(" + ')');
		}
	}

	// Plugin callbacks are run directly; everything else goes through the script engine.
	static void invokeScriptCallback(ScriptEventImpl event, int primaryArg, int secondaryArg, int guard) {
		// When the first argument is a plugin callback, it runs directly, and any exception it
		// throws is logged rather than passed on.
		Object[] callbackArgs = event.getArguments();
		if (callbackArgs != null && callbackArgs.length > 0 && callbackArgs[0] instanceof JavaScriptCallback) {
			try {
				((JavaScriptCallback) callbackArgs[0]).run(event);
			} catch (Exception e) {
				client.logger.error("Error in JavaScriptCallback", e);
			}

		} else {
			try {
				// Publishes the event for the duration of the run; the finally block clears it
				// even when lookup or execution throws.
				client.activeScriptEvent = event;
				int secondary = secondaryArg;
				int primary = primaryArg;
				ScriptEventImpl current = event;

				int marker;
				try {
					Object[] args = current.arguments;
					Script script;
					// When the event flags match a component type, args[0] is a Cache2. It is kept
					// in PathFinder.cache, and its id selects a map element whose index and
					// category pick the script.
					if (DataSource.matchesComponentType(-1880280285 * current.flags, 1133395052)) {
						marker = 1177516412;

						if (marker <= 76880915) {
							throw new IllegalStateException();
						}

						PathFinder.cache = (Cache2) args[0];
						MapElementDefinition element = ModelLoader.lookup(2109336631 * PathFinder.cache.id, (byte) 44);
						script = AppearanceType.findScript(current.flags * -1880280285, element.index * 917990275, 300807761 * element.category, 1650551063);
					} else if (ItemChecks.matchesIdType(-1880280285 * current.flags, 1051682921)) {
						marker = 1177516412;

						if (marker <= 76880915) {
							throw new IllegalStateException();
						}

						// For id-typed events, args[0] is an Integer id, and the category passed
						// is -1.
						int id = (Integer) args[0];
						script = AppearanceType.findScript(-1880280285 * current.flags, id, -1, 1650551063);
					} else {
						// Otherwise args[0] is the script id itself.
						script = PathCalculator.getScript(((Integer) args[0]).intValue(), 1822842053);
					}

					// If no script is found, the event is dropped without error.
					if (null != script) {
						marker = 1177516412;

						if (marker <= 76880915) {
							throw new IllegalStateException();
						}

						FriendsManager.runScript(current, script, primary, secondary, (byte) 117);
					}

				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "kr.ax(" + ')');
				}
			} finally {
				client.activeScriptEvent = null;
			}
		}
	}

	int[] getVisitedFlags() {
		return this.visited;
	}

	int[] getVisitedArray() {
		return this.visited;
	}

	int getHeight() {
		return this.costs.length;
	}

	public static boolean lookupPair(ObjectPool pool, String first, String second) {
		if (pool == null) {
			return pool.hasEntry(first, first);
		} else {
			// Both names are lowercased before hashing, so the lookup ignores case.
			String firstLower = first.toLowerCase();
			String secondLower = second.toLowerCase();
			// The first name's hash selects a group. The second name's hash is then looked up only
			// inside that group's entryIndexes before presence is checked.
			int group = pool.groupIndex.indexOf(NameNormalizer.hash(firstLower, -636100212), -2124647036);
			return pool.isEntryPresent(group, pool.entryIndexes[group].indexOf(NameNormalizer.hash(secondLower, -636100212), 929473618), -720109664);
		}
	}

	PathGrid(int rows, int columns) {
		this.costs = new int[rows][columns];
		this.distances = new int[rows][columns];
		// The size comes from a quarter of the cell count with integer division; an 8x8 grid
		// passes 16 to Handle.nextPowerOfTwo.
		int size = Handle.nextPowerOfTwo(rows * columns / 4, (byte) -41);
		this.queue = new int[size];
		this.visited = new int[size];
		this.capacity = (size - 1) * -1899562353;
	}

	public static final int createFromSpec(String label, String detail, int x, int y, int width, int height, byte guard) {
		try {
			// Forwards the spec with -1, false and -1 fixed for the remaining parameters.
			return CacheUtil.createEntry(label, detail, x, y, width, height, -1, false, -1, 1806428591);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.lz(" + ')');
		}
	}

	int[] getQueueSnapshot(byte guard) {
		try {
			return this.queue;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.as(" + ')');
		}
	}

	/**
	 * Only makes room at the given index and detaches any occupant; it does not place a new child.
	 * For example, with three children and index 5, the array grows to length 6 with entries 0 to
	 * 2 copied.
	 */
	static void attachChild(ComponentData parent, int index, boolean strict, ScriptContext script, int guard) {
		try {
			if (parent.children == null) {
				if (guard >= 932968414) {
					throw new IllegalStateException();
				}

				// A fresh array of length index + 1 always has the slot, so the occupancy check
				// below finds it empty.
				parent.children = new ComponentData[index + 1];
			}

			if (parent.children.length > index) {
				ComponentData existing = parent.children[index];
				if (existing != null) {
					if (guard >= 932968414) {
						throw new IllegalStateException();
					}

					// In strict mode an occupied slot is an error, and the RuntimeException is
					// wrapped by the catch below. Otherwise the existing child is unlinked from
					// the parent.
					if (strict) {
						throw new RuntimeException("");
					}

					ComponentLinker.unlinkChild(existing, parent, -559333912);
				}
			} else {
				if (guard >= 932968414) {
					throw new IllegalStateException();
				}

				// Grows to exactly index + 1, so repeated appends reallocate each time.
				ComponentData[] grown = new ComponentData[index + 1];
				System.arraycopy(parent.children, 0, grown, 0, parent.children.length);
				parent.children = grown;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ay(" + ')');
		}
	}

	int[][] getCosts(byte guard) {
		try {
			return this.costs;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ay(" + ')');
		}
	}

	// Reads which tracked npcs stay, move or are dropped in this update.
	static final void readUpdates(WorldView view, PacketBuffer2 buffer, int guard) {
		try {
			buffer.markBitPosition(-230826573);
			// An 8-bit count of how many tracked npcs this block carries, in list order.
			int count = PacketBuffer2.readBitsStatic(buffer, 8, -1559934562);
			if (count < view.activeNpcs.size((short) 28625)) {
				if (guard == 704225834) {
					throw new IllegalStateException();
				}

				// Npcs past the count are queued in removedNpcs and flagged pendingRemoval.
				for (int i = count; i < view.activeNpcs.size((short) 2800); ++i) {
					if (guard == 704225834) {
						return;
					}

					int npcIndex = view.activeNpcs.get(i, 1643280333);
					client.removedNpcs[(client.removedNpcCount += 1808491679) * 107525983 - 1] = npcIndex;
					((Npc) view.entries.get(npcIndex)).pendingRemoval = true;
				}
			}

			// A count above the tracked list size is rejected with a RuntimeException, which is
			// wrapped by the catch below.
			if (count > view.activeNpcs.size((short) 24108)) {
				if (guard == 704225834) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			}

			SceneUtil.clearList(view.activeNpcs, (short) -16066);

			for (int i = 0; i < count; ++i) {
				int npcIndex = view.activeNpcs.get(i, 1402353470);
				Npc npc = (Npc) view.entries.get(npcIndex);
				// A 0 bit means the npc is kept unchanged. A 1 bit is followed by a 2-bit update
				// type.
				if (PacketBuffer2.readBitsStatic(buffer, 1, -2086078871) == 0) {
					if (guard == 704225834) {
						throw new IllegalStateException();
					}

					SceneUtil.addIndex(view.activeNpcs, npcIndex, 2083861023);
				} else {
					int updateType = PacketBuffer2.readBitsStatic(buffer, 2, -1624386508);
					// Type 0 keeps the npc and queues it in updatedNpcs with no movement.
					if (0 == updateType) {
						if (guard == 704225834) {
							throw new IllegalStateException();
						}

						SceneUtil.addIndex(view.activeNpcs, npcIndex, 2108891326);
						client.updatedNpcs[(client.updatedNpcCount += 18003475) * -2031647717 - 1] = npcIndex;
					} else if (1 == updateType) {
						// Type 1 applies one 3-bit walk step, then a 1-bit flag decides whether to
						// queue an update.
						SceneUtil.addIndex(view.activeNpcs, npcIndex, 2085184072);
						Npc.move(npc, PacketBuffer2.readBitsStatic(buffer, 3, 190400974), AppearanceType.walk, 1690092659);
						if (1 == PacketBuffer2.readBitsStatic(buffer, 1, -558830624)) {
							if (guard == 704225834) {
								throw new IllegalStateException();
							}

							client.updatedNpcs[(client.updatedNpcCount += 18003475) * -2031647717 - 1] = npcIndex;
						}
					} else if (updateType == 2) {
						if (guard == 704225834) {
							throw new IllegalStateException();
						}

						SceneUtil.addIndex(view.activeNpcs, npcIndex, 2119975384);
						// Type 2 reads a bit that chooses two 3-bit run steps or one crawl step.
						// For example, the bits 1, then 10, then 1 read two run values.
						if (PacketBuffer2.readBitsStatic(buffer, 1, -1056576595) == 1) {
							Npc.move(npc, PacketBuffer2.readBitsStatic(buffer, 3, -706840331), AppearanceType.run, 1690092659);
							Npc.move(npc, PacketBuffer2.readBitsStatic(buffer, 3, -1778123870), AppearanceType.run, 1690092659);
						} else {
							Npc.move(npc, PacketBuffer2.readBitsStatic(buffer, 3, -1615483982), AppearanceType.crawl, 1690092659);
						}

						if (1 == PacketBuffer2.readBitsStatic(buffer, 1, -573093587)) {
							if (guard == 704225834) {
								throw new IllegalStateException();
							}

							client.updatedNpcs[(client.updatedNpcCount += 18003475) * -2031647717 - 1] = npcIndex;
						}
					} else if (updateType == 3) {
						if (guard == 704225834) {
							throw new IllegalStateException();
						}

						// Type 3 drops the npc: it is recorded in removedNpcs and is not re-added
						// to activeNpcs.
						client.removedNpcs[(client.removedNpcCount += 1808491679) * 107525983 - 1] = npcIndex;
						npc.pendingRemoval = true;
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.kp(" + ')');
		}
	}

	public static int getCursorYOf(PathGrid grid, int guard) {
		if (grid == null) {
			grid.getCursorXRaw(guard);
		}

		try {
			// Uses the same multiplier as getCursorY.
			return -148489669 * grid.cursorY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.af(" + ')');
		}
	}

	int getCursorXRaw(int guard) {
		try {
			return 1544073641 * this.cursorX;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.af(" + ')');
		}
	}

	int getDistanceRows(int guard) {
		try {
			// Equals the costs row count, since the constructor builds both arrays with the same
			// rows.
			return this.distances.length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kr.ao(" + ')');
		}
	}
}
