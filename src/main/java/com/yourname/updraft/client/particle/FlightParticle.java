package com.yourname.updraft.client.particle;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3fc;

/**
 * One particle class with a few behaviours chosen by {@link #kind}: short streaks rolled
 * along their on-screen motion, expanding fading vapor, and swaying motes that collide
 * with blocks.
 */
public final class FlightParticle extends SingleQuadParticle {
    public enum Kind { STREAK, VAPOR, MOTE }

    private final Kind kind;
    private final float baseSize;
    private final float maxAlpha;
    private final float phase;

    private FlightParticle(ClientLevel level, double x, double y, double z,
                           double dx, double dy, double dz, SpriteSet sprites, Kind kind) {
        // The sprite is picked once at random, so the particle never animates through the set.
        super(level, x, y, z, sprites.get(level.getRandom()));
        this.kind = kind;
        this.xd = dx;
        this.yd = dy;
        this.zd = dz;
        // Only motes collide with blocks; streaks and vapor pass through.
        this.hasPhysics = kind == Kind.MOTE;
        // With zero gravity and friction 1, the given velocity persists unchanged. Vapor damps its
        // own velocity in tick().
        this.gravity = 0;
        this.friction = 1;
        // A random phase in [0, 2π) keeps motes from swaying in lockstep.
        this.phase = this.random.nextFloat() * 6.2831855F;

        switch (kind) {
            case STREAK -> {
                this.lifetime = 6 + this.random.nextInt(5);
                this.baseSize = 0.30F + this.random.nextFloat() * 0.35F;
                this.maxAlpha = 0.35F + this.random.nextFloat() * 0.2F;
            }
            case VAPOR -> {
                this.lifetime = 10 + this.random.nextInt(8);
                this.baseSize = 0.12F + this.random.nextFloat() * 0.08F;
                this.maxAlpha = 0.55F;
            }
            default -> {
                this.lifetime = 60 + this.random.nextInt(50);
                this.baseSize = 0.05F + this.random.nextFloat() * 0.035F;
                this.maxAlpha = 0.9F;
            }
        }
        // The particle starts invisible and tick() ramps alpha up, so it does not pop in.
        this.quadSize = this.baseSize;
        this.alpha = 0;
        this.setSize(0.05F, 0.05F);
    }

    @Override
    protected Layer getLayer() {
        // A translucent layer is required because alpha changes over the lifetime.
        return Layer.TRANSLUCENT;
    }

    @Override
    public void tick() {
        // The super call moves the particle and may remove it once its age reaches the lifetime. A
        // removed particle gets no further updates.
        super.tick();
        if (this.removed) {
            return;
        }
        // t runs from 0 towards 1 over the lifetime.
        float t = (float) this.age / this.lifetime;
        switch (this.kind) {
            case STREAK -> {
                // The streak fades in over the first quarter and out over the last third. For
                // example, at t = 0.5 alpha is maxAlpha.
                this.alpha = this.maxAlpha
                    * Math.min(1.0F, t * 4.0F)
                    * Math.min(1.0F, (1.0F - t) * 3.0F);
                alignToScreenMotion();
            }
            case VAPOR -> {
                // Vapor fades quadratically while growing to four times its base size by the end.
                this.alpha = this.maxAlpha * (1.0F - t) * (1.0F - t);
                this.quadSize = this.baseSize * (1.0F + 3.0F * t);
                // Vapor loses 10% of its speed each tick.
                this.xd *= 0.9;
                this.yd *= 0.9;
                this.zd *= 0.9;
            }
            default -> {
                // The mote fades in over the first sixth and out over the last quarter.
                this.alpha = this.maxAlpha
                    * Math.min(1.0F, t * 6.0F)
                    * Math.min(1.0F, (1.0F - t) * 4.0F);
                // Small periodic nudges give a swaying drift; friction 1 lets them accumulate.
                this.xd += Mth.sin(this.age * 0.15F + this.phase) * 0.002;
                this.zd += Mth.cos(this.age * 0.13F + this.phase) * 0.002;
                // oRoll is taken before advancing so that the renderer interpolates a steady spin.
                this.oRoll = this.roll;
                this.roll += 0.03F;
            }
        }
    }

    /**
     * Projects the particle's motion relative to the viewer onto the screen and sets the
     * quad's roll to the on-screen direction of that motion.
     */
    private void alignToScreenMotion() {
        Minecraft client = Minecraft.getInstance();
        Camera camera = client.gameRenderer.mainCamera();
        Entity viewer = camera.entity();
        // With no camera entity there is no viewer motion to subtract, so the roll is left
        // unchanged.
        if (viewer == null) {
            return;
        }
        double rx = this.x - camera.position().x;
        double ry = this.y - camera.position().y;
        double rz = this.z - camera.position().z;
        // Motion relative to the viewer.
        double vx = this.xd - (viewer.getX() - viewer.xo);
        double vy = this.yd - (viewer.getY() - viewer.yo);
        double vz = this.zd - (viewer.getZ() - viewer.zo);

        Vector3fc forward = camera.forwardVector();
        Vector3fc up = camera.upVector();
        Vector3fc left = camera.leftVector();
        // These are the depths along the view direction of the current point and of the point one
        // tick ahead.
        double d0 = rx * forward.x() + ry * forward.y() + rz * forward.z();
        double d1 = (rx + vx) * forward.x() + (ry + vy) * forward.y() + (rz + vz) * forward.z();
        // Beside or behind the lens the projection is unstable; keep the current roll.
        if (d0 < 0.10 || d1 < 0.10) {
            return;
        }

        // Project the current point and the point one step along the motion onto the
        // screen; screen-x runs opposite the camera's left vector.
        double sx0 = -(rx * left.x() + ry * left.y() + rz * left.z()) / d0;
        double sy0 = (rx * up.x() + ry * up.y() + rz * up.z()) / d0;
        double sx1 = -((rx + vx) * left.x() + (ry + vy) * left.y() + (rz + vz) * left.z()) / d1;
        double sy1 = ((rx + vx) * up.x() + (ry + vy) * up.y() + (rz + vz) * up.z()) / d1;

        // This is the on-screen direction of motion, in radians.
        float angle = (float) Math.atan2(sy1 - sy0, sx1 - sx0);
        // Snap the roll on the first ticks so it isn't interpolated from the initial value.
        this.oRoll = this.age <= 1 ? angle : this.roll;
        this.roll = angle;
    }

    /** Factory registered per particle type by {@link FlightParticles}. */
    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Kind kind;

        public Provider(SpriteSet sprites, Kind kind) {
            this.sprites = sprites;
            this.kind = kind;
        }

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level,
                                       double x, double y, double z, double dx, double dy, double dz,
                                       RandomSource random) {
            return new FlightParticle(level, x, y, z, dx, dy, dz, sprites, this.kind);
        }
    }
}
