// Stand-in for Minecraft: net.minecraft.client.model.HumanoidModel
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
	public final ModelPart head;
	public final ModelPart body;
	public final ModelPart rightArm;
	public final ModelPart leftArm;
	public final ModelPart rightLeg;
	public final ModelPart leftLeg;

	public HumanoidModel(ModelPart root) {
		super(root);
		this.head = root.getChild("head");
		this.body = root.getChild("body");
		this.rightArm = root.getChild("right_arm");
		this.leftArm = root.getChild("left_arm");
		this.rightLeg = root.getChild("right_leg");
		this.leftLeg = root.getChild("left_leg");
	}

	public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		PartDefinition head = root.addOrReplaceChild("head",
				CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8, deformation), PartPose.offset(0, yOffset, 0));
		head.addOrReplaceChild("hat",
				CubeListBuilder.create().texOffs(32, 0).addBox(-4, -8, -4, 8, 8, 8, deformation.extend(0.5F)), PartPose.ZERO);
		root.addOrReplaceChild("body",
				CubeListBuilder.create().texOffs(16, 16).addBox(-4, 0, -2, 8, 12, 4, deformation), PartPose.offset(0, yOffset, 0));
		root.addOrReplaceChild("right_arm",
				CubeListBuilder.create().texOffs(40, 16).addBox(-3, -2, -2, 4, 12, 4, deformation), PartPose.offset(-5, 2 + yOffset, 0));
		root.addOrReplaceChild("left_arm",
				CubeListBuilder.create().texOffs(40, 16).mirror().addBox(-1, -2, -2, 4, 12, 4, deformation), PartPose.offset(5, 2 + yOffset, 0));
		root.addOrReplaceChild("right_leg",
				CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4, deformation), PartPose.offset(-1.9F, 12 + yOffset, 0));
		root.addOrReplaceChild("left_leg",
				CubeListBuilder.create().texOffs(0, 16).mirror().addBox(-2, 0, -2, 4, 12, 4, deformation), PartPose.offset(1.9F, 12 + yOffset, 0));
		return mesh;
	}

	/**
	 * Only walking swing, riding, crouching and idle arm sway are posed here, whereas the game's
	 * version also handles arm poses, attack swings, swimming and other states.
	 */
	@Override
	public void setupAnim(T state) {
		super.setupAnim(state);
		head.yRot = state.yRot * Mth.DEG_TO_RAD;
		head.xRot = state.xRot * Mth.DEG_TO_RAD;
		float pos = state.walkAnimationPos;
		float speed = state.walkAnimationSpeed;
		rightArm.xRot = Mth.cos(pos * 0.6662F + Mth.PI) * speed;
		leftArm.xRot = Mth.cos(pos * 0.6662F) * speed;
		rightLeg.xRot = Mth.cos(pos * 0.6662F) * 1.4F * speed;
		leftLeg.xRot = Mth.cos(pos * 0.6662F + Mth.PI) * 1.4F * speed;
		if (state.isPassenger) {
			rightArm.xRot -= Mth.PI / 5.0F;
			leftArm.xRot -= Mth.PI / 5.0F;
			rightLeg.xRot = -1.4137167F;
			rightLeg.yRot = Mth.PI / 10.0F;
			rightLeg.zRot = 0.07853982F;
			leftLeg.xRot = -1.4137167F;
			leftLeg.yRot = -Mth.PI / 10.0F;
			leftLeg.zRot = -0.07853982F;
		}
		if (state.isCrouching) {
			body.xRot = 0.5F;
			rightArm.xRot += 0.4F;
			leftArm.xRot += 0.4F;
			rightLeg.z += 4.0F;
			leftLeg.z += 4.0F;
			head.y += 4.2F;
			body.y += 3.2F;
			rightArm.y += 3.2F;
			leftArm.y += 3.2F;
		}
		float age = state.ageInTicks;
		rightArm.zRot += Mth.cos(age * 0.09F) * 0.05F + 0.05F;
		leftArm.zRot -= Mth.cos(age * 0.09F) * 0.05F + 0.05F;
		rightArm.xRot += Mth.sin(age * 0.067F) * 0.05F;
		leftArm.xRot -= Mth.sin(age * 0.067F) * 0.05F;
	}
}
