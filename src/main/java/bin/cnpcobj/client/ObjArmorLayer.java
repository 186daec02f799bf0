/*
 * Draws configured OBJ meshes on the armor slots of humanoid entities. The layer's render hands
 * off to the static renderArmor, which maps each equipment slot to the bones it follows.
 * renderSlot then reads the slot's stack config and, for each bone, anchors the pose at that bone,
 * adds the config's armor offset and calls ObjRenderer. A failure in one slot is logged and
 * skipped, so the other slots still draw.
 */
package bin.cnpcobj.client;

import bin.cnpcobj.CnpcObj;
import bin.cnpcobj.item.ObjItemData;
import bin.cnpcobj.model.ObjConfig;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * {@link RenderLayer} that draws the OBJ mesh of any wearable armor slot that
 * carries an OBJ configuration. Anchored per humanoid bone so the model
 * follows the player's pose animations.
 */
@OnlyIn(Dist.CLIENT)
public class ObjArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    public ObjArmorLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffer, int light, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the parent model's current bone poses are used; the limb, age and head angles
        // passed in are not read here.
        renderArmor(pose, buffer, light, entity, this.getParentModel());
    }

    /**
     * Static and public so any humanoid model can be dressed with the same OBJ armor. Slots are
     * drawn in the order head, chest, legs, feet.
     */
    public static <T extends LivingEntity> void renderArmor(PoseStack pose, MultiBufferSource buffer,
                                                            int light, T entity, HumanoidModel<T> model) {
        renderSlot(pose, buffer, light, entity, EquipmentSlot.HEAD, model.head);
        // The chest mesh is drawn three times, once anchored on each of body, right arm and left
        // arm.
        renderSlot(pose, buffer, light, entity, EquipmentSlot.CHEST, model.body, model.rightArm, model.leftArm);
        // Legs and feet both anchor on the two leg bones, because the humanoid model has no
        // separate foot bone.
        renderSlot(pose, buffer, light, entity, EquipmentSlot.LEGS, model.rightLeg, model.leftLeg);
        renderSlot(pose, buffer, light, entity, EquipmentSlot.FEET, model.rightLeg, model.leftLeg);
    }

    /**
     * The same mesh is drawn once per bone given, each inside its own pushed pose.
     */
    private static <T extends LivingEntity> void renderSlot(PoseStack pose, MultiBufferSource buffer,
                                                            int light, T entity, EquipmentSlot slot,
                                                            ModelPart... bones) {
        ItemStack stack = entity.getItemBySlot(slot);
        ObjConfig cfg = ObjItemData.read(stack);
        // A slot without a config or without a model path draws nothing.
        if (cfg == null || !cfg.hasModel()) return;
        try {
            for (ModelPart bone : bones) {
                pose.pushPose();
                try {
                    // Moves and rotates the pose to the bone's pivot, so the offset below is in
                    // the bone's local space; for example armorOffsetY 0.5 shifts along the arm's
                    // own Y axis even while the arm is raised.
                    bone.translateAndRotate(pose);
                    pose.translate(cfg.armorOffsetX, cfg.armorOffsetY, cfg.armorOffsetZ);
                    ObjRenderer.render(cfg, pose, buffer, light, OverlayTexture.NO_OVERLAY);
                } finally {
                    // Popping in finally keeps the stack balanced if rendering throws, so the next
                    // bone and the outer renderer start from the untouched pose.
                    pose.popPose();
                }
            }
        } catch (Exception e) {
            CnpcObj.LOGGER.warn("OBJ armor render failed for slot {}", slot, e);
        }
    }
}
