/*
 * Runs the mod's data generators into a temporary directory and checks what they write: recipes,
 * advancements, loot tables, common tags, block states, item models and generated textures. It
 * also checks that the overworld ore feature is registered and places ore only into stone.
 * generate boots the mod, registers DataGenerators on a FabricDataGenerator aimed at the output
 * path, and runs it. It and the json reader are public and static so other tests can reuse them.
 * Generated PNGs are compared pixel by pixel with the hand-made source machine textures on the
 * test classpath.
 */
package mcjty.ariente.datagen;

import static mcjty.ariente.setup.Registration.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.*;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import mcjty.ariente.TestMod;
import mcjty.ariente.oregen.*;

import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DataGenerationTest {
    /**
     * JUnit supplies a fresh empty directory per test, so files from one run cannot satisfy
     * another's assertions.
     */
    @TempDir
    Path out;

    /**
     * Paths are relative to the output root; a file the generator did not write fails here with an
     * IOException.
     */
    public static JsonObject json(Path out, String path) throws IOException {
        return JsonParser.parseString(Files.readString(out.resolve(path))).getAsJsonObject();
    }

    /**
     * Reads a generated texture from the output tree, while source reads the original from the
     * classpath.
     */
    private BufferedImage png(String name) throws IOException {
        return ImageIO.read(out.resolve("assets/ariente/textures/block/machines/" + name + ".png").toFile());
    }

    private static BufferedImage source(String name) throws IOException {
        return ImageIO.read(DataGenerationTest.class.getResource("/assets/ariente/textures/block/machines/" + name + ".png"));
    }

    /**
     * TestMod.boot must run before DataGenerators adds its providers, and nothing is written until
     * run is called.
     */
    public static void generate(Path out) {
        TestMod.boot();
        FabricDataGenerator generator = new FabricDataGenerator(out);
        new DataGenerators().onInitializeDataGenerator(generator);
        generator.run();
    }

    @Test
    void datagenWritesDataAssetsAndTextures() throws IOException {
        generate(out);

        JsonObject recipe = json(out, "data/ariente/recipe/purifying/negarite_dust.json");
        assertEquals("ariente:purifying", recipe.get("type").getAsString());
        assertEquals("ariente:negarite_ore", recipe.getAsJsonArray("ingredient").get(0).getAsString());
        JsonObject advancement = json(out, "data/ariente/advancement/recipes/purifying/posirite_dust.json");
        assertEquals("ariente:purifying/posirite_dust", advancement.getAsJsonObject("rewards").getAsJsonArray("recipes").get(0).getAsString());
        assertEquals("ariente:posirite_ore", advancement.getAsJsonObject("criteria").getAsJsonObject("has_ore").getAsJsonObject("conditions").get("items").getAsString());

        String ore = json(out, "data/ariente/loot_table/blocks/negarite_ore.json").toString();
        // Only checks that the silk-touch condition, the dust entry and the apply_bonus function
        // all appear somewhere in the ore's table.
        assertTrue(ore.contains("minecraft:silk_touch") && ore.contains("\"name\":\"ariente:negarite_dust\"") && ore.contains("minecraft:apply_bonus"), ore);
        assertTrue(json(out, "data/ariente/loot_table/blocks/marble_slab.json").toString().contains("\"function\":\"minecraft:set_count\""));
        // Compared as a whole string, so any extra pool, condition or function in the netcable
        // table fails the test.
        assertEquals("{\"type\":\"minecraft:block\",\"pools\":[{\"rolls\":1,\"entries\":[{\"name\":\"ariente:netcable\"}]}]}",
                json(out, "data/ariente/loot_table/blocks/netcable.json").toString());

        assertEquals("[\"ariente:negarite_ore\",\"ariente:posirite_ore\"]", json(out, "data/c/tags/block/ores_in_ground/stone.json").get("values").toString());
        assertEquals("[\"ariente:negarite_dust\",\"ariente:posirite_dust\"]", json(out, "data/c/tags/item/raw_materials.json").get("values").toString());
        // Eleven tag files in all under data/c/tags; adding or losing a common tag changes this
        // count.
        try (Stream<Path> tags = Files.walk(out.resolve("data/c/tags"))) {
            assertEquals(11, tags.filter(Files::isRegularFile).count());
        }
        assertEquals("ariente:block/marble_slab_top", json(out, "assets/ariente/blockstates/marble_slab.json")
                .getAsJsonObject("variants").getAsJsonObject("type=top").get("model").getAsString());
        assertEquals("ariente:item/negarite_dust", json(out, "assets/ariente/items/negarite_dust.json").getAsJsonObject("model").get("model").getAsString());

        BufferedImage strip = source("flux_beam");
        BufferedImage bend = png("flux_bend_beam");
        // The bend is one 64 by 64 image, checked by its area.
        assertEquals(64 * 64, bend.getWidth() * bend.getHeight());
        // Along the arm (row 8 + distance * 16 / 6), at the end of both arms, and clamped in the rounded corner.
        assertEquals(strip.getRGB(8, 8), bend.getRGB(0, 32));
        assertEquals(strip.getRGB(8, 13), bend.getRGB(40, 40));
        assertEquals(strip.getRGB(8, 29), bend.getRGB(0, 63));
        assertEquals(strip.getRGB(8, 31), bend.getRGB(63, 0));

        BufferedImage charger = source("charger");
        BufferedImage active = png("charger_active");
        BufferedImage glow = png("charger_glow");
        BufferedImage off = png("charger_off");
        // The active texture is an animation strip of 32 frames of 16 by 16, stacked vertically.
        assertEquals(16 * 32, active.getHeight());
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                // The field is the inner 12 by 12 square, pixels 2 to 13 on both axes; the 2-pixel
                // border is compared separately.
                boolean field = x >= 2 && x < 14 && y >= 2 && y < 14;
                assertEquals(charger.getRGB(x, y), active.getRGB(x, y));
                // Glow keeps only the field and makes the border fully transparent (0); off is the
                // reverse, with an opaque black field and the original border.
                assertEquals(field ? charger.getRGB(x, y) : 0, glow.getRGB(x, y));
                assertEquals(field ? 0xFF000000 : charger.getRGB(x, y), off.getRGB(x, y));
                // Frame 8 is turned a quarter: the field reads the source at (y, 15 - x).
                assertEquals(field ? charger.getRGB(y, 15 - x) : charger.getRGB(x, y), active.getRGB(x, y + 8 * 16), x + "," + y);
            }
        }
    }

    @Test
    void worldGenRegistersFeaturesThatPlaceOreInStone() {
        TestMod.boot();
        // Both are identity checks: the registered feature type must be this exact CODEC, and the
        // registered ore group type must be OverworldOreGroup.CODEC.
        assertSame(ArienteOreGen.CODEC, BuiltInRegistries.FEATURE_TYPE.getValue(Identifier.parse("ariente:overworld_ores")));
        assertSame(OverworldOreGroup.CODEC, WorldGen.OVERWORLD_ORE_GROUP.get());
        // The group is decoded from JSON through the codec, so decoding of spread 1 and two ores
        // of size 20 is tested as well.
        OverworldOreGroup group = OverworldOreGroup.CODEC.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"spread\":1,\"ores\":[{\"ore\":\"ariente:negarite_ore\",\"size\":20},{\"ore\":\"ariente:posirite_ore\",\"size\":20}]}")).getOrThrow();
        Level level = new Level(Level.OVERWORLD, false);
        // Fills stone for x and z from -8 to 8 and y from 0 down to -8; 289 = 17 * 17 is one
        // layer. Example: i = 300 gives (300 % 17 - 8, -1, 300 / 17 % 17 - 8) = (3, -1, -8).
        for (int i = 0; i < 17 * 17 * 9; i++) {
            level.setBlock(new BlockPos(i % 17 - 8, -(i / 289), i / 17 % 17 - 8), Blocks.STONE.defaultBlockState(), 2);
        }
        assertTrue(group.place(level, RandomSource.create(7), BlockPos.ZERO));
        int ores = 0;
        // Scans y from -8 up to 8, so ore placed above the stone would be found and fail the y <=
        // 0 check.
        for (int i = 0; i < 17 * 17 * 17; i++) {
            BlockPos pos = new BlockPos(i % 17 - 8, i / 289 - 8, i / 17 % 17 - 8);
            if (level.getBlockState(pos).is(NEGARITE_ORE.get()) || level.getBlockState(pos).is(POSIRITE_ORE.get())) {
                assertTrue(pos.getY() <= 0);
                ores++;
            }
        }
        // The seed is fixed at 7 so placement repeats; the test only requires that at least one
        // ore landed.
        assertTrue(ores > 0);
    }
}
