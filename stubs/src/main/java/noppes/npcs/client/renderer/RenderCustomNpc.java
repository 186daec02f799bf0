// Stand-in for the NPC mod's custom NPC renderer: its own body draw prints one line, then its layers and name tag.
package noppes.npcs.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import noppes.npcs.entity.EntityCustomNpc;

public class RenderCustomNpc<T extends EntityCustomNpc> extends RenderNPCInterface<T, HumanoidModel<T>> {
    public HumanoidModel npcmodel;

    public RenderCustomNpc(EntityRendererProvider.Context context, HumanoidModel<T> model) {
        super(context, model, 0.5f);
        npcmodel = model;
    }

    @Override
    public void render(T npc, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        System.out.println("draw NPC body");
        super.render(npc, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        renderNameTag(npc, Component.literal(npc.display.name), matrixStack, buffer, packedLight, partialTicks);
    }
}
