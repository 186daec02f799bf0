// Stand-in for Minecraft's ResourceManager: resource pack roots, each holding assets/<namespace>/<path>;
// a later root wins over an earlier one.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> roots;

    public ResourceManager(List<Path> roots) { this.roots = roots; }

    public Optional<Resource> getResource(ResourceLocation loc) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path file = roots.get(i).resolve("assets").resolve(loc.getNamespace()).resolve(loc.getPath());
            if (Files.isRegularFile(file)) return Optional.of(new Resource(file));
        }
        return Optional.empty();
    }

    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        // Sorted by the whole "namespace:path" text, unlike Minecraft's map, which follows
        // ResourceLocation's own order and so compares the path before the namespace.
        Map<ResourceLocation, Resource> out = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path root : roots) {
            Path assets = root.resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> files = Files.walk(assets)) {
                files.filter(Files::isRegularFile).forEach(f -> {
                    Path rel = assets.relativize(f);
                    if (rel.getNameCount() < 2) return;
                    String p = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation loc = ResourceLocation.tryParse(rel.getName(0) + ":" + p);
                    if (loc != null && p.startsWith(path + "/") && filter.test(loc)) out.put(loc, new Resource(f));
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }
}
