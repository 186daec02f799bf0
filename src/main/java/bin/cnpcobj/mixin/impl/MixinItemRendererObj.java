/*
 * Draws an OBJ model instead of an item's normal render when its stack yields an ObjConfig with a
 * model. cnpcobj$resolve looks in CUSTOM_DATA first and falls back to SCRIPTED_DATA. The render
 * hook then builds the pose from the baked model's display transform plus the config's GUI or
 * world offsets, calls ObjRenderer and cancels the vanilla render. Stacks without a model leave
 * rendering untouched.
 */
package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.client.ObjRenderer;
import bin.cnpcobj.item.ObjItemData;
import bin.cnpcobj.model.ObjConfig;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks ItemRenderer.render to draw an OBJ model in place of vanilla
 * item rendering when the stack carries an {@link ObjConfig} with a model.
 *
 * Reads the {@link ObjConfig} from two possible stack sources:
 *
 *  - The CUSTOM_DATA component under {@link ObjItemData#TAG}.
 *  - The SCRIPTED_DATA component (see {@link ObjItemData#readScripted}).
 */
@Mixin(ItemRenderer.class)
public class MixinItemRendererObj {

   @Inject(
      method = "render(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IILnet/minecraft/client/resources/model/BakedModel;)V",
      at = @At("HEAD"),
      cancellable = true,
      remap = false
   )
   private void cnpcobj$render(ItemStack itemStack, ItemDisplayContext displayContext,
                                boolean leftHand, PoseStack pose, MultiBufferSource buffer,
                                int packedLight, int packedOverlay,
                                BakedModel model, CallbackInfo ci) {
      ObjConfig cfg = cnpcobj$resolve(itemStack);
      if (cfg == null || !cfg.hasModel()) return;

      pose.pushPose();
      // Applies the same display-context transform the baked model would use; with a null model
      // this step is skipped and only the config offsets apply.
      if (model != null) {
         model.applyTransform(displayContext, pose, leftHand);
      }
      // Shifts the origin half a block on each axis; in the GUI, for example, a config offset of
      // 0.5 on X and Y brings those two axes back to the centre.
      pose.translate(-0.5F, -0.5F, -0.5F);
      // In the GUI only the X/Y offset and X/Y scale apply, with Z scale held at 1; in every other
      // context the three-axis offset applies and no extra scale is used.
      if (displayContext == ItemDisplayContext.GUI) {
         pose.translate(cfg.guiOffsetX, cfg.guiOffsetY, 0.0F);
         pose.scale(cfg.guiScaleX, cfg.guiScaleY, 1.0F);
      } else {
         pose.translate(cfg.offsetX, cfg.offsetY, cfg.offsetZ);
      }
      ObjRenderer.render(cfg, pose, buffer, packedLight, packedOverlay);
      pose.popPose();

      ci.cancel();
   }

   private static ObjConfig cnpcobj$resolve(ItemStack stack) {
      if (stack == null || stack.isEmpty()) return null;
      // CUSTOM_DATA first.
      ObjConfig fromTag = ObjItemData.read(stack);
      // A config found in CUSTOM_DATA wins even when SCRIPTED_DATA also holds one.
      if (fromTag != null) return fromTag;
      // Then SCRIPTED_DATA.
      return ObjItemData.readScripted(stack);
   }
}
