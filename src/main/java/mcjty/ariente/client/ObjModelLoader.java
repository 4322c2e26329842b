/*
 * Registers a Fabric deserializer for ariente:obj models that reads a Wavefront OBJ file and its
 * MTL libraries when the JSON is deserialized, then turns the faces into baked quads when the
 * model is baked. The JSON without fabric:type is deserialized as an ordinary model, which
 * supplies ambient occlusion, GUI light, transforms, texture slots and parent, while the geometry
 * comes from the OBJ. read parses the file once into four-vertex faces tagged with a texture slot
 * name taken from map_Kd; the geometry lambda later resolves those names against the slots and
 * applies the bake state's transformation. IO and parse errors are rethrown as JsonParseException.
 */
package mcjty.ariente.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.model.loading.v1.UnbakedModelDeserializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.client.resources.model.cuboid.ItemTransforms;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.geometry.UnbakedGeometry;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * Loads the custom {@code ariente:obj} models: the referenced .obj file (with its .mtl materials)
 * is read into quads, which are baked against the model's texture slots.
 */
public final class ObjModelLoader {

    private record Vertex(Vector3f position, Vector2f uv) {
    }

    /**
     * Always holds exactly four vertices; triangles repeat their last vertex. texture is a texture
     * slot name, not a path.
     */
    private record Face(List<Vertex> vertices, String texture) {
    }

    public static void register() {
        UnbakedModelDeserializer.register(Identifier.parse("ariente:obj"), (obj, context) -> {
            // deserialize the rest as a vanilla model, without the fabric:type key
            final JsonObject json = obj.deepCopy();
            json.remove("fabric:type");
            final UnbakedModel delegate = context.deserialize(json, UnbakedModel.class);
            final Identifier model = Identifier.parse(obj.get("model").getAsString());
            // flip_v is optional and defaults to false.
            final boolean flipV = obj.has("flip_v") && obj.get("flip_v").getAsBoolean();
            // The OBJ is read here, once per deserialization; every later bake reuses the same
            // face list.
            final List<Face> faces = read(model, flipV);

            return new UnbakedModel() {
                @Override
                public Boolean ambientOcclusion() {
                    return delegate.ambientOcclusion();
                }

                @Override
                public GuiLight guiLight() {
                    return delegate.guiLight();
                }

                @Override
                public ItemTransforms transforms() {
                    return delegate.transforms();
                }

                @Override
                public TextureSlots.Data textureSlots() {
                    return delegate.textureSlots();
                }

                @Override
                public Identifier parent() {
                    return delegate.parent();
                }

                @Override
                public UnbakedGeometry geometry() {
                    return (slots, bakery, state, debugName) -> {
                        final QuadCollection.Builder builder = new QuadCollection.Builder();
                        for (final Face face : faces) {
                            // Slot names come from map_Kd, or "particle" when the face's material
                            // has no map_Kd entry.
                            final Material.Baked material = bakery.materials().resolveSlot(slots, face.texture(), debugName);
                            final TextureAtlasSprite texture = material.sprite();
                            final Vector3f[] pos = new Vector3f[4];
                            final long[] uv = new long[4];
                            for (int i = 0; i < 4; i++) {
                                final Vertex vertex = face.vertices().get(i);
                                // The bake transformation is applied around the block centre (0.5,
                                // 0.5, 0.5), so a vertex at the centre stays there and the model
                                // turns in place.
                                pos[i] = new Vector3f(vertex.position()).sub(0.5f, 0.5f, 0.5f);
                                state.transformation().getMatrix().transformPosition(pos[i]);
                                pos[i].add(0.5f, 0.5f, 0.5f);
                                // Maps the OBJ UV into the sprite's region of the atlas; u = 0.5
                                // becomes the middle of that sprite.
                                uv[i] = UVPair.pack(texture.getU(vertex.uv().x), texture.getV(vertex.uv().y));
                            }
                            // compute the face normal from the corners
                            final Vector3f normal = new Vector3f(pos[1]).sub(pos[0])
                                    .cross(new Vector3f(pos[2]).sub(pos[0])).normalize();
                            final BakedQuad.MaterialInfo info = BakedQuad.MaterialInfo.of(
                                    material, texture.transparency(), -1, null, 0);
                            // Faces are added unculled, so neighbouring blocks never hide them;
                            // the nearest axis to the normal from edges 0→1 and 0→2 becomes the
                            // quad's direction, so winding order decides which way it faces.
                            builder.addUnculledFace(new BakedQuad(pos[0], pos[1], pos[2], pos[3],
                                    uv[0], uv[1], uv[2], uv[3],
                                    Direction.getApproximateNearest(normal.x, normal.y, normal.z),
                                    info));
                        }
                        return builder.build();
                    };
                }
            };
        });
    }

