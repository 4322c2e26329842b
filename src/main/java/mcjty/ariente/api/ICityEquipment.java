/*
 * City equipment exposes its state as a map for saving and loading. setup receives the owning city
 * AI and the world, with firstTime separating the first setup from later ones.
 */
package mcjty.ariente.api;

import java.util.Map;

import net.minecraft.world.level.Level;

/** Hooks that let a city AI persist and set up equipment placed in a city. */
public interface ICityEquipment {

    Map<String, Object> save();

    void load(Map<String, Object> data);

    void setup(ICityAI cityAI, Level world, boolean firstTime);
}
