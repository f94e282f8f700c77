/*
 * Breadth-first route search over a window of tiles centred on the start, for movers whose
 * footprint is one tile, 2 by 2 or size by size, plus the code that turns a search result into a
 * short list of waypoints. A PathGrid supplies a distance table, a direction table and two
 * coordinate arrays used as a ring queue. Each search fills these, records the goal tile or its
 * last dequeued tile with setCursor, and returns whether goal.isGoal accepted a tile.
 * findNearestPath and the two findNearestTile methods reset the grid, pick a search by size, can
 * fall back to the reachable tile closest to the goal rectangle, then walk the direction codes
 * back to the start to emit turn points. initBuffers or allocBuffers must fill buffers before
 * findPath or findPathFromStart can run; the byte unpacking, tile painting and Point3 pool methods
 * touch none of this search state.
 */
package unnamed;

public class PathFinder {

	/**
	 * Holds the single PathGrid that findPath and findPathFromStart hand to findNearestPath; it
	 * stays null until initBuffers or allocBuffers runs, and those entry points then fail on the
	 * array access.
	 */
	PathGrid[] buffers;
	static Cache2 cache;

	/**
	 * Replaces buffers with a one-element array holding a fresh PathGrid sized from
	 * AreaSize.SIZE_32 through fixed multipliers; the guard byte is not consulted. Calling it
	 * again discards the previous grid together with whatever a past search left in it.
	 */
	public void initBuffers(byte guard) {
		try {
			buffers = new PathGrid[1];
			AreaSize size = AreaSize.SIZE_32;
			// The grid's dimensions bound every search: the start is placed at the centre cell and
			// no move may leave the tables, so a goal farther than about half the width or height
			// from the start is never dequeued.
			buffers[0] = new PathGrid(size.width * 1197968135, size.height * 483130525);
		} catch (RuntimeException e) {
			// Any RuntimeException from the allocation is rethrown through ExceptionWrapper.wrap
			// with a fixed label for this method.
			throw ExceptionWrapper.wrap(e, "km.ac(" + ')');
		}
	}

