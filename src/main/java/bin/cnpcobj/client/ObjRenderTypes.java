/*
 * Supplies render types for drawing OBJ triangles with a given texture. obj keys a map by texture
 * and cull flag, and it builds each combination once through create. create pairs the entity
 * cutout shader with lightmap and overlay on the entity vertex format.
 */
package bin.cnpcobj.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Builds and caches {@link RenderType}s with an arbitrary texture for
 * drawing OBJ meshes.
 */
@OnlyIn(Dist.CLIENT)
public final class ObjRenderTypes extends RenderStateShard {

    /**
     * Never instantiated; extending RenderStateShard only gives access to its protected shard
     * constants, such as the shader, cull and lightmap states used below.
     */
    private ObjRenderTypes() { super("cnpcobj_unused", null, null); }

    /**
     * The HashMap is unsynchronized, so obj must be called from one thread only.
     */
    private static final Map<String, RenderType> CACHE = new HashMap<>();

    /** Cached cut-out RenderType for an arbitrary texture (with or without cull). */
    public static RenderType obj(ResourceLocation texture, boolean cull) {
        // The key joins texture and flag, for example "minecraft:textures/misc/white.png|true",
        // and each distinct pair gets its own RenderType.
        return CACHE.computeIfAbsent(texture + "|" + cull, k -> create(texture, cull));
    }

    private static RenderType create(ResourceLocation texture, boolean cull) {
        // Both cases use the no-cull cutout shader; whether back faces are culled is decided only
        // by the cull state shard.
        RenderType.CompositeState state = RenderType.CompositeState.builder()
                .setShaderState(RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER)
                .setTextureState(new RenderStateShard.TextureStateShard(texture, false, false))
                .setTransparencyState(NO_TRANSPARENCY)
                .setCullState(cull ? CULL : NO_CULL)
                .setLightmapState(LIGHTMAP)
                .setOverlayState(OVERLAY)
                .createCompositeState(true);

        // The name only tells cull from no-cull, so types for different textures share a name and
        // only the map keeps them apart. Triangle mode matches the mesh data of three vertices per
        // triangle, and 256 is the initial buffer size.
        return RenderType.create(
                "cnpcobj_" + (cull ? "cull" : "nocull"),
                DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.TRIANGLES,
                256,
                true,
                false,
                state);
    }
}
