package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.entity.EntityObjModel;
import bin.cnpcobj.mixin.IObjDisplay;
import bin.cnpcobj.model.ObjConfig;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;

import noppes.npcs.entity.EntityCustomNpc;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Allows OBJ-model NPCs (those using EntityObjModel as their model
 * entity) to have a custom collision box defined by the model's
 * hitboxWidth/hitboxHeight.
 *
 * Intercepts {@code EntityCustomNpc.getDimensions(Pose)} and returns
 * custom dimensions (capped at {@link #MAX_HITBOX}) when both hitbox
 * values are finite and > 0. Falls back to the normal behaviour
 * otherwise, or when the display's hitbox state is 1.
 */
@Mixin(EntityCustomNpc.class)
public abstract class MixinEntityCustomNpcHitbox {

   @Unique
   private static final float MAX_HITBOX = 64.0f;

   @Inject(
      method = "getDimensions(Lnet/minecraft/world/entity/Pose;)Lnet/minecraft/world/entity/EntityDimensions;",
      at = @At("HEAD"),
      cancellable = true,
      remap = false
   )
   private void cnpcobj$dimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
      EntityCustomNpc self = (EntityCustomNpc) (Object) this;
      // If either field is not set, the default dimensions apply.
      if (self.modelData == null) return;
      if (self.display == null) return;

      // Only act on OBJ-model NPCs (entity type matches EntityObjModel)
      if (!(self.modelData.getEntity(self) instanceof EntityObjModel)) return;
      if (!(self.display instanceof IObjDisplay objDisp)) return;

      ObjConfig cfg = objDisp.getObjConfig();
      if (!cfg.hasModel()) return;

      float w = cfg.hitboxWidth;
      float h = cfg.hitboxHeight;
      // NaN or infinite sizes fall back to the default box.
      if (!Float.isFinite(w) || !Float.isFinite(h)) return;
      if (w <= 0 || h <= 0) return;

      // Hitbox state 1 keeps the default dimensions
      if (self.display.getHitboxState() == 1) return;

      // Each side is capped at MAX_HITBOX, e.g. a width of 100 becomes 64.
      w = Math.min(w, MAX_HITBOX);
      h = Math.min(h, MAX_HITBOX);
      // Half the width is the entity's radius, e.g. a width of 10 needs radius 5. The level's
      // maximum is raised so area lookups still reach the wider box.
      if (w / 2.0f > self.level().getMaxEntityRadius()) {
         self.level().increaseMaxEntityRadius(w / 2.0f);
      }
      // Returning a value here skips the NPC's own dimension logic for this pose.
      cir.setReturnValue(EntityDimensions.scalable(w, h));
   }
}
