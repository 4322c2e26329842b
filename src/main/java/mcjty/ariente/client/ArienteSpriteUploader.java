/*
 * Holds only the atlas id constant; the private constructor keeps the class from being
 * instantiated.
 */
package mcjty.ariente.client;

import net.minecraft.resources.Identifier;

/** The Ariente sprite atlas: the texture the Ariente render types sample. */
public final class ArienteSpriteUploader {

    /** Id of the atlas texture the Ariente render types bind as Sampler0. */
    public static final Identifier ARIENTE_ATLAS = Identifier.fromNamespaceAndPath("ariente", "textures/atlas/ariente.png");

    private ArienteSpriteUploader() {
    }
}
