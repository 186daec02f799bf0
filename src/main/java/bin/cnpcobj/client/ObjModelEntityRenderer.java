/*
 * Renderer registered for the OBJ model entity type that produces no geometry. It gives the type a
 * renderer and returns a fixed white texture when asked for one.
 */
package bin.cnpcobj.client;

import bin.cnpcobj.entity.EntityObjModel;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Default renderer for {@link EntityObjModel}; it draws nothing.
 */
@OnlyIn(Dist.CLIENT)
public class ObjModelEntityRenderer extends EntityRenderer<EntityObjModel> {

    /**
     * Vanilla plain white texture, returned only because getTextureLocation must return something;
     * render never uses it.
     */
    private static final ResourceLocation EMPTY = ResourceLocation.parse("minecraft:textures/misc/white.png");

    public ObjModelEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(EntityObjModel entity) {
        return EMPTY;
    }

    /**
     * Because super is not called, the base renderer's name tag drawing is skipped as well.
     */
    @Override
    public void render(EntityObjModel entity, float yaw, float partialTick,
                       PoseStack pose, MultiBufferSource buffer, int light) {
    }
}
