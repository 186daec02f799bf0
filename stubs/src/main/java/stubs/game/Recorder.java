// Stand-in host: a buffer source that records the transformed vertices drawn into each render type.
package stubs.game;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import org.joml.Vector3f;

final class Recorder implements MultiBufferSource {
    private final Map<RenderType, Buffer> buffers = new LinkedHashMap<>();

    @Override
    public VertexConsumer getBuffer(RenderType renderType) { return buffers.computeIfAbsent(renderType, t -> new Buffer()); }

    void print() {
        buffers.forEach((type, b) -> System.out.println("draw " + type + " vertices=" + b.count + " min=" + format(b.min) + " max=" + format(b.max)));
    }

    private static String format(Vector3f v) { return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", v.x + 0f, v.y + 0f, v.z + 0f); }

    private static final class Buffer implements VertexConsumer {
        int count;
        final Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            count++;
            min.min(new Vector3f(x, y, z));
            max.max(new Vector3f(x, y, z));
            return this;
        }
    }
}
