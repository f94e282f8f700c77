/*
 * Wraps a string array in a DataArray; guard is not used.
 */
package unnamed;

final class StringArrays {

    static DataArray create(String[] values, int guard) {
        return DataArray.newStringArray(values);
    }
}
