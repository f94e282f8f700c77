package unnamed;

final class IntArrays {

    static DataArray create(int[] values, int guard) {
        return DataArray.newIntArray(values);
    }

    // closes an open interface: it leaves the list of open interfaces and the component it sat
    // in is drawn again
    static void closeInterface(PendingWidgetNode node, boolean notify, byte guard) {
        // Unlinked first, so the redraw happens with the interface already gone from the list.
        LinkedNodes.unlink(node);
        if (notify) {
            InputUtil.invalidateWidget(ArchiveIndex.widgets.get(node.parent, 0), guard);
        }
    }
}
