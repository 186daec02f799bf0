package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.mixin.IObjDisplay;
import bin.cnpcobj.model.ObjConfig;

import noppes.npcs.api.wrapper.NPCWrapper;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds {@code setObj*}/{@code getObj*} methods to {@link NPCWrapper} so scripts
 * can control an NPC's OBJ model.
 *
 * <ul>
 *   <li>The methods are {@link Unique} so they do not collide with the
 *       existing wrapper API.</li>
 *   <li>Each setter reads through {@code (IObjDisplay) npc.display}, mutates
 *       the {@link ObjConfig}, and sets {@link EntityNPCInterface#updateClient}
 *       so the change is synced to clients.</li>
 *   <li>If the NPC is missing or its display has no OBJ config, setters do
 *       nothing and getters return an empty string.</li>
 * </ul>
 */
@Mixin(NPCWrapper.class)
public abstract class MixinNpcWrapperObj {

    @Unique
    private ObjConfig cnpcobj_cfg() {
        // The double cast through Object lets the mixin treat itself as the NPCWrapper it is
        // merged into. Returns null when there is no entity or its display does not implement
        // IObjDisplay, so every caller must check for null.
        EntityNPCInterface npc = (EntityNPCInterface) ((NPCWrapper) (Object) this).getMCEntity();
        if (npc == null || !(npc.display instanceof IObjDisplay)) return null;
        return ((IObjDisplay) npc.display).getObjConfig();
    }

    /**
     * Runs only after a setter has changed the config. It does nothing if the entity is gone.
     */
    @Unique
    private void cnpcobj_sync() {
        EntityNPCInterface npc = (EntityNPCInterface) ((NPCWrapper) (Object) this).getMCEntity();
        if (npc != null) {
            // updateClient marks the change for syncing to clients.
            npc.updateClient = true;
            // The hitbox may have changed → force dimensions rebuild so collision adjusts.
            npc.refreshDimensions();
        }
    }

    // ----- Display -----

    @Unique public void setObjModel(String path)   { ObjConfig c = cnpcobj_cfg(); if (c == null) return; c.objPath = path == null ? "" : path; cnpcobj_sync(); }
    /**
     * Getters return "" rather than null when no config is reachable.
     */
    @Unique public String getObjModel()            { ObjConfig c = cnpcobj_cfg(); return c == null ? "" : c.objPath; }

    @Unique public void setObjMtl(String path)     { ObjConfig c = cnpcobj_cfg(); if (c == null) return; c.mtlPath = path == null ? "" : path; cnpcobj_sync(); }
    @Unique public String getObjMtl()              { ObjConfig c = cnpcobj_cfg(); return c == null ? "" : c.mtlPath; }

    @Unique public void setObjTexture(String path) { ObjConfig c = cnpcobj_cfg(); if (c == null) return; c.texturePath = path == null ? "" : path; cnpcobj_sync(); }
    @Unique public String getObjTexture()          { ObjConfig c = cnpcobj_cfg(); return c == null ? "" : c.texturePath; }

    /**
     * Values are not clamped here. ObjConfig clamps only when it saves or reads, so the live
     * values can be out of range until then.
     */
    @Unique public void setObjScale(float x, float y, float z) {
        ObjConfig c = cnpcobj_cfg(); if (c == null) return;
        c.scaleX = x; c.scaleY = y; c.scaleZ = z;
        cnpcobj_sync();
    }

    @Unique public void setObjRotation(float x, float y, float z) {
        ObjConfig c = cnpcobj_cfg(); if (c == null) return;
        c.rotationX = x; c.rotationY = y; c.rotationZ = z;
        cnpcobj_sync();
    }

    /**
     * A width or height of 0 or less means no hitbox override. Save maps these to 0.
     */
    @Unique public void setObjHitbox(float width, float height) {
        ObjConfig c = cnpcobj_cfg(); if (c == null) return;
        c.hitboxWidth = width; c.hitboxHeight = height;
        cnpcobj_sync();
    }

    @Unique public void setObjCullBackface(boolean cull) {
        ObjConfig c = cnpcobj_cfg(); if (c == null) return;
        c.cullBackface = cull;
        cnpcobj_sync();
    }

    // ----- Convenience: reset the OBJ config to defaults -----

    @Unique
    public void clearObjModel() {
        // Resets every field, including the hitbox, so the dimension refresh in sync restores the
        // normal size.
        ObjConfig c = cnpcobj_cfg(); if (c == null) return;
        c.clear();
        cnpcobj_sync();
    }
}
