// Stand-in for Minecraft's RenderType: a name and the texture and cull state it was built with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private final CompositeState state;

    protected RenderType(String name, CompositeState state) {
        super(name, null, null);
        this.state = state;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // Only the name and state are kept, while Minecraft also keeps the format, mode and buffer
        // size.
        return new RenderType(name, state);
    }

    @Override public String toString() { return name + " texture=" + state.texture.texture + " cull=" + state.cull.enabled; }

    public static final class CompositeState {
        private final TextureStateShard texture;
        private final CullStateShard cull;

        private CompositeState(TextureStateShard texture, CullStateShard cull) {
            this.texture = texture;
            this.cull = cull;
        }

        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            private TextureStateShard texture;
            private CullStateShard cull = CULL;

            /**
             * The shader, transparency, lightmap, overlay and outline settings are dropped here,
             * while Minecraft keeps each of them.
             */
            public CompositeStateBuilder setShaderState(ShaderStateShard state) { return this; }
            public CompositeStateBuilder setTextureState(TextureStateShard state) { texture = state; return this; }
            public CompositeStateBuilder setTransparencyState(TransparencyStateShard state) { return this; }
            public CompositeStateBuilder setCullState(CullStateShard state) { cull = state; return this; }
            public CompositeStateBuilder setLightmapState(LightmapStateShard state) { return this; }
            public CompositeStateBuilder setOverlayState(OverlayStateShard state) { return this; }
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(texture, cull); }
        }
    }
}
