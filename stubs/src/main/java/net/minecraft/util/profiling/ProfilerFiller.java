// Stand-in for Minecraft's ProfilerFiller: members Ariente calls only.
package net.minecraft.util.profiling;
public interface ProfilerFiller {
    ProfilerFiller STUB = new ProfilerFiller() {};
}
