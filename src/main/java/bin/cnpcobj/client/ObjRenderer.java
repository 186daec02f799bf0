package bin.cnpcobj.client;

import bin.cnpcobj.model.ObjConfig;
import bin.cnpcobj.model.ObjMesh;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Reusable OBJ mesh renderer: takes a {@link PoseStack} already positioned at
 * the bone / item origin, applies the {@link ObjConfig} transform and emits the
 * pre-built vertex buffer.
 */
@OnlyIn(Dist.CLIENT)
public final class ObjRenderer {

    /**
     * Used when neither the config nor the MTL gives a texture.
     */
    private static final ResourceLocation FALLBACK_TEXTURE =
            ResourceLocation.parse("minecraft:textures/misc/white.png");

    private ObjRenderer() {}

    /**
     * Render the OBJ declared by {@code cfg} into the active vertex consumer.
     * The caller is responsible for any earlier transform that anchors the
     * mesh to a bone or hand.
     */
    public static void render(ObjConfig cfg, PoseStack pose, MultiBufferSource buffer,
                              int light, int overlay) {
        ObjMesh mesh = ObjModelCache.get(cfg);
        // A null mesh covers both a missing model and a failed parse.
        if (mesh == null || mesh.isEmpty()) return;

        // The push/pop pair leaves the caller's pose exactly as it was passed in.
        pose.pushPose();
        try {
            applyTransform(cfg, mesh, pose);
            // An opaque white tint leaves the texture colours unchanged.
            draw(mesh, cfg, pose, buffer, light, overlay, 1, 1, 1, 1);
        } finally {
            pose.popPose();
        }
    }

    /**
     * Variant with a custom tint/alpha.
     */
    public static void render(ObjConfig cfg, PoseStack pose, MultiBufferSource buffer,
                              int light, int overlay, float r, float g, float b, float a) {
        ObjMesh mesh = ObjModelCache.get(cfg);
        if (mesh == null || mesh.isEmpty()) return;
        pose.pushPose();
        applyTransform(cfg, mesh, pose);
        draw(mesh, cfg, pose, buffer, light, overlay, r, g, b, a);
        pose.popPose();
    }

    /**
     * Apply centre-pivot scale + rotation to the pose stack.
     */
    public static void applyTransform(ObjConfig cfg, ObjMesh mesh, PoseStack pose) {
        // The pivot is the bounding-box centre. For example, minX -1 and maxX 3 give cx 1.
        float cx = (mesh.minX + mesh.maxX) * 0.5f;
        float cy = (mesh.minY + mesh.maxY) * 0.5f;
        float cz = (mesh.minZ + mesh.maxZ) * 0.5f;

        // Translating to the centre, rotating and scaling, then translating back turns and scales
        // the mesh about its centre, which stays in place.
        pose.translate(cx, cy, cz);
        // Rotations apply in Y, X, Z order; reordering them changes the result when more than one
        // angle is set. Zero angles are skipped.
        if (cfg.rotationY != 0) pose.mulPose(new Quaternionf().rotationY((float) Math.toRadians(cfg.rotationY)));
        if (cfg.rotationX != 0) pose.mulPose(new Quaternionf().rotationX((float) Math.toRadians(cfg.rotationX)));
        if (cfg.rotationZ != 0) pose.mulPose(new Quaternionf().rotationZ((float) Math.toRadians(cfg.rotationZ)));
        pose.scale(cfg.scaleX, cfg.scaleY, cfg.scaleZ);
        pose.translate(-cx, -cy, -cz);
    }

    private static void draw(ObjMesh mesh, ObjConfig cfg, PoseStack pose,
                             MultiBufferSource buffer, int light, int overlay,
                             float r, float g, float b, float a) {
        ResourceLocation tex = resolveTexture(cfg, mesh);
        VertexConsumer vc = buffer.getBuffer(ObjRenderTypes.obj(tex, cfg.cullBackface));

        PoseStack.Pose last = pose.last();
        Matrix4f mat = last.pose();

        // Each vertex takes 8 floats: position (3), uv (2), normal (3)
        float[] d = mesh.data;
        // mesh.data must hold at least triangleCount * 24 floats, or the loop reads past the
        // array.
        int vertexCount = mesh.triangleCount * 3;
        for (int i = 0; i < vertexCount; i++) {
            int o = i * 8;
            vc.addVertex(mat, d[o], d[o + 1], d[o + 2])
                    .setColor(r, g, b, a)
                    .setUv(d[o + 3], d[o + 4])
                    .setOverlay(overlay)
                    .setLight(light)
                    .setNormal(last, d[o + 5], d[o + 6], d[o + 7]);
        }
    }

    private static ResourceLocation resolveTexture(ObjConfig cfg, ObjMesh mesh) {
        // The config's texture path takes precedence over the MTL-derived texture.
        if (cfg.texturePath != null && !cfg.texturePath.isEmpty()) {
            ResourceLocation loc = ResourceLocation.tryParse(cfg.texturePath);
            // An unparsable config path falls through to the MTL texture rather than failing.
            if (loc != null) return loc;
        }
        return mesh.texture != null ? mesh.texture : FALLBACK_TEXTURE;
    }

    /** Suggested overlay for OBJ rendering — no red-flash by default. */
    public static int noOverlay() {
        return OverlayTexture.NO_OVERLAY;
    }
}
