// Stand-in for Minecraft's HumanoidModel: the humanoid bones at their standing pivots.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart(0, 0, 0);
    public final ModelPart body = new ModelPart(0, 0, 0);
    public final ModelPart rightArm = new ModelPart(-5, 2, 0);
    public final ModelPart leftArm = new ModelPart(5, 2, 0);
    public final ModelPart rightLeg = new ModelPart(-1.9f, 12, 0);
    public final ModelPart leftLeg = new ModelPart(1.9f, 12, 0);
}
