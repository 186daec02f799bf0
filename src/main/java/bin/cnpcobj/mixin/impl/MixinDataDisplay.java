/*
 * Gives every NPC DataDisplay its own ObjConfig and carries it through the display's NBT. At the
 * end of save the config is appended to the compound, but only when it has a model. At the end of
 * readToNBT it is reloaded when the compound has an ObjPath key and cleared otherwise, so a
 * display loaded without OBJ data drops any earlier model.
 */
package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.mixin.IObjDisplay;
import bin.cnpcobj.model.ObjConfig;

import net.minecraft.nbt.CompoundTag;

import noppes.npcs.entity.data.DataDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DataDisplay.class)
public class MixinDataDisplay implements IObjDisplay {

   @Unique
   private final ObjConfig cnpcobj$config = new ObjConfig();

   @Override
   @Unique
   public ObjConfig getObjConfig() {
      return cnpcobj$config;
   }

   @Override
   @Unique
   public boolean hasObjModel() {
      return cnpcobj$config.hasModel();
   }

   @Inject(
      method = "save",
      at = @At("TAIL"),
      remap = false
   )
   private void cnpcobj$save(CompoundTag compound, CallbackInfoReturnable<CompoundTag> cir) {
      // Skipping configs without a model keeps ObjPath out of the tag, which makes the read hook
      // clear the config on the next load.
      if (cnpcobj$config.hasModel()) {
         cnpcobj$config.save(compound);
      }
   }

   @Inject(
      method = "readToNBT",
      at = @At("TAIL"),
      remap = false
   )
   private void cnpcobj$read(CompoundTag compound, CallbackInfo ci) {
      if (compound.contains("ObjPath")) {
         cnpcobj$config.read(compound);
      } else {
         cnpcobj$config.clear();
      }
   }
}
