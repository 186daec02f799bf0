// Stand-in for Minecraft's RenderStateShard: named render states; texture and cull keep their values.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String name;

    /**
     * The setup and clear actions are dropped here, while Minecraft keeps them and runs them when
     * the state is set up and cleared.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) { this.name = name; }

    protected static final ShaderStateShard RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER = new ShaderStateShard("rendertype_entity_cutout_no_cull");
    protected static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency");
    protected static final CullStateShard CULL = new CullStateShard(true);
    protected static final CullStateShard NO_CULL = new CullStateShard(false);
    protected static final LightmapStateShard LIGHTMAP = new LightmapStateShard(true);
    protected static final OverlayStateShard OVERLAY = new OverlayStateShard(true);

    @Override public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shader) { super("shader", null, null); }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) { super(name, null, null); }
    }

    public static class TextureStateShard extends RenderStateShard {
        final ResourceLocation texture;

        /**
         * blur and mipmap are ignored here, while Minecraft keeps them for binding the texture.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", null, null);
            this.texture = texture;
        }
    }

    public static class BooleanStateShard extends RenderStateShard {
        final boolean enabled;

        public BooleanStateShard(String name, boolean enabled) {
            super(name, null, null);
            this.enabled = enabled;
        }
    }

    public static class CullStateShard extends BooleanStateShard {
        public CullStateShard(boolean useCull) { super("cull", useCull); }
    }

    public static class LightmapStateShard extends BooleanStateShard {
        public LightmapStateShard(boolean useLightmap) { super("lightmap", useLightmap); }
    }

    public static class OverlayStateShard extends BooleanStateShard {
        public OverlayStateShard(boolean useOverlay) { super("overlay", useOverlay); }
    }
}