	/**
	 * Breadth-first search for a 2 by 2 mover anchored at its lowest-x, lowest-y tile, starting at
	 * absolute (startX, startY) and ending at the first dequeued tile that goal.isGoal accepts
	 * with size 2. Results stay in grid: distances holds step counts from the start, directions
	 * holds at each reached cell a code pointing back to its parent, and the cursor holds the goal
	 * tile on success or the last dequeued tile on failure. Any nonzero direction entry counts as
	 * visited, so stale entries from an earlier run would block cells unless the grid is reset
	 * first.
	 */
	public static boolean floodFillRoute(PathFinder finder, int startX, int startY, Utf8Decoder goal, CollisionMap collision, PathGrid grid) {
		if (finder == null) {
			finder.searchUnitSizeN(startX, startX, startX, goal, collision, grid);
		}
		int gridWidth = grid.getRowCount(1073570399);
		int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
		int[][] distances = grid.getDistancesFor(-1090605076);
		int[][] directions = grid.getCosts((byte) -1);
		int[] queueX = grid.getQueueSnapshot((byte) -10);
		int[] queueY = grid.getVisited(2127828035);
		// Head and tail wrap by AND with queueMask, turning queueX and queueY into a ring; this
		// wraps cleanly only when queueMask is one less than a power of two, and tail meeting head
		// is read as an empty queue.
		int queueMask = grid.getCapacityOf(-46620839);
		int currentX = startX;
		int currentY = startY;
		// The start maps to the centre cell of the tables because localX = currentX - baseX; with
		// a grid 128 wide and startX 3200, baseX is 3136 and the start sits at local column 64.
		int centerX = gridWidth >> 1;
		int centerY = gridHeight >> 1;
		int baseX = startX - centerX;
		int baseY = startY - centerY;
		// 99 is nonzero, so the start counts as visited and is never enqueued again; backtracking
		// stops on reaching the start coordinates before it would read this code as a move.
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;
		// Tiles leave the queue in the order they were found and every move, straight or diagonal,
		// costs 1, so the first tile that isGoal accepts is one with the fewest steps from the
		// start.
		while (tail != head) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = head + 1 & queueMask;
			int localX = currentX - baseX;
			int localY = currentY - baseY;
			// tileX and tileY are the position relative to the collision map's origin, which is
			// what isBlocked is queried with; localX and localY index the search tables instead.
			int tileX = currentX - collision.getOriginX(-1107745010);
			int tileY = currentY - collision.getOriginY(-1735432872);
			// The goal test runs on dequeue, so the start tile itself can satisfy it, in which
			// case the cursor is left on the start.
			if (goal.isGoal(2, currentX, currentY, collision, 686468626)) {
				grid.setCursor(currentX, currentY, -1139020640);
				return true;
			}
			int nextCost = distances[localX][localY] + 1;
			// Move toward lower x: localX > 0 keeps the index in range, and both tiles of the
			// column the footprint enters, (tileX-1, tileY) and (tileX-1, tileY+1), must pass
			// isBlocked. Code 2 stored in the new cell points back toward higher x, where the
			// parent is.
			if (localX > 0 && 0 == directions[localX - 1][localY] && !CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101390, -1700131038)
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY + 1, 1076101432, 1866441846)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY] = 2;
				distances[localX - 1][localY] = nextCost;
			}
			// Move toward higher x: the footprint covers tileX and tileX+1, so the entering column
			// is tileX+2, and localX < gridWidth - 2 keeps the whole footprint inside the tables
			// after the move. Code 8 points back toward lower x.
			if (localX < gridWidth - 2 && 0 == directions[1 + localX][localY] && !CollisionMap.isBlocked(collision, tileX + 2, tileY, 1076101507, -618981446)
					&& !CollisionMap.isBlocked(collision, tileX + 2, tileY + 1, 1076101600, 2060212229)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY;
				tail = tail + 1 & queueMask;
				directions[localX + 1][localY] = 8;
				distances[1 + localX][localY] = nextCost;
			}
			// Move toward lower y: the entering row is tileY-1 across tileX and tileX+1; code 1
			// points back toward higher y.
			if (localY > 0 && 0 == directions[localX][localY - 1] && !CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101390, -1189669791)
					&& !CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101507, -948032834)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX][localY - 1] = 1;
				distances[localX][localY - 1] = nextCost;
			}
			// Move toward higher y: the entering row is tileY+2; code 4 points back toward lower
			// y.
			if (localY < gridHeight - 2 && 0 == directions[localX][localY + 1] && !CollisionMap.isBlocked(collision, tileX, tileY + 2, 1076101432, -264647664)
					&& !CollisionMap.isBlocked(collision, tileX + 1, tileY + 2, 1076101600, -41593813)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[localX][1 + localY] = 4;
				distances[localX][localY + 1] = nextCost;
			}
			// Diagonal to (-1, -1): the footprint newly covers an L of three tiles, (tileX-1,
			// tileY), (tileX-1, tileY-1) and (tileX, tileY-1), and all must pass. Code 3 is 2 | 1,
			// so backtracking moves +x and +y in one step.
			if (localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && !CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101438, 141264139)
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, 1070296595)
					&& !CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101519, 114559228)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = nextCost;
			}
			// Diagonal to (+1, -1): the new tiles are (tileX+1, tileY-1), (tileX+2, tileY-1) and
			// (tileX+2, tileY); code 9 is 8 | 1.
			if (localX < gridWidth - 2 && localY > 0 && directions[1 + localX][localY - 1] == 0
					&& !CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101519, 63487748)
					&& !CollisionMap.isBlocked(collision, 2 + tileX, tileY - 1, 1076101507, 2134891004)
					&& !CollisionMap.isBlocked(collision, 2 + tileX, tileY, 1076101603, 1310301670)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY - 1] = 9;
				distances[1 + localX][localY - 1] = nextCost;
			}
			// Diagonal to (-1, +1): the new tiles are (tileX-1, tileY+1), (tileX-1, tileY+2) and
			// (tileX, tileY+2); code 6 is 2 | 4.
			if (localX > 0 && localY < gridHeight - 2 && 0 == directions[localX - 1][localY + 1] && !CollisionMap.isBlocked(collision, tileX - 1, tileY + 1, 1076101438, -649484123)
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY + 2, 1076101432, 891059848)
					&& !CollisionMap.isBlocked(collision, tileX, tileY + 2, 1076101624, 95099682)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = 1 + currentY;
				tail = tail + 1 & queueMask;
				directions[localX - 1][localY + 1] = 6;
				distances[localX - 1][localY + 1] = nextCost;
			}
			// Diagonal to (+1, +1): the new tiles are (tileX+1, tileY+2), (tileX+2, tileY+2) and
			// (tileX+2, tileY+1); code 12 is 8 | 4.
			if (localX < gridWidth - 2 && localY < gridHeight - 2 && 0 == directions[1 + localX][1 + localY] && !CollisionMap.isBlocked(collision, tileX + 1, tileY + 2, 1076101624, 1289369397)
					&& !CollisionMap.isBlocked(collision, 2 + tileX, tileY + 2, 1076101600, 691598654)
					&& !CollisionMap.isBlocked(collision, tileX + 2, tileY + 1, 1076101603, -402452672)) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[1 + localX][localY + 1] = 12;
				distances[localX + 1][1 + localY] = nextCost;
			}
		}
		// The queue ran dry without a goal, so the cursor is left on the last dequeued tile, which
		// findNearestPath takes as its default end point before trying the nearest-tile fallback.
		grid.setCursor(currentX, currentY, 379520966);
		return false;
	}

	/**
	 * Public entry that runs findNearestPath on buffers[0]; the guard value it passes is above the
	 * threshold findNearestPath checks, so none of that method's IllegalStateException branches
	 * fire. It returns the number of waypoints written, 0 when the start already satisfies the
	 * goal, or -1 when neither a route nor a fallback tile exists; the guard byte here is not
	 * consulted.
	 */
	public int findPath(int startX, int startY, int size, Utf8Decoder goal, CollisionMap collision, boolean allowNearest, int[] pathX, int[] pathY, byte guard) {
		try {
			return this.findNearestPath(startX, startY, size, goal, collision, allowNearest, pathX, pathY, this.buffers[0], 2046403781);
		} catch (RuntimeException e) {
			// Failures inside the search, including a null buffers array, come out wrapped with a
			// fixed label for this method.
			throw ExceptionWrapper.wrap(e, "km.ax(" + ')');
		}
	}

	// Falls back to the closest reachable tile near the goal when no route is found.
	int findNearestPath(int startX, int startY, int size, Utf8Decoder goal, CollisionMap collision, boolean allowNearest, int[] pathX, int[] pathY, PathGrid grid, int guard) {
		try {
			// resetGrid runs before any search because a direction entry left nonzero by an
			// earlier run would be taken as already visited.
			grid.resetGrid(-625137175);
			int gridWidth = grid.getRowCount(-1708315710);
			int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
			int[][] distances = grid.getDistancesFor(-1096286491);
			int[][] directions = grid.getCosts((byte) -107);
			int[] queueX = grid.getQueueSnapshot((byte) -112);
			int[] queueY = grid.getVisited(1943372474);
			boolean found;
			// Size selects the searcher: 1 goes to searchSingleTile, 2 to searchSmallUnit, and
			// every other value, zero and negatives included, to searchLargeUnit. The constants
			// passed here meet each searcher's own guard rule: searchSingleTile needs more than
			// 2065062330, searchSmallUnit exactly 1298103532 and searchLargeUnit exactly 24.
			if (1 == size) {
				found = searchSingleTile(this, startX, startY, goal, collision, grid, 2087656550);
			} else if (size == 2) {
				// This method's guard must exceed 845791754 on the size-2 path and through the
				// fallback and backtracking; findPath passes 2046403781 and findPathFromStart
				// 1560381806, both above it.
				if (guard <= 845791754) {
					throw new IllegalStateException();
				}
				found = this.searchSmallUnit(startX, startY, goal, collision, grid, 1298103532);
			} else {
				found = this.searchLargeUnit(startX, startY, size, goal, collision, grid, (byte) 24);
			}
			// baseX and baseY repeat the searcher's origin arithmetic from the same startX, startY
			// and grid, so endX - baseX indexes the very cells the search wrote.
			int baseX = startX - (gridWidth >> 1);
			int baseY = startY - (gridHeight >> 1);
			// The end point defaults to the grid cursor: the goal tile when the search succeeded,
			// otherwise the last tile it dequeued.
			int endX = grid.getCursorXIndexed(-202938622);
			int endY = PathGrid.getCursorYOf(grid, 1829858645);
			if (!found) {
				if (guard <= 845791754) {
					throw new IllegalStateException();
				}
				// Without allowNearest a failed search returns -1 and pathX and pathY are left
				// untouched.
				if (!allowNearest) {
					return -1;
				}
				// bestDist and bestCost start at Integer.MAX_VALUE so the first qualifying tile
				// always wins; bestDist still at that value after the scan means no tile
				// qualified.
				int bestDist = Integer.MAX_VALUE;
				int bestCost = Integer.MAX_VALUE;
				// The scan covers goalX-10 to goalX+10 by goalY-10 to goalY+10, 21 by 21 tiles
				// measured from the goal's origin corner rather than from the whole rectangle.
				int radius = 10;
				// goalX, goalY, goalWidth and goalHeight are read from goal through fixed
				// multipliers and used below as the origin and extent of the goal rectangle.
				int goalX = goal.x * -77420029;
				int goalY = 1703696949 * goal.y;
				int goalWidth = -1581436031 * goal.width;
				int goalHeight = -109396327 * goal.height;
				for (int x = goalX - radius; x <= radius + goalX; ++x) {
					if (guard <= 845791754) {
						throw new IllegalStateException();
					}
					for (int y = goalY - radius; y <= radius + goalY; ++y) {
						if (guard <= 845791754) {
							throw new IllegalStateException();
						}
						// Converts the candidate to table coordinates; the nested range checks
						// that follow skip any tile outside the search window before distances is
						// read.
						int localX = x - baseX;
						int localY = y - baseY;
						if (localX >= 0) {
							if (guard <= 845791754) {
								throw new IllegalStateException();
							}
							if (localY >= 0) {
								if (guard <= 845791754) {
									throw new IllegalStateException();
								}
								if (localX < gridWidth && localY < gridHeight) {
									if (guard <= 845791754) {
										throw new IllegalStateException();
									}
									// Only tiles whose stored distance is below 100 are
									// candidates; the search writes step counts here, so any tile
									// it reached within 99 steps qualifies.
									if (distances[localX][localY] < 100) {
										if (guard <= 845791754) {
											throw new IllegalStateException();
										}
										// dx is the gap from x to the span goalX to
										// goalX+goalWidth-1 and is zero inside it; with goalX 50
										// and goalWidth 2, x 55 gives 55 - 51 = 4 and x 47 gives
										// 50 - 47 = 3.
										int dx = 0;
										if (x < goalX) {
											if (guard <= 845791754) {
												throw new IllegalStateException();
											}
											dx = goalX - x;
										} else if (x > goalX + goalWidth - 1) {
											if (guard <= 845791754) {
												throw new IllegalStateException();
											}
											dx = x - (goalX + goalWidth - 1);
										}
										// dy is the same gap measured against the span goalY to
										// goalY+goalHeight-1.
										int dy = 0;
										if (y < goalY) {
											if (guard <= 845791754) {
												throw new IllegalStateException();
											}
											dy = goalY - y;
										} else if (y > goalHeight + goalY - 1) {
											if (guard <= 845791754) {
												throw new IllegalStateException();
											}
											dy = y - (goalY + goalHeight - 1);
										}
										// Squared Euclidean gap to the rectangle, which keeps
										// integer arithmetic and the same ordering as the true
										// distance; dx 4 and dy 3 give 25.
										int dist = dx * dx + dy * dy;
										// A tile replaces the current best only when strictly
										// closer, or equally close with fewer steps; two tiles
										// both at 25 with step counts 12 and 9 resolve to the one
										// at 9, and a later tie at 9 keeps the earlier tile.
										if (dist >= bestDist) {
											if (guard <= 845791754) {
												throw new IllegalStateException();
											}
											if (bestDist != dist) {
												continue;
											}
											if (guard <= 845791754) {
												throw new IllegalStateException();
											}
											if (distances[localX][localY] >= bestCost) {
												continue;
											}
											if (guard <= 845791754) {
												throw new IllegalStateException();
											}
										}
										bestDist = dist;
										bestCost = distances[localX][localY];
										endX = x;
										endY = y;
									}
								}
							}
						}
					}
				}
				// No reached tile lay in the window, so there is nothing to route to.
				if (bestDist == Integer.MAX_VALUE) {
					if (guard <= 845791754) {
						throw new IllegalStateException();
					}
					return -1;
				}
			}
			// End equals start either because the start satisfied the goal or because the fallback
			// chose it; the start alone is written to index 0 and 0 is returned, so pathX and
			// pathY need at least one element.
			if (endX == startX) {
				if (guard <= 845791754) {
					throw new IllegalStateException();
				}
				if (startY == endY) {
					pathX[0] = endX;
					pathY[0] = endY;
					return 0;
				}
			}
			// queueX and queueY are reused as a stack of waypoints, overwriting the finished
			// search queue, and the end tile is pushed first.
			int count = 0;
			queueX[count] = endX;
			queueY[count++] = endY;
			int lastDirection;
			// lastDirection starts equal to the end tile's own code so the end is not pushed a
			// second time on the first turn test.
			int direction = lastDirection = directions[endX - baseX][endY - baseY];
			// Direction flags point back towards the start: 2 = +x, 8 = -x, 1 = +y, 4 = -y.
			while (true) {
				// The start test comes before any push, so the start itself never becomes a
				// waypoint.
				if (endX == startX) {
					if (guard <= 845791754) {
						throw new IllegalStateException();
					}
					if (endY == startY) {
						// Popping the stack reverses it so pathX and pathY run from start to end,
						// stopping at pathX.length and keeping the waypoints nearest the start;
						// pathY must be at least as long. Example: from (10,10), two +x moves then
						// two +y moves reach (12,12), the stack holds (12,12) and the turn
						// (12,10), and the result is (12,10), (12,12) with 2 returned.
						int written = 0;
						while (count-- > 0) {
							if (guard <= 845791754) {
								throw new IllegalStateException();
							}
							pathX[written] = queueX[count];
							pathY[written++] = queueY[count];
							if (written >= pathX.length) {
								break;
							}
						}
						return written;
					}
					if (guard <= 845791754) {
						throw new IllegalStateException();
					}
				}
				// A change of code marks a bend, so only the tile where the path turns is pushed
				// and straight stretches collapse to their ends.
				if (direction != lastDirection) {
					lastDirection = direction;
					queueX[count] = endX;
					queueY[count++] = endY;
				}
				// The x and y parts of the code are applied separately, so a diagonal code such as
				// 12, which is 8 | 4, decrements both coordinates in one step.
				if ((direction & 2) != 0) {
					if (guard <= 845791754) {
						throw new IllegalStateException();
					}
					++endX;
				} else if ((direction & 8) != 0) {
					if (guard <= 845791754) {
						throw new IllegalStateException();
					}
					--endX;
				}
				if (0 != (direction & 1)) {
					if (guard <= 845791754) {
						throw new IllegalStateException();
					}
					++endY;
				} else if ((direction & 4) != 0) {
					if (guard <= 845791754) {
						throw new IllegalStateException();
					}
					--endY;
				}
				// Reads the code stored at the parent just reached; the loop leaves only through
				// the start test above.
				direction = directions[endX - baseX][endY - baseY];
			}
		} catch (RuntimeException e) {
			// Failures anywhere in the search or backtracking are rethrown wrapped with a fixed
			// label.
			throw ExceptionWrapper.wrap(e, "km.ah(" + ')');
		}
	}

	/**
	 * Breadth-first search for a size by size mover anchored at its lowest corner, reached from
	 * findNearestPath and the findNearestTile methods for sizes other than 1 and 2. It uses the
	 * same table layout and direction codes as the 2 by 2 searches, but clears each edge with a
	 * loop over the footprint's width. guard must equal 24, or the loop throws
	 * IllegalStateException at its first check; every call shown passes 24.
	 */
	final boolean searchLargeUnit(int startX, int startY, int size, Utf8Decoder goal, CollisionMap collision, PathGrid grid, byte guard) {
		try {
			int gridWidth = grid.getRowCount(-376506207);
			int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
			int[][] distances = grid.getDistancesFor(-1813617817);
			int[][] directions = grid.getCosts((byte) -19);
			int[] queueX = grid.getQueueSnapshot((byte) -13);
			int[] queueY = grid.getVisited(2051203902);
			int queueMask = grid.getCapacityOf(-128099851);
			int currentX = startX;
			int currentY = startY;
			int centerX = gridWidth >> 1;
			int centerY = gridHeight >> 1;
			int baseX = startX - centerX;
			int baseY = startY - centerY;
			directions[centerX][centerY] = 99;
			distances[centerX][centerY] = 0;
			int tail = 0;
			int head = 0;
			queueX[tail] = currentX;
			queueY[tail++] = currentY;
			l1:
			while (head != tail) {
				if (guard != 24) {
					throw new IllegalStateException();
				}
				currentX = queueX[head];
				currentY = queueY[head];
				head = head + 1 & queueMask;
				int localX = currentX - baseX;
				int localY = currentY - baseY;
				int tileX = currentX - collision.getOriginX(-1107745010);
				int tileY = currentY - collision.getOriginY(-1735432872);
				// isGoal receives the mover's size here, where the single-tile and 2 by 2 searches
				// pass fixed 1 and 2.
				if (goal.isGoal(size, currentX, currentY, collision, -673491632)) {
					grid.setCursor(currentX, currentY, 2062992482);
					return true;
				}
				int nextCost = distances[localX][localY] + 1;
				// Move toward lower x: column tileX-1 must pass from tileY to tileY+size-1. Its
				// two end tiles are tested first, then the step loop tests rows 1 to size-2; for
				// size 3 the order is tileY, tileY+2, then tileY+1, and step reaching size-1
				// enqueues the move.
				if (localX > 0 && directions[localX - 1][localY] == 0 && !CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101390, -2041740244)) {
					if (!CollisionMap.isBlocked(collision, tileX - 1, tileY + size - 1, 1076101432, -1548409201)) {
						int step = 1;
						while (true) {
							if (step >= size - 1) {
								queueX[tail] = currentX - 1;
								queueY[tail] = currentY;
								tail = tail + 1 & queueMask;
								directions[localX - 1][localY] = 2;
								distances[localX - 1][localY] = nextCost;
								break;
							}
							// A blocked interior tile breaks out of the loop without enqueuing;
							// the remaining directions are still tried for this tile.
							if (CollisionMap.isBlocked(collision, tileX - 1, tileY + step, 1076101438, -473660440)) {
								if (guard != 24) {
									throw new IllegalStateException();
								}
								break;
							}
							++step;
						}
					} else if (guard != 24) {
						throw new IllegalStateException();
					}
				}
				l3:
				{
					// Move toward higher x: localX < gridWidth - size keeps the shifted footprint
					// inside the tables, and the entering column is tileX+size.
					if (localX < gridWidth - size) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						if (0 != directions[localX + 1][localY]) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, size + tileX, tileY, 1076101507, 1479701206)) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
						} else if (!CollisionMap.isBlocked(collision, size + tileX, tileY + size - 1, 1076101600, -1157952767)) {
							for (int step = 1; step < size - 1; ++step) {
								if (guard != 24) {
									throw new IllegalStateException();
								}
								if (CollisionMap.isBlocked(collision, size + tileX, tileY + step, 1076101603, -1143851178)) {
									if (guard != 24) {
										throw new IllegalStateException();
									}
									// break l3 leaves the labelled block, dropping only the
									// higher-x move.
									break l3;
								}
							}
							queueX[tail] = 1 + currentX;
							queueY[tail] = currentY;
							tail = tail + 1 & queueMask;
							directions[localX + 1][localY] = 8;
							distances[1 + localX][localY] = nextCost;
						} else if (guard != 24) {
							throw new IllegalStateException();
						}
					}
				}
				l4:
				{
					// Move toward lower y: row tileY-1 must pass across tileX to tileX+size-1,
					// ends first and interior through the step loop; break l4 abandons only this
					// move.
					if (localY > 0) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						if (0 != directions[localX][localY - 1]) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101390, -1438091779)) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
						} else if (!CollisionMap.isBlocked(collision, tileX + size - 1, tileY - 1, 1076101507, -2008237955)) {
							for (int step = 1; step < size - 1; ++step) {
								if (guard != 24) {
									throw new IllegalStateException();
								}
								if (CollisionMap.isBlocked(collision, tileX + step, tileY - 1, 1076101519, 2007181270)) {
									if (guard != 24) {
										throw new IllegalStateException();
									}
									break l4;
								}
							}
							queueX[tail] = currentX;
							queueY[tail] = currentY - 1;
							tail = 1 + tail & queueMask;
							directions[localX][localY - 1] = 1;
							distances[localX][localY - 1] = nextCost;
						} else if (guard != 24) {
							throw new IllegalStateException();
						}
					}
				}
				// Move toward higher y: the entering row is tileY+size, checked the same way as
				// the lower-y row.
				if (localY < gridHeight - size) {
					if (guard != 24) {
						throw new IllegalStateException();
					}
					if (directions[localX][localY + 1] == 0) {
						if (CollisionMap.isBlocked(collision, tileX, tileY + size, 1076101432, -868988654)) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
						} else if (!CollisionMap.isBlocked(collision, tileX + size - 1, tileY + size, 1076101600, 811655174)) {
							int step = 1;
							while (true) {
								if (step >= size - 1) {
									queueX[tail] = currentX;
									queueY[tail] = 1 + currentY;
									tail = 1 + tail & queueMask;
									directions[localX][localY + 1] = 4;
									distances[localX][localY + 1] = nextCost;
									break;
								}
								if (guard != 24) {
									throw new IllegalStateException();
								}
								if (CollisionMap.isBlocked(collision, tileX + step, tileY + size, 1076101624, -97175865)) {
									if (guard != 24) {
										throw new IllegalStateException();
									}
									break;
								}
								++step;
							}
						}
					}
				}
				l6:
				{
					// Diagonal to (-1, -1): after the corner (tileX-1, tileY-1), each step from 1
					// to size-1 tests one tile of the new column and one of the new row, covering
					// the 2 * size - 1 tiles of the L the footprint enters; size 3 tests 5 tiles.
					if (localX > 0) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						if (localY > 0) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
							if (directions[localX - 1][localY - 1] == 0) {
								if (!CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, -542350953)) {
									for (int step = 1; step < size; ++step) {
										if (guard != 24) {
											throw new IllegalStateException();
										}
										if (CollisionMap.isBlocked(collision, tileX - 1, tileY - 1 + step, 1076101438, 1037955012)) {
											if (guard != 24) {
												throw new IllegalStateException();
											}
											break l6;
										}
										if (CollisionMap.isBlocked(collision, tileX - 1 + step, tileY - 1, 1076101519, 2081717046)) {
											if (guard != 24) {
												throw new IllegalStateException();
											}
											break l6;
										}
									}
									queueX[tail] = currentX - 1;
									queueY[tail] = currentY - 1;
									tail = tail + 1 & queueMask;
									directions[localX - 1][localY - 1] = 3;
									distances[localX - 1][localY - 1] = nextCost;
								} else if (guard != 24) {
									throw new IllegalStateException();
								}
							}
						}
					}
				}
				l7:
				{
					// Diagonal to (+1, -1): corner (tileX+size, tileY-1), then column tileX+size
					// and row tileY-1 step by step, either block cancelling the move.
					if (localX < gridWidth - size && localY > 0) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						if (0 != directions[localX + 1][localY - 1]) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
						} else if (!CollisionMap.isBlocked(collision, tileX + size, tileY - 1, 1076101507, -946212547)) {
							for (int step = 1; step < size; ++step) {
								if (guard != 24) {
									throw new IllegalStateException();
								}
								if (CollisionMap.isBlocked(collision, tileX + size, tileY - 1 + step, 1076101603, -1798733760)) {
									if (guard != 24) {
										throw new IllegalStateException();
									}
									break l7;
								}
								if (CollisionMap.isBlocked(collision, tileX + step, tileY - 1, 1076101519, -408744196)) {
									if (guard != 24) {
										throw new IllegalStateException();
									}
									break l7;
								}
							}
							queueX[tail] = 1 + currentX;
							queueY[tail] = currentY - 1;
							tail = tail + 1 & queueMask;
							directions[localX + 1][localY - 1] = 9;
							distances[localX + 1][localY - 1] = nextCost;
						} else if (guard != 24) {
							throw new IllegalStateException();
						}
					}
				}
				// Diagonal to (-1, +1): corner (tileX-1, tileY+size), then column tileX-1 and row
				// tileY+size; the while loop enqueues once step reaches size.
				if (localX > 0) {
					if (guard != 24) {
						throw new IllegalStateException();
					}
					if (localY < gridHeight - size) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						if (directions[localX - 1][localY + 1] == 0 && !CollisionMap.isBlocked(collision, tileX - 1, tileY + size, 1076101432, -513850669)) {
							int step = 1;
							while (true) {
								if (step >= size) {
									queueX[tail] = currentX - 1;
									queueY[tail] = currentY + 1;
									tail = tail + 1 & queueMask;
									directions[localX - 1][localY + 1] = 6;
									distances[localX - 1][localY + 1] = nextCost;
									break;
								}
								if (guard != 24) {
									throw new IllegalStateException();
								}
								if (CollisionMap.isBlocked(collision, tileX - 1, tileY + step, 1076101438, -1638554633)) {
									if (guard != 24) {
										throw new IllegalStateException();
									}
									break;
								}
								if (CollisionMap.isBlocked(collision, tileX - 1 + step, tileY + size, 1076101624, 876256991)) {
									if (guard != 24) {
										throw new IllegalStateException();
									}
									break;
								}
								++step;
							}
						}
					}
				}
				// Diagonal to (+1, +1) is the last check in the loop body, so continue and
				// continue l1 on a block skip only this enqueue and move on to the next queued
				// tile.
				if (localX < gridWidth - size) {
					if (guard != 24) {
						throw new IllegalStateException();
					}
					if (localY < gridHeight - size) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						if (0 != directions[localX + 1][localY + 1]) {
							continue;
						}
						if (CollisionMap.isBlocked(collision, size + tileX, tileY + size, 1076101600, -1198703654)) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
							continue;
						}
						for (int step = 1; step < size; ++step) {
							if (guard != 24) {
								throw new IllegalStateException();
							}
							if (CollisionMap.isBlocked(collision, tileX + step, size + tileY, 1076101624, -1858951630)) {
								if (guard != 24) {
									throw new IllegalStateException();
								}
								continue l1;
							}
							if (CollisionMap.isBlocked(collision, size + tileX, tileY + step, 1076101603, 695747997)) {
								if (guard != 24) {
									throw new IllegalStateException();
								}
								continue l1;
							}
						}
						queueX[tail] = 1 + currentX;
						queueY[tail] = 1 + currentY;
						tail = 1 + tail & queueMask;
						directions[localX + 1][localY + 1] = 12;
						distances[localX + 1][localY + 1] = nextCost;
					}
				}
			}
			// The queue emptied without a goal, so the cursor keeps the last dequeued tile and the
			// method reports failure.
			grid.setCursor(currentX, currentY, -1151136435);
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "km.ad(" + ')');
		}
	}

	/**
	 * Size by size breadth-first search with the same edge checks as searchLargeUnit, but with no
	 * guard argument and no exception wrapping. The start's direction entry is set to -199165892
	 * rather than 99; any nonzero value marks it visited, and backtracking stops at the start
	 * coordinates without reading it. For size 2 the straight moves need only their two end tiles,
	 * since the interior loops finish at once.
	 */
	final boolean searchMediumUnit(int startX, int startY, int size, Utf8Decoder goal, CollisionMap collision, PathGrid grid) {
		int gridWidth = grid.getRowCount(766253662);
		int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
		int[][] distances = grid.getDistancesFor(-1706766942);
		int[][] directions = grid.getCosts((byte) -114);
		int[] queueX = grid.getQueueSnapshot((byte) 40);
		int[] queueY = grid.getVisited(2040991154);
		int queueMask = grid.getCapacityOf(-73439012);
		int currentX = startX;
		int currentY = startY;
		int centerX = gridWidth >> 1;
		int centerY = gridHeight >> 1;
		int baseX = startX - centerX;
		int baseY = startY - centerY;
		directions[centerX][centerY] = -199165892;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;
		l1:
		while (head != tail) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = head + 1 & queueMask;
			int localX = currentX - baseX;
			int localY = currentY - baseY;
			int tileX = currentX - collision.getOriginX(-1107745010);
			int tileY = currentY - collision.getOriginY(-1735432872);
			if (goal.isGoal(size, currentX, currentY, collision, -966915194)) {
				grid.setCursor(currentX, currentY, -1332418922);
				return true;
			}
			int nextCost = distances[localX][localY] + 1;
			// Move toward lower x: both end tiles of column tileX-1 first, then rows tileY+1 to
			// tileY+size-2 in the loop; for size 4 the loop tests tileY+1 and tileY+2.
			if (localX > 0 && (directions[localX - 1][localY] == 0 && !CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101390, -583028360))
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY + size - 1, 1076101432, -1042012525)) {
				int step = 1;
				while (true) {
					if (step >= size - 1) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY] = 2;
						distances[localX - 1][localY] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX - 1, tileY + step, 1076101438, -1858692341)) {
						break;
					}
					++step;
				}
			}
			// Mirror of the lower-x move, tested against column tileX+size.
			if (localX < gridWidth - size && 0 == directions[localX + 1][localY] && !CollisionMap.isBlocked(collision, size + tileX, tileY, 1076101507, 367117892)
					&& !CollisionMap.isBlocked(collision, tileX + size, tileY + size - 1, 1076101600, 1762687242)) {
				int step = 1;
				while (true) {
					if (step >= size - 1) {
						queueX[tail] = currentX + 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX + 1][localY] = 8;
						distances[localX + 1][localY] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX + size, tileY + step, 1076101603, 1530669600)) {
						break;
					}
					++step;
				}
			}
			// Lower-y row tileY-1 across the footprint's width.
			if (localY > 0 && 0 == directions[localX][localY - 1] && (!CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101390, -959325597)
					&& !CollisionMap.isBlocked(collision, tileX + size - 1, tileY - 1, 1076101507, 1487754045))) {
				int step = 1;
				while (true) {
					if (step >= size - 1) {
						queueX[tail] = currentX;
						queueY[tail] = currentY - 1;
						tail = 1 + tail & queueMask;
						directions[localX][localY - 1] = 1;
						distances[localX][localY - 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX + step, tileY - 1, 1076101519, -1232727306)) {
						break;
					}
					++step;
				}
			}
			// Higher-y row tileY+size across the footprint's width.
			if (localY < gridHeight - size && directions[localX][localY + 1] == 0 && (!CollisionMap.isBlocked(collision, tileX, tileY + size, 1076101432, 600273804)
					&& !CollisionMap.isBlocked(collision, tileX + size - 1, tileY + size, 1076101600, -231933528))) {
				int step = 1;
				while (true) {
					if (step >= size - 1) {
						queueX[tail] = currentX;
						queueY[tail] = 1 + currentY;
						tail = 1 + tail & queueMask;
						directions[localX][localY + 1] = 4;
						distances[localX][localY + 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX + step, tileY + size, 1076101624, -1931181468)) {
						break;
					}
					++step;
				}
			}
			// Each diagonal first tests its far corner, then one loop walks the new column and new
			// row together, and a block on either ends the attempt.
			if (localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && !CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, 2026665833)) {
				int step = 1;
				while (true) {
					if (step >= size) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY - 1;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY - 1] = 3;
						distances[localX - 1][localY - 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX - 1, tileY - 1 + step, 1076101438, -1427076585)
							|| CollisionMap.isBlocked(collision, tileX - 1 + step, tileY - 1, 1076101519, 561117007)) {
						break;
					}
					++step;
				}
			}
			if (localX < gridWidth - size && localY > 0 && 0 == directions[localX + 1][localY - 1] && !CollisionMap.isBlocked(collision, tileX + size, tileY - 1, 1076101507, 2069970560)) {
				int step = 1;
				while (true) {
					if (step >= size) {
						queueX[tail] = 1 + currentX;
						queueY[tail] = currentY - 1;
						tail = tail + 1 & queueMask;
						directions[localX + 1][localY - 1] = 9;
						distances[localX + 1][localY - 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX + size, tileY - 1 + step, 1076101603, -1717516386)
							|| CollisionMap.isBlocked(collision, tileX + step, tileY - 1, 1076101519, 860253331)) {
						break;
					}
					++step;
				}
			}
			if (localX > 0 && localY < gridHeight - size && directions[localX - 1][localY + 1] == 0 && !CollisionMap.isBlocked(collision, tileX - 1, tileY + size, 1076101432, 1600879581)) {
				int step = 1;
				while (true) {
					if (step >= size) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY + 1;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY + 1] = 6;
						distances[localX - 1][localY + 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX - 1, tileY + step, 1076101438, -678964501)
							|| CollisionMap.isBlocked(collision, tileX - 1 + step, tileY + size, 1076101624, 323444706)) {
						break;
					}
					++step;
				}
			}
			// For (+1, +1) a block jumps straight to the next dequeued tile through continue l1,
			// which drops nothing because no code follows in the loop body.
			if (localX < gridWidth - size && localY < gridHeight - size && 0 == directions[localX + 1][localY + 1] && !CollisionMap.isBlocked(collision, size + tileX, tileY + size, 1076101600, 1964897119)) {
				for (int step = 1; step < size; ++step) {
					if (CollisionMap.isBlocked(collision, tileX + step, size + tileY, 1076101624, -1786115098)
							|| CollisionMap.isBlocked(collision, size + tileX, tileY + step, 1076101603, -413373043)) {
						continue l1;
					}
				}
				queueX[tail] = 1 + currentX;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY + 1] = 12;
				distances[localX + 1][localY + 1] = nextCost;
			}
		}
		// On failure currentX and currentY still hold the last tile taken from the queue, which
		// setCursor records.
		grid.setCursor(currentX, currentY, -1283589568);
		return false;
	}

	/**
	 * Breadth-first search for a 2 by 2 footprint with the same moves and tile checks as
	 * floodFillRoute, but guarded: guard must equal 1298103532, tested on every iteration and on
	 * most rejection paths, and failures are rethrown wrapped with a fixed label. findNearestPath
	 * and the findNearestTile methods call it with that value for size 2.
	 */
	final boolean searchSmallUnit(int startX, int startY, Utf8Decoder goal, CollisionMap collision, PathGrid grid, int guard) {
		try {
			int gridWidth = grid.getRowCount(-934729932);
			int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
			int[][] distances = grid.getDistancesFor(4764004);
			int[][] directions = grid.getCosts((byte) -58);
			int[] queueX = grid.getQueueSnapshot((byte) -43);
			int[] queueY = grid.getVisited(2029369861);
			int queueMask = grid.getCapacityOf(923151297);
			int currentX = startX;
			int currentY = startY;
			int centerX = gridWidth >> 1;
			int centerY = gridHeight >> 1;
			int baseX = startX - centerX;
			int baseY = startY - centerY;
			directions[centerX][centerY] = 99;
			distances[centerX][centerY] = 0;
			int tail = 0;
			int head = 0;
			queueX[tail] = currentX;
			queueY[tail++] = currentY;
			while (tail != head) {
				if (guard != 1298103532) {
					throw new IllegalStateException();
				}
				currentX = queueX[head];
				currentY = queueY[head];
				head = head + 1 & queueMask;
				int localX = currentX - baseX;
				int localY = currentY - baseY;
				int tileX = currentX - collision.getOriginX(-1107745010);
				int tileY = currentY - collision.getOriginY(-1735432872);
				// The accepted tile is stored as the cursor before returning true, and
				// findNearestPath reads it back as the end of the route.
				if (goal.isGoal(2, currentX, currentY, collision, 213601974)) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					grid.setCursor(currentX, currentY, -489349341);
					return true;
				}
				int nextCost = distances[localX][localY] + 1;
				// Each direction is an if/else-if chain: an already visited cell or a blocked tile
				// of the entering edge falls into a guard check, and only the final else enqueues.
				if (localX > 0) {
					if (0 != directions[localX - 1][localY]) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101390, 1869326339)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX - 1, tileY + 1, 1076101432, -377443751)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY] = 2;
						distances[localX - 1][localY] = nextCost;
					}
				}
				if (localX < gridWidth - 2) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (0 != directions[1 + localX][localY]) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX + 2, tileY, 1076101507, -1044614405)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX + 2, tileY + 1, 1076101600, -1964709919)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else {
						queueX[tail] = currentX + 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX + 1][localY] = 8;
						distances[localX + 1][localY] = nextCost;
					}
				}
				if (localY > 0) {
					if (0 != directions[localX][localY - 1]) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101390, 656715654)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101507, 1065668013)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else {
						queueX[tail] = currentX;
						queueY[tail] = currentY - 1;
						tail = 1 + tail & queueMask;
						directions[localX][localY - 1] = 1;
						distances[localX][localY - 1] = nextCost;
					}
				}
				// Move toward higher y: tiles (tileX, tileY+2) and (tileX+1, tileY+2) must both
				// pass.
				if (localY < gridHeight - 2) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (0 == directions[localX][localY + 1]) {
						if (CollisionMap.isBlocked(collision, tileX, tileY + 2, 1076101432, 459082545)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (!CollisionMap.isBlocked(collision, tileX + 1, 2 + tileY, 1076101600, -177399899)) {
							queueX[tail] = currentX;
							queueY[tail] = currentY + 1;
							tail = 1 + tail & queueMask;
							directions[localX][localY + 1] = 4;
							distances[localX][1 + localY] = nextCost;
						}
					}
				}
				// Diagonal to (-1, -1) needs the three L tiles (tileX-1, tileY), (tileX-1,
				// tileY-1) and (tileX, tileY-1) to pass, and like every move it adds 1 to the step
				// count.
				if (localX > 0) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (localY > 0) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						if (0 != directions[localX - 1][localY - 1]) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101438, -336886693)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, -278343323)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101519, 283248195)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else {
							queueX[tail] = currentX - 1;
							queueY[tail] = currentY - 1;
							tail = tail + 1 & queueMask;
							directions[localX - 1][localY - 1] = 3;
							distances[localX - 1][localY - 1] = nextCost;
						}
					}
				}
				// Diagonal to (+1, -1) tests (tileX+1, tileY-1), (tileX+2, tileY-1) and (tileX+2,
				// tileY) in that order.
				if (localX < gridWidth - 2) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (localY > 0) {
						if (directions[localX + 1][localY - 1] != 0) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101519, 1665661139)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, 2 + tileX, tileY - 1, 1076101507, 271627805)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, 2 + tileX, tileY, 1076101603, 329497008)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else {
							queueX[tail] = currentX + 1;
							queueY[tail] = currentY - 1;
							tail = 1 + tail & queueMask;
							directions[localX + 1][localY - 1] = 9;
							distances[localX + 1][localY - 1] = nextCost;
						}
					}
				}
				// Diagonal to (-1, +1) tests (tileX-1, tileY+1) first, then (tileX-1, tileY+2) and
				// (tileX, tileY+2).
				if (localX > 0) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (localY < gridHeight - 2) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						if (0 == directions[localX - 1][localY + 1] && !CollisionMap.isBlocked(collision, tileX - 1, tileY + 1, 1076101438, -814350056)) {
							if (CollisionMap.isBlocked(collision, tileX - 1, tileY + 2, 1076101432, -2067738077)) {
								if (guard != 1298103532) {
									throw new IllegalStateException();
								}
							} else if (CollisionMap.isBlocked(collision, tileX, tileY + 2, 1076101624, 315063161)) {
								if (guard != 1298103532) {
									throw new IllegalStateException();
								}
							} else {
								queueX[tail] = currentX - 1;
								queueY[tail] = currentY + 1;
								tail = tail + 1 & queueMask;
								directions[localX - 1][localY + 1] = 6;
								distances[localX - 1][localY + 1] = nextCost;
							}
						}
					}
				}
				// Diagonal to (+1, +1) comes last, so each rejection is a plain continue to the
				// next queued tile.
				if (localX < gridWidth - 2 && localY < gridHeight - 2) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (0 != directions[localX + 1][localY + 1]) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						continue;
					}
					if (CollisionMap.isBlocked(collision, tileX + 1, 2 + tileY, 1076101624, -1146507187)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						continue;
					}
					if (CollisionMap.isBlocked(collision, 2 + tileX, tileY + 2, 1076101600, 965714083)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						continue;
					}
					if (CollisionMap.isBlocked(collision, tileX + 2, 1 + tileY, 1076101603, -1532831525)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						continue;
					}
					queueX[tail] = 1 + currentX;
					queueY[tail] = currentY + 1;
					tail = 1 + tail & queueMask;
					directions[localX + 1][1 + localY] = 12;
					distances[localX + 1][localY + 1] = nextCost;
				}
			}
			grid.setCursor(currentX, currentY, 637701059);
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "km.ao(" + ')');
		}
	}

	/**
	 * Same allocation as initBuffers, taking no argument and letting any exception propagate
	 * unwrapped.
	 */
	public void allocBuffers() {
		buffers = new PathGrid[1];
		AreaSize size = AreaSize.SIZE_32;
		buffers[0] = new PathGrid(size.width * 1197968135, size.height * 483130525);
	}

	/**
	 * Resets grid, runs the size-matched search and turns the result into waypoints by the same
	 * steps as findNearestPath, but on a grid supplied by the caller and with no guard checks or
	 * exception wrapping. It returns -1 when the search fails and either allowNearest is false or
	 * no reached tile lies within 10 tiles of the goal origin on each axis, 0 with the start in
	 * index 0 when end equals start, and otherwise the number of turn points written, capped at
	 * pathX.length.
	 */
	int findNearestTile(int startX, int startY, int size, Utf8Decoder goal, CollisionMap collision, boolean allowNearest, int[] pathX, int[] pathY, PathGrid grid) {
		grid.resetGrid(1645565814);
		int gridWidth = grid.getRowCount(-368432630);
		int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
		int[][] distances = grid.getDistancesFor(-1048477020);
		int[][] directions = grid.getCosts((byte) -101);
		int[] queueX = grid.getQueueSnapshot((byte) 24);
		int[] queueY = grid.getVisited(2011072936);
		boolean found;
		if (1 == size) {
			found = searchSingleTile(this, startX, startY, goal, collision, grid, 2132029559);
		} else if (size == 2) {
			found = this.searchSmallUnit(startX, startY, goal, collision, grid, 1298103532);
		} else {
			found = this.searchLargeUnit(startX, startY, size, goal, collision, grid, (byte) 24);
		}
		int baseX = startX - (gridWidth >> 1);
		int baseY = startY - (gridHeight >> 1);
		int endX = grid.getCursorXIndexed(-1813157177);
		int endY = PathGrid.getCursorYOf(grid, 1951309870);
		if (!found) {

			if (!allowNearest) {
				return -1;
			}
			int bestDist = Integer.MAX_VALUE;
			int bestCost = Integer.MAX_VALUE;
			int radius = 10;
			int goalX = goal.x * -77420029;
			int goalY = 1703696949 * goal.y;
			int goalWidth = -1581436031 * goal.width;
			int goalHeight = -109396327 * goal.height;
			for (int x = goalX - radius; x <= radius + goalX; ++x) {
				for (int y = goalY - radius; y <= radius + goalY; ++y) {
					int localX = x - baseX;
					int localY = y - baseY;
					// The combined test keeps the candidate inside the table window before
					// distances is read, relying on && short-circuiting so no out-of-range index
					// is touched.
					if (localX >= 0 && (localY >= 0 && localX < gridWidth) && (localY < gridHeight && distances[localX][localY] < 100)) {
						int dx = 0;
						if (x < goalX) {
							dx = goalX - x;
						} else if (x > goalX + goalWidth - 1) {
							dx = x - (goalX + goalWidth - 1);
						}
						int dy = 0;
						if (y < goalY) {
							dy = goalY - y;
						} else if (y > goalHeight + goalY - 1) {
							dy = y - (goalY + goalHeight - 1);
						}
						int dist = dx * dx + dy * dy;
						// Strictly closer wins and an equal gap wins only with fewer steps; for a
						// 1 by 1 goal at (50, 60), tiles (52, 60) and (51, 61) score 4 and 2, so
						// (51, 61) is chosen.
						if (dist < bestDist || bestDist == dist && distances[localX][localY] < bestCost) {
							bestDist = dist;
							bestCost = distances[localX][localY];
							endX = x;
							endY = y;
						}
					}
				}
			}
			if (bestDist == Integer.MAX_VALUE) {

				return -1;
			}
		}
		// This early return also covers a failed search whose fallback picked the start tile
		// itself.
		if (endX == startX && startY == endY) {

			pathX[0] = endX;
			pathY[0] = endY;
			return 0;
		}
		int count = 0;
		queueX[count] = endX;
		queueY[count++] = endY;

		int lastDirection;
		int direction = lastDirection = directions[endX - baseX][endY - baseY];

		while (true) {
			if (endX == startX && endY == startY) {
				int written = 0;
				while (count-- > 0) {
					pathX[written] = queueX[count];
					pathY[written++] = queueY[count];
					if (written >= pathX.length) {
						break;
					}
				}
				return written;
			}

			// A tile is pushed when its code differs from the previous one; codes 4, 4, 8, 8 read
			// from the end push the end and the tile where 8 begins.
			if (direction != lastDirection) {
				lastDirection = direction;
				queueX[count] = endX;
				queueY[count++] = endY;
			}
			if ((direction & 2) != 0) {
				++endX;
			} else if ((direction & 8) != 0) {
				--endX;
			}
			if (0 != (direction & 1)) {
				++endY;
			} else if ((direction & 4) != 0) {
				--endY;
			}

			direction = directions[endX - baseX][endY - baseY];
		}
	}

	/**
	 * Follows the same steps as findNearestTile: resetGrid, search by size, the 21 by 21 fallback
	 * scan around the goal origin, and turn-point compression into pathX and pathY, with no guard
	 * checks and no exception wrapping.
	 */
	int findNearestTileAlt(int startX, int startY, int size, Utf8Decoder goal, CollisionMap collision, boolean allowNearest, int[] pathX, int[] pathY, PathGrid grid) {
		grid.resetGrid(355606795);
		int gridWidth = grid.getRowCount(-36855537);
		int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
		int[][] distances = grid.getDistancesFor(698581639);
		int[][] directions = grid.getCosts((byte) -127);
		int[] queueX = grid.getQueueSnapshot((byte) 15);
		int[] queueY = grid.getVisited(2126770313);
		boolean found;
		if (1 == size) {
			found = searchSingleTile(this, startX, startY, goal, collision, grid, 2091597491);
		} else if (size == 2) {
			found = this.searchSmallUnit(startX, startY, goal, collision, grid, 1298103532);
		} else {
			found = this.searchLargeUnit(startX, startY, size, goal, collision, grid, (byte) 24);
		}

		int baseX = startX - (gridWidth >> 1);
		int baseY = startY - (gridHeight >> 1);
		int endX = grid.getCursorXIndexed(1383708521);
		int endY = PathGrid.getCursorYOf(grid, 1872948893);
		if (!found) {

			if (!allowNearest) {
				return -1;
			}
			int bestDist = Integer.MAX_VALUE;
			int bestCost = Integer.MAX_VALUE;
			// radius is fixed at 10, so at most 441 tiles are scanned whatever the goal's width
			// and height.
			int radius = 10;
			int goalX = goal.x * -77420029;
			int goalY = 1703696949 * goal.y;
			int goalWidth = -1581436031 * goal.width;
			int goalHeight = -109396327 * goal.height;
			for (int x = goalX - radius; x <= radius + goalX; ++x) {
				for (int y = goalY - radius; y <= radius + goalY; ++y) {
					int localX = x - baseX;
					int localY = y - baseY;
					if (localX >= 0 && localY >= 0 && localX < gridWidth && localY < gridHeight && distances[localX][localY] < 100) {
						int dx = 0;
						if (x < goalX) {
							dx = goalX - x;
						} else if (x > goalX + goalWidth - 1) {
							dx = x - (goalX + goalWidth - 1);
						}
						int dy = 0;
						if (y < goalY) {
							dy = goalY - y;
						} else if (y > goalHeight + goalY - 1) {
							dy = y - (goalY + goalHeight - 1);
						}
						int dist = dx * dx + dy * dy;
						if (dist < bestDist || bestDist == dist && distances[localX][localY] < bestCost) {
							bestDist = dist;
							bestCost = distances[localX][localY];
							endX = x;
							endY = y;
						}
					}
				}
			}
			if (bestDist == Integer.MAX_VALUE) {

				return -1;
			}
		}

		if (endX == startX && startY == endY) {

			pathX[0] = endX;
			pathY[0] = endY;
			return 0;
		}
		int count = 0;
		queueX[count] = endX;
		queueY[count++] = endY;

		int lastDirection;
		int direction = lastDirection = directions[endX - baseX][endY - baseY];

		while (true) {
			if (endX == startX && endY == startY) {
				int written = 0;
				// Popping from count - 1 down to 0 writes the waypoint nearest the start first.
				while (count-- > 0) {
					pathX[written] = queueX[count];
					pathY[written++] = queueY[count];
					if (written >= pathX.length) {
						break;
					}
				}
				return written;
			}

			if (direction != lastDirection) {
				lastDirection = direction;
				queueX[count] = endX;
				queueY[count++] = endY;
			}
			if ((direction & 2) != 0) {
				++endX;
			} else if ((direction & 8) != 0) {
				--endX;
			}
			if (0 != (direction & 1)) {
				++endY;
			} else if ((direction & 4) != 0) {
				--endY;
			}

			// Each read subtracts baseX and baseY, the same origin the search used when it wrote
			// the codes.
			direction = directions[endX - baseX][endY - baseY];
		}
	}

	/**
	 * Breadth-first search for a single-tile mover with the same tables, ring queue and direction
	 * codes as the larger searches, taking no guard and wrapping no exceptions. Straight moves
	 * test only the destination tile; diagonal moves also test the two side tiles, so the move is
	 * refused when either side tile fails its check.
	 */
	final boolean floodFillTile(int startX, int startY, Utf8Decoder goal, CollisionMap collision, PathGrid grid) {
		int gridWidth = grid.getRowCount(-81154709);
		int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
		int[][] distances = grid.getDistancesFor(-1709959664);
		int[][] directions = grid.getCosts((byte) -123);
		int[] queueX = grid.getQueueSnapshot((byte) 46);
		int[] queueY = grid.getVisited(2017175263);
		int queueMask = grid.getCapacityOf(29589705);
		int currentX = startX;
		int currentY = startY;
		int centerX = gridWidth >> 1;
		int centerY = gridHeight >> 1;
		int baseX = startX - centerX;
		int baseY = startY - centerY;
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;
		while (tail != head) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = 1 + head & queueMask;
			int localX = currentX - baseX;
			int localY = currentY - baseY;
			int tileX = currentX - collision.getOriginX(-1107745010);
			int tileY = currentY - collision.getOriginY(-1735432872);
			if (goal.isGoal(1, currentX, currentY, collision, -1189747597)) {
				grid.setCursor(currentX, currentY, -2127886987);
				return true;
			}
			int nextCost = distances[localX][localY] + 1;
			if (localX > 0 && 0 == directions[localX - 1][localY] && !CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101384, -2141291121)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY] = 2;
				distances[localX - 1][localY] = nextCost;
			}
			// localX < gridWidth - 1 keeps localX + 1 a valid index; a single tile needs only one
			// cell of headroom.
			if (localX < gridWidth - 1 && 0 == directions[1 + localX][localY] && !CollisionMap.isBlocked(collision, tileX + 1, tileY, 1076101504, 833249040)) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = currentY;
				tail = tail + 1 & queueMask;
				directions[localX + 1][localY] = 8;
				distances[localX + 1][localY] = nextCost;
			}
			if (localY > 0 && 0 == directions[localX][localY - 1] && !CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101378, 1636432567)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX][localY - 1] = 1;
				distances[localX][localY - 1] = nextCost;
			}
			if (localY < gridHeight - 1 && 0 == directions[localX][1 + localY] && !CollisionMap.isBlocked(collision, tileX, tileY + 1, 1076101408, -1373779606)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[localX][1 + localY] = 4;
				distances[localX][localY + 1] = nextCost;
			}
			// Diagonal to (-1, -1) tests the destination, then (tileX-1, tileY) and (tileX,
			// tileY-1); the side tests reuse the masks of the matching straight moves.
			if (localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && !CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, -665054339)
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101384, -632449315)
					&& !CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101378, -992268842)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = nextCost;
			}
			// Diagonal to (+1, -1): destination (tileX+1, tileY-1), then side tiles (tileX+1,
			// tileY) and (tileX, tileY-1).
			if (localX < gridWidth - 1 && localY > 0 && 0 == directions[1 + localX][localY - 1] && !CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101507, -1348787933)
					&& !CollisionMap.isBlocked(collision, 1 + tileX, tileY, 1076101504, 279732454)
					&& !CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101378, 852121874)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX + 1][localY - 1] = 9;
				distances[1 + localX][localY - 1] = nextCost;
			}
			if (localX > 0 && localY < gridHeight - 1 && 0 == directions[localX - 1][1 + localY] && !CollisionMap.isBlocked(collision, tileX - 1, 1 + tileY, 1076101432, 1747695380)
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101384, 1468628772)
					&& !CollisionMap.isBlocked(collision, tileX, tileY + 1, 1076101408, 1347191061)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][1 + localY] = 6;
				distances[localX - 1][localY + 1] = nextCost;
			}
			// Diagonal to (+1, +1): destination (tileX+1, tileY+1), then side tiles (tileX+1,
			// tileY) and (tileX, tileY+1).
			if (localX < gridWidth - 1 && localY < gridHeight - 1 && 0 == directions[1 + localX][1 + localY] && !CollisionMap.isBlocked(collision, tileX + 1, 1 + tileY, 1076101600, 582079760)
					&& !CollisionMap.isBlocked(collision, tileX + 1, tileY, 1076101504, -1877882363)
					&& !CollisionMap.isBlocked(collision, tileX, tileY + 1, 1076101408, 1731713108)) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY + 1] = 12;
				distances[1 + localX][localY + 1] = nextCost;
			}
		}
		grid.setCursor(currentX, currentY, -982900689);
		return false;
	}

	/**
	 * Guarded single-tile search used by findNearestPath and the findNearestTile methods for size
	 * 1, with the same moves and tile checks as floodFillTile. guard must be greater than
	 * 2065062330, which every call shown meets; it is tested after every passed condition, and
	 * failures are rethrown wrapped with a fixed label.
	 */
	public static boolean searchSingleTile(PathFinder finder, int startX, int startY, Utf8Decoder goal, CollisionMap collision, PathGrid grid, int guard) {
		if (finder == null) {
			return finder.searchSmallUnitAlt(startX, startX, goal, collision, grid, startX);
		}
		try {
			int gridWidth = grid.getRowCount(838328205);
			int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
			int[][] distances = grid.getDistancesFor(-1188953470);
			int[][] directions = grid.getCosts((byte) -126);
			int[] queueX = grid.getQueueSnapshot((byte) -48);
			int[] queueY = grid.getVisited(2058041816);
			int queueMask = grid.getCapacityOf(295119227);
			int currentX = startX;
			int currentY = startY;
			int centerX = gridWidth >> 1;
			int centerY = gridHeight >> 1;
			int baseX = startX - centerX;
			int baseY = startY - centerY;
			directions[centerX][centerY] = 99;
			distances[centerX][centerY] = 0;
			int tail = 0;
			int head = 0;
			queueX[tail] = currentX;
			queueY[tail++] = currentY;
			while (head != tail) {
				if (guard <= 2065062330) {
					throw new IllegalStateException();
				}
				currentX = queueX[head];
				currentY = queueY[head];
				head = 1 + head & queueMask;
				int localX = currentX - baseX;
				int localY = currentY - baseY;
				int tileX = currentX - collision.getOriginX(-1107745010);
				int tileY = currentY - collision.getOriginY(-1735432872);
				if (goal.isGoal(1, currentX, currentY, collision, -8383335)) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					grid.setCursor(currentX, currentY, 208502219);
					return true;
				}
				// nextCost is one more than the dequeued tile's count; since tiles leave the queue
				// in nondecreasing cost order, the first value written to a cell is already its
				// minimum, which is why visited cells are never updated.
				int nextCost = distances[localX][localY] + 1;
				if (localX > 0) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					if (0 == directions[localX - 1][localY]) {
						if (guard <= 2065062330) {
							throw new IllegalStateException();
						}
						if (!CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101384, 377634325)) {
							if (guard <= 2065062330) {
								throw new IllegalStateException();
							}
							queueX[tail] = currentX - 1;
							queueY[tail] = currentY;
							tail = 1 + tail & queueMask;
							directions[localX - 1][localY] = 2;
							distances[localX - 1][localY] = nextCost;
						}
					}
				}
				if (localX < gridWidth - 1) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					if (directions[localX + 1][localY] == 0) {
						if (guard <= 2065062330) {
							throw new IllegalStateException();
						}
						if (!CollisionMap.isBlocked(collision, tileX + 1, tileY, 1076101504, 2021408711)) {
							if (guard <= 2065062330) {
								throw new IllegalStateException();
							}
							queueX[tail] = 1 + currentX;
							queueY[tail] = currentY;
							tail = tail + 1 & queueMask;
							directions[localX + 1][localY] = 8;
							distances[localX + 1][localY] = nextCost;
						}
					}
				}
				if (localY > 0 && 0 == directions[localX][localY - 1] && !CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101378, -371796191)) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					queueX[tail] = currentX;
					queueY[tail] = currentY - 1;
					tail = tail + 1 & queueMask;
					directions[localX][localY - 1] = 1;
					distances[localX][localY - 1] = nextCost;
				}
				if (localY < gridHeight - 1) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					if (0 == directions[localX][localY + 1] && !CollisionMap.isBlocked(collision, tileX, tileY + 1, 1076101408, -1696481748)) {
						if (guard <= 2065062330) {
							throw new IllegalStateException();
						}
						queueX[tail] = currentX;
						queueY[tail] = currentY + 1;
						tail = 1 + tail & queueMask;
						directions[localX][localY + 1] = 4;
						distances[localX][1 + localY] = nextCost;
					}
				}
				// Diagonal toward lower x and y: the destination and then both side tiles must
				// pass before the cell is claimed.
				if (localX > 0) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					if (localY > 0) {
						if (guard <= 2065062330) {
							throw new IllegalStateException();
						}
						if (0 == directions[localX - 1][localY - 1] && !CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, 1354257713)) {
							if (guard <= 2065062330) {
								throw new IllegalStateException();
							}
							if (!CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101384, -1736326603)) {
								if (guard <= 2065062330) {
									throw new IllegalStateException();
								}
								if (!CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101378, 1818786190)) {
									if (guard <= 2065062330) {
										throw new IllegalStateException();
									}
									queueX[tail] = currentX - 1;
									queueY[tail] = currentY - 1;
									tail = tail + 1 & queueMask;
									directions[localX - 1][localY - 1] = 3;
									distances[localX - 1][localY - 1] = nextCost;
								}
							}
						}
					}
				}
				if (localX < gridWidth - 1) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					if (localY > 0) {
						if (guard <= 2065062330) {
							throw new IllegalStateException();
						}
						if (directions[localX + 1][localY - 1] == 0) {
							if (guard <= 2065062330) {
								throw new IllegalStateException();
							}
							if (!CollisionMap.isBlocked(collision, tileX + 1, tileY - 1, 1076101507, 1684491842)) {
								if (guard <= 2065062330) {
									throw new IllegalStateException();
								}
								if (!CollisionMap.isBlocked(collision, 1 + tileX, tileY, 1076101504, 1383651789)) {
									if (guard <= 2065062330) {
										throw new IllegalStateException();
									}
									if (!CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101378, -687430683)) {
										if (guard <= 2065062330) {
											throw new IllegalStateException();
										}
										queueX[tail] = currentX + 1;
										queueY[tail] = currentY - 1;
										tail = tail + 1 & queueMask;
										directions[localX + 1][localY - 1] = 9;
										distances[localX + 1][localY - 1] = nextCost;
									}
								}
							}
						}
					}
				}
				if (localX > 0 && localY < gridHeight - 1) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					if (0 == directions[localX - 1][1 + localY]) {
						if (guard <= 2065062330) {
							throw new IllegalStateException();
						}
						if (!CollisionMap.isBlocked(collision, tileX - 1, 1 + tileY, 1076101432, 377369574)) {
							if (guard <= 2065062330) {
								throw new IllegalStateException();
							}
							if (!CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101384, 1880317567)) {
								if (guard <= 2065062330) {
									throw new IllegalStateException();
								}
								if (!CollisionMap.isBlocked(collision, tileX, tileY + 1, 1076101408, -571804861)) {
									if (guard <= 2065062330) {
										throw new IllegalStateException();
									}
									queueX[tail] = currentX - 1;
									queueY[tail] = currentY + 1;
									tail = 1 + tail & queueMask;
									directions[localX - 1][localY + 1] = 6;
									distances[localX - 1][localY + 1] = nextCost;
								}
							}
						}
					}
				}
				if (localX < gridWidth - 1) {
					if (guard <= 2065062330) {
						throw new IllegalStateException();
					}
					if (localY < gridHeight - 1) {
						if (guard <= 2065062330) {
							throw new IllegalStateException();
						}
						if (0 == directions[localX + 1][1 + localY]) {
							if (guard <= 2065062330) {
								throw new IllegalStateException();
							}
							if (!CollisionMap.isBlocked(collision, 1 + tileX, tileY + 1, 1076101600, 710125254) && !CollisionMap.isBlocked(collision, tileX + 1, tileY, 1076101504, -1749879089)) {
								if (guard <= 2065062330) {
									throw new IllegalStateException();
								}
								if (!CollisionMap.isBlocked(collision, tileX, tileY + 1, 1076101408, -1182199972)) {
									queueX[tail] = 1 + currentX;
									queueY[tail] = 1 + currentY;
									tail = tail + 1 & queueMask;
									directions[localX + 1][1 + localY] = 12;
									distances[localX + 1][localY + 1] = nextCost;
								}
							}
						}
					}
				}
			}
			// The queue emptied, so the cursor is set to the last tile processed and false is
			// returned.
			grid.setCursor(currentX, currentY, 920455348);
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "km.af(" + ')');
		}
	}

	/**
	 * Unpacks a byte array whose header holds a type byte and a stored length, followed by the
	 * payload. Type 0 copies that many bytes verbatim; any other type reads a second int as the
	 * output length and fills a new array of that size, type 1 through
	 * Decompressor.decompressBlock and any other type through the shared ObjectPool decoder
	 * reading from buffer. A negative value in either length throws a bare RuntimeException.
	 */
	static final byte[] decompress(byte[] data, int guard) {
		Buffer buffer = new Buffer(data);
		int compression = buffer.readUnsignedByteDefault();
		int compressedLength = buffer.readIntDefault();
		if (compressedLength >= 0) {
			if (compression == 0) {
				byte[] raw = new byte[compressedLength];
				buffer.readBytesDefault(raw, 0, compressedLength);
				return raw;
			} else {
				int length = buffer.readIntDefault();
				if (length < 0) {
					throw new RuntimeException();
				} else {
					byte[] output = new byte[length];
					if (compression == 1) {
						// decompressBlock works from data itself rather than from buffer, so
						// buffer's position after the second int plays no part on this path.
						Decompressor.decompressBlock(output, length, data, compressedLength, 9);
					} else {
						// ObjectPool.shared is one instance for all callers, so decoding holds its
						// lock to stop concurrent calls from interleaving through it.
						synchronized (ObjectPool.shared) {
							ObjectPool.shared.decode(buffer, output);
						}
					}
					return output;
				}
			}
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Size by size breadth-first search with the same checks as searchMediumUnit but a start code
	 * of 99, no guard and no wrapping. With size 1 the straight moves test the same end tile twice
	 * and skip the interior loop, and the diagonals test only their corner.
	 */
	final boolean searchUnitSizeN(int startX, int startY, int size, Utf8Decoder goal, CollisionMap collision, PathGrid grid) {
		int gridWidth = grid.getRowCount(-1522386750);
		int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
		int[][] distances = grid.getDistancesFor(640876110);
		int[][] directions = grid.getCosts((byte) -86);
		int[] queueX = grid.getQueueSnapshot((byte) 45);
		int[] queueY = grid.getVisited(2005167834);
		int queueMask = grid.getCapacityOf(714195856);
		int currentX = startX;
		int currentY = startY;
		int centerX = gridWidth >> 1;
		int centerY = gridHeight >> 1;
		int baseX = startX - centerX;
		int baseY = startY - centerY;
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;
		l1:
		while (head != tail) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = head + 1 & queueMask;
			int localX = currentX - baseX;
			int localY = currentY - baseY;
			int tileX = currentX - collision.getOriginX(-1107745010);
			int tileY = currentY - collision.getOriginY(-1735432872);
			if (goal.isGoal(size, currentX, currentY, collision, 1744442125)) {
				grid.setCursor(currentX, currentY, 1969769792);
				return true;
			}
			// nextCost applies to all eight moves, so a diagonal step counts the same as a
			// straight one both in distances and in the fallback's tie-break.
			int nextCost = distances[localX][localY] + 1;
			if (localX > 0 && (directions[localX - 1][localY] == 0 && (!CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101390, 2020747665)
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY + size - 1, 1076101432, 457011820)))) {
				int step = 1;
				while (true) {
					if (step >= size - 1) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY] = 2;
						distances[localX - 1][localY] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX - 1, tileY + step, 1076101438, 580745742)) {
						break;
					}
					++step;
				}
			}
			if (localX < gridWidth - size && 0 == directions[localX + 1][localY] && !CollisionMap.isBlocked(collision, size + tileX, tileY, 1076101507, 1409736926)
					&& !CollisionMap.isBlocked(collision, tileX + size, tileY + size - 1, 1076101600, 1608461592)) {
				int step = 1;
				while (true) {
					if (step >= size - 1) {
						queueX[tail] = currentX + 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX + 1][localY] = 8;
						distances[localX + 1][localY] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX + size, tileY + step, 1076101603, -660956356)) {
						break;
					}
					++step;
				}
			}
			if (localY > 0 && 0 == directions[localX][localY - 1] && (!CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101390, -259352308)
					&& !CollisionMap.isBlocked(collision, tileX + size - 1, tileY - 1, 1076101507, -364075545))) {
				int step = 1;
				while (true) {
					if (step >= size - 1) {
						queueX[tail] = currentX;
						queueY[tail] = currentY - 1;
						tail = 1 + tail & queueMask;
						directions[localX][localY - 1] = 1;
						distances[localX][localY - 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX + step, tileY - 1, 1076101519, -629709836)) {
						break;
					}
					++step;
				}
			}
			if (localY < gridHeight - size && directions[localX][localY + 1] == 0 && (!CollisionMap.isBlocked(collision, tileX, tileY + size, 1076101432, -818766116)
					&& !CollisionMap.isBlocked(collision, tileX + size - 1, tileY + size, 1076101600, -733663839))) {
				int step = 1;
				while (true) {
					if (step >= size - 1) {
						queueX[tail] = currentX;
						queueY[tail] = 1 + currentY;
						tail = 1 + tail & queueMask;
						directions[localX][localY + 1] = 4;
						distances[localX][localY + 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX + step, tileY + size, 1076101624, 2072583744)) {
						break;
					}
					++step;
				}
			}
			// For size 2 this loop runs once, testing (tileX-1, tileY) and (tileX, tileY-1) after
			// the corner (tileX-1, tileY-1).
			if (localX > 0 && localY > 0
					&& (directions[localX - 1][localY - 1] == 0 && !CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, 733334194))) {
				int step = 1;
				while (true) {
					if (step >= size) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY - 1;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY - 1] = 3;
						distances[localX - 1][localY - 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX - 1, tileY - 1 + step, 1076101438, -117141520)
							|| CollisionMap.isBlocked(collision, tileX - 1 + step, tileY - 1, 1076101519, 609624228)) {
						break;
					}
					++step;
				}
			}
			if (localX < gridWidth - size && localY > 0 && directions[localX + 1][localY - 1] == 0
					&& !CollisionMap.isBlocked(collision, tileX + size, tileY - 1, 1076101507, -1733552621)) {
				int step = 1;
				while (true) {
					if (step >= size) {
						queueX[tail] = 1 + currentX;
						queueY[tail] = currentY - 1;
						tail = tail + 1 & queueMask;
						directions[localX + 1][localY - 1] = 9;
						distances[localX + 1][localY - 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX + size, tileY - 1 + step, 1076101603, 756986604)
							|| CollisionMap.isBlocked(collision, tileX + step, tileY - 1, 1076101519, 1563821223)) {
						break;
					}
					++step;
				}
			}
			if (localX > 0 && localY < gridHeight - size && directions[localX - 1][localY + 1] == 0
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY + size, 1076101432, -1288310534)) {
				int step = 1;
				while (true) {
					if (step >= size) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY + 1;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY + 1] = 6;
						distances[localX - 1][localY + 1] = nextCost;
						break;
					}
					if (CollisionMap.isBlocked(collision, tileX - 1, tileY + step, 1076101438, -1983478249)
							|| CollisionMap.isBlocked(collision, tileX - 1 + step, tileY + size, 1076101624, 378492241)) {
						break;
					}
					++step;
				}
			}
			// Last direction in the body: continue l1 on any blocked strip tile resumes with the
			// next queued tile.
			if (localX < gridWidth - size && localY < gridHeight - size
					&& (directions[localX + 1][localY + 1] == 0 && !CollisionMap.isBlocked(collision, tileX + size, tileY + size, 1076101600, 342489281))) {
				for (int step = 1; step < size; ++step) {
					if (CollisionMap.isBlocked(collision, tileX + step, size + tileY, 1076101624, -1144822380)
							|| CollisionMap.isBlocked(collision, tileX + size, tileY + step, 1076101603, -1381132908)) {
						continue l1;
					}
				}
				queueX[tail] = 1 + currentX;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY + 1] = 12;
				distances[localX + 1][localY + 1] = nextCost;
			}
		}
		grid.setCursor(currentX, currentY, 2063128506);
		return false;
	}

	/**
	 * The same 2 by 2 search as floodFillRoute, with the same tile checks in the same order; the
	 * constant arguments passed to the grid and collision calls differ.
	 */
	public static boolean floodFillRouteAlt(PathFinder finder, int startX, int startY, Utf8Decoder goal, CollisionMap collision, PathGrid grid) {
		if (finder == null) {
			finder.searchUnitSizeN(startX, startX, startX, goal, collision, grid);
		}
		int gridWidth = grid.getRowCount(-777371711);
		int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
		int[][] distances = grid.getDistancesFor(930993254);
		int[][] directions = grid.getCosts((byte) -9);
		int[] queueX = grid.getQueueSnapshot((byte) 13);
		int[] queueY = grid.getVisited(2023130160);
		int queueMask = grid.getCapacityOf(1354259333);
		int currentX = startX;
		int currentY = startY;
		int centerX = gridWidth >> 1;
		int centerY = gridHeight >> 1;
		int baseX = startX - centerX;
		int baseY = startY - centerY;
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;
		while (tail != head) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = 1 + head & queueMask;
			int localX = currentX - baseX;
			int localY = currentY - baseY;
			int tileX = currentX - collision.getOriginX(-1107745010);
			int tileY = currentY - collision.getOriginY(-1735432872);
			if (goal.isGoal(2, currentX, currentY, collision, 89142588)) {
				grid.setCursor(currentX, currentY, 1189327370);
				return true;
			}
			// Because every move costs 1, distances count moves of either kind; a clear diagonal
			// line to (startX+3, startY+3) costs 3.
			int nextCost = distances[localX][localY] + 1;
			if (localX > 0 && 0 == directions[localX - 1][localY] && (!CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101390, 1197472873)
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY + 1, 1076101432, 2023396807))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY] = 2;
				distances[localX - 1][localY] = nextCost;
			}
			if (localX < gridWidth - 2 && 0 == directions[1 + localX][localY] && (!CollisionMap.isBlocked(collision, tileX + 2, tileY, 1076101507, 233424973)
					&& !CollisionMap.isBlocked(collision, tileX + 2, tileY + 1, 1076101600, -1593137621))) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY;
				tail = tail + 1 & queueMask;
				directions[localX + 1][localY] = 8;
				distances[localX + 1][localY] = nextCost;
			}
			if (localY > 0 && 0 == directions[localX][localY - 1] && (!CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101390, -452240820)
					&& !CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101507, -897948744))) {
				queueX[tail] = currentX;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX][localY - 1] = 1;
				distances[localX][localY - 1] = nextCost;
			}
			if (localY < gridHeight - 2 && 0 == directions[localX][1 + localY] && (!CollisionMap.isBlocked(collision, tileX, tileY + 2, 1076101432, -2021133406)
					&& !CollisionMap.isBlocked(collision, tileX + 1, tileY + 2, 1076101600, -514725710))) {
				queueX[tail] = currentX;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[localX][1 + localY] = 4;
				distances[localX][localY + 1] = nextCost;
			}
			if (localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && !CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101438, -1555107013)
					&& (!CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, -560306445)
					&& !CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101519, -860987448))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = nextCost;
			}
			if (localX < gridWidth - 2 && localY > 0 && directions[1 + localX][localY - 1] == 0
					&& !CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101519, -2028115839)
					&& !CollisionMap.isBlocked(collision, 2 + tileX, tileY - 1, 1076101507, -1867906364)
					&& !CollisionMap.isBlocked(collision, 2 + tileX, tileY, 1076101603, -1104312039)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY - 1] = 9;
				distances[1 + localX][localY - 1] = nextCost;
			}
			if (localX > 0 && localY < gridHeight - 2 && 0 == directions[localX - 1][1 + localY] && !CollisionMap.isBlocked(collision, tileX - 1, 1 + tileY, 1076101438, 378479762)
					&& !CollisionMap.isBlocked(collision, tileX - 1, tileY + 2, 1076101432, 1452751041)
					&& !CollisionMap.isBlocked(collision, tileX, tileY + 2, 1076101624, 1884158338)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = 1 + currentY;
				tail = tail + 1 & queueMask;
				directions[localX - 1][localY + 1] = 6;
				distances[localX - 1][1 + localY] = nextCost;
			}
			if (localX < gridWidth - 2 && localY < gridHeight - 2 && 0 == directions[localX + 1][1 + localY] && !CollisionMap.isBlocked(collision, tileX + 1, 2 + tileY, 1076101624, -1416554663)
					&& !CollisionMap.isBlocked(collision, 2 + tileX, tileY + 2, 1076101600, 1319292903)
					&& !CollisionMap.isBlocked(collision, tileX + 2, tileY + 1, 1076101603, -1486063317)) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY + 1] = 12;
				distances[1 + localX][localY + 1] = nextCost;
			}
		}
		grid.setCursor(currentX, currentY, 1651031918);
		return false;
	}

	/**
	 * Passes its tile arguments unchanged to Renderer.drawTile, with RenderConstants.TILE_FILL
	 * first and a fixed final byte, and rethrows any RuntimeException wrapped with a fixed label.
	 */
	static void paintTile(int x, int y, int level, int type0, int shade, byte guard) {
		try {
			Renderer.drawTile(RenderConstants.TILE_FILL, x, y, level, type0, shade, (byte) 118);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "km.jw(" + ')');
		}
	}

	/**
	 * Hands out a Point3 from the shared pool while holding the pool array's lock, so two callers
	 * of this method cannot take the same entry. When the count read back from poolSize is zero it
	 * creates a new Point3, except that guard 298862895 throws IllegalStateException instead.
	 * Otherwise it adjusts poolSize and returns the entry at the resulting index.
	 */
	public static Point3 acquireNode(int guard) {
		try {
			synchronized (Point3.pool) {
				if (0 == -1061500927 * Point3.poolSize) {
					if (guard == 298862895) {
						throw new IllegalStateException();
					} else {
						return new Point3();
					}
				} else {
					// recycle is applied to the entry before it is handed out, so the caller
					// receives it in whatever state recycle leaves.
					Point3.recycle(Point3.pool[(Point3.poolSize -= 2072328193) * -1061500927], -110513191);
					return Point3.pool[Point3.poolSize * -1061500927];
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "km.ac(" + ')');
		}
	}

	/**
	 * Unwrapped counterpart of findPath: the same findNearestPath call on buffers[0], with a guard
	 * value that also clears findNearestPath's threshold, but exceptions such as one from a null
	 * buffers array propagate as thrown.
	 */
	public int findPathFromStart(int startX, int startY, int size, Utf8Decoder goal, CollisionMap collision, boolean allowNearest, int[] pathX, int[] pathY) {

		return this.findNearestPath(startX, startY, size, goal, collision, allowNearest, pathX, pathY, this.buffers[0], 1560381806);
	}

	/**
	 * Repeats searchSmallUnit's guard rule, moves and tile checks, except that the grid width is
	 * read through getDistanceRows rather than getRowCount.
	 */
	final boolean searchSmallUnitAlt(int startX, int startY, Utf8Decoder goal, CollisionMap collision, PathGrid grid, int guard) {
		try {
			int gridWidth = grid.getDistanceRows(-934729932);
			int gridHeight = PathGrid.getColumnCount(grid, 1412379602);
			int[][] distances = grid.getDistancesFor(4764004);
			int[][] directions = grid.getCosts((byte) -58);
			int[] queueX = grid.getQueueSnapshot((byte) -43);
			int[] queueY = grid.getVisited(2029369861);
			int queueMask = grid.getCapacityOf(923151297);
			int currentX = startX;
			int currentY = startY;
			int centerX = gridWidth >> 1;
			int centerY = gridHeight >> 1;
			int baseX = startX - centerX;
			int baseY = startY - centerY;
			directions[centerX][centerY] = 99;
			distances[centerX][centerY] = 0;
			int tail = 0;
			int head = 0;
			queueX[tail] = currentX;
			queueY[tail++] = currentY;
			// The guard comparison opens every iteration, so a wrong guard throws before even the
			// start tile is tested against the goal.
			while (tail != head) {
				if (guard != 1298103532) {
					throw new IllegalStateException();
				}
				currentX = queueX[head];
				currentY = queueY[head];
				head = head + 1 & queueMask;
				int localX = currentX - baseX;
				int localY = currentY - baseY;
				int tileX = currentX - collision.getOriginX(-1107745010);
				int tileY = currentY - collision.getOriginY(-1735432872);
				if (goal.isGoal(2, currentX, currentY, collision, 213601974)) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					grid.setCursor(currentX, currentY, -489349341);
					return true;
				}

				int nextCost = distances[localX][localY] + 1;
				// All eight neighbours are tried from each dequeued tile in a fixed order, the
				// four straight moves before the diagonals, and that order decides which parent
				// claims a cell two tiles could reach at the same cost.
				if (localX > 0) {
					if (0 != directions[localX - 1][localY]) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101390, 1869326339)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX - 1, tileY + 1, 1076101432, -377443751)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY] = 2;
						distances[localX - 1][localY] = nextCost;
					}
				}

				if (localX < gridWidth - 2) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (0 != directions[1 + localX][localY]) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX + 2, tileY, 1076101507, -1044614405)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX + 2, tileY + 1, 1076101600, -1964709919)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else {
						queueX[tail] = currentX + 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX + 1][localY] = 8;
						distances[localX + 1][localY] = nextCost;
					}
				}
				if (localY > 0) {
					if (0 != directions[localX][localY - 1]) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101390, 656715654)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else if (CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101507, 1065668013)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
					} else {
						queueX[tail] = currentX;
						queueY[tail] = currentY - 1;
						tail = 1 + tail & queueMask;
						directions[localX][localY - 1] = 1;
						distances[localX][localY - 1] = nextCost;
					}
				}
				if (localY < gridHeight - 2) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (0 == directions[localX][localY + 1]) {
						if (CollisionMap.isBlocked(collision, tileX, tileY + 2, 1076101432, 459082545)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (!CollisionMap.isBlocked(collision, tileX + 1, 2 + tileY, 1076101600, -177399899)) {
							queueX[tail] = currentX;
							queueY[tail] = currentY + 1;
							tail = 1 + tail & queueMask;
							directions[localX][localY + 1] = 4;
							distances[localX][1 + localY] = nextCost;
						}
					}
				}
				if (localX > 0) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (localY > 0) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						if (0 != directions[localX - 1][localY - 1]) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, tileX - 1, tileY, 1076101438, -336886693)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, tileX - 1, tileY - 1, 1076101390, -278343323)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, tileX, tileY - 1, 1076101519, 283248195)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else {
							queueX[tail] = currentX - 1;
							queueY[tail] = currentY - 1;
							tail = tail + 1 & queueMask;
							directions[localX - 1][localY - 1] = 3;
							distances[localX - 1][localY - 1] = nextCost;
						}
					}
				}
				if (localX < gridWidth - 2) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (localY > 0) {
						if (directions[localX + 1][localY - 1] != 0) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, 1 + tileX, tileY - 1, 1076101519, 1665661139)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, 2 + tileX, tileY - 1, 1076101507, 271627805)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else if (CollisionMap.isBlocked(collision, 2 + tileX, tileY, 1076101603, 329497008)) {
							if (guard != 1298103532) {
								throw new IllegalStateException();
							}
						} else {
							queueX[tail] = currentX + 1;
							queueY[tail] = currentY - 1;
							tail = 1 + tail & queueMask;
							directions[localX + 1][localY - 1] = 9;
							distances[localX + 1][localY - 1] = nextCost;
						}
					}
				}
				if (localX > 0) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (localY < gridHeight - 2) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						if (0 == directions[localX - 1][localY + 1] && !CollisionMap.isBlocked(collision, tileX - 1, tileY + 1, 1076101438, -814350056)) {
							if (CollisionMap.isBlocked(collision, tileX - 1, tileY + 2, 1076101432, -2067738077)) {
								if (guard != 1298103532) {
									throw new IllegalStateException();
								}
							} else if (CollisionMap.isBlocked(collision, tileX, tileY + 2, 1076101624, 315063161)) {
								if (guard != 1298103532) {
									throw new IllegalStateException();
								}
							} else {
								queueX[tail] = currentX - 1;
								queueY[tail] = currentY + 1;
								tail = tail + 1 & queueMask;
								directions[localX - 1][localY + 1] = 6;
								distances[localX - 1][localY + 1] = nextCost;
							}
						}
					}
				}
				// Diagonal to (+1, +1) comes last, so any rejection simply continues with the next
				// dequeued tile.
				if (localX < gridWidth - 2 && localY < gridHeight - 2) {
					if (guard != 1298103532) {
						throw new IllegalStateException();
					}
					if (0 != directions[localX + 1][localY + 1]) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						continue;
					}
					if (CollisionMap.isBlocked(collision, tileX + 1, 2 + tileY, 1076101624, -1146507187)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						continue;
					}
					if (CollisionMap.isBlocked(collision, 2 + tileX, tileY + 2, 1076101600, 965714083)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						continue;
					}

					if (CollisionMap.isBlocked(collision, tileX + 2, 1 + tileY, 1076101603, -1532831525)) {
						if (guard != 1298103532) {
							throw new IllegalStateException();
						}
						continue;
					}
					queueX[tail] = 1 + currentX;
					queueY[tail] = currentY + 1;
					tail = 1 + tail & queueMask;
					directions[localX + 1][1 + localY] = 12;
					distances[localX + 1][localY + 1] = nextCost;
				}
			}
			// The queue emptied without a goal; the cursor keeps the last dequeued tile for the
			// caller's fallback.
			grid.setCursor(currentX, currentY, 637701059);
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "km.ao(" + ')');
		}

	}
}
