// Stand-in for Minecraft's EntityDimensions.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, false); }
}
