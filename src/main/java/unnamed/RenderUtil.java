/*
 * Groups static helpers: blending a Handle's position and angle between two others, formatting a
 * component's content as text, and filling LongCodec.slots with MapElementDefinition entries read
 * from an ObjectPool.
 */
package unnamed;

public final class RenderUtil {

	public static final int TYPE_A = 4;

	public static final int TYPE_B = 34;

	public static final int TYPE_C = 5;

	public static final int TYPE_D = 8;

	public static final int TYPE_E = 14;

	public static final int TYPE_F = 1;

	static void lerpPosition(Handle from, Handle to, float t, Handle out, byte length)
    {
    	try {
    		// Clamping keeps the result between the two endpoints even when t is outside 0..1.
    		float clampedT = Math.max(0.0F, Math.min(t, 1.0F));
            int deltaX = to.getX(-1720246340) - from.getX(-1297925613);
            int deltaY = to.getY(2084132012) - from.getY(2084132012);
            out.setPosition(from.getX(85319747) + (int) (deltaX * clampedT), from.getY(2084132012) + (int) (clampedT * deltaY), -1870514764);
            int startAngle = from.getAngle((byte) 11);
            int endAngle = to.getAngle((byte) 11);
            // Angles wrap at 2048. Masking the difference to 0..2047 and subtracting 2048 above
            // 1024 picks the shorter turn: from 100 to 2000 the masked difference is 1900, which
            // becomes -148, so the angle turns backwards. This branch requires length to be 3.
            int angleDiff = endAngle - startAngle & 2047;
            if (angleDiff > 1024) {
            	if (length != (byte) 3) {
                    throw new IllegalStateException();
                }
            	angleDiff -= 2048;
            }
            out.setAngle(from.getAngle((byte) 11) + (int) (clampedT * angleDiff), (byte) -84);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "od.ai(" + ')');
        }
    }

	public static String getText(Component2 component2, int character, String message) {
		if (component2 == null) {
			component2.prepare();
		}
		return TextFormatter.formatText(component2.content, character, message, 1997831157);
	}

	RenderUtil() throws Throwable {
        throw new Error();
    }

	public static void loadDefinitions(ObjectPool objectPool, ObjectPool objectPool2, int length) {
        try {
            MapElementDefinition.definitionArchive = objectPool2;
            // The count read from group 35 is stored in encoded form, and the array size and loop
            // bound decode it again.
            MapElementDefinition.definitionCount = 986974159 * TileLookup.readCount(objectPool, 35, (byte) -75);
            LongCodec.slots = new MapElementDefinition[1333239599 * MapElementDefinition.definitionCount];
            for (int i = 0; i < 1333239599 * MapElementDefinition.definitionCount; i++) {
                if (length != -1634997918) {
                    throw new IllegalStateException();
                }
                byte[] fileData = objectPool.getFile(35, i, -1387722187);
                // Every index gets a definition even when no file data exists; only entries with
                // data are decoded and passed to updateBounds. length must be -1634997918, or the
                // first pass of the loop throws.
                LongCodec.slots[i] = new MapElementDefinition(i);
                if (null != fileData) {
                    if (length != -1634997918) {
                        return;
                    }
                    LongCodec.slots[i].decode(new Buffer(fileData), -29053280);
                    MapElementDefinition.updateBounds(LongCodec.slots[i], (short) 3432);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "od.ac(" + ')');
        }
    }
}
