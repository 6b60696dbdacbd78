// Stand-in for Minecraft: net.minecraft.client.model.player.PlayerModel
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends HumanoidModel<AvatarRenderState> {
	/**
	 * slim is not stored here, while the game keeps it for its arm handling.
	 */
	public PlayerModel(ModelPart root, boolean slim) {
		super(root);
	}

	public static MeshDefinition createMesh(CubeDeformation deformation, boolean slim) {
		MeshDefinition mesh = HumanoidModel.createMesh(deformation, 0.0F);
		PartDefinition root = mesh.getRoot();
		float armWidth = slim ? 3 : 4;
		CubeDeformation outer = deformation.extend(0.25F);
		root.getChild("body").addOrReplaceChild("jacket",
				CubeListBuilder.create().addBox(-4, 0, -2, 8, 12, 4, outer), PartPose.ZERO);
		root.addOrReplaceChild("right_arm",
				CubeListBuilder.create().addBox(-armWidth + 1, -2, -2, armWidth, 12, 4, deformation),
				PartPose.offset(-5, slim ? 2.5F : 2, 0))
			.addOrReplaceChild("right_sleeve",
				CubeListBuilder.create().addBox(-armWidth + 1, -2, -2, armWidth, 12, 4, outer), PartPose.ZERO);
		root.addOrReplaceChild("left_arm",
				CubeListBuilder.create().addBox(-1, -2, -2, armWidth, 12, 4, deformation),
				PartPose.offset(5, slim ? 2.5F : 2, 0))
			.addOrReplaceChild("left_sleeve",
				CubeListBuilder.create().addBox(-1, -2, -2, armWidth, 12, 4, outer), PartPose.ZERO);
		root.getChild("right_leg").addOrReplaceChild("right_pants",
				CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4, outer), PartPose.ZERO);
		root.getChild("left_leg").addOrReplaceChild("left_pants",
				CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4, outer), PartPose.ZERO);
		return mesh;
	}

	/**
	 * Adds nothing to the humanoid pose, unlike the game, which also sets jacket, sleeve and pants
	 * visibility from the state.
	 */
	@Override
	public void setupAnim(AvatarRenderState state) {
		super.setupAnim(state);
	}
}
