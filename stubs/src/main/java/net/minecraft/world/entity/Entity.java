// Stand-in for Minecraft's Entity (position, rotation, motion, riding, data).
package net.minecraft.world.entity;
import java.util.*;
import java.util.concurrent.atomic.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;
public class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = IDS.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private Vec3 pos = Vec3.ZERO, motion = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public double xo, yo, zo;
    private boolean removed, shift, silent;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        defineSynchedData(b);
        entityData = b.build();
    }
    protected void defineSynchedData(SynchedEntityData.Builder b) {}
    protected void readAdditionalSaveData(ValueInput in) {}
    protected void addAdditionalSaveData(ValueOutput out) {}
    public EntityType<?> getType() { return type; }
    public SynchedEntityData getEntityData() { return entityData; }
    public Level level() { return level; }
    public void setLevel(Level l) { level = l; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    /**
     * Wraps the type's toString in a literal, while Minecraft builds the name from the type's
     * translated description.
     */
    public Component getName() { return Component.literal(String.valueOf(type)); }
    /**
     * Only records the previous position and rotation; Minecraft's tick also runs the whole base
     * tick.
     */
    public void tick() { xo = getX(); yo = getY(); zo = getZ(); yRotO = yRot; xRotO = xRot; }
    public Vec3 position() { return pos; }
    public Vec3 getPosition(float pt) { return new Vec3(xo, yo, zo).lerp(pos, pt); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public double getX() { return pos.x; }
    public double getY() { return pos.y; }
    public double getZ() { return pos.z; }
    public BlockPos blockPosition() { return BlockPos.containing(pos.x, pos.y, pos.z); }
    public void setPos(double x, double y, double z) { pos = new Vec3(x, y, z); }
    public void setPos(Vec3 p) { pos = p; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); xo = x; yo = y; zo = z; yRotO = this.yRot = yRot; xRotO = this.xRot = xRot; }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { xRot = r; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    /**
     * The partial tick is ignored here and in getEyePosition, while Minecraft interpolates between
     * old and new rotation and position.
     */
    public Vec3 getViewVector(float pt) { return getLookAngle(); }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public float getEyeHeight() { return getBbHeight() * 0.85f; }
    public Vec3 getEyePosition() { return pos.add(0, getEyeHeight(), 0); }
    public Vec3 getEyePosition(float pt) { return getEyePosition(); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() { double w = getBbWidth() / 2; return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w); }
    public Vec3 getDeltaMovement() { return motion; }
    public void setDeltaMovement(Vec3 v) { motion = v; }
    /**
     * Adds the vector with no collision, unlike Minecraft's move, which clips against blocks and
     * entities.
     */
    public void move(MoverType t, Vec3 v) { pos = pos.add(v); }
    public double distanceToSqr(Entity e) { return pos.distanceToSqr(e.pos); }
    public double distanceToSqr(Vec3 v) { return pos.distanceToSqr(v); }
    public double distanceToSqr(double x, double y, double z) { return pos.distanceToSqr(x, y, z); }
    public boolean isShiftKeyDown() { return shift; }
    public void setShiftKeyDown(boolean v) { shift = v; }
    public boolean isSilent() { return silent; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public InteractionResult interact(Player p, InteractionHand hand) { return InteractionResult.PASS; }
    public DamageSources damageSources() { return level.damageSources(); }
    public boolean hurtServer(ServerLevel l, DamageSource s, float amount) { return false; }
    public boolean hurt(DamageSource s, float amount) { return level instanceof ServerLevel l && hurtServer(l, s, amount); }
    public ItemEntity spawnAtLocation(ServerLevel l, ItemStack stack) { ItemEntity e = new ItemEntity(l, getX(), getY(), getZ(), stack); l.addFreshEntity(e); return e; }
    public void discard() { removed = true; ejectPassengers(); stopRiding(); if (level != null) level.removeEntity(this); }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public Entity getVehicle() { return vehicle; }
    protected boolean canAddPassenger(Entity e) { return passengers.isEmpty(); }
    public boolean startRiding(Entity v) {
        if (v == vehicle || v == this || !v.canAddPassenger(this)) return false;
        stopRiding();
        vehicle = v;
        v.passengers.add(this);
        v.positionRider(this);
        return true;
    }
    public void stopRiding() { if (vehicle != null) vehicle.passengers.remove(this); vehicle = null; }
    public void ejectPassengers() { getPassengers().forEach(Entity::stopRiding); }
    public final void positionRider(Entity e) { positionRider(e, Entity::setPos); }
    protected void positionRider(Entity e, MoveFunction f) { f.accept(e, getX(), getY() + getBbHeight(), getZ()); }
    /**
     * Steps along the look ray in 0.01 increments and counts any non-air block as a hit, ignoring
     * fluids and the partial tick; Minecraft clips against block shapes, and against fluids when
     * fluids is true.
     */
    public HitResult pick(double range, float pt, boolean fluids) {
        Vec3 from = getEyePosition(), look = getLookAngle(), to = from.add(look.scale(range));
        for (double t = 0; t <= range; t += 0.01) {
            Vec3 p = from.add(look.scale(t)), d;
            BlockPos b = BlockPos.containing(p.x, p.y, p.z);
            if (!level.getBlockState(b).isAir()) return new BlockHitResult(p = new AABB(b).clip(from, to).orElse(p), Direction.getApproximateNearest((d = p.subtract(Vec3.atCenterOf(b))).x, d.y, d.z), b, false);
        }
        return BlockHitResult.miss(to, Direction.getApproximateNearest(from.subtract(to)), BlockPos.containing(to.x, to.y, to.z));
    }
    public interface MoveFunction { void accept(Entity e, double x, double y, double z); }
}
