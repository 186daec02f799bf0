/*
 * Creates and registers the entity type for EntityObjModel on the mod event bus, then supplies its
 * attribute set. register stores the built type in objModelEntity and attributes reads it from
 * there, so attributes relies on register having already handled the entity-type registry.
 */
package bin.cnpcobj.entity;

import bin.cnpcobj.CnpcObj;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Registers the EntityType of {@link EntityObjModel} and its attributes.
 */
@EventBusSubscriber(modid = CnpcObj.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class ObjEntityRegistry {
   public static final String NAME = "objmodelentity";
   public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(CnpcObj.MOD_ID, NAME);

   /**
    * Null until register handles the entity-type registry event; attributes passes it straight to
    * event.put.
    */
   public static EntityType<EntityObjModel> objModelEntity;

   @SubscribeEvent
   public static void register(RegisterEvent event) {
      // RegisterEvent is fired once per registry, so every registry other than entity types is
      // skipped here.
      if (event.getRegistry() != BuiltInRegistries.ENTITY_TYPE)
         return;

      // Hitbox of 0.6 by 1.8 blocks, velocity updates switched off, and the full namespaced ID
      // string used as the type id.
      EntityType<EntityObjModel> type = EntityType.Builder
         .of(EntityObjModel::new, MobCategory.MISC)
         .sized(0.6f, 1.8f)
         .setTrackingRange(64)
         .setUpdateInterval(10)
         .setShouldReceiveVelocityUpdates(false)
         .clientTrackingRange(4)
         .build(ID.toString());

      objModelEntity = type;

      Registry.register(BuiltInRegistries.ENTITY_TYPE, ID, type);
   }

   @SubscribeEvent
   public static void attributes(EntityAttributeCreationEvent event) {
      event.put(objModelEntity, EntityObjModel.createAttributes().build());
   }
}
