// Stand-in for Minecraft's ArmorItem: an item worn in one equipment slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot) { this.slot = slot; }
    public EquipmentSlot getEquipmentSlot() { return slot; }
}
