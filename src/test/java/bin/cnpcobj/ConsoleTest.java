/*
 * Runs the mod end to end through Main's text console. The launcher is booted once with the built
 * classes and two resource packs, and then each test sends console lines and checks the printed
 * transcript. All tests share one booted world, so the held item, worn armour and NPC config carry
 * from one test to the next. Several tests therefore reset the head or chest slot, or clear the
 * NPC's model, before they return.
 */
package bin.cnpcobj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.launch.Main;

/** Each job through the stand-in launcher's console, with the mod's mixins applied. */
class ConsoleTest {
    /**
     * This is the shared prefix of a culled cube draw line: the MTL's texture, culling on and 36
     * vertices, which is 12 triangles of 3. Tests append the expected bounds after it.
     */
    private static final String CUBE = "draw cnpcobj_cull texture=cnpcobj:models/cube.png cull=true vertices=36 ";
    @TempDir
    static Path extraPack;
    /**
     * Everything printed during boot, checked by bootRegistersEntityAndAppliesMixins.
     */
    static String bootLog;

    @BeforeAll
    static void boot() throws Exception {
        // System.out is sent to a buffer while booting so the boot messages can be checked. The
        // finally block restores the real stream even if boot throws.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            // The compiled classes, the test pack and the extra pack, in that order.
            Main.boot("target/classes", "target/test-classes/pack", extraPack.toString());
        } finally {
            System.setOut(out);
        }
        bootLog = bytes.toString();
    }

    /**
     * Sends each line in order and joins the outputs, so a test checks one combined transcript.
     */
    static String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(Main.run(line));
        return out.toString();
    }

    /** A fresh stick holding the cube with its MTL. */
    static String cubeStick(String... more) throws Exception {
        // Every call starts from a newly given stick, so settings that an earlier test left on the
        // held item do not carry over.
        run("give minecraft:stick", "/cnpcobj model cnpcobj:models/cube.obj", "/cnpcobj mtl cnpcobj:models/cube.mtl");
        return run(more);
    }

    @Test
    void bootRegistersEntityAndAppliesMixins() throws Exception {
        assertTrue(bootLog.contains("constructed mod cnpcobj"), bootLog);
        assertTrue(bootLog.contains("registered entity type cnpcobj:objmodelentity with movement speed 0.0, follow range 0.0"), bootLog);
        assertTrue(bootLog.contains("built renderer ObjModelEntityRenderer for cnpcobj:objmodelentity"), bootLog);
        // The first script shows that the NPC's model data builds an EntityObjModel. The second
        // shows that the display mixin added hasObjModel, which returns a boolean.
        assertEquals("bin.cnpcobj.entity.EntityObjModel\nboolean\n", run("npc entity cnpcobj:objmodelentity",
            "npc script var n = npc.getMCEntity(); n.modelData.getEntity(n).getClass().getName()",
            "npc script typeof npc.getMCEntity().display.hasObjModel()"));
    }

    @Test
    void suggestionsFollowTheResourceScan() throws Exception {
        // Suggestions come from the resources found at boot. A typed prefix such as cnpcobj:m
        // narrows them, and an empty argument lists them all.
        assertEquals("cnpcobj:models/cube.obj\n", run("suggest /cnpcobj model cnpcobj:models/"));
        assertEquals("cnpcobj:models/cube.mtl\n", run("suggest /cnpcobj mtl "));
        assertEquals("cnpcobj:models/cube.png\n", run("suggest /cnpcobj texture cnpcobj:m"));
        // A file added after the scan is not suggested until reload scans the packs again.
        Files.createDirectories(extraPack.resolve("assets/cnpcobj/models"));
        Files.writeString(extraPack.resolve("assets/cnpcobj/models/new.obj"), "v 0 0 0\n");
        assertFalse(run("suggest /cnpcobj model ").contains("new.obj"));
        assertTrue(run("reload", "suggest /cnpcobj model ").contains("cnpcobj:models/new.obj"));
    }

    @Test
    void pathsAreStoredTrimmed() throws Exception {
        // The doubled space and the trailing space around the path must not reach the stored
        // value, and info then prints it exactly.
        String out = run("give minecraft:stick", "/cnpcobj model  cnpcobj:models/cube.obj ", "/cnpcobj mtl cnpcobj:models/cube.mtl",
            "/cnpcobj texture cnpcobj:models/cube.png", "/cnpcobj info");
        assertTrue(out.contains("已为主手物品设置 OBJ：cnpcobj:models/cube.obj\n"), out);
        assertTrue(out.contains("OBJ: cnpcobj:models/cube.obj\nMTL: cnpcobj:models/cube.mtl\n贴图: cnpcobj:models/cube.png"), out);
    }

    @Test
    void transformsAreStoredAndBoundsRefused() throws Exception {
        // The last scale and rotation are out of range and are refused, so info still reports the
        // earlier 2 3 4 and 0 90 0.
        String out = cubeStick("/cnpcobj scale 2 3 4", "/cnpcobj rotation 0 90 0", "/cnpcobj offset 1 0 0", "/cnpcobj guipos 1 2",
            "/cnpcobj guisize 2 2", "/cnpcobj scale 0 1 1", "/cnpcobj rotation 400 0 0", "/cnpcobj info");
        // The failures show the argument bounds: scale must be at least 0.001 and rotation at most
        // 360.
        assertTrue(out.contains("[failure] Float must not be less than 0.001, found 0.0"), out);
        assertTrue(out.contains("[failure] Float must not be more than 360.0, found 400.0"), out);
        assertTrue(out.contains("缩放: 2.000 / 3.000 / 4.000\n旋转: 0.0 / 90.0 / 0.0\n物品栏位置: 1.000 / 2.000\n"
            + "物品栏大小: 2.000 / 2.000\n脱离轴: 1.000 / 0.000 / 0.000"), out);
    }

    @Test
    void vanillaArmourShownUntilTurnedOff() throws Exception {
        // A new config shows vanilla armour, and the optional fourth argument of armoroffset turns
        // it off.
        assertTrue(cubeStick("/cnpcobj armoroffset 0 0.1 0").contains("0.000 / 0.100 / 0.000，显示原版盔甲：true"));
        assertTrue(run("/cnpcobj armoroffset 0 0.1 0 false").contains("显示原版盔甲：false"));
        // Giving nothing and wearing it empties the head slot, so no helmet from an earlier test
        // is drawn.
        run("give", "wear head");
        // While the flag is still on, the helmet draws both its vanilla piece and the 36-vertex
        // cube.
        String shown = run("give minecraft:iron_helmet", "/cnpcobj model cnpcobj:models/cube.obj", "wear head", "render player");
        assertTrue(shown.contains("draw vanilla armour head minecraft:iron_helmet") && shown.contains("vertices=36"), shown);
        // After vanillaarmor false, MixinHumanoidArmorLayerObj cancels the vanilla piece, but the
        // cube is still drawn.
        String hidden = run("give minecraft:iron_helmet", "/cnpcobj model cnpcobj:models/cube.obj", "/cnpcobj vanillaarmor false",
            "wear head", "render player");
        assertFalse(hidden.contains("vanilla armour"), hidden);
        assertTrue(hidden.contains("vertices=36"), hidden);
        // Empties the head slot again so that later player renders start bare.
        run("give", "wear head");
    }

    @Test
    void cullSwitchesRenderType() throws Exception {
        // With culling off, the draw switches to the nocull render type.
        assertTrue(cubeStick("/cnpcobj cull false", "render item ground").contains("draw cnpcobj_nocull texture=cnpcobj:models/cube.png cull=false"));
    }

    @Test
    void clearRemovesTheModel() throws Exception {
        // Clear removes the config, so info reports no model and the stick is drawn as a plain
        // item again.
        String out = cubeStick("/cnpcobj clear", "/cnpcobj info", "render item ground");
        assertEquals("已清除主手物品的 OBJ 模型\n主手物品没有 OBJ 模型\ndraw plain item minecraft:stick\n", out);
    }

    @Test
    void infoAndRefusals() throws Exception {
        // An empty hand, a console sender and permission level 0 are each refused, and at level 0
        // the command is not even known. perm 2 restores the level for the tests that follow.
        assertEquals("[failure] 主手没有物品\n", run("give", "/cnpcobj info"));
        assertEquals("[failure] 该指令只能由玩家执行\n", run("console /cnpcobj info"));
        assertEquals("[failure] Unknown or incomplete command\n", run("give minecraft:stick", "perm 0", "/cnpcobj info", "perm 2"));
        assertTrue(cubeStick("/cnpcobj info").contains("显示原版盔甲: true\n背面剔除: true"));
    }

    @Test
    void itemDrawnAsItsMesh() throws Exception {
        assertEquals("draw plain item minecraft:stick\n", run("give minecraft:stick", "render item gui"));
        // At scale 1 the cube spans -1 to 0 on each axis.
        assertEquals(CUBE + "min=(-1.000, -1.000, -1.000) max=(0.000, 0.000, 0.000)\n", cubeStick("render item ground"));
        // Scale pivots about the centre, -0.5: doubling the half-extent from 0.5 to 1 gives -1.5
        // to 0.5.
        assertTrue(run("/cnpcobj scale 2 2 2", "render item ground").contains("min=(-1.500, -1.500, -1.500) max=(0.500, 0.500, 0.500)"));
        // On the ground, offset 1 0 0 moves x to 0..1. In the GUI, only guipos applies, so y moves
        // to 0..1 while x stays at -1.
        String offset = run("/cnpcobj scale 1 1 1", "/cnpcobj offset 1 0 0", "/cnpcobj guipos 0 1", "render item ground", "render item gui");
        assertTrue(offset.contains("min=(0.000, -1.000, -1.000) max=(1.000, 0.000, 0.000)\n" + CUBE + "min=(-1.000, 0.000, -1.000)"), offset);
        // A missing OBJ rendered twice logs exactly one warning and draws nothing, because the
        // failed load stays cached.
        String missing = run("/cnpcobj model cnpcobj:models/missing.obj", "render item ground", "render item ground");
        assertEquals(1, missing.split("WARN").length - 1, missing);
        assertFalse(missing.contains("draw"), missing);
    }

    @Test
    void armourDrawnPerBone() throws Exception {
        // With armoroffset 0 0.5 0, the expected head bounds put y at 0..1 and x and z at
        // -0.5..0.5.
        String head = cubeStick("/cnpcobj armoroffset 0 0.5 0", "wear head", "render player");
        assertTrue(head.contains(CUBE + "min=(-0.500, 0.000, -0.500) max=(0.500, 1.000, 0.500)"), head);
        // The head is emptied first so the chest render holds only the chest piece. Its 108
        // vertices are three times the cube's 36.
        String chest = run("give", "wear head") + cubeStick("wear chest", "render player");
        assertTrue(chest.contains("vertices=108 min=(-0.813, -0.500, -0.500)"), chest);
        // Leaves the chest slot empty for later tests.
        run("give", "wear chest");
    }

    @Test
    void npcDrawnAsItsObj() throws Exception {
        // With no config and size 5, the OBJ entity draws only its name tag.
        run("npc script npc.clearObjModel()", "npc entity cnpcobj:objmodelentity", "npc nbt Size=5");
        assertEquals("draw name tag\n", run("npc render"));
        // With only the OBJ path set, and no MTL or texture, the draw falls back to the white
        // texture.
        String obj = run("npc script npc.setObjModel(\"cnpcobj:models/cube.obj\")", "npc nbt Size=10", "npc render");
        assertTrue(obj.endsWith("draw name tag\ndraw cnpcobj_cull texture=minecraft:textures/misc/white.png cull=true vertices=36 "
            + "min=(-1.000, -1.000, -1.000) max=(1.000, 1.000, 1.000)\n"), obj);
        // A cube helmet worn by the NPC is drawn with the texture from its MTL.
        assertTrue(cubeStick("npc wear head", "npc render").contains("cube.png cull=true vertices=36 min=(-1.000, -1.000, -1.000)"));
        // Going back to the default entity type restores the ordinary NPC body.
        assertTrue(run("npc entity", "npc render").startsWith("draw NPC body\n"));
        // Resets the held item, the NPC's head slot and the size for later tests.
        run("give", "npc wear head", "npc nbt Size=5");
    }

    @Test
    void npcHitboxFromConfig() throws Exception {
        run("npc entity cnpcobj:objmodelentity", "npc script npc.setObjModel(\"cnpcobj:models/cube.obj\")");
        // The box is taken from the config's hitbox, here 2 by 3.
        assertEquals("2.0 x 3.0\n", run("npc script npc.setObjHitbox(2, 3)", "npc box"));
        // A width of 100 is capped at 64, the same limit the config clamp uses on save.
        assertEquals("64.0 x 3.0\n", run("npc script npc.setObjHitbox(100, 3)", "npc box"));
        // With HitboxState=1 the box goes back to 0.6 x 1.8, even though the config still holds 2
        // x 3.
        assertTrue(run("npc nbt HitboxState=1", "npc box").endsWith("0.6 x 1.8\n"));
        // A cleared model also gives 0.6 x 1.8. endsWith is used because the nbt output is printed
        // first.
        assertTrue(run("npc nbt HitboxState=0", "npc script npc.clearObjModel()", "npc box").endsWith("}\n0.6 x 1.8\n"));
    }

    @Test
    void npcConfigSavedWithDisplay() throws Exception {
        run("npc script npc.clearObjModel()");
        // A cleared config writes no Obj keys at all.
        assertFalse(run("npc nbt").contains("Obj"));
        // Tags set through nbt pass through the config, so ObjScaleX=5000 is stored as the clamped
        // 1000.
        String saved = run("npc nbt ObjPath=cnpcobj:models/cube.obj ObjScaleX=5000");
        assertTrue(saved.contains("ObjPath=cnpcobj:models/cube.obj") && saved.contains("ObjScaleX=1000.0"), saved);
        // An empty ObjPath counts as no model, so every Obj key is removed.
        assertFalse(run("npc nbt ObjPath=").contains("Obj"));
    }

    @Test
    void npcScriptApi() throws Exception {
        run("npc entity cnpcobj:objmodelentity", "npc nbt Size=5");
        // Each setter is read back through its getter. In the render, the explicit texture wins
        // over the MTL's, and culling off selects the nocull type.
        String out = run("npc script npc.setObjModel('cnpcobj:models/cube.obj'); npc.setObjMtl('cnpcobj:models/cube.mtl');"
            + " npc.setObjTexture('a:b.png'); npc.setObjScale(1, 2, 3); npc.setObjRotation(0, 90, 0); npc.setObjCullBackface(false);"
            + " npc.getObjModel() + ' ' + npc.getObjMtl() + ' ' + npc.getObjTexture()", "npc render");
        assertTrue(out.contains("cnpcobj:models/cube.obj cnpcobj:models/cube.mtl a:b.png\n"), out);
        assertTrue(out.contains("draw cnpcobj_nocull texture=a:b.png cull=false vertices=36 min=(-1.500, -1.000, -0.500)"), out);
        assertEquals("\n", run("npc script npc.clearObjModel(); npc.getObjModel()"));
    }

    @Test
    void objEditorEditsNpcConfig() throws Exception {
        run("npc script npc.clearObjModel()", "npc entity");
        // The Edit OBJ button appears only on the page of the OBJ entity type.
        assertFalse(run("gui open").contains("Edit OBJ"));
        String page = run("npc entity cnpcobj:objmodelentity", "gui open");
        assertTrue(page.contains("label 6 OBJ Model\nbutton 6 Edit OBJ"), page);
        // Button 6 opens SubGuiObjModel, whose field 3 shows the default scaleX of 1.0.
        assertTrue(run("gui click 6").contains("field 3 1.0"));
        // The field ids follow SubGuiObjModel: 0 is the OBJ path, 3 to 5 the scale, and 9 and 10
        // the hitbox. The abc typed into field 6 does not parse, so rotationX keeps its 0. Button
        // 11 turns culling off, and closing the screen writes every value back.
        run("gui type 0 cnpcobj:models/cube.obj", "gui type 3 2", "gui type 4 2", "gui type 5 2", "gui type 9 2", "gui type 10 3",
            "gui type 6 abc", "gui click 11", "gui close");
        assertTrue(run("npc render").contains("cull=false vertices=36 min=(-1.000, -1.000, -1.000) max=(1.000, 1.000, 1.000)"));
        // The new 2 x 3 box shows because closing the screen refreshes the NPC's dimensions.
        assertEquals("2.0 x 3.0\n", run("npc box"));
        assertTrue(run("npc nbt").contains("ObjRotX=0.0"));
        run("npc script npc.clearObjModel()");
    }

    @Test
    void scriptedItemKeepsItsObj() throws Exception {
        // A scripted item without a config is drawn plainly.
        assertEquals("draw plain item customnpcs:scripted_item\n", run("give customnpcs:scripted_item", "render item ground"));
        // Script setters on the scripted item reach its render, and scale 2 gives the same
        // -1.5..0.5 that the command gave the stick.
        String out = run("item script item.setObjModel('cnpcobj:models/cube.obj'); item.setObjMtl('cnpcobj:models/cube.mtl'); item.setObjScale(2, 2, 2)",
            "render item ground", "item script item.getObjModel()");
        assertEquals(CUBE + "min=(-1.500, -1.500, -1.500) max=(0.500, 0.500, 0.500)\ncnpcobj:models/cube.obj\n", out);
        // The expected values, in order: vanilla armour shown before, armour offset y 0, vanilla
        // armour off after the four-argument call, offset x 1 and GUI scale x 2.
        assertEquals("true 0 false 1 2\n", run("item script item.setObjArmorOffset(0, 1, 0); var a = item.getObjShowVanillaArmor();"
            + " item.setObjArmorOffset(0, 0, 0, false); item.setObjGuiScale(2, 2); item.setObjOffset(1, 0, 0);"
            + " a + ' ' + item.getObjArmorOffsetY() + ' ' + item.getObjShowVanillaArmor() + ' ' + item.getObjOffsetX() + ' ' + item.getObjGuiScaleX()"));
        // After the command sets the model on the same item, the bounds are back at the scale-1
        // -1..0.
        assertTrue(run("/cnpcobj model cnpcobj:models/cube.obj", "render item ground").contains("min=(-1.000, -1.000, -1.000)"));
        // Both ways of clearing together leave the scripted item plain.
        assertTrue(run("/cnpcobj clear", "item script item.clearObjModel()", "render item ground").endsWith("\ndraw plain item customnpcs:scripted_item\n"));
    }

    @Test
    void scriptedBlockDrawnAsItsObj() throws Exception {
        // Setting ObjPath through nbt keeps the other keys. The block draws its text plane and
        // then the cube at 0..1, using the white texture because no MTL is set.
        String out = run("block nbt ObjPath=cnpcobj:models/cube.obj Text1=hello", "block render");
        assertTrue(out.contains("ObjPath=cnpcobj:models/cube.obj"), out);
        assertTrue(out.endsWith("draw text plane hello\ndraw cnpcobj_cull texture=minecraft:textures/misc/white.png cull=true vertices=36 "
            + "min=(0.000, 0.000, 0.000) max=(1.000, 1.000, 1.000)\n"), out);
        // A bare block nbt prints tags with no Obj key, and the block then renders as a plain
        // block.
        assertEquals("{Text1=, Text2=, Text3=, Text4=, Text5=, Text6=}\ndraw plain block\n", run("block nbt", "block render"));
    }
}
