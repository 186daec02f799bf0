package bin.cnpcobj.mixin;

import bin.cnpcobj.model.ObjConfig;

/**
 * Implemented through a mixin by the NPC's display data, which then keeps an {@link ObjConfig}.
 * Never returns a null config.
 */
public interface IObjDisplay {
    ObjConfig getObjConfig();

    boolean hasObjModel();
}
