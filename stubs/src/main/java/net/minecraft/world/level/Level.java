// Stand-in for Minecraft's Level, with NeoForge's max entity radius.
package net.minecraft.world.level;

public class Level {
    private double maxEntityRadius = 2.0;

    public double getMaxEntityRadius() { return maxEntityRadius; }
    public double increaseMaxEntityRadius(double value) { return maxEntityRadius = Math.max(maxEntityRadius, value); }
}
