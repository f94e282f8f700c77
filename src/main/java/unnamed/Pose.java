package unnamed;

/**
 * One bone of a skeleton: its parent and its rest values per pose slot (rotation, translation and
 * scale, three floats each). applyTransform receives the bone's animated local matrix.
 */
public class Pose {
    final int parent;
    final float[][] values;
    final Mat4 local = new Mat4();

    Pose(int parent, float[][] values) {
        this.parent = parent;
        this.values = values;
    }

    float[] rotationOf(int slot) {
        return new float[] {values[slot][0], values[slot][1], values[slot][2]};
    }

    float[] translationOf(int slot) {
        return new float[] {values[slot][3], values[slot][4], values[slot][5]};
    }

    float[] scaleOf(int slot) {
        return new float[] {values[slot][6], values[slot][7], values[slot][8]};
    }

    static float[] getRotation(Pose pose, int slot, byte unused) {
        return pose.rotationOf(slot);
    }

    static float[] getScale(Pose pose, int slot, int unused) {
        return pose.scaleOf(slot);
    }

    float[] getTranslation(int slot, int unused) {
        return translationOf(slot);
    }

    void applyTransform(Mat4 matrix, byte unused) {
        local.set(matrix);
    }

    // IN: a component's op from the menu: the component's op script runs, then the server is told
    static void handleWidgetOp(int op, int componentId, int childIndex, int itemId, String target, byte guard) {
        ComponentData widget = WidgetLookup.getChild(ArchiveIndex.widgets, componentId, childIndex, 0);
        if (widget.onOpListener != null) {
            ScriptEventImpl event = new ScriptEventImpl();
            event.source = widget;
            event.op = op * 584521417;
            event.opbase = target;
            event.arguments = widget.onOpListener;
            ScriptRunner.run(event, 0);
        }
        OutgoingPacket packet = PacketFactory.create(PacketType.IF_BUTTON, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, op, 0);
        packet.buffer.writeInt(componentId, (byte) 0);
        packet.buffer.writeShortBE(childIndex, 0);
        packet.buffer.writeShortBE(itemId, 0);
        client.packetWriter.send(packet, (byte) 0);
    }
}
