/*
 * Holds the settings for drawing an OBJ model (asset paths, scale, rotation, offsets, GUI preview
 * adjustments, armor options, hitbox override, backface culling) and moves them to and from NBT.
 * save() writes all keys unconditionally, while read() only acts when ObjPath exists. Both pass
 * values through the same clamp helpers, so values from a tag stay within limits once read; fields
 * assigned directly are clamped only in what gets written. copyFrom(), save() and read() each list
 * the fields separately, so a new field must be added to all three.
 */
package bin.cnpcobj.model;

import net.minecraft.nbt.CompoundTag;

/**
 * Configuration for an OBJ model, held by NPC display data and by scripted blocks.
 *
 * <p>Saving and loading to NBT is symmetric: {@link #save(CompoundTag)} writes the keys,
 * {@link #read(CompoundTag)} reads them back. Values are clamped to sane limits on both paths.
 */
public class ObjConfig {

    // ---- Asset paths ----
    public String objPath     = "";   // resource path of the .obj file
    public String mtlPath     = "";   // optional .mtl path
    public String texturePath = "";   // optional override texture (full resource location)

    // ---- Transform ----
    public float scaleX = 1f, scaleY = 1f, scaleZ = 1f;
    public float rotationX = 0f, rotationY = 0f, rotationZ = 0f;
    /** Offset used for the GUI preview. */
    public float guiOffsetX = 0f;
    public float guiOffsetY = 0f;
    /** Scale multipliers for the GUI preview. */
    public float guiScaleX = 1f;
    public float guiScaleY = 1f;
    /** Model and armor offsets. */
    public float offsetX = 0f, offsetY = 0f, offsetZ = 0f, armorOffsetX = 0f, armorOffsetY = 0f, armorOffsetZ = 0f;
    /** When true, vanilla equipment is also rendered on top of the OBJ body. */
    public boolean showVanillaArmor = true;

    /** Hitbox override (0 = no override). */
    public float hitboxWidth = 0f;
    /**
     * Zero means no override; hitbox() maps any non-positive or non-finite value to 0 on save and
     * load.
     */
    public float hitboxHeight = 0f;

    /** When true (default), cull back faces of OBJ models. */
    public boolean cullBackface = true;

    /**
     * A null or empty objPath counts as no model; callers use this to decide whether to render or
     * persist.
     */
    public boolean hasModel() { return objPath != null && !objPath.isEmpty(); }

    /**
     * Copies field by field; the String fields end up referring to the same strings as the source
     * config.
     */
    public void copyFrom(ObjConfig o) {
        objPath = o.objPath;     mtlPath = o.mtlPath;     texturePath = o.texturePath;
        scaleX = o.scaleX;       scaleY = o.scaleY;       scaleZ = o.scaleZ;
        rotationX = o.rotationX; rotationY = o.rotationY; rotationZ = o.rotationZ;
        guiOffsetX = o.guiOffsetX; guiOffsetY = o.guiOffsetY;
        guiScaleX = o.guiScaleX; guiScaleY = o.guiScaleY;
        offsetX = o.offsetX;     offsetY = o.offsetY;     offsetZ = o.offsetZ;
        armorOffsetX = o.armorOffsetX; armorOffsetY = o.armorOffsetY; armorOffsetZ = o.armorOffsetZ;
        showVanillaArmor = o.showVanillaArmor;
        hitboxWidth = o.hitboxWidth; hitboxHeight = o.hitboxHeight;
        cullBackface = o.cullBackface;
    }

    /**
     * Defaults live only in the field initializers; copying from a fresh instance resets every
     * field to them.
     */
    public void clear() { copyFrom(new ObjConfig()); }

    /** Cache key (path|mtl|texture). */
    public String cacheKey() { return objPath + "|" + mtlPath + "|" + texturePath; }

    // ---- Persistence ----

    public CompoundTag save(CompoundTag tag) {
        tag.putString("ObjPath",     clipPath(objPath));
        tag.putString("ObjMtl",      clipPath(mtlPath));
        tag.putString("ObjTexture",  clipPath(texturePath));
        tag.putFloat("ObjScaleX",    positive(scaleX));
        tag.putFloat("ObjScaleY",    positive(scaleY));
        tag.putFloat("ObjScaleZ",    positive(scaleZ));
        tag.putFloat("ObjRotX",      finite(rotationX, 0f, ROT_LIMIT));
        tag.putFloat("ObjRotY",      finite(rotationY, 0f, ROT_LIMIT));
        tag.putFloat("ObjRotZ",      finite(rotationZ, 0f, ROT_LIMIT));
        tag.putFloat("ObjGuiOffX",   finite(guiOffsetX, 0f, OFFSET_LIMIT));
        tag.putFloat("ObjGuiOffY",   finite(guiOffsetY, 0f, OFFSET_LIMIT));
        tag.putFloat("ObjGuiScaleX", positive(guiScaleX));
        tag.putFloat("ObjGuiScaleY", positive(guiScaleY));
        tag.putFloat("ObjOffX",      finite(offsetX, 0f, OFFSET_LIMIT));
        tag.putFloat("ObjOffY",      finite(offsetY, 0f, OFFSET_LIMIT));
        tag.putFloat("ObjOffZ",      finite(offsetZ, 0f, OFFSET_LIMIT));
        tag.putFloat("ObjArmorOffX", finite(armorOffsetX, 0f, OFFSET_LIMIT));
        tag.putFloat("ObjArmorOffY", finite(armorOffsetY, 0f, OFFSET_LIMIT));
        tag.putFloat("ObjArmorOffZ", finite(armorOffsetZ, 0f, OFFSET_LIMIT));
        tag.putBoolean("ObjShowVanillaArmor", showVanillaArmor);
        tag.putFloat("ObjHitW", hitbox(hitboxWidth));
        tag.putFloat("ObjHitH", hitbox(hitboxHeight));
        tag.putBoolean("ObjCull",  cullBackface);
        return tag;
    }

