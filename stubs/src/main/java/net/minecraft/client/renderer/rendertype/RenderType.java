// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer.rendertype;

public class RenderType {
    public final String name;
    public final RenderSetup setup;
    protected RenderType(String name, RenderSetup setup) { this.name = name; this.setup = setup; }
    public static RenderType create(String name, RenderSetup setup) { return new RenderType(name, setup); }
    public String toString() { return name; }
}
