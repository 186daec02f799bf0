// Stand-in for Minecraft's HumanoidArmorLayer: each slot's worn armour item is drawn as one printed line.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T livingEntity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        renderArmorPiece(poseStack, bufferSource, livingEntity, EquipmentSlot.CHEST, packedLight, outerModel);
        renderArmorPiece(poseStack, bufferSource, livingEntity, EquipmentSlot.LEGS, packedLight, innerModel);
        renderArmorPiece(poseStack, bufferSource, livingEntity, EquipmentSlot.FEET, packedLight, outerModel);
        renderArmorPiece(poseStack, bufferSource, livingEntity, EquipmentSlot.HEAD, packedLight, outerModel);
    }

    private void renderArmorPiece(PoseStack poseStack, MultiBufferSource bufferSource, T livingEntity, EquipmentSlot slot, int packedLight, A model) {
        ItemStack stack = livingEntity.getItemBySlot(slot);
        if (stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == slot) {
            // Prints one line instead of drawing; the pose, buffers, light and chosen model are
            // ignored here, whereas Minecraft renders the piece with that model and the armour
            // texture.
            System.out.println("draw vanilla armour " + slot.name().toLowerCase() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
    }
}
