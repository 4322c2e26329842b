// Stand-in for Minecraft's GameRenderer: its render state (level and window) and main target.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.renderer.state.WindowRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public class GameRenderer {
    private final State state = new State();
    private final RenderTarget target = new RenderTarget();
    public State gameRenderState() { return state; }
    public RenderTarget mainRenderTarget() { return target; }

    public static class State {
        public final LevelRenderState levelRenderState = new LevelRenderState();
        public final WindowRenderState windowRenderState = new WindowRenderState();
    }
}
