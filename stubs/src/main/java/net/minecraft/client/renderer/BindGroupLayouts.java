// Stand-in for Minecraft's BindGroupLayouts.
package net.minecraft.client.renderer;

public final class BindGroupLayouts {
    public static final String DYNAMIC_TRANSFORMS = "dynamic_transforms", FOG = "fog", SAMPLER0 = "sampler0", SAMPLER2 = "sampler2";
}
