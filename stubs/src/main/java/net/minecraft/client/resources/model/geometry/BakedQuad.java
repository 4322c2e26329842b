// Stand-in for Minecraft's BakedQuad.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import org.joml.Vector3fc;

public record BakedQuad(Vector3fc position0, Vector3fc position1, Vector3fc position2, Vector3fc position3,
        long packedUV0, long packedUV1, long packedUV2, long packedUV3, Direction direction, MaterialInfo materialInfo) {
    /**
     * Here both getters return the fourth entry for any index other than 0 to 2, even a negative
     * one, where the game's quad throws IndexOutOfBoundsException.
     */
    public Vector3fc position(int i) { return i == 0 ? position0 : i == 1 ? position1 : i == 2 ? position2 : position3; }
    public long packedUV(int i) { return i == 0 ? packedUV0 : i == 1 ? packedUV1 : i == 2 ? packedUV2 : packedUV3; }

    public record MaterialInfo(Material.Baked material, TextureAtlasSprite.Transparency transparency, int tintIndex, Direction shadeDirectionOverride, int lightEmission) {
        public static MaterialInfo of(Material.Baked material, TextureAtlasSprite.Transparency transparency, int tintIndex, Direction shade, int light) { return new MaterialInfo(material, transparency, tintIndex, shade, light); }
        public TextureAtlasSprite sprite() { return material.sprite(); }
    }
}
