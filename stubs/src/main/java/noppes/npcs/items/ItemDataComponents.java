// Stand-in for the NPC mod's item data components (the scripted item's data).
package noppes.npcs.items;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.component.CustomData;

public class ItemDataComponents {
    public static final DataComponentType<CustomData> SCRIPTED_DATA = new DataComponentType<>("customnpcs:scripted_data");
}
