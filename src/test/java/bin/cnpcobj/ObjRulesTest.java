/*
 * Calls the config, item data, model cache, transform and armour layer code directly, building its
 * own configs, stacks and meshes rather than going through a console. The cache and armour tests
 * point the client at a resource manager over a temporary directory, so each test controls which
 * model files exist.
 */
package bin.cnpcobj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bin.cnpcobj.client.ObjArmorLayer;
import bin.cnpcobj.client.ObjModelCache;
import bin.cnpcobj.client.ObjRenderer;
import bin.cnpcobj.item.ObjItemData;
import bin.cnpcobj.model.ObjConfig;
import bin.cnpcobj.model.ObjMesh;
import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, called directly. */
class ObjRulesTest {

    @Test
    void configClampsOnSaveAndRead() {
        ObjConfig cfg = new ObjConfig();
        // A 300-character path is cut to 256 on save.
        cfg.objPath = "x".repeat(300);
        cfg.scaleX = 5000;
        cfg.scaleY = -1;
        cfg.rotationX = 400;
        cfg.rotationY = Float.NaN;
        cfg.offsetX = -100;
        cfg.hitboxWidth = 100;
        cfg.hitboxHeight = -2;
        // Save clamps every value. Scale goes to at most 1000, and a scale below range becomes 1.
        // Rotation goes to 0..360, and NaN becomes 0. Offset goes to -64..64 and the hitbox to
        // 0..64.
        CompoundTag tag = cfg.save(new CompoundTag());
        assertEquals(256, tag.getString("ObjPath").length());
        assertEquals(1000f, tag.getFloat("ObjScaleX"));
        assertEquals(1f, tag.getFloat("ObjScaleY"));
        assertEquals(360f, tag.getFloat("ObjRotX"));
        assertEquals(0f, tag.getFloat("ObjRotY"));
        assertEquals(-64f, tag.getFloat("ObjOffX"));
        assertEquals(64f, tag.getFloat("ObjHitW"));
        assertEquals(0f, tag.getFloat("ObjHitH"));
        // Read applies the same scale rule, so a stored 0 comes back as 1.
        tag.putFloat("ObjScaleZ", 0);
        ObjConfig back = new ObjConfig();
        back.read(tag);
        assertEquals(1f, back.scaleZ);
    }

    @Test
    void configReadDefaultsAndMarker() {
        ObjConfig cfg = new ObjConfig();
        cfg.scaleX = 3;
        CompoundTag noPath = new CompoundTag();
        noPath.putFloat("ObjScaleX", 5);
        // Without ObjPath, read leaves the config untouched, so scaleX stays 3 and the stored 5 is
        // ignored.
        cfg.read(noPath);
        assertEquals(3f, cfg.scaleX);
        CompoundTag onlyPath = new CompoundTag();
        onlyPath.putString("ObjPath", "a:b.obj");
        // With ObjPath present, missing keys fall back to the defaults: scale 1, with vanilla
        // armour and back-face culling on.
        cfg.read(onlyPath);
        assertEquals(1f, cfg.scaleX);
        assertTrue(cfg.showVanillaArmor && cfg.cullBackface && cfg.hasModel());
    }

    @Test
    void itemDataKeepsOtherCustomData() {
        ItemStack stack = new ItemStack(new Item());
        CompoundTag other = new CompoundTag();
        other.putString("Other", "kept");
        // A saved default config has no path, so read treats the tag as no model and returns null.
        other.put(ObjItemData.TAG, new ObjConfig().save(new CompoundTag()));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(other));
        assertNull(ObjItemData.read(stack));
        ObjConfig cfg = new ObjConfig();
        cfg.objPath = "a:b.obj";
        ObjItemData.write(stack, cfg);
        assertEquals("a:b.obj", ObjItemData.read(stack).objPath);
        // Clear removes only the OBJ tag and keeps the other custom data.
        ObjItemData.clear(stack);
        CompoundTag left = stack.get(DataComponents.CUSTOM_DATA).copyTag();
        assertFalse(left.contains(ObjItemData.TAG));
        assertEquals("kept", left.getString("Other"));
        ItemStack only = new ItemStack(new Item());
        ObjItemData.write(only, cfg);
        // When the OBJ tag was the only custom data, clear drops the whole component.
        ObjItemData.clear(only);
        assertNull(only.get(DataComponents.CUSTOM_DATA));
    }

    @Test
    void failedLoadStaysCachedUntilClear(@TempDir Path dir) throws Exception {
        Minecraft.getInstance().setResourceManager(new ResourceManager(List.of(dir)));
        ObjConfig cfg = new ObjConfig();
        cfg.objPath = "t:late.obj";
        // The first lookup fails because the file is missing. Creating the file afterwards changes
        // nothing, since the failure is cached, and only clear lets the next lookup parse it.
        assertNull(ObjModelCache.get(cfg));
        Files.createDirectories(dir.resolve("assets/t"));
        Files.writeString(dir.resolve("assets/t/late.obj"), "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n");
        assertNull(ObjModelCache.get(cfg));
        ObjModelCache.clear();
        assertNotNull(ObjModelCache.get(cfg));
    }

    @Test
    void transformPivotsAboutTheMeshCentre() {
        // Bounds of 0..2, 0..4 and 0..6 put the centre at (1, 2, 3), and the transform leaves that
        // point fixed.
        ObjMesh mesh = new ObjMesh(new float[0], 0, null, 0, 0, 0, 2, 4, 6);
        ObjConfig cfg = new ObjConfig();
        cfg.scaleX = cfg.scaleY = cfg.scaleZ = 2;
        cfg.rotationY = 90;
        PoseStack pose = new PoseStack();
        ObjRenderer.applyTransform(cfg, mesh, pose);
        Vector3f centre = pose.last().pose().transformPosition(1, 2, 3, new Vector3f());
        // The point (2, 2, 3) lies 1 along x from the centre. Scale 2 makes that 2, and the
        // 90-degree turn about y carries it to -z, which gives (1, 2, 1).
        Vector3f corner = pose.last().pose().transformPosition(2, 2, 3, new Vector3f());
        assertTrue(centre.equals(new Vector3f(1, 2, 3), 1e-5f), centre.toString());
        assertTrue(corner.equals(new Vector3f(1, 2, 1), 1e-5f), corner.toString());
    }

    @Test
    void failedArmourDrawLeavesThePoseBalanced(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("assets/t"));
        Files.writeString(dir.resolve("assets/t/tri.obj"), "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n");
        Minecraft.getInstance().setResourceManager(new ResourceManager(List.of(dir)));
        ServerPlayer player = EntityType.Builder.of(ServerPlayer::new, MobCategory.MISC).build("t:p").create(new Level());
        ItemStack helmet = new ItemStack(new Item());
        ObjConfig cfg = new ObjConfig();
        cfg.objPath = "t:tri.obj";
        ObjItemData.write(helmet, cfg);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        PoseStack pose = new PoseStack();
        PoseStack.Pose before = pose.last();
        // The draw callback throws, yet afterwards the pose stack's top is the same entry as
        // before, so renderArmor pops any pose it pushed even when drawing fails.
        ObjArmorLayer.renderArmor(pose, type -> { throw new IllegalStateException("draw failed"); }, 0, player, new HumanoidModel<>());
        assertSame(before, pose.last());
    }
}
