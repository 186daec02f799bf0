// Stand-in for the NPC mod's NPC renderer base: its name tag draw is public.
package noppes.npcs.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import noppes.npcs.entity.EntityNPCInterface;

public class RenderNPCInterface<T extends EntityNPCInterface, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {
    public RenderNPCInterface(EntityRendererProvider.Context context, M model, float shadowSize) { super(context, model, shadowSize); }

    /**
     * Returns one fixed texture for every NPC; the mod's renderer picks it from each NPC's skin
     * settings.
     */
    @Override
    public ResourceLocation getTextureLocation(T npc) { return ResourceLocation.parse("customnpcs:textures/entity/humanmale/steve.png"); }

    @Override
    public void renderNameTag(T npc, Component displayName, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTick) {
        super.renderNameTag(npc, displayName, poseStack, buffer, packedLight, partialTick);
    }
}
