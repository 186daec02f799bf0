// Stand-in for the NPC mod's display data: name, size and hitbox state, saved to and read from NBT.
package noppes.npcs.entity.data;

import net.minecraft.nbt.CompoundTag;
import noppes.npcs.entity.EntityNPCInterface;

public class DataDisplay {
    private final EntityNPCInterface npc;
    public String name = "Noppes";
    private int size = 5;
    private int hitboxState;

    public DataDisplay(EntityNPCInterface npc) { this.npc = npc; }

    public CompoundTag save(CompoundTag nbttagcompound) {
        nbttagcompound.putString("Name", name);
        nbttagcompound.putInt("Size", size);
        nbttagcompound.putInt("HitboxState", hitboxState);
        return nbttagcompound;
    }

    public void readToNBT(CompoundTag nbttagcompound) {
        name = nbttagcompound.getString("Name");
        size = nbttagcompound.getInt("Size");
        hitboxState = nbttagcompound.getInt("HitboxState");
    }

    public int getSize() { return size; }
    public int getHitboxState() { return hitboxState; }
}
