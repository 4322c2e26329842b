/*
 * Registers a single standalone laser model and draws it at a fixed mount offset in the caller's
 * pose, using the ship hull render type; registerModel adds the model to the standalone set that
 * render later draws from.
 */
package mcjty.ariente.entities.fluxship;

import com.mojang.blaze3d.vertex.PoseStack;

import mcjty.ariente.client.ArienteRenderType;
import mcjty.ariente.client.StandaloneModels;
import mcjty.lib.client.RenderBufferSource;

import net.minecraft.resources.Identifier;

/**
 * Renders ship weapons — currently just the forward laser — as standalone
 * models attached at entity-local mounts.
 */
public class FluxShipWeaponRender {

    public static final Identifier MODEL =
            Identifier.fromNamespaceAndPath("ariente", "entity/flux_ship_laser");

    public static void registerModel() {
        StandaloneModels.register(MODEL);
    }

    public static void render(PoseStack pose, RenderBufferSource buffers, int light, int overlay) {
        // The push/pop pair keeps the mount translation from leaking into whatever the caller
        // draws next with the same stack.
        pose.pushPose();
        pose.translate(FluxShipLaser.MOUNT.x, FluxShipLaser.MOUNT.y, FluxShipLaser.MOUNT.z);
        StandaloneModels.render(MODEL, pose, buffers, ArienteRenderType.SHIP_HULL, light, overlay);
        pose.popPose();
    }
}
