// Stand-in for the NPC mod's asset finder: the client resources under a folder whose path ends with a suffix.
package noppes.npcs.shared.client.util;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class AssetsFinder {
    public static List<ResourceLocation> find(String root, String suffix) {
        return new ArrayList<>(Minecraft.getInstance().getResourceManager().listResources(root, loc -> loc.getPath().endsWith(suffix)).keySet());
    }
}
