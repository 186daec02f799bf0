/*
 * Draws Custom NPCs that use the OBJ model entity with their configured OBJ mesh instead of the
 * regular body, and attaches an extra armor layer to each renderer. The render hook runs before
 * the original render; for a qualifying NPC it scales and turns the pose, draws mesh and armor,
 * draws the name tag, then cancels. NPCs that fail either type check fall through to the normal
 * rendering path.
 */
package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.client.ObjArmorLayer;
import bin.cnpcobj.client.ObjRenderer;
import bin.cnpcobj.entity.EntityObjModel;
import bin.cnpcobj.mixin.IObjDisplay;
import bin.cnpcobj.model.ObjConfig;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;

import noppes.npcs.client.renderer.RenderCustomNpc;
import noppes.npcs.client.renderer.RenderNPCInterface;
import noppes.npcs.entity.EntityCustomNpc;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RenderCustomNpc.class, remap = false)
public abstract class MixinRenderCustomNpcObj {

    /**
     * The target's humanoid model, handed to the armor pass so equipment can be posed against it.
     */
    @Shadow public HumanoidModel npcmodel;

    /**
     * Runs after each constructor returns, so the OBJ armor layer is registered once per renderer
     * instance.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void cnpcobj$addArmorLayer(CallbackInfo ci) {
        ((RenderCustomNpc)(Object)this).addLayer(new ObjArmorLayer<>((RenderLayerParent)(Object)this));
    }

    @Inject(method = "render(Lnoppes/npcs/entity/EntityCustomNpc;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"), cancellable = true)
    private void cnpcobj$render(EntityCustomNpc npc, float entityYaw, float partialTicks,
                                 PoseStack pose, MultiBufferSource buffer, int light, CallbackInfo ci) {
        // Only NPCs using the OBJ model entity are rendered here; the normal
        // body rendering is skipped for them.
        if (!(npc.modelData.getEntity(npc) instanceof EntityObjModel)) return;

        // Returning here without cancelling leaves the original render to draw the NPC as usual.
        if (!(npc.display instanceof IObjDisplay)) return;
        ObjConfig cfg = ((IObjDisplay) npc.display).getObjConfig();

        if (cfg.hasModel()) {
            pose.pushPose();
            // Display size divided by five becomes a uniform scale: a size of 5 gives 1.0, a size
            // of 10 gives 2.0.
            float size = npc.display.getSize() / 5.0f;
            pose.scale(size, size, size);
            // Turn the model to face the entity's yaw.
            pose.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0f - entityYaw)));
            ObjRenderer.render(cfg, pose, buffer, light, OverlayTexture.NO_OVERLAY);
            // Drawn inside the same pushed pose, so the armor shares the mesh's scale and yaw.
            ObjArmorLayer.renderArmor(pose, buffer, light, npc, npcmodel);
            pose.popPose();
        }

        ((RenderNPCInterface)(Object)this).renderNameTag(npc, Component.empty(), pose, buffer, light, partialTicks);

        // Cancelling skips the original body render. The name tag is drawn after popPose, so it is
        // not scaled by the display size, and when no model path is set the name tag is all that
        // appears.
        ci.cancel();
    }
}
