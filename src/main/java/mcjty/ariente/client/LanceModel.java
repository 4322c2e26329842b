/*
 * Item model for the Energy Lance that either hands off to a plain cuboid model or, when the
 * holder can fire and the lance is in a hand, renders itself as a special model with a transform
 * computed for the current frame. update runs first: it gets the aim from LanceAim, builds a
 * rotation whose local Y axis is the aim direction, and stores the camera-relative transform, plus
 * a hand correction in first person, in an AimState on a new layer. submit later receives that
 * AimState and builds a fresh pose from it, leaving the pose stack it is given unused, before
 * passing the baked quads to the collector. Unbaked is the codec-registered entry point that bakes
 * the referenced model into the geometry both paths share.
 */
package mcjty.ariente.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Consumer;

import mcjty.ariente.items.EnergyLanceItem;
import mcjty.ariente.items.LanceAim;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockModelRotation;
import net.minecraft.client.renderer.item.CuboidItemModelWrapper;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.ModelRenderProperties;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.state.WindowRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.ItemQuads;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3fc;

/**
 * Item model of the Energy Lance.  While the lance can fire and is held in a hand, it is
 * re-oriented every frame along its aim direction.
 * <p>
 * World positions are expressed relative to the camera.  A first-person item additionally gets a
 * correction that maps from the hand projection back to the world projection and view rotation.
 */
public final class LanceModel implements ItemModel, SpecialModelRenderer<LanceModel.AimState> {

    /**
     * Used on every frame where the lance is not aimed, so those frames render exactly like an
     * ordinary cuboid item model.
     */
    private final CuboidItemModelWrapper fallback;
    private final List<BakedQuad> quads;
    /**
     * Computed once from the baked quads; the layer's extents supplier and getExtents both return
     * this same array.
     */
    private final Vector3fc[] extents;

    private LanceModel(final QuadCollection geometry, final ModelRenderProperties properties,
            final Matrix4fc transformation) {
        this.fallback = new CuboidItemModelWrapper(List.of(), geometry, properties, transformation);
        this.quads = geometry.getAll();
        this.extents = CuboidItemModelWrapper.computeExtents(this.quads);
    }

    public static void register() {
        // Item model JSON whose type is ariente:lance is decoded through this codec into Unbaked.
        ItemModels.ID_MAPPER.put(Identifier.parse("ariente:lance"), Unbaked.CODEC);
    }

    @Override
    public void update(final ItemStackRenderState output, final ItemStack item,
            final ItemModelResolver resolver, final ItemDisplayContext context,
            final ClientLevel level, final ItemOwner owner, final int seed) {
        final Minecraft mc = Minecraft.getInstance();
        final LivingEntity holder = owner == null ? null : owner.asLivingEntity();
        // First person counts only for the local player; another entity shown in a first-person
        // context is neither first person nor a third-person hand, so it falls back.
        final boolean firstPerson = context.firstPerson() && holder == mc.player;
        final boolean heldItem = context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;

        // Falls back when there is no living holder, when the holder cannot fire, or when the
        // context is neither the local player's first-person view nor a third-person hand (GUI,
        // ground, head and so on).
        if (holder == null || !EnergyLanceItem.canFire(holder) || !(firstPerson || heldItem)) {
            // cannot fire or not in a hand: use the plain cuboid model
            this.fallback.update(output, item, resolver, context, level, owner, seed);
            return;
        }

        // decide where to look
        final float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        // Eye and look vector are interpolated with the partial tick so the lance moves smoothly
        // between game ticks.
        final Vec3 eye = holder.getEyePosition(partialTick);
        Vec3 view = holder.getViewVector(partialTick);

        // mobs aim at their attack target
        if (holder instanceof final Mob mob && mob.getTarget() != null) {
            // Replaces the look vector with the unnormalized vector from the holder's eye to the
            // target's eye.
            view = mob.getTarget().getEyePosition(partialTick).subtract(eye);
        }

        // rotLerp interpolates along the shorter arc, so yaw passing the wrap point does not spin
        // the lance the long way round.
        final float yaw = Mth.rotLerp(partialTick, holder.yRotO, holder.getYRot());
        final LanceAim aim = LanceAim.calculate(holder, eye, view, yaw);
        final Vec3 direction = aim.direction();

        // build a rotation matrix: the shape points along +Y
        final Vec3 right = LanceAim.rightVector(direction, yaw);
        final Vec3 normal = right.cross(direction);
        // In JOML, m0x, m1x and m2x set the columns, so local X maps to right, local Y to
        // direction and local Z to right × direction; geometry modelled along +Y therefore points
        // along the aim.
        final Matrix4f rotation = new Matrix4f()
                .m00((float) right.x).m01((float) right.y).m02((float) right.z)
                .m10((float) direction.x).m11((float) direction.y).m12((float) direction.z)
                .m20((float) normal.x).m21((float) normal.y).m22((float) normal.z);

        final CameraRenderState camera = mc.gameRenderer.gameRenderState().levelRenderState.cameraRenderState;
        final float scale = firstPerson ? 0.75f : 1f;

        // place the model 1.5 (scaled) blocks behind the muzzle, relative to the camera
        final Vec3 position = aim.muzzle().subtract(direction.scale(1.5 * scale)).subtract(camera.pos);

        // Applied right to left on each vertex: shift by -0.5 so the unit block's centre sits at
        // the origin, scale, rotate, then translate; the model centre (0.5, 0.5, 0.5) lands
        // exactly on position.
        final Matrix4f transform = new Matrix4f()
                .translation((float) position.x, (float) position.y, (float) position.z)
                .mul(rotation)
                .scale(scale)
                .translate(-0.5f, -0.5f, -0.5f);

        // first person items are drawn with the hand projection: compute the correction back to
        // the world projection and view rotation
        Matrix4f handCorrection = null;
        if (firstPerson) {
            final WindowRenderState window = mc.gameRenderer.gameRenderState().windowRenderState;
            // Rebuilds the hand projection from hudFov and the window aspect (1920 by 1080 gives
            // 1.78) with near 0.05 and far 100; it must match the projection applied to hand
            // items, otherwise multiplying by it later does not cancel its inverse here.
            final Matrix4f hand = new Matrix4f().perspective(camera.hudFov * Mth.DEG_TO_RAD,
                    (float) window.width / (float) window.height, 0.05f, 100f);
            // inverse(hand) × world projection × view rotation: once the hand projection is
            // applied on top, the result is the world projection and view rotation, so the lance
            // lines up with the world.
            handCorrection = hand.invert().mul(camera.projectionMatrix).mul(camera.viewRotationMatrix);
        }

        // Marked animated because the transform changes every frame even when the stack stays the
        // same.
        output.setAnimated();
        final ItemStackRenderState.LayerRenderState layer = output.newLayer();
        layer.setExtents(() -> this.extents);
        // The AimState is the only route for the per-frame transform into submit, because
        // extractArgument returns null.
        layer.setupSpecialModel(this, new AimState(transform, handCorrection, context));
        if (item.hasFoil()) {
            layer.setFoilType(ItemStackRenderState.FoilType.STANDARD);
        }
    }

