// Stand-in for the NPC mod's model data: the model entity, made from the entity type set on it.
package noppes.npcs.entity.data;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import noppes.npcs.entity.EntityNPCInterface;

public class ModelData {
    private ResourceLocation entity;
    private LivingEntity entityCache;

    public void setEntity(String id) {
        entity = id == null || id.isEmpty() ? null : ResourceLocation.tryParse(id);
        entityCache = null;
    }

    public LivingEntity getEntity(EntityNPCInterface npc) {
        if (entity == null) return null;
        if (entityCache == null) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(entity);
            if (type != null && type.create(npc.level()) instanceof LivingEntity living) entityCache = living;
        }
        return entityCache;
    }
}
