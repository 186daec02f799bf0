/*
 * Replaces a scripted block's normal render with an OBJ model while still drawing its six text
 * planes. The head injection into render returns early, letting the normal render run, unless the
 * tile is an IObjHolder, its config has a model and overrideModel() is false. Otherwise it draws
 * the model centred in the block and draws each non-empty text plane through the shadowed
 * drawText. It then cancels the normal render.
 */
package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.client.ObjRenderer;
import bin.cnpcobj.mixin.IObjHolder;
import bin.cnpcobj.model.ObjConfig;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

import noppes.npcs.blocks.tiles.TileScripted;
import noppes.npcs.client.renderer.blocks.BlockScriptedRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockScriptedRenderer.class)
public abstract class MixinBlockScriptedRenderer {

   /**
    * Shadowed private method of the target renderer; Mixin binds calls to the target's own method,
    * so this body never runs.
    */
   @Shadow(remap = false)
   private boolean overrideModel() {
      throw new AssertionError();
   }

   @Shadow(remap = false)
   private void drawText(PoseStack pose, TileScripted.TextPlane plane, MultiBufferSource buffer, int packedLight, int packedOverlay) {
      throw new AssertionError();
   }

   @Inject(
      method = "render(Lnoppes/npcs/blocks/tiles/TileScripted;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
      at = @At("HEAD"),
      cancellable = true,
      remap = false
   )
   private void cnpcobj$render(TileScripted tile, float partialTicks,
                                PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay,
                                CallbackInfo ci) {
      if (!(tile instanceof IObjHolder holder)) return;
      ObjConfig cfg = holder.getObjConfig();
      if (!cfg.hasModel()) return;

      // When overrideModel() returns true the OBJ model is not drawn and the normal render
      // proceeds unchanged.
      if (overrideModel()) return;

      pose.pushPose();
      // Moves the origin from the block corner to its centre, so a model point at (0,0,0) lands at
      // (0.5,0.5,0.5); pushPose and popPose keep this shift away from the text drawing that
      // follows.
      pose.translate(0.5, 0.5, 0.5);
      ObjRenderer.render(cfg, pose, buffer, packedLight, packedOverlay);
      pose.popPose();

      // The original render is cancelled, so draw all 6 text planes here
      cnpcobj$drawAllText(tile, pose, buffer, packedLight, packedOverlay);

      // Cancelling only after both drawing steps stops the normal render from drawing the block as
      // well.
      ci.cancel();
   }

   @Unique
   private void cnpcobj$drawAllText(
      TileScripted tile,
      PoseStack pose,
      MultiBufferSource buffer,
      int packedLight,
      int packedOverlay
   ) {
      cnpcobj$drawOne(tile.text1, pose, buffer, packedLight, packedOverlay);
      cnpcobj$drawOne(tile.text2, pose, buffer, packedLight, packedOverlay);
      cnpcobj$drawOne(tile.text3, pose, buffer, packedLight, packedOverlay);
      cnpcobj$drawOne(tile.text4, pose, buffer, packedLight, packedOverlay);
      cnpcobj$drawOne(tile.text5, pose, buffer, packedLight, packedOverlay);
      cnpcobj$drawOne(tile.text6, pose, buffer, packedLight, packedOverlay);
   }

   @Unique
   private void cnpcobj$drawOne(
      TileScripted.TextPlane plane,
      PoseStack pose,
      MultiBufferSource buffer,
      int packedLight,
      int packedOverlay
   ) {
      // Planes that are null or hold empty text are skipped, so drawText only receives planes with
      // something to show.
      if (plane == null || plane.text == null || plane.text.isEmpty()) return;
      drawText(pose, plane, buffer, packedLight, packedOverlay);
   }
}
