/*
 * Gives the scripted-item wrapper its own ObjConfig, persists it with the script NBT and exposes
 * getters and setters for its fields. The getScriptNBT hook appends the config to the returned tag
 * when it has a model. The setScriptNBT hook loads the config from an incoming tag holding
 * ObjPath, or clears it, before the original method runs. Each setter, and clearObjModel, writes
 * straight into the shared config and then sets updateClient; getters only read the same fields.
 */
package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.mixin.IObjHolder;
import bin.cnpcobj.model.ObjConfig;

import net.minecraft.nbt.CompoundTag;

import noppes.npcs.api.wrapper.ItemScriptedWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies IObjHolder to the scripted-item wrapper: the {@link ObjConfig}
 * is written into the script NBT, read back from it, and exposed through
 * setters and getters that mark the wrapper for a client update.
 */
@Mixin(ItemScriptedWrapper.class)
public class MixinItemScriptedWrapperObj implements IObjHolder {

   /**
    * One config per wrapper instance, shared by all getters, setters and both NBT hooks;
    * getObjConfig hands out this same object, so edits made through it do not set updateClient.
    */
   @Unique
   private final ObjConfig cnpcobj$config = new ObjConfig();

   @Override
   @Unique
   public ObjConfig getObjConfig() {
      return cnpcobj$config;
   }

   @Inject(
      method = "getScriptNBT",
      at = @At("RETURN"),
      remap = false
   )
   private void cnpcobj$write(CompoundTag input, CallbackInfoReturnable<CompoundTag> cir) {
      // Writes into the tag the original method already built and returned, so the OBJ keys travel
      // with the script data; a config without a model adds nothing.
      CompoundTag tag = cir.getReturnValue();
      if (tag != null && cnpcobj$config.hasModel()) {
         cnpcobj$config.save(tag);
      }
   }

   @Inject(
      method = "setScriptNBT",
      at = @At("HEAD"),
      remap = false
   )
   private void cnpcobj$read(CompoundTag tag, CallbackInfo ci) {
      // Runs at HEAD, before the wrapper applies the tag; a null tag or one without ObjPath resets
      // the config, so saving a model-less config and reading it back gives a cleared config.
      if (tag != null && tag.contains("ObjPath")) {
         cnpcobj$config.read(tag);
      } else {
         cnpcobj$config.clear();
      }
   }

   /** Mark the wrapper so the change is sent to the client. */
   @Unique
   private void cnpcobj$sync() {
      ((ItemScriptedWrapper) (Object) this).updateClient = true;
   }

   @Unique
   public void setObjModel(String path) {
      // Null becomes an empty string, so objPath is never null after this setter; setObjMtl and
      // setObjTexture treat their paths the same way.
      cnpcobj$config.objPath = path == null ? "" : path;
      cnpcobj$sync();
   }

   @Unique
   public String getObjModel() {
      return cnpcobj$config.objPath;
   }

   @Unique
   public void setObjMtl(String path) {
      cnpcobj$config.mtlPath = path == null ? "" : path;
      cnpcobj$sync();
   }

   @Unique
   public String getObjMtl() {
      return cnpcobj$config.mtlPath;
   }

   @Unique
   public void setObjTexture(String path) {
      cnpcobj$config.texturePath = path == null ? "" : path;
      cnpcobj$sync();
   }

   @Unique
   public String getObjTexture() {
      return cnpcobj$config.texturePath;
   }

   @Unique
   public void setObjScale(float x, float y, float z) {
      // Values are stored as given with no range check, so zero or negative scales pass through
      // unchanged.
      cnpcobj$config.scaleX = x;
      cnpcobj$config.scaleY = y;
      cnpcobj$config.scaleZ = z;
      cnpcobj$sync();
   }

   @Unique
   public void setObjRotation(float x, float y, float z) {
      // Angles are stored as given without normalising, so 360 stays 360 rather than becoming 0.
      cnpcobj$config.rotationX = x;
      cnpcobj$config.rotationY = y;
      cnpcobj$config.rotationZ = z;
      cnpcobj$sync();
   }

   @Unique
   public void setObjGuiOffset(float x, float y) {
      // These GUI offset and scale fields are the ones the item render hook reads when the display
      // context is GUI.
      cnpcobj$config.guiOffsetX = x;
      cnpcobj$config.guiOffsetY = y;
      cnpcobj$sync();
   }

   @Unique
   public void setObjGuiScale(float x, float y) {
      cnpcobj$config.guiScaleX = x;
      cnpcobj$config.guiScaleY = y;
      cnpcobj$sync();
   }

   /** Model offset used when the item is rendered outside the GUI. */
   @Unique
   public void setObjOffset(float x, float y, float z) {
      cnpcobj$config.offsetX = x;
      cnpcobj$config.offsetY = y;
      cnpcobj$config.offsetZ = z;
      cnpcobj$sync();
   }

   @Unique
   public float getObjOffsetX() { return cnpcobj$config.offsetX; }
   @Unique
   public float getObjOffsetY() { return cnpcobj$config.offsetY; }
   @Unique
   public float getObjOffsetZ() { return cnpcobj$config.offsetZ; }

   /** Sets the armor offset and keeps vanilla armor shown. */
   @Unique
   public void setObjArmorOffset(float x, float y, float z) {
      setObjArmorOffset(x, y, z, true);
   }

   @Unique
   public void setObjArmorOffset(float x, float y, float z, boolean showVanillaArmor) {
      cnpcobj$config.armorOffsetX = x;
      cnpcobj$config.armorOffsetY = y;
      cnpcobj$config.armorOffsetZ = z;
      // This overload always overwrites showVanillaArmor, so calling the three-argument form after
      // setObjShowVanillaArmor(false) turns it back to true.
      cnpcobj$config.showVanillaArmor = showVanillaArmor;
      cnpcobj$sync();
   }

   @Unique
   public float getObjArmorOffsetX() { return cnpcobj$config.armorOffsetX; }
   @Unique
   public float getObjArmorOffsetY() { return cnpcobj$config.armorOffsetY; }
   @Unique
   public float getObjArmorOffsetZ() { return cnpcobj$config.armorOffsetZ; }

   @Unique
   public void setObjShowVanillaArmor(boolean show) {
      cnpcobj$config.showVanillaArmor = show;
      cnpcobj$sync();
   }

   @Unique
   public boolean getObjShowVanillaArmor() { return cnpcobj$config.showVanillaArmor; }

   @Unique
   public float getObjGuiOffsetX() { return cnpcobj$config.guiOffsetX; }
   @Unique
   public float getObjGuiOffsetY() { return cnpcobj$config.guiOffsetY; }
   @Unique
   public float getObjGuiScaleX()  { return cnpcobj$config.guiScaleX; }
   @Unique
   public float getObjGuiScaleY()  { return cnpcobj$config.guiScaleY; }

   @Unique
   public void setObjCullBackface(boolean cull) {
      cnpcobj$config.cullBackface = cull;
      cnpcobj$sync();
   }

   @Unique
   public void clearObjModel() {
      // Flags updateClient after clearing, so the reset is sent out like any other change.
      cnpcobj$config.clear();
      cnpcobj$sync();
   }
}
