// Stand-in for Minecraft's ResourceLocation: a "namespace:path" pair.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    /**
     * No character check here, unlike Minecraft, which throws on an invalid namespace or path.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    public static ResourceLocation parse(String text) {
        ResourceLocation loc = tryParse(text);
        if (loc == null) throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + text);
        return loc;
    }

    public static ResourceLocation tryParse(String text) {
        int i = text.indexOf(':');
        String ns = i < 0 ? "minecraft" : text.substring(0, i), path = text.substring(i + 1);
        if (!ns.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/_.-]*")) return null;
        return new ResourceLocation(ns.isEmpty() ? "minecraft" : ns, path);
    }

    @Override public String toString() { return getNamespace + ":" + getPath; }
}