    private static List<Face> read(final Identifier model, final boolean flipV) {
        final ArrayList<Vector3f> positions = new ArrayList<>();
        final ArrayList<Vector2f> uvs = new ArrayList<>();
        final HashMap<String, String> materials = new HashMap<>();
        final ArrayList<Face> faces = new ArrayList<>();
        // Faces before any usemtl use the empty name, which only has a texture if the MTL had a
        // map_Kd before its first newmtl.
        String material = "";

        try (final BufferedReader reader = open(model)) {
            for (String line; (line = reader.readLine()) != null; ) {
                // A blank line splits to a single empty string and, like comment lines and unknown
                // keywords, matches no case and is skipped.
                final String[] parts = line.strip().split("\\s+");
                switch (parts[0]) {
                    case "v" -> positions.add(new Vector3f(Float.parseFloat(parts[1]),
                            Float.parseFloat(parts[2]), Float.parseFloat(parts[3])));
                    // With flip_v the V coordinate is mirrored, so 0.25 becomes 0.75.
                    case "vt" -> uvs.add(new Vector2f(Float.parseFloat(parts[1]), flipV
                            ? 1f - Float.parseFloat(parts[2]) : Float.parseFloat(parts[2])));
                    case "mtllib" -> {
                        // The library path is taken relative to the OBJ's folder in the same
                        // namespace: models/obj/lance.obj with lance.mtl gives
                        // models/obj/lance.mtl. Only the first name on the line is read.
                        final Identifier mtl = Identifier.fromNamespaceAndPath(model.getNamespace(),
                                model.getPath().substring(0, model.getPath().lastIndexOf('/') + 1) + parts[1]);
                        readMaterials(mtl, materials);
                    }
                    case "usemtl" -> material = parts[1];
                    case "f" -> {
                        final ArrayList<Vertex> vertices = new ArrayList<>();
                        for (int i = 1; i < parts.length; i++) {
                            final String[] indices = parts[i].split("/");
                            final Vector3f position = positions.get(index(indices[0], positions.size()));
                            // A vertex without a texture index, as in "3" or "3//5", gets UV (0,
                            // 0).
                            final Vector2f uv = indices.length > 1 && !indices[1].isEmpty()
                                    ? uvs.get(index(indices[1], uvs.size())) : new Vector2f();
                            vertices.add(new Vertex(position, uv));
                        }
                        final String texture = materials.getOrDefault(material, "particle");
                        // Quads are kept as is; any other polygon is fanned from vertex 0 into
                        // triangles stored as quads with the last vertex repeated. A pentagon
                        // gives (0,1,2), (0,2,3) and (0,3,4); a face with under three vertices
                        // adds nothing.
                        if (vertices.size() == 4) {
                            faces.add(new Face(List.copyOf(vertices), texture));
                        } else {
                            for (int i = 1; i + 1 < vertices.size(); i++) {
                                faces.add(new Face(List.of(vertices.get(0), vertices.get(i), vertices.get(i + 1),
                                        vertices.get(i + 1)), texture));
                            }
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException exception) {
            // RuntimeException also catches bad numbers and out-of-range indices, so malformed
            // files fail with the model id in the message.
            throw new JsonParseException("Cannot load OBJ model " + model, exception);
        }
        return List.copyOf(faces);
    }

    /**
     * OBJ indices are 1-based, and negative ones count back from the end: with 10 entries, "3"
     * gives 2 and "-1" gives 9.
     */
    private static int index(final String index, final int size) {
        final int value = Integer.parseInt(index);
        return value < 0 ? size + value : value - 1;
    }

    /**
     * Maps each material name to its map_Kd value; a later map_Kd for the same material replaces
     * the earlier one, and only the first token after map_Kd is kept.
     */
    private static void readMaterials(final Identifier file, final Map<String, String> materials) throws IOException {
        String material = "";
        try (final BufferedReader reader = open(file)) {
            for (String line; (line = reader.readLine()) != null; ) {
                final String[] parts = line.strip().split("\\s+");
                if (parts[0].equals("newmtl")) {
                    material = parts[1];
                } else if (parts[0].equals("map_Kd")) {
                    materials.put(material, parts[1]);
                }
            }
        }
    }

    private static BufferedReader open(final Identifier file) throws IOException {
        // getResourceOrThrow throws when the file is missing, and read turns that into a
        // JsonParseException.
        return Minecraft.getInstance().getResourceManager().getResourceOrThrow(file).openAsReader();
    }
}
