// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.FabricDataOutput.
package net.fabricmc.fabric.api.datagen.v1;
import java.nio.file.Path;
import net.minecraft.data.PackOutput;
public class FabricDataOutput extends PackOutput {
    public FabricDataOutput(Path outputFolder) { super(outputFolder); }
}
