package bin.cnpcobj.mixin;

import bin.cnpcobj.model.ObjConfig;

/**
 * Implemented through mixins by objects that carry an {@link ObjConfig}: scripted blocks and the
 * scripted-item wrapper.
 */
public interface IObjHolder {
    ObjConfig getObjConfig();
}
