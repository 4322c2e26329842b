// Small working replacement for the probe library's plugin entry point type (entry point "theoneprobe").
package mcjty.theoneprobe.api;

public interface TheOneProbePlugin {
    void register(ITheOneProbe probe);
}
