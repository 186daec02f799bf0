package bin.cnpcobj.model;

import bin.cnpcobj.CnpcObj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Minimal Wavefront OBJ reader: {@code v}, {@code vt}, {@code vn} and {@code f} (polygons fanned
 * into triangles), texture from the MTL's first {@code map_Kd}. Reads via the resource manager.
 */
public final class ObjParser {

    private ObjParser() {}

    /**
     * Parse {@code obj}; {@code tex}, when given, wins over the MTL's texture. Null, after one
     * warning, when the OBJ is missing, unreadable or malformed.
     */
    public static ObjMesh parse(ResourceLocation obj, ResourceLocation mtl, ResourceLocation tex) {
        List<float[]> vs = new ArrayList<>(), vts = new ArrayList<>(), vns = new ArrayList<>(),
                tris = new ArrayList<>();
        float m = Float.MAX_VALUE;
        float[] b = {m, m, m, -m, -m, -m};
        try (BufferedReader r = open(obj)) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] t = line.split("#", 2)[0].trim().split("\\s+");
                switch (t[0]) {
                    case "v" -> {
                        float[] p = floats(t, 3);
                        vs.add(p);
                        for (int i = 0; i < 3; i++) {
                            b[i] = Math.min(b[i], p[i]);
                            b[i + 3] = Math.max(b[i + 3], p[i]);
                        }
                    }
                    case "vt" -> {
                        float[] uv = floats(t, 2);
                        // OBJ v grows upwards, texture v downwards.
                        uv[1] = 1 - uv[1];
                        vts.add(uv);
                    }
                    case "vn" -> vns.add(floats(t, 3));
                    case "f" -> face(t, vs, vts, vns, tris);
                    default -> { }
                }
            }
        } catch (IOException | RuntimeException e) {
            // Also malformed numbers and bad indices.
            CnpcObj.LOGGER.warn("Failed to load OBJ {}: {}", obj, e.toString());
            return null;
        }
        float[] data = new float[tris.size() * 24];
        for (int i = 0; i < tris.size(); i++) System.arraycopy(tris.get(i), 0, data, i * 24, 24);
        if (vs.isEmpty()) b = new float[6];
        return new ObjMesh(data, tris.size(), tex != null ? tex : mtl != null ? texture(mtl) : null,
                b[0], b[1], b[2], b[3], b[4], b[5]);
    }

    /** Split one {@code f} line into a fan (0, i, i+1) of 24-float triangles. */
    private static void face(String[] t, List<float[]> vs, List<float[]> vts, List<float[]> vns,
                             List<float[]> out) {
        int n = t.length - 1;
        float[][] p = new float[n][], uv = new float[n][], nm = new float[n][];
        for (int i = 0; i < n; i++) {
            // v, v/vt, v//vn (split to {v, "", vn}) or v/vt/vn.
            String[] s = t[i + 1].split("/");
            p[i] = get(vs, s[0]);
            uv[i] = s.length > 1 && !s[1].isEmpty() ? get(vts, s[1]) : null;
            nm[i] = s.length > 2 ? get(vns, s[2]) : null;
        }
        for (int i = 1; i < n - 1; i++) {
            float[] a = p[0], c = p[i], d = p[i + 1];
            float ux = c[0] - a[0], uy = c[1] - a[1], uz = c[2] - a[2];
            float wx = d[0] - a[0], wy = d[1] - a[1], wz = d[2] - a[2];
            float[] fn = {uy * wz - uz * wy, uz * wx - ux * wz, ux * wy - uy * wx};
            float len = (float) Math.sqrt(fn[0] * fn[0] + fn[1] * fn[1] + fn[2] * fn[2]);
            if (len > 0) for (int j = 0; j < 3; j++) fn[j] /= len; // degenerate: 0, not NaN
            float[] tri = new float[24];
            for (int j = 0; j < 3; j++) {
                int v = j == 0 ? 0 : i + j - 1, o = j * 8;
                System.arraycopy(p[v], 0, tri, o, 3);
                if (uv[v] != null) System.arraycopy(uv[v], 0, tri, o + 3, 2);
                System.arraycopy(nm[v] != null ? nm[v] : fn, 0, tri, o + 5, 3);
            }
            out.add(tri);
        }
    }

    /** First {@code map_Kd} of the MTL, resolved beside it unless it holds a namespace. */
    private static ResourceLocation texture(ResourceLocation mtl) {
        try (BufferedReader r = open(mtl)) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] t = line.trim().split("\\s+");
                if (t.length < 2 || !t[0].equalsIgnoreCase("map_Kd")) continue;
                // The file name is the last token, after any options (-s, -o, ...).
                String name = t[t.length - 1], path = mtl.getPath();
                return ResourceLocation.tryParse(name.indexOf(':') >= 0 ? name
                        : mtl.getNamespace() + ":" + path.substring(0, path.lastIndexOf('/') + 1) + name);
            }
        } catch (IOException e) {
            CnpcObj.LOGGER.warn("Failed to read MTL {}: {}", mtl, e.toString());
        }
        return null;
    }

    /** 1-based index, or negative from the end (-1 = last). */
    private static float[] get(List<float[]> list, String s) {
        int i = Integer.parseInt(s);
        return list.get(i < 0 ? list.size() + i : i - 1);
    }

    /** The n floats after the keyword; missing ones are 0. */
    private static float[] floats(String[] t, int n) {
        float[] f = new float[n];
        for (int i = 0; i < n && i + 1 < t.length; i++) f[i] = Float.parseFloat(t[i + 1]);
        return f;
    }

    private static BufferedReader open(ResourceLocation loc) throws IOException {
        var res = Minecraft.getInstance().getResourceManager().getResource(loc)
                .orElseThrow(() -> new IOException("missing " + loc));
        return new BufferedReader(new InputStreamReader(res.open(), StandardCharsets.UTF_8));
    }
}