    @Override
    public AimState extractArgument(final ItemStack stack) {
        return null; // the aim depends on the holder, not on the stack
    }

    @Override
    public void submit(final AimState state, final PoseStack output,
            final SubmitNodeCollector collector, final int lightCoords, final int overlayCoords,
            final boolean hasFoil, final int outlineColor) {
        // A fresh pose stack is used because the transform is already camera-relative in world
        // orientation, so the incoming hand pose must not be applied.
        final PoseStack pose = new PoseStack();
        final Matrix4f translated = new Matrix4f();
        if (state.handCorrection() != null) {
            // For first person, the inverted model-view comes first so the model-view the renderer
            // applies cancels out, giving MV⁻¹ × correction × transform.
            translated.set(RenderSystem.getModelViewMatrixCopy()).invert().mul(state.handCorrection());
        }
        // In third person translated is still the identity, so the pose is just the transform.
        translated.mul(state.transform());
        pose.last().pose().set(translated);
        // The normal matrix is the inverse transpose of the pose's 3×3 part, keeping normals
        // perpendicular to surfaces under the scale and rotation.
        pose.last().normal().set(new Matrix3f(translated).invert().transpose());
        // All quads are split and submitted every frame with an empty tint array; the foil type
        // follows the hasFoil flag passed in.
        collector.submitItem(pose, state.context(), lightCoords, overlayCoords, outlineColor,
                new int[0], ItemQuads.split(this.quads),
                hasFoil ? ItemStackRenderState.FoilType.STANDARD : ItemStackRenderState.FoilType.NONE);
    }

    @Override
    public void getExtents(final Consumer<Vector3fc> output) {
        for (final Vector3fc extent : this.extents) {
            output.accept(extent);
        }
    }

    /**
     * @param transform      camera-relative transform
     * @param handCorrection correction from the hand projection to the world projection, or null
     */
    public record AimState(Matrix4f transform, Matrix4f handCorrection, ItemDisplayContext context) {
    }

    /**
     * Holds only the id of the model whose geometry the lance uses, read from the "model" field.
     */
    public record Unbaked(Identifier model) implements ItemModel.Unbaked {

        public static final MapCodec<Unbaked> CODEC = Identifier.CODEC.fieldOf("model")
                .xmap(Unbaked::new, Unbaked::model);

        @Override
        public void resolveDependencies(final Resolver resolver) {
            // Marks the referenced model as a dependency so it is resolved before bake asks the
            // baker for it.
            resolver.markDependency(this.model);
        }

        @Override
        public ItemModel bake(final BakingContext context, final Matrix4fc transform) {
            final ModelBaker baker = context.blockModelBaker();
            // The referenced model is baked with its top-level texture slots and no rotation; the
            // item transform passed in goes only to the fallback wrapper.
            final ResolvedModel model = baker.getModel(this.model);
            final TextureSlots topTextureSlots = model.getTopTextureSlots();
            return new LanceModel(
                    model.bakeTopGeometry(topTextureSlots, baker, BlockModelRotation.IDENTITY),
                    ModelRenderProperties.fromResolvedModel(baker, model, topTextureSlots),
                    transform);
        }

        @Override
        public MapCodec<Unbaked> type() {
            return CODEC;
        }
    }
}
