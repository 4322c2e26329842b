// Stand-in for Fabric API's LevelExtractionContext.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.phys.Vec3;

public record LevelExtractionContext(LevelRenderState levelState, Camera camera) {
    public record Camera(Vec3 position) {
    }
}
