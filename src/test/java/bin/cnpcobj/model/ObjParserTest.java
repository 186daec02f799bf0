/*
 * Checks ObjParser.parse on tiny OBJ and MTL files written into a fresh JUnit temp folder. setUp
 * points the resource manager of the Minecraft singleton at that folder, so each file that put
 * writes can be found through the ResourceLocation that put returns. Meshes are read back with at,
 * which slices the flat data array into eight floats per vertex.
 */
package bin.cnpcobj.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rules of {@link ObjParser}: face forms, fans, normals, uv flip, bounds, texture lookup. */
class ObjParserTest {

    @TempDir
    Path dir;

    @BeforeEach
    void setUp() {
        Minecraft.getInstance().setResourceManager(new ResourceManager(List.of(dir)));
    }

    /** Writes assets/t/m/name and returns t:m/name. */
    private ResourceLocation put(String name, String... lines) throws IOException {
        Path f = dir.resolve("assets/t/m/" + name);
        Files.createDirectories(f.getParent());
        Files.writeString(f, String.join("\n", lines));
        return ResourceLocation.fromNamespaceAndPath("t", "m/" + name);
    }

    /** Vertex i of the mesh: x y z u v nx ny nz. */
    private static float[] at(ObjMesh m, int i) {
        return Arrays.copyOfRange(m.data, i * 8, i * 8 + 8);
    }

    @Test
    void faceFormsNormalsUvAndBounds() throws IOException {
        ObjMesh m = ObjParser.parse(put("a.obj", "# c", "o x", "g y", "s 1", "usemtl z", "",
                "v 0 0 0", "v 2 0 0", "v 0 3 0", "v 1 1 -1", "vt 0.25 0.25", "vn 1 0 0",
                "f 1 2 3", "f 1/1 2/1 3/1", "f 1//1 2//1 3//1", "f -4/-1/-1 2/1/1 3/1/1"), null, null);
        assertEquals(4, m.triangleCount);
        // 4 triangles x 3 vertices x 8 floats = 96.
        assertEquals(96, m.data.length);
        // No vn: face normal of (b-a) x (c-a); no vt: uv 0,0; vt v is flipped to 1 - v.
        assertArrayEquals(new float[] {2, 0, 0, 0, 0, 0, 0, 1}, at(m, 1), 1e-6f);
        // This is the third corner of the second face. Its vt v of 0.25 flips to 0.75, and its
        // normal is (2,0,0) x (0,3,0) = (0,0,6), normalized.
        assertArrayEquals(new float[] {0, 3, 0, .25f, .75f, 0, 0, 1}, at(m, 5), 1e-6f);
        // The third face has no vt, so uv is 0,0, and vn 1 replaces the face normal.
        assertArrayEquals(new float[] {2, 0, 0, 0, 0, 1, 0, 0}, at(m, 7), 1e-6f);
        // -4 is the first of the 4 positions read so far.
        assertArrayEquals(new float[] {0, 0, 0, .25f, .75f, 1, 0, 0}, at(m, 9), 1e-6f);
        // minZ of -1 comes from v4, which no face uses.
        assertArrayEquals(new float[] {0, 0, -1, 2, 3, 0},
                new float[] {m.minX, m.minY, m.minZ, m.maxX, m.maxY, m.maxZ});
    }

    @Test
    void pentagonFansAndFailuresGiveNull() throws IOException {
        ObjMesh m = ObjParser.parse(put("p.obj", "v 0 0 0", "v 1 0 0", "v 2 1 0", "v 1 2 0", "v 0 1 0",
                "f 1 2 3 4 5"), null, null);
        // Five corners fan into 5 - 2 = 3 triangles.
        assertEquals(3, m.triangleCount);
        // The last triangle of the fan is (1, 4, 5).
        assertArrayEquals(new float[] {0, 0, 0, 1, 2, 0, 0, 1, 0},
                new float[] {at(m, 6)[0], at(m, 6)[1], at(m, 6)[2], at(m, 7)[0], at(m, 7)[1],
                        at(m, 7)[2], at(m, 8)[0], at(m, 8)[1], at(m, 8)[2]});
        assertNull(ObjParser.parse(ResourceLocation.parse("t:m/none.obj"), null, null));
        // A face that names the absent positions 2 and 3 makes the whole result null.
        assertNull(ObjParser.parse(put("bad.obj", "v 0 0 0", "f 1 2 3"), null, null));
    }

    @Test
    void textureFromMtlOrOverride() throws IOException {
        // A file with no faces still yields a mesh.
        ResourceLocation obj = put("c.obj", "v 0 0 0"), tex = ResourceLocation.parse("x:y.png");
        ResourceLocation near = put("c.mtl", "newmtl a", "map_Kd tex/c.png", "map_Kd d.png");
        // The first map_Kd wins, and a path with no namespace resolves against the folder of the
        // mtl, t:m/.
        assertEquals("t:m/tex/c.png", ObjParser.parse(obj, near, null).texture.toString());
        // A map_Kd with its own namespace is kept as written.
        assertEquals("o:textures/c.png",
                ObjParser.parse(obj, put("o.mtl", "map_Kd o:textures/c.png"), null).texture.toString());
        // The override beats the mtl.
        assertEquals(tex, ObjParser.parse(obj, near, tex).texture);
        // A missing mtl gives a null texture, not a null mesh.
        assertNull(ObjParser.parse(obj, ResourceLocation.parse("t:m/none.mtl"), null).texture);
    }
}