    public void read(CompoundTag tag) {
        if (!tag.contains("ObjPath")) return; // not present — don't stomp defaults
        objPath     = clipPath(tag.getString("ObjPath"));
        mtlPath     = clipPath(tag.getString("ObjMtl"));
        texturePath = clipPath(tag.getString("ObjTexture"));
        // Missing scale keys read as 1 rather than the 0 that getFloat returns for an absent key.
        scaleX      = positive(readFloat(tag, "ObjScaleX", 1f));
        scaleY      = positive(readFloat(tag, "ObjScaleY", 1f));
        scaleZ      = positive(readFloat(tag, "ObjScaleZ", 1f));
        // Absent rotation and offset keys come back as 0 from getFloat, which is already their
        // default.
        rotationX   = finite(tag.getFloat("ObjRotX"), 0f, ROT_LIMIT);
        rotationY   = finite(tag.getFloat("ObjRotY"), 0f, ROT_LIMIT);
        rotationZ   = finite(tag.getFloat("ObjRotZ"), 0f, ROT_LIMIT);
        guiOffsetX  = finite(tag.getFloat("ObjGuiOffX"), 0f, OFFSET_LIMIT);
        guiOffsetY  = finite(tag.getFloat("ObjGuiOffY"), 0f, OFFSET_LIMIT);
        guiScaleX   = positive(readFloat(tag, "ObjGuiScaleX", 1f));
        guiScaleY   = positive(readFloat(tag, "ObjGuiScaleY", 1f));
        offsetX     = finite(tag.getFloat("ObjOffX"), 0f, OFFSET_LIMIT);
        offsetY     = finite(tag.getFloat("ObjOffY"), 0f, OFFSET_LIMIT);
        offsetZ     = finite(tag.getFloat("ObjOffZ"), 0f, OFFSET_LIMIT);
        armorOffsetX = finite(tag.getFloat("ObjArmorOffX"), 0f, OFFSET_LIMIT);
        armorOffsetY = finite(tag.getFloat("ObjArmorOffY"), 0f, OFFSET_LIMIT);
        armorOffsetZ = finite(tag.getFloat("ObjArmorOffZ"), 0f, OFFSET_LIMIT);
        // A missing flag reads as true, matching the field default, so tags without the key keep
        // vanilla armor shown.
        showVanillaArmor = !tag.contains("ObjShowVanillaArmor") || tag.getBoolean("ObjShowVanillaArmor");
        hitboxWidth  = hitbox(tag.getFloat("ObjHitW"));
        hitboxHeight = hitbox(tag.getFloat("ObjHitH"));
        // Same rule as the armor flag: culling stays on unless the tag explicitly stores false.
        cullBackface = !tag.contains("ObjCull") || tag.getBoolean("ObjCull");
    }

    /**
     * SCALE_LIMIT caps scales, ROT_LIMIT bounds rotations to ±360, OFFSET_LIMIT bounds offsets to
     * ±64, HITBOX_LIMIT caps hitbox sides and PATH_LIMIT caps path length in characters.
     */
    private static final float SCALE_LIMIT  = 1000f;
    private static final float ROT_LIMIT    = 360f;
    private static final float OFFSET_LIMIT = 64f;
    private static final float HITBOX_LIMIT = 64f;
    private static final int   PATH_LIMIT   = 256;

    private static float readFloat(CompoundTag tag, String key, float def) {
        return tag.contains(key) ? tag.getFloat(key) : def;
    }

    /**
     * NaN or infinity becomes def; anything else is clamped to [-limit, limit]. For example,
     * finite(500, 0, 360) gives 360 and finite(-70, 0, 64) gives -64.
     */
    private static float finite(float v, float def, float limit) {
        if (!Float.isFinite(v)) return def;
        return Math.max(-limit, Math.min(limit, v));
    }

    /**
     * Scales must stay positive: NaN, infinity, 0 or -2 all become 1, 5000 becomes 1000, and 2.5
     * stays 2.5.
     */
    private static float positive(float v) {
        if (!Float.isFinite(v) || v <= 0f) return 1f;
        return Math.min(v, SCALE_LIMIT);
    }

    /**
     * Unlike positive(), a bad value falls back to 0, meaning no override: -1 gives 0 and 100
     * gives 64.
     */
    private static float hitbox(float v) {
        if (!Float.isFinite(v) || v <= 0f) return 0f;
        return Math.min(v, HITBOX_LIMIT);
    }

    /**
     * Null becomes an empty string; a 300-character path keeps only its first 256 characters.
     */
    private static String clipPath(String s) {
        if (s == null) return "";
        return s.length() > PATH_LIMIT ? s.substring(0, PATH_LIMIT) : s;
    }
}
