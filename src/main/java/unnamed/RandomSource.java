/*
 * Prepares a SecureRandom off the calling thread: the constructor submits a SeedTask to a
 * single-thread executor and keeps its Future in seedFuture. isReady and isSeedDone poll that
 * Future without blocking, while the resolve methods block on get and fall back to
 * RandomFactory.createSecureRandom if retrieval throws. The shutdown methods stop the executor and
 * null the field; shutdown still lets the already submitted task run. Static script handlers test
 * an id popped from IntStack against client.scriptState and push back 1 or 0.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Creates a SecureRandom on a background thread and hands it out once ready.
 */
public class RandomSource {

	/**
	 * Single-thread executor used for background SecureRandom seeding.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Future for retrieving the pre-seeded SecureRandom.
	 */
	Future seedFuture;
	static final int WORKER_COUNT = 9;

	public static final long MASK_12BIT = 4095L;

	void shutdownExecutor() {
		executor.shutdown();
		// With the field nulled, a second call to any of the shutdown methods throws
		// NullPointerException, so the executor can be stopped only once.
		executor = null;
	}

	RandomSource() {
		// The task starts at construction, so seeding overlaps with whatever the caller does
		// before the first resolve.
		seedFuture = executor.submit(new SeedTask());
	}

	boolean isSeedDone(int unused) {
		try {
			return seedFuture.isDone();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ck.ax(" + ')');
		}
	}

	void shutdownExecutorNow(byte unused) {
		try {
			executor.shutdown();
			executor = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ck.ac(" + ')');
		}
	}

	void closeExecutor() {
		executor.shutdown();
		executor = null;
	}

	public static SecureRandom resolveRandomStatic(RandomSource source, int unused) {
		if (source == null) {
			source.resolveRandomChecked(unused);
		}

		try {
			SecureRandom secureRandom;
			try {
				// Blocks until the task finishes; any exception from get or from the cast, such as
				// an interrupted wait or a failed task, leads to a freshly created fallback
				// instead.
				secureRandom = (SecureRandom) source.seedFuture.get();
			} catch (Exception e) {
				secureRandom = RandomFactory.createSecureRandom((byte) 103);
			}

			return secureRandom;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ck.ah(" + ')');
		}
	}

	void disposeExecutor() {
		executor.shutdown();
		executor = null;
	}

	boolean isReady() {
		return seedFuture.isDone();
	}

	SecureRandom resolveRandom() {
		try {
			// Same blocking and fallback as resolveRandomChecked, differing only in the byte
			// passed to the factory.
			return (SecureRandom) seedFuture.get();
		} catch (Exception e) {
			return RandomFactory.createSecureRandom((byte) 72);
		}
	}

	/**
	 * Handles script opcodes 3500-3502: pops an id and pushes 1 or 0.
	 * Returns 1 when handled, 2 otherwise.
	 */
	static int dispatchScript(int opcode, ScriptContext context, boolean flag, int token) {
		try {
			// Opcodes 3500 and 3502 require a token below -1095018346 before reading the stack,
			// while 3501 checks the token only when the id matches, so a non-matching id there
			// still pushes 0 for any token.
			if (opcode == 3500) {
				if (token >= -1095018346) {
					throw new IllegalStateException();
				}
				// The stack counter is lowered for the read and raised by the same amount before
				// the write, so its value ends where it started.
				int value = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
				int[] stack = IntStack.ints;
				int slot = (Counters.intStackSize += 76880915) * 502205979 - 1;
				int result;
				if (client.scriptState.matchesPrimary(value, (short) 18571)) {
					if (token >= -1095018346) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[slot] = result;
				return 1;
			} else if (opcode == 3501) {
				int value = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
				int[] stack = IntStack.ints;
				int slot = (Counters.intStackSize += 76880915) * 502205979 - 1;
				int result;
				if (client.scriptState.matchesSecondary(value, 169431109)) {
					if (token >= -1095018346) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[slot] = result;
				return 1;
			} else if (opcode == 3502) {
				if (token >= -1095018346) {
					throw new IllegalStateException();
				}
				int value = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
				int[] stack = IntStack.ints;
				int slot = (Counters.intStackSize += 76880915) * 502205979 - 1;
				int result;
				if (client.scriptState.matchesTertiary(value, -1733308866)) {
					if (token >= -1095018346) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[slot] = result;
				return 1;
			} else {
				// Any other opcode returns 2 without touching the stack.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ck.bu(" + ')');
		}
	}

	static int dispatchDefault(int opcode, ScriptContext context, boolean flag, int token) {
		try {
			// Always returns 2, so no opcode is handled here.
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ck.ck(" + ')');
		}
	}

	SecureRandom resolveRandomChecked(int unused) {
		try {
			SecureRandom secureRandom;
			try {
				secureRandom = (SecureRandom) seedFuture.get();
			} catch (Exception e) {
				secureRandom = RandomFactory.createSecureRandom((byte) 103);
			}

			return secureRandom;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ck.ah(" + ')');
		}
	}
}
