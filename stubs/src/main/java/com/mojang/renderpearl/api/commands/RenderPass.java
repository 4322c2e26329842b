// Stand-in for Minecraft's RenderPass.
package com.mojang.renderpearl.api.commands;

/**
 * Only close is declared here; Minecraft's pass also sets pipelines, binds buffers and draws.
 */
public interface RenderPass extends AutoCloseable {
    void close();
}
