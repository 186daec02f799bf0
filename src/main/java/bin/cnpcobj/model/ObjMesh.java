package bin.cnpcobj.model;

import net.minecraft.resources.ResourceLocation;

/**
 * Immutable triangle mesh built by {@link ObjParser}: 8 floats a vertex
 * (x y z u v nx ny nz), 3 vertices a triangle, plus the position bounds.
 */
public final class ObjMesh {

    public final float[] data;
    public final int triangleCount;
    /** Texture from the MTL's map_Kd or the override; null when none. */
    public final ResourceLocation texture;
    public final float minX, minY, minZ, maxX, maxY, maxZ;

    public ObjMesh(float[] data, int triangleCount, ResourceLocation texture,
                   float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.data = data;
        this.triangleCount = triangleCount;
        this.texture = texture;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public boolean isEmpty() {
        return triangleCount == 0;
    }
}
