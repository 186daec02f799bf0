package bin.cnpcobj.entity;

import java.util.Collections;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Placeholder mob used as the model entity of OBJ-model NPCs.
 *
 * This entity:
 *  - Never despawns
 *  - Does not push other entities
 *  - Holds no equipment
 *  - Makes no ambient sound
 */
public class EntityObjModel extends PathfinderMob {
   public EntityObjModel(EntityType<? extends PathfinderMob> type, Level level) {
      super(type, level);
   }

   // Prevents NPC from despawning
   @Override
   public boolean isPersistenceRequired() {
      // Kept loaded regardless of distance or chunk conditions; together with removeWhenFarAway it
      // stops both the persistence check and the distance despawn.
      return true;
   }

   // Prevents random despawn
   @Override
   public boolean removeWhenFarAway(double dist) {
      return false;
   }

   // No collisions
   @Override
   protected void pushEntities() {}

   /**
    * Equipment is never stored. The armor list is empty, every slot reads as EMPTY and writes are
    * dropped, so nothing can be equipped on this entity.
    */
   @Override
   public Iterable<ItemStack> getArmorSlots() {
      return Collections.emptyList();
   }

   @Override
   public ItemStack getItemBySlot(EquipmentSlot slot) {
      return ItemStack.EMPTY;
   }

   @Override
   public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
      // Ignore
   }

   @Override
   public HumanoidArm getMainArm() {
      // Fixed to the right hand, whatever handedness flag the mob might carry.
      return HumanoidArm.RIGHT;
   }

   @Nullable
   @Override
   public SoundEvent getAmbientSound() {
      // Returning null means no ambient sound is played.
      return null;
   }

   // Immobile: no movement speed and no follow range
   public static AttributeSupplier.Builder createAttributes() {
      // Starts from the plain living-entity attributes; ObjEntityRegistry registers this map for
      // the type.
      return LivingEntity.createLivingAttributes()
         .add(Attributes.MOVEMENT_SPEED, 0.0)
         .add(Attributes.FOLLOW_RANGE, 0.0);
   }
}
