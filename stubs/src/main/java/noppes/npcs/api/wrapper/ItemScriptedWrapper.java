// Stand-in for the NPC mod's scripted-item script wrapper: made for a stack, it reads the stack's script data.
package noppes.npcs.api.wrapper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import noppes.npcs.items.ItemDataComponents;

public class ItemScriptedWrapper {
    public boolean updateClient;

    public ItemScriptedWrapper(ItemStack item) {
        CustomData data = item.get(ItemDataComponents.SCRIPTED_DATA);
        setScriptNBT(data == null ? new CompoundTag() : data.copyTag());
    }

    public CompoundTag getScriptNBT(CompoundTag compound) { return compound; }

    public void setScriptNBT(CompoundTag compound) {}
}
