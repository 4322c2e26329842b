// Stand-in for Fabric's BlockApiLookup.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockApiLookup<A, C> {
    private static final Map<Identifier, BlockApiLookup<?, ?>> LOOKUPS = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityApiProvider<A, C>> providers = new HashMap<>();
    private final List<BlockApiProvider<A, C>> fallbacks = new ArrayList<>();
    private BlockApiLookup() {}
    @SuppressWarnings("unchecked")
    public static <A, C> BlockApiLookup<A, C> get(Identifier id, Class<?> apiClass, Class<?> contextClass) {
        return (BlockApiLookup<A, C>) LOOKUPS.computeIfAbsent(id, k -> new BlockApiLookup<>());
    }
    public A find(Level level, BlockPos pos, C context) {
        BlockEntity be = level.getBlockEntity(pos);
        BlockEntityApiProvider<A, C> provider = be == null ? null : providers.get(be.getType());
        A api = provider == null ? null : provider.find(be, context);
        for (int i = 0; api == null && i < fallbacks.size(); i++) api = fallbacks.get(i).find(level, pos, level.getBlockState(pos), be, context);
        return api;
    }
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void registerForBlockEntity(BiFunction<? super T, C, A> provider, BlockEntityType<T> type) {
        providers.put(type, (be, context) -> provider.apply((T) be, context));
    }
    public void registerFallback(BlockApiProvider<A, C> provider) { fallbacks.add(provider); }
    public interface BlockApiProvider<A, C> { A find(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context); }
    public interface BlockEntityApiProvider<A, C> { A find(BlockEntity blockEntity, C context); }
}
