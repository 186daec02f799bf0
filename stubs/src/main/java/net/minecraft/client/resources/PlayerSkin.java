// Stand-in for Minecraft's PlayerSkin (its skin models).
package net.minecraft.client.resources;

public record PlayerSkin() {
    public enum Model { SLIM, WIDE }
}
