// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    /**
     * Fixed false; Minecraft's returns the persistence flag.
     */
    public boolean isPersistenceRequired() { return false; }
    public boolean removeWhenFarAway(double distanceToClosestPlayer) { return true; }
    protected SoundEvent getAmbientSound() { return null; }
}
