/*
 * Holds the OBJ, MTL and PNG path lists in volatile fields that set replaces whole, so a reader
 * always sees one complete list per kind.
 */
package bin.cnpcobj.model;

import java.util.List;

/** Asset paths found by the last resource scan, empty before it. */
public final class ObjAssetIndex {

    private static volatile List<String> obj = List.of(), mtl = List.of(), png = List.of();

    private ObjAssetIndex() {}

    public static void set(List<String> objs, List<String> mtls, List<String> pngs) {
        // Copied, so later changes to the caller's lists do not leak in.
        obj = List.copyOf(objs);
        mtl = List.copyOf(mtls);
        png = List.copyOf(pngs);
    }

    public static List<String> objs() { return obj; }
    public static List<String> mtls() { return mtl; }
    public static List<String> pngs() { return png; }
}
