// Stand-in for Minecraft's ProfilerFiller.
package net.minecraft.util.profiling;
/**
 * Declares none of Minecraft's profiling methods such as push and pop, so STUB is an empty object.
 */
public interface ProfilerFiller {
    ProfilerFiller STUB = new ProfilerFiller() {};
}
