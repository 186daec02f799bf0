package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.item.ObjItemData;
import bin.cnpcobj.model.ObjConfig;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla armour piece of a slot whose worn item carries an OBJ config with
 * {@link ObjConfig#showVanillaArmor} turned off, so only the OBJ armour is drawn there.
 */
@Mixin(HumanoidArmorLayer.class)
public class MixinHumanoidArmorLayerObj {

   @Inject(method = "renderArmorPiece", at = @At("HEAD"), cancellable = true, remap = false)
   private void cnpcobj$hideVanillaArmor(PoseStack pose, MultiBufferSource buffer, LivingEntity entity, EquipmentSlot slot,
                                         int packedLight, HumanoidModel<?> model, CallbackInfo ci) {
      // Items without an OBJ config keep their vanilla armour.
      ObjConfig cfg = ObjItemData.read(entity.getItemBySlot(slot));
      if (cfg != null && !cfg.showVanillaArmor) ci.cancel();
   }
}
