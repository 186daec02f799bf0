// Stand-in for the Minecraft client: holds the current resource manager.
package net.minecraft.client;

import java.util.List;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Starts with no pack roots; Minecraft itself has no setResourceManager.
     */
    private ResourceManager resourceManager = new ResourceManager(List.of());

    public static Minecraft getInstance() { return INSTANCE; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public void setResourceManager(ResourceManager manager) { resourceManager = manager; }
}
