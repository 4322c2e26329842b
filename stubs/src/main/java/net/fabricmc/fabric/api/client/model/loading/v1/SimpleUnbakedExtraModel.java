// Stand-in for Fabric API's SimpleUnbakedExtraModel.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.client.resources.model.*;
import net.minecraft.resources.Identifier;

public record SimpleUnbakedExtraModel<T>(Identifier model, BakerFunction<T> bakerFunction) {
    public T bake(ModelBaker baker) { return bakerFunction.bake(baker.getModel(model), baker); }

    public interface BakerFunction<T> {
        T bake(ResolvedModel model, ModelBaker baker);
    }
}
