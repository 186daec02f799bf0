/*
 * Gives each scripted block its own OBJ configuration and carries it through the block's display
 * NBT. Writing appends the OBJ keys after the original serialization finishes, and reading
 * restores or resets the config after the original load.
 */
package bin.cnpcobj.mixin.impl;

import bin.cnpcobj.mixin.IObjHolder;
import bin.cnpcobj.model.ObjConfig;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import noppes.npcs.blocks.tiles.TileScripted;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TileScripted.class)
public class MixinTileScripted implements IObjHolder {

    @Unique private final ObjConfig cnpcobj$config = new ObjConfig();

    @Override
    @Unique
    public ObjConfig getObjConfig() { return cnpcobj$config; }

    // Stores the OBJ settings alongside the block's display data.
    @Inject(method = "getDisplayNBT", at = @At("TAIL"), remap = false)
    private void cnpcobj$write(CompoundTag compound, HolderLookup.Provider registryAccess, CallbackInfoReturnable<CompoundTag> cir) {
        // Nothing is written without a model path, so a missing ObjPath on load marks a block with
        // no OBJ model.
        if (cnpcobj$config.hasModel()) cnpcobj$config.save(compound);
    }

    @Inject(method = "setDisplayNBT", at = @At("TAIL"), remap = false)
    private void cnpcobj$read(CompoundTag compound, HolderLookup.Provider registryAccess, CallbackInfo ci) {
        // read() returns early when ObjPath is absent, so the explicit clear() is what drops a
        // model left over from earlier data.
        if (compound.contains("ObjPath")) cnpcobj$config.read(compound);
        else cnpcobj$config.clear();
    }
}
