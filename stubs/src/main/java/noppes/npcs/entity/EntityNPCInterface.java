// Stand-in for the NPC mod's NPC entity base: display data and the client-update flag.
package noppes.npcs.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import noppes.npcs.entity.data.DataDisplay;

public abstract class EntityNPCInterface extends PathfinderMob {
    public DataDisplay display = new DataDisplay(this);
    public boolean updateClient;

    public EntityNPCInterface(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
