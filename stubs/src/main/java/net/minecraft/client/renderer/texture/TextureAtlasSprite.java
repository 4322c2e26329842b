// Stand-in for Minecraft's TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final float u0, u1, v0, v1;
    /**
     * Built here from a name and UV bounds rather than cut from an atlas image, so transparency is
     * fixed at NONE.
     */
    public TextureAtlasSprite(Identifier name, float u0, float u1, float v0, float v1) { contents = new SpriteContents(name); this.u0 = u0; this.u1 = u1; this.v0 = v0; this.v1 = v1; }
    public SpriteContents contents() { return contents; }
    public float getU0() { return u0; }
    public float getU1() { return u1; }
    public float getV0() { return v0; }
    public float getV1() { return v1; }
    public float getU(float f) { return u0 + (u1 - u0) * f; }
    public float getV(float f) { return v0 + (v1 - v0) * f; }
    public Transparency transparency() { return Transparency.NONE; }

    public record SpriteContents(Identifier name) {
    }

    public enum Transparency { NONE, TRANSLUCENT }
}
