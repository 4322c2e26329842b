/*
 * Client tests for the mod's model and render code. They bake and draw the flux ship laser, parse
 * OBJ faces, material slots and load errors, check surface rules that split connected faces and
 * add an ore glow, check that cable states share one model, and render a facade item as its mimic.
 * The helpers plant fake sprites in the blocks atlas, wrap given quads in one-part models, and
 * read quads back through the model manager's block model set after reload() swaps in the test
 * models.
 */
package mcjty.ariente.client;

import static mcjty.ariente.setup.Registration.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.*;
import com.mojang.serialization.JsonOps;
import java.util.*;
import mcjty.ariente.TestMod;
import mcjty.ariente.cables.GenericCableBakedModel;
import mcjty.ariente.client.textures.*;
import mcjty.ariente.entities.fluxship.FluxShipWeaponRender;
import mcjty.ariente.facade.FacadeRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.*;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ModelsTest {
    /**
     * One shared model manager; each test reloads it with its own state-to-model map.
     */
    private static final ModelManager MODELS = Minecraft.getInstance().getModelManager();

    /** A sprite over a quarter of the blocks atlas from (u0, v0). */
    private static TextureAtlasSprite sprite(String name, float u0, float v0) {
        // Each sprite spans half the atlas in u and v; putting it in the atlas map lets baking and
        // surface rules find it by name, replacing any earlier sprite of that name.
        TextureAtlasSprite s = new TextureAtlasSprite(Identifier.parse(name), u0, u0 + 0.5f, v0, v0 + 0.5f);
        Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(TextureAtlas.LOCATION_BLOCKS).sprites.put(Identifier.parse(name), s);
        return s;
    }

    private static String uv(BakedQuad q) {
        // Sprite name plus the first vertex's u,v; the tests compare these strings.
        return q.materialInfo().sprite().contents().name() + " " + UVPair.unpackU(q.packedUV0()) + "," + UVPair.unpackV(q.packedUV0());
    }

    private static BlockStateModel model(BakedQuad... quads) {
        List<BakedQuad> no = List.of();
        // The six directional lists are empty and the last holds the given quads, which
        // quads(state, level, null) reads back.
        SnapshotModelPart part = new SnapshotModelPart(List.of(no, no, no, no, no, no, List.of(quads)), null, true);
        return new BlockStateModel() {
            public void collectParts(RandomSource random, List<BlockStateModelPart> output) { output.add(part); }
            public Material.Baked particleMaterial() { return null; }
        };
    }

    /** The north face, u running east and v down over the whole sprite. */
    private static BakedQuad north(TextureAtlasSprite s) {
        // Vertices run top-left, bottom-left, bottom-right, top-right and pair with (u0,v0),
        // (u0,v1), (u1,v1), (u1,v0), so u grows with x and v grows downward; light emission is 0.
        return new BakedQuad(new Vector3f(0, 1, 0), new Vector3f(0, 0, 0), new Vector3f(1, 0, 0), new Vector3f(1, 1, 0),
                UVPair.pack(s.getU0(), s.getV0()), UVPair.pack(s.getU0(), s.getV1()), UVPair.pack(s.getU1(), s.getV1()),
                UVPair.pack(s.getU1(), s.getV0()), Direction.NORTH, BakedQuad.MaterialInfo.of(new Material.Baked(s, false), null, -1, null, 0));
    }

    private static List<BakedQuad> quads(BlockState state, BlockAndTintGetter level, Direction side) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        // Collects parts at the origin against the given level and returns the first part's quads
        // for a side, or the unculled quads when side is null.
        MODELS.getBlockModelSet().get(state).collectParts(level, BlockPos.ZERO, state, null, parts);
        return parts.get(0).getQuads(side);
    }

    @Test
    void standaloneLaserIsBakedAndDrawn() {
        TestMod.bootClient();
        // An empty map still bakes the mod's own models, the laser among them.
        MODELS.reload(Map.of());
        List<Object> drawn = new ArrayList<>();
        VertexConsumer[] out = new VertexConsumer[1];
        // The consumer records each vertex's x and the layer chooser records the layer, so 25 = 1
        // layer + 6 faces x 4 vertices.
        out[0] = (x, y, z) -> { drawn.add(x); return out[0]; };
        FluxShipWeaponRender.render(new PoseStack(), layer -> { drawn.add(layer); return out[0]; }, 0xf000f0, 0);
        // The laser .obj's six faces in the hull layer.
        assertEquals(ArienteRenderType.SHIP_HULL, drawn.get(0));
        assertEquals(25, drawn.size());
    }

    @Test
    void objFacesAndMaterialSlots() {
        TestMod.bootClient();
        // Marble covers the top-right quarter of the atlas and netcable the bottom-left, so a uv
        // shows which sprite a quad drew from.
        sprite("ariente:block/marble", 0.5f, 0);
        sprite("ariente:block/netcable", 0, 0.5f);
        ModelBaker baker = new ModelBaker();
        ResolvedModel model = baker.getModel(Identifier.parse("ariente:test/shapes"));
        List<BakedQuad> quads = model.bakeTopGeometry(model.getTopTextureSlots(), baker, BlockModelRotation.IDENTITY).getAll();
        // The quad precedes usemtl (slot "particle"); the pentagon, by negative indices, fans into three.
        assertEquals(List.of("ariente:block/netcable 0.0,0.5", "ariente:block/marble 0.5,0.375", "ariente:block/marble 0.5,0.375",
                "ariente:block/marble 0.5,0.375"), quads.stream().map(ModelsTest::uv).toList());
        assertEquals(new Vector3f(0.5f, 1.5f, 0), quads.get(2).position3());
        // A broken OBJ surfaces as a JsonParseException that names the .obj path.
        Exception e = assertThrows(JsonParseException.class, () -> baker.getModel(Identifier.parse("ariente:test/bad")));
        assertEquals("Cannot load OBJ model ariente:models/test/bad.obj", e.getMessage());
    }

    @Test
    void surfaceRulesSplitConnectedFacesAndAddGlow() {
        TestMod.bootClient();
        // A resource reload must bump the surface texture generation exactly once.
        int generation = SurfaceTextures.getGeneration();
        Minecraft.getInstance().reloadResourcePacks();
        assertEquals(generation + 1, SurfaceTextures.getGeneration());
        BlockState slab = MARBLE_SLAB.get().defaultBlockState();
        BlockState ore = NEGARITE_ORE.get().defaultBlockState();
        BakedQuad oreFace = north(sprite("ariente:block/negarite_ore", 0, 0));
        sprite("ariente:block/negarite_ore_glow", 0.5f, 0);
        sprite("ariente:block/marble_connected", 0.5f, 0.5f);
        MODELS.reload(Map.of(slab, model(north(sprite("ariente:block/marble", 0, 0))), ore, model(oreFace)));
        // Joined to the east only: the right half takes tiles 9 (top) and 13 (bottom) of the 4x4 sheet.
        BlockAndTintGetter level = p -> p.getY() == 0 && p.getZ() == 0 && p.getX() >= 0 && p.getX() <= 1 ? slab : Blocks.AIR.defaultBlockState();
        // Sorted so the emission order does not matter: the left half keeps plain marble in two
        // pieces and the right half uses marble_connected.
        assertEquals(List.of("ariente:block/marble 0.0,0.0", "ariente:block/marble 0.0,0.25", "ariente:block/marble_connected 0.625,0.75",
                "ariente:block/marble_connected 0.625,0.875"), quads(slab, level, null).stream().map(ModelsTest::uv).sorted().toList());
        List<BakedQuad> glowing = quads(ore, level, null);
        // The original ore face is kept first, and a glow quad on the glow sprite follows at full
        // light 15.
        assertSame(oreFace, glowing.get(0));
        assertEquals("ariente:block/negarite_ore_glow 0.5,0.0", uv(glowing.get(1)));
        assertEquals(15, glowing.get(1).materialInfo().lightEmission());
    }

    @Test
    void cableStatesShareOneUnwrappedModelJoiningCableNeighbours() {
        TestMod.bootClient();
        BlockState slab = MARBLE_SLAB.get().defaultBlockState();
        MODELS.reload(Map.of(slab, model()));
        // An identity set counts distinct model instances even if a model class overrides equals.
        Set<BlockStateModel> found = Collections.newSetFromMap(new IdentityHashMap<>());
        for (var block : List.of(NETCABLE, CONNECTOR, FACADE)) {
            block.get().getStateDefinition().getPossibleStates().forEach(state -> found.add(MODELS.getBlockModelSet().get(state)));
        }
        assertInstanceOf(GenericCableBakedModel.class, found.iterator().next());
        // Every state of the cable, connector and facade must map to one and the same cable model.
        assertEquals(1, found.size());
        // After reload the slab model comes back wrapped in a SurfaceModel.
        assertInstanceOf(SurfaceModel.class, MODELS.getBlockModelSet().get(slab));
        // Only blocks north of the origin (z < 0) are connectors, so the cable joins northward
        // alone.
        BlockAndTintGetter level = p -> p.getZ() < 0 ? CONNECTOR.get().defaultBlockState() : Blocks.STONE.defaultBlockState();
        // Core (6) plus a north arm, whose end face lies on the north side and can be culled.
        assertEquals(11, quads(NETCABLE.get().defaultBlockState(), level, null).size());
        // Only the arm's end face is culled on the north side.
        assertEquals(1, quads(NETCABLE.get().defaultBlockState(), level, Direction.NORTH).size());
        assertEquals(1, quads(FACADE.get().defaultBlockState(), level, Direction.UP).size());
    }

    @Test
    void facadeItemRendersItsMimic() {
        TestMod.bootClient();
        BlockStateModel glass = model();
        MODELS.reload(Map.of(Blocks.GLASS.defaultBlockState(), glass, Blocks.STONE.defaultBlockState(), model()));
        // Looks up the ariente:facade special renderer, parses it from an empty JSON object and
        // bakes it with a null context.
        FacadeRenderer renderer = (FacadeRenderer) ((FacadeRenderer.Unbaked) SpecialModelRenderers.ID_MAPPER
                .get(Identifier.parse("ariente:facade")).codec().parse(JsonOps.INSTANCE, new JsonObject()).getOrThrow()).bake(null);
        ItemStack stack = new ItemStack(FACADE_ITEM.get());
        CompoundTag tag = new CompoundTag();
        // The mimic is a block id string kept in the item's custom data.
        tag.putString("mimic", "minecraft:glass");
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        BlockModelRenderState state = renderer.extractArgument(stack);
        assertSame(glass, state.model);
        assertSame(Blocks.GLASS.defaultBlockState(), state.state);
        // An item with no mimic renders as stone.
        assertSame(Blocks.STONE.defaultBlockState(), renderer.extractArgument(new ItemStack(FACADE_ITEM.get())).state);
    }
}
