// Stand-in for the NPC mod's custom NPC: its model data and its own (player-sized) dimensions.
package noppes.npcs.entity;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import noppes.npcs.entity.data.ModelData;

public class EntityCustomNpc extends EntityNPCInterface {
    public ModelData modelData = new ModelData();

    public EntityCustomNpc(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    @Override
    public EntityDimensions getDimensions(Pose pose) { return EntityDimensions.scalable(0.6f, 1.8f); }
}
